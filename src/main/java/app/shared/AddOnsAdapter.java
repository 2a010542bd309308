/*
 * A ListAdapter: lists arrive through submitAddOns and are diffed with the given callback, then
 * each row is bound from its product. Click listeners are set once per view holder and read the
 * adapter position at tap time. The listener therefore receives the row's current index rather
 * than the index it was bound at.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.util.CurrencyFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The products suggested under the cart to complete the meal: image, name, price and an add
 * button. A tap on the row or on its add button is reported with the row's position.
 */
public class AddOnsAdapter extends ListAdapter<ProductDbDto, AddOnsAdapter.AddOnViewHolder> {

    public final AddOnClickListener listener;

    public AddOnsAdapter(DiffUtil.ItemCallback<ProductDbDto> diffCallback, AddOnClickListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    public void submitAddOns(List<ProductDbDto> addOns) {
        // A copy is submitted because ListAdapter ignores a list that is the same instance as its
        // current one. Without the copy, a caller that changed and resubmitted its own list would
        // see no update.
        submitList(new ArrayList<>(addOns));
    }

    @Override
    public AddOnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_complete_meal_add_on, parent, false);
        return new AddOnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddOnViewHolder holder, int position) {
        ProductDbDto product = getItem(position);
        holder.tvName.setText(product.getName());
        holder.tvPrice.setText(CurrencyFormatter.Companion.formatFloatAmount(product.getFinalPrice()));
        // Glide ties the load to the image view and replaces any earlier request on it, so a
        // recycled row does not show the previous product's image.
        Glide.with(holder.ivImage).load(product.getImage()).into(holder.ivImage);
    }

    public class AddOnViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView ivImage;
        public final AppCompatTextView tvName;
        public final AppCompatTextView tvPrice;
        public final AppCompatTextView tvAdd;

        public AddOnViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_add_on);
            tvName = itemView.findViewById(R.id.tv_add_on_name);
            tvPrice = itemView.findViewById(R.id.tv_add_on_price);
            tvAdd = itemView.findViewById(R.id.tv_add_on_add);
            itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
            // The add label has its own listener, so a tap on it reports onAddClick and not
            // onItemClick.
            tvAdd.setOnClickListener(v -> listener.onAddClick(getAdapterPosition()));
        }
    }

    public interface AddOnClickListener {
        void onAddClick(int position);

        void onItemClick(int position);
    }
}
