/*
 * Shows a home-screen card for the user's pending order with a one-click reorder button. When the
 * widget has no pending order, the card collapses to zero size. When there is one, bind fills the
 * date, order number, item summary, price and up to two product images from that order. The title
 * is bound in every case. The reorder button's clicks are debounced and passed to the listener
 * with no arguments, so the listener has to know for itself which order to reorder.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.hardees.uae.R;

import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.BaseViewHolder;
import app.shared.StringUtils;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.shared.TimeFormatter;

public class ReOrderViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_title)
    public AppCompatTextView tvTitle;
    @BindView(R.id.iv_back_image)
    public ImageView ivBackImage;
    @BindView(R.id.iv_front_image)
    public ImageView ivFrontImage;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_order_price)
    public AppCompatTextView tvOrderPrice;
    @BindView(R.id.tv_one_click_des)
    public AppCompatTextView tvOneCLickDes;
    @BindView(R.id.ll_one_click_reorder)
    public LinearLayout llOneClickReOrder;

    /**
     * Set from the pending order on each bind that has one. It is not cleared when a later bind
     * collapses the card.
     */
    public OrderInfo orderInfo;

    /**
     * The listener is captured by the click lambda and called at click time, so it must be
     * non-null when the button is tapped.
     */
    public ReOrderViewHolder(@NonNull View itemView, ReOrderClickListener reOrderClickListener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        llOneClickReOrder.setOnClickListener(new DebouncedClickListener(v -> reOrderClickListener.onReOrderClick()));

    }

    @Override
    public void bind(@NonNull HomeWidgets home, List<Object> payloads) {
        super.bind(home, payloads);

        if (home.getPendingOrder() != null && home.getPendingOrder().getOrderInfo() != null) {
            // New params are built on every bind because the collapsed branch gives this recycled
            // view 0x0 params. Reusing the old ones would leave it invisible. Margins are 15dp
            // left and right and 10dp top and bottom.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPixels(15, App.getAppContext()),
                    AppUtils.dpToPixels(10, App.getAppContext()),
                    AppUtils.dpToPixels(15, App.getAppContext()),
                    AppUtils.dpToPixels(10, App.getAppContext()));
            itemView.setLayoutParams(layoutParams);
            // Runs before the fields are filled because it also undoes the GONE visibility left by
            // an earlier collapsed bind.
            showReOrderLayout();
            // The stored timer is in milliseconds and is divided by 1000 to give seconds for the
            // text, so 30000 becomes 30. The description view stays hidden after
            // showReOrderLayout, but its text is still kept up to date.
            String desc = String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.auto_confirm_txt), AppPreferences.getInstance().getReorderTimerDurationMillis() / 1000);
            tvOneCLickDes.setText(desc);
            orderInfo = home.getPendingOrder().getOrderInfo();
            tvOrderDate.setText(TimeFormatter.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy"));
            // Locale.ENGLISH makes the order number use Western digits whatever the device locale
            // is. The localized prefix is joined to "-%s" before formatting.
            tvOrderId.setText(String.format(Locale.ENGLISH,
                    tvOrderId.getContext().getString(R.string.order_no) + "-%s", home.getPendingOrder().getOrderInfo().getCountry(), OrderInfo.getSdmOrderReferenceId(home.getPendingOrder().getOrderInfo())));
            bindProductDetails(home);
            bindOrderPrice(home);
            bindProductImages(home);
        } else {
            // A 0x0 size and GONE visibility together stop an empty card from taking any space in
            // the list.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);

        }
        // Runs after both branches, so a title is set even on a collapsed card.
        bindTitle(home);
    }

    /**
     * The image URL is the country image base URL plus the item's image path. The image is cropped
     * to a circle, and one circular placeholder drawable is used both while loading and on error.
     * The index must be valid for the list.
     */
    public final void loadProductImage(List<ProductDbDto> productDbDtos, ImageView imageView, int index) {
        Glide
                .with(imageView)
                .load(AppPreferences.getInstance().getImageBaseUrlForCountry() + productDbDtos.get(index).getImage())
                .error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                .centerCrop()
                .apply(RequestOptions.circleCropTransform())
                .placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                .into(imageView);
    }

    /**
     * Joins each item as "qty name", with ", " between items. For example, items (2, Burger) and
     * (1, Fries) give "2 Burger, 1 Fries", and an empty list gives empty text. The items list must
     * be non-null for the loop.
     */
    public final void bindProductDetails(@NonNull HomeWidgets home) {
        StringBuilder builder = new StringBuilder();
        for (ProductDbDto dto : home.getPendingOrder().getOrderInfo().getItems()) {
            builder.append(builder.length() == 0 ? "" : ", ").append(dto.getQty()).append(" ").append(dto.getName());
        }
        tvDetail.setText(builder);
    }

    /**
     * With one item, the front image is centered and the back image is hidden. With two or more,
     * the front image moves to END and the back image shows the second item. A non-null list must
     * have at least one item. A null list leaves gravity and images as the last bind set them.
     */
    public final void bindProductImages(@NonNull HomeWidgets home) {
        List<ProductDbDto> productDbDtos = home.getPendingOrder().getOrderInfo().getItems();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();
        if (productDbDtos != null) {
            loadProductImage(productDbDtos, ivFrontImage, 0);
            if (productDbDtos.size() > 1) {
                layoutParams.gravity = Gravity.END;
                ivBackImage.setVisibility(View.VISIBLE);
                loadProductImage(productDbDtos, ivBackImage, 1);
            } else {
                layoutParams.gravity = Gravity.CENTER;
                ivBackImage.setVisibility(View.GONE);
            }
        }
        // The params are set again even when unchanged so that a gravity change triggers a new
        // layout.
        ivFrontImage.setLayoutParams(layoutParams);
    }

    /**
     * The price comes from the last Amount in the list, so the list must be non-empty. The
     * currency code comes from the current session, not from the order.
     */
    public final void bindOrderPrice(@NonNull HomeWidgets home) {
        List<Amount> amounts = home.getPendingOrder().getOrderInfo().getAmount();
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(amounts.get(amounts.size() - 1).getAmount()), AppContainer.getInstance().getSession().getCurrencyCode()));
    }

    /**
     * Shows the reorder button and hides both the track-order label and the countdown description.
     */
    public final void showReOrderLayout() {
        itemView.setVisibility(View.VISIBLE);
        tvTrackOrder.setVisibility(View.GONE);
        llOneClickReOrder.setVisibility(View.VISIBLE);
        tvOneCLickDes.setVisibility(View.GONE);
    }

    /**
     * A null or empty title hides the title view, so no earlier text stays visible.
     */
    public final void bindTitle(@NonNull HomeWidgets home) {

        if (home.getJsonData().getTitle() != null && !home.getJsonData().getTitle().isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(home.getJsonData().getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public interface ReOrderClickListener {
        void onReOrderClick();
    }
}
