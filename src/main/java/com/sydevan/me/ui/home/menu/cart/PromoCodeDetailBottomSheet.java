/*
 * Shows a bottom sheet with one promotional deal: its coupon code, a short description and HTML
 * terms. onCreate takes the Deal from the fragment arguments. setupDialog inflates the layout,
 * binds the views and then fills them through bindDealDetails, so the deal must already be set
 * when the dialog is built. Tapping the cross closes the sheet, and tapping the code copies it to
 * the clipboard.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.promotions.Deal;
import com.hardees.uae.R;

import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.BaseBottomSheetDialogFragment;
import app.shared.StringUtils;

public class PromoCodeDetailBottomSheet extends BaseBottomSheetDialogFragment {


    @BindView(R.id.iv_cross)
    public AppCompatImageView ivCross;
    @BindView(R.id.tv_coupon_code)
    public AppCompatTextView tvCouponCode;
    @BindView(R.id.wv_promo_terms)
    public WebView wvPromoTerms;
    @BindView(R.id.tv_coupon_desc)
    public AppCompatTextView tvCouponDesc;
    public Deal deal;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Deal must be supplied under the "data" argument key, since bindDealDetails uses it
        // directly.
        deal = getArguments().getParcelable("data");
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.coupon_detail_bottomsheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The host activity must implement BottomSheetHost or this cast fails; it receives the
        // stored locale key.
        if (getActivity() != null) {
            ((BottomSheetHost) getActivity()).setLocaleKey(AppPreferences.getInstance().getLocaleKey());
        }
        bindDealDetails();
    }

    public final void bindDealDetails() {

        // Formats the localized label with the coupon code, then highlights that code inside it in
        // black at 1.2 times size.
        tvCouponCode.setText(AppUtils.highlightSubstring(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.promo_code_label), deal.getCouponCode()), deal.getCouponCode(), R.color.black,
                1.2F, App.getAppContext()));
        tvCouponDesc.setText(deal.getShortDesc());

        if (!StringUtils.isBlank(deal.getTemsAndConds())) {
            // Encoding to base64 and passing "base64" as the encoding makes the WebView decode the
            // markup rather than read it as URL-encoded text; blank terms leave the WebView empty.
            String base64Enc = Base64.encodeToString(deal.getTemsAndConds().getBytes(), Base64.NO_PADDING);
            wvPromoTerms.loadData(base64Enc, "text/html", "base64");
        }
    }


    @OnClick({R.id.iv_cross, R.id.tv_coupon_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cross:
                dismiss();
                break;

            case R.id.tv_coupon_code:
                // Removes the promo_code_copy text from the shown label so only the rest is
                // copied.
                AppUtils.copyToClipboard(getString(R.string.promo_code), tvCouponCode.getText().toString().replace(getString(R.string.promo_code_copy), ""), App.getAppContext());
                Toast.makeText(App.getAppContext(), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();

                break;

        }
    }


    /**
     * The host activity: the sheet hands it the current locale key when it is set up.
     */
    public interface BottomSheetHost {
        void setLocaleKey(String localeKey);
    }
}
