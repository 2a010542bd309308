package app.shared;

import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.ProductDbDto;

/**
 * Suggested add-ons are the same row when their product id is; the row is redrawn when the
 * product's name, price or image changed.
 */
public class AddOnsDiffCallback extends DiffUtil.ItemCallback<ProductDbDto> {

    @Override
    public boolean areItemsTheSame(ProductDbDto oldItem, ProductDbDto newItem) {
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(ProductDbDto oldItem, ProductDbDto newItem) {
        return oldItem.getFinalPrice() == newItem.getFinalPrice()
                && java.util.Objects.equals(oldItem.getName(), newItem.getName())
                && java.util.Objects.equals(oldItem.getImage(), newItem.getImage());
    }
}
