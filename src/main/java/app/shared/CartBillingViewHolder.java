/*
 * Rebuilds a vertical list of billing rows inside the item's LinearLayout each time a CartBilling
 * is bound. Each Amount gets either the total layout or the regular row layout. Row labels come
 * from the current country's cart-amount map, and prices are formatted with the stored currency.
 * The listener is told when VAT is hidden, when a discount row's views exist, and when a shipping
 * info icon is tapped. All the work happens in bindBilling.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CartBilling;
import com.hardees.uae.R;

import t.tc.mtm.slky.cegcp.inappui.CartBillingViewHolder2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CartBillingViewHolder extends CartBillingViewHolder2 {

    public CartBillingViewHolder(View view, CartBillingViewHolder2.CartBillingListener listener) {
        super(view, listener);
    }

    @Override
    public void bindBilling(CartBilling item,  List<Object> payloads) {
        // Rows are added on every bind, so earlier children must be removed first or rebinding
        // would stack duplicate rows.
        if (((LinearLayout) itemView).getChildCount() > 0) {
            ((LinearLayout) itemView).removeAllViews();
        }
        // An empty amount list collapses the whole block; this runs before the early return, so
        // visibility is set even when labels are unavailable.
        itemView.setVisibility(item.getBillingAmounts().size() == 0 ? View.GONE : View.VISIBLE);
        // Without the label map no rows are built, leaving the container cleared.
        if (AppUtils2.getCurrentCountryConstants() == null || AppUtils2.getCurrentCountryConstants().getCartAmountHashmap() == null) {
            return;
        }
        HashMap<String, String> map = AppUtils2.getCurrentCountryConstants().getCartAmountHashmap();
        for (Amount amount : item.getBillingAmounts()) {
            ConstraintLayout crlstrikePrice = null;
            AppCompatTextView txtStrikeAmount;
            // Shadows the holder's field; this.itemView below is the container, and itemView is
            // the freshly inflated row.
            View itemView;
            // A TOTAL row uses its own layout with a VAT line and has no strike-price views, so
            // both strike references stay null for it.
            if(amount.getType().equalsIgnoreCase("TOTAL")){
                itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing_total, (LinearLayout) this.itemView, false);
                AppCompatTextView txtVatInfo = itemView.findViewById(R.id.tv_vat_info);
                if(AppPreferences.getInstance().isVatEnabled()){
                    txtVatInfo.setVisibility(View.VISIBLE);
                    txtVatInfo.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.vat_format), getLabel(map, item.getVat().getType()), AppPreferences.getInstance().getCurrency(), StringUtils.formatFloatPrice(item.getVat().getAmount())));
                }else{
                    txtVatInfo.setVisibility(View.GONE);
                    // The listener hears that VAT is hidden on each bind of a total row.
                    listener.onVatHidden();
                }
                txtStrikeAmount = null;
            }else{
                itemView = LayoutInflater.from(this.itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing, (LinearLayout) this.itemView, false);
                crlstrikePrice = itemView.findViewById(R.id.rl_strike_price);
                txtStrikeAmount = itemView.findViewById(R.id.tv_strike_amount);
            }
            TextView txtLabel = itemView.findViewById(R.id.tv_item_info);
            TextView txtAmount = itemView.findViewById(R.id.tv_item_amount);

            if (amount.getType().equalsIgnoreCase("SHIPPING")) {
                // Only regular rows have strike views. A shipping amount of 5 with a strike-out
                // amount of 10 shows the old price, while 10 against 10 hides it; INVISIBLE keeps
                // the row's spacing.
                if( crlstrikePrice != null && txtStrikeAmount!= null){
                    if (amount.getAmount() < amount.getStrikeOutAmount()) {
                        crlstrikePrice.setVisibility(View.VISIBLE);
                        String formattedNumber = String.format("", StringUtils.formatFloatPrice(amount.getStrikeOutAmount()), AppPreferences.getInstance().getCurrency());
                        txtStrikeAmount.setText(formattedNumber);
                    }else{
                        crlstrikePrice.setVisibility(View.INVISIBLE);
                    }
                }else if(crlstrikePrice != null){
                    crlstrikePrice.setVisibility(View.INVISIBLE);
                }
                AppCompatImageView taxInfo = itemView.findViewById(R.id.ic_tax_info);
                if(AppPreferences.getInstance().isDynamicDeliveryTextEnabled()) {
                    taxInfo.setVisibility(View.VISIBLE);
                    // On tap, the itemized popup is used when the breakup list is non-empty and
                    // its placeholder text is set. Otherwise the plain breakup text is shown if
                    // present, and the listener hears the tap in either case.
                    taxInfo.setOnClickListener(view -> {
                        if (amount.getDeliveryBreakup()!=null && amount.getDeliveryBreakup().size() > 0 && !StringUtils.isBlank(AppPreferences.getInstance().getDeliveryFeeBreakupPlaceholder())) {
                            DialogHelper.showDpodBreakupPopup(txtLabel, AppPreferences.getInstance().getDeliveryFeeBreakupPlaceholder(),amount.getDeliveryBreakup(), AppPreferences.getInstance().isArabicLocale());

                        } else if (!StringUtils.isBlank(AppPreferences.getInstance().getDeliveryFeeBreakup())) {
                            DialogHelper.showDpodPopup(txtLabel, AppPreferences.getInstance().getDeliveryFeeBreakup());

                        }
                        listener.onAmountSelected(amount);
                    });
                }else{
                    taxInfo.setVisibility(View.GONE);
                }
            }
            txtLabel.setText(getLabel(map, amount.getType()));
            txtAmount.setText(String.format(Locale.ENGLISH, txtAmount.getContext().getString(R.string.format_product_price), "", StringUtils.formatFloatPrice(amount.getAmount()), AppPreferences.getInstance().getCurrency()));
            // Discount rows hand their label and info icon to the listener, which can attach its
            // own behavior.
            if (amount.getType().equalsIgnoreCase("DISCOUNT")){
                AppCompatImageView taxInfo = itemView.findViewById(R.id.ic_tax_info);
                listener.onItemClicked(txtLabel, taxInfo);
            }
            // Amounts with a subtract action keep the same price text but take the coupon color.
            if (amount.getAction().equalsIgnoreCase("subtract")) {
                txtAmount.setText(String.format(Locale.ENGLISH, txtAmount.getContext().getString(R.string.format_product_price), "", StringUtils.formatFloatPrice(amount.getAmount()), AppPreferences.getInstance().getCurrency()));
                txtAmount.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_coupon_apply));
            }

            ((LinearLayout) this.itemView).addView(itemView);
        }
    }
}
