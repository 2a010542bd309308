/*
 * Shows a web page, or a PDF through an online document viewer, inside a child WebViewFragment
 * under a toolbar with a title and a back button. onAttach requires the host activity to implement
 * PageHost. onCreateView then reads the title and URL arguments, binds the views, sets the layout
 * direction and creates the view model, and only after that loads the content, because loading
 * needs the view model's headers. Status callbacks from the page show and hide the progress
 * dialog.
 */
package com.sydevan.me.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.CartSpanUtils;
import com.solmeno.R;
import com.torlevex.webview.model.WebViewLoader;

import java.util.HashMap;

import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.PaymentCallback;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.StatusListener;
import app.core.shared.common.base.inappui.WebViewEvents;
import t.tc.mtm.slky.cegcp.inappui.WebViewFragment;

public class StaticPageFragment extends BaseFragment implements StatusListener, PaymentCallback {

    /**
     * Set in onAttach; the back button calls it.
     */
    public PageHost host;
    public HomeViewModel viewModel;
    public Unbinder unbinder;
    public String url;
    public String title;
    @BindView(R.id.cl_static_container)
    ConstraintLayout clStaticContainer;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment StaticPageFragment.
     */
    public static StaticPageFragment newInstance(String title, String url) {
        // The keys written here must match the ones onCreateView reads.
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        StaticPageFragment fragment = new StaticPageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(com.hardees.uae.R.layout.fragment_static_page, container, false);
        // A missing argument leaves url or title null; a null url skips the PDF check and goes to
        // the web view.
        if (getArguments() != null) {
            if (getArguments().containsKey("url")) {
                url = getArguments().getString("url");
            }
            if (getArguments().containsKey("title")) {
                title = getArguments().getString("title");
            }
        }
        ((BaseActivity2) requireActivity()).registerDeviceToken(PrefManager.getInstance().getRegion());
        unbinder = ButterKnife.bind(this, view);
        // Binding must come before this line, which uses the container. The layout is
        // right-to-left when the stored region differs from the current language code (compared
        // case-insensitively), and left-to-right when they match.
        clStaticContainer.setLayoutDirection(
                (!PrefManager.getInstance().getRegion()
                        .equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) ?
                        View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        setupViewModelAndObservers();
        // A null or blank title leaves the toolbar text as the layout sets it.
        if (!CartSpanUtils.isNullOrBlank(title))
            tvToolbarTitle.setText(title);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showChildFragment(int frameId, WebViewFragment fragment, String className) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The enter animation plays when the page is added and the exit animation when it is
        // popped; the other transitions have none.
        ft.setCustomAnimations(com.pelrolia.sdk.R.anim.enter_animation, 0, 0, com.pelrolia.sdk.R.anim.exit_animation);
        ft.add(frameId, fragment, className);
        // The page is added rather than replaced and put on the back stack, so a back press pops
        // it.
        ft.addToBackStack(null);
        ft.commit();
    }


    private void loadContent() {
        // A page already restored by the child manager is kept instead of adding another one.
        if (getChildFragmentManager().findFragmentById(com.hardees.uae.R.id.webviewContainer) != null) {
            return;
        }
        // The check is case-sensitive, so a URL ending in ".PDF" goes to the plain web view.
        if (url != null && url.endsWith(".pdf")) {
            showPdfViewer(url);
        } else {
            // The cast requires buildHeaders to return a HashMap; the same headers go with the PDF
            // viewer page.
            WebViewLoader loader = new WebViewLoader(url, (HashMap<String, String>) viewModel.buildHeaders(), false, "", "");
            showChildFragment(com.hardees.uae.R.id.webviewContainer,
                    WebViewFragment.Factory.newInstance(loader), WebViewFragment.class.getSimpleName());
        }
    }

    private void setupViewModelAndObservers() {
        SessionViewModelFactory factory = new SessionViewModelFactory(new HomePresenter(AppContainer.getInstance()));
        viewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
        viewModel.fireScreenViewCustomEvent(StaticPageFragment.class.getSimpleName());
        loadContent();
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                host.onBackClicked();
                break;
        }
    }

    @Override
    public void onPaymentResult(boolean success, String message) {

    }

    public final void showPdfViewer(String url) {
        // Show PDF viewer
        clStaticContainer.findViewById(com.hardees.uae.R.id.webviewContainer).setVisibility(View.VISIBLE);

        // The file address is added as a query parameter of a document viewer page, so the PDF
        // opens in the same web view.
        String pdfUrl = "https://docs.google.com/gview?embedded=true&url=" + url;
        WebViewLoader loader = new WebViewLoader(pdfUrl, (HashMap<String, String>) viewModel.buildHeaders(), false, "", "");
        showChildFragment(com.hardees.uae.R.id.webviewContainer,
                WebViewFragment.Factory.newInstance(loader), "PdfViewerFragment");

    }

    @Override
    public void onStatusChanged(int viewState) {
        // Only the done and loading states change the dialog; any other state leaves it as it is.
        if (viewState == WebViewEvents.done()) {
            hideProgressDialog();
        } else if (viewState == WebViewEvents.loading())
            showProgressDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement PageHost stops the attach with an
        // IllegalStateException.
        if (context instanceof PageHost) {
            host = (PageHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(
                    com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }


    public interface PageHost extends BaseHost {
        void onBackClicked();
    }
}
