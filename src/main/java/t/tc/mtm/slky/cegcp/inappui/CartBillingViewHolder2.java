/*
 * Renders a cart's billing amounts as rows inside the item's LinearLayout, inflating one row per
 * amount. Each row is labelled through a country-specific map from amount type to display text.
 * The TOTAL row can carry a VAT line, and exclusive-tax rows with sub-taxes get an info icon that
 * opens a taxes popup. Discounts and subtracted amounts are shown with a minus sign in their own
 * colour, and the listener is told whenever the VAT line is hidden.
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
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import app.shared.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.CartBilling;

import java.util.HashMap;
import java.util.List;

public class CartBillingViewHolder2  extends RecyclerView.ViewHolder {
    public String currencySymbol = CurrencyFormatter.Companion.buildCurrencySpan().toString();
    public CartBillingListener listener;


    public CartBillingViewHolder2(View itemView, CartBillingListener listener) {
        super(itemView);
        this.listener=listener;
    }

    public void bindBilling(CartBilling cartBilling, List<Object> objects) {
        // Rows are appended below, so rows from a previous bind of this recycled holder must be
        // cleared first.
        if(((LinearLayout)itemView).getChildCount()>0){
            ((LinearLayout)itemView).removeAllViews();
        }
        // Hides the whole block when there are no amounts; the loop then adds nothing.
        itemView.setVisibility(cartBilling.getBillingAmounts().size() == 0 ? View.GONE : View.VISIBLE);
        // Without a label map from the country constants, no rows are built at all and the cleared
        // layout stays empty.
        HashMap<String,String> hashMap = AppUtils.getCountryConstants() != null
                && AppUtils.getCountryConstants().getCartAmountHashmap() != null ? AppUtils.getCountryConstants().getCartAmountHashmap(): null;
        if(hashMap!=null) {
            // Adds a localized label for the app-exclusive discount type so that getLabel resolves
            // it like the other types.
            hashMap.put("APP_EXCLUSIVE_DISCOUNT", itemView.getContext().getString(R.string.app_exclusive_discount));
            for (Amount amount : cartBilling.getBillingAmounts()) {
                View rowView;
                if(amount.getType().equalsIgnoreCase("TOTAL")){

                    rowView= LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing_total,(LinearLayout)itemView,false);
                    AppCompatTextView tv_vat_info = rowView.findViewById(R.id.tv_vat_info);

                    // The VAT line appears only when the VAT preference equals 1 and the cart
                    // carries a VAT amount. It is formatted from the VAT type's label, an empty
                    // middle argument and the price, then prefixed with the currency span.
                    if(PrefManager.getInstance().getVatEnabled()==1 && cartBilling.getVat() != null) {
                       tv_vat_info.setVisibility(View.VISIBLE);
                       String vat = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.vat_format),
                               getLabel(hashMap, cartBilling.getVat().getType()), "", CartSpanUtils.formatPriceFloat(cartBilling.getVat().getAmount())).trim();
                       tv_vat_info.setText(TextUtils.concat(CurrencyFormatter.Companion.buildCurrencySpan()," ",vat));
                   } else{
                        tv_vat_info.setVisibility(View.GONE);
                        // onVatHidden fires on each bind of a TOTAL row whose VAT line is hidden,
                        // and never for other rows.
                        listener.onVatHidden();

                    }
                }else{
                    rowView= LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_single_item_cart_billing,(LinearLayout)itemView,false);
                }
                TextView tv_item_info = rowView.findViewById(R.id.tv_item_info);
                TextView tv_item_amount =rowView.findViewById(R.id.tv_item_amount);

                // The tax icon appears only for EXCLUSIVE_TAX rows with a non-empty sub-tax list;
                // a click passes the row's label view, the amount and the map to showTaxInfo.
                if(amount.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amount.getSubTaxList()!=null && amount.getSubTaxList().size()>0){
                    AppCompatImageView ic_tax_info=rowView.findViewById(R.id.ic_tax_info);
                    ic_tax_info.setVisibility(View.VISIBLE);
                    ic_tax_info.setOnClickListener(v -> {

                        showTaxInfo(tv_item_info,amount,hashMap,v);
                    });

                }

                tv_item_info.setText(getLabel(hashMap, amount.getType()));

                // This match is case-sensitive, unlike the TOTAL and EXCLUSIVE_TAX checks above.
                boolean isDiscountItem = "APP_EXCLUSIVE_DISCOUNT".equals(amount.getType());
                if(isDiscountItem){
                    // Discounts are shown with a '-' sign in a fixed green colour.
                    tv_item_amount.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceWithSign(amount.getAmount(),'-')));
                    tv_item_amount.setTextColor(Color.parseColor("#4AB26F"));
                }
                else {
                    // All other amounts go through the price format with an empty prefix.
                    tv_item_amount.setText(AppUtils.fillPlaceholders(tv_item_amount.getContext().getString(R.string.format_product_price), "", CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(amount.getAmount()))));
                }
                // This runs after the default text is set, so a subtract action overwrites that
                // text with a "- " prefix and the coupon colour. Discount rows skip it and keep
                // the text set above.
                if(!isDiscountItem && amount.getAction().equalsIgnoreCase("subtract")) {
                    tv_item_amount.setText(AppUtils.fillPlaceholders(tv_item_amount.getContext().getString(R.string.format_product_price), "- ", CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(amount.getAmount()))));
                    tv_item_amount.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_coupon_apply));
                }

                ((LinearLayout)itemView).addView(rowView);

            }
        }
    }



    /**
     * Returns the mapped label for a key, or the key itself when the map is null or has no entry;
     * for example, "TOTAL" with no mapping displays as "TOTAL".
     */
    public String getLabel(HashMap<String,String> hashMap,String keyLabel){
        if(hashMap!=null) {
            String label = hashMap.get(keyLabel);
            if (label != null) {
                keyLabel = label;
            }
        }
        return keyLabel;
    }

    /**
     * Opens the taxes popup anchored on the row's label view, with the amount's sub-taxes and its
     * resolved label; the clicked view is not passed on.
     */
    public final void showTaxInfo(TextView tv_item_info, Amount amount, HashMap hashMap, View view) {

        DialogHelper.showTaxesPopup(tv_item_info,amount.getSubTaxList(), hashMap, getLabel(hashMap,amount.getType()),true);

    }

    /**
     * Callbacks to the host; of these, only onVatHidden is called by this holder.
     */
    public interface CartBillingListener{
        void onItemClicked(View targetView, View taxIcon);
        void onAmountSelected(Amount sellectedAmount);

        void onVatHidden();
    }
}
