/*
 * Builds the sliding side-menu screen shared by concrete subclasses, which supply a custom layout
 * id and a close callback. onCreateView inflates the frame and overlay, adds the subclass layout
 * and binds the views. It then gets the activity-scoped HomeViewModel, builds the menu list and
 * fills in user and country data. Taps on the header, footer and menu rows first collapse the menu
 * instantly, then go to the hosting activity through SideMenuHost, which onAttach requires.
 * openMenu and closeMenu animate the frame, overlay and inner container together, and menuOpen
 * records which state was last requested. User data from the view model also feeds Crashlytics and
 * Firebase Analytics, including an advertising id fetched off the main thread.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.presentation.common.callback.loyaltyFailureDialogListener;
import com.pelrolia.sdk.presentation.common.utils.LoyaltyDialogUtils;
import com.sydevan.me.data.model.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.sydevan.me.data.model.UserModel;

import java.util.Arrays;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.common.module.shared.core.support.BaseActivity;
import app.shared.BaseFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.NetworkUtils;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.sydevan.me.data.model.MultiProfileData;

/**
 * Subclasses supply getLayoutResId and onMenuClosed. Row taps arrive here through
 * MenuItemClickListener.
 */
public abstract class SideMenuBaseFragment extends BaseFragment implements SideMenuAdapter.MenuItemClickListener {

