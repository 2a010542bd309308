/*
 * Shows a horizontal strip of add-on products inside one cart row and forwards taps on them to an
 * AddOnListener. The holder is the listener of its own AddOnsAdapter. Each add or select in the
 * inner list is therefore reported with two positions: the row's position in the outer list and
 * the item's position in the strip. The row is hidden whenever it has no add-ons.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AddOnsAdapter;
import app.shared.AddOnsDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.CartMenuItemsWrapper;

public class CompleteMealCartViewHolder extends RecyclerView.ViewHolder
        implements AddOnsAdapter.AddOnClickListener{
    @BindView(R.id.rv_more)
    public RecyclerView rvMore;
    @BindView(R.id.addon_parent)
    public LinearLayout addonParent;
    public final AddOnsAdapter addOnsAdapter;
    public AddOnListener listener;

    public CompleteMealCartViewHolder(View itemView, AddOnListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
        addOnsAdapter = new AddOnsAdapter(new AddOnsDiffCallback(), this);
        // The strip scrolls horizontally and is not reversed. The adapter is created once here and
        // reused across binds, which only submit new lists to it.
        rvMore.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        rvMore.setAdapter(addOnsAdapter);
    }

    @Override
    public void onAddClick(int position) {
        // getAdapterPosition gives the outer row, while position comes from the inner add-on list.
        listener.onAddOnClick(getAdapterPosition(), position);
    }

    @Override
    public void onItemClick(int position) {
        listener.onAddOnSelect(getAdapterPosition(), position);
    }

    public void bind(AddOnsCartItem addOnsCartItem, List<Object> payloads) {
        // An empty add-on list makes the whole row GONE instead of leaving an empty strip on
        // screen. The empty list is still submitted, so the adapter's contents match what was
        // bound.
        if (addOnsCartItem.getAddOns().size() > 0) {
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }

        addOnsAdapter.submitAddOns(addOnsCartItem.getAddOns());
    }

    /** The row as the cart screen builds it (catalogue products), bound as database add-ons. */
    public void bind(CartMenuItemsWrapper completeMeal, List<Object> payloads) {
        Gson gson = new Gson();
        List<ProductDbDto> addOns = new ArrayList<>();
        for (com.torlevex.api.db.entity.menu.ProductDbDto product : completeMeal.getProducts()) {
            // Each product is copied into the local entity type by writing it to JSON and reading
            // it back, so only fields whose JSON names match in both classes carry over.
            addOns.add(gson.fromJson(gson.toJson(product), ProductDbDto.class));
        }
        bind(new AddOnsCartItem(addOns), payloads);
    }

    public interface AddOnListener {
        void onAddOnClick(int parentPos, int adapterPosition);

        void onAddOnSelect(int parentPos, int adapterPosition);
    }
}
