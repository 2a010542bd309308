package app.shared.core.common.util.inappui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import app.core.common.shared.base.support.ProductKeyHelper;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;

/**
 * The menu list's diff: one row per product under its parent; a row is redrawn when anything it
 * holds (product, cart lines, customization, favourite record) changed.
 */
public class ProductEntryDiffCallback extends DiffUtil.ItemCallback<ProductEntry> {

    @Override
    public boolean areItemsTheSame(@NonNull ProductEntry oldItem, @NonNull ProductEntry newItem) {
        return ProductKeyHelper.getProductAndParentId(oldItem.getProduct())
                .equals(ProductKeyHelper.getProductAndParentId(newItem.getProduct()));
    }

    @Override
    public boolean areContentsTheSame(@NonNull ProductEntry oldItem, @NonNull ProductEntry newItem) {
        return oldItem.equals(newItem);
    }
}
