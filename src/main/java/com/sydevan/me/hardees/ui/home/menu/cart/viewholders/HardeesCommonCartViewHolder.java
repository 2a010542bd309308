/*
 * Binds one cart line of a RecyclerView list and switches it between a collapsed view (short
 * description and drop-down arrow) and an expanded view (full description and customization
 * labels). bindItem is the entry point: it stores the item, parses its customization into detail
 * entries and either applies only the changes named by integer payload codes or does a full bind.
 * bindDetails fills the customizations array, which updateAddOns, showDetailsLabel,
 * hideDescription and hideDetailsLabel later read to decide whether the customized labels stay
 * visible. Taps are forwarded to the CartActionListener by adapter position. Limited-offer lines
 * also get a chronometer countdown that reports expiry through the listener.
 */
package com.sydevan.me.hardees.ui.home.menu.cart.viewholders;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.custonviews.HardeesCartStepperView;
import com.sydevan.me.ui.home.menu.cart.CartConstants;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartMenuItemViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CommonMenuCartViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.GlideWrapper;
import app.shared.StringUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import app.shared.CartItem;
import app.shared.Converters;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.ContrySpecificValidation;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.CustomizationDetail;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.SessionClock;

/**
 * Views used here but not declared here, such as tvDescription, tvTimer, tvAddToCart and cartItem,
 * are inherited from CommonMenuCartViewHolder.
 */