    @BindView(R.id.iv_notification)
    protected AppCompatImageView ivNotification;
    @BindView(R.id.tv_image)
    AppCompatTextView tvImage;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_phone)
    AppCompatTextView tvPhone;
    @BindView(R.id.tv_country_name)
    AppCompatTextView tvCountryName;
    @BindView(R.id.tv_change)
    AppCompatTextView tvChange;
    @BindView(R.id.iv_flag)
    AppCompatImageView ivFlag;
    @BindView(R.id.tv_contact)
    AppCompatTextView tvContact;
    @BindView(R.id.ll_rewards)
    protected LinearLayout llRewards;
    @BindView(R.id.rv_side_menu)
    protected RecyclerView rvSideMenu;
    @BindView(R.id.tv_language)
    protected AppCompatTextView tvLanguage;
    @BindView(R.id.fl_header)
    FrameLayout flHeader;
    @BindView(R.id.tv_login)
    AppCompatTextView tvLogin;
    @BindView(R.id.tv_version)
    AppCompatTextView tvVersion;
    @BindView(R.id.side_menu_container)
    FrameLayout sideMenuContainer;
    @BindView(R.id.rl_login)
    RelativeLayout rlLogin;
    @BindView(R.id.rl_guest_login)
    RelativeLayout rlGuestLogin;
    @BindView(com.pelrolia.sdk.R.id.tv_country)
    AppCompatTextView tvCountry;
    @BindView(com.pelrolia.sdk.R.id.iv_image)
    AppCompatImageView ivImage;
    @BindView(R.id.cl_side_menu_container)
    ConstraintLayout rlSideMenuContainer;
    @BindView(R.id.tv_footer)
    AppCompatImageView tvFooter;
    @BindView(R.id.tv_text)
    protected AppCompatTextView tvText;
    @BindView(R.id.tv_rewards_points)
    protected AppCompatTextView tvRewardsPoints;
    @BindView(R.id.lucky_draw_layout)
    protected ConstraintLayout luckyDrawLayout;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.v2)
    View v2;
    /**
     * Recreated on every setupMenu call, with this fragment as its click listener.
     */
    public SideMenuAdapter menuAdapter;
    public Activity activity;
    public SideMenuHost host;
    /**
     * Set by openMenu, and cleared by closeMenu and resetMenuAnimation. It is not read back from
     * the views.
     */
    public boolean menuOpen = false;

    /**
     * Set in onCreateView and cleared in onDestroyView. While it is null, the bound view fields
     * may be stale.
     */
    public Unbinder unbinder;
    /**
     * Full-size view shown over the content while the menu is open. It takes touches and closes
     * the menu when the finger lifts.
     */
    public View overlayView;
    /**
     * Container that receives the subclass layout in inflateCustomLayout, and is scaled and moved
     * by the open and close animations.
     */
    public FrameLayout sideMenuFrame;
    public ReviewCartDialog reviewCartDialog;
    public boolean isArabic = false;
    /**
     * Assigned in setupViewModelAndObservers. Click handlers and the animation methods depend on
     * it, so they need onCreateView to have run first.
     */
    public HomeViewModel viewModel;
    /**
     * Passed to openLoyaltyHome as it stands. No code here assigns it, so it keeps the boolean
     * default of false unless a subclass sets it.
     */
    public boolean rewardsEnabled;

    @OnClick({R.id.iv_notification, R.id.tv_language, R.id.tv_contact, R.id.ll_rewards, R.id.rl_guest_login, R.id.rl_login, R.id.lucky_draw_layout})
    public void onViewClicked(View view) {
        // Every header or footer click collapses the menu first, then runs its action.
        resetMenuAnimation();
        switch (view.getId()) {

            case R.id.iv_notification:
                AnalyticsTracker.instance.trackNotificationCentre("SideMenu");
                host.onEmptyAction();
                break;
            case R.id.tv_language:
                // Each tap adds a new observer on the returned LiveData, tied to the view
                // lifecycle, and the language is changed when a value arrives.
                viewModel.refreshMenuConfig().observe(getViewLifecycleOwner(), new Observer<Event<MenuConfigModel>>() {
                    @Override
                    public void onChanged(Event<MenuConfigModel> event) {
                        // Toggle rule: if the stored region equals the current language code, the
                        // Arabic code (getCountryCode) is passed; otherwise the language code is.
                        host.onLanguageSelected(PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? LocaleManager.Companion.getInstance().getCountryCode() : LocaleManager.Companion.getInstance().getLanguageCode());
                    }
                });
                break;
            case R.id.tv_contact:
                host.onContactClicked("SideMenu");

                break;

            case R.id.ll_rewards:

                // A non-blank session token opens the loyalty home. Otherwise the dialog shown
                // depends on whether a stored phone number has a verified status of 1.
                if (!CartSpanUtils.isNullOrBlank(viewModel.getSessionToken())) {
                    host.openLoyaltyHome(rewardsEnabled, viewModel.getDeviceIdentifier());
                } else {

                    if (!PrefManager.getInstance().getPhone().isEmpty() && (PrefManager.getInstance().getPhoneVerifiedStatus() != 1)) {
                        showLoyaltyFailureDialog(getString(R.string.non_verified_phone), getString(R.string.please_verify_your_phone_number_to_enrol), getString(R.string.verify_phone));
                    } else {
                        showLoyaltyFailureDialog(getString(R.string.add_local_number_), getString(R.string.please_add_your_local_number_to_access_kfc_rewards), getString(R.string.add_number));
                    }
                }
              // Runs on all three rewards branches, including the ones that only show a failure
              // dialog.
              host.onRewardsOpened();
                break;
            case R.id.rl_guest_login:
                host.openOnBoarding();
                break;
            case R.id.rl_login:
                host.onLoginClicked();
                break;
            case R.id.lucky_draw_layout:
                // This is the last case, so it needs no break.
                host.onLuckyDrawClicked();
        }
    }

    /**
     * The empty string fills the dialog's fourth text slot. Only the positive button acts, sending
     * the user to login. Closing and the terms link do nothing.
     */
    public void showLoyaltyFailureDialog(String dailogTitle, String dailogMessage, String buttonText) {
        LoyaltyDialogUtils.INSTANCE.showFailureDialog(
                getActivity(), dailogTitle, dailogMessage, "", buttonText, false, false, new loyaltyFailureDialogListener() {
                    @Override
                    public void crossButtonClicked() {
                    }

                    @Override
                    public void positiveButtonClicked() {
                        host.onLoginClicked();
                    }

                    @Override
                    public void termsConditionClicked() {
                    }
                }
        );
    }

    public void updateRecyclerMargin() {
        // Returns early when views are not bound, because it can be called from visibility setters
        // outside the bound period.
        if (rvSideMenu == null) return;

        boolean loyaltyVisible = llRewards != null && llRewards.getVisibility() == View.VISIBLE;
        boolean luckyDrawVisible = luckyDrawLayout != null && luckyDrawLayout.getVisibility() == View.VISIBLE;
        // The rewards or lucky-draw block sits above the list and supplies the spacing, so the
        // list's own top gap is dropped when either is visible.
        boolean shouldRemoveTopMargin = loyaltyVisible || luckyDrawVisible;

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rvSideMenu.getLayoutParams();
        // Falls back to new full-width, wrap-content params if the list has none yet.
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        params.topMargin = shouldRemoveTopMargin
                ? 0
                : getResources().getDimensionPixelSize(R.dimen.side_menu_item_vertical_gap);

        rvSideMenu.setLayoutParams(params);
    }

    public void updateSupportButton() {
        // Returns early when views are not bound, because setupMenu and setupUserInfo both call
        // this.
        if (tvContact == null) {
            return;
        }
        // The chat-enabled preference picks both the label and the start icon.
        if (PrefManager.getInstance().isChatEnabled()) {
            tvContact.setText(R.string.chat_support);
            tvContact.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_chat_support, 0, 0, 0);
        } else {
            tvContact.setText(R.string.call_support);
            tvContact.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_supoort_call, 0, 0, 0);
        }
    }

    @Override
    public void onMenuItemSelected(int position, String title) {
        resetMenuAnimation();
        handleMenuOption(position, title);
    }

    /**
     * The action is chosen by index alone, and title is not read. Indices 5 to 7 do their
     * view-model step first, then need a network connection to open their screen. Without one,
     * they show a toast.
     */
    private void handleMenuOption(int position, String title) {
        switch (position) {
            case 0:
                viewModel.trackCarhopClicked();
                host.openCarhopHome();
                break;
            case 1:
                viewModel.trackOrdersClicked();
                host.openExplore();
                break;
            case 2:
                viewModel.trackOffersClicked();
                host.onCartAnimate(true, 0f, 0);
                break;
            case 3:
                viewModel.trackMenuClicked();
                host.onMenuOpened();
                break;
            case 4:
                host.onFavoritesClicked();
                break;
            case 5:
                viewModel.clearNotifications();
                if (NetworkUtils.isNetworkAvailable()) {
                    host.onOrdersOpened();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case 6:
                viewModel.clearSavedAddressPrefs();
                if (NetworkUtils.isNetworkAvailable()) {
                    host.onLoyaltyTabSelected(position);
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
            case 7:
                viewModel.resetLocation();
                if (NetworkUtils.isNetworkAvailable()) {
                    host.onTrackOrderClicked();
                } else {
                    showShortToast(getString(R.string.txt_no_internet));
                }
                break;
        }
    }

    /**
     * Point count is hidden each time visibility changes, so showRewardsPoints must be called
     * afterwards to show it.
     */
    public void setRewardsVisibility(int visibility) {
        llRewards.setVisibility(visibility);
        tvRewardsPoints.setVisibility(View.GONE);
        // Reads llRewards visibility, so it has to run after the setVisibility above.
        updateRecyclerMargin();
    }

    public void showRewardsPoints(int points) {
        // Zero or negative balances hide the count. Positive ones are drawn with a two-color
        // gradient shader on the text paint.
        if (points > 0) {
            tvRewardsPoints.setVisibility(View.VISIBLE);
            tvRewardsPoints.setText("" + points);
            Shader textShader = LoyaltyUtils.INSTANCE.setLinearGradientColor(tvRewardsPoints, new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")});
            tvRewardsPoints.getPaint().setShader(textShader);
        } else {
            tvRewardsPoints.setVisibility(View.GONE);
        }
    }

    /**
     * Exactly one of the guest row and the logged-in row is visible at a time. A signed-in (verified)
     * user's rewards row names the rewards; anyone else is asked to log in for them.
     */
    public void isUserLoggedIn(boolean Value) {
        // Uses ThemeResources, not the fragment's own resources, to get the rewards or login
        // label.
        tvText.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(Value ? com.pelrolia.sdk.R.string.hardees_rewards : R.string.login_to_unlock));
        if (Value) {
            rlGuestLogin.setVisibility(View.GONE);
            rlLogin.setVisibility(View.VISIBLE);
        } else {
            rlGuestLogin.setVisibility(View.VISIBLE);
            rlLogin.setVisibility(View.GONE);
        }
    }

    private void setupViewModelAndObservers() {
        // ViewModelProvider scoped to the activity returns the HomeViewModel instance kept for
        // that activity, so it is shared with anything else using the same scope.
        SessionViewModelFactory sessionViewModelFactory = new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
        viewModel = new ViewModelProvider(getActivity(), sessionViewModelFactory).get(HomeViewModel.class);
        // The label names the other language. setupMenu sets it again afterwards from string
        // resources.
        isArabic = viewModel.getLanguage().equalsIgnoreCase("Ar");
        if (isArabic) {
            tvLanguage.setText("English");
        } else {
            tvLanguage.setText("عربى");
        }
        // These observers use the fragment's view, not the fragment, as lifecycle owner.
        viewModel.getIsVerifiedLiveData().observe(getViewLifecycleOwner(), this::isUserLoggedIn);
        viewModel.getUserLiveData().observe(getViewLifecycleOwner(), user -> setUserProfileData(user));
        // These refresh calls run after the observers are registered, so their results reach
        // isUserLoggedIn and setUserProfileData.
        viewModel.refreshVerifiedState();
        viewModel.postUserId();
        viewModel.refreshUserDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement SideMenuHost. Otherwise attaching fails with an
        // IllegalStateException.
        if (context instanceof SideMenuHost) {
            host = (SideMenuHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast assumes the activity extends BaseActivity. inflateCustomLayout later uses this
        // field to get a layout inflater.
        activity = (BaseActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, Bundle savedInstanceState) {
        // The order below matters. inflateCustomLayout needs sideMenuFrame, binding must come
        // before the view model so observers can write into views, and setupMenu needs viewModel.
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);
        sideMenuFrame = view.findViewById(R.id.side_menu_container);
        overlayView = view.findViewById(R.id.overlay_view);
        // Tapping the overlay closes the menu.
        overlayView.setOnTouchListener((v, event) -> onOverlayTouch(v, event));
        inflateCustomLayout();
        unbinder = ButterKnife.bind(this, view);
        setupViewModelAndObservers();
        setupMenu();
        setupUserInfo();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check keeps a second onDestroyView from unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setVersionText();

    }

    private boolean onOverlayTouch(View v, MotionEvent event) {
        // Every touch on the overlay is consumed so nothing underneath gets it. Only ACTION_UP
        // closes the menu and notifies the subclass.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            closeMenu();
            onMenuClosed();
            return true;
        }
        return true;
    }

    public void closeMenu() {
        viewModel.resetSession();
        menuOpen = false;
        // Over 250 ms, returns the frame and overlay to full scale and no offset, then shrinks the
        // inner container back to its hidden state. The overlay is hidden at once, not at the end
        // of the animation.
        sideMenuFrame.animate().scaleY(1f).scaleX(1f).setDuration(250).translationX(0);
        overlayView.animate().scaleY(1f).scaleX(1f).setDuration(250).translationX(0);
        rlSideMenuContainer.animate().scaleX(1.3f).scaleY(1.3f).alpha(0.3f).setDuration(150);
        overlayView.setVisibility(View.GONE);
    }

    public void resetMenuAnimation() {
        viewModel.resetSession();
        menuOpen = false;
        // A duration of 0 snaps back without visible motion. The overlay's scale is set directly,
        // and the overlay is hidden.
        sideMenuFrame.animate().scaleY(1f).scaleX(1f).translationX(0).setDuration(0);
        // Moves the inner container to the same hidden state as closeMenu, but over 50 ms.
        rlSideMenuContainer.animate().scaleX(1.3f).scaleY(1.3f).alpha(0.3f).setDuration(50);
        overlayView.setScaleX(1f);
        overlayView.setScaleY(1f);
        overlayView.setVisibility(View.GONE);
    }

    abstract public void onMenuClosed();

    abstract public int getLayoutResId();

    /**
     * openMenu uses the same offset for the frame and the overlay, so they move together.
     */
    public final float getMenuOffsetX() {

        // Half the screen width, negated when the language equals the Arabic code. A
        // 1080 px wide screen gives 540 or -540.
        final float offsetX = (float) (getDisplayMetrics().widthPixels * 0.5);
        return viewModel.getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode()) ? offsetX * -1 : offsetX;
    }

    public void openMenu() {
        viewModel.clearTerms();
        menuOpen = true;
        // Shrinks the frame and overlay to 70% and moves them sideways over 250 ms. The inner
        // container fades and scales in after a 100 ms delay.
        sideMenuFrame.animate().scaleY(0.7f).scaleX(0.7f).setDuration(250).translationX(getMenuOffsetX());
        overlayView.animate().scaleY(0.7f).scaleX(0.7f).setDuration(250).translationX(getMenuOffsetX());
        rlSideMenuContainer.animate().setStartDelay(100).scaleX(1f).scaleY(1f).alpha(1f).setDuration(150);
        // Only activities of type BaseActivity2 get the white theme color while the menu is open.
        if ((getActivity() != null) && (getActivity() instanceof BaseActivity2))
            ((BaseActivity2) getActivity()).setThemeColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white), true);
        overlayView.setVisibility(View.VISIBLE);
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * Empty hook that subclasses can override. It runs after user data or country info is
     * refreshed.
     */
    public void onProfileRefreshed() {
    }

    public final void removeLayoutViews() {
        // Clears earlier children so that repeated inflateCustomLayout calls do not stack layouts.
        if (sideMenuFrame.getChildCount() >= 1)
            sideMenuFrame.removeAllViews();
    }

    public void setUserProfileData(UserModel user) {
        // Without a user, analytics get the id GUEST and the header views keep their current text.
        if (user == null) {
            setUserId("GUEST");
            return;
        }
        setUserId(user.getId());
        // The avatar shows the first character of the name, or nothing when the name is blank.
        tvImage.setText(CartSpanUtils.isNullOrBlank(user.getName()) ? "" : ("" + user.getName().charAt(0)));
        tvName.setText(!CartSpanUtils.isNullOrBlank(user.getName()) ? user.getName() : "");
        // Starts a new background fetch on each user update. The result feeds setUserAnalytics.
        new AdvertisingIdTask(user).execute();
        onProfileRefreshed();
    }

    public void setupUserInfo() {
        MultiProfileData verifiedProfile = AppUtils.findMatchingItem(AppSession.getInstance().getPreferences().getMultiProfileList(), PrefManager.getInstance().getSelectedCountry());

        // Phone text is set now and again 500 ms later on the current thread's looper, with the
        // same profile object.
        tvPhone.setText(formatPhone((verifiedProfile)));

        new android.os.Handler().postDelayed(() -> setPhoneText(verifiedProfile), 500);

        // The flag image URL is built from the preferences' base URL and country code, and Glide
        // loads it into ivFlag.
        tvCountryName.setText(AppSession.getInstance().getPreferences().getCountryName().toUpperCase());
        Glide.with(ivFlag).load(AppUtils.buildCountryFlagUrl(AppSession.getInstance().getPreferences().getFlagBaseUrl(), AppSession.getInstance().getPreferences().getCountryCode())).into(ivFlag);
        updateSupportButton();
        onProfileRefreshed();
    }

    public final void setPhoneText(MultiProfileData verifiedProfile) {
        // By the time the delayed call runs, the view may have been unbound, so tvPhone is checked
        // for null.
        if (tvPhone != null) tvPhone.setText(formatPhone(verifiedProfile));
    }

    /**
     * The advertising id is fetched in doInBackground, away from the main thread, and handed to
     * setUserAnalytics in onPostExecute on the main thread.
     */
    public class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
        public UserModel user;

        public AdvertisingIdTask(UserModel user) {
            this.user = user;
        }

        @Override
        public String doInBackground(Void... voids) {
            String advertisingId = "";
            try {
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(SideMenuBaseFragment.this.getActivity());
                // Returns null when no info is returned, and an empty string when the lookup
                // throws.
                advertisingId = adInfo != null ? adInfo.getId() : null;
            } catch (Exception ex) {
                AppUtils.logException(ex);
            }
            return advertisingId;
        }

        @Override
        public void onPostExecute(String advertisingId) {
            super.onPostExecute(advertisingId);
            onAdvertisingIdFetched(SideMenuBaseFragment.this, user, advertisingId);
        }
    }

    public final void setUserAnalytics(UserModel user, String advertisingId) {
        try {
            // The same user fields go to Crashlytics as custom keys, and the phone and advertising
            // id also go to Analytics as user properties. Any exception is logged, not thrown.
            CustomKeysAndValues customKeys = new CustomKeysAndValues.Builder()
                    .putString("UserId", user.getId())
                    .putString("Country", user.getCountry())
                    .putString("Name", user.getName())
                    .putString("Email", user.getEmail())
                    .putString("Phone No.", user.getPhnNo())
                    .putString("idfv", advertisingId)
                    .build();
            FirebaseCrashlytics.getInstance().setCustomKeys(customKeys);
            App.getFirebaseAnalytics().setUserProperty("Phone No.", user.getPhnNo());
            App.getFirebaseAnalytics().setUserProperty("idfv", advertisingId);

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }

    }

    public final void setUserId(String id) {
        try {
            FirebaseCrashlytics.getInstance().setUserId(id);
            App.getFirebaseAnalytics().setUserId(id);

        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    public static void onAdvertisingIdFetched(SideMenuBaseFragment sideMenuBaseFragment, UserModel user, String advertisingId) {
        sideMenuBaseFragment.setUserAnalytics(user, advertisingId);
    }

    public final void inflateCustomLayout() {
        // A layout id of -1 means the subclass adds no custom layout.
        if (getLayoutResId() != -1) {
            removeLayoutViews();
            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (layoutInflater != null) {
                // Inflating with a null root drops the layout's own root params, so the view is
                // added with explicit match-parent params.
                final View curView = layoutInflater.inflate(getLayoutResId(), null);
                sideMenuFrame.addView(curView, layoutParams);
            }
        }
    }

    public final String formatPhone(MultiProfileData verifiedProfile) {
        // Returns an empty string when the profile or its number is missing. The country code
        // loses its plus sign, so "+12" becomes "12", before the resource pattern is applied.
        if (verifiedProfile != null && !CartSpanUtils.isNullOrBlank(verifiedProfile.getPhoneNumber()))
            return String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.country_code_phone_number),
                    verifiedProfile.getCountryCode().replace("+", ""),
                    verifiedProfile.getPhoneNumber());

        return "";
    }

    public final void setVersionText() {
        tvVersion.setText(AndroidUtils.getVersionName(getContext()));
    }

    public void setupMenu() {
        tvLanguage.setText(viewModel.getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? getString(R.string.lang_arabic) : getString(R.string.lang_english));
        updateSupportButton();
        String[] menuArray;
        // The lucky-draw flag and the location permission together pick one of four title arrays.
        if (PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.loginMenuOptions2);
        } else if (PrefManager.getInstance().isLuckyDrawEnabled() && !viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.menuOptions1);
        } else if (!PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.loginMenuOptions1);
        } else {
            menuArray = getResources().getStringArray(R.array.menuOptions);
        }

        boolean isKsaCountry = "KSA".equalsIgnoreCase(PrefManager.getInstance().getStoredCountry());
        // Outside KSA, the nutrition entry is removed by matching its text. Only the first match
        // is removed, and nothing changes if it is missing.
        if (!isKsaCountry) {
            java.util.List<String> menuList = new java.util.ArrayList<>(Arrays.asList(menuArray));
            menuList.remove(getString(R.string.nutrition_menu));
            menuArray = menuList.toArray(new String[0]);
        }

        // A new adapter replaces any earlier one, so the list shows the current preference state.
        menuAdapter = new SideMenuAdapter(menuArray, this, getContext());
        rvSideMenu.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvSideMenu.setAdapter(menuAdapter);
        menuAdapter.notifyDataSetChanged();
       // Visibility is set before updateRecyclerMargin, which reads it to decide the list's top
       // gap.
       luckyDrawLayout.setVisibility(!PrefManager.getInstance().isLuckyDrawEnabled() ? View.GONE : View.VISIBLE);
        updateRecyclerMargin();

    }

    public interface SideMenuHost {
        void onEmptyAction();

        void openOnBoarding();

        void openLoyaltyHome(boolean rewardsEnabled, String token);

        void openCarhopHome();

        void onFavoritesClicked();

        void onLoyaltyTabSelected(int position);

        /**
         * By default, a contact tap calls callSupport and ignores the source tag.
         */
        default void onContactClicked(String source) {
            callSupport();
        }


        void callSupport();

        void onLanguageSelected(String language);

        void onOrdersOpened();

        void onRewardsOpened();
        void onLuckyDrawClicked();

        void openExplore();

        void onSignOutRequested();

        void onLoginClicked();

        void onTrackOrderClicked();

        void onCartAnimate(boolean animateCart, float itemHeight, int cartItemSize);

        void onMenuOpened();
    }
}
