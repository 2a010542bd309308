/*
 * Binds one cart line of a menu cart list to its row, extending CartMenuItemViewHolder. bindItem
 * is the entry point. It stores the CartItem and the original-price flag in shared fields and
 * parses the line's customisation into a list of CustomizationDetail. It then runs either a full
 * bind or, when the first payload is a list of change codes, only the update methods those codes
 * select. The update methods read the stored cartItem, so bindItem must set it before any of them
 * runs.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.GlideWrapper;
import com.hardees.uae.R;
import app.shared.CartItem;
import app.shared.Converters;

import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.CustomizationDetail;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class CommonMenuCartViewHolder extends CartMenuItemViewHolder {


    /**
     * Several of these fields share names with fields that CartMenuItemViewHolder_ViewBinding
     * fills on CartMenuItemViewHolder. In Java these are separate fields, and code in this class
     * reads only its own, which ButterKnife.bind in the constructor sets.
     */
    @BindView(R.id.iv_product_image)
    protected AppCompatImageView ivProductImage;
    @BindView(R.id.tv_title)
    protected AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    protected AppCompatTextView tvDescription;
    @BindView(R.id.tv_latest_price)
    protected AppCompatTextView tvLatestPrice;
    @BindView(R.id.tv_orignal_price)
    protected AppCompatTextView tvOrignalPrice;
    @BindView(R.id.tv_Lto_tag)
    protected AppCompatTextView tvLTOTag;
    @BindView(R.id.tv_timer)
    protected Chronometer tvTimer;
    @BindView(R.id.tv_timer_txt)
    protected AppCompatTextView tvTimerText;
    @BindView(R.id.tv_few_description)
    AppCompatTextView tvFewDescription;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.tv_edit_button)
    protected AppCompatTextView tvEditButton;
    @BindView(R.id.edit_new)
    protected AppCompatTextView tvEditButtonNew;
    @BindView(R.id.tv_details_label)
    AppCompatTextView tvDetailsLabel;
    @BindView(R.id.iv_details)
    protected AppCompatImageView ivDetails;
    @BindView(R.id.tv_add_to_cart)
    protected CartStepperView tvAddToCart;
    @BindView(R.id.tv_selected_bev)
    protected CustomButton tvSelectedBev;

    @BindView(R.id.iv_delete)
    AppCompatImageView ivDelete;

    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.tv_add_ons)
    protected AppCompatTextView tvAddOns;
    @BindView(R.id.tv_addons_des)
    protected AppCompatTextView tvAddOnsDes;

    @BindView(R.id.tv_discount_ribbon)
    AppCompatTextView tvDiscountRibbon;

    @BindView(R.id.cl_customization)
    protected ConstraintLayout clCustomization;

    @BindView(R.id.fl_timer)
    protected FrameLayout flTimer;

    /**
     * The line shown by this row. bindItem sets it, and every update method reads it, so calling
     * an update method first throws NullPointerException.
     */
    public CartItem cartItem;

    /**
     * When true, bindPriceText may show the pre-discount total. It is stored again on every
     * bindItem.
     */
    public boolean showOriginalPrice = false;


    public CommonMenuCartViewHolder(View itemView, CartMenuItemViewHolder.CartActionListener listener) {
        super(itemView, listener);
        // Fills this class's @BindView fields, which are null until this returns.
        ButterKnife.bind(this, itemView);
        // A View holds a single click listener, so this replaces any listener already set on
        // itemView.
        itemView.setOnClickListener(v -> onItemClick(listener, v));
        tvDescription.setVisibility(View.GONE);
        tvDetailsLabel.setOnClickListener(v -> onDetailsLabelClick(listener, v));
        // The label and the icon both report onDetailsClick with the current adapter position.
        ivDetails.setOnClickListener(v -> onDetailsButtonClick(listener, v));
    }

    private void onDetailsButtonClick(CartActionListener listener, View v) {
        listener.onDetailsClick(getAdapterPosition());
    }

    private void onItemClick(CartActionListener listener, View v) {
        listener.onItemClick(getAdapterPosition());
    }

    private void onDetailsLabelClick(CartActionListener listener, View v) {
        listener.onDetailsClick(getAdapterPosition());
    }

    /**
     * Requires a non-empty list, and only the first entry's name is shown. The button is checked
     * and made non-clickable, so it displays the choice rather than accepting one.
     */
    public void showSelectedBev(List<CustomizationDetail> listSelectedToppings) {
        tvSelectedBev.setText(listSelectedToppings.get(0).getName());
        tvSelectedBev.setVisibility(View.VISIBLE);
        tvSelectedBev.setChecked(true);
        tvSelectedBev.setClickable(false);
    }

    /**
     * The type checks use the stored this.cartItem, while the customisation check uses the
     * argument. bindItem passes the same object to both, so they agree there.
     */
    public void updateDescription(CartItem cartItem, List<CustomizationDetail> listCustomization) {
        if (this.cartItem.getProduct().getTypeId().equalsIgnoreCase("simple")
                || (this.cartItem.getProduct().getTypeId().equalsIgnoreCase("configurable"))) {
            // For simple and configurable products only the first entry's description counts, and
            // a blank one clears both text views.
            if (listCustomization != null && listCustomization.size() > 0
                    && !CartSpanUtils.isNullOrBlank(listCustomization.get(0).getDescription())) {

                tvDescription.setText(listCustomization.get(0).getDescription());
                tvFewDescription.setText(listCustomization.get(0).getDescription());
            } else {
                tvDescription.setText(null);
                tvFewDescription.setText(null);
            }
        } else {

            if (listCustomization != null && listCustomization.size() > 0) {
                // Lines without a customisation show the first raw description; others use the first element of
                // the selection summary.
                if (cartItem.getCustomization() == null){

                    tvDescription.setText(listCustomization.get(0).getDescription());
                    tvFewDescription.setText(listCustomization.get(0).getDescription());
                }else {
                    // When the summary is blank the description is cleared.
                    if (!CartSpanUtils.isNullOrBlank(CartSpanUtils.buildSelectionSummary(listCustomization, true)[0])) {

                        // buildSelectionSummary is called again for each setText, and only its
                        // first element is used.
                        tvDescription.setText(CartSpanUtils.buildSelectionSummary(listCustomization, true)[0]);
                        tvFewDescription.setText(CartSpanUtils.buildSelectionSummary(listCustomization, true)[0]);
                    } else {
                        tvDescription.setText(null);
                        tvFewDescription.setText(null);
                    }
                }
            } else {
                // A null or empty list also clears the add-ons description, which updateAddOns
                // later tests to decide whether add-ons are shown.
                tvFewDescription.setText(null);
                tvDescription.setText(null);
                tvAddOnsDes.setText(null);
            }
        }


        // Runs after the text is set so it can test the result. Simple products never show the
        // details toggle; other types show it only when the description is not blank.
        if (this.cartItem.getProduct().getTypeId().equalsIgnoreCase("simple") ||
                CartSpanUtils.isNullOrBlank(tvDescription.getText())) {
            hideDetailsLabel();
        } else {
            showDetailsLabel();
        }
    }

    public void updateTitle() {
        tvTitle.setText(cartItem.getProductName());
    }

    public void updateAvailability() {
        // A line that is not available has its price hidden.
        super.bindAvailability(!cartItem.isAvailable() ?
                CartConstants.CartItemAvailability.NOT_AVAILABLE : CartConstants.CartItemAvailability.AVAILABLE, cartItem);
        updatePriceVisibility(!cartItem.isAvailable());
    }

    public void updatePrice() {
        // The total is getPrice times the quantity the stepper shows.
        // For example, 12.5 × 2 = 25.0.
        bindPriceText(cartItem.getPrice() * cartItem.getQuantity());
    }

    /**
     * Sets the price text and the original-price line. When called from updatePrice, totalPrice is
     * getPrice times getQuantity.
     */
    public final void bindPriceText(float totalPrice) {
        // The line discount is subtracted only for a single unit. With total 12.5 and discount
        // 12.5 the result is 0, so the R.string.free text replaces the price. With quantity 2 the
        // full total is shown in R.color.black, and no discount is subtracted.
        if (cartItem.getQuantity() == 1) {
            ThemeResources.Companion themeResources = ThemeResources.Companion;
            tvLatestPrice.setTextColor(themeResources.getOrCreate(App.getContext()).getColor(R.color.colorDeliverStatusText));
            float itemPrice = totalPrice - cartItem.getDiscount();

            if (itemPrice <= 0.0F)
                tvLatestPrice.setText(themeResources.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.free));
            else
                tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(itemPrice)));
        } else {
            tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(totalPrice)));
            tvLatestPrice.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
        }

        // hasDiscount requires a positive original price that is lower than the final price.
        boolean hasDiscount = cartItem.getOriginalPrice() > 0 && cartItem.getFinalPrice() > cartItem.getOriginalPrice();
        if (showOriginalPrice && hasDiscount) {
            // max keeps the multiplier at least 1, so a quantity of 0 still shows a one-unit
            // original total.
            int units = Math.max(1, cartItem.getQuantity());
            // For example, finalPrice 15, originalPrice 10, price 10 and quantity 2 give (15 - 10
            // + 10) × 2 = 30. This text is not passed through appendCurrency, unlike the latest
            // price.
            float originalTotal = (cartItem.getFinalPrice()
                    - cartItem.getOriginalPrice()
                    + cartItem.getPrice()) * units;

            tvOrignalPrice.setText(CartSpanUtils.formatPriceFloat(originalTotal));
            tvOrignalPrice.setVisibility(View.VISIBLE);
        } else {
            // Cleared and hidden so a recycled row does not keep an earlier line's value.
            tvOrignalPrice.setText("");
            tvOrignalPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Repeats the stepper set-up of a full bind, and runs for quantity-change payloads.
     */
    public void updateQuantity() {
        tvAddToCart.setQuantity(cartItem.getQuantity());
        tvAddToCart.setEmptyDialogEnabled(true);
        tvAddToCart.setProductImage(cartItem.getProduct().getImage());
    }

    /**
     * Resets the details icon's rotation and shows the description, undoing hideDescription.
     * Products that are neither simple nor configurable leave the bev button and the add-ons text
     * as they were.
     */
    public void updateAddOns(CartItem cartItem, List<CustomizationDetail> listCustomization) {
        ivDetails.setRotation(0.0F);
        tvDescription.setVisibility(View.VISIBLE);
        if (cartItem.getProduct().getTypeId().equalsIgnoreCase("simple")) {//simple product
            tvSelectedBev.setVisibility(View.GONE);
        } else if (cartItem.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            if (listCustomization != null && listCustomization.size() > 0) {
                showSelectedBev(listCustomization);
            } else {
                tvSelectedBev.setVisibility(View.GONE);
            }
            tvAddOnsDes.setText(null);
        }
        // The add-ons header and text are shown together, and only when the text is non-blank. For
        // configurable products it was just cleared, so both are hidden.
        if (!CartSpanUtils.isNullOrBlank(tvAddOnsDes.getText())) {
            tvAddOns.setVisibility(View.VISIBLE);
            tvAddOnsDes.setVisibility(View.VISIBLE);
        } else {
            tvAddOns.setVisibility(View.GONE);
            tvAddOnsDes.setVisibility(View.GONE);
        }
    }

    public void showDetailsLabel() {
        tvDetailsLabel.setVisibility(View.VISIBLE);
        ivDetails.setVisibility(View.VISIBLE);
    }

    /**
     * true hides both prices. false shows only the latest price and leaves the original price as
     * bindPriceText set it.
     */
    public void updatePriceVisibility(boolean isChecked) {
        if (isChecked) {
            tvLatestPrice.setVisibility(View.GONE);
            tvOrignalPrice.setVisibility(View.GONE);
        } else {
            tvLatestPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * payloads follows RecyclerView's partial-bind list. A null or empty list, or a first element
     * that is not a List, leads to a full bind.
     */
    public void bindItem(CartItem cartItem, List<Object> payloads,
                         boolean showOriginalPrice) {
        this.cartItem = cartItem;
        this.showOriginalPrice = showOriginalPrice;
        super.bindAvailability(!cartItem.isAvailable() ? CartConstants.CartItemAvailability.NOT_AVAILABLE : CartConstants.CartItemAvailability.AVAILABLE, cartItem);
        // The customisation is turned into JSON and parsed back into a detail list, which all the
        // update calls below share.
        List<CustomizationDetail> listCustomization = CartSpanUtils.getCustomizationDetails(Converters.customizationToJson(cartItem.getCustomization()));

        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List &&
                (payloads.get(0) != null)) {
            // partial update: the payload lists which parts of the item changed
            List<Integer> changePayloads = (List<Integer>) payloads.get(0);

            // Codes are checked independently, so one payload can run several updates. Code 1 also
            // refreshes the price because the total depends on quantity, while code 3 refreshes
            // only the price.
            if (changePayloads.contains(6)) {
                updateTitle();
            }

            if (changePayloads.contains(5)) {
                updateAvailability();
            }

            if (changePayloads.contains(1)) {
                updateQuantity();
                updatePrice();
            }

            if (changePayloads.contains(2)) {
                updateDescription(cartItem, listCustomization);
            }

            if (changePayloads.contains(3)) {
                updatePrice();
            }

            // Code 8 wins over 9. When both are present the add-ons update runs and the
            // description is not hidden.
            if (changePayloads.contains(8)) {
                updateAddOns(cartItem, listCustomization);
            } else if (changePayloads.contains(9)) {
                hideDescription();
            }
        } else {

            // The description is set first because the details-label decision below reads the text
            // it produces.
            updateDescription(cartItem, listCustomization);
            tvTitle.setText(cartItem.getProductName());

            updatePrice();
            tvAddToCart.setQuantity(cartItem.getQuantity());
            tvAddToCart.setEmptyDialogEnabled(true);
            tvAddToCart.setProductImage(cartItem.getProduct().getImage());
            // The same placeholder drawable is used while loading and on error, and caching is
            // enabled.
            new GlideWrapper.ImageLoadOptions()
                    .setView(ivProductImage)
                    .setUrl(cartItem.getProduct().getImage())
                    .setImageName(cartItem.getProduct().getImage())
                    .setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .setUseCache(true)
                    .setHeight(1)
                    .into(ivProductImage);

            // A configurable line whose first selection has a name shows the bev button and the
            // details toggle. Without one, the button is hidden and the description collapsed.
            if (cartItem.getProduct().getTypeId().equalsIgnoreCase("configurable")) {//configurable product
                if (listCustomization != null && listCustomization.size() > 0
                        && !CartSpanUtils.isNullOrBlank(listCustomization.get(0).getName())) {
                    showSelectedBev(listCustomization);
                    showDetailsLabel();
                } else {
                    tvSelectedBev.setVisibility(View.GONE);
                    hideDescription();
                }
            } else {
                if (cartItem.getProduct().getTypeId().equalsIgnoreCase("simple")
                        || CartSpanUtils.isNullOrBlank(tvDescription.getText())) {
                    hideDetailsLabel();
                } else {
                    showDetailsLabel();
                }
            }
            // Must follow updatePrice, so that an unavailable line has both prices hidden after
            // their text is set.
            updatePriceVisibility(!cartItem.isAvailable());

            // Available lines get the add-ons update and an expanded description, while
            // unavailable ones are collapsed.
            if (cartItem.isAvailable()) {
                updateAddOns(cartItem, listCustomization);
            } else {
                hideDescription();
            }
        }
    }

    /**
     * Collapsing is shown by turning the details icon 180 degrees, and updateAddOns turns it back
     * to 0.
     */
    public void hideDescription() {
        tvDescription.setVisibility(View.GONE);
        ivDetails.setRotation(180.0F);
    }

    public void hideDetailsLabel() {
        // INVISIBLE rather than GONE keeps the label's space in the layout.
        tvDetailsLabel.setVisibility(View.INVISIBLE);
        ivDetails.setVisibility(View.INVISIBLE);
    }
}
