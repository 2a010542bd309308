/*
 * Hosts the app's home flow in one activity. Fragments call back through the host interfaces it
 * implements, and it answers by adding, replacing or popping fragments in fl_full_menu_container.
 * Each fragment is tagged with a class simple name so later findFragmentByTag lookups can reach
 * it. Results come back along three routes: onActivityResult switches on request codes from the
 * onboarding and video screens, the activityResultLauncher callback feeds
 * handleNotificationResult, and a local broadcast refreshes saved addresses. Deep links enter
 * through onNewIntent and handleDeepLink, may switch the country first, and end in a fresh home
 * fragment built from a numeric link type or a pickup bundle. State is shared through
 * homeViewModel, locationManager, the AppPreferences singleton and fields kept with the base
 * HomeActivity, such as the click timestamps and backPressedOnce.
 */
package com.sydevan.me.hardees.ui.home;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesDeliveryPickupFragment;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesLocationFragment;
import com.sydevan.me.hardees.ui.home.location.savedaddress.HardeesSavedAddressFragment;
import com.sydevan.me.hardees.ui.home.luckydraw.HardeesLuckyDrawFragment;
import com.sydevan.me.hardees.ui.home.sidemenu.HardeesSideMenuFragment;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.hardees.ui.home.menu.track_order.HardeesTrackOrderStatusFragment;
import com.sydevan.me.hardees.ui.home.profile.HardeesProfileFragment;
import com.sydevan.me.hardees.ui.home.profile.myaddresses.HardeesMyAddressesFragment;
import com.sydevan.me.hardees.ui.home.profile.orders.orderdetails.HardeesOrderDetailsFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.onboarding.HardeesOnBoardingFragment;
import com.sydevan.me.hardees.ui.onboarding.profilecreation.HardeesCreateProfileFragment;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.hardees.ui.orderstatus.HardeesOrderStatusFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.StaticPageFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.PromoCodeDetailBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.user_feedback.ui.UserFeedbackFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.webview.WebviewActivity;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.OrderConstants;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.hardees.uae.R;
import com.torlevex.notificationcenter.enums.EventServiceType;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.List;
import java.util.Objects;

import app.shared.AnalyticsEvents;
import app.shared.AnalyticsEvents2;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.UserViewModel;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.CartCustomization;
import app.shared.CartItem;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import app.shared.StringUtils;
import app.shared.DialogHelper;
import app.shared.DriveThroughDialogListener;
import app.shared.EventServiceManager;
import app.common.module.shared.core.support.TransitionCallback;
import app.shared.Logger;
import app.shared.LuckyDrawOtpFragment;
import app.shared.MenuItemDetailFragment;
import com.torlevex.notificationcenter.ui.AppInboxFragment;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import app.shared.OrderHistoryScreen;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.StatusListener;
import app.shared.ProductItem;
import app.core.common.shared.platform.inappui.SmsReceiver;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentTransaction;

/**
 * Nearly every navigation method here targets fl_full_menu_container, and the tag passed with a
 * fragment is what other methods later search for. Some tags are a base class's simple name while
 * the instance is a subclass: HardeesMyAddressesFragment is added under the MyAddressesFragment
 * tag, and updateLocation looks it up by that tag. Changing a tag in one place means changing
 * every findFragmentByTag that reads it.
 */
