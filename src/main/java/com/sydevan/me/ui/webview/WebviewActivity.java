/*
 * Hosts a payment web page in a WebViewFragment and reports the outcome to the calling screen as
 * an activity result. onCreate reads the payment URL, order id and loyalty earning from the
 * launching intent and builds a HomeViewModel. It then adds the fragment, loading that URL with
 * the view model's headers and the configured success and failure URLs. The fragment reports back
 * through PaymentCallback and StatusListener: status codes toggle the background loader, and a
 * payment result ends the activity with the order data. Back presses, from the toolbar or the
 * system, open a cancel-transaction dialog instead of closing directly.
 */
package com.sydevan.me.ui.webview;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.ConfigModel;
import com.torlevex.webview.model.WebViewLoader;

import java.util.HashMap;

import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.PaymentCallback;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.StatusListener;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.core.shared.common.base.inappui.WebViewEvents;
import t.tc.mtm.slky.cegcp.inappui.WebViewFragment;

public class WebviewActivity extends BaseActivity2 implements PaymentCallback, StatusListener {
    /**
     * This field and webViewModel are both fetched from this activity's ViewModelProvider under
     * the HomeViewModel class key, so they resolve to the same instance. A factory is used only
     * when that instance is first created.
     */
    public HomeViewModel viewModel;
    public HomeViewModel webViewModel;
    /**
     * Read from the launching intent's extras; each stays null when its extra is missing. orderId
     * is sent back in every result intent.
     */
    public String noonpayUrl, orderId;
    /**
     * Bundle.getFloat yields 0 when the extra is absent; the value is returned unchanged with the
     * payment result.
     */
    public float loyaltyPotentialEarning;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    public boolean isFirstLoad = true;

    private void initViewModel() {
        SessionViewModelFactory factory = new SessionViewModelFactory(new HomePresenter(AppContainer.getInstance()));
        webViewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
    }

    @Override
    public void initView() {
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initViewModel();
        // Binding must follow setContentView so the annotated views exist in the inflated layout.
        // It must also come before the ivBack listener is set below, which would otherwise
        // dereference a null field.
        ButterKnife.bind(this);
        setThemeColorSilently(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), true);

        // Extras are read before showPaymentFragment runs, since the loader is built from
        // noonpayUrl.
        if (getIntent() != null && getIntent().getExtras() != null) {
            noonpayUrl = getIntent().getExtras().getString("noonpayUrl");
            orderId = getIntent().getExtras().getString("orderId");
            loyaltyPotentialEarning = getIntent().getExtras().getFloat("LOYALTY_POTENTIAL_EARNING");
        }

        registerDeviceToken(PrefManager.getInstance().getRegion());
        ivBack.setOnClickListener(this::onBackClicked);

        // Initialize HomeViewModel with factory
        SessionViewModelFactory factory = new SessionViewModelFactory(new HomePresenter(AppContainer.getInstance()));
        viewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);

        // Runs last because it needs the extras read above and viewModel for the request headers.
        showPaymentFragment();
    }

    /**
     * Places a WebViewFragment into the specified container in a single fragment transaction
     * with custom animations.
     *
     * @param containerId the resource ID of the container view
     * @param fragment    the WebViewFragment to show
     * @param tag         the tag to associate with the fragment in FragmentManager
     */
    public void addFragment( int containerId, WebViewFragment fragment, String tag) {
        // commit schedules the transaction asynchronously, so the fragment attaches after this
        // call returns. The same tag names both the fragment and its back-stack entry.
        // enter_animation plays on add and exit_animation on pop; the two zero arguments leave the
        // other transitions unanimated.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Set custom animations for fragment transition
        fragmentTransaction.setCustomAnimations(
                com.pelrolia.sdk.R.anim.enter_animation,
                0,
                0,
                com.pelrolia.sdk.R.anim.exit_animation
        );
        fragmentTransaction.add(containerId, fragment, tag);
        fragmentTransaction.addToBackStack(tag);
        fragmentTransaction.commit();
    }
    /**
     * When the cache manager, its config or the config model is missing, nothing is added to the
     * container.
     */
    public final void showPaymentFragment() {
        ConfigModel configModel = AppContainer.getInstance().getCacheManager() != null && AppContainer.getInstance().getCacheManager().getConfig() != null
                ? AppContainer.getInstance().getCacheManager().getConfig().getConfigModel()
                : null;
        if (configModel != null) {
            // The cast requires buildHeaders to return a HashMap at runtime.
            WebViewLoader loader =
                    new WebViewLoader(
                            noonpayUrl,
                            (HashMap<String, String>)viewModel.buildHeaders(),
                            true,
                            configModel.getPaymentSuccessUrl(),
                            configModel.getPaymentFailureUrl()
                    );

            addFragment(R.id.webviewContainer,
                    WebViewFragment.Factory.newInstance(loader),
                    WebViewFragment.class.getSimpleName());
        }
    }

    /**
     * Used when the user confirms cancelling. It returns only the order id under the fixed result
     * code 10625, without the isPaymentSucess flag that onPaymentResult sets.
     */
    public void finishWithOrderId() {
        Intent intent = new Intent();
        intent.putExtra("orderId", orderId);
        setResult(10625, intent);
        finishAfterTransition();
    }

    @Override
    public void onPaymentResult(boolean isSuccess, String message) {
        // Both branches build the same extras and result code; only isPaymentSucess differs, 1 on
        // success and 0 otherwise. The message goes under paymentFailureMessage in either case.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("isPaymentSucess", 1);
            intent.putExtra("paymentFailureMessage", message);
            intent.putExtra("LOYALTY_POTENTIAL_EARNING", loyaltyPotentialEarning);
            setResult(WebViewEvents.INSTANCE.getResultCode(), intent);
            finishAfterTransition();
        } else {
            Intent intent = new Intent();
            intent.putExtra("orderId", orderId);
            intent.putExtra("isPaymentSucess", 0);
            intent.putExtra("paymentFailureMessage", message);
            intent.putExtra("LOYALTY_POTENTIAL_EARNING", loyaltyPotentialEarning);
            setResult(WebViewEvents.INSTANCE.getResultCode(), intent);
            finishAfterTransition();
        }
    }

    @Override
    public void onStatusChanged(int statusCode) {
        // Done, failed and pending all hide the background loader, loading shows it, and any other
        // code is ignored.
        if(statusCode == WebViewEvents.done()) {
            dismissBackgroundLoader();
        }else if(statusCode == WebViewEvents.failed()) {
            dismissBackgroundLoader();
        }else if(statusCode == WebViewEvents.pending()) {
            dismissBackgroundLoader();
        }else if(statusCode == WebViewEvents.loading()) {
            showBackgroundLoader();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so neither the system back button nor the toolbar
        // arrow pops the fragment back stack or closes the activity directly. The positive
        // button's handler is empty, leaving the payment page open, while the negative one
        // finishes with the order id.
        DialogHelper.showCancelTransactionDialog(this, new DialogHelper.ConfirmListener() {
            @Override
            public void onPositiveBtnClick() {
            }

            @Override
            public void onNegativeBtnClick() {
                finishWithOrderId();
            }
        });
    }
}
