/*
 * Shows a home-screen card that tracks the user's pending order. When there is one, bind fills the
 * item summary, store confirmation number, up to two product images, price, date, and either the
 * order number or a pending-confirmation label. When there is none, the card collapses to zero
 * size. Tapping anywhere on the card is debounced and passes the orderInfo field to the listener.
 * The title is bound on every call.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import app.shared.AppUtils2;
import app.shared.BaseViewHolder;
import app.shared.StringUtils;
import app.shared.DebouncedClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.shared.TimeFormatter;

public class TrackOrderViewHolder extends BaseViewHolder {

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
    @BindView(R.id.tv_store_number)
    public AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.tv_detail)
    public AppCompatTextView tvDetail;
    @BindView(R.id.tv_order_price)
    public AppCompatTextView tvOrderPrice;
    @BindView(R.id.tv_discount_price)
    public AppCompatTextView tvDiscountPrice;
    @BindView(R.id.fl_images_container)
    public FrameLayout flImagesContainer;
    @BindView(R.id.cl_track_order)
    public ConstraintLayout clTrackOrder;
    @BindView(R.id.v_divider)
    public View vDivider;
    /**
     * Read by the click listener at tap time. It is null until the first bind with a pending
     * order, and a later collapsed bind keeps the earlier value.
     */
    public OrderInfo orderInfo;
    public TrackOrderViewHolder(@NonNull View itemView, OrderClickListener orderClickListener) {
        super(itemView);
        ButterKnife.bind(this,itemView);
        // The lambda reads the field when tapped rather than at construction, so it always passes
        // the most recently bound order.
        itemView.setOnClickListener(new DebouncedClickListener(v -> orderClickListener.onOrderClick(orderInfo)));
    }

    @Override
    public void bind(@NonNull HomeWidgets home, List<Object> payloads) {
        super.bind(home, payloads);
        if (home.getPendingOrder() != null && home.getPendingOrder().getOrderInfo() != null) {
            itemView.setVisibility(View.VISIBLE);
            // Params are rebuilt on each bind to undo the 0x0 params of a collapsed bind. Margins
            // are 10dp on every side.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(AppUtils.dpToPixels(10, App.getAppContext()),
                    AppUtils.dpToPixels(10, App.getAppContext()),
                    AppUtils.dpToPixels(10, App.getAppContext()),
                    AppUtils.dpToPixels(10, App.getAppContext()));
            itemView.setLayoutParams(layoutParams);
            orderInfo = home.getPendingOrder().getOrderInfo();
            StringBuilder builder = new StringBuilder();
            // Builds "qty name" entries joined by ", ", so (2, Burger) and (1, Fries) become "2
            // Burger, 1 Fries". The items list must be non-null here.
            for (ProductDbDto dto : orderInfo.getItems()) {
                builder.append(builder.length() == 0 ? "" : ", ").append(dto.getQty()).append(" ").append(dto.getName());
            }
            tvDetail.setText(builder);
            // A blank confirmation number hides the view, so a value from an earlier order does
            // not stay visible.
            if (!StringUtils.isBlank(orderInfo.getStoreConfirmationNumber())) {
                // The label and number are joined with a single space.
                tvConfirmationStoreNumber.setText(String.format("%s %s",
                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.store_confirmation_number),
                        orderInfo.getStoreConfirmationNumber()));
                tvConfirmationStoreNumber.setVisibility(View.VISIBLE);
            } else {
                tvConfirmationStoreNumber.setVisibility(View.GONE);
            }
            List<ProductDbDto> imageItems = orderInfo.getItems();
            // Same layout rule as the reorder card: one item centers the front image, and two or
            // more move it to END and show the second item behind it. A non-null list must have at
            // least one item.
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ivFrontImage.getLayoutParams();
            if (imageItems != null) {
                Glide
                        .with(ivFrontImage)
                        .load(AppPreferences.getInstance().getImageBaseUrlForCountry() + imageItems.get(0).getImage())
                        .error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                        .centerCrop()
                        .apply(RequestOptions.circleCropTransform())
                        .placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                        .into(ivFrontImage);
                if (imageItems.size() > 1) {
                    layoutParams1.gravity = Gravity.END;
                    ivBackImage.setVisibility(View.VISIBLE);
                    Glide
                            .with(ivBackImage)
                            .load(AppPreferences.getInstance().getImageBaseUrlForCountry() + imageItems.get(1).getImage())
                            .error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                            .centerCrop()
                            .apply(RequestOptions.circleCropTransform())
                            .placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ciruclar_placeholder_bg))
                            .into(ivBackImage);
                } else {
                    layoutParams1.gravity = Gravity.CENTER;
                    ivBackImage.setVisibility(View.GONE);
                }
            }
            ivFrontImage.setLayoutParams(layoutParams1);

            List<Amount> amounts = orderInfo.getAmount();

            // The last Amount supplies the price. formatSwapped gets the currency code before the
            // price, the reverse of the order in ReOrderViewHolder.bindOrderPrice. A null or empty
            // list leaves the previous price text.
            if (amounts != null && amounts.size() > 0) {
                tvOrderPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),
                        AppContainer.getInstance().getSession().getCurrencyCode(),
                        StringUtils.formatFloatPrice(amounts.get(amounts.size() - 1).getAmount())));
            }
            // The date is taken from the pending order's own creation time, not from orderInfo as
            // the reorder card does.
            tvOrderDate.setText(TimeFormatter.formatDate(home.getPendingOrder().getCreatedAt(), "dd MMM yyyy"));
            // The order number is shown only for a non-null status other than PENDING. A null or
            // PENDING status shows the pending-confirmation text instead.
            if (orderInfo.getStatus() != null && (orderInfo.getStatus() == null || orderInfo.getStatus() != OrderInfo.OrderStatus.PENDING)) {
                tvOrderId.setText(String.format(Locale.ENGLISH,
                        tvOrderId.getContext().getString(R.string.order_no) + "-%s", orderInfo.getCountry(), OrderInfo.getSdmOrderReferenceId(orderInfo)));
            }else {
                tvOrderId.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pending_confirmation));
            }

        } else {
            // Collapsing to 0x0 and GONE keeps an empty card from taking space. The views keep
            // their old text until the next full bind.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            itemView.setVisibility(View.GONE);
        }

        // Runs after both branches, so the title is kept in step with the widget even when the
        // card is collapsed.
        if (home.getJsonData().getTitle() != null && !home.getJsonData().getTitle().isEmpty()) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(home.getJsonData().getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the orderInfo field at tap time, which may be null if no pending order has been
     * bound yet.
     */
    public interface OrderClickListener {
        void onOrderClick(OrderInfo orderInfo);
    }
}
