/*
 * Binds each Item's quantity and name text into a row inflated from item_list_row. It reuses the
 * recycled row view when the list supplies one.
 */
package app.core.common.shared.support.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hardees.uae.R;

import java.util.List;

/**
 * The items of an order as rows of quantity and name, for the order rows' item lists.
 */
public class ItemListAdapter extends ArrayAdapter<ItemListAdapter.Item> {

    /**
     * Passing 0 as the layout resource works because getView inflates its own row and never uses
     * ArrayAdapter's default view.
     */
    public ItemListAdapter(Context context, List<Item> items) {
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_list_row, parent, false);
        Item item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_item_quantity)).setText(item.quantity);
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(item.name);
        return view;
    }

    /**
     * The quantity is kept as text, so the caller formats it, and setText shows it exactly as
     * given.
     */
    public static class Item {
        public final String quantity;
        public final String name;

        public Item(String quantity, String name) {
            this.quantity = quantity;
            this.name = name;
        }
    }
}
