/*
 * Shows one brand's partner web page inside the screen. newInstance stores the brand code in the
 * arguments, and onAttach requires the host to implement PartnerBrandsListener. onCreateView loads
 * the stored partner brand address with the code added as a brand query parameter, and the back
 * button hands control back to the host.
 */
package app.core.common.shared.platform.inappui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hardees.uae.R;
import com.solmeno.common.preference.SolmeNoPrefManager;

import app.shared.BaseFragment;

/**
 * The partner programme's brands page (from the partner config) for one brand code.
 */
public class PartnerBrandsFragment extends BaseFragment {

    public PartnerBrandsListener listener;

    public static PartnerBrandsFragment newInstance(String brandCode) {
        Bundle bundle = new Bundle();
        bundle.putString("brand", brandCode);
        PartnerBrandsFragment fragment = new PartnerBrandsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PartnerBrandsListener) {
            listener = (PartnerBrandsListener) context;
        } else {
            // A host without the listener interface fails here at attach time rather than later,
            // when the back button is tapped.
            throw new IllegalStateException("Host must imp");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner_brands, container, false);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> listener.onBackPressed());
        WebView webView = view.findViewById(R.id.wv_partner_brands);
        webView.setWebViewClient(new WebViewClient());
        String brand = getArguments() != null ? getArguments().getString("brand") : null;
        String url = SolmeNoPrefManager.INSTANCE.getPartnerBrandUrl();
        // When the stored address is empty, nothing is loaded and the web view stays blank.
        if (!url.isEmpty()) {
            // An address that already has a '?' gets the parameter joined with '&', and one
            // without gets '?'. For example, code 12 becomes "?brand=12" or "&brand=12"; with no
            // code, the address loads unchanged.
            webView.loadUrl(brand == null ? url : url + (url.contains("?") ? "&" : "?") + "brand=" + brand);
        }
        return view;
    }

    public interface PartnerBrandsListener {
        void onBackPressed();
    }
}