public class HardeesCommonCartViewHolder extends CommonMenuCartViewHolder {
    /**
     * Shared by every holder: each decrease tap sets it to true, even when the quantity does not
     * change, and nothing in this class resets it.
     */
    public static boolean quantityChanged = false;
    /** Set while an upsell product is being added from the cart (the cart screen releases it). */
    public static boolean isAddInProgress = false;
    /**
     * Selection summary built by bindDetails, and null until bindDetails first runs. Readers use
     * different length thresholds: updateAddOns needs at least one entry, showDetailsLabel more
     * than one, and the hide methods treat one or fewer as empty.
     */
    public CharSequence[] customizations = null;
    /**
     * Copied from bindItem's showDiscountsForLoyalty on every bind; bindPrice reads it only for
     * quantities other than 1.
     */
    public boolean showOriginalPrice2 = false;
    @BindView(R.id.iv_loyalty_ribbon)
    AppCompatImageView ivLoyaltyRibbon;
    @BindView(R.id.tv_text)
    AppCompatTextView tvText;
    @BindView(R.id.tv_btn_customize)
    AppCompatTextView tVBtnCustomize;
    @BindView(R.id.rl_drop_down_arrow)
    RelativeLayout rlDropDownArrow;
    @BindView(R.id.tv_few_description)
    AppCompatTextView tvFewDescription;
    @BindView(R.id.tv_discount_ribbon)
    AppCompatTextView tvDiscountRibbon;
    @BindView(R.id.cl_details_layout)
    ConstraintLayout clDetailsLayout;
    @BindView(R.id.ll_btn_customize)
    LinearLayout llBtnCustomize;
    @BindView(R.id.ll_tv_text)
    LinearLayout llTvText;
    @BindView(R.id.tv_customized)
    AppCompatTextView tvCustomized;
    @BindView(R.id.tv_customized_des)
    AppCompatTextView tvCustomizedDes;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_cancel)
    AppCompatTextView tvCancel;
    @BindView(R.id.tv_delete_remove_item)
    AppCompatTextView tvDeleteRemoveItem;
    /**
     * Stepper whose quantitySubject onQuantityDecrease reads and advances; its inner remove button
     * is rewired in the constructor.
     */
    @BindView(R.id.tv_add_to_cart)
    HardeesCartStepperView tv_add_to_cart;


    /**
     * Kept here as well as passed to super, because the click and timer callbacks below call it
     * directly.
     */
    public CartMenuItemViewHolder.CartActionListener actionListener;

    /**
     * The bound views are used right after super returns, so they must already be bound by then.
     * Three views toggle the details at the adapter position and three open the details screen.
     */
    public HardeesCommonCartViewHolder(View itemView, CartMenuItemViewHolder.CartActionListener actionListener) {
        super(itemView, actionListener);
        this.actionListener = actionListener;

        clDetailsLayout.setClipToOutline(true);
        tvFewDescription.setVisibility(View.VISIBLE);
        tvFewDescription.setOnClickListener(v -> onItemClick(actionListener, v));
        tvDescription.setOnClickListener(v -> onDetailsLabelClick(actionListener, v));
        llBtnCustomize.setOnClickListener(v -> onDetailsButtonClick(actionListener, v));
        tvEditButton.setOnClickListener(v -> onEditClick(actionListener, v));
        tvEditButtonNew.setOnClickListener(v -> onEditNewClick(actionListener, v));
        rlDropDownArrow.setOnClickListener(v -> onDropDownClick(actionListener, v));
        // Replaces the stepper's own remove-button handling, so a decrease from 1 can open the
        // inline delete panel instead of going straight to zero.
        tv_add_to_cart.findViewById(R.id.iv_remove_quantity).setOnClickListener(this::onQuantityDecrease);
        tvCancel.setOnClickListener(this::hideDeleteLayout);
        tvDeleteRemoveItem.setOnClickListener(this::onRemoveConfirm);

    }

    /**
     * Returns null for null, the same empty text for empty input, and otherwise the HTML rendered
     * to plain text and trimmed; for example "<b>Fries</b> " gives "Fries".
     */
    public static String stripHtml(CharSequence html) {

        if (html == null || html.length() == 0) {
            return html == null ? null : html.toString();
        }

        return Html.fromHtml(html.toString()).toString().trim();
    }

    /**
     * Tapping the short description toggles this line's expanded state; the adapter position is
     * read at tap time, so it follows moves in the list.
     */
    public final void onItemClick(CartMenuItemViewHolder.CartActionListener actionListener, View v) {
        actionListener.onToggleItemDetails(getAdapterPosition());
    }

    public final void onDetailsLabelClick(CartMenuItemViewHolder.CartActionListener actionListener, View v) {
        actionListener.onToggleItemDetails(getAdapterPosition());
    }

    /**
     * Opens the details for this position rather than toggling the expanded state.
     */
    public final void onDetailsButtonClick(CartMenuItemViewHolder.CartActionListener actionListener, View v) {
        actionListener.onDetailsClick(getAdapterPosition());
    }

    /**
     * Expanded state: the arrow is rotated 180 degrees and the short description is hidden. The
     * customized labels are shown only if at least one summary entry exists and the summary text
     * is not blank.
     */
    @Override
    public void updateAddOns(CartItem cartItem, List<CustomizationDetail> list) {
        super.updateAddOns(cartItem, list);
        ivDetails.setRotation(180);
        tvFewDescription.setVisibility(View.GONE);
        if (customizations != null && customizations.length >= 1) {

            if (tvCustomizedDes.getText().toString().trim().length() > 0) {

                tvCustomized.setVisibility(View.VISIBLE);
                tvCustomizedDes.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Unlike updateAddOns, this needs more than one summary entry before the customized labels are
     * shown. It always ends with the arrow visible and the details layout gone.
     */
    @Override
    public void showDetailsLabel() {
        super.showDetailsLabel();
        tvFewDescription.setVisibility(View.GONE);

        if (customizations != null && customizations.length > 1) {

            if (!tvCustomizedDes.getText().toString().trim().isEmpty()) {

                tvCustomized.setVisibility(View.VISIBLE);
                tvCustomizedDes.setVisibility(View.VISIBLE);

                updateCustomizationVisibility();
            }

        }
        rlDropDownArrow.setVisibility(View.VISIBLE);
        clDetailsLayout.setVisibility(View.GONE);
    }

    public void hideLoyaltyRibbon() {
        ivLoyaltyRibbon.setVisibility(View.GONE);
    }

    /**
     * For limited-offer lines it puts the country's expired-deal text in the banner, and returns
     * early, leaving the banner unchanged, when no country entry matches the stored country. Other
     * lines still make the banner visible with whatever text it already holds.
     */
    public final void showLtoDeal() {
        if (cartItem.getLimitedOffer() == 1) {
            final ContrySpecificValidation countrySpecificValidation = AppUtils.findCountryByName(PrefManager.getInstance().getCountry2());

            if (countrySpecificValidation == null) {
                return;
            }

            final String ltoDealExpired = countrySpecificValidation.getLtoDealExpired();
            tvText.setText(ltoDealExpired);


        }
        tvText.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);
    }

    /**
     * A line with quantity 1 ignores image taps; any other quantity opens the details for this
     * position.
     */
    public final void onImageClick(CartItem cartItem, View view) {

        if (cartItem.getQuantity() == 1) {
            return;
        }
        actionListener.onDetailsClick(getAdapterPosition());

    }

    public final void onEditClick(CartMenuItemViewHolder.CartActionListener actionListener, View v) {
        actionListener.onDetailsClick(getAdapterPosition());
    }

    public final void onEditNewClick(CartMenuItemViewHolder.CartActionListener actionListener, View v) {
        actionListener.onDetailsClick(getAdapterPosition());
    }

    public final void onDropDownClick(CartMenuItemViewHolder.CartActionListener actionListener, View v) {
        actionListener.onToggleItemDetails(getAdapterPosition());
    }

    /**
     * peekContent reads the event's value without consuming it. From 3 the stepper receives 2; at
     * 1 with the empty dialog enabled the delete panel is shown instead of emitting 0; at 0
     * nothing is emitted.
     */
    public final void onQuantityDecrease(View v) {
        Event<Integer> quantityEvent = tv_add_to_cart.quantitySubject.getValue();
        quantityChanged = true;
        int quantity = quantityEvent.peekContent();
        if (quantity > 0) {
            if (quantity == 1 && tv_add_to_cart.emptyDialogEnabled) {
                llDelete.setVisibility(View.VISIBLE);
            } else {
                tv_add_to_cart.quantitySubject.onNext(new Event<>(quantity - 1));
            }
        }

    }

    /**
     * Cancel only hides the delete panel; the quantity stays at 1.
     */
    public final void hideDeleteLayout(View v) {
        llDelete.setVisibility(View.GONE);
    }

    /**
     * Confirming removal goes through the stepper's positive-button path, the same one its own
     * dialog uses.
     */
    public final void onRemoveConfirm(View v) {
        tv_add_to_cart.onPositiveBtnClick();
    }

    /**
     * startCountdown set the base to now plus the time left, so base minus the current elapsed
     * time is the remaining milliseconds. For 3,725,000 ms the display is 1 hour, 2 minutes and 5
     * seconds. Whole days are dropped from the hours, so 25 hours shows as 1.
     */
    public final void onTimerTick(Chronometer tvTimer) {
        long time = tvTimer.getBase() - SystemClock.elapsedRealtime();

        if (time <= 0) {
            // Stopping the chronometer ends the ticks, so expiry is handled on the first tick that
            // reaches zero.
            this.tvTimer.stop();

            showLtoText();
            flTimer.setVisibility(View.GONE);
            actionListener.onLtoExpired();


        } else {

            llTvText.setVisibility(View.GONE);

            // Each unit subtracts the next larger unit's whole amount converted down; for example,
            // minutes are total minutes minus full hours times 60.
            long hours = TimeUnit.MILLISECONDS.toHours(time) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(time));
            long minutes = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time));
            long seconds = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));

            tvTimerText.setText(String.format("%s %d%s %d%s %d%s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.ends_in), hours,
                    ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.hour), minutes, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.minute), seconds, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.second)));
        }
    }

    /**
     * Simple and bundle lines take the first detail's description for both description views; any
     * other type is handled entirely by bindDetails.
     */
    public final void bindDescription(CartItem cartItem, List<CustomizationDetail> details) {

        if (cartItem.getProduct().getTypeId().equalsIgnoreCase("simple") || cartItem.getProduct().getTypeId().equalsIgnoreCase("bundle")) {
            // A line without a customisation shows the description even when it is blank; otherwise a non-blank
            // description is required.
            if (details != null && details.size() > 0 && ((cartItem.getCustomization() == null) || !StringUtils.isBlank(details.get(0).getDescription()))) {
                tvDescription.setText(stripHtml(details.get(0).getDescription()));

                tvFewDescription.setText(stripHtml(details.get(0).getDescription()));


                // Clearing the summary text first makes updateCustomizationVisibility take its
                // blank branch, which chooses the buttons by product type.
                tvCustomizedDes.setText(null);
                updateCustomizationVisibility();

            } else {

                tvDescription.setText(null);
                tvFewDescription.setText(null);
            }
        } else {
            bindDetails(cartItem, details);
        }

    }

    /**
     * The blank branch shows the customize button only for bundle_group and bundle types, and
     * hides it when there is no bound item or type. clCustomization ends GONE in every branch.
     */
    public final void updateCustomizationVisibility() {

        if (StringUtils.isBlank(tvCustomizedDes.getText().toString().trim())) {

            clCustomization.setVisibility(View.GONE);
            if (cartItem != null && !StringUtils.isBlank(cartItem.getProduct().getTypeId())) {
                if (cartItem.getProduct().getTypeId().equalsIgnoreCase("bundle_group") || cartItem.getProduct().getTypeId().equalsIgnoreCase("bundle")) {
                    llBtnCustomize.setVisibility(View.VISIBLE);
                    tvEditButtonNew.setVisibility(View.GONE);

                } else {
                    llBtnCustomize.setVisibility(View.GONE);
                }

                clCustomization.setVisibility(View.GONE);
            } else {
                llBtnCustomize.setVisibility(View.GONE);
                clCustomization.setVisibility(View.GONE);
            }
        } else {
            // Reached only with non-blank summary text, and it needs cartItem to be bound, since
            // it is not null-checked here. Lines without a customisation get the customize label; others get the
            // edit button and the customized label.
            if (cartItem.getCustomization() == null) {

                llBtnCustomize.setVisibility(View.VISIBLE);
                tvEditButtonNew.setVisibility(View.GONE);
                clCustomization.setVisibility(View.GONE);
                tVBtnCustomize.setText(R.string.cart_customize);
            } else {

                llBtnCustomize.setVisibility(View.GONE);
                clCustomization.setVisibility(View.GONE);
                tvEditButtonNew.setVisibility(View.VISIBLE);
                tVBtnCustomize.setText(R.string.cart_customized);
            }
        }
    }

    /**
     * Both the product's end time and the server's current time are parsed with the same
     * DateUtils2 parser, and their difference sets the countdown base. For example, an end of
     * 22:00:00 and a current time of 21:30:00 give 1,800,000 ms. Any exception, such as a parse
     * failure, is logged and the timer frame is hidden.
     */
    public final void startCountdown(CartItem cartItem) {

        try {
            String endsAtTime = cartItem.getProduct().getTo();
            Date endsAtDate = DateUtils2.parseTimeHms(endsAtTime);

            Date currentDate = DateUtils2.parseTimeHms(DateUtils2.currentTimeServer());
            long diff = endsAtDate.getTime() - currentDate.getTime();

            tvTimer.setCountDown(true);
            tvTimer.setBase(SystemClock.elapsedRealtime() + diff);
            tvTimer.start();

            tvTimer.setOnChronometerTickListener(this::onTimerTick);

        } catch (Exception e) {
            AppUtils.logException(e);
            flTimer.setVisibility(View.GONE);
        }

    }

    /**
     * Rebuilds customizations from the details on every call, before branching. It reads
     * this.cartItem, so the item must already be bound.
     */
    public void bindDetails(CartItem cartItem, List<CustomizationDetail> details) {

        customizations = CartSpanUtils.buildSelectionSummary(details, true);

        // The product type is read from the bound item, the quantity and flags from the argument
        if (this.cartItem.getProduct().getTypeId().equalsIgnoreCase("simple") || this.cartItem.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
            // Simple and configurable lines show the first detail's name; an empty list or a blank
            // name clears both description views.
            if (details != null && details.size() > 0 && !StringUtils.isBlank(details.get(0).getName())) {

                tvDescription.setText(stripHtml(details.get(0).getName()));

                tvFewDescription.setText(stripHtml(details.get(0).getName()));
            } else {
                tvDescription.setText(null);

                tvFewDescription.setText(null);

            }

            // Configurable lines also get the selected-beverage text when details exist, and it is
            // hidden otherwise.
            if (this.cartItem.getProduct().getTypeId().equalsIgnoreCase("configurable")) {
                if (details != null && details.size() > 0) {

                    showSelectedBev(details);
                } else {
                    tvSelectedBev.setVisibility(View.GONE);
                }
            }
        } else {
            if (details != null && details.size() > 0) {
                // The stepper shows the quantity whenever details exist.
                tvAddToCart.setQuantity(cartItem.getQuantity());
                if (cartItem.getCustomization() == null) {

                    tvDescription.setText(stripHtml(details.get(0).getName()));

                    tvFewDescription.setText(stripHtml(details.get(0).getName()));


                } else if (!StringUtils.isBlank(CartSpanUtils.buildSelectionSummary(details, true)[0])) {

                    if (tvCustomizedDes.getVisibility() == View.GONE) {
                        tvCustomized.setVisibility(View.VISIBLE);
                        tvCustomizedDes.setVisibility(View.VISIBLE);

                    }
                    tvDescription.setText(stripHtml(details.get(0).getName()));

                    tvCustomizedDes.setText(stripHtml(CartSpanUtils.buildSelectionSummary(details, true)[0]));

                    tvFewDescription.setText(stripHtml(details.get(0).getName()));

                    updateCustomizationVisibility();

                }

                // The add-ons text is built from the details and shown only when it is not blank;
                // when blank, the text is cleared but the views keep their current visibility.
                if (!StringUtils.isBlank(CartSpanUtils.buildAddOnsFromList(details))) {
                    if (tvAddOns.getVisibility() == View.GONE) {

                        tvAddOns.setVisibility(View.VISIBLE);
                        tvAddOnsDes.setVisibility(View.VISIBLE);

                    }

                    tvAddOnsDes.setText(CartSpanUtils.buildAddOnsFromList(details));
                } else {
                    tvAddOnsDes.setText((null));
                }
            } else {
                // With no details everything is cleared, and the visibility pass then runs on a
                // blank summary.
                tvAddOnsDes.setText((null));
                tvCustomizedDes.setText(null);
                updateCustomizationVisibility();
                tvFewDescription.setText(null);
                tvDescription.setText(null);
            }
        }
    }

    /**
     * With quantity 1, price minus discount at or below zero shows the free label and icon. For
     * example, price 12 with discount 3 shows an original price of 12 and a latest price of 9 with
     * the currency.
     */
    public final void bindPrice(CartItem cartItem, boolean showLoyaltyDiscount) {
        if (cartItem.getQuantity() == 1) {
            if (cartItem.getPrice() - cartItem.getDiscount() <= 0) {
                //single quantity with free
                tvLatestPrice.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.free));
                tvLatestPrice.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.frog_green));
                tvLatestPrice.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_free_icon, 0, 0, 0);
                tvDiscountPercentage.setVisibility(View.GONE);
            } else {


                tvOrignalPrice.setText(StringUtils.formatFloatPrice(cartItem.getPrice()));
                tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(StringUtils.formatFloatPrice(cartItem.getPrice() - cartItem.getDiscount())));

                tvLatestPrice.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.frog_green));

            }
        } else {

            // show is true unless originalPrice is positive and finalPrice exceeds it, so the
            // struck price appears only when showOriginalPrice2 is set and finalPrice >
            // originalPrice > 0.
            boolean show = !(cartItem.getOriginalPrice() > 0) || !(cartItem.getFinalPrice() > cartItem.getOriginalPrice());
            if (showOriginalPrice2 && !show) {

                // For example, finalPrice 30, originalPrice 25, price 10 and quantity 2 give (30 -
                // 25 + 10) * 2 = 30. A quantity of 0 or below counts as 1.
                float discountedPrice = ((cartItem.getFinalPrice() - cartItem.getOriginalPrice()) + cartItem.getPrice()) * Math.max(1, cartItem.getQuantity());
                tvOrignalPrice.setText(StringUtils.formatFloatPrice(discountedPrice));
                tvOrignalPrice.setVisibility(View.VISIBLE);
            } else {

                tvOrignalPrice.setText("");
                tvOrignalPrice.setVisibility(View.GONE);
            }

            // The loyalty ribbon is hidden for every quantity other than 1.
            hideLoyaltyRibbon();

        }
    }

    public void hideLtoText() {
        tvText.setVisibility(View.GONE);

        llTvText.setVisibility(View.GONE);
    }

    /**
     * Same banner logic as showLtoDeal, but it also hides the loyalty ribbon before the country
     * lookup and may log an analytics event.
     */
    public void showLtoText() {
        if (cartItem.getLimitedOffer() == 1) {
            final ContrySpecificValidation countrySpecificValidation = AppUtils.findCountryByName(PrefManager.getInstance().getCountry2());

            hideLoyaltyRibbon();
            if (countrySpecificValidation == null) {
                return;
            }

            final String ltoDealExpired = countrySpecificValidation.getLtoDealExpired();
            tvText.setText(ltoDealExpired);


            // The expired-view analytics event is sent only while CartFragment.isCartShown is
            // set.
            if (CartFragment.isCartShown) {
                AnalyticsEvents.logLtoExpiredView("Cart Page");
            }


        }
        tvText.setVisibility(View.VISIBLE);
        llTvText.setVisibility(View.VISIBLE);
    }

    /**
     * Explore and remove taps each log a CTA event labelled with the localized button text after
     * calling the listener.
     */
    @OnClick({R.id.tv_explore, R.id.iv_delete, R.id.tv_remove_item})
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_explore:

                actionListener.onExploreMenuClick();
                AnalyticsEvents.logLtoCta("Cart Page", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.explore_menu));
                break;
            case R.id.iv_delete:
            case R.id.tv_remove_item:
                actionListener.onRemoveCartItem(getAdapterPosition());
                AnalyticsEvents.logLtoCta("Cart Page", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.remove));
                break;
        }
    }

    /**
     * Payloads carry integer change codes: 6 updates the title, 5 the availability, 1 the quantity
     * and price, 8 the add-ons (otherwise 9 hides the description), and 2 the description and
     * details. Without a usable payload list, a full bind runs.
     */
    @Override
    public void bindItem(CartItem cartItem, List<Object> payloads, boolean showDiscountsForLoyalty) {

        this.showOriginalPrice2 = showDiscountsForLoyalty;
        // This runs before this.cartItem is reassigned, so it sees the previously bound item, or
        // null on the first bind, which the blank-summary branch checks.
        updateCustomizationVisibility();
        clDetailsLayout.setClipToOutline(true);
        tVBtnCustomize.setText(R.string.cart_customize);
        tvSelectedBev.setVisibility(View.GONE);
        llDelete.setVisibility(View.GONE);
        // The lambda captures this bind's item, so a rebind replaces the listener with one for the
        // new item.
        ivProductImage.setOnClickListener(v -> onImageClick(cartItem, v));
        this.cartItem = cartItem;
        // Customization is converted to JSON and parsed back into detail entries, which every
        // later step shares.
        List<CustomizationDetail> details = CartSpanUtils.getCustomizationDetails(Converters.customizationToJson(cartItem.getCustomization()));
        CartConstants.CartItemAvailability unavailability;
        // The line is bound with its availability.
        if (!cartItem.isAvailable()) {
            unavailability = CartConstants.CartItemAvailability.NOT_AVAILABLE;
        } else {
            unavailability = CartConstants.CartItemAvailability.AVAILABLE;
        }
        super.bindAvailability(unavailability, cartItem);
        // Only the first payload is read, and only if it is a List; its elements are cast to
        // integer codes.
        if (payloads != null && payloads.size() > 0 && payloads.get(0) instanceof List && payloads.get(0) != null) {
            List<Integer> payloadList = (List<Integer>) payloads.get(0);

            if (payloadList.contains(6)) {
                updateTitle();
            }

            if (payloadList.contains(5)) {
                updateAvailability();
            }

            if (payloadList.contains(1)) {
                updateQuantity();
                updatePrice();
            }

            if (payloadList.contains(8)) {
                updateAddOns(cartItem, details);
            } else if (payloadList.contains(9)) {
                hideDescription();
            }


            // Keeps the inherited stepper in step with the item after updateQuantity.
            if (payloadList.contains(1)) {
                tvAddToCart.setQuantity(cartItem.getQuantity());
            }

            // For types other than simple and bundle, bindDescription already calls bindDetails,
            // so bindDetails runs again below.
            if (payloadList.contains(2)) {
                bindDescription(cartItem, details);
            }

            // This line sets the total of price * quantity and clears the icon first, so that the
            // bindPrice call below can still replace them with the free or discounted text for a
            // single quantity.
            tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(StringUtils.formatFloatPrice(cartItem.getPrice() * cartItem.getQuantity())));
            // The discount ribbon is shown for discount items or any line with quantity 1.
            if (cartItem.getDiscountItem() == 1 || cartItem.getQuantity() == 1)
                tvDiscountRibbon.setVisibility(View.VISIBLE);
            else tvDiscountRibbon.setVisibility(View.GONE);
            tvLatestPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // This call lets single-quantity lines override the total just set; bindPrice runs
            // once more at the end of bindItem.
            bindPrice(cartItem, false);


            // bindDetails runs after bindDescription, so for simple lines the detail name
            // overwrites the description text.
            if (payloadList.contains(2)) {
                bindDetails(cartItem, details);
            }

        } else {


            // Full bind: the details are bound before the title, total price, stepper, image and
            // availability.
            bindDetails(cartItem, details);

            tvTitle.setText(cartItem.getProductName());
            tvLatestPrice.setText(CurrencyFormatter.Companion.appendCurrency(StringUtils.formatFloatPrice(cartItem.getPrice() * cartItem.getQuantity())));

            tvAddToCart.setQuantity(cartItem.getQuantity());
            tvLatestPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvAddToCart.setEmptyDialogEnabled(true);
            tvAddToCart.setProductImage(cartItem.getProduct().getImage());
            // The image name doubles as the URL; the placeholder drawable is shown both while
            // loading and on error.
            new GlideWrapper.ImageLoadOptions().setView(ivProductImage).setImageName(cartItem.getProduct().getImage()).setUrl(cartItem.getProduct().getImage()).setError(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg)).setPlaceholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg)).setUseCache(true).setHeight(1).into(ivProductImage);
            updatePriceVisibility(!cartItem.isAvailable());
            // Available lines use the expanded add-ons layout; unavailable lines collapse the
            // description.
            if (cartItem.isAvailable()) {
                updateAddOns(cartItem, details);
            } else {
                hideDescription();
            }
        }

        // The selected beverage is shown only for configurable lines with non-blank text while the
        // customize button is hidden.
        if (cartItem.getProduct().getTypeId().equalsIgnoreCase("configurable"))
            if (!StringUtils.isBlank(tvSelectedBev.getText())) {
                if (llBtnCustomize.getVisibility() == View.GONE) {
                    tvSelectedBev.setVisibility(View.VISIBLE);
                }
            }


        // A positive session clock with open hours starts the countdown. A positive clock with
        // closed hours shows zeros and the expired banner and notifies the listener. Otherwise
        // underscores fill the timer text.
        if (cartItem.getLimitedOffer() == 1) {

            tvLTOTag.setVisibility(View.VISIBLE);
            flTimer.setVisibility(View.VISIBLE);

            boolean isOpen = DateUtils2.applyOpeningHours(cartItem);
            if (SessionClock.getInstance().getCurrentTime() > 0 && isOpen) {

                startCountdown(cartItem);

            } else if (SessionClock.getInstance().getCurrentTime() > 0 && !isOpen) {

                flTimer.setVisibility(View.GONE);
                tvTimerText.setText(String.format("%s %s%s %s%s %s%s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.ends_in), "0", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.hour), " 0", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.minute), " 0", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.second)));
                showLtoDeal();
                actionListener.onLtoExpired();

            } else {
                tvTimerText.setText(String.format("%s %s%s %s%s %s%s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.ends_in), "_", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.hour), " _", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.minute), " _", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.second)));

            }
        } else {

            tvLTOTag.setVisibility(View.GONE);
            flTimer.setVisibility(View.GONE);
        }

        // bindPrice runs last on both paths, so the price views always end up reflecting this
        // item.
        bindPrice(cartItem, false);

    }

    /**
     * Collapsed state: the arrow rotation is reset and the short description shown. The customized
     * labels are hidden when there is no summary, or at most one entry with blank text.
     */
    @Override
    public void hideDescription() {
        super.hideDescription();
        ivDetails.setRotation(0);
        tvFewDescription.setVisibility(View.VISIBLE);

        if (customizations == null || (customizations.length <= 1 && tvCustomizedDes.getText().toString().trim().length() == 0)) {
            tvCustomized.setVisibility(View.GONE);
            tvCustomizedDes.setVisibility(View.GONE);


        }
        // Show the drop-down arrow only once the description has been laid out and is ellipsized
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                // Only the last visible line is checked for ellipsized characters, which is where
                // a maxLines cut shows.
                if (tvFewDescription != null && tvFewDescription.getLayout() != null && tvFewDescription.getLayout().getEllipsisCount(tvFewDescription.getLineCount() - 1) > 0) {

                    rlDropDownArrow.setVisibility(View.VISIBLE);
                } else {
                    rlDropDownArrow.setVisibility(View.GONE);
                }
            }
        }, 300);


    }

    /**
     * Like hideDescription, but it also reruns the customization visibility pass and hides the
     * arrow and details layout immediately, without waiting for layout.
     */
    @Override
    public void hideDetailsLabel() {
        super.hideDetailsLabel();
        tvFewDescription.setVisibility(View.VISIBLE);
        if (customizations == null || (customizations.length <= 1 && tvCustomizedDes.getText().toString().trim().length() == 0)) {
            tvCustomized.setVisibility(View.GONE);
            tvCustomizedDes.setVisibility(View.GONE);
            updateCustomizationVisibility();

        }
        rlDropDownArrow.setVisibility(View.GONE);
        clDetailsLayout.setVisibility(View.GONE);
    }
}
