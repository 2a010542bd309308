/*
 * Shows one web page in a WebView under a localized toolbar, with a back button that hands
 * navigation to the host activity. A caller builds it through newInstance, which stores the URL in
 * the arguments. onCreate reads the URL back into webLink, and onViewCreated configures the
 * WebView before loading it. The hosting activity must implement ContactLessWebHost, which
 * onAttach checks. It must also be a LanguageActivity, because onViewCreated casts to it. The
 * nested client keeps link clicks inside the same WebView and logs load errors.
 */
package com.sydevan.me.ui.home.contactless;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.hardees.uae.R;

import app.shared.AddressRepository;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.BaseFragment;
import app.shared.BaseFragmentListener;
import app.shared.ContactLessRepository;
import app.shared.HomeViewModel;
import app.shared.LanguageActivity;
import app.shared.LanguageConfig;
import app.shared.Logger;
import androidx.lifecycle.ViewModelProvider;

public class ContactLessWebFrament extends BaseFragment {

    /**
     * Set in onAttach to the hosting activity and used by the back-button handler.
     */
    public ContactLessWebFrament.ContactLessWebHost host;

    /**
     * Log tag for the nested client; it is static so that the static nested class can reach it.
     */
    public static String TAG = "Web";

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.wv)
    public WebView webview;

    @BindView(R.id.cl_static_container)
    public ConstraintLayout clStaticContainer;

    /**
     * URL to load, read from the "web_link" argument in onCreate; it stays null if no arguments
     * were set.
     */
    public String webLink;

    public ContactLessWebFrament() {
        // Required empty public constructor
    }


    /**
     * The URL goes into the arguments bundle rather than a field so it survives the system
     * recreating the fragment, which it does through the empty constructor.
     */
    public static ContactLessWebFrament newInstance(String webLink) {
        ContactLessWebFrament fragment = new ContactLessWebFrament();
        Bundle args = new Bundle();
        args.putString("web_link", webLink);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the activity cannot handle navigateBack, rather than at the
        // first back tap.
        if (context instanceof ContactLessWebHost) {
            host = (ContactLessWebFrament.ContactLessWebHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            webLink = getArguments().getString("web_link");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_contactless_webview, container, false);
        // Fills the @BindView fields from root; they are null until this runs, so onViewCreated
        // depends on it.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the saved locale key to the activity; the cast requires the host to be a
        // LanguageActivity.
        if (getActivity() != null)
            ((LanguageActivity) getActivity()).applyLocale(AppPreferences.getInstance().getLocaleKey());
        tvToolbarTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.contact_less_delivery));
        if (getActivity() != null)
            ((LanguageActivity) getActivity()).applyLocale(AppPreferences.getInstance().getLocaleKey());
        webview.setWebViewClient(new WebViewClient());
        // Lays out the container left-to-right only when the saved locale equals the default
        // locale, ignoring case; any other locale key gets right-to-left.
        clStaticContainer.setLayoutDirection(AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getDefaultLocale()) ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
        // JavaScript and DOM storage are both off by default in WebView, so the page gets them
        // only through these two settings.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        ContactLessWebViewClient webClient = new ContactLessWebViewClient();
        // Replaces the plain client set above, so only ContactLessWebViewClient's callbacks take
        // effect.
        webview.setWebViewClient(webClient);
        setupViewModelAndObservers();

        // Loading comes last, after the client and settings are in place, so the first navigation
        // already uses them.
        webview.loadUrl(webLink);
    }



    /**
     * Builds the repository chain, with ContactLessRepository serving as the ViewModelProvider
     * factory, and obtains a HomeViewModel scoped to this fragment; the instance is kept only in a
     * local.
     */
    public final void setupViewModelAndObservers() {
        AddressRepository addressRepository = new AddressRepository(AppContainer.getInstance());
        ContactLessRepository contactLessRepository = new ContactLessRepository(addressRepository);
        HomeViewModel homeViewModel = new ViewModelProvider(this, contactLessRepository).get(HomeViewModel.class);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Delegates to the host set in onAttach.
        host.navigateBack();
    }

    public interface ContactLessWebHost extends BaseFragmentListener {

    }

    /**
     * Static, so it holds no reference to the fragment; it logs through the shared TAG.
     */
    public static class ContactLessWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            Logger.log(TAG, "onReceivedError: " + error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);

            Logger.log(TAG, "onReceivedError: " + errorResponse);
        }

        /**
         * The base implementation cancels the load on a certificate error; the error is then
         * logged.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);

            Logger.log(TAG, "onReceivedError: " + error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.log(TAG, "onReceivedError: " + url);
            view.loadUrl(url);
            return true;
        }
    }
}