public class HardeesHomeActivity extends HomeActivity implements HardeesPrivacyPageFragment.PrivacyPageHost, HardeesSideMenuFragment.HardeesSideMenuHost, ProfileFragment.ProfileHost, FavoriteOrdersFragment.FavoriteOrdersHost, StatusListener, UserFeedbackFragment.UserFeedbackHost {
    /**
     * Read once from the launch intent in onCreate and consumed in onResume. There it triggers one
     * observeSavedAddresses call, but only when HardeesHomeFragment is the fragment shown in the
     * container. It is set back to false at that point so later resumes do not repeat the refresh.
     */
    public Boolean homeAddressUpdated = false;
    /**
     * Assigned in onCreate through registerActivityLauncher; registerForActivityResult must be
     * called before the activity is started, which is why it is not created lazily.
     * onErrorReceived and onDismissed launch onboarding through it, and its callback forwards only
     * result codes 101 and RESULT_GUEST that carry data.
     */
    public ActivityResultLauncher<Intent> activityResultLauncher;
    /**
     * Listens on the local broadcast action "update_home_address" from onCreate until onDestroy.
     * It reacts only when the "country_changed" extra equals "update_home_address", ignoring case;
     * any other extra value, or a missing one, is ignored.
     */
    public BroadcastReceiver countryChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String msg = intent.getStringExtra("country_changed");
                if (msg != null && msg.equalsIgnoreCase("update_home_address")) {
                    // Only the fragment currently shown in the container is checked. A
                    // HardeesHomeFragment buried under other back-stack entries is not refreshed
                    // by this broadcast; onResume and the back-stack listener cover the home
                    // screen when it returns.
                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

                    if(fragment != null && fragment instanceof HardeesHomeFragment) {
                        ((HardeesHomeFragment)fragment).observeSavedAddresses();
                    }
                }
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered right after super.onCreate and paired with the unregister in onDestroy, so
        // the receiver is live for the whole lifetime of this activity instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(countryChangedReceiver,new IntentFilter("update_home_address"));
        if (getIntent() !=null){
            Bundle bundle = getIntent().getExtras();
            // The containsKey check keeps homeAddressUpdated at false when the extra is absent.
            // Bundle.getBoolean would also return false for a missing key, so the check only
            // matters for readability of the intent contract.
            if (bundle !=null && bundle.containsKey("update_home_address")){
                homeAddressUpdated = bundle.getBoolean("update_home_address");
            }
        }
        // Must run during onCreate: the launcher is used later by onErrorReceived and onDismissed,
        // and calling launch on a null field would throw.
        registerActivityLauncher();
    }

    public final void registerActivityLauncher() {
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // A null result, any other result code, or missing data is dropped silently.
            // handleNotificationResult checks the same two codes again because it is public and
            // can be reached without this callback.
            if(result != null && (result.getResultCode() ==101 || result.getResultCode() ==AppConstants.RESULT_GUEST) && result.getData() != null)
                handleNotificationResult(result.getData(), result.getResultCode());
        });
    }

    /**
     * All of these must hold: result code 101 or RESULT_GUEST, a non-null intent, a notiCentre
     * extra that is true, and an active notification centre. Then the loader shows, the updated
     * profile is requested, and refreshAfterResult runs. For RESULT_GUEST, refreshAfterResult
     * skips the profile and menu refetch, which only 101 triggers, but still refreshes the top
     * fragment.
     */
    public final void handleNotificationResult(Intent intent, int resultCode) {
        if ((resultCode == 101 || resultCode == AppConstants.RESULT_GUEST) && intent != null && intent.hasExtra("notiCentre")
                && intent.getBooleanExtra("notiCentre", false) && locationManager.isNotificationCentreActive()) {
            showLoader();
            locationManager.getUserProfileUpdatedData();
            refreshAfterResult(resultCode);
            // The app inbox opens 800 ms later, not at once. isFinishing stops the inbox from
            // being added to an activity that is closing, and the inbox also needs AppPreferences
            // to report a verified user.
            new Handler().postDelayed(() -> {
                dismissLoader();
                if (!isFinishing()) {
                    if (locationManager != null && AppPreferences.getInstance().isUserVerified()) {
                        onRefreshComplete();
                    }
                }
            }, 800L);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, mirroring the order in onCreate; the receiver holds
        // a reference to this activity through its anonymous class.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(countryChangedReceiver);
        super.onDestroy();
    }

    /**
     * Pops exactly one back-stack entry through onClose and popBackStack2, so it closes whatever
     * is on top, not a specific screen.
     */
    public void dismissCurrentScreen() {
        onClose();
    }

    /**
     * Chooses the saved-address list when homeViewModel reports saved addresses, and otherwise the
     * map-based location screen.
     */
    @Override
    public void openAddressScreen() {
        // HardeesSavedAddressFragment is added under the SavedAddressFragment tag, so
        // refreshSavedAddress finds it by that tag.
        // Opened from the home, not the cart: the flag they keep as isForCart stays off, so the address picked
        // becomes the home's address and the screen closes.
        if(homeViewModel.hasSavedAddresses())
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(false, false, null),
                    SavedAddressFragment.class.getSimpleName());
        else
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(false, false, null), HardeesLocationFragment.class.getSimpleName());
    }

    /**
     * isFromCart is inverted into the second factory argument. For example, opening from the cart
     * (true) passes false, and opening from elsewhere passes true. The deal travels into the
     * address screen either way. As in openAddressScreen, the list is chosen only when addresses
     * are saved.
     */
    public void openAddressForDeal(Deal deal, boolean isFromCart) {
        if (homeViewModel.hasSavedAddresses())
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(false, !isFromCart, deal),
                    SavedAddressFragment.class.getSimpleName());
        else
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(false, !isFromCart, deal),
                    HardeesLocationFragment.class.getSimpleName());
    }

    @Override
    public void refreshTopFragment() {
        // The listener runs after every back-stack change for the rest of the activity's life, so
        // the logic below is the single place where a screen that comes back on top gets its
        // status bar colour and refresh.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            // Any back-stack change cancels a pending "press again to exit". The two presses that
            // close the app from onBackPressed must therefore come on the home screen with no
            // navigation in between.
            backPressedOnce=false;
            // Keeps the checkout's pending-update flag in step with visibility. It is cleared here
            // whenever another fragment covers the checkout, and set again below when the checkout
            // returns to the top.
            if (!(fragment instanceof HardeesCheckOutFragment)) {
                Fragment checkOutFragment = getSupportFragmentManager().findFragmentByTag(HardeesCheckOutFragment.class.getSimpleName());
                if (checkOutFragment instanceof HardeesCheckOutFragment)
                    ((HardeesCheckOutFragment) checkOutFragment).setPendingUpdate(false);
            }
            // Checkout, profile creation and the OTP screen share one branch: white status bar,
            // and the cart behind them marked inactive so it stops acting as the visible cart.
            if (fragment instanceof HardeesCheckOutFragment || fragment instanceof HardeesCreateProfileFragment
                    || fragment instanceof LuckyDrawOtpFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
                Fragment cartFragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
                if (fragment instanceof HardeesCheckOutFragment)
                    ((HardeesCheckOutFragment) fragment).setPendingUpdate(true);
                if (cartFragment instanceof CartFragment)
                    ((CartFragment) cartFragment).setCartActive(false);

            } else if (fragment instanceof CartFragment) {
                ((CartFragment) fragment).setCartActive(true);
                setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            } else if (fragment instanceof MenuFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
                // Posted on the shared handler with a 5 ms delay rather than called directly, so
                // it runs after this back-stack callback returns. Every branch overwrites the same
                // pendingRunnable field, so only the latest posted reference is kept there.
                pendingRunnable = ((MenuFragment) fragment)::requestCartLayout;
                handler.postDelayed(pendingRunnable, 5);
            } else if (fragment instanceof EditCartFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
                pendingRunnable = ((EditCartFragment) fragment)::onReturnToTop;
                handler.postDelayed(pendingRunnable, 5);
            } else if (fragment instanceof HardeesLocationFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
                pendingRunnable = ((HardeesLocationFragment) fragment)::onReturnToTop;
                handler.postDelayed(pendingRunnable, 5);
            } else if (fragment instanceof HardeesHomeFragment) {
                ((HardeesHomeFragment) fragment).updateToolbarColor();
                // Marks the next home load as a first load, so returning to home is treated like a
                // fresh load by the view model.
                homeViewModel.setFirstLoad(true);
                ((HardeesHomeFragment) fragment).hideMenuProgressIfLoaded();
                ((HardeesHomeFragment) fragment).observeOrders();
                ((HardeesHomeFragment) fragment).clearAdapters();
                ((HardeesHomeFragment) fragment).refreshWidgets();
                ((HardeesHomeFragment) fragment).selectDeliveryTypeFromAddress();
                ((HardeesHomeFragment) fragment).reloadOrderTracking();
                ((HardeesHomeFragment) fragment).updateSearchVisibility();
                locationManager.refreshHome();
            } else if (fragment instanceof SearchItemFragment) {
                pendingRunnable = ((SearchItemFragment) fragment)::requestCartLayout;
                handler.postDelayed(pendingRunnable, 5);
            } else {
                setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), true);
            }
        });

    }

    public void openCustomizeItem(ProductDbDto item, CartCustomization cartCustomization, List<CartItem> cartItems) {
        // Opens the item detail screen in its non-edit form; the second flag is false here and
        // true in openCustomizeForEdit. showFragmentOnce is the base helper used for every item
        // detail screen in this class.
        showFragmentOnce(R.id.fl_full_menu_container, MenuItemDetailFragment.newInstance(false, false),
                MenuItemDetailFragment.class.getSimpleName());
    }

    @Override
    public void onFeedbackSubmitted(int rating, boolean isDismissed) {
        // The feedback screen is popped before the result is forwarded, so the receiving screen is
        // closer to the top when it handles the rating.
        onClose();

        Fragment detailsFragment = getSupportFragmentManager().findFragmentByTag(HardeesTrackOrderStatusFragment.class.getSimpleName());
        Fragment orderStatusFragment = getSupportFragmentManager().findFragmentByTag(HardeesOrderStatusFragment.class.getSimpleName());

        // Only one screen receives the result. A track-order screen anywhere in the manager wins
        // over an order-status screen, even when the order-status screen is nearer the top.
        if (detailsFragment instanceof HardeesTrackOrderStatusFragment) {
            ((HardeesTrackOrderStatusFragment) detailsFragment)
                    .onFeedbackSubmitted(rating, isDismissed);
        } else if (orderStatusFragment instanceof HardeesOrderStatusFragment) {
            ((HardeesOrderStatusFragment) orderStatusFragment)
                    .onFeedbackSubmitted(rating, isDismissed);
        }
    }

    @Override
    public void showHome() {
        // The pop is asynchronous and the replace is queued after it, so the new home fragment
        // ends up with no back-stack entries above it. syncMenu then reloads the menu for that
        // home.
        popAllFragments();
        replaceFragment(R.id.fl_full_menu_container, HardeesHomeFragment.newInstance(),
                HardeesHomeFragment.class.getSimpleName());
        syncMenu();
    }

    @Override
    public void onCheckoutCancelled() {
        // The event service instance may be absent, so its stop is guarded.
        if(EventServiceManager.Companion.getInstance() != null)
            EventServiceManager.Companion.getInstance().stop(EventServiceType.FIREBASE);

        // Three outcomes: a logged-in but unverified user goes to onboarding on the
        // "NotificationPromptFragment" screen, a verified user gets the app inbox, and a
        // logged-out user goes to onboarding from the home screen. The two onboarding routes use
        // activityResultLauncher, so their results reach handleNotificationResult.
        if(AppPreferences.getInstance().isLoggedIn()) {
            if(!AppPreferences.getInstance().isUserVerified()) {
                onErrorReceived("NotificationPromptFragment");
            } else {
                onRefreshComplete();
            }
        } else
            onDismissed();
    }

    @Override
    public void openOnBoarding() {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", HardeesHomeActivity.class.getSimpleName());
        intent.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        // Request code 1001 comes back in onActivityResult, where refreshAfterResult handles it.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void openProfileVerification(String via, String screen, boolean isVerifyLater) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", screen);
        intent.putExtra("PROFILE_VIA", via);
        intent.putExtra("VERIFY_LATER", isVerifyLater);
        intent.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        // Request code 10909 is used when screen equals ProfileFragment's simple name, and 1002
        // otherwise. For example, handleCheckoutStep case 5 passes CheckOutFragment's name and so
        // gets 1002, which onActivityResult handles itself. 10909 reaches only
        // super.onActivityResult, because this class's switch has no case for it.
        startActivityForResult(intent, screen.equalsIgnoreCase(ProfileFragment.class.getSimpleName()) ? 10909 : 1002);
    }

    @Override
    public void resetLocationFlag() {
        // Passes false; handleFailureAction's "address" case calls the same loader with true.
        homeViewModel.loadAddressCheckout(false);
    }

    @Override
    public void openVideo(String videoUrl) {
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video_url", videoUrl);
        // Request code 1004 makes onActivityResult register the device token again with the
        // current locale key, whatever the result code.
        startActivityForResult(intent, 1004);
    }

    @Override
    public void openLocation(boolean isDelivery, boolean isFromCheckOut, Deal selectedDeal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Guards against stacking a second location screen on top of one already showing.
        // locationManager.trackLocationOpened is recorded only when a new screen is actually
        // opened.
        if (!(fragment instanceof HardeesLocationFragment)) {
            replaceFragmentAnimBackStack(R.id.fl_full_menu_container, HardeesLocationFragment.newInstance(isDelivery, isFromCheckOut, selectedDeal),
                    HardeesLocationFragment.class.getSimpleName());
            locationManager.trackLocationOpened();
        }
    }

    @Override
    public void openCheckoutOnBoarding(boolean isVerifyLater, String via) {
        // Uses request code 1002. In onActivityResult, RESULT_GUEST_CHECKOUT for that code calls
        // this method again with "GUEST", so a guest checkout can loop back through onboarding.
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("screen", CheckOutFragment.class.getSimpleName());
        intent.putExtra("forEdit", isVerifyLater);
        intent.putExtra("PROFILE_VIA", via);
        intent.putExtra("VERIFY_LATER", false);
        intent.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        startActivityForResult(intent, 1002);
    }

    @Override
    public void addCustomizedToCart(DetailProductCustomizationCart data) {
        // postValue may be called from any thread. LiveData delivers the value on the main thread,
        // and if several values are posted before delivery, observers see only the last one.
        homeViewModel.getCartDetailLive().postValue(data);
    }

    @Override
    public void openFeedback(float rating, OrderInfo order) {
        addFragmentToBackStack(R.id.fl_full_menu_container, UserFeedbackFragment.newInstance(rating, order),
                UserFeedbackFragment.class.getSimpleName());
    }

    @Override
    public void openTrackOrderStatus(String orderId, OrderInfo.OrderStatus orderStatus) {
        // elapsedRealtime is monotonic, so changing the device clock cannot skip or block the
        // check. lastTrackClickTime moves only when a tap is accepted. For example, taps at 5000,
        // 5800 and 6100 ms open at 5000, ignore 5800 (800 ms later) and open at 6100 (1100 ms
        // after 5000).
        long currentTime = SystemClock.elapsedRealtime();
        // Ignore repeated taps within one second.
        if (currentTime - lastTrackClickTime > 1000L) {
            lastTrackClickTime = currentTime;
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesTrackOrderStatusFragment.newInstance(orderId, orderStatus, OrderConstants.TrackOrderFor.SELF),
                    HardeesTrackOrderStatusFragment.class.getSimpleName());
        }
    }

    @Override
    public void changeLanguage(String languageKey) {
        // The language change is confirmed through an Event observed with this activity's
        // lifecycle. An event that is null or already handled does nothing, so a redelivered value
        // does not restart the activity twice.
        homeViewModel.setLanguage(languageKey).observe(this, new Observer<Event>() {

            @Override
            public void onChanged(Event event) {
                if(event != null) {
                    if(!event.isAlreadyHandled()) {
                        homeViewModel.reInitCacheManager();
                        homeViewModel.fetchConfig();
                        // The shared failed-URL set in GlideWrapper is emptied before the restart,
                        // so the new activity starts with it empty.
                        GlideWrapper.failedUrls.clear();
                        // finish is followed by restartActivity, which starts a new instance with
                        // NEW_TASK and CLEAR_TASK flags, so the whole task is replaced by the
                        // restarted home.
                        finish();
                        restartHomeActivity(HardeesHomeActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Static entry point that forwards to the instance's private restartActivity, letting the
     * anonymous observer above reach it through an explicit activity reference.
     */
    public static void restartHomeActivity(HardeesHomeActivity activity) {
        activity.restartActivity();
    }

    public void openHomeWithLinkType(int linkType, int submenuId, int productId) {
        // Replaces the container without popping the back stack first. handleDeepLinkUri reaches
        // it with the link type and ids parsed from the URI, with 0 for any id that was absent.
        replaceFragment(R.id.fl_full_menu_container,
                HardeesHomeFragment.newInstanceForLink(linkType, submenuId, productId),
                HardeesHomeFragment.class.getSimpleName());
        syncMenu();
    }

    @Override
    public void openOrderStatus(String orderId, boolean isFromCheckout,
                                boolean isStoreDineInSelected) {
        // From checkout, the whole back stack is cleared, the menu-changed flag is reset and
        // "order just placed" is stored, so the order status screen becomes the only entry. From
        // elsewhere, it is pushed on top of the existing stack.
        if (isFromCheckout) {
            popAllFragments();
            locationManager.setMenuChanged(false);
            AppPreferences.getInstance().setOrderJustPlaced(true);
        }
        addFragmentToBackStack(R.id.fl_full_menu_container,
                HardeesOrderStatusFragment.newInstance(orderId, isFromCheckout, isStoreDineInSelected),
                HardeesOrderStatusFragment.class.getSimpleName());
    }

    @Override
    public void openPaymentWebview(String paymentUrl, String orderId) {
        // CLEAR_TOP reuses an existing WebviewActivity instance in the task instead of stacking
        // another. Request code 1003 has no case in this class's switch, so only
        // super.onActivityResult sees its result.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("noonpayUrl", paymentUrl);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, 1003);
    }

    @Override
    public void openAddNumber(boolean isVerifyLater) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // A second number screen is not stacked when one is already on top. handleCheckoutStep
        // case 4 reaches this method with false.
        if (!(fragment instanceof AddNumberFragment)) {
            addFragmentToBackStack(R.id.fl_full_menu_container,
                    AddNumberFragment.newInstance(isVerifyLater),
                    AddNumberFragment.class.getSimpleName());
        }
    }

    public void openLtoTerms(String termsDesc) {
        // The title is a localized string and the page URL comes from locationManager. The
        // StaticPageFragment tag lets onStatusChanged find this page later.
        addFragmentToBackStack(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.lto_terms_amp_conditions), locationManager.getLtoTermsUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    public void openTermsConditions(int homeId, boolean isDealTerms) {
        addFragmentToBackStack(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), locationManager.getTermsUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void openCheckout(int deliveryType,
                             float totalCashPayable, String amountId) {
        // Two entries are pushed in order, cart then checkout. Back from the checkout
        // (onBackPressed calls popCartFragment) therefore lands on this cart, which was opened for
        // the same delivery type.
        addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstanceForType(deliveryType), CartFragment.class.getSimpleName());
        addFragmentToBackStack(R.id.fl_full_menu_container, HardeesCheckOutFragment.newInstanceForPayment(deliveryType, totalCashPayable, amountId), HardeesCheckOutFragment.class.getSimpleName());
    }

    @Override
    public void navigateToScreen(String navigateTo) {
        popAllFragments();
        navigateTo(navigateTo);
    }

    public void openOnboardingWithProfile(String boardingType, String profileVia,
                                               String countryCode, boolean isVerifyProfile,
                                               boolean isLoginWallActive, boolean isVerifyLater, String phoneNo,
                                               boolean isAddressScreen,
                                               String otpId, boolean fromLuckyDraw, String email, String invoiceId,
                                               String fullName) {
        // Both AppConstants keys and literal keys go into the bundle. The literal "PROFILE_VIA"
        // holds phoneNo and "VERIFY_LATER" holds isAddressScreen, so the reading fragment must use
        // these keys for those values. The screen is tagged with HardeesOnBoardingFragment's name
        // although it is a LuckyDrawOtpFragment.
        setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.KEY_BOARDING_TYPE, boardingType);
        bundle.putString(AppConstants.KEY_PROFILE_VIA, profileVia);
        bundle.putString(AppConstants.KEY_COUNTRY_CODE, countryCode);
        bundle.putBoolean(AppConstants.KEY_VERIFY_PROFILE, isVerifyProfile);
        bundle.putBoolean(AppConstants.KEY_LOGIN_WALL_ACTIVE, isLoginWallActive);
        bundle.putBoolean(AppConstants.KEY_VERIFY_LATER, isVerifyLater);
        bundle.putString("PROFILE_VIA", phoneNo);
        bundle.putBoolean("VERIFY_LATER", isAddressScreen);
        bundle.putString("OTP_ID", otpId);
        bundle.putBoolean("fromLuckyDraw", fromLuckyDraw);
        bundle.putString("EMAIL", email);
        bundle.putString("invoiceId", invoiceId);
        bundle.putString("fullName", fullName);
        LuckyDrawOtpFragment otpFragment = LuckyDrawOtpFragment.newInstance();
        otpFragment.setArguments(bundle);
        addFragmentToBackStack(R.id.fl_full_menu_container, otpFragment, HardeesOnBoardingFragment.class.getSimpleName());
        // Starts SMS retrieval so an incoming code can be filled in automatically. onSmsRetrieved
        // finds the OTP screen by container id, so autofill works only while this screen is on
        // top.
        registerSmsReceiver();
    }

    @Override
    public void openOtpVerification(String boardingType, String profileVia,
                                    String countryCode, boolean isVerifyProfile,
                                    boolean isLoginWallActive, boolean isVerifyLater, String phoneNo,
                                    boolean isAddressScreen, String otpId) {
        setStatusBarColor(AppResources.Companion.getInstance(App.getContext()).getColor(R.color.white), false);
        // Same bundle as openOnboardingWithProfile without the lucky-draw, email, invoice and name
        // extras. The OTP fragment therefore reads fromLuckyDraw as false, the Bundle default for
        // a missing boolean.
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.KEY_BOARDING_TYPE, boardingType);
        bundle.putString(AppConstants.KEY_PROFILE_VIA, profileVia);
        bundle.putString(AppConstants.KEY_COUNTRY_CODE, countryCode);
        bundle.putBoolean(AppConstants.KEY_VERIFY_PROFILE, isVerifyProfile);
        bundle.putBoolean(AppConstants.KEY_LOGIN_WALL_ACTIVE, isLoginWallActive);
        bundle.putBoolean(AppConstants.KEY_VERIFY_LATER, isVerifyLater);
        bundle.putString("PROFILE_VIA", phoneNo);
        bundle.putBoolean("VERIFY_LATER", isAddressScreen);
        bundle.putString("OTP_ID", otpId);
        LuckyDrawOtpFragment otpFragment = LuckyDrawOtpFragment.newInstance();
        otpFragment.setArguments(bundle);
        addFragmentToBackStack(R.id.fl_full_menu_container, otpFragment, HardeesOnBoardingFragment.class.getSimpleName());
        registerSmsReceiver();
    }

    @Override
    public void openMenuForItem(ProductItem data) {
        // The category comes from data.getProduct().getCatId(), so a ProductItem with no product
        // throws here.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForCategory(data.getProduct().getCatId()),
                MenuFragment.class.getSimpleName());
    }

    public void openFeedbackForm() {
        addFragmentToBackStack(R.id.fl_full_menu_container, FeedbackFragment.newInstance(), FeedbackFragment.class.getSimpleName());
    }

    @Override
    public void openFaq() {
        addFragmentToBackStack(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstance(), FAQCategoriesFragment.class.getSimpleName());
    }

    public void openTermsPage(int id) {
        addFragmentToBackStack(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), locationManager.getTermsUrl()), StaticPageFragment.class.getSimpleName());
    }

    @Override
    public void popAllFragments() {
        // With a null name and POP_BACK_STACK_INCLUSIVE, every entry is popped. The call is
        // asynchronous: it runs when the manager executes pending transactions, so a transaction
        // queued right after it, as in showHome, runs after the pop.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public final void openCartWithDeal(Deal selectedDeal) {
        // Flag 0 pops only the entries above the topmost CartFragment entry, leaving the cart
        // itself on top. If no entry has that name, nothing is popped and the instanceof check
        // below fails, so no deal is applied.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(),
                0);
        Fragment fragment =
                getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof CartFragment) {
            CartFragment cartFragment = (CartFragment) fragment;
            // applyDeal is called even when selectedDeal is null, and the cart then reloads. Only
            // the analytics event needs a non-null deal for its coupon code.
            cartFragment.applyDeal(selectedDeal);
            cartFragment.reloadCart();
            if (selectedDeal != null)
                AnalyticsEvents.trackCouponApply(selectedDeal.getCouponCode(), "CartPage");
        }
    }

    @Override
    public void openPrivacyPolicy(int id) {
        // Same static page screen as the terms pages, with the privacy title and the URL from
        // locationManager.
        addFragmentToBackStack(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.privacy_policy),
                locationManager.getPrivacyPolicyUrl()), StaticPageFragment.class.getSimpleName());
    }

    public void onErrorReceived(String errorMsg) {
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // errorMsg is used as the onboarding screen name, for example "NotificationPromptFragment"
        // from onCheckoutCancelled. The notiCentre extra is set here, and handleNotificationResult
        // later requires notiCentre to be true on the returned data before it acts.
        intent.putExtra("screen", errorMsg);
        intent.putExtra("PROFILE_VIA", "SOCIAL");
        intent.putExtra("VERIFY_LATER", true);
        intent.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        intent.putExtra("notiCentre",true);
        activityResultLauncher.launch(intent);
    }

    public final void refreshAfterResult(int resultCode) {
        // Only result code 101 reloads the profile, refetches the menu with the stored ids and
        // resets the home fragment. Every code, including a cancelled 0 from request 1001, still
        // refreshes the screen on top if it is one of the three kinds handled below.
        if (resultCode == 101) {
            homeViewModel.getProfileData();
            locationManager.fetchMenu(false, AppPreferences.getInstance().getMenuId2(), AppPreferences.getInstance().getMenuTempId2());
            // The unchecked cast relies on the HardeesHomeFragment tag being used only for
            // HardeesHomeFragment instances, as in every replaceFragment call in this class.
            HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
            if (homeFragment != null)
                homeFragment.resetState();
        }
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if(currentFragment instanceof HardeesHomeFragment)
            ((HardeesHomeFragment) currentFragment).updateToolbarColor();
        else if(currentFragment instanceof OrderHistoryScreen)
            ((OrderHistoryScreen) currentFragment).loadOrderHistory(true);
        else if(currentFragment instanceof OrderSelectionFragment)
            ((OrderSelectionFragment) currentFragment).loadOrders(true);
    }

    @Override
    public void openUrl(String phNo) {
        // A blank number falls back to callStore, which dials the support number from
        // locationManager; otherwise the given number is dialled.
        locationManager.trackCallStore();
        if (StringUtils.isBlank(phNo))
            callStore();
        else
            AppUtils.dialPhone(phNo, HardeesHomeActivity.this);
    }

    public void openFavoriteOrdersList() {
        // Same screen as openFavoriteOrders; both push a new FavoriteOrdersFragment each time they
        // are called, with no guard against duplicates.
        addFragmentToBackStack(R.id.fl_full_menu_container, new FavoriteOrdersFragment(), FavoriteOrdersFragment.class.getSimpleName());
    }

    public void openFavoriteOrders() {
        addFragmentToBackStack(R.id.fl_full_menu_container, new FavoriteOrdersFragment(), FavoriteOrdersFragment.class.getSimpleName());
    }

    @Override
    public void updateFreeItems(FreeItems freeItems) {
        // Looked up by tag, so the cart receives the free items even while another screen covers
        // it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment instanceof CartFragment)
            ((CartFragment) fragment).updateFreeItems(freeItems);
    }

    public final void refreshHomeAfterProfile() {
        // Same profile and menu reload as refreshAfterResult's 101 branch. observeHomeRefresh is
        // added at the end so a profile fetch failure can show the no-internet state on home.
        homeViewModel.getProfileData();
        locationManager.fetchMenu(false, AppPreferences.getInstance().getMenuId2(), AppPreferences.getInstance().getMenuTempId2());
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (homeFragment != null)
            homeFragment.resetState();
        observeHomeRefresh();
    }

    private void observeHomeRefresh() {
        // A result counts as a failure only when it is both not successful and failed. On failure
        // the response goes to handleFailure2, and the home fragment, if it exists, shows its
        // no-internet view.
        locationManager.fetchProfile().observe(this, result -> {
            if (!result.isSuccessful() && result.isFailed()) {
                handleFailure2(result.getFailureResponse());
                HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                if (homeFragment != null)
                    homeFragment.setNoInternetVisibility(View.VISIBLE);
            }
        });
    }

    public void openLocationWithAddress(Address address, boolean isFromCheckout) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Guard against stacking; the address is handed to the location screen for editing,
        // together with whether it was opened from checkout.
        if (!(fragment instanceof HardeesLocationFragment)) {
            addFragmentToBackStack(R.id.fl_full_menu_container,
                    HardeesLocationFragment.newInstanceForAddress(address, isFromCheckout),
                    HardeesLocationFragment.class.getSimpleName());
        }
    }

    @Override
    public void openHomeWithBundle(Bundle bundle) {
        // Replaces the container without popping; handlePickupDeepLinkIntent pops everything
        // itself before calling this. refreshMenu(false) then syncs the menu with the stored menu
        // ids.
        replaceFragment(R.id.fl_full_menu_container, HardeesHomeFragment.newInstanceWithBundle(bundle),
                HardeesHomeFragment.class.getSimpleName());
        refreshMenu(false);
    }

    @Override
    public void onAddressSelected(Address address) {
        // The menu refresh is requested before the address is saved, and the pending-address flag
        // is cleared only when it was set. The home fragment's address is updated last.
        homeViewModel.refreshMenu();
        homeViewModel.saveAddress(address);
        if (AppPreferences.getInstance().isAddressPending())
            AppPreferences.getInstance().setAddressPending(false);
        updateHardeesHomeAddress(address);
    }

    public void onRetry() {
        // The pop is asynchronous, but the home fragment is found by tag, so observeSavedAddresses
        // runs on it whether or not it is on top yet.
        popAllFragments();
        syncMenu();
        HardeesHomeFragment hardeesHomeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (hardeesHomeFragment != null)
            hardeesHomeFragment.observeSavedAddresses();
    }

    @Override
    public void onTrackOrder(String orderId) {
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderSelectionFragment.newInstance(orderId), OrderSelectionFragment.class.getSimpleName());
    }

    @Override
    public void selectMyAddress(Address address, Deal deal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Nothing happens while the my-addresses screen is on top. Otherwise, popping the first
        // entry inclusively and immediately empties the whole back stack. Then the address is
        // saved, the deal is applied when there is one, and the home fragment shows the address.
        if (!(fragment instanceof MyAddressesFragment)) {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount > 0)
                getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            homeViewModel.saveAddress(address);
            applyCouponDeal(deal);
            updateHardeesHomeAddress(address);
        }
    }

    @Override
    public void openScreenByName(String navigateTo) {
        popAllFragments();
        navigateTo(navigateTo);
    }

    public void refreshMenu(boolean fromHome) {
        // The fromHome flag and the menu id pair stored in AppPreferences are passed to
        // locationManager together, the same ids refreshAfterResult uses for fetchMenu.
        locationManager.syncMenuHomeAddressData(fromHome, AppPreferences.getInstance().getMenuId2(), AppPreferences.getInstance().getMenuTempId2());
    }

    @Override
    public void updateCartValidation(boolean isValid, CartValidationResModel validationResModel) {
        // Found by tag, so validation results reach the cart even when it is not on top; without a
        // cart in the manager they are dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (fragment instanceof CartFragment)
            ((CartFragment) fragment).onCartValidated(isValid, validationResModel);
    }

    public void openLocationScreen(boolean fromHome) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(fragment instanceof HardeesLocationFragment)) {
            // navigateTo and navigateByScreenKey pass false, handleFailureAction passes true; the
            // second factory argument is always false.
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesLocationFragment.newInstanceForCheckoutAndCart(fromHome, false),
                    HardeesLocationFragment.class.getSimpleName());
        }
    }

    @Override
    public void onUserLoggedOut() {
        AnalyticsEvents.trackUserLoggedOut("UserLoggedOut");
        // The session is cleared before onLogoutCompleted schedules the profile fetch and restart.
        // App shortcuts exist only from API level 25 (N_MR1), hence the version check.
        homeViewModel.clearUserSession();
        onLogoutCompleted();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            removeReorderShortcut();
    }

    @Override
    public void handleCheckoutStep(Integer step, boolean isFromSocial) {
        // A null step returns early, because switching on a null Integer would throw.
        // Values other than 2 to 5 do nothing.
        if (step == null)
            return;
        switch (step) {
            case 2:
                openCheckoutOnBoarding(false, "GUEST");
                break;
            case 3:
                // Case 3 reuses a checkout already in the manager: it pops back to that entry and
                // refreshes it. Otherwise a new checkout is built from selectedAmountIndex, which
                // updateAmounts stores, plus the Firestore flag from the checkout view model.
                CheckOutFragment checkoutFragment = (HardeesCheckOutFragment) getSupportFragmentManager().findFragmentByTag(HardeesCheckOutFragment.class.getSimpleName());
                if (checkoutFragment != null) {
                    getSupportFragmentManager().popBackStackImmediate(HardeesCheckOutFragment.class.getSimpleName(), 0);
                    checkoutFragment.refreshCheckout();
                } else {
                    addFragmentToBackStack(R.id.fl_full_menu_container, HardeesCheckOutFragment.newInstanceForAmount(selectedAmountIndex, isFromSocial,
                            homeViewModel.getCheckoutViewsModel().isFirestoreEnable()), HardeesCheckOutFragment.class.getSimpleName());
                }
                break;
            case 4:
                openAddNumber(false);
                break;
            case 5:
                // The verify-later flag is true exactly when the login type is "SOCIAL", ignoring
                // case. Since the screen name is CheckOutFragment's, the request code is 1002.
                openProfileVerification(homeViewModel.getLoginType(),
                        CheckOutFragment.class.getSimpleName(), homeViewModel.getLoginType().equalsIgnoreCase("SOCIAL"));
                break;

        }
    }

    public void openCustomizeItemDetail(ProductDbDto item, CartCustomization cartCustomization,
                                        List<CartItem> cartItems) {
        // Same screen and flags as openCustomizeItem.
        showFragmentOnce(R.id.fl_full_menu_container, MenuItemDetailFragment.newInstance(false, false),
                MenuItemDetailFragment.class.getSimpleName());
    }


    public void updateHomeMessage(String storeMessage) {
        // A blank message does nothing, and a message arriving while home is not on top is dropped
        // rather than queued.
        if(!StringUtils.isBlank(storeMessage)) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if(fragment instanceof HardeesHomeFragment){
                ((HardeesHomeFragment)fragment).showShortToast(storeMessage);
            }

        }
    }

    @Override
    public void openSavedAddresses(boolean isFromMyAddresses) {
            // Tagged with SavedAddressFragment's name, the tag refreshSavedAddress searches for;
            // isFromMyAddresses is forwarded, and the other two arguments are false and null.
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(isFromMyAddresses, false, null),
                    SavedAddressFragment.class.getSimpleName());

    }

    public void callStore() {
        // Records the call-store event, then dials the support number held by locationManager.
        locationManager.trackCallStore();
        AppUtils.dialPhone(locationManager.getSupportNumber(),
                HardeesHomeActivity.this);
    }

    public void openSupport() {
        // Opens the same order history screen as openOrderHistory.
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderHistoryScreen.newInstance(), OrderHistoryScreen.class.getSimpleName());
    }

    @Override
    public void openOrderHistory() {
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderHistoryScreen.newInstance(), OrderHistoryScreen.class.getSimpleName());
    }

    public void openOrderByStatus(OrderInfo order, OrderInfo.OrderStatus statusByCode) {
        // statusByCode must be non-null, because a Java switch on a null enum throws
        // NullPointerException. CANCELED, FAILURE and PENDING show the order status screen with
        // the dine-in flag true. Every other status opens tracking, subject to the one-second
        // guard in openTrackOrderStatus.
        switch (statusByCode) {

            case CANCELED:
            case FAILURE:
            case PENDING:
                openOrderStatus(order.getId(), false, true);
                break;
            default:
                openTrackOrderStatus(order.getId(), statusByCode);
                break;
        }
    }

    public void onDismissed() {
        // Opens onboarding from the home screen through activityResultLauncher, with notiCentre
        // true, so its result is handled by handleNotificationResult.
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", HardeesHomeActivity.class.getSimpleName());
        intent.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        intent.putExtra("notiCentre", true);
        activityResultLauncher.launch(intent);
    }

    public void openDeepLinkScreen(String navigateTo) {
        // Same pop-then-navigate pair as navigateToScreen, openScreenByName, openScreen and
        // openTarget.
        popAllFragments();
        navigateTo(navigateTo);
    }

    @Override
    public void openCustomizeItems(boolean isMenuItemDeal, String submenuUniqueId) {
        // The submenu id selects the product to customize; isMenuItemDeal is forwarded and the
        // edit flag stays false.
        showFragmentOnce(R.id.fl_full_menu_container, MenuItemDetailFragment.newInstanceForSubmenu(isMenuItemDeal, false, submenuUniqueId), MenuItemDetailFragment.class.getSimpleName());
    }

    @Override
    public void openCustomizeForEdit() {
        // Same detail screen as openCustomizeItem, but with the second flag true, the edit form.
        showFragmentOnce(R.id.fl_full_menu_container, MenuItemDetailFragment.newInstance(false, true),
                MenuItemDetailFragment.class.getSimpleName());
    }

    @Override
    public void openSearch(String searchTerm) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // A search already on top is not replaced, so a new searchTerm is ignored while search is
        // showing.
        if (!(fragment instanceof SearchItemFragment)) {
            addFragmentToBackStack(R.id.fl_full_menu_container,
                    SearchItemFragment.newInstance(searchTerm),
                    SearchItemFragment.class.getSimpleName());
        }
    }

    @Override
    public void addItemToCart(ProductItem item, String submenuUniqueId) {
        // The item goes into the cart first, with an empty string as the fourth argument, and then
        // the detail screen for the same submenu opens.
        homeViewModel.addToCart(item.getProduct(),
                item.getCustomization(),
                item.getCartItems(), "", submenuUniqueId);
        openCustomizeItems(false, submenuUniqueId);
    }

    @Override
    public void openTrackOrder(OrderConstants.TrackOrderFor trackOrderFor, OrderInfo order) {
        // OTHER opens the order status screen for the passed order object, with both flags true.
        // Any other value, including SELF, goes through openOrderStatus with the order id and both
        // flags false.
        if (trackOrderFor == OrderConstants.TrackOrderFor.OTHER)
            addFragmentToBackStack(R.id.fl_full_menu_container,
                    HardeesOrderStatusFragment.newInstanceForOrder(order, true, true),
                    HardeesOrderStatusFragment.class.getSimpleName());
        else
            openOrderStatus(order.getId(), false, false);
    }

    @Override
    public void showPromoDetail(Deal dealData) {
        // The sheet opens only when the deal has both a non-blank coupon code and non-blank terms.
        // It is shown with a null tag, so repeated calls each show a new sheet.
        if (dealData != null && !StringUtils.isBlank(dealData.getCouponCode()) &&
                !StringUtils.isBlank(dealData.getTemsAndConds())) {
            PromoCodeDetailBottomSheet promoCodeDetailBottomSheet;
            promoCodeDetailBottomSheet = new PromoCodeDetailBottomSheet();
            Bundle dealBundle = new Bundle();
            dealBundle.putParcelable("data", dealData);
            promoCodeDetailBottomSheet.setArguments(dealBundle);
            promoCodeDetailBottomSheet.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void openContactless(String orderId) {
        addFragmentToBackStack(R.id.fl_full_menu_container, ContactLessWebFrament.newInstance(orderId),
                ContactLessWebFrament.class.getSimpleName());
    }

    @Override
    public void onClose() {
        // onClose is the single close path used by several flows; it pops one entry through
        // popBackStack2.
        popBackStack2();
    }

    @Override
    public void openSavedCards() {
        addFragmentToBackStack(R.id.fl_full_menu_container,
                SavedCardsFragment.newInstance(),
                SavedCardsFragment.class.getSimpleName());
    }

    @Override
    public void registerSmsReceiver() {
        // Retrieval is restarted on every call. The receiver is created, observed and registered
        // only once, while smsReceiver is null, so repeated OTP screens reuse it.
        startSmsRetriever3();
        if (smsReceiver == null) {
            smsReceiver = new SmsReceiver();
            // Observed with this activity as lifecycle owner, so OTP events are delivered only
            // while the activity is at least started.
            smsReceiver.getOtpEvent().observe(this, this::onSmsRetrieved);

            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            registerReceiver(smsReceiver, intentFilter);
        }
    }

    private void startSmsRetriever3() {
        // The task outcome is only logged, and retrieval failure has no other effect: the user can
        // still type the code.
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener((Void aVoid) -> Logger.debug("MenuActivity", "onSuccess: "));
        task.addOnFailureListener((Exception e) -> Logger.debug("MenuActivity", "onFailure: "));
    }

    private void onSmsRetrieved(Event<String> messageEvent) {
        // Empty SMS events are ignored. The code reaches the OTP screen only when a
        // LuckyDrawOtpFragment is in fl_full_menu_container.
        if (messageEvent.getData() == null)
            return;

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof LuckyDrawOtpFragment)
            ((LuckyDrawOtpFragment) fragment).fillOtpDigits(messageEvent.peekContent());
    }

    /**
     * Reloads the profile and the menu with the stored ids, then asks the home fragment, found by
     * tag, to refresh itself. The reorder shortcut is removed on API 25 and later.
     */
    @Override
    public void refreshHome() {
        homeViewModel.getProfileData();
        locationManager.fetchMenu(false, AppPreferences.getInstance().getMenuId2(),
                AppPreferences.getInstance().getMenuTempId2());
        Fragment fragment =
                getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (fragment instanceof HardeesHomeFragment)
            ((HardeesHomeFragment) fragment).refreshHome();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            AppUtils2.removeReorderShortcut(this);
    }

    public void openCartWithAddress(Address address, Deal deal, AppConstants.ClickType clickType) {
        // REVIEW_CART_POSITIVE clears the stack, saves the delivery address and opens a cart with
        // reviewShown true. For any other click type the address is saved only when the cart is on
        // top; otherwise nothing happens at all.
        if (clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            popAllFragments();
            locationManager.saveDeliveryAddress(address);
            openCart(true);
        } else {
            Fragment fragment =
                    getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment) {
                locationManager.saveDeliveryAddress(address);
                CartFragment cartFragment = (CartFragment) fragment;
                cartFragment.applyDeal(deal);
                cartFragment.reloadCart();
                if (deal != null)
                    AnalyticsEvents.trackCouponApply(deal.getCouponCode(), "CartPage");
            }
        }
    }

    @Override
    public void openScreen(String navigateTo) {
        popAllFragments();
        navigateTo(navigateTo);
    }

    @Override
    public void onStatusChanged(int id) {
        // Forwarded by tag, so the static page gets the status even when another screen covers it.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(StaticPageFragment.class.getSimpleName());
        if (fragment instanceof StaticPageFragment) {
            ((StaticPageFragment) fragment).onStatusChanged(id);
        }
    }

    @Override
    public void showMenu() {
        // Popping the first entry inclusively and immediately empties the stack before openMenu
        // pushes the menu, so the menu becomes the only entry.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount > 0)
            getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        openMenu();
    }

    @Override
    public void resetMenuAndShowHome() {
        // The menu-changed flag is set before the home data is reset and the home is rebuilt by
        // showHome.
        locationManager.setMenuChanged(true);
        resetHomeData();
        showHome();
    }

    @Override
    public void navigateTo(String navigateTo) {
        // navigateTo must be non-null, because a switch on a null String throws
        // NullPointerException. Keys other than the four listed do nothing. "menu" uses the
        // asynchronous pop, so the menu add queued after it lands on an emptied stack.
        switch (navigateTo) {
            case "menu":
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                openMenu();
                break;
            case "location-delivery":
                openLocationScreen(false);
                break;
            case "location-pickup":
                // Pickup and dine-in pass isDelivery true, so openDeliveryPickup first removes any
                // pickup fragment already in the manager.
                openDeliveryPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
        }
    }

    @Override
    public void openMenuCategory(int categoryId) {
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForCategory(categoryId), MenuFragment.class.getSimpleName());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if(fragment instanceof HardeesProfileFragment) {
            // A touch-down while the profile screen is on top validates the focused field's
            // view. The event is always passed to super afterwards.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ((HardeesProfileFragment)fragment).onFieldFocusLost(getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMenuUpdated(AppConstants.UpdateMenuType updateMenuType, int menuId, int tempMenuId) {
        // Only when both ids are zero are the stored ids fetched. Any other pair is synced as
        // given. For example, (0, 7) syncs with menu id 0 and temp id 7.
        if(menuId==0 && tempMenuId==0){
            locationManager.fetchMenu(false,AppPreferences.getInstance().getMenuId2(), AppPreferences.getInstance().getMenuTempId2());
        }
        else{
            locationManager.syncMenuHomeAddressData(false, menuId, tempMenuId);
        }
    }

    @Override
    public void saveSelectedLanguage(String localeKey) {
        // Only stores the locale through locationManager; unlike changeLanguage it neither reloads
        // config nor restarts.
        locationManager.setLanguage(localeKey);
    }

    @Override
    public void openHardeesOnBoarding() {
        openOnBoarding();
    }

    @Override
    public void onLuckyDrawClicked() {
        addFragmentToBackStack(R.id.fl_full_menu_container,
                HardeesLuckyDrawFragment.getInstance(),
                HardeesLuckyDrawFragment.class.getSimpleName());
    }



    @Override
    public void updateLocation(int deliveryMode, Location location){
        // Home is found by tag, so it receives the location even when covered.
        Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if(homeFragment instanceof HardeesHomeFragment){
            ((HardeesHomeFragment) homeFragment).onLocation(location);
        }
        // The my-addresses screen is found under MyAddressesFragment's tag and must be a
        // HardeesMyAddressesFragment, which openMyAddresses adds. Any exception from reaching its
        // view model is logged and does not stop the location update above.
        try {
            Fragment savedAddressFragment = getSupportFragmentManager().findFragmentByTag(MyAddressesFragment.class.getSimpleName());
            if(savedAddressFragment != null && savedAddressFragment instanceof HardeesMyAddressesFragment){
                ((HardeesMyAddressesFragment) getSupportFragmentManager().findFragmentByTag(MyAddressesFragment.class.getSimpleName())).viewModel.refreshAddresses();
            }
        }catch (Exception e){
            Logger.error("MenuActivity", "Error: " + e.getMessage());
        }
    }

    @Override
    public void refreshSavedAddress() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SavedAddressFragment.class.getSimpleName());
        // Found by tag, so a covered saved-address screen is refreshed too; without one, nothing
        // happens.
        if(fragment instanceof SavedAddressFragment){
            ((SavedAddressFragment) fragment).refreshAddresses();
        }
    }

    @Override
    public void onSearchItemClick(View view, String submenuUniqueId, TransitionCallback clickData) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Forwarded only while search is on top; a click arriving after search is covered is
        // dropped.
        if(fragment instanceof SearchItemFragment){
            ((SearchItemFragment) fragment).addFloatingImage(view, submenuUniqueId, clickData);
        }
    }

    @Override
    public void openDeliveryPickup(boolean isDelivery, boolean isFromCheckOut, boolean isPickup, Deal selectedDeal) {
        // Delivery requests first remove any existing pickup fragment through a separate
        // transaction.
        if(isDelivery){
            removeDeliveryPickupFragment();
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Skipped when a pickup screen is already on top; otherwise the screen is replaced with
        // animation and recorded on the back stack.
        if(!(fragment instanceof HardeesDeliveryPickupFragment)) {
            replaceFragmentAnimBackStack(R.id.fl_full_menu_container, HardeesDeliveryPickupFragment
                            .newInstance(isDelivery, isFromCheckOut, isPickup, selectedDeal),
                    HardeesDeliveryPickupFragment.class.getSimpleName());
        }
    }

    public void removeDeliveryPickupFragment() {
        // commit throws IllegalStateException once the activity state is saved. The exception is
        // logged here instead of crashing, and the fragment then stays.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesDeliveryPickupFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
    }

    @Override
    public void openDineIn(boolean isDelivery, boolean isFromCheckOut, boolean isPickup, Deal selectedDeal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (!(fragment instanceof DineInFragment)) {
            // Guarded against stacking; the factory's third argument is always false here.
            replaceFragmentAnimBackStack(R.id.fl_full_menu_container, DineInFragment.newInstance(isDelivery, isFromCheckOut, false, selectedDeal),
                    DineInFragment.class.getSimpleName());
        }
    }

    private void showSavedAddressPage(boolean isDelivery, boolean isFromCheckOut, Deal selectedDeal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Used by openLocationSelected when addresses are saved. It is tagged like the other
        // saved-address screens, so refreshSavedAddress can reach it.
        if (!(fragment instanceof SavedAddressFragment)) {
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesSavedAddressFragment.newInstance(isDelivery, isFromCheckOut, selectedDeal),
                    SavedAddressFragment.class.getSimpleName());
        }
    }

    @Override
    public void onMenuItemClick(View view, int submenuId) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Forwarded only when the menu is on top.
        if(fragment instanceof MenuFragment){
            ((MenuFragment)fragment).selectTab(submenuId);
        }
    }

    public void openMegaMenu() {
        // The bottom sheet is built by locationManager from menuCategories, the categories held
        // with the base class, and tagged with its simple name.
        MegaMenuBottomSheet.newInstance(locationManager.buildMegaMenu(menuCategories))
                .show(getSupportFragmentManager(), MegaMenuBottomSheet.class.getSimpleName());
    }

    @Override
    public void handleDeepLink(Intent intent) {
        // A "deepPickUpHome" bundle with a linkType wins over the intent's data URI. It is read
        // three times from the intent, and the same bundle goes to openHomeWithBundle.
        if (intent.getBundleExtra("deepPickUpHome") != null && intent.getBundleExtra("deepPickUpHome").containsKey("linkType"))
            openHomeWithBundle(intent.getBundleExtra("deepPickUpHome"));
        else {
            Uri data = intent.getData();
            if(data != null) {
                // A pickup link whose stored country key is not "uae" (case ignored) asks first.
                // Confirming switches country and then opens the link with the original intent;
                // declining opens it under the current country.
                if (data.toString().contains("foodapp://pickupHome")) {
                    if(StringUtils.isBlank("uae") || !"uae".equalsIgnoreCase(AppPreferences.getInstance().getCountryKey())) {
                        DialogHelper.showCountryChangeDialog(this, new DialogHelper.CountryChangeCallback() {
                            @Override
                            public void onCountryChangeConfirmed(String country) {
                                handleCountryDeepLink(HardeesHomeActivity.this,
                                        AppUtils2.findValidationByCountry(country), data, intent);
                            }

                            @Override
                            public void onNegativeBtnClick() {
                                handlePickupDeepLink(HardeesHomeActivity.this, data, intent);
                            }
                        }, "uae");
                    } else {
                        handlePickupDeepLinkIntent(data, intent);
                    }
                }else if (homeViewModel.isEnabled()) {
                    if(StringUtils.isBlank("uae") || !"uae".equalsIgnoreCase(AppPreferences.getInstance().getCountryKey())) {
                        DialogHelper.showCountryChangeDialog(this, new DialogHelper.CountryChangeCallback() {
                            @Override
                            public void onCountryChangeConfirmed(String country) {
                                handleCountryDeepLink(HardeesHomeActivity.this,
                                        AppUtils2.findValidationByCountry(country), data, null);
                            }

                            @Override
                            public void onNegativeBtnClick() {
                                handleUriDeepLink(HardeesHomeActivity.this, data);
                            }
                        }, "uae");
                    } else
                        handleDeepLinkUri(data);
                }else {
                    // When disabled, this instance finishes, the splash starts, and
                    // openHomeDeepLink then starts another home instance carrying a HOME redirect
                    // action.
                    finish();
                    startActivity(new Intent(this, HardeesSplashActivity.class));
                    openHomeDeepLink();
                }
            }
            else {
                // With no data URI and no pickup bundle, the intent ends in the location
                // permission check, which shows home or the permission screen.
                checkLocationPermission();
            }
        }
    }

    public static void handleCountryDeepLink(HardeesHomeActivity instance,
            ContrySpecificValidation countrySpecificValidation, Uri data, Intent intent) {
        // Static wrappers let the anonymous dialog callbacks call instance methods through an
        // explicit activity reference.
        instance.switchCountryThenOpen(countrySpecificValidation, data, intent);
    }

    public static void handlePickupDeepLink(HardeesHomeActivity instance,
                                             Uri data, Intent intent) {
        instance.handlePickupDeepLinkIntent(data, intent);
    }

    public static void handleUriDeepLink(HardeesHomeActivity instance,
                                          Uri data) {
        instance.handleDeepLinkUri(data);
    }

    public final void switchCountryThenOpen(ContrySpecificValidation countrySpecificValidation, Uri data, Intent intent) {
        // A null validation does nothing: no loader, no switch and no navigation, so the deep link
        // is dropped.
        if(countrySpecificValidation != null) {
            showLoader();
            locationManager.switchCountry(countrySpecificValidation.getCountry()).observe(this, countryListResModel -> {
                dismissLoader();
                // A null response means the switch failed: only the no-internet toast appears and
                // the link is not opened.
                if (countryListResModel != null) {
                    // Read before the saved address is cleared below, so the drive-through check
                    // uses the address from before the switch.
                    final SavedAddress savedAdd = AppPreferences.getInstance().getSavedAddress();
                    locationManager.changeCountryDoneClickedFirebaseEvent(
                            locationManager.getDefaultCountry(),
                            countrySpecificValidation.getCountry(),
                            "ChangeCountryDialogOnHome",
                            "Confirm", false);

                    // The new country is stored in both languages and the saved address is
                    // cleared. Then home is refreshed and reset, menu sync is observed, the cart
                    // is cleared and the menu is fetched with locationManager's ids, all before
                    // the link opens.
                    AppContainer.getInstance().getUserPreferences().setCountry(countrySpecificValidation.getCountry());
                    AppContainer.getInstance().getUserPreferences().setCountryAr(countrySpecificValidation.getCountryAr());
                    AppContainer.getInstance().getUserPreferences().setAddress(null);
                    refreshHome();
                    resetHomeData();
                    observeMenuSync();
                    locationManager.clearCart(false);
                    locationManager.fetchMenu(true,
                            locationManager.getMenuId(),
                            locationManager.getMenuTempId()
                    );
                    // Delivery type 5 is drive-through.
                    if(savedAdd != null && savedAdd.getDeliveryType() == 5) {
                        if(!locationManager.isOrderTypeAllowed("DRIVETHRU")) {
                            DialogHelper.showSingleButtonDialog(this, StringUtils.buildServiceUrl(getString(R.string.drive_through)), StringUtils.buildFallbackServiceUrl(getString(R.string.drive_through)), getString(R.string.ok), new DriveThroughDialogListener(this));
                        }
                    }
                    handlePickupDeepLinkIntent(data, intent);
                } else showToast(getString(R.string.no_internet_msg));
            });
        }
    }

    public final void handlePickupDeepLinkIntent(Uri data, Intent intent) {
        // A null intent means a non-pickup link reached this method, so the URI is parsed by
        // handleDeepLinkUri instead.
        if (intent == null) {
            handleDeepLinkUri(data);
            return;
        }
        boolean isSdmStoreId;
        Bundle bundle = new Bundle();
        bundle.putInt("linkType", 13);
        String storeId = data.getQueryParameter("storeId");
        String submenuId = data.getQueryParameter("submenuId");
        // A non-blank storeId sets isSdmStoreId true. Otherwise sdmStoreNo is tried, then
        // sdmStoreno, and the flag stays false. For example, "?sdmStoreNo=&sdmStoreno=42" skips
        // the blank first key and uses "42" with the flag false.
        if (StringUtils.isBlank(storeId)) {
            isSdmStoreId = false;
            storeId = data.getQueryParameter("sdmStoreNo");
            if (StringUtils.isBlank(storeId))
                storeId = data.getQueryParameter("sdmStoreno");
        } else
            isSdmStoreId = true;
        DeepLinkPickupData deepLinkData = new DeepLinkPickupData(
                data.getQueryParameter("type"),
                data.getQueryParameter("countryId"),
                storeId,
                data.getQueryParameter("autoApplyCoupon"),
                data.getQueryParameter("extraDetails"),
                isSdmStoreId,
                submenuId == null ? "" : submenuId,
                data.getQueryParameter("UXType")
        );
        bundle.putParcelable("deepLinkData", deepLinkData);
        AnalyticsEvents.trackDeeplink(deepLinkData, data.toString());
        locationManager.trackDeepLinkPickup(deepLinkData, data.toString());
        // When enabled, the stack is cleared, home opens with link type 13 and the pickup data,
        // and config is fetched. Otherwise the bundle travels to the splash under "data", with
        // SINGLE_TOP and CLEAR_TOP, and this instance finishes.
        if (homeViewModel.isEnabled()) {
            popAllFragments();
            openHomeWithBundle(bundle);
            homeViewModel.fetchConfig();
        } else {
            Intent splashIntent = new Intent(this, HardeesSplashActivity.class);
            splashIntent.putExtra("data", bundle);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(splashIntent);
            finish();
        }
    }

    public final void handleDeepLinkUri(Uri data) {
        if (data.toString().contains("foodapp://cart")) {
            if (!StringUtils.isBlank(data.getQuery())) {
                String couponCode = data.getQueryParameter("autoApplyCoupon");
                if (!StringUtils.isBlank(couponCode)) {
                    applyCoupon(couponCode);
                    AppPreferences.getInstance().setCouponSource("DEEPLINK");
                }
            }
            openHomeWithLinkType(4, 0, 0);
        } else if (data.toString().contains("foodapp://home")) {
            // Home links: no query gives link type 1. A coupon gives 18 when UXType is "Confetti"
            // ignoring case, and 9 otherwise. A query without a coupon gives 1, so
            // "?UXType=Confetti" alone still opens type 1.
            if (StringUtils.isBlank(data.getQuery()))
                openHomeWithLinkType(1, 0, 0);
            else {
                String couponCode = data.getQueryParameter("autoApplyCoupon");
                String uxType = data.getQueryParameter("UXType");

                if (!StringUtils.isBlank(couponCode)) {
                    applyCoupon(couponCode);
                    AppPreferences.getInstance().setCouponSource("DEEPLINK");
                    if (!StringUtils.isBlank(uxType) && uxType.equalsIgnoreCase("Confetti"))
                        openHomeWithLinkType(18, 0, 0);
                    else
                        openHomeWithLinkType(9, 0, 0);
                } else
                    openHomeWithLinkType(1, 0, 0);
            }
        } else if (data.toString().contains("foodapp://orderhistory"))
            openHomeWithLinkType(6, 0, 0);
        else if (data.toString().contains("foodapp://trackorder"))
            openHomeWithLinkType(7, 0, 0);
        else if (data.toString().contains("foodapp://offers"))
            openHomeWithLinkType(8, 0, 0);
        else if (data.toString().contains("foodapp://addToCart")) {
            // A non-blank id must be a decimal integer; Integer.parseInt throws
            // NumberFormatException otherwise. A blank or missing id becomes 0.
            String productId = data.getQueryParameter("productId");
            openHomeWithLinkType(11, 0,
                    StringUtils.isBlank(productId) ? 0 : Integer.parseInt(productId));
        } else if (data.toString().contains("foodapp://submenu?submenuId")) {
            String submenuId = data.getQueryParameter("submenuId");
            openHomeWithLinkType(2, StringUtils.isBlank(submenuId) ? 0 :
                    Integer.parseInt(submenuId), 1);
        } else if (data.toString().contains("foodapp://product?submenuId")) {
            String submenuId = data.getQueryParameter("submenuId");
            String productId = data.getQueryParameter("productId");

            // Product, customize and highlight links parse submenuId and productId the same way,
            // each blank value becoming 0, and differ only in link type: 3, 5 and 12.
            openHomeWithLinkType(3, StringUtils.isBlank(submenuId) ? 0 :
                    Integer.parseInt(submenuId), StringUtils.isBlank(productId) ? 0 :
                    Integer.parseInt(productId));
        } else if (data.toString().contains("foodapp://customize")) {
            String submenuId = data.getQueryParameter("submenuId");
            String productId = data.getQueryParameter("productId");

            openHomeWithLinkType(5, StringUtils.isBlank(submenuId) ? 0 :
                    Integer.parseInt(submenuId), StringUtils.isBlank(productId) ? 0 :
                    Integer.parseInt(productId));
        } else if (data.toString().contains("foodapp://highlight")) {
            String submenuId = data.getQueryParameter("submenuId");
            String productId = data.getQueryParameter("productId");

            openHomeWithLinkType(12, StringUtils.isBlank(submenuId) ? 0 :
                    Integer.parseInt(submenuId), StringUtils.isBlank(productId) ? 0 :
                    Integer.parseInt(productId));
        }


    }

    private void removeReorderShortcut() {
        AppUtils2.removeReorderShortcut(this);
    }

    private void updateHardeesHomeAddress(Address savedAddress) {
        // When no home fragment exists, the address is neither applied nor tracked here; it is
        // still saved by the callers.
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.applyAddress(savedAddress, true);
            locationManager.trackAddressSelected(savedAddress);
        }

    }

    /**
     * Once the user's data is cleared (clearUserSession clears it again after 500 ms), the guest login (the video
     * screen's Skip) makes the guest session the restarted home calls with.
     */
    private void onLogoutCompleted() {
        // After 500 ms, a new UserViewModel fetches the profile and the activity restarts on the
        // first emitted result. The result itself is not inspected, so a failed fetch restarts
        // too.
        new Handler().postDelayed(() -> new UserViewModel(AppContainer.getInstance()).fetchUserProfile()
                .observe(this, result -> restartActivity()), 500L);
    }

    private void restartActivity() {
        Intent intent = new Intent(this, HardeesHomeActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, this one included, before
        // the new home starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1002 is handled here alone: the base's own 1002 handling would add a second checkout.
        if (requestCode != 1002)
            super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request codes 1, 9001 and 1005 are forwarded unchanged to the fragment on top;
            // nothing happens when the container is empty.
            case 1:
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 9001:
                fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 1001:
                // Every result code is passed on, and refreshAfterResult decides how much to
                // reload.
                refreshAfterResult(resultCode);
                break;
            case 1002:
                if (resultCode == 101) {
                    // Result 101 with a boolean "data" extra that is true means verification
                    // finished from checkout, and home is rebuilt. A missing extra or false takes
                    // the other branch.
                    boolean isFromCheckOutVerify = data != null && data.getExtras() != null && data.getExtras().containsKey("data") && data.getExtras().getBoolean("data");
                    if (isFromCheckOutVerify) {
                        refreshHomeAfterCheckout();
                    } else {
                        // Any location screen is popped, inclusively and asynchronously, so
                        // onboarding does not return onto it.
                        Fragment locationFragment = getSupportFragmentManager().findFragmentByTag(HardeesLocationFragment.class.getSimpleName());
                        if (locationFragment instanceof HardeesLocationFragment) {
                            getSupportFragmentManager().popBackStack(HardeesLocationFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        Fragment checkoutFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                        if (checkoutFragment instanceof HardeesCheckOutFragment) {
                            ((HardeesCheckOutFragment) checkoutFragment).onUserVerified();
                        } else {
                            UserModel userModel = AppPreferences.getInstance().getUser();
                            // A stored user with a non-blank phone number is marked
                            // profile-complete and gets a fresh checkout. Without one,
                            // verification starts again with the same SOCIAL rule as
                            // handleCheckoutStep case 5.
                            if (userModel != null && !StringUtils.isBlank(userModel.getPhnNo())) {
                                homeViewModel.setProfileComplete(true);
                                addFragmentToBackStack(R.id.fl_full_menu_container, HardeesCheckOutFragment.newInstance(),
                                        HardeesCheckOutFragment.class.getSimpleName());
                                homeViewModel.onCheckoutOpened();
                            } else
                                openProfileVerification(homeViewModel.getLoginType(), CheckOutFragment.class.getSimpleName(), homeViewModel.getLoginType().equalsIgnoreCase("SOCIAL"));
                            // Login state 0 also resets the home fragment and reapplies its
                            // current cart count.
                            if (AppPreferences.getInstance().getLoginState() == 0) {
                                HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                                if (homeFragment != null) {
                                    homeFragment.resetState();
                                    homeFragment.setCartCount(homeFragment.cartCount);
                                }
                            }
                        }
                    }
                } else if (resultCode == 102) {
                    // Result 102 clears cart and home, then sets the order mode from the stored
                    // login state.
                    resetAfterLogout();
                    homeViewModel.setOrderMode(AppPreferences.getInstance().getLoginState());
                } else if (resultCode == AppConstants.RESULT_GUEST_CHECKOUT) {
                    openCheckoutOnBoarding(false, "GUEST");
                }
                break;
            case 1004:
                registerDeviceToken(AppPreferences.getInstance().getLocaleKey());
                break;
            case 1005:
                fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Closes the app: this activity and every one below it in the task.
     */
    public void exitApp() {
        finishAffinity();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, whatever screen is on top.
        hideKeyboard();

        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // On home, a visible promo banner absorbs the press. Otherwise the first press shows a
        // toast and sets backPressedOnce, and the second closes with finishAfterTransition. Any
        // back-stack change in between resets the flag.
        if(fragment instanceof HardeesHomeFragment){
            if(((HardeesHomeFragment)fragment).isPromoVisible()){
                ((HardeesHomeFragment)fragment).hidePromoBanner();
            }else{
                if(backPressedOnce)
                    finishAfterTransition();
                else{
                    String msg = AppResources.Companion.getInstance(App.getContext()).getString(R.string.press_again_to_exit);
                    showToast(msg);
                    backPressedOnce=true;
                }
            }
        }else if(fragment instanceof HardeesDeliveryPickupFragment){
            popBackStack2();
        }else if(fragment instanceof HardeesCheckOutFragment) {
            // Back from checkout pops to the cart entry, not merely one step, so any screens
            // pushed between cart and checkout close too.
            popCartFragment();
        }
        else if(fragment instanceof EditCartFragment){
            ((EditCartFragment)fragment).finishEditing();
        }else if(fragment instanceof HardeesOrderStatusFragment){
            ((HardeesOrderStatusFragment)fragment).handleBack();
        }else if(fragment instanceof HardeesLocationFragment){
            onClose();
        }else{
            popBackStack2();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (intent == null)
            return;
        trackAppLink(intent);
        // trackAppLink always runs first. Then an open-home action with a home key wins, then a
        // "source" extra, and otherwise the intent is treated as a deep link.
        if (AppConstants.ACTION_OPEN_HOME.equalsIgnoreCase(intent.getAction()) && intent.getExtras() != null && intent.getExtras().containsKey(AppConstants.EXTRA_HOME_KEY))
            openHomeForAction(intent.getExtras().getString(AppConstants.EXTRA_HOME_KEY));
        else if(intent.hasExtra("source")){
            // Only source 1 with a logged-in user acts: home resets, an on-top location screen
            // refreshes its location and watches the profile fetch, and a pending session is
            // handled. Any other source value, or a logged-out user, does nothing, and the intent
            // is not treated as a deep link.
            if(intent.getIntExtra("source", 0) == 1){
                if(AppPreferences.getInstance().isLoggedIn()) {
                    HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
                    if (homeFragment != null)
                        homeFragment.resetState();

                    Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                    if (fragment instanceof HardeesLocationFragment) {
                        ((HardeesLocationFragment) fragment).onRefreshLocation();
                        observeHomeRefresh();
                    }
                    handlePendingSession();
                }
            }
        }else {
            handleDeepLink(intent);
        }
    }

    /*
     * Initialize Home activity for deep Link...
     * */
    public final void openHomeDeepLink() {
        // A fresh home activity is started with a HOME redirect action; used by handleDeepLink
        // after the splash is started.
        DeeplinkAction redirectAction = new DeeplinkAction();
        redirectAction.setAction("HOME");
        Intent intent = new Intent(HardeesHomeActivity.this, HardeesHomeActivity.class);
        intent.putExtra("redirect_action", redirectAction);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result reaches only the fragment on top, not covered fragments.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment != null)
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onMenuItemSelected(View view, String submenuUniqueId, TransitionCallback clickData) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Forwarded only while the menu is on top.
        if(fragment instanceof MenuFragment){
            ((MenuFragment)fragment).onItemClicked(view, submenuUniqueId, clickData);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is consumed only when home is on top; otherwise it stays true and is checked
        // again at the next resume.
        Fragment homeFragmentDesignNew = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if(homeFragmentDesignNew != null && homeFragmentDesignNew instanceof HardeesHomeFragment) {
            if(homeAddressUpdated){
                homeAddressUpdated = false;
                ((HardeesHomeFragment)homeFragmentDesignNew).observeSavedAddresses();
            }
        }
    }

    @Override
    public void checkLocationPermission() {
        // Without location permission and without a stored skip, the permission fragment is added
        // on either rationale outcome. With the permission granted or skipped, home is shown
        // instead.
        if (!PermissionChecker.hasPermission(this, PermissionConstant.PermissionType.LOCATION)
                && !AppPreferences.getInstance().isLocationPermissionSkipped()) {
            if (PermissionChecker.shouldShowRationale(this, PermissionConstant.PermissionType.LOCATION)) {
                addFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
            } else if (AppPreferences.getInstance().isLocationPermissionSkipped()) {
                showHome();
            } else {
                addFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
            }
        } else {
            showHome();
        }
    }

    public void refreshHomeAfterCheckout() {
        // showHome's pop and replace may still be pending, so the tag lookup can find the previous
        // home fragment or none; observeSavedAddresses runs only on what is found.
        showHome();
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (homeFragment != null)
            homeFragment.observeSavedAddresses();
    }

    @Override
    public void openOrderDetails(OrderInfo orderInfo) {
        addFragmentToBackStack(R.id.fl_full_menu_container,
                HardeesOrderDetailsFragment.newInstance(orderInfo),
                HardeesOrderDetailsFragment.class.getSimpleName());
    }

    @Override
    public void openOrderDetails(String orderId) {
        // Both order-details entry points push the same screen and tag, built either from a full
        // OrderInfo or from an id alone.
        addFragmentToBackStack(R.id.fl_full_menu_container, HardeesOrderDetailsFragment.newInstanceForOrderId(orderId),
                HardeesOrderDetailsFragment.class.getSimpleName());
    }

    @Override
    public void openOrderDetails2(String orderId) {
        openOrderDetails(orderId);
    }

    // UserFeedbackFragment.UserFeedbackHost: the store was opened for a good rating; the form closes next (onClose).
    @Override
    public void onRatingCompleted() {
    }

    @Override
    public void updateAmounts(List<Amount> amounts, Amount selectedAmount,
                              int selectedAmountIndex, String selectedAmountId, boolean useFirestore) {
        // Stored with the base class, and used by handleCheckoutStep case 3 when it builds a new
        // checkout.
        this.selectedAmountIndex = selectedAmountIndex;
        homeViewModel.saveCheckoutTotals(amounts,selectedAmount, selectedAmountId, useFirestore);
    }

    @Override
    public void openOnBoardingScreen(String screen, boolean isFromCheckout) {
        // Started without a request code, so no result comes back to this activity.
        Intent intent = new Intent(this, HardeesOnBoardingActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("IS_FROM_CHECKOUT", isFromCheckout);
        startActivity(intent);
    }

    public void onRefreshComplete() {
        // Pushes a new inbox each time; handleNotificationResult and onCheckoutCancelled both end
        // here.
        addFragmentToBackStack(R.id.fl_full_menu_container, new AppInboxFragment(),
                AppInboxFragment.class.getSimpleName());
    }

    public void openSubmenu(int menuId, int submenuId) {
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForSubmenu(menuId, submenuId),
                MenuFragment.class.getSimpleName());
    }

    public void openExternalUrl() {
        try {
            // The URL getter is read twice, once for the null check and once to parse.
            if (homeViewModel.getNutritionInfoUrl() != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(homeViewModel.getNutritionInfoUrl())));
            }
        } catch (ActivityNotFoundException e) {
            // No app can open the link.
        }
    }

    @Override
    public void onStoreSelected(Store store, boolean isForCheckout, boolean isForCart, Deal deal,
                                AppConstants.ClickType clickType) {
        // The store is saved as the address before any navigation, so every branch below sees it.
        homeViewModel.saveAddress(store);
        // Store selection follows these rules. For the checkout without review, a dropped cart resets
        // the menu and goes home; otherwise the menu is refreshed and the order comes back with the
        // store, as for the cart. Outside checkout and cart without review, any deal is applied and
        // the stack returns to its first entry. Review reuses or opens the cart, and the cart's
        // store applies the deal to the cart.
        if (isForCheckout && !clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            if (clickType.equals(AppConstants.ClickType.DROP_CART_POSITIVE)) {
                resetMenuAndShowHome();
            } else {
                homeViewModel.refreshMenu();
                openCartWithDeal(deal);
            }
        } else if (!isForCart && !clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            if (deal != null) {
                applyCouponDeal(deal);
                // Both inner branches pop to the first entry inclusively, so the back stack must
                // have at least one entry: getBackStackEntryAt(0) throws on an empty stack.
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            } else {
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } else if (clickType.equals(AppConstants.ClickType.REVIEW_CART_POSITIVE)) {
            // A review with no cart in the manager pops one entry and opens a cart with
            // reviewShown true; with a cart it returns to that cart with the deal.
            if ((CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName()) == null) {
                popBackStack2();
                openCart(true);
            } else {
                openCartWithDeal(deal);
            }
        } else {
            openCartWithDeal(deal);
        }
        // After navigation, home, if it exists, shows the store as its address and reloads orders,
        // and only then is store selection tracked.
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager()
                .findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.setStoreAsAddress(store, true);
            homeFragment.observeOrders();
            locationManager.trackStoreSelected(store);
        }
    }

    public void resetAfterLogout() {
        // The cart is cleared first, home is refreshed and rebuilt, and the menu-changed flag is
        // reset. The home data is reset last, before saved addresses are observed again.
        locationManager.clearCart(false);
        refreshHome();
        showHome();
        locationManager.setMenuChanged(false);
        resetHomeData();
        HardeesHomeFragment homeFragment = (HardeesHomeFragment) getSupportFragmentManager()
                .findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (homeFragment != null)
            homeFragment.observeSavedAddresses();
    }

    @Override
    public void openMyAddresses() {
        // Tagged with MyAddressesFragment's name, the tag updateLocation looks up.
        addFragmentToBackStack(R.id.fl_full_menu_container, HardeesMyAddressesFragment.newInstance(),
                MyAddressesFragment.class.getSimpleName());
    }

    @Override
    public void openCart(boolean reviewShown) {
        Bundle bundle = new Bundle();
        // reviewShown true comes from the review-cart paths in openCartWithAddress and
        // onStoreSelected.
        bundle.putBoolean("reviewShown", reviewShown);
        CartFragment cartFragment = CartFragment.newInstance();
        cartFragment.setArguments(bundle);
        addFragmentToBackStack(R.id.fl_full_menu_container, cartFragment, CartFragment.class.getSimpleName());
    }

    public void openCartScreen() {
        // Goes through the 3-second cart guard in openCartDelayed.
        openCartDelayed();
    }

    @Override
    public void trackOtherOrder(OrderInfo orderInfo) {
        // Tracks another person's order object with the OTHER flag, under the same tag as self
        // tracking, so onFeedbackSubmitted finds either kind.
        addFragmentToBackStack(R.id.fl_full_menu_container,
                HardeesTrackOrderStatusFragment.newInstanceForOrder(orderInfo, OrderConstants.TrackOrderFor.OTHER),
                HardeesTrackOrderStatusFragment.class.getSimpleName());
    }

    @Override
    public void popBackStack2() {
        try {
            // popBackStackImmediate returns false and changes nothing on an empty stack.
            // Exceptions, such as popping after the state is saved, are logged, not thrown.
            getSupportFragmentManager().popBackStackImmediate();
            // Logs "Home" only when the pop leaves home on top.
            if(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesHomeFragment)
                AnalyticsEvents2.logMessage("Home");
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
    }

    @Override
    public void openPickupFromSms(boolean cancelledOrder) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Guard against stacking a second pickup screen; cancelledOrder is forwarded to the
        // pick-store form.
        if (!(fragment instanceof HardeesDeliveryPickupFragment)) {
            addFragmentToBackStack(R.id.fl_full_menu_container, HardeesDeliveryPickupFragment.newInstanceForPickStore(cancelledOrder),
                    HardeesDeliveryPickupFragment.class.getSimpleName());
        }
    }

    @Override
    public void openHomeForAction(String orderId) {
        // The parameter is passed to newInstanceForStore as it stands. The container is replaced
        // without popping, and syncMenu follows.
        replaceFragment(R.id.fl_full_menu_container,
                HardeesHomeFragment.newInstanceForStore(orderId), HardeesHomeFragment.class.getSimpleName());
        syncMenu();
    }

    public void refreshLocationFragment() {
        Fragment locationFragment = getSupportFragmentManager().findFragmentByTag(HardeesLocationFragment.class.getSimpleName());
        // The country flag is refreshed only when a location screen exists; saved addresses are
        // refreshed either way.
        if (locationFragment instanceof HardeesLocationFragment)
            ((HardeesLocationFragment) locationFragment).updateCountryFlag(true);
        refreshSavedAddress();
    }

    @Override
    public void handleFailureAction(String navigateTo, List<FailureIdentifier> failures) {

        // navigateTo must be non-null. "checkout" and unknown keys do nothing. "user" posts a
        // cart-count Event holding 2. The three location keys match navigateTo's, except that
        // delivery passes true here.
        switch (navigateTo) {
            case "menu":
                int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
                if (backStackEntryCount > 0)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                openMenu();
                break;
            case "address":
                homeViewModel.loadAddressCheckout(true);
                break;
            case "location-pickup":
                openDeliveryPickup(true, false, false, null);
                break;
            case "location-dinein":
                openDineIn(true, false, false, null);
                break;
            case "location-delivery":
                openLocationScreen(true);
                break;
            case "user":
                homeViewModel.getCartCountEvents().postValue(new Event<>(2));
                break;
            case "checkout":
                break;
            case "order-detail":
                // The first order id found in the failures is fetched. Tracking opens only if the
                // activity is not finishing when the result arrives, subject to the one-second tap
                // guard.
                if(failures != null && failures.size() > 0) {
                    String orderId = getOrderIdFromFailures(failures);
                    if (!StringUtils.isBlank(orderId)) {
                        homeViewModel.fetchOrderInfo(orderId).observe(this,
                                orderInfo -> {
                                    if (!isFinishing()) {
                                        openTrackOrderStatus(orderInfo.getOrderId(), orderInfo.getStatus());
                                    }
                                });
                    }
                }
                break;

        }
    }

    public void openLocationSelected(boolean isDelivery, boolean isFromCheckOut, Deal selectedDeal) {
        // Same choice as openAddressScreen, but the saved-address route is guarded against
        // stacking and the map route goes through openLocation.
        if(homeViewModel.hasSavedAddresses())
            showSavedAddressPage(isDelivery, isFromCheckOut, selectedDeal);
        else
            openLocation(isDelivery, isFromCheckOut, selectedDeal);
    }

    @Override
    public void feedbackSubmitted(OrderInfo orderInfo, String comment) {

        // A UserFeedbackFragment in the manager receives the order and comment. Afterwards the top
        // entry is popped and a new feedback screen opens with rating 5 for that order.
        Fragment newFragment = getSupportFragmentManager().findFragmentByTag(UserFeedbackFragment.class.getSimpleName());
        Fragment old = getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getSimpleName());
        if(newFragment instanceof UserFeedbackFragment){
            ((UserFeedbackFragment)newFragment).onOrderSelected(orderInfo,comment);
        }else if(old instanceof FeedbackFragment){

        }

        onClose();
        openFeedback(5f, orderInfo);
    }

    public void openMenuSubmenu(int menuId, int submenuId) {
        // The third factory argument is always true here, unlike openSubmenu's factory, which
        // takes only the two ids.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForMenu(menuId, submenuId,true),
                MenuFragment.class.getSimpleName());
    }

    public void onLoadingChanged(boolean isLoading) {

    }

    public final void applyCouponDeal(Deal selectedDeal) {
        // A null deal does nothing. The coupon is stored and applied, the source is
        // "COUPON_LISTING", and one entry is popped asynchronously. Old coupon results, free items
        // and cart data are cleared before the dialog and the analytics event.
        if (selectedDeal != null) {
            AppPreferences.getInstance().setCouponCode(selectedDeal.getCouponCode());
            locationManager.applyCoupon(selectedDeal.getCouponCode());
            AppPreferences.getInstance().setCouponSource("COUPON_LISTING");
            AppPreferences.getInstance().setSelectedDeal(selectedDeal);
            Objects.requireNonNull(getSupportFragmentManager()).popBackStack();
            AppContainer.getInstance().getCartSession().setCouponResult(null);
            AppContainer.getInstance().getCartSession().setSelectedFreeItems(null);
            clearCartData();
            DialogHelper.showOfferAppliedDialog(this);
            AnalyticsEvents.trackCouponApply(selectedDeal.getCouponCode(), "SideMenu");
        }
    }

    public void openCartDelayed() {
        long currentTime = SystemClock.elapsedRealtime();
        // Shares lastCartClickTime with openCartWithType, so either method blocks both for 3
        // seconds. For example, a cart opened at 10000 ms blocks a typed cart at 12000 ms (2000 ms
        // later) but not at 13500 ms.
        if (currentTime - lastCartClickTime > 3000L) {
            lastCartClickTime = currentTime;
            addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstance(),
                    CartFragment.class.getSimpleName());
        }
    }

    public void openCartWithType(int deliveryType) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastCartClickTime > 3000L) {
            lastCartClickTime = currentTime;
            addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstanceForType(deliveryType),
                    CartFragment.class.getSimpleName());
        }
    }

    public void openCartForDeliveryType(int deliveryType) {
        // Same screen as openCartWithType, without the 3-second guard.
        addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstanceForType(deliveryType),
                CartFragment.class.getSimpleName());
    }

    public void onCouponSelected(Deal deal) {
        // The coupon screen is popped immediately, so the cart found by tag next is in place.
        // Without a cart, the deal is dropped.
        popBackStack2();
        CartFragment cartFragment = (CartFragment) getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
        if (cartFragment != null)
            cartFragment.onDealSelected(deal);
    }

    @Override
    public void openEditCart() {
        addFragmentToBackStack(R.id.fl_full_menu_container, EditCartFragment.newInstance(), EditCartFragment.class.getSimpleName());
    }

    public void popCartFragment() {
        // Flag 0 keeps the cart entry itself on top; nothing happens when no cart entry exists.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
    }

    @Override
    public void openProfile() {
        addFragmentToBackStack(R.id.fl_full_menu_container, HardeesProfileFragment.newInstance(),
                HardeesProfileFragment.class.getSimpleName());
    }

    public void openCheckoutSummary(boolean isFromCart, float amount, int deliveryType) {
        // Opens the deals and offers list with the cart flag, amount and delivery type.
        addFragmentToBackStack(R.id.fl_full_menu_container, DealsAndOffersFragment.newInstance(isFromCart, amount, deliveryType),
                DealsAndOffersFragment.class.getSimpleName());
    }

    public void editAddress(Address address, boolean isDelivery, boolean isFromCheckOut, Deal selectedDeal) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        // Guard against stacking; the factory's second argument is always false.
        if (!(fragment instanceof HardeesLocationFragment)) {
            addFragmentToBackStack(R.id.fl_full_menu_container,
                    HardeesLocationFragment.newInstanceForEdit(address, false, isDelivery, isFromCheckOut, selectedDeal),
                    HardeesLocationFragment.class.getSimpleName());
        }
    }

    @Override
    public void openMenu() {
        // No guard: openMenu and openFullMenu push a new menu each call. returnToMenu calls it
        // only when no menu exists.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    public void openFullMenu() {
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    @Override
    public void onProfileUpdated(boolean show, String via) {
        // A lucky-draw screen in the manager takes priority: home reloads and the form is posted.
        // No other step of this method runs in that case.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesLuckyDrawFragment.class.getSimpleName());
        if (fragment instanceof HardeesLuckyDrawFragment) {
            refreshHomeAfterProfile();
            ((HardeesLuckyDrawFragment) fragment).postLuckyDrawForm(true);
        } else {
            // An add-number screen anywhere in the manager causes one pop, which closes the top
            // entry, not necessarily that screen.
            if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null)
                popBackStack2();
            if (via != null)
                onProfileCompleted(show, via);
            else {
                observeHomeRefresh();
                refreshHome();
            }

            Fragment profileFragment =
                    getSupportFragmentManager().findFragmentByTag(HardeesProfileFragment.class.getSimpleName());

            // With a profile screen, it refreshes and home refreshes again, and a saved-cards
            // screen on top reloads its cards. Without one, checkout step 3 reopens or refreshes
            // the checkout with the social flag true.
            if(profileFragment instanceof HardeesProfileFragment) {
                ((HardeesProfileFragment) profileFragment).onProfileRefreshed(show);
                refreshHome();

                Fragment parentFragment =
                        getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);

                if (parentFragment instanceof SavedCardsFragment)
                    ((SavedCardsFragment) parentFragment).refreshCards();
            } else
                handleCheckoutStep(3, true);
        }
    }

    public void openTarget(String navigateTo) {
        popAllFragments();
        navigateTo(navigateTo);
    }

    public void scrollHomeToTop() {
        // Scrolls the home list to its first position even when home is covered.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName());
        if (fragment instanceof HardeesHomeFragment) {
            ((HardeesHomeFragment)fragment).rvHome.scrollToPosition(0);
        }
    }

    public void returnToMenu() {
        // One entry is popped immediately; a menu is pushed only when no menu remains anywhere in
        // the manager.
        popBackStack2();
        Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        if (!(menuFragment instanceof MenuFragment)) {
            openMenu();
        }
    }

    @Override
    public void navigateByScreenKey(String navigateTo) {
        // Unlike navigateTo, "menu" pushes without popping, "address" resets the location flag,
        // and pickup and dine-in pass isDelivery false, so no pickup fragment is removed first.
        switch (navigateTo) {
            case "menu":
                openMenu();
                break;
            case "address":
                resetLocationFlag();
                break;
            case "location-pickup":
                openDeliveryPickup(false, false, false, null);
                break;
            case "location-dinein":
                openDineIn(false, false, false, null);
                break;
            case "location-delivery":
                openLocationScreen(false);
                break;
        }
    }
}
