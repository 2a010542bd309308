/*
 * Rebuilds a vertical LinearLayout of billing rows, one inflated row per Amount in the
 * CartBilling, each labelled through the country's cart amount map. The TOTAL row uses its own
 * layout with an optional VAT line. Other rows can show a strike-out price, an info icon with a
 * popup, or sign and colour changes. bindBilling records the SUB_TOTAL value in a field that the
 * small-order-fee popup reads later. The listener is told when VAT is hidden, when a DISCOUNT row
 * is built and when delivery info is opened.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CartBilling;

import java.util.HashMap;
import java.util.List;

public class CartBillingViewHolder extends CartBillingViewHolder2 {

    /**
     * Holds the last SUB_TOTAL amount seen by the latest bindBilling. The small-order-fee popup
     * reads it on click, after binding ends, so row order in the list does not matter.
     */
    public float subTotalAmount = 0.0f;

    public CartBillingViewHolder(View itemView, CartBillingListener listener) {
        super(itemView, listener);
    }

    /**
     * The view argument is not used; only the icon anchor and the amount's popup detail reach the
     * tooltip.
     */
    public static void showAmountInfoPopup(AppCompatImageView ivInfoDeliveryFee, Amount amount, View view) {
        TooltipHelper.showAmountInfo(ivInfoDeliveryFee, amount.getAmountInfoPopUpDetail());
    }

    @Override
    public void bindBilling(CartBilling cartBilling, List<Object> priceUpdateList) {
        // Each bind appends new rows, so old rows must go first or a rebind would show them twice.
        if (((LinearLayout) itemView).getChildCount() > 0) {
            ((LinearLayout) itemView).removeAllViews();
        }
        // An empty amount list hides the whole block, and the loop below then adds nothing.
        itemView.setVisibility(cartBilling.getBillingAmounts().size() == 0 ? View.GONE : View.VISIBLE);
        // Without country constants or their amount map, no rows are added at all, even when
        // amounts exist.
        if (AppUtils.getCountryConstants() != null && AppUtils.getCountryConstants().getCartAmountHashmap() != null) {
            final HashMap<String, String> cartAmountHashMap = AppUtils.getCountryConstants().getCartAmountHashmap();
            // Puts the localized label into the map each bind so that getLabel can resolve the
            // APP_EXCLUSIVE_DISCOUNT type.
            cartAmountHashMap.put("APP_EXCLUSIVE_DISCOUNT", itemView.getContext().getString(R.string.app_exclusive_discount));

            for (int i = 0; i < cartBilling.getBillingAmounts().size(); i++) {
                // This local shadows the field: itemView is the inflated row, and this.itemView is
                // the LinearLayout container.
                View itemView;
                final Amount amount = cartBilling.getBillingAmounts().get(i);
                ConstraintLayout rlStrike = null;
                AppCompatTextView tvStrikeAmount = null;
                // The TOTAL layout has no strike-out views, so rlStrike and tvStrikeAmount stay
                // null for it.
                if (amount.getType().equalsIgnoreCase("TOTAL")) {
                    itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing_total,
                            (LinearLayout) this.itemView, false);
                    AppCompatTextView tvVatInfo = itemView.findViewById(R.id.tv_vat_info);
                    // VAT text shows only when the preference equals 1. Any other value hides it
                    // and notifies the listener once per TOTAL row bound.
                    if (PrefManager.getInstance().getVatEnabled() == 1) {
                        tvVatInfo.setVisibility(View.VISIBLE);
                        tvVatInfo.setText(TextUtils.concat(
                                getLabel(cartAmountHashMap, cartBilling.getVat().getType()),
                                CurrencyFormatter.Companion.buildCurrencySpan(),
                                CartSpanUtils.formatPriceFloat(cartBilling.getVat().getAmount()
                                )));
                    } else {
                        tvVatInfo.setVisibility(View.GONE);
                        listener.onVatHidden();
                    }
                } else {
                    itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing,
                            (LinearLayout) this.itemView, false);
                    rlStrike = itemView.findViewById(R.id.rl_strike_price);
                    tvStrikeAmount = itemView.findViewById(R.id.tv_strike_amount);
                }
                final TextView tvItemInfo = itemView.findViewById(R.id.tv_item_info);
                final TextView tvItemAmount = itemView.findViewById(R.id.tv_item_amount);

                // For SHIPPING, the struck price appears only when the charged amount is lower,
                // e.g. 5 against a strike-out of 10. An equal or higher amount uses INVISIBLE,
                // which keeps the row's layout space.
                if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                    if (rlStrike != null && tvStrikeAmount != null) {
                        if (amount.getAmount() < amount.getStrikeOutAmount()) {
                            rlStrike.setVisibility(View.VISIBLE);
                            tvStrikeAmount.setText(TextUtils.concat(CurrencyFormatter.Companion.buildCurrencySpan(), " ",
                                    CartSpanUtils.formatPriceFloat(amount.getStrikeOutAmount())));
                        } else
                            rlStrike.setVisibility(View.INVISIBLE);
                    } else if (rlStrike != null)
                        rlStrike.setVisibility(View.INVISIBLE);

                    AppCompatImageView ivInfoDeliveryFee = itemView.findViewById(R.id.ic_tax_info);

                    // The delivery info icon depends on a preference flag, not on the amount's
                    // data.
                    if (PrefManager.getInstance().isEnableDynamicDeliveryText()) {
                        ivInfoDeliveryFee.setVisibility(View.VISIBLE);
                        ivInfoDeliveryFee.setOnClickListener(view -> showDeliveryInfo(amount, tvItemInfo, view));
                    } else {
                        ivInfoDeliveryFee.setVisibility(View.GONE);
                    }
                } else if (amount.getType().equalsIgnoreCase("SMALL_ORDER_FEE")) {
                    AppCompatImageView ivInfoDeliveryFee = itemView.findViewById(R.id.ic_tax_info);
                    ivInfoDeliveryFee.setVisibility(View.VISIBLE);
                    ivInfoDeliveryFee.setOnClickListener(view -> showSavingsInfo(ivInfoDeliveryFee, amount, view));
                } else if (amount.getType().equalsIgnoreCase("SUB_TOTAL"))
                    subTotalAmount = amount.getAmount();

                tvItemInfo.setText(getLabel(cartAmountHashMap, amount.getType()));

                // App-exclusive discounts get a minus sign and green text here and are kept out of
                // the subtract formatting below.
                boolean appExclusiveDiscount = "APP_EXCLUSIVE_DISCOUNT".equalsIgnoreCase(amount.getType());
                if (appExclusiveDiscount) {
                    tvItemAmount.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceWithSign(amount.getAmount(), '-')));
                    tvItemAmount.setTextColor(Color.parseColor("#4AB26F"));
                } else
                    tvItemAmount.setText(TextUtils.concat(CurrencyFormatter.Companion.buildCurrencySpan(), " ",
                            CartSpanUtils.formatPriceFloat(amount.getAmount())));

                // Gives the listener this row's label and info icon, which may be null if the
                // layout lacks ic_tax_info.
                if (amount.getType().equalsIgnoreCase("DISCOUNT")) {
                    AppCompatImageView ivInfoDeliveryFee = itemView.findViewById(R.id.ic_tax_info);
                    listener.onItemClicked(tvItemInfo, ivInfoDeliveryFee);
                }

                // Overrides the text set above, e.g. an amount of 12.5 with action "subtract"
                // becomes "- " plus the currency span plus the formatted 12.5, in the coupon
                // colour.
                if (!appExclusiveDiscount && amount.getAction().equalsIgnoreCase("subtract")) {
                    tvItemAmount.setText(TextUtils.concat("- ", CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(amount.getAmount())));
                    tvItemAmount.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_coupon_apply));
                }

                // SHIPPING rows set up their icon earlier, so the generic popup skips them and
                // EXCLUSIVE_TAX rows.
                boolean showInfo = (!amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && !amount.getType().equalsIgnoreCase("SHIPPING"));

                if (amount.getAmountInfoPopUpDetail() != null && showInfo) {
                    AppCompatImageView ivInfoDeliveryFee = itemView.findViewById(R.id.ic_tax_info);
                    // findViewById gives null when the inflated layout has no such id.
                    if (ivInfoDeliveryFee != null) {
                        ivInfoDeliveryFee.setVisibility(View.VISIBLE);
                        // For a small order fee row that also has popup detail, this listener
                        // replaces the savings one, because a View keeps only one click listener.
                        ivInfoDeliveryFee.setOnClickListener(view -> showAmountInfoPopup(ivInfoDeliveryFee, amount, view));
                    }
                }

                ((LinearLayout) this.itemView).addView(itemView);
            }
        }
    }

    /**
     * Shows the itemized breakup popup when there are breakup entries and a non-blank placeholder.
     * Otherwise it shows the plain fee text, if any. The listener gets the amount in every case,
     * even when no popup opens.
     */
    public final void showDeliveryInfo(Amount amount, TextView tvItemInfo, View view) {
        if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0 && !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder())) {
            DialogHelper.showDeliveryBreakupPopup(tvItemInfo,
                    PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder(),
                    amount.getDeliveryBreakup(), PrefManager.getInstance().isArabic());
        } else if (!CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getDeliveryFeeBreakup())) {
            DialogHelper.showDpodPopup(tvItemInfo, PrefManager.getInstance().getDeliveryFeeBreakup());
        }
        listener.onAmountSelected(amount);
    }

    public final void showSavingsInfo(AppCompatImageView infoSavings, Amount amount, View view) {
        DialogHelper.showSmallOrderFeeAmountPopup(infoSavings, subTotalAmount, amount.getBannerAmount());
    }
}
