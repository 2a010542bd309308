/*
 * Shows one product row in the cart's product list with its name, formatted price and small image.
 * A tap on the row and a separate add action are each reported to a CartItemListener by adapter
 * position. bind either fills all three parts or, when the first payload is a list of update
 * codes, only reloads the image. The add button disables itself on each tap and re-enables half a
 * second later, which limits how fast repeated adds reach the listener.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;

import java.util.List;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils2;
import app.shared.StringUtils;

public class CompleteCartViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_name)
    public AppCompatTextView tvName;
    @BindView(R.id.tv_add)
    public AppCompatTextView tvAdd;
    @BindView(R.id.tv_price)
    public AppCompatTextView tvPrice;
    @BindView(R.id.iv_pr_image)
    public ImageView ivPrImage;

    public CompleteCartViewHolder(View itemView, CartItemListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Positions are read when the click happens, not when the holder is created, so they
        // follow the row as the list shifts.
        itemView.setOnClickListener(v -> listener.onItemClick(getAdapterPosition()));
        tvAdd.setOnClickListener(v -> {
           // The button is disabled before the listener runs, and resetAddButton schedules the
           // re-enable 500 ms later, so a second tap within that window is ignored.
           tvAdd.setEnabled(false);
           resetAddButton();
            listener.onAddClick(getAdapterPosition());
        });
    }

    public void bind(ProductDbDto productDbDto, List<Object> payloads) {
        // Only a non-empty payload list whose first element is itself a list takes this partial
        // path. A null, empty or differently shaped payload falls through to the full bind.
        if (payloads != null && payloads.size() > 0
                && payloads.get(0) != null
                && payloads.get(0) instanceof List) {
            List<Integer> updateFieldsCodeList = (List) payloads.get(0);
            // Partial update: code 1 requests an image reload only
            if (updateFieldsCodeList.contains(1)) {
                loadImage(productDbDto);
            }
            // Returns even when no code matched, so the texts set by an earlier full bind stay as
            // they were.
            return;
        }

        tvName.setText(productDbDto.getName());

        String priceFormat = AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price);
        // The price text is built from a localized format resource, the configured currency and
        // the product's final price passed through the shared price formatter.
        tvPrice.setText(AppUtils2.formatSwapped(priceFormat, AppContainer.getInstance().getConfig().getCurrency(), StringUtils.formatFloatPrice(productDbDto.getFinalPrice())));
        loadImage(productDbDto);
    }

    public final void resetAddButton() {
        new Handler().postDelayed(() -> {
            // The null check covers the case where the field was cleared by unbinding before the
            // delayed task runs.
            if (tvAdd != null){
                tvAdd.setEnabled(true);
            }
        }, 500);
    }

    public final void loadImage(ProductDbDto productDbDto) {
        GlideWrapper.ImageLoadOptions builder = new GlideWrapper.ImageLoadOptions();
        builder.setView(ivPrImage);
        builder.setImageName(productDbDto.getImageSmall());
        // The URL is the country-specific image base URL with the product's small image name
        // appended, and the same name is also passed on its own. The placeholder drawable shows
        // both while loading and on error.
        builder.setUrl(AppPreferences.getInstance().getImageBaseUrlForCountry() + productDbDto.getImageSmall());
        builder.setError(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setPlaceholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg));
        builder.setUseCache(true);
        builder.setHeight(1);
        builder.into(ivPrImage);
    }

    /**
     * Implemented by the adapter's owner; both callbacks receive the holder's adapter position at
     * the moment of the click.
     */
    public interface CartItemListener {

        void onAddClick(int adapterPosition);

        void onItemClick(int adapterPosition);
    }
}
