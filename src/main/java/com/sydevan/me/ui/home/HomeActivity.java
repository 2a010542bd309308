/*
 * Hosts the app's main screens as fragments in one container, fl_full_menu_container, and routes
 * every navigation request its screens make. onCreate registers the CleverTap display-unit
 * listener and a local DATA_CLEAR receiver, builds the view models and their observers, installs a
 * back-stack listener, and then routes the launching intent to a redirect action, a notification
 * key, a deep link or the location-permission check. The many host-interface methods mostly
 * forward to a few helpers: the fragment transaction helpers of the base activity,
 * popAllFragments, showHome, showMenu, openCart and the open-location family. State is shared
 * through the fields homeViewModel and locationManager, the click-time fields that debounce the
 * cart and track-order screens, and the native-display timer fields. Results from the onboarding,
 * payment, video and verification activities come back through onActivityResult, keyed by the
 * request codes that the open methods pass.
 */
package com.sydevan.me.ui.home;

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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.hardees.ui.home.HardeesLocationPermissionFragment;
import com.sydevan.me.hardees.ui.home.menu.checkout.HardeesCheckOutFragment;
import com.sydevan.me.hardees.ui.onboarding.HardeesOnBoardingActivity;
import com.sydevan.me.hardees.ui.onboarding.splash.HardeesSplashActivity;
import com.sydevan.me.nativedisplay.CTNativeDisplayMessage;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.contactless.ContactLessWebFrament;
import com.sydevan.me.ui.home.faq.FAQCategoriesFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.menu.cart.PromoCodeDetailBottomSheet;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.ProfileFragment;
import com.sydevan.me.ui.home.profile.addnumber.AddNumberFragment;
import com.sydevan.me.ui.home.profile.favorite.MyFavoriteProductFragment;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.savedcards.SavedCardsFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.onboarding.OnBoardingActivity;
import com.sydevan.me.ui.onboarding.onboarding.OnBoardingFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationFragment;
import com.sydevan.me.ui.onboarding.profilecreation.CreateProfileFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.search.SearchItemFragment;
import com.sydevan.me.ui.video.VideoActivity;
import com.sydevan.me.ui.video.VideoFragment;
import com.sydevan.me.ui.webview.WebviewActivity;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.OrderConstants;
import com.clevertap.android.sdk.CleverTapAPI;
import com.torlevex.api.model.order.OrderHistoryList;
import com.clevertap.android.sdk.displayunits.DisplayUnitListener;
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.hardees.uae.R;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.DeleteAccountSheet;
import t.tc.mtm.slky.cegcp.inappui.AccountDeletionFragment;
import t.tc.mtm.slky.cegcp.inappui.AccountDeletionHost;
import t.tc.mtm.slky.cegcp.inappui.DeleteAccountSheet2;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import com.sydevan.me.util.AppUtils;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.shared.AppPreferences;
import app.shared.CartItem;
import app.shared.ProductItem;
import app.core.common.shared.base.support.ProductCartState;
import app.shared.CategoryEntry;
import app.core.main.shared.common.internal.CheckoutRepository;
import app.shared.CheckoutViewModel;
import app.shared.DialogHelper;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import t.tc.mtm.slky.cegcp.inappui.AppInboxHost;
import app.shared.BaseHostFragment;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.core.main.shared.common.inappui.AddOnItem;
import com.torlevex.api.db.entity.cart.CartTable;
import app.shared.core.common.support.inappui.ErrorState;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.notificationcenter.ui.AppInboxFragment;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import app.shared.AppResources;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.common.module.shared.core.support.PaymentDialogListener;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import app.common.module.shared.core.support.ProductUtils;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.core.common.shared.platform.inappui.SmsReceiver;
import app.shared.StringUtils;
import app.common.module.shared.core.support.SwipeTouchListener;
import app.common.module.shared.core.support.TransitionCallback;
import app.shared.UserViewModel;
import app.common.module.shared.core.support.ViewAnimator;

import androidx.lifecycle.Observer;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.DialogFragment;
import com.bumptech.glide.RequestBuilder;
import androidx.lifecycle.ViewModelProvider;
import com.adjust.sdk.Adjust;
import com.jakewharton.threetenabp.AndroidThreeTen;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentTransaction;
import com.pelrolia.sdk.common.LoyaltyConstant;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.model.member.request.LoyaltyMemberRegisterRequestModel;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.pelrolia.sdk.presentation.onboarding.WelcomePopupDialogFragment;
import com.pelrolia.sdk.presentation.walk_through.ui.LoyaltyWalkThroughFragmentBottomSheet;
import com.pelrolia.sdk.presentation.pelrolia_rewards_history.ui.RewardsHistoryDetailsFragment;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;

/**
 * The activity is the single host for every screen listed in its interfaces. A fragment reaches
 * navigation, cart, address and loyalty actions by calling its host, and nearly every
 * implementation below forwards to a shared helper instead of holding logic of its own.
 */
public class HomeActivity extends BaseActivity2 implements MenuFragment.MenuHost,
        MenuBaseFragment.HostCallback, EditCartFragment.CartHost, CartFragment.CartActions, MenuListFragment.MenuListHost,
        SearchItemFragment.SearchItemHost, DeliveryPickupFragment.DeliveryPickupHost, SideMenuBaseFragment.SideMenuHost,
        CustomizeItemsFragmentMenu.Host, LocationFragment.LocationFragmentHost, HomeFragment.HomeHost,
        ProfileFragment.ProfileHost, SavedAddressFragment.SavedAddressHost, FAQCategoriesFragment.FAQCategoriesHost,
        StaticPageFragment.PageHost, DealsAndOffersFragment.DealsOffersHost, MyAddressesFragment.AddressesHost,
        OrderStatusFragment.OrderStatusListener, CheckOutFragment.CheckOutView, OrderHistoryFragment.OrderHistoryNavigator,
        OrderDetailsFragment.OrderDetailsCallbacks, TrackOrderFragment.TrackOrderHost, MyFavoriteProductFragment.FavoriteHost,
        TrackOrderStatusFragment.TrackOrderStatusHost, VideoFragment.VideoHost,
        FeedbackFragment.FeedbackHost, OrderSelectionFragment.OrderSelectionHost, SavedCardsFragment.SavedCardsHost,
        ContactLessWebFrament.ContactLessWebHost, OTPVerificationFragment.OtpHostListener, AddNumberFragment.Host,
        DineInFragment.DineInHost, DriveThruFragment.DriveThruHost, CarhopFragment.CarhopHost, AccountDeletionHost,
        FavoriteOrdersFragment.FavoriteOrdersHost, DisplayUnitListener, AppInboxHost, BaseHostFragment.Host,
        PromoCodeDetailBottomSheet.BottomSheetHost, HomeLoyaltyFragment.LoyaltyHomeHost,
        RewardsHistoryDetailsFragment.LoyaltyRewardHistoryHost, LoyaltyWalkThroughFragmentBottomSheet.IwalkThroughHost,
        WelcomePopupDialogFragment.IWelcomePopHost {

    // A Handler created with no Looper argument binds to the thread that constructs the activity,
    // which is the main thread. The back-stack listener posts its delayed onReturnToTop and
    // requestCartLayout calls through it.
    public Handler handler = new Handler();
    // The elapsedRealtime value of the last cart open that was accepted. openCart and
    // openCartWithQty ignore any call that comes within 3000 ms of it, and only an accepted call
    // moves this value forward.
    public long lastCartClickTime = 0L;

    // Set by updateAmounts and read only by handleCheckoutStep's payment step, which passes it to
    // CheckOutFragment.newInstanceForPayment when no checkout screen exists yet.
    public int selectedAmountIndex;
    // The double-press-to-exit flag on the home screen. The first back press sets it. The
    // back-stack listener clears it on every stack change, so an exit needs two presses with no
    // navigation in between.
    public boolean backPressedOnce = false;
    // The elapsedRealtime value of the last track-order screen that was opened.
    // openTrackOrderStatus uses it to drop repeats that come within 1000 ms.
    public long lastTrackClickTime = 0L;
    // The checkout view model from the shared AppComponent factory. It carries the cart, checkout
    // totals, addresses, session timing and the app config that most flows read.
    public CheckoutViewModel homeViewModel;
    public UserViewModel userViewModel;
    // Order history view model. Its LiveData is observed in setupViewModels only to dismiss the
    // loader when results arrive.
    public OrderHistoryViewModel ordersViewModel;
    // Non-null only while the SMS receiver is registered. registerSmsReceiver creates and
    // registers it once, and unregisterSmsReceiver nulls it after unregistering.
    public SmsReceiver smsReceiver;
    // The menu categories as filtered by the extras observer in setupViewModels. It stays null
    // until the first non-null emission, and showMegaMenu shows nothing while it is null.
    public List<CategoryEntry> menuCategories;
    // The timer that auto-hides the native display message. showNativeDisplay replaces both this
    // field and hideRunnable on each message, and hideNativeDisplay cancels the pending runnable.
    public Handler hideHandler;
    public Runnable hideRunnable;
    // A HomeViewModel built over a HomePresenter on the app session. It handles menu fetches and
    // sync, store and address tracking, analytics, coupons and order look-ups.
    public HomeViewModel locationManager;
    // The top or bottom message view, picked by the message's position. It stays null until the
    // first native display message arrives.
    public ConstraintLayout notificationView;
    // Only the most recent delayed callback posted by the back-stack listener is kept here.
    // Earlier posts are not removed, so they still run.
    public Runnable pendingRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before anything else, so display units that CleverTap
        // delivers during startup reach onDisplayUnitsLoaded on this activity.
        CleverTapAPI.getDefaultInstance(this).setDisplayUnitListener(this);
        setContentView(R.layout.activity_menu);
        // ButterKnife needs the inflated layout, so binding comes after setContentView.
        ButterKnife.bind(this);
        // ThreeTenABP's time-zone data has to be initialised before any java-time-style date call.
        // Screens created by handleIntent below may format dates.
        AndroidThreeTen.init(this);
        // This receiver is registered through LocalBroadcastManager, so only senders in this
        // process reach it. onDestroy unregisters it, and the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataClearReceiver, new IntentFilter("DATA_CLEAR"));
        setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
        // handleIntent can call handleDeepLink, which reads homeViewModel.isEnabled() (the app initialised), so
        // the view models have to exist first.
        setupViewModels();
        // The back-stack listener is installed before handleIntent commits the first screen. Every
        // stack change after that point passes through it.
        refreshTopFragment();
        handleIntent();
        initDateTime();
        // For a signed-in user this reloads the saved address list. onNewIntent and the 1001
        // activity result call it again.
        handlePendingSession();
    }

    // The views are set up in onCreate, after the base class has applied the locale.
    @Override
    public void initView() {
    }

    // Steps back one screen with the queued popBackStack of goBack. An empty stack is left as it
    // is.
    public void closeScreen() {
        goBack();
    }

    @Override
    public void onDestroy() {
        // The DATA_CLEAR receiver registered in onCreate is released here, so broadcasts stop
        // reaching a destroyed activity.
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataClearReceiver);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent is routed one of three ways. A notification action with its key opens home
        // for that key. A "source" extra is checked for the value 1. Anything else goes to
        // handleDeepLink.
        super.onNewIntent(intent);
        // A null intent is ignored outright.
        if (intent == null)
            return;
        if (intent.getAction() != null && intent.getAction().equalsIgnoreCase(AppConstants.ACTION_NOTIFICATION)
                && intent.getExtras() != null && intent.getExtras().containsKey(AppConstants.EXTRA_NOTIFICATION_KEY)) {
            openHomeForAction(intent.getExtras().getString(AppConstants.EXTRA_NOTIFICATION_KEY));
        } else if (intent.hasExtra("source")) {
            // Only source 1 with a signed-in user does anything. It resets the home screen,
            // refreshes a location screen if one is on top, and reloads saved addresses. Any other
            // source value, or a signed-out user, leaves the screens as they are and skips
            // deep-link handling.
            if (intent.getIntExtra("source", 0) == 1 && AppPreferences.getInstance().isLoggedIn()) {
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
                if (homeFragment != null) {
                    homeFragment.resetState();
                }
                Fragment currentFragment = getSupportFragmentManager()
                        .findFragmentById(R.id.fl_full_menu_container);
                // A location screen on top re-reads the device location, and the customer profile
                // is fetched again so the refreshed screen sees current data.
                if (currentFragment instanceof LocationFragment) {
                    ((LocationFragment) currentFragment).onRefreshLocation();
                    getCustomerProfileInfo();
                }
                handlePendingSession();
            }
        } else
            handleDeepLink(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adjust's session tracking expects onPause and onResume to be reported in pairs from
        // every activity, and onResume below reports the other half.
        Adjust.onPause();
        // The pause time is stored in the checkout view model. checkSessionTimeout, run from
        // onResume, resets it to 0 when it finds that the session has timed out.
        homeViewModel.setPauseTime(System.currentTimeMillis());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result is passed to whichever fragment is on top of the container, so a
        // screen that asked through the activity gets its answer.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment != null) {
            currentFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();
        // This runs on every resume, including the first one after onCreate, so a session that
        // timed out while the app was in the background is handled before the user acts.
        checkSessionTimeout();
    }

    // A picked store is always saved as the address first. Then one of three paths runs: checkout
    // refreshes or resets the menu, cart returns to the cart screen, and any other case unwinds
    // the whole stack. Last, a home fragment that exists anywhere is given the store, and the
    // selection is tracked.
    @Override
    public void onStoreSelected(Store store, boolean isForCheckout,
                                boolean isForCart, Deal deal, AppConstants.ClickType type) {
        homeViewModel.saveAddress(store);
        if (isForCheckout) {
            // The store's menu ids are compared with the menu loaded now. For example, a store
            // with menu id 5 while menu 7 is loaded takes resetMenuAndShowHome, which flags a menu
            // change and rebuilds home. If both ids match, only refreshMenu runs.
            if (store.getMenuId() != locationManager.getMenuId() || store.getMenuTempId() != locationManager.getMenuTempId())
                resetMenuAndShowHome();
            else
                homeViewModel.refreshMenu();
        } else if (isForCart) {
            // popBackStackImmediate with flag 0 pops only the entries above the cart's entry and
            // keeps the cart itself. It runs at once, so the findFragmentById on the next line
            // already sees the cart on top.
            getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
            Fragment currentFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.fl_full_menu_container);
            if (currentFragment instanceof CartFragment) {
                ((CartFragment) currentFragment).onAddressUpdated();
            }
        } else
            getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Home is looked up by tag, not by container position, so it is updated even while other
        // screens cover it. Tracking happens only when a home fragment exists.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.setStoreAsAddress(store, true);
            locationManager.trackStoreSelected(store);
        }
    }

    // Called after a profile change. An open add-number screen is closed first. Onboarding with a
    // profileVia shows a toast through onProfileCompleted, while other cases reload the profile
    // and user data. If a profile screen exists it is refreshed, along with the saved cards screen
    // if that is on top. If no profile screen exists, the profile is marked complete and the
    // checkout is pushed.
    public void onProfileUpdated(boolean isOnBoarding, String profileVia) {

        // The add-number screen is found by tag. It may sit under other screens, but goBack pops
        // only the top entry.
        if (getSupportFragmentManager().findFragmentByTag(AddNumberFragment.class.getSimpleName()) != null)
            goBack();
        if (profileVia != null && isOnBoarding)
            onProfileCompleted(isOnBoarding, profileVia);
        else {
            getCustomerProfileInfo();
            onUserUpdated();
        }

        Fragment currentFragment = getSupportFragmentManager().findFragmentByTag(ProfileFragment.class.getSimpleName());
        if (currentFragment instanceof ProfileFragment) {
            ((ProfileFragment) currentFragment).onProfileRefreshed(isOnBoarding);
            onUserUpdated();
            Fragment presentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (presentFragment instanceof SavedCardsFragment)
                ((SavedCardsFragment) presentFragment).refreshCards();
        } else {
            // This branch runs whenever no ProfileFragment exists. The onboarding flag is recorded
            // as the profile-complete state before CheckOutFragment is pushed.
            homeViewModel.setProfileComplete(isOnBoarding);
            addFragmentToBackStack(R.id.fl_full_menu_container, CheckOutFragment.newInstance(), CheckOutFragment.class.getSimpleName());
        }
    }

    // Sign-out tracks the event, clears the user session in the view model, and restarts from the
    // launcher splash in a cleared task.
    public void onUserLoggedOut() {
        AnalyticsTracker.trackEvent("UserLoggedOut");
        homeViewModel.clearUserSession();
        // Launcher shortcuts exist only on API 25 (N_MR1) and later, so the reorder shortcut is
        // removed only there.
        restartApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            removeShortcuts();
    }


    // Clears the address-pending flag if it is set, refreshes the menu for the new address, saves
    // the address, and shows it on home.
    public void onAddressSelected(Address address) {
        if (AppPreferences.getInstance().isAddressPending())
            AppPreferences.getInstance().setAddressPending(false);
        homeViewModel.refreshMenu();
        homeViewModel.saveAddress(address);
        updateHomeAddress(address);
    }

    public void showMegaMenu() {
        // The field is copied to a local variable, so one snapshot is both checked for null and
        // passed to the view model. No sheet shows until the extras observer has filled the list.
        List<CategoryEntry> categories = this.menuCategories;
        if (categories != null) {
            // The bottom sheet gets the view model's menu layout built from these categories,
            // shown under its class name as the tag.
            MegaMenuBottomSheet.newInstance(locationManager.buildMegaMenu(categories))
                    .show(getSupportFragmentManager(), MegaMenuBottomSheet.class.getSimpleName());
        }
    }

    // This only acts when the menu screen is on top of the container. Otherwise the category
    // scroll request is dropped.
    public void onMenuItemClick(View view, int type) {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof MenuFragment) {
            ((MenuFragment) currentFragment).scrollToCategory(type);
        }
    }

    // This forwards to the menu screen only when it is on top. Otherwise the shared-element
    // transition callback is never called.
    public void onMenuItemSelected(View view, String url, TransitionCallback listener) {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof MenuFragment) {
            ((MenuFragment) currentFragment).openProductDetail(view, url, listener);
        }

    }

    // The floating image is added only when the search screen is on top.
    public void onSearchItemClick(View view, String imageUrl, TransitionCallback listener) {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof SearchItemFragment) {
            ((SearchItemFragment) currentFragment).addFloatingImage(view, imageUrl, listener);
        }
    }

    // Every back-stack entry is queued for popping, and then the container's root is replaced with
    // a fresh home. The popping and the replacement are queued in that order, so the new home ends
    // up alone. syncMenu then shows the database loader while the menu data syncs.
    public void showHome() {
        popAllFragments();
        replaceFragment(R.id.fl_full_menu_container, new HomeFragment(), HomeFragment.class.getSimpleName());
        syncMenu();
    }

    public void showMessageIfNotEmpty(String message) {
        // Blank messages are dropped, so callers can pass server text that may be empty without
        // showing an empty toast.
        if (!StringUtils.isBlank(message))
            showMessage(message);
    }

    public void onOrderStatusClick(OrderInfo order, OrderInfo.OrderStatus type) {
        // Canceled, failed and pending orders open the order status screen flagged as failed.
        // Every other status opens the live track-order screen with that status.
        switch (type) {
            case CANCELED:
            case FAILURE:
            case PENDING:
                openOrderStatus(order.getId(), false, true);
                break;

            default:
                openTrackOrderStatus(order.getId(), type);
                break;
        }

    }

    public void addCustomizedToCart(DetailProductCustomizationCart c) {
        // postValue hands the line to the shared LiveData on a later main-thread pass. A customise
        // screen opened right after it, as in openBundleDetails, still receives the value through
        // its observer.
        homeViewModel.getCartDetailLive().postValue(c);

    }

    public void openCustomizeItems(boolean isForNutrition, String data) {
        // The data string is the product id as text when it comes from the menu and search
        // callbacks such as onProductSelected. From addItemToCart it is the item name.
        showFragmentOnce(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstanceWithData
                (isForNutrition, false, data), CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    public void openCustomizeItem(ProductDbDto p, ProductCartState state,
                                  List<CartItem> customizedItems) {
        showFragmentOnce(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance
                (false, false), CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    public void openCustomizeItemDetail(ProductDbDto p, ProductCartState state,
                                        List<CartItem> customizedItems) {

        showFragmentOnce(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance
                (false, false), CustomizeItemsFragmentMenu.class.getSimpleName());
    }

    @Override
    public void openUrl(String url) {
        // A blank value falls back to the configured support number. Any other value is dialled as
        // a phone number.
        if (StringUtils.isBlank(url))
            contactSupport();
        else
            AndroidUtils.dialPhone(url, HomeActivity.this);
    }

    public void contactSupport() {
        // The support number is read from the home view model's config at the time of the call.
        AndroidUtils.dialPhone(locationManager.getSupportNumber(), this);
    }

    // ProfileFragment.ProfileHost: the profile's support row dials support
    @Override
    public void callStore() {
        contactSupport();
    }

    // Ends the signed-in state and moves to the account deletion screen. It schedules deletion of
    // the user data, restarts the view model's flow, marks the user logged out, clears the
    // Crashlytics user id, drops the reorder shortcut on API 25 and later, and removes the help
    // screen after 200 ms.
    public void onCheckoutCancelled() {
        homeViewModel.scheduleUserDataDeletion();
        homeViewModel.onFlowStart();
        AppPreferences.getInstance().setLoggedIn(false);
        FirebaseCrashlytics.getInstance().setUserId("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            removeShortcuts();
        removeFragmentDelayed(FAQCategoriesFragment.class.getSimpleName());
        // The status bar switches to the home background color while the deletion screen shows.
        setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.home_background), true);
        showFragmentOnce(R.id.fl_full_menu_container, AccountDeletionFragment.newInstance(), AccountDeletionFragment.class.getSimpleName());
    }

    public void openLocationSelection() {
        // Users with saved addresses get the list. Users without any get the map location screen
        // in its plain, non-checkout mode.
        if (homeViewModel.hasSavedAddresses())
            openSavedAddresses(false);
        else
            openLocation(false, false, null);
    }

    @Override
    public void onTrackOrder(String orderId) {
        // The order id is passed to the order selection screen, which is pushed on the stack so
        // back returns to the caller.
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderSelectionFragment.newInstance(orderId), OrderSelectionFragment.class.getSimpleName());
    }

    public void openFeedback(float rating, OrderInfo order) {
        addFragmentToBackStack(R.id.fl_full_menu_container, FeedbackFragment.newInstanceWithRating(rating, order), FeedbackFragment.class.getSimpleName());
    }

    // OrderStatusFragment.OrderStatusListener: the order is fetched by its id, then its feedback opens
    @Override
    public void openFeedback(float rating, String orderId) {
        // Every call adds a new observer to the LiveData returned for this order id, tied to the
        // activity's lifecycle. Feedback opens only for an event that is not yet handled and
        // carries a successful result with its order.
        locationManager.getOrderDetails(orderId).observe(this, event -> {
            if (event != null && !event.isAlreadyHandled() && event.getData() != null && event.getData().isSuccessful())
                openFeedback(rating, event.getData().getData());
        });
    }

    public void openFeedbackScreen() {
        addFragmentToBackStack(R.id.fl_full_menu_container, FeedbackFragment.newInstance(), FeedbackFragment.class.getSimpleName());
    }

    @Override
    public void openOnBoarding() {
        // The request code is 1001. Whatever the result, onActivityResult re-runs
        // handlePendingSession, so addresses load for a user who signed in during onboarding.
        Intent i = new Intent(this, OnBoardingActivity.class);
        i.putExtra("screen", HomeActivity.class.getSimpleName());
        i.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        // The language key is passed along, so onboarding opens in the app's current locale.
        startActivityForResult(i, 1001);

    }

    public void openDeliveryOption(boolean checkout) {
        // Opens dine-in, not delivery. The argument goes to the pre-selected slot, and the
        // checkout and cart flags are false.
        openDineInLocation(false, false, checkout, null);
    }

    public void openPickupFromSms(boolean isCheckout) {
        openDeliveryPickup(false, false, isCheckout, null);
    }

    public void closeCartFragment() {
        // The cart is restored to the top synchronously, and then told it is back from checkout.
        // The lookup is by tag, so it still works if the cart entry was not found on the stack.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(CartFragment.class.getSimpleName());
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).onReturnFromCheckout();
        }
    }

    // Starts onboarding for profile verification in a cleared-top task. The flag names the screen
    // that onboarding opens and also picks the request code.
    public void openProfileVerification(String profileVia, String flag, boolean isLater) {
        Intent i = new Intent(this, OnBoardingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("screen", flag);
        i.putExtra("PROFILE_VIA", profileVia);
        i.putExtra("VERIFY_LATER", isLater);
        i.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        // The flag ProfileFragment, compared ignoring case, gives 10909, whose result refreshes
        // the profile and is forwarded to the top fragment. Any other flag gives 1002, which runs
        // the checkout result branch.
        int requestCode = flag
                .equalsIgnoreCase(ProfileFragment.class.getSimpleName()) ? 10909 : 1002;
        startActivityForResult(i, requestCode);
    }

    public void openOrderStatus(String orderId, boolean removeAll, boolean isFailed) {
        // removeAll is set when an order has just been placed, for example from a successful
        // payment or a thank-you deep link with an id. The whole stack is queued for popping, the
        // menu-changed flag is cleared, and the order-just-placed flag is set before the status
        // screen is pushed.
        if (removeAll) {
            popAllFragments();
            locationManager.setMenuChanged(false);
            AppPreferences.getInstance().setOrderJustPlaced(true);
        }

        addFragmentToBackStack(R.id.fl_full_menu_container, OrderStatusFragment.newInstance(orderId, removeAll, isFailed),
                OrderStatusFragment.class.getSimpleName());
    }

    public void resetLocationFlag() {
        // The address-checkout load runs with false. handleFailureAction's address case passes
        // true.
        homeViewModel.loadAddressCheckout(false);
    }

    @Override
    public void openVideo(String url) {
        // The video url goes in the "video_url" extra. When the video activity returns under 1004,
        // the device token is registered again.
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("video_url", url);
        startActivityForResult(intent, 1004);
    }

    public void openLocation(boolean isForCheckout, boolean isForCart, Deal deal) {
        // The check keeps a second LocationFragment from stacking on one already on top. The new
        // screen replaces the container content and is recorded on the back stack.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container)
                instanceof LocationFragment))
            replaceFragmentBackStack(R.id.fl_full_menu_container, LocationFragment.newInstance(isForCheckout, isForCart, deal),
                    LocationFragment.class.getSimpleName());
    }

    public void openLocationForAddress(Address address, boolean isEdit) {
        // Unlike openLocation, this adds the screen over the current one, so the screen beneath
        // keeps its view, with the same guard against a duplicate.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container)
                instanceof LocationFragment))
            addFragmentToBackStack(R.id.fl_full_menu_container, LocationFragment.newInstanceForAddress(address, isEdit),
                    LocationFragment.class.getSimpleName());
    }

    public void openPaymentWebview(String noonpayUrl, String orderId) {
        // The payment page url and the order id go as extras. The result under 1003 carries the
        // success flag and order id that onActivityResult reads, or the 10625 code for a failure
        // lookup.
        Intent paymentIntent = new Intent(this, WebviewActivity.class);
        paymentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        paymentIntent.putExtra("noonpayUrl", noonpayUrl);
        paymentIntent.putExtra("orderId", orderId);
        startActivityForResult(paymentIntent, 1003);
    }

    public void openCheckoutOnBoarding(boolean changeUser, String profileVia) {
        // Starts the brand onboarding activity on its checkout screen. forEdit asks for a change
        // of user, and verification is never deferred. The result comes back under 1002.
        Intent i = new Intent(this, HardeesOnBoardingActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("screen", CheckOutFragment.class.getSimpleName());
        i.putExtra("forEdit", changeUser);
        i.putExtra("PROFILE_VIA", profileVia);
        i.putExtra("VERIFY_LATER", false);
        i.putExtra("current_language", AppPreferences.getInstance().getLocaleKey());
        startActivityForResult(i, 1002);
    }

    public void openOrderStatusInfo(OrderInfo order, boolean removeAll, boolean showFeedback) {
        // The status screen is built from the order object itself rather than its id, so no fetch
        // is needed before it shows.
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(order, removeAll, showFeedback),
                OrderStatusFragment.class.getSimpleName());
    }

    // Registers the listener that reacts to every back-stack change, push or pop. onCreate calls
    // this once, and each further call would add another listener. The listener looks only at the
    // fragment now on top of the container.
    public void refreshTopFragment() {
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment currentFragment = getSupportFragmentManager()
                    .findFragmentById(R.id.fl_full_menu_container);
            // The exit flag is cleared here, so a press-again prompt shown earlier does not carry
            // over after the user moves between screens.
            backPressedOnce = false;
            if (currentFragment instanceof CartFragment) {
                ((CartFragment) currentFragment).setVisible(true);
                setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
            } else if (currentFragment instanceof MenuFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
                // onReturnToTop is posted 5 ms later instead of being called now, so it runs on a
                // later main-loop pass, after the back-stack change that triggered this listener
                // has finished.
                pendingRunnable = ((MenuFragment) currentFragment)::onReturnToTop;
                handler.postDelayed(pendingRunnable, 5L);
            } else if (currentFragment instanceof EditCartFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
                pendingRunnable = ((EditCartFragment) currentFragment)::onReturnToTop;
                handler.postDelayed(pendingRunnable, 5L);
            } else if (currentFragment instanceof LocationFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
                pendingRunnable = ((LocationFragment) currentFragment)::onReturnToTop;
                handler.postDelayed(pendingRunnable, 5L);
            } else if (currentFragment instanceof HomeFragment) {
                // Returning to home re-runs its refreshes: the home data, cart count, saved
                // addresses, orders and widgets. The view model is also told to treat the next
                // load as a first load.
                HomeFragment homeFragment = (HomeFragment) currentFragment;
                homeFragment.refreshHome();
                locationManager.refreshHome();
                homeFragment.setCartCount(homeFragment.cartCount);
                homeFragment.observeSavedAddresses();
                homeFragment.observeOrders();
                homeFragment.refreshWidgets();
                homeViewModel.setFirstLoad(true);
            } else if (currentFragment instanceof SearchItemFragment) {
                // The search screen re-lays out its cart bar on a later pass, in the same way as
                // the onReturnToTop calls above.
                pendingRunnable = ((SearchItemFragment) currentFragment)::requestCartLayout;
                handler.postDelayed(pendingRunnable, 5L);
            } else if (currentFragment instanceof CheckOutFragment
                    || currentFragment instanceof CreateProfileFragment
                    || currentFragment instanceof OTPVerificationFragment) {
                setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
                // The cart found by tag sits beneath these screens, and it is hidden while they
                // are on top.
                Fragment f = getSupportFragmentManager().findFragmentByTag(CartFragment.class.getSimpleName());
                if (f instanceof CartFragment) {
                    ((CartFragment) f).setVisible(false);
                }
            } else
                setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), true);
        });
    }

    // The isCheckout value goes to the pre-selected slot of openCarhopLocation. The checkout and
    // cart flags are false, and no deal is passed.
    public void openCarhop(boolean isCheckout) {
        openCarhopLocation(false, false, isCheckout, null);
    }

    // As with openCarhop, the argument fills the drive-thru screen's pre-selected slot.
    public void openDriveThruOption(boolean isCheckout) {
        openDriveThru(false, false, isCheckout, null);
    }

    /** The app started again at its start, the launcher's splash, in a new task that ends every activity of the old one. */
    public final void restartApp() {
        Intent i = getPackageManager().getLaunchIntentForPackage(getPackageName());
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    public final void restartHome() {
        // Restarts this activity alone in a new, cleared task, without the splash. The language
        // change and all country-change callbacks use it.
        Intent i = new Intent(this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first, so it does not stay over the screen that back leads to.
        hideKeyboard();
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);
        // On home, back first closes an open menu. Otherwise the first press shows a press-again
        // toast and sets the flag, and a second press with no stack change in between leaves
        // through finishAfterTransition.
        if (currentFragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) currentFragment;
            if (homeFragment.isMenuOpen())
                homeFragment.closeMenu();
            else if (backPressedOnce)
                finishAfterTransition();
            else {
                showMessage(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.press_again_to_exit));
                backPressedOnce = true;
            }
        }
        // Each screen gets its own back behaviour. Delivery pickup pops one entry, checkout
        // returns to the cart, the edit cart finishes editing, and order status handles back
        // itself. The cart is popped together with its own entry. The location-permission screen
        // takes no action, so back is swallowed there. super.onBackPressed is never called, so the
        // activity closes through back only on the home screen.
        if (currentFragment instanceof DeliveryPickupFragment)
            goBack();
        else if (currentFragment instanceof CheckOutFragment)
            backToCart();
        else if (currentFragment instanceof EditCartFragment)
            ((EditCartFragment) currentFragment).finishEditing();
        else if (currentFragment instanceof OrderStatusFragment)
            ((OrderStatusFragment) currentFragment).handleBack();
        else if (currentFragment instanceof CartFragment) {
            popBackStackTo(CartFragment.class.getSimpleName());
        } else if (!(currentFragment instanceof HardeesLocationPermissionFragment))
            goBack();
    }


    // Pops from the first entry inclusively, which clears the whole stack rather than just the
    // last screen. It needs a non-empty stack, and resetData calls it before restarting the app.
    public void popLastFragment() {
        getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackTo(String tag) {
        // The inclusive flag removes the named entry along with everything above it. For example,
        // popping CartFragment removes the cart and the screens over it.
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void openScreen(String screen) {
        popAllFragments();
        navigateTo(screen);
    }

    // Debounced like openCart. Calls at 10000 ms and 12000 ms leave 2000 ms, not over 3000, so the
    // second is ignored. A call at 13500 ms is accepted and becomes the new reference time.
    public void openCartWithQty(int cartIndex) {
        long mLastClickTime = SystemClock.elapsedRealtime();
        if ((mLastClickTime - lastCartClickTime) > 3000) {
            lastCartClickTime = mLastClickTime;
            // The cart screen opens on the given cart index.
            addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstanceWithIndex(cartIndex),
                    CartFragment.class.getSimpleName());
        }
    }


    @Override
    public void openCart() {
        // The 3000 ms debounce stops a double tap from stacking two cart screens. The cart, home,
        // tab and coupon callbacks all come through this method.
        long mLastClickTime = SystemClock.elapsedRealtime();
        if ((mLastClickTime - lastCartClickTime) > 3000) {
            lastCartClickTime = mLastClickTime;
            addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstance(), CartFragment.class.getSimpleName());
        }
    }

    public void updateAmounts(List<Amount> amounts, Amount order_amount,
                              int selectIndex, String promoCode, boolean islWirlyPayAmountUpdate) {
        // The index is kept for the payment step in handleCheckoutStep, and the totals, order
        // amount and promo code are saved in the checkout view model.
        this.selectedAmountIndex = selectIndex;
        homeViewModel.saveCheckoutTotals(amounts, order_amount, promoCode, islWirlyPayAmountUpdate);
    }

    public void addItemToCart(ProductItem item, String name) {
        // The product goes into the cart with an empty fourth argument, and then the customise
        // screen opens with the item name as its data.
        homeViewModel.addToCart(item.getProduct(), item.getCustomization(),
                item.getCartItems(), "", name);
        openCustomizeItems(false, name);
    }

    public void onCartRefresh() {
        // This refreshes the cart only if the cart is the container's top fragment. refreshCart
        // below finds it by tag, even while covered.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).refreshList();
        }
    }

    @Override
    public void refreshCart() {
        // The cart is found by tag, so it reloads even while the checkout or another screen covers
        // it.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(CartFragment.class.getSimpleName());
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).reloadCart();
        }
    }

    public void updateCartValidation(boolean isSuccess, CartValidationResModel model) {
        // The validation answer is delivered to the cart found by tag. If no cart exists, it is
        // dropped.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(CartFragment.class.getSimpleName());
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).onCartValidated(isSuccess, model);
        }
    }

    public void updateFreeItems(FreeItems model) {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(CartFragment.class.getSimpleName());
        if (currentFragment instanceof CartFragment) {
            ((CartFragment) currentFragment).updateFreeItems(model);
        }
    }

    public void selectMyAddress(Address address, Deal deal) {
        // When the address management screen is on top, the call is ignored, so editing addresses
        // there never changes the active address. Otherwise a non-empty stack is cleared
        // synchronously before the address is saved and shown on home.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof MyAddressesFragment)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            homeViewModel.saveAddress(address);
            updateHomeAddress(address);
        }
    }

    // The orderType codes come from handleDeepLink: 1 home, 2 submenu, 3 product, 4 cart, 5
    // customise, 6 order history, 7 track order, 8 offers, 9 home with a coupon, 11 add to cart,
    // 12 highlight and 15 QR scanner. isDeeplink is true when the intent carries the "in_app_link"
    // extra.
    public void openHomeLink(int orderType, int categoryId, int productId, boolean isDeeplink) {
        if (!isDeeplink) {
            // Without that extra, a fresh home carrying the link parameters replaces the
            // container, and the menu syncs behind it.
            replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstance(orderType, categoryId, productId), HomeFragment.class.getSimpleName());
            syncMenu();
        } else {
            // With the extra, the parameters go to a home that is already on top. If another
            // screen is on top, the link is not applied.
            Fragment presentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (presentFragment instanceof HomeFragment) {
                ((HomeFragment) presentFragment).setLinkParams(orderType, categoryId, productId);
            }
        }
    }

    public void openHelp() {
        // Opens the help categories screen.
        showFragmentOnce(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstance(), FAQCategoriesFragment.class.getSimpleName());
    }

    public void removeFragmentDelayed(String tag) {

        // The handler is created on the calling thread, which is the main thread for these
        // fragment callbacks. The removal runs 200 ms later, once the screen that replaced the
        // target has had time to open.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentManager fragmentManager = HomeActivity.this.getSupportFragmentManager();
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                // The tag may already be gone by the time the runnable runs. In that case nothing
                // happens.
                if (fragment != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                    // executePendingTransactions applies the removal at once, so lookups made
                    // right after the runnable no longer find the fragment.
                    fragmentManager.executePendingTransactions();
                }

            }
        }, 200);
    }

    @Override
    public void openFavorites() {
        addFragmentToBackStack(R.id.fl_full_menu_container, new MyFavoriteProductFragment(), MyFavoriteProductFragment.class.getSimpleName());
    }

    public void clearCartData() {
        // The cart is cleared with false. The country change and cart reset callbacks all come
        // here.
        homeViewModel.clearCart(false);
    }

    public void openProfile() {
        addFragmentToBackStack(R.id.fl_full_menu_container, ProfileFragment.newInstance(), ProfileFragment.class.getSimpleName());
    }

    public void navigateToScreen(String screen) {
        popAllFragments();
        navigateTo(screen);
    }

    public void redirectToScreen(String screen) {
        popAllFragments();
        navigateTo(screen);
    }

    public void openTargetScreen(String screen) {
        popAllFragments();
        navigateTo(screen);
    }

    public void navigateTo(String screen) {
        // String switch cases compare with equals, so keys are case-sensitive. Pickup and dine-in
        // open in checkout mode. Delivery opens its location screen in plain mode. Unknown keys do
        // nothing.
        switch (screen) {
            case ScreenType.MENU_SCREEN:
                // The menu case reads back stack entry 0 only when the stack has entries, and it
                // is reached after popAllFragments in every caller shown here.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                showMenu();
                break;
            // Unlike navigateByScreenKey, pickup here opens with isForCheckout true.
            case ScreenType.LOCATION_PICKUP_SCREEN:
                openDeliveryPickup(true, false, false, null);
                break;
            case ScreenType.LOCATION_DELIVERY_SCREEN:
                openDeliveryLocation(false);
                break;
            case ScreenType.LOCATION_DINEIN_SCREEN:
                openDineInLocation(true, false, false, null);
                break;
            default:
                break;
        }
    }

    public void onRedirect(String screen) {
        // Only "home" acts, by clearing the stack down to the root screen. Every other value is
        // ignored.
        if (screen.equals("home")) {
            popAllFragments();
        }
    }

    public void openMenuFor(int catId, int submenuId) {
        // The submenu id goes to the menu screen's product slot.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForProduct(catId, submenuId), MenuFragment.class.getSimpleName());
    }

    public void openMenuCategory(int categoryId) {
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForCategory(categoryId), MenuFragment.class.getSimpleName());
    }

    public void openMenuForItem(ProductItem item) {
        // The menu opens on the product's own category and id.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForProduct(item.getProduct().getCatId(), item.getProduct().getId()), MenuFragment.class.getSimpleName());
    }

    public void openSearch(String query) {
        // A search already on top is reused rather than stacked, and the new query is not applied
        // to it.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof SearchItemFragment))
            addFragmentToBackStack(R.id.fl_full_menu_container, SearchItemFragment.newInstance(query), SearchItemFragment.class.getSimpleName());
    }

    public void openExternalLink() {
        // The nutrition page opens in an external viewer. Devices with no app for the url throw
        // ActivityNotFoundException, which is caught, so the tap simply does nothing.
        try {
            if (homeViewModel.getNutritionInfoUrl() != null) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(homeViewModel.getNutritionInfoUrl()));
                startActivity(browserIntent);
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public void onCartClick() {
        openCart();
    }

    public void refreshSavedAddress() {
        // The saved address list is found by tag and refreshed, so it updates even while covered.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(SavedAddressFragment.class.getSimpleName());
        if (currentFragment instanceof SavedAddressFragment) {
            ((SavedAddressFragment) currentFragment).refreshAddresses();
        }
    }

    public void openTrackOrder(OrderConstants.TrackOrderFor source, OrderInfo order) {
        // Another person's order opens the status screen from the order object with removeAll and
        // showFeedback set. The user's own orders open the status screen by id.
        if (source == OrderConstants.TrackOrderFor.OTHER) {
            addFragmentToBackStack(R.id.fl_full_menu_container, OrderStatusFragment.newInstanceForOrder(order, true, true),
                    OrderStatusFragment.class.getSimpleName());
        } else
            openOrderStatus(order.getId(), false, false);
    }

    public void addFragmentWithAnimation(int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // setCustomAnimations takes enter, exit, popEnter and popExit in that order. The screen
        // slides in when added and out when popped, and the screen beneath gets no animation.
        transaction.setCustomAnimations(R.anim.enter_animation, 0, 0,
                R.anim.exit_animation);
        // The screen is added rather than replaced, so the one beneath keeps its view. The tag
        // doubles as its back-stack entry name for popBackStackTo and popBackStackImmediate.
        transaction.add(containerId, fragment,
                tag);
        transaction.addToBackStack(tag);
        transaction.commit();

    }

    public void onTrackOrderStatusReorderClick(int catId, int productId) {
        // The reorder opens the menu on the category and product with its reorder flag set.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstanceForReorder(catId, productId, true),
                LocationFragment.class.getSimpleName());
    }

    public void onLocationUpdated(boolean isDialog) {
        // Any location update goes through refreshHome, which clears the stack and reloads the
        // menu and profile.
        refreshHome();
    }

    public void refreshLocations() {
        // An existing location screen redraws its country flag, and then the saved address list
        // refreshes.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(LocationFragment.class.getSimpleName());
        if (currentFragment instanceof LocationFragment) {
            ((LocationFragment) currentFragment).updateCountryFlag(true);
        }
        refreshSavedAddress();
    }

    public void updateLocation(int requestCode, Location currentLocation) {
        // The new location is handed to the home screen found by tag.
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName());
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).onLocation(currentLocation);
        }
    }

    public void showPromoDetail(Deal deal) {
        // The deal travels as a Parcelable under "data". The sheet is shown with a null tag, so it
        // cannot be found later by tag.
        PromoCodeDetailBottomSheet promoCodeDetailBottomSheet = new PromoCodeDetailBottomSheet();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", deal);
        promoCodeDetailBottomSheet.setArguments(bundle);
        promoCodeDetailBottomSheet.show(getSupportFragmentManager(), null);
    }

    public void selectHomeTab() {
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName());
        // Selects home's first delivery-type tab, index 0, through HomeFragment's static helper,
        // with false as the third argument.
        if (currentFragment instanceof HomeFragment) {
            HomeFragment.onDeliveryTypeTabChosen((HomeFragment) currentFragment, 0, false);
        }
    }

    public void onUserUpdated() {
        // The profile is reloaded, and the menu is fetched with the ids in AppPreferences without
        // a loader. The home state is reset. The reorder shortcut is dropped on API 25 and later,
        // because it may point at the previous user's order.
        homeViewModel.getProfileData();
        locationManager.fetchMenu(false, AppPreferences.getInstance().getMenuId(), AppPreferences.getInstance().getMenuTempId());
        Fragment currentFragment = getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName());
        if (currentFragment instanceof HomeFragment) {
            ((HomeFragment) currentFragment).resetState();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1)
            AppUtils.removeReorderShortcut(this);
    }

    @Override
    public void onCartAddressSelected(Address address, Deal deal, AppConstants.ClickType type) {
        // The cart is brought back synchronously before the check below. The address is saved and
        // the deal applied only when the cart then sits on top.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (currentFragment instanceof CartFragment) {
            locationManager.saveDeliveryAddress(address);
            CartFragment cartFragment = (CartFragment) currentFragment;
            cartFragment.applyDeal(deal);
            cartFragment.onAddressUpdated();
        }
    }

    public void openMenuFromStart() {
        // The stack is cleared immediately, so the menu that showMenu pushes becomes the only
        // entry over the root screen.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        showMenu();
    }

    public void trackOtherOrder(OrderInfo order) {
        // Another person's order opens the live track screen in OTHER mode.
        addFragmentToBackStack(R.id.fl_full_menu_container, TrackOrderStatusFragment.newInstanceForOrder(order,
                OrderConstants.TrackOrderFor.OTHER), TrackOrderStatusFragment.class.getSimpleName());

    }

    public void changeLanguage(String currentLanguage) {
        // Each call adds an observer to the LiveData that setLanguage returns. Only an unhandled
        // event triggers the restart.
        homeViewModel.setLanguage(currentLanguage).observe(this, new Observer<Event>() {
            @Override
            public void onChanged(Event event) {
                if (event == null || event.isAlreadyHandled())
                    return;

                // The cache manager is re-created and the config fetched before restarting, so the
                // new home reads data for the new language.
                homeViewModel.reInitCacheManager();
                homeViewModel.fetchConfig();
                // Glide's list of failed urls is emptied, so images that failed before the change
                // are tried again.
                GlideWrapper.failedUrls.clear();
                // finish runs before restartHome's cleared task, so no screen in the old language
                // stays behind.
                finish();
                restartHome();

            }
        });

    }

    @Override
    public void onFeedbackSubmitted(int rating, boolean isLater) {
        // The feedback screen is closed with a queued pop. The tracking screen, if it exists, gets
        // the rating first. Otherwise the order status screen gets it.
        closeScreen();
        Fragment trackOrderStatusFragment = getSupportFragmentManager().findFragmentByTag(TrackOrderStatusFragment.class.getSimpleName());

        Fragment orderStatusFragment = getSupportFragmentManager().findFragmentByTag(OrderStatusFragment.class.getSimpleName());

        if (trackOrderStatusFragment instanceof TrackOrderStatusFragment)
            ((TrackOrderStatusFragment) trackOrderStatusFragment).onFeedbackSubmitted(rating, isLater);
        else if (orderStatusFragment instanceof OrderStatusFragment)
            ((OrderStatusFragment) orderStatusFragment).onFeedbackSubmitted(rating, isLater);
    }

    // Deep links arrive from onNewIntent, handleIntent, openScreenByLink and native display CTAs.
    // A bundle under "deepPickUpHome" holding "linkType" takes priority. Otherwise the intent's
    // data uri is matched by substring against the app's scheme routes. An intent with no data
    // goes to the location permission check.
    public void handleDeepLink(Intent deeplinkIntent) {
        if (deeplinkIntent.getBundleExtra("deepPickUpHome") != null && deeplinkIntent.getBundleExtra("deepPickUpHome")
                .containsKey("linkType")) {
            openHomeWithBundle(deeplinkIntent.getBundleExtra("deepPickUpHome"));
            return;
        }
        // Matching uses contains on the whole uri string, so the query order matters. The product
        // route needs the text "product?submenuId" verbatim, so a uri that starts its query with
        // productId falls through every branch.
        Uri data = deeplinkIntent.getData();

        // Check if the deep link is present
        if (data != null) {

            if (data.toString().contains("hardeesuae://pickupHome")) {

                // The pickup-home route becomes a bundle with linkType 13 and the parsed pickup
                // data. It is handled even before the app is enabled, by handing the bundle to the
                // splash activity.
                DeepLinkPickupData deepLinkPickupData;
                Bundle b = new Bundle();
                b.putInt("linkType", 13);
                // Extract query parameters
                String countryId = data.getQueryParameter("countryId");
                String sdmStoreNo = data.getQueryParameter("storeId");
                String autoApplyCoupon = data.getQueryParameter("autoApplyCoupon");
                String submenuId = data.getQueryParameter("submenuId");
                // isSDMStorId records which parameter supplied the store: true when storeId was
                // present, false when the value came from either of the two fallback spellings.
                boolean isSDMStorId = true;
                if (StringUtils.isBlank(sdmStoreNo)) {
                    sdmStoreNo = data.getQueryParameter("sdmStoreNo");
                    if (StringUtils.isBlank(sdmStoreNo)) {
                        sdmStoreNo = data.getQueryParameter("sdmStoreno");
                    }
                    isSDMStorId = false;
                }
                String serviceType = data.getQueryParameter("type");
                String UXType = data.getQueryParameter("UXType");

                // A missing submenuId becomes an empty string, so DeepLinkPickupData never
                // receives a null there.
                if (submenuId == null) {
                    submenuId = "";
                }
                deepLinkPickupData = new DeepLinkPickupData(serviceType, countryId, sdmStoreNo, autoApplyCoupon, data.getQueryParameter("extraDetails"), isSDMStorId, submenuId, UXType);
                b.putParcelable("deepLinkData", deepLinkPickupData);
                // The pickup link is reported to both analytics trackers with its full uri before
                // any navigation.
                AnalyticsTracker.trackDeepLink(deepLinkPickupData, data.toString());
                locationManager.trackDeepLinkPickup(deepLinkPickupData, data.toString());
                if (homeViewModel.isEnabled()) {
                    // The stack is cleared so the bundle's home becomes the only screen, and the
                    // config is fetched again after it.
                    popAllFragments();
                    openHomeWithBundle(b);
                    homeViewModel.fetchConfig();
                } else {
                    Intent splashIntent = new Intent(this, HardeesSplashActivity.class);
                    splashIntent.putExtra("data", b);
                    // SINGLE_TOP with CLEAR_TOP reuses a splash already in the task. finish then
                    // closes this activity, so the splash continues with the bundle alone.
                    splashIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(splashIntent);
                    finish();

                }
            } else {
                // Every other route needs the app enabled. If it is not, this activity finishes
                // and the plain splash starts, and the link's target is not passed on.
                if (homeViewModel.isEnabled()) {
                    if (data.toString().contains("hardeesuae://cart")) {
                        // A coupon in the cart link is applied before the cart route (code 4)
                        // opens, so the cart shows it already applied.
                        if (!StringUtils.isBlank(data.getQuery())) {
                            String code = data.getQueryParameter("autoApplyCoupon");
                            if (!StringUtils.isBlank(code)) {
                                applyCoupon(code);

                            }
                        }
                        openHomeLink(4, 0, 0, deeplinkIntent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("hardeesuae://home")) {
                        // With no query the route is plain home (code 1). A non-blank
                        // autoApplyCoupon applies the coupon and opens code 9. A query without a
                        // coupon falls back to code 1.
                        if (StringUtils.isBlank(data.getQuery())) {
                            openHomeLink(1, 0, 0, deeplinkIntent.hasExtra("in_app_link"));
                        } else {
                            String code = data.getQueryParameter("autoApplyCoupon");
                            if (!StringUtils.isBlank(code)) {
                                applyCoupon(code);
                                openHomeLink(9, 0, 0, deeplinkIntent.hasExtra("in_app_link"));
                            } else {
                                openHomeLink(1, 0, 0, deeplinkIntent.hasExtra("in_app_link"));
                            }
                        }
                    } else if (data.toString().contains("hardeesuae://orderhistory")) {
                        openHomeLink(6, 0, 0, deeplinkIntent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("hardeesuae://trackorder")) {
                        openHomeLink(7, 0, 0, deeplinkIntent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("hardeesuae://offers")) {
                        openHomeLink(8, 0, 0, deeplinkIntent.hasExtra("in_app_link"));

                    } else if (data.toString().contains("hardeesuae://qrscanner")) {
                        openHomeLink(15, 0, 0, deeplinkIntent.hasExtra("in_app_link"));

                    } else if (data.toString().contains("hardeesuae://addToCart")) {
                        // A missing or blank productId becomes 0.
                        String productId = data.getQueryParameter("productId");
                        openHomeLink(11, 0, !StringUtils.isBlank(productId) ? Integer.parseInt(productId) : 0, deeplinkIntent.hasExtra("in_app_link"));

                    } else if (data.toString().contains("hardeesuae://submenu?submenuId")) {
                        // The submenu id fills the category slot and the product slot is set to 1.
                        String submenuId = data.getQueryParameter("submenuId");
                        openHomeLink(2, !StringUtils.isBlank(submenuId) ? Integer.parseInt(submenuId) : 0, 1, deeplinkIntent.hasExtra("in_app_link"));

                    } else if (data.toString().contains("hardeesuae://product?submenuId")) {
                        String submenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");
                        openHomeLink(3, !StringUtils.isBlank(submenuId) ? Integer.parseInt(submenuId) : 0,
                                !StringUtils.isBlank(productId) ? Integer.parseInt(productId) : 0, deeplinkIntent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("hardeesuae://customize")) {
                        String submenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");
                        openHomeLink(5, !StringUtils.isBlank(submenuId) ? Integer.parseInt(submenuId) : 0,
                                !StringUtils.isBlank(productId) ? Integer.parseInt(productId) : 0, deeplinkIntent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("hardeesuae://highlight")) {
                        String submenuId = data.getQueryParameter("submenuId");
                        String productId = data.getQueryParameter("productId");
                        openHomeLink(12, !StringUtils.isBlank(submenuId) ? Integer.parseInt(submenuId) : 0,
                                !StringUtils.isBlank(productId) ? Integer.parseInt(productId) : 0, deeplinkIntent.hasExtra("in_app_link"));
                    } else if (data.toString().contains("hardeesuae://thankYouPage")) {
                        // With an orderId, the status screen opens after clearing the whole stack.
                        // Without one, the order history opens.
                        String orderId = data.getQueryParameter("orderId");
                        // The existing comment covers the two outcomes. openOrderStatus with
                        // removeAll also marks the order as just placed.
                        if (!StringUtils.isBlank(orderId)) {
                            openOrderStatus(orderId, true, false);
                        } else {
                            openOrderHistory();
                        }
                    } else if (data.toString().contains("hardeesuae://trackCurrentOrder")) {
                        String orderId = data.getQueryParameter("orderId");
                        // The id is passed as read, with removeAll off, so the status screen opens
                        // over the current stack.
                        openOrderStatus(orderId, false, false);
                    }
                } else {
                    finish();
                    startActivity(new Intent(this, SplashActivity.class));
                }
            }
        } else {
            // With no bundle and no data, the location permission check decides between home and
            // the permission screen.
            checkLocationPermission();

        }
    }

    public void openHomeWithBundle(Bundle b) {
        // The home is rebuilt from the bundle, and the menu is fetched again without a loader.
        replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstanceWithBundle(b), HomeFragment.class.getSimpleName());
        reloadMenu(false);
    }

    public void openAddressOrLocation(boolean isForCheckout, boolean isFromCart, Deal deal) {
        // A user with saved addresses is offered the list first. A user without any goes straight
        // to the map location screen.
        if (homeViewModel.hasSavedAddresses())
            showSavedAddressList(isForCheckout, isFromCart, deal);
        else
            openLocation(isForCheckout, isFromCart, deal);
    }

    public final void showSavedAddressList(boolean isForCheckout, boolean isFromCart, Deal deal) {
        // The guard stops a second saved address list from stacking on one already on top.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof SavedAddressFragment))
            replaceFragmentBackStack(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(isForCheckout, isFromCart, deal),
                    SavedAddressFragment.class.getSimpleName());
    }

    public void openSavedAddresses(boolean isForCheckout) {
        // Adds the saved address list over the current screen. isForCart is false and no deal is
        // passed.
        addFragmentToBackStack(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(isForCheckout, false, null),
                SavedAddressFragment.class.getSimpleName());
    }

    public void saveSelectedLanguage(String lang) {
        // This only stores the language in the view model. changeLanguage is the call that
        // restarts the app in it.
        locationManager.setLanguage(lang);
    }

    public void openAddressScreen() {
        // The fallback location screen opens with isForCart true.
        if (homeViewModel.hasSavedAddresses())
            addFragmentToBackStack(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(false, false, null),
                    SavedAddressFragment.class.getSimpleName());
        else
            addFragmentToBackStack(R.id.fl_full_menu_container, LocationFragment.newInstance(false, true, null),
                    LocationFragment.class.getSimpleName());
    }

    @Override
    public void openSavedCards() {
        addFragmentToBackStack(R.id.fl_full_menu_container, SavedCardsFragment.newInstance(),
                SavedCardsFragment.class.getSimpleName());
    }

    public void openPickupOption(boolean isCheckout) {
        openDeliveryPickup(false, false, isCheckout, null);
    }

    public void applyDealToCart(Deal deal) {
        // The deals screen is closed with a queued pop. The cart is found by tag, so the promo
        // reaches it even though the pop has not run yet.
        goBack();
        CartFragment f = (CartFragment) getSupportFragmentManager()
                .findFragmentByTag(CartFragment.class.getSimpleName());
        if (f != null)
            f.applyPromo(deal);
    }

    public void openDealsAndOffers(boolean isForCheckout, float amount, int paymentType) {
        // The screen's first argument is the inverse of isForCheckout. openCouponList passes true,
        // so the screen receives false, while the offer entry points pass false and it receives
        // true.
        addFragmentToBackStack(R.id.fl_full_menu_container, DealsAndOffersFragment.newInstance
                        (!isForCheckout, amount, paymentType),
                DealsAndOffersFragment.class.getSimpleName());
    }

    @Override
    public void onDisplayUnitsLoaded(ArrayList<CleverTapDisplayUnit> units) {
        // A null list from CleverTap is ignored. The view model gets the units together with this
        // activity.
        if (units != null)
            locationManager.onDisplayUnitsLoaded(units, this);
    }

    public void openLocationWithAddressDetail(Address address, boolean isForCheckout, boolean isForCart, Deal deal) {
        // The address's details prefill the location screen. The checkout and cart flags and the
        // deal pass through unchanged.
        addFragmentToBackStack(R.id.fl_full_menu_container, LocationFragment.newInstanceWithAddress(address, false, isForCheckout, isForCart, deal), LocationFragment.class.getSimpleName());
    }

    public void showProgress(boolean isShow) {
        // This shows the base class loader. showLoader(boolean) further down uses the progress
        // dialog instead.
        if (isShow)
            showLoader();
        else
            dismissLoader();
    }

    public void openContactless(String orderId) {
        // The contactless screen is pushed for this order id.
        addFragmentToBackStack(R.id.fl_full_menu_container, ContactLessWebFrament.newInstance(orderId), ContactLessWebFrament.class.getSimpleName());
    }

    public void openTermsAndConditions(int type) {
        // The title comes from the string resources and the page url from the view model's config.
        addFragmentToBackStack(R.id.fl_full_menu_container, StaticPageFragment.newInstance(getString(R.string.terms_amp_conditions), locationManager.getTermsUrl()),
                StaticPageFragment.class.getSimpleName());
    }

    public void openFaq() {
        addFragmentToBackStack(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstance(), FAQCategoriesFragment.class.getSimpleName());
    }

    public void openFaqCategory(String category) {
        addFragmentToBackStack(R.id.fl_full_menu_container, FAQCategoriesFragment.newInstanceForFaqId(category), FAQCategoriesFragment.class.getSimpleName());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes: 1001 is plain onboarding, 1002 is checkout onboarding or verification,
        // 1003 is the payment web view, 1004 is the video, 10909 is profile verification, and 9001
        // is forwarded unchanged to the top fragment.
        switch (requestCode) {
            case 1001:
                handlePendingSession();
                break;
            case 1002:
                // Result 101 means the user came back verified or signed in. The breaks inside
                // these ifs leave the whole switch, so each of them ends the 1002 handling early.
                if (resultCode == 101) {
                    // A true boolean under "data" means only a home refresh is wanted, and nothing
                    // else in this branch runs.
                    if (data != null && data.getExtras() != null &&
                            data.getExtras().containsKey("data") && data.getExtras().getBoolean("data")) {
                        showHomeAndRefresh();
                        break;
                    }
                    // A location screen left under the checkout is popped by name together with
                    // its own entry.
                    if (getSupportFragmentManager().findFragmentByTag("LocationFragment") instanceof LocationFragment) {
                        getSupportFragmentManager().popBackStack("LocationFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    }
                    Fragment currentFragment = getSupportFragmentManager()
                            .findFragmentById(R.id.fl_full_menu_container);
                    // A brand checkout screen on top finishes its own verification step, and the
                    // checkout is not pushed again.
                    if (currentFragment instanceof HardeesCheckOutFragment) {
                        ((HardeesCheckOutFragment) currentFragment).onUserVerified();
                        break;
                    }
                    UserModel user = AppPreferences.getInstance().getUser();
                    // A user with a phone number can check out, so the profile is marked complete
                    // and the checkout is pushed. A user without a phone number is sent back to
                    // verification. A SOCIAL login type asks for verification later.
                    if (user != null && !StringUtils.isBlank(user.getPhnNo())) {
                        homeViewModel.setProfileComplete(true);
                        addFragmentToBackStack(R.id.fl_full_menu_container, CheckOutFragment.newInstance(),
                                HardeesCheckOutFragment.class.getSimpleName());
                        homeViewModel.onCheckoutOpened();
                    } else
                        openProfileVerification(homeViewModel.getLoginType(), CheckOutFragment.class.getSimpleName(), homeViewModel.getLoginType().equalsIgnoreCase("SOCIAL"));
                    // Login state 0 resets home and picks its delivery type again from the saved
                    // address, whichever of the two paths above ran.
                    if (AppPreferences.getInstance().getLoginState() == 0) {
                        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager()
                                .findFragmentByTag(HomeFragment.class.getSimpleName());
                        if (homeFragment != null) {
                            homeFragment.resetState();
                            homeFragment.selectDeliveryTypeFromAddress();
                        }
                    }
                } else if (resultCode == 102) {
                    // Result 102 refreshes home and sets the order mode from the stored login
                    // state.
                    refreshHome();
                    homeViewModel.setOrderMode(AppPreferences.getInstance().getLoginState());
                } else if (resultCode == AppConstants.RESULT_GUEST) {
                    // A guest result reopens checkout onboarding as GUEST.
                    openCheckoutOnBoarding(false, "GUEST");
                }
                break;
            case 1003:
                // Code 10625 with data means the payment failed. The failure details for that
                // order are fetched and shown in a dialog whose buttons go through
                // PaymentDialogListener.
                if (resultCode == 10625 && data != null) {
                    String orderId = data.getStringExtra("orderId");
                    locationManager.getPaymentFailure(orderId).observe(HomeActivity.this, errorResponseModel -> {
                        if (errorResponseModel != null) {
                            DialogHelper.showFailureDialog(errorResponseModel,
                                    HomeActivity.this,
                                    new PaymentDialogListener(HomeActivity.this));
                        }
                    });
                }
                // After a cancelled payment the device token is registered 1 s later, and only if
                // the activity is not finishing by then. Any other result registers it at once.
                if (resultCode == RESULT_CANCELED) {
                    new Handler().postDelayed(() -> {
                        if (!isFinishing())
                            registerDeviceToken(AppPreferences.getInstance().getLocaleKey());
                    }, 1000);
                } else {
                    registerDeviceToken(AppPreferences.getInstance().getLocaleKey());
                }
                // Result 101 with data carries the payment outcome. An isPaymentSucess of 0 only
                // shows a failure message. Any other value clears the stack, tracks the purchase
                // for the user, empties the cart, marks the order as just placed, points the
                // reorder shortcut at it and opens its status with removeAll.
                if (resultCode == 101 && data != null) {
                    String orderId = data.getStringExtra("orderId");
                    int isPaymentSucess = data.getIntExtra("isPaymentSucess", 0);
                    if (isPaymentSucess == 0) {
                        showMessage(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.payment_failed));
                    } else {
                        popAllFragments();
                        locationManager.trackPurchase(orderId, AppPreferences.getInstance().getUserId());
                        locationManager.clearCart(false);
                        AppPreferences.getInstance().setOrderJustPlaced(true);
                        updateReorderShortcut(orderId);
                        openOrderStatus(orderId, true, false);
                    }

                }
                break;
            case 1004:
                // Returning from the video registers the device token again, whatever the result
                // code.
                registerDeviceToken(AppPreferences.getInstance().getLocaleKey());
                break;
            case 10909:
                // Result 102 refreshes the menu, home and user data. Then every result is
                // forwarded to the fragment on top, whether or not it was 102.
                if (resultCode == 102)
                    refreshAfterProfileVerification();
                Fragment presentFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (presentFragment != null)
                    presentFragment.onActivityResult(requestCode, resultCode, data);
                break;
            case 9001:
                // Code 9001 is forwarded only to the fragment on top of the container.
                Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
                if (topFragment != null)
                    topFragment.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }

    // Does the same as refreshHome except that the stack is kept. The menu-changed flag is
    // cleared, the menu reloaded and synced, home refreshed, and user data fetched again.
    public final void refreshAfterProfileVerification() {
        locationManager.setMenuChanged(false);
        resetHomeData();
        syncMenu();
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.refreshHome();
        }
        onUserUpdated();
    }

    public void showHomeAndRefresh() {
        // Home is rebuilt, and then refresh is called on the home fragment found by tag.
        showHome();
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.refreshHome();
        }
    }

    @Override
    public void goBack() {
        // The pop is queued until the main loop runs pending transactions. On an empty stack it
        // does nothing.
        getSupportFragmentManager().popBackStack();
    }

    public final void initDateTime() {
        AndroidThreeTen.init(this);
    }

    // Other parts of the app send DATA_CLEAR local broadcasts with a "DATA" string that names what
    // was cleared. A blank value, or a broadcast that arrives while the activity is finishing, is
    // ignored.
    public BroadcastReceiver dataClearReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("DATA");
            if (!StringUtils.isBlank(data))
                if (!isFinishing())
                    handleDataClear(data);

        }
    };

    public final void handleDataClear(String data) {
        // Addresses are fetched again, the home data is checked by etag, and the menu is fetched
        // again with the ids from the session settings. Clearing any kind of preferences or
        // storage restarts the app from the splash. Unknown values do nothing.
        switch (data) {
            case "Addresses":
                // The view model fields are checked for null because this receiver is registered
                // in onCreate before setupViewModels assigns them.
                if (homeViewModel != null)
                    homeViewModel.fetchAddressList();
                break;
            case "Home_DB":
                if (locationManager != null) {
                    locationManager.checkHomeEtag(AppSession.getInstance().getSettings().getMenuId(),
                            AppSession.getInstance().getSettings().getMenuTempId());
                }
                break;
            case "Menu_DB":
                if (locationManager != null) {
                    locationManager.fetchMenu(false, AppSession.getInstance().getSettings().getMenuId(),
                            AppSession.getInstance().getSettings().getMenuTempId());
                }
                break;
            case "All_Preferences":
            case "User_Preferences":
            case "Clear_Storage":
                restartApp();
                break;
            default:
                break;
        }

    }

    public final void setupViewModels() {
        // The checkout view model over the menu repository, as the cart screen fetches the same instance.
        ViewModelProvider viewModelProviderFactory = new ViewModelProvider(HomeActivity.this, AppComponent.getInstance().getViewModelFactory());
        homeViewModel =
                viewModelProviderFactory.get(CheckoutViewModel.class);

        // ViewModelProvider keeps one instance per class in this activity's store. A fragment
        // asking its activity for HomeViewModel gets this same instance, provided it asks for the
        // same class.
        locationManager = new ViewModelProvider(this, new SessionViewModelFactory(new HomePresenter(AppSession.getInstance())))
                .get(HomeViewModel.class);
        userViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
                .get(UserViewModel.class);

        ordersViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
                .get(OrderHistoryViewModel.class);

        // The "is_login" extra from the launching intent tells the user view model that a sign-in
        // just happened.
        if (getIntent().getBooleanExtra("is_login", false))
            userViewModel.onLogin();
        homeViewModel.fetchExtras();
        // Observers this activity placed on the extras LiveData earlier are removed first, so
        // setting up again does not stack duplicates.
        homeViewModel.getExtrasLive().removeObservers(this);
        // Each non-null emission rebuilds menuCategories from the categories, in order. A null
        // emission leaves the previous list in place.
        homeViewModel.getExtrasLive().observe(HomeActivity.this, categoryEntries -> {
            List<ProductItem> cartListItemList = new ArrayList<>();
            if (categoryEntries != null) {
                Logger.debug("MenuActivity", "viewModelSetupAndObservers: ");
                menuCategories = new ArrayList<>();

                for (int i = 0; i < categoryEntries.size(); i++) {
                    // A category named "Limited Offer", compared ignoring case, keeps only
                    // products with limitedOffer equal to 1 that ProductUtils reports as
                    // available, and it is dropped if none qualify. For example, three products of
                    // which one qualifies leave the category with that one product. Every other
                    // category is kept unchanged.
                    if (!StringUtils.isBlank(categoryEntries.get(i).getCategory().getName())
                            && categoryEntries.get(i).getCategory().getName().equalsIgnoreCase("Limited Offer")) {
                        for (ProductItem entry : categoryEntries.get(i).getProducts()) {
                            if (entry.getProduct().getLimitedOffer() == 1 &&
                                    ProductUtils.isAvailable(entry.getProduct())) {
                                cartListItemList.add(entry);

                            }

                        }

                        if (cartListItemList.size() > 0) {
                            // setProducts replaces the product list on the emitted entry itself,
                            // so the filtered list is what other holders of that entry see
                            // afterwards.
                            categoryEntries.get(i).setProducts(cartListItemList);
                            menuCategories.add(categoryEntries.get(i));
                        }
                    } else
                        menuCategories.add(categoryEntries.get(i));

                }
            }
        });

        homeViewModel.fetchOrders();
        // Each order-history emission dismisses the loader.
        ordersViewModel.getOrderHistoryLiveData().observe(HomeActivity.this, ordersListModel -> {
            dismissLoader();
            if (ordersListModel != null && ordersListModel.getOrderList() != null
                    && ordersListModel.getOrderList().size() > 0) {
                ordersListModel.getOrderList();
            }
        });
        ordersViewModel.getOrderHistoryLiveData();
        // The float events carry the cart total. It goes to the menu and search screens found by
        // tag, so covered screens also stay current.
        homeViewModel.getFloatEvents().observe(HomeActivity.this, floatEvent -> {
            if (floatEvent != null) {
                if (floatEvent.isAlreadyHandled())
                    return;
                float value = floatEvent.getData();


                Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
                Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());

                if (menuFragment instanceof MenuFragment)
                    ((MenuFragment) menuFragment).updateCartTotal(value);

                if (searchFragment instanceof SearchItemFragment)
                    ((SearchItemFragment) searchFragment).updateCartTotal(value);


            }
        });
        // The total events update the menu's subtotal. The search screen shows the same value as
        // its cart total.
        homeViewModel.getTotalEvents().observe(HomeActivity.this, floatEvent -> {

            if (floatEvent == null || floatEvent.isAlreadyHandled()) {
                return;
            }
            float value = floatEvent.getData();
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());

            Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());

            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateCartSubtotal(value);

            if (searchFragment instanceof SearchItemFragment)
                ((SearchItemFragment) searchFragment).updateCartTotal(value);
        });

        // The cart count goes to the menu, home and search screens that exist, whether or not they
        // are on top.
        homeViewModel.getCartAlertEvents().observe(HomeActivity.this, integerEvent -> {
            if (integerEvent == null || integerEvent.isAlreadyHandled()) {
                return;
            }
            int value = integerEvent.getData();
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());

            Fragment homeFragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());

            Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());

            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateCartCount(value);

            if (homeFragment instanceof HomeFragment)
                ((HomeFragment) homeFragment).setCartCount(value);

            if (searchFragment instanceof SearchItemFragment)
                ((SearchItemFragment) searchFragment).updateCartCount(value);
        });
        // A product event updates the product row on the menu and loads the product's image on the
        // search screen.
        homeViewModel.getProductEvents().observe(HomeActivity.this, productDbDtoEvent -> {
            if (productDbDtoEvent == null || productDbDtoEvent.isAlreadyHandled())
                return;

            ProductDbDto value = productDbDtoEvent.getData();
            Fragment menuFragment = getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
            Fragment searchFragment = getSupportFragmentManager().findFragmentByTag(SearchItemFragment.class.getSimpleName());

            if (menuFragment instanceof MenuFragment)
                ((MenuFragment) menuFragment).updateProduct(value);

            if (searchFragment instanceof SearchItemFragment)
                ((SearchItemFragment) searchFragment).loadProductImage(value.getImage());

        });

        // The checkout's Change posts its request through the menu view model (updateAddressCheckout).
        menuViewModel().getAddressCheckout().observe(HomeActivity.this, homeViewModel.getAddressCheckoutLive()::setValue);
        // A checkout request clears the store picked on the map and re-enables both country error
        // dialogs before the location screen opens.
        homeViewModel.getAddressCheckoutLive().observe(HomeActivity.this, optionsModel -> {
            if (optionsModel.isForCheckout()) {
                locationManager.saveMapSelectedStore(null);
                locationManager.showCountryErrorDialog(true);
                locationManager.showServiceCountryErrorDialog(true);
            }
            // Screen types: 0 follows the default address type, 1 is delivery, 2 is saved
            // addresses, 3 is pickup, 4 is dine-in, 5 is carhop and 6 is drive-thru. Other values
            // open nothing.
            switch (optionsModel.getLocationScreenType()) {
                case 0:
                    openDefaultLocation(optionsModel.isForCheckout());
                    break;
                case 1:
                    openDeliveryLocation(optionsModel.isForCheckout());
                    break;
                case 2:
                    openSavedAddresses(optionsModel.isForCheckout());
                    break;
                case 3:
                    openDeliveryPickup(optionsModel.isForCheckout(), false, false, null);
                    break;
                case 4:
                    openDineInLocation(optionsModel.isForCheckout(), false, false, null);
                    break;
                case 5:
                    openCarhopLocation(optionsModel.isForCheckout(), false, false, null);
                    break;
                case 6:
                    openDriveThru(optionsModel.isForCheckout(), false, false, null);
                    break;
                default:
                    break;
            }
        });
        // The cart count events carry checkout step numbers for handleCheckoutStep.
        // handleFailureAction posts step 2 here for a user failure.
        homeViewModel.getCartCountEvents().observe(HomeActivity.this, integerEvent -> handleCheckoutStep(integerEvent.getData(), false));
        homeViewModel.getFailureResponseLiveData().observe(HomeActivity.this, failureResponseEvent -> {

            // The loader is dismissed before the failure is shown, so the error is not hidden
            // behind it.
            dismissLoader();
            handleFailure2(failureResponseEvent.peekContent());
        });
        locationManager.getNativeMessageLiveData().observe(this, i -> {
            if (i == null || i.isAlreadyHandled())
                return;

            // A previous message is hidden first. The message goes to the bottom view when its
            // position is "bottom", ignoring case, and to the top view otherwise. The view starts
            // as GONE and is animated in after it is filled.
            CTNativeDisplayMessage data = i.getData();
            if (data != null) {
                hideNativeDisplay();
                if (!StringUtils.isBlank(data.getPosition()) && data.getPosition().equalsIgnoreCase("bottom"))
                    notificationView = findViewById(R.id.bottom_nd_msg_view);
                else
                    notificationView = findViewById(R.id.top_nd_msg_view);
                notificationView.setVisibility(View.GONE);
                showNativeDisplay(notificationView, data);
                ViewAnimator.getInstance().animate(true, notificationView);
            }
        });
    }

    // Step 2 starts guest checkout onboarding. Step 3 goes to the payment step, step 4 to adding a
    // phone number, and step 5 to profile verification. Null and other steps are ignored.
    public void handleCheckoutStep(Integer step, boolean isFromTap) {
        if (step == null)
            return;
        switch (step) {
            case 2:
                openCheckoutOnBoarding(false, "GUEST");
                break;
            case 3:
                // An existing checkout is brought back to the top synchronously and moved to its
                // payment step, and home is refreshed behind it. Without one, a checkout opens
                // directly at payment with the stored amount index and the Firestore flag from the
                // checkout view model.
                CheckOutFragment checkOutFragment = (CheckOutFragment) getSupportFragmentManager().findFragmentByTag(CheckOutFragment.class.getSimpleName());
                if (checkOutFragment != null) {
                    getSupportFragmentManager().popBackStackImmediate(CheckOutFragment.class.getSimpleName(), 0);
                    checkOutFragment.onPaymentStep();

                    HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager()
                            .findFragmentByTag(HomeFragment.class.getSimpleName());
                    if (homeFragment != null) {
                        homeFragment.refreshHome();
                    }
                } else
                    addFragmentToBackStack(R.id.fl_full_menu_container, CheckOutFragment.newInstanceForPayment(selectedAmountIndex, homeViewModel.getCheckoutViewsModel().isFirestoreEnable()), CheckOutFragment.class.getSimpleName());
                break;
            case 4:
                openAddNumber(false);
                break;
            case 5:
                // A SOCIAL login type, compared ignoring case, defers verification.
                openProfileVerification(homeViewModel.getLoginType(), CheckOutFragment.class.getSimpleName(),
                        homeViewModel.getLoginType().equalsIgnoreCase("SOCIAL"));
                break;
            default:
                break;
        }

    }

    public final void openDefaultLocation(boolean isCheckout) {
        // The default address type string maps to its screen: DELIVERY, STORE as pickup, CARHOP,
        // DINEIN and DRIVETHRU. Any other string opens nothing.
        switch (locationManager.getDefaultAddressType()) {
            case "DELIVERY":
                openDeliveryLocation(isCheckout);
                break;
            case "STORE":
                openDeliveryPickup(isCheckout, false, false, null);
                break;
            case "CARHOP":
                openCarhopLocation(isCheckout, false, false, null);
                break;
            case "DINEIN":
                openDineInLocation(isCheckout, false, false, null);
                break;
            case "DRIVETHRU":
                openDriveThru(isCheckout, false, false, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void reloadMenu(boolean showLoader) {
        // The menu ids come from the session settings. onUserUpdated and syncMenu read
        // AppPreferences instead.
        locationManager.fetchMenu(showLoader, AppSession.getInstance().getSettings().getMenuId(), AppSession.getInstance().getSettings().getMenuTempId());
    }

    public void refreshHome() {
        // The stack is cleared first so home is on top. Then the menu is reloaded and synced, the
        // home screen is refreshed and the user data is fetched again.
        popAllFragments();
        locationManager.setMenuChanged(false);
        resetHomeData();
        syncMenu();

        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.refreshHome();
        }
        onUserUpdated();
    }

    public void resetHomeData() {
        // The view model reloads the menu, and the home fragment found by tag redraws its widgets.
        locationManager.reloadMenu();
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.refreshWidgets();
        }
    }

    public void syncMenu() {
        // The progress observer is attached before the sync starts, so the loader follows this
        // sync from its first update.
        observeMenuSync();
        locationManager.syncMenuHomeAddressData(false, AppPreferences.getInstance().getMenuId(), AppPreferences.getInstance().getMenuTempId());
    }

    public void observeMenuSync() {
        // The data manager's progress is set to true at once, so the loader shows before the first
        // sync update arrives.
        AppSession.getInstance().getDataManager().showProgress(true, "");
        AppSession.getInstance().getDataManager().getMenuSyncProgress().observe(this, model -> {
            // While the sync reports progress, the database loader shows, unless the activity is
            // finishing. Once progress ends, the loader goes and every observer this activity
            // holds on that LiveData is removed. Each syncMenu call adds its observer again.
            if (model.isProgress()) {
                if (!isFinishing()) {
                    showDbLoader();
                }
            } else {
                dismissDbLoader();
                AppSession.getInstance().getDataManager().getMenuSyncProgress().removeObservers(this);
            }
        });
    }


    public void openDeliveryLocation(boolean isForCheckout) {
        // The location screen is added on the back stack in delivery mode, with isForCart false.
        // The guard keeps it from stacking on itself.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container)
                instanceof LocationFragment))
            addFragmentToBackStack(R.id.fl_full_menu_container, LocationFragment.newInstance(isForCheckout, false, null),
                    LocationFragment.class.getSimpleName());
    }

    public final void updateHomeAddress(Address address) {
        // Home is updated only if it exists, and the address selection is tracked only then.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager()
                .findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.applyAddress(address, true);
            locationManager.trackAddressSelected(address);
        }
    }

    @Override
    public void openAddNumber(boolean hasBundle) {
        // hasBundle is passed to the add-number screen's factory.
        addFragmentToBackStack(R.id.fl_full_menu_container, AddNumberFragment.newInstance(hasBundle), AddNumberFragment.class.getSimpleName());
    }

    public final void showNativeDisplay(ConstraintLayout parentView,
                                        CTNativeDisplayMessage data) {
        // A transparent overlay covers the content while the message shows. Touching it hides the
        // message, as the listener at the end of this method does.
        View overlay = findViewById(R.id.full_container_transparent_view);
        overlay.setVisibility(View.VISIBLE);

        ImageView bell = (AppCompatImageView)
                parentView.findViewById(R.id.iv_notification);
        ImageView close = (AppCompatImageView)
                parentView.findViewById(R.id.iv_close);

        // The title view is looked up with ButterKnife's R.id.title.
        TextView title = (AppCompatTextView) parentView.findViewById(butterknife.R.id.title);
        TextView message = (AppCompatTextView) parentView.findViewById(R.id.message);

        title.setText(data.getTitle());
        message.setText(data.getMessage());

        // The icon url is the stored image base url followed by the message's image path. The
        // announcement drawable shows while it loads and if it fails.
        RequestBuilder requestOptions = ((RequestBuilder) ((RequestBuilder)
                Glide.with(bell.getContext()
                                .getApplicationContext())
                        .load(AppPreferences.getInstance().getImageBaseUrl() + data.getImageUrl())
                        .placeholder(AppResources
                                .Companion.getInstance(App.getAppContext())
                                .getDrawable(R.drawable.ic_announcement_black_icon)))
                .error(AppResources.Companion.getInstance(App.getAppContext())
                        .getDrawable(R.drawable.ic_announcement_black_icon)));

        requestOptions.into(bell);
        // Swiping the message hides it, and the swipe is reported as consumed.
        parentView.setOnTouchListener(new SwipeTouchListener() {

            @Override
            public boolean onSwipe() {
                hideNativeDisplay();
                return true;
            }
        });

        // A tap does something only when the message has a call-to-action uri. The uri is routed
        // through onNewIntent as a bare intent, so it takes the deep-link path.
        parentView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(data.getCta())) {
                // Popping by a back-stack name that no entry carries pops nothing, so this only
                // unwinds a stack that holds that home entry.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0)
                    getSupportFragmentManager().popBackStackImmediate(HardeesHomeFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                hideNativeDisplay();
                Intent intent = new Intent();
                intent.setData(Uri.parse(data.getCta()));
                onNewIntent(intent);
            }

        });

        close.setOnClickListener(v -> hideNativeDisplay());

        // Each message gets its own handler and runnable. hideNativeDisplay removes the latest
        // pair.
        hideHandler = new Handler();
        hideRunnable = () -> {
            if (parentView != null) {
                hideNativeDisplay();
            }
        };
        // A positive interval adds one second. For example, an interval of 4 hides after (4 + 1) ×
        // 1000 = 5000 ms. An interval of 0 or less uses 20000 ms.
        hideHandler.postDelayed(hideRunnable,
                data.getTimeInterval() > 0 ? (data.getTimeInterval() + 1) * 1000 : 20000); // 20 seconds in milliseconds
        overlay.setOnTouchListener((v, event) -> {
            if (parentView.getVisibility() == View.VISIBLE) {
                hideNativeDisplay();
            }
            // The listener returns false, so it does not consume the touch.
            return false;
        });
    }

    public final void checkSessionTimeout() {
        // After a timeout the pause time is reset to 0, so the next resume does not count the same
        // gap again. A non-empty stack is cleared, and the config, home etag and menu are all
        // loaded again. The session's saved address is handled whether or not the stack had
        // entries.
        if (homeViewModel.isSessionTimedOut()) {
            homeViewModel.setPauseTime(0L);
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
                homeViewModel.fetchConfig();

                locationManager.checkHomeEtag(AppSession.getInstance().getSettings().getMenuId(),
                        AppSession.getInstance().getSettings().getMenuTempId());
                reloadMenu(false);
            }

            handleSessionData(homeViewModel.getSessionData());

        }
        // The view model is told the check ran, on every resume, whether or not it timed out.
        homeViewModel.onSessionChecked();
    }

    /** The saved address after a timed-out session: kept while still valid, else cleared. */
    public void handleSessionData(SavedAddress savedAddress) {
        if (savedAddress != null)
            locationManager.restoreSavedAddress(true, false);
    }

    public void openCheckout(int cartIndex, float amount, String promoCode) {
        // The cart is pushed before the checkout, so backing out of the checkout through
        // backToCart lands on the cart.
        addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstanceWithIndex(cartIndex), CartFragment.class.getSimpleName());
        addFragmentToBackStack(R.id.fl_full_menu_container, CheckOutFragment.newInstanceWithAmount(cartIndex, amount, promoCode),
                CheckOutFragment.class.getSimpleName());
    }

    public void trackAppLink(Intent intent) {
        Uri appLinkData = intent.getData();
        if (appLinkData != null) {
            // Adjust is given the opening uri so it can attribute the deep link. Intents without
            // data skip this.
            Adjust.appWillOpenUrl(appLinkData, getApplicationContext());
        }
    }

    public void handlePendingSession() {
        // Signed-out users have no saved addresses to load.
        if (AppPreferences.getInstance().isLoggedIn()) {
            homeViewModel.fetchAddressList();
        }
    }

    @Override
    public void openScreenByName(String target) {
        // The stack is cleared and then the screen key is routed through navigateTo.
        popAllFragments();
        navigateTo(target);
    }

    public void openStoreTypeScreen(boolean isForCheckout, boolean isFromCart,
                                    boolean isDelivery, Deal deal) {
        // The stored order type string picks the screen. CARHOP, DINEIN and DRIVETHRU get their
        // own screens, and every other value, delivery included, opens pickup.
        switch (homeViewModel.getOrderType()) {
            case "CARHOP":
                openCarhopLocation(isForCheckout, isFromCart, isDelivery, deal);
                break;
            case "DINEIN":
                openDineInLocation(isForCheckout, isFromCart, isDelivery, deal);
                break;
            case "DRIVETHRU":
                openDriveThru(isForCheckout, isFromCart, isDelivery, deal);
                break;

            default:
                openDeliveryPickup(isForCheckout, isFromCart, isDelivery, deal);
                break;
        }
    }

    public void navigateByScreenKey(String target) {
        // These keys open their screens in non-checkout mode and leave the stack as it is.
        // "address" reloads the address checkout with false.
        switch (target) {
            case ScreenType.MENU_SCREEN:
                showMenu();
                break;
            case ScreenType.ADDRESS_SCREEN:
                resetLocationFlag();
                break;
            case ScreenType.LOCATION_PICKUP_SCREEN:
                openDeliveryPickup(false, false, false, null);
                break;
            case ScreenType.LOCATION_DELIVERY_SCREEN:
                openDeliveryLocation(false);
                break;
            case ScreenType.LOCATION_DINEIN_SCREEN:
                openDineInLocation(false, false, false, null);
                break;
            default:
                break;
        }
    }

    public void deleteAccount() {
        // The click is tracked before the first deletion sheet opens.
        locationManager.trackEvent("MyProfile", "ClickedOnAccountDeletion",
                null, null);
        showAccountDeletionStep(1);
    }

    public void openAccountDeletion() {
        addFragmentToBackStack(R.id.fl_full_menu_container, AccountDeletionFragment.newInstance(), AccountDeletionFragment.class.getSimpleName());
    }

    public void popAllFragments() {
        // A null name with the inclusive flag pops every back-stack entry and leaves the root
        // screen placed without one. The pop is queued, so transactions a caller adds afterwards
        // are applied after it.
        getSupportFragmentManager().popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void closeAllScreens() {
        popAllFragments();
    }

    public final void hideNativeDisplay() {
        // The message view is animated out, the overlay hidden, and the pending auto-hide
        // cancelled, so a message closed by hand is not hidden a second time.
        ViewAnimator.getInstance().animate(false, notificationView);
        View overlay = findViewById(R.id.full_container_transparent_view);
        if (overlay != null)
            overlay.setVisibility(View.GONE);

        if (hideHandler != null && hideRunnable != null) {
            hideHandler.removeCallbacks(hideRunnable);
        }

    }

    public void checkLocationPermission() {
        // With permission granted, home opens. If PermissionChecker says the app should ask, the
        // permission screen opens. Otherwise home opens only when the user skipped the prompt
        // before, and the permission screen opens when they did not.
        if (PermissionChecker.hasPermission(HomeActivity.this, PermissionConstant.PermissionType.LOCATION))
            showHome();
        else if (PermissionChecker.shouldRequest(HomeActivity.this, PermissionConstant.PermissionType.LOCATION))
            addFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
        else {
            if (AppPreferences.getInstance().isLocationPermissionSkipped())
                showHome();
            else
                addFragment(R.id.fl_full_menu_container, new HardeesLocationPermissionFragment());
        }
    }

    public final void getCustomerProfileInfo() {
        locationManager.fetchProfile().observe(this, result -> {
            // Only a failed, unsuccessful result is acted on. The failure is shown and home's
            // progress dialog is hidden. Successful results need nothing here.
            if (!result.isSuccessful() && result.isFailed()) {
                handleFailure2(result.getFailureResponse());
                HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
                if (homeFragment != null)
                    homeFragment.hideProgressDialog();
            }
        });
    }

    public void unregisterSmsReceiver() {
        // Any exception from unregistering is swallowed, for example when the receiver was never
        // registered. The field is nulled only when the unregister succeeds.
        try {
            if (smsReceiver != null) {
                unregisterReceiver(smsReceiver);
                smsReceiver = null;
            }
        } catch (Exception e) {
        }
    }

    public void registerSmsReceiver() {
        // A new retriever listening window starts on every call. The receiver is created and
        // registered only if none is held.
        startSmsRetriever();
        if (smsReceiver == null) {
            (smsReceiver = new SmsReceiver()).getOtpEvent().observe(this, this::onSmsReceived);
            // This is the action Google Play services broadcasts for SmsRetriever results. Each
            // OTP event the receiver emits goes to onSmsReceived.
            IntentFilter filter = new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
            registerReceiver(smsReceiver, filter);
        }
    }

    public final void startSmsRetriever() {
        // The outcome of the retriever task is only logged. The code itself arrives later through
        // the broadcast.
        Task task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener((OnSuccessListener<Void>) result -> Logger.log("MenuActivity", "onSuccess: "));
        task.addOnFailureListener(e -> Logger.log("MenuActivity", "onFailure: "));
    }

    public final void onSmsReceived(Event<String> event) {
        // The code fills the OTP screen only if it is on top of the container. Events without data
        // are ignored.
        if (event.getData() == null)
            return;
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof OTPVerificationFragment) {
            ((OTPVerificationFragment) fragment).fillOtpDigits(event.peekContent());
        }
    }

    public void openOtpVerification(String contact, String countryCode, String loginType, boolean isEdit,
                                    boolean isSocial, boolean isCheckout, String profileVia, boolean verifyLater,
                                    String otpId) {
        // The status bar turns white with false as the second argument, while the other calls in
        // this activity pass true.
        setStatusBarColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white), false);
        // The bundle keys are the ones the OTP screen's arguments use: contact, country code,
        // login type, the edit, social and checkout flags, PROFILE_VIA, VERIFY_LATER and OTP_ID.
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.KEY_OTP_CONTACT, contact);
        bundle.putString(AppConstants.KEY_OTP_COUNTRY_CODE, countryCode);
        bundle.putString(AppConstants.KEY_OTP_LOGIN_TYPE, loginType);
        bundle.putBoolean(AppConstants.KEY_OTP_IS_EDIT, isEdit);
        bundle.putBoolean(AppConstants.KEY_OTP_IS_SOCIAL, isSocial);
        bundle.putBoolean(AppConstants.KEY_OTP_IS_CHECKOUT, isCheckout);
        bundle.putString("PROFILE_VIA", profileVia);
        bundle.putBoolean("VERIFY_LATER", verifyLater);
        bundle.putString("OTP_ID", otpId);
        OTPVerificationFragment fragment = OTPVerificationFragment.newInstance();
        fragment.setArguments(bundle);
        addFragmentToBackStack(R.id.fl_full_menu_container, fragment, OnBoardingFragment.class.getSimpleName());
        // The SMS receiver is registered after the OTP screen is queued, so a retrieved code can
        // fill it.
        registerSmsReceiver();
    }

    public void goToRoot() {
        // Only clears the stack, so the root screen is what remains.
        popAllFragments();
    }

    public void resetData() {
        // Clears the stack, and then restartApp starts the splash in a new task.
        popLastFragment();
        restartApp();
    }

    public void openOrderDetails(OrderInfo model) {
        // The details screen is built from the order object, so it needs no fetch.
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderDetailsFragment.newInstance(model),
                OrderDetailsFragment.class.getSimpleName());
    }

    // OrderHistoryFragment.OrderHistoryNavigator: the details screen loads the order by its id
    @Override
    public void openOrderDetails(String orderId) {
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderDetailsFragment.newInstanceWithOrderId(orderId),
                OrderDetailsFragment.class.getSimpleName());
    }

    @Override
    public void openOrderHistory() {
        // The order history is pushed on the stack.
        addFragmentToBackStack(R.id.fl_full_menu_container, OrderHistoryFragment.newInstance(), OrderHistoryFragment.class.getSimpleName());
    }

    public void openMyAddresses() {
        addFragmentToBackStack(R.id.fl_full_menu_container, MyAddressesFragment.newInstance(), MyAddressesFragment.class.getSimpleName());
    }

    public void openCartWithIndex(int cartIndex) {
        // Unlike openCartWithQty, this has no debounce.
        addFragmentToBackStack(R.id.fl_full_menu_container, CartFragment.newInstanceWithIndex(cartIndex),
                CartFragment.class.getSimpleName());
    }

    @Override
    public void openEditCart() {
        addFragmentToBackStack(R.id.fl_full_menu_container, EditCartFragment.newInstance(), EditCartFragment.class.getSimpleName());
    }

    public void openCustomizeForEdit() {
        // The customise screen opens in its edit mode, with true as its second flag, and
        // openBundleDetails posts the line it edits just before.
        showFragmentOnce(R.id.fl_full_menu_container, CustomizeItemsFragmentMenu.newInstance(false, true), CustomizeItemsFragmentMenu.class.getSimpleName());

    }

    public void onCustomizeClosed() {
        // The customise screen is closed with a queued pop. If no menu exists by tag, one is
        // pushed so the user lands on a menu.
        goBack();
        if (!(getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()) instanceof MenuFragment)) {
            showMenu();
        }
    }

    @Override
    public void openMenu() {
        // Each call pushes a new menu screen, and no check is made for one already open.
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    public void showMenu() {
        addFragmentToBackStack(R.id.fl_full_menu_container, MenuFragment.newInstance(), MenuFragment.class.getSimpleName());
    }

    public void backToCart() {
        // Pops back to the cart synchronously and keeps the cart on top, as the checkout's back
        // button does.
        getSupportFragmentManager().popBackStackImmediate(CartFragment.class.getSimpleName(), 0);
    }

    public void feedbackSubmitted(OrderInfo order, String feedback) {
        // The feedback screen found by tag is given the chosen order and text.
        Fragment orderStatusFragment = getSupportFragmentManager().findFragmentByTag(FeedbackFragment.class.getSimpleName());

        if (orderStatusFragment instanceof FeedbackFragment)
            ((FeedbackFragment) orderStatusFragment).onOrderSelected(order, feedback);
    }


    public void resetMenuAndShowHome() {
        // The menu-changed flag is set, so the view model treats the next home load as a new menu.
        locationManager.setMenuChanged(true);
        showHome();
    }

    public final void handleIntent() {
        // Adjust attribution runs first for every launch intent. Then the intent is routed by the
        // first branch that matches: a redirect action, a notification key, a return from the
        // video, or a deep link. A null intent goes to the location permission check.
        if (getIntent() != null) {
            trackAppLink(getIntent());
            if (getIntent().hasExtra("redirect_action")) {
                DeeplinkAction deeplinkAction = getIntent().getParcelableExtra("redirect_action");
                if (deeplinkAction != null && deeplinkAction.getAction() != null) {
                    String action = deeplinkAction.getAction();
                    // HOME, ADD_TO_CART and ITEM_DETAIL all open home, and MENU pushes the menu
                    // over home. Any other action opens no screen.
                    switch (action) {

                        case "HOME":
                            showHome();
                            break;
                        case "ADD_TO_CART":
                        case "ITEM_DETAIL":
                            showHome();
                            break;

                        case "MENU":
                            showHome();
                            showMenu();
                            break;

                        default:
                            break;

                    }
                } else {
                    // A redirect extra with no action, or with a null one, goes to the permission
                    // check instead.
                    checkLocationPermission();
                }

            } else if (getIntent().getAction() != null && getIntent().getAction()
                    .equalsIgnoreCase(AppConstants.ACTION_NOTIFICATION)
                    && getIntent().getExtras() != null && getIntent().getExtras().containsKey(
                    AppConstants.EXTRA_NOTIFICATION_KEY)) {
                openHomeForAction(getIntent().getExtras().getString(AppConstants.EXTRA_NOTIFICATION_KEY));
            } else if (getIntent().getAction() != null && getIntent().getAction()
                    .equalsIgnoreCase("BACK_FROM_VIDEO")) {
                showHome();
            } else
                handleDeepLink(getIntent());
        } else {
            checkLocationPermission();

        }

    }

    public void openHomeForAction(String key) {
        // Home is built with the notification key, replaces the container content and syncs the
        // menu.
        replaceFragment(R.id.fl_full_menu_container, HomeFragment.newInstance
                        (key),
                HomeFragment.class.getSimpleName());
        syncMenu();
    }

    public void openPickupHourly(Deal deal, boolean isForCart) {
        // With saved addresses the list opens, otherwise the location screen. Either one carries
        // the deal and the cart flag.
        if ((homeViewModel.hasSavedAddresses()))
            addFragmentToBackStack(R.id.fl_full_menu_container, SavedAddressFragment.newInstance(false, isForCart, deal),
                    SavedAddressFragment.class.getSimpleName());
        else
            addFragmentToBackStack(R.id.fl_full_menu_container, LocationFragment.newInstance(false, isForCart, deal),
                    LocationFragment.class.getSimpleName());
    }

    public void handleFailureAction(String screen, List<FailureIdentifier> identifierList) {
        // The failure's screen key picks the recovery. A user failure posts checkout step 2, which
        // starts guest onboarding. Checkout failures do nothing. An address failure reloads the
        // address checkout with true. A menu failure clears the stack and pushes the menu. The
        // location failures reopen their screens in checkout mode.
        switch (screen) {
            case ScreenType.FAILURE_USER:
                homeViewModel.getCartCountEvents().postValue(new Event<>(2));
                break;
            case ScreenType.FAILURE_CHECKOUT:
                break;
            case ScreenType.FAILURE_ADDRESS:
                homeViewModel.loadAddressCheckout(true);
                break;
            case ScreenType.FAILURE_MENU:
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack(getSupportFragmentManager().getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
                showMenu();
                break;
            case ScreenType.FAILURE_PICKUP_LOCATION:
                openDeliveryPickup(true, false, false, null);
                break;
            case ScreenType.FAILURE_DELIVERY_LOCATION:
                openDeliveryLocation(true);
                break;
            case ScreenType.FAILURE_DINEIN_LOCATION:
                openDineInLocation(true, false, false, null);
                break;
            case ScreenType.FAILURE_ORDER_STATUS:
                // An order-status failure needs an orderId among its identifiers. The order info
                // is fetched, and its track screen opens unless the activity is finishing by the
                // time the answer arrives.
                if (identifierList != null && identifierList.size() > 0) {
                    String orderId = getOrderIdFromFailures(identifierList);
                    if (!StringUtils.isBlank(orderId)) {
                        homeViewModel.fetchOrderInfo(orderId)
                                .observe(this, orderStatusModel -> {
                                    if (!isFinishing())
                                        openTrackOrderStatus(orderStatusModel.getOrderId(), orderStatusModel.getStatus());
                                });
                    }
                }
                break;
            default:
                break;

        }

    }

    public String getOrderIdFromFailures(List<FailureIdentifier> identifierList) {
        // The first identifier named "orderId", compared ignoring case, wins. If none matches,
        // null is returned, and the caller's blank check skips the fetch.
        for (FailureIdentifier identifier : identifierList) {
            if (identifier.getName().equalsIgnoreCase("orderId")) {
                return identifier.getValue();
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down while the profile screen is on top, the screen is given the focused
        // view so it can end editing of a field. The event is still dispatched normally
        // afterwards.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        if (fragment instanceof ProfileFragment) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                ((ProfileFragment) fragment).onFieldFocusLost(getCurrentFocus());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public void showAccountDeletionStep(int type) {
        DialogFragment fragment = null;

        // Step 1 is the first confirmation sheet, shown at once. Steps 2 to 4 are the second sheet
        // built with that step number and shown below the switch. Step 5 pushes the full deletion
        // screen. Other values do nothing.
        switch (type) {
            case 1:
                new DeleteAccountSheet().show(getSupportFragmentManager(), DeleteAccountSheet.class.getSimpleName());
                break;
            case 2:
                fragment = DeleteAccountSheet2.Factory.newInstance(2);
                break;
            case 3:
                fragment = DeleteAccountSheet2.Factory.newInstance(3);
                break;
            case 4:
                fragment = DeleteAccountSheet2.Factory.newInstance(4);
                break;
            case 5:
                openAccountDeletion();
                break;
            default:
                break;
        }

        // Only steps 2 to 4 leave a fragment to show here, under the second sheet's class name as
        // its tag.
        if (fragment != null)
            fragment.show(getSupportFragmentManager(), DeleteAccountSheet2.class.getSimpleName());
    }

    public void openTrackOrderStatus(String orderNumber, OrderInfo.OrderStatus orderStatus) {

        long mLastClickTime = SystemClock.elapsedRealtime();
        // A second open within 1000 ms of the last accepted one is dropped. For example, opens at
        // 5000 ms and 5600 ms give 600 ms, which is not over 1000, so only the first opens.
        if ((mLastClickTime - lastTrackClickTime) > 1000) {
            lastTrackClickTime = mLastClickTime;
            // The screen opens for the user's own order, in SELF mode.
            addFragmentToBackStack(R.id.fl_full_menu_container,
                    TrackOrderStatusFragment.newInstance(orderNumber, orderStatus,
                            OrderConstants.TrackOrderFor.SELF),
                    TrackOrderStatusFragment.class.getSimpleName());
        }

    }

    public void openOnBoardingScreen(String screen, boolean isFromCheckout) {
        // This starts onboarding without asking for a result, so nothing in onActivityResult
        // follows its return.
        Intent intent = new Intent(this, OnBoardingActivity.class);
        intent.putExtra("screen", screen);
        intent.putExtra("IS_FROM_CHECKOUT", isFromCheckout);
        startActivity(intent);
    }

    public void onProfileCompleted(boolean isOnBoarding, String message) {
        // The message is shown as a toast through home, and only if home exists.
        HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getSimpleName());
        if (homeFragment != null) {
            homeFragment.showShortToast(message);
        }
    }

    /**
     * The code is stored first, and the cart session's previous coupon result and applied deal are cleared,
     * so the cart does not keep showing an older coupon while the new one is applied.
     */
    @Override
    public void applyCoupon(String code) {
        AppPreferences.getInstance().setCouponCode(code);
        AppSession.getInstance().getCartSession().setCouponResult(null);
        AppPreferences.getInstance().setAppliedDeal(null);
        locationManager.applyCoupon(code);
    }

    public void updateReorderShortcut(String orderId) {
        // The reorder shortcut is replaced only when there is an order id, reorder is enabled with
        // the value 1, and the API level is 25 or higher, where launcher shortcuts exist. The old
        // shortcut is removed before the new one is added.
        if (orderId != null && AppPreferences.getInstance().getEnableReorder() == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            AppUtils.removeReorderShortcut(this);
            AppUtils.addReorderShortcut(this, orderId);
        }
    }

    public final void removeShortcuts() {
        AppUtils.removeReorderShortcut(this);
    }

    public final void removeCarhopFragment() {
        // The carhop screen is removed without a back-stack entry. Exceptions are logged and not
        // rethrown, for example a commit after the activity state was saved.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(CarhopFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public final void removeDineInFragment() {
        // This removes the dine-in screen in the same way, and any exception is logged.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(DineInFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void removeDeliveryPickupFragment() {
        // This removes the pickup screen in the same way, and any exception is logged.
        try {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(DeliveryPickupFragment.class.getSimpleName());
            if (fragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(fragment);
                transaction.commit();
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }

    public void openDeliveryPickup(boolean isForCheckout, boolean isForCart, boolean isPreSelected, Deal deal) {
        // For checkout, a pickup screen found by tag is removed first. A new one then replaces the
        // container content on the back stack, unless a pickup screen is still the container's top
        // fragment.
        if (isForCheckout)
            removeDeliveryPickupFragment();
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof DeliveryPickupFragment))
            replaceFragmentBackStack(R.id.fl_full_menu_container, DeliveryPickupFragment.newInstance(isForCheckout, isForCart, isPreSelected, deal),
                    DeliveryPickupFragment.class.getSimpleName());
    }

    public void openDineInLocation(boolean isForCheckout, boolean isForCart, boolean isPreSelected, Deal deal) {
        // This follows the same steps as openDeliveryPickup for the dine-in screen.
        if (isForCheckout)
            removeDineInFragment();
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof DineInFragment))
            replaceFragmentBackStack(R.id.fl_full_menu_container, DineInFragment.newInstance(isForCheckout, isForCart, isPreSelected, deal),
                    DineInFragment.class.getSimpleName());
    }

    @Override
    public void openDriveThru(boolean isForCheckout, boolean isForCart, boolean isPreSelected, Deal deal) {
        // A new drive-thru screen is placed unless one is on top. There is no removal step
        // beforehand.
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof DriveThruFragment))
            replaceFragmentBackStack(R.id.fl_full_menu_container, DriveThruFragment.newInstance(isForCheckout, isForCart, isPreSelected, deal),
                    DriveThruFragment.class.getSimpleName());
    }

    public void openCarhopLocation(boolean isForCheckout, boolean isForCart, boolean isPreSelected, Deal deal) {
        // This follows the same steps as openDeliveryPickup for the carhop screen.
        if (isForCheckout)
            removeCarhopFragment();
        if (!(getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof CarhopFragment))
            replaceFragmentBackStack(R.id.fl_full_menu_container, CarhopFragment.newInstance(isForCheckout, isForCart, isPreSelected, deal),
                    CarhopFragment.class.getSimpleName());
    }

    public void onProfileLoaded(UserModel model, boolean isUpdated) {
    }

    @Override
    public void onCartCleared() {
    }

    public void onCouponApplied(String code) {
    }

    public void onCouponRemoved(String code) {
    }

    public void onOrderPlaced() {
    }

    public void onMenuLoaded() {
    }

    public void onMenuUpdated(AppConstants.UpdateMenuType type, int categoryId, int productId) {
    }

    public void onDealsLoaded() {
    }

    public void onFavoriteChanged(boolean isFavorite) {
    }

    public void onOtpRequested(OTPRequestModel body, String userName) {
    }

    /**
     * The account is deleted: the user is signed out.
     */
    @Override
    public void onExitClicked() {
        // Signs out through onUserLoggedOut, which restarts the app from the splash.
        onUserLoggedOut();
    }

    // AccountDeletionHost: the deletion sheets move on to the step they name
    @Override
    public void openSheet(int type) {
        // The step number goes straight to showAccountDeletionStep, so 1 to 5 pick its sheets and
        // screens.
        showAccountDeletionStep(type);
    }

    @Override
    public void showLoader(boolean show) {
        // This uses the progress dialog, not the base class loader that showProgress shows.
        if (show)
            showProgressDialog();
        else
            hideProgressDialog();
    }

    @Override
    public void showMessage(String message) {
        // Messages appear as short toasts. showMessageIfNotEmpty filters blank ones before
        // reaching here.
        showShortToast(message);
    }

    /**
     * The deletion is confirmed: the screen telling so follows.
     */
    @Override
    public void onAccountDeleted() {
        // Step 5 pushes the full account deletion screen.
        showAccountDeletionStep(5);
    }

    /**
     * The location prompt has been answered: the home follows.
     */
    @Override
    public void proceed() {
        // Once the permission prompt is answered, either way, home opens.
        showHome();
    }

    // The other screens' host interfaces, under the names their fragments call.

    // EditCartFragment.CartHost
    @Override
    public void addFreeItems(FreeItems freeItems) {
        // The free items go to the cart found by tag.
        updateFreeItems(freeItems);
    }

    // CartFragment.CartActions
    @Override
    public void showCouponDialog(Deal deal, boolean withFlag, String placeOrderTxt, String clearCouponTxt, CharSequence couponHintTxt) {
        // The coupon dialog's texts and flag are not used, and only the deal's detail sheet opens.
        showPromoDetail(deal);
    }

    @Override
    public void onFreeItemsChanged() {
        // Nothing to send: each caller of the cart's setFreeItems validates the pick itself (refreshCartItems), and a
        // second validation at once would write its answer's lines into the cart a second time.
    }

    @Override
    public void onCartErrorConfirmed() {
        // Confirming a cart error refreshes the cart, if it is on top.
        onCartRefresh();
    }

    @Override
    public void proceedToCheckout(List<Amount> variableAmounts, Amount vat, int orderType, String hash, boolean isFireStoreEnable, CartValidationResModel cartModel) {
        // The checkout reads the cart's amounts from the menu view model's checkout views.
        menuViewModel().updateCartValidation(variableAmounts, vat, hash, isFireStoreEnable, cartModel);
        // updateAmounts then stores the amounts in the checkout view model, with the order type as
        // the selected index.
        updateAmounts(variableAmounts, vat, orderType, hash, isFireStoreEnable);
    }

    @Override
    public void openBundleDetails(boolean showFB, CartItem cartTable) {
        // The customise screen edits this line: its product, customisation and cart id are handed over first.
        DetailProductCustomizationCart line = new DetailProductCustomizationCart();
        // The cart list is a one-element immutable list holding this line. fromCartScreen marks
        // that the edit started in the cart.
        line.setProductDbDto(cartTable.getProduct());
        line.setCustomization(cartTable.getCustomization());
        line.setCart(java.util.Collections.singletonList(cartTable));
        line.setCartId(cartTable.getCartId());
        line.setFromCartScreen(true);
        addCustomizedToCart(line);
        openCustomizeForEdit();
    }

    @Override
    public void showError(ErrorState errorState) {
        // Any cart error state only refreshes a cart that is on top.
        onCartRefresh();
    }

    @Override
    public void onCartUpdateRequired(boolean val) {
        // The val argument is not read, and the cart found by tag reloads either way.
        refreshCart();
    }

    @Override
    public void openCouponList(boolean isReplaceVoucher, float subtotal, int cartType) {
        // The coupon list opens as the checkout's deals screen, with the subtotal as the amount
        // and the cart type as the payment type.
        openDealsAndOffers(true, subtotal, cartType);
    }

    // MenuListFragment.MenuListHost, SearchItemFragment.SearchItemHost, MyFavoriteProductFragment.FavoriteHost
    @Override
    public void onImageRequested(View target, String image, TransitionCallback options) {
    }

    @Override
    public void onProductSelected(com.torlevex.api.db.entity.menu.ProductDbDto product) {
        // The product id, as a string, becomes the customise screen's data.
        openCustomizeItems(false, String.valueOf(product.getId()));
    }

    @Override
    public void onProductConfigured(com.torlevex.api.db.entity.menu.ProductDbDto product, CartItemWrapper wrapper, List<AddOnItem> addOns) {
        openCustomizeItems(false, String.valueOf(product.getId()));
    }

    @Override
    public void onRetryRequested() {
        // The menu fetch is retried with its loader shown.
        reloadMenu(true);
    }

    @Override
    public void onOptionsSelected(com.torlevex.api.db.entity.menu.ProductDbDto product, CartItemWrapper cartItemWrapper, List<AddOnItem> bundleList) {
        openCustomizeItems(false, String.valueOf(product.getId()));
    }

    @Override
    public void onExploreClicked() {
        // Explore pushes a new menu screen.
        showMenu();
    }

    @Override
    public void onCartClicked() {
        openCart();
    }

    @Override
    public void onRetryClicked() {
        reloadMenu(true);
    }

    @Override
    public void onAddOnRequested(com.torlevex.api.db.entity.menu.ProductDbDto product) {
        openCustomizeItems(false, String.valueOf(product.getId()));
    }

    @Override
    public void animateImageToCart(View view, String url, TransitionCallback menuConfig) {
        // The cart is reloaded. No image animation runs from here.
        refreshCart();
    }

    @Override
    public void onAddOnsRequested(com.torlevex.api.db.entity.menu.ProductDbDto product) {
        openCustomizeItems(false, String.valueOf(product.getId()));
    }

    @Override
    public void onProductOpened() {
        // This closes the customise screen and makes sure a menu exists beneath it.
        onCustomizeClosed();
    }

    // The location screens: DeliveryPickupHost, LocationFragmentHost, SavedAddressHost, DineInHost, DriveThruHost, CarhopHost
    @Override
    public void onNoInternet() {
        // The message comes from the no-internet string resource.
        showMessage(getString(R.string.no_internet_msg));
    }

    @Override
    public void showNoInternet() {
        onNoInternet();
    }

    @Override
    public void onFailureDialogDismissed() {
        // Dismissing a failure dialog steps back one screen.
        goBack();
    }

    @Override
    public void onCountrySwitched() {
        // A country switch restarts this activity in a cleared task, so every screen reloads for
        // the new country.
        restartHome();
    }

    @Override
    public void onCountryConfigChanged() {
        restartHome();
    }

    @Override
    public void onCountryChanged() {
        restartHome();
    }

    @Override
    public void onCountryUpdated() {
        restartHome();
    }

    @Override
    public void onCountryChangeStarted() {
        // The loader stays up until onCountryChangeFinished hides it.
        showProgress(true);
    }

    @Override
    public void onCountryChangeFinished() {
        showProgress(false);
        // The sheet that offered the change told the user the previous country's cart is emptied (tv_drop_cart_msg).
        clearCartData();
        // The menu query is re-keyed on the new country's menu: the previous country's would write its menu ids back.
        AppSession.getInstance().getConfig().refreshSources();
        restartHome();
    }

    @Override
    public void setCountryChanged(boolean changed) {
        // Only a true value restarts, and false is ignored.
        if (changed)
            restartHome();
    }

    @Override
    public void onCheckoutFlow(boolean isForCheckout) {
        // True opens the cart, false opens home.
        if (isForCheckout)
            openCart();
        else
            showHome();
    }

    @Override
    public void onStoreConfirmed(Store store, boolean checkout, boolean cart, Deal deal, AppConstants.ClickType clickType) {
        // Confirming a store runs the same three-way handling as choosing one.
        onStoreSelected(store, checkout, cart, deal, clickType);
    }

    @Override
    public void openStoreMenu(Store store, boolean isForCheckout, boolean isForCart, Deal deal, AppConstants.ClickType clickType) {
        onStoreSelected(store, isForCheckout, isForCart, deal, clickType);
    }

    @Override
    public void openDineIn(boolean checkout, boolean cart, boolean isScheduledOrder, Deal deal) {
        // The scheduled-order flag fills the dine-in screen's pre-selected slot.
        openDineInLocation(checkout, cart, isScheduledOrder, deal);
    }

    @Override
    public void openCarhop(boolean checkout, boolean cart, boolean isScheduledOrder, Deal deal) {
        openCarhopLocation(checkout, cart, isScheduledOrder, deal);
    }

    @Override
    public void openPickup(boolean checkout, boolean cart, boolean isScheduledOrder, Deal deal) {
        openDeliveryPickup(checkout, cart, isScheduledOrder, deal);
    }

    @Override
    public void openStorePickup(boolean checkout, boolean cart, boolean fromPickup, Deal deal) {
        openDeliveryPickup(checkout, cart, fromPickup, deal);
    }

    @Override
    public void openDelivery(boolean checkout, boolean cart, Deal deal) {
        // Delivery opens the map location screen with the checkout and cart flags and the deal.
        openLocation(checkout, cart, deal);
    }

    @Override
    public void openDefaultOrderMode(boolean checkout, boolean cart, boolean forScan, Deal deal) {
        // The stored order type decides the screen, and the scan flag fills its pre-selected slot.
        openStoreTypeScreen(checkout, cart, forScan, deal);
    }

    @Override
    public void openDriveThruMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal deal) {
        openDriveThru(forCheckout, forCart, isFutureOrder, deal);
    }

    @Override
    public void openCarhopMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal deal) {
        openCarhopLocation(forCheckout, forCart, isFutureOrder, deal);
    }

    @Override
    public void openDineInMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal deal) {
        openDineInLocation(forCheckout, forCart, isFutureOrder, deal);
    }

    @Override
    public void openStoreMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal deal) {
        openDeliveryPickup(forCheckout, forCart, isFutureOrder, deal);
    }

    @Override
    public void openAddAddress(boolean forCheckout, boolean forCart, Deal deal) {
        openLocation(forCheckout, forCart, deal);
    }

    @Override
    public void onAddressesLoaded(int count, Location location) {
        // A reported address count only refreshes the saved address list.
        refreshSavedAddress();
    }

    @Override
    public void onStoresLoaded(int count, Location location) {
        // Loaded stores refresh the location screen's flag and the saved address list.
        refreshLocations();
    }

    @Override
    public void onNearbyStoresFound(int count, Location location) {
        refreshLocations();
    }

    @Override
    public void onPickupLocationsLoaded(int count, Location location) {
        refreshLocations();
    }

    @Override
    public void showNearbyAddresses(int count, Location location) {
        refreshSavedAddress();
    }

    @Override
    public void refreshOrderMode() {
        // Changing the order mode runs the full refreshHome, including clearing the stack.
        refreshHome();
    }

    @Override
    public void refreshTabs() {
        refreshHome();
    }

    @Override
    public void updateMenu(AppConstants.UpdateMenuType type, int menuId, int menuTempId) {
        // This forwards to onMenuUpdated with the ids in its category and product slots.
        onMenuUpdated(type, menuId, menuTempId);
    }

    @Override
    public void updateMenuIds(AppConstants.UpdateMenuType type, int menuId, int menuTempId) {
        onMenuUpdated(type, menuId, menuTempId);
    }

    @Override
    public void continueWithAddress(Address address) {
        onAddressSelected(address);
        // The checkout's location screen closes and the checkout goes on, as the cart's Place order does with an address.
        getSupportFragmentManager().popBackStackImmediate();
        // After the address is applied and the location screen popped synchronously, the cart
        // event tells the checkout flow to go on.
        homeViewModel.postCartEvent();
    }

    @Override
    public void onMenuChanged() {
        // A menu change syncs the menu again, with the database loader shown while it runs.
        syncMenu();
    }

    @Override
    public void onMenuConfigLoaded(boolean showLoader) {
        reloadMenu(showLoader);
    }

    @Override
    public void onAddressSelected(Address address, Deal deal) {
        // This goes through selectMyAddress, which ignores the choice while the address management
        // screen is on top.
        selectMyAddress(address, deal);
    }

    @Override
    public void handleOrderTypeSelected(String redirectionDestination) {
        // Redirect keys are handled without clearing the stack, in non-checkout mode.
        navigateByScreenKey(redirectionDestination);
    }

    @Override
    public void openRedirection(String redirectionDestination) {
        navigateByScreenKey(redirectionDestination);
    }

    @Override
    public void handleRedirection(String action) {
        navigateByScreenKey(action);
    }

    @Override
    public void onConfirmCartReset() {
        // Confirming a cart reset empties the cart through the view model.
        clearCartData();
    }

    @Override
    public void resetCart() {
        clearCartData();
    }

    @Override
    public void prepareCartDrop() {
        clearCartData();
    }

    @Override
    public void resetLocationScreen() {
        // Resetting the location screen redraws its flag and refreshes saved addresses.
        refreshLocations();
    }

    @Override
    public void openCart(boolean reviewShown) {
        // The review flag is not used, and the debounced cart opens.
        openCart();
    }

    @Override
    public void closeLocationScreen() {
        // The pickup screen is removed and then home is rebuilt over a cleared stack.
        removeDeliveryPickupFragment();
        showHome();
    }

    @Override
    public void closeLocationFlow() {
        // The same for the dine-in screen.
        removeDineInFragment();
        showHome();
    }

    @Override
    public void openLogin(String screen, boolean isCheckout) {
        // Login opens onboarding on the named screen, with no result expected.
        openOnBoardingScreen(screen, isCheckout);
    }

    @Override
    public void openAddressDetails(Address address, boolean isFromMyAccount) {
        // The address opens in edit mode whatever isFromMyAccount says.
        openLocationForAddress(address, true);
    }

    @Override
    public void selectAddressAndNavigate(Address address, boolean forCheckout, boolean forCart, Deal deal) {
        openLocationWithAddressDetail(address, forCheckout, forCart, deal);
    }

    @Override
    public void finishSelection() {
        // Finishing a selection pops one screen.
        goBack();
    }

    @Override
    public void applyAddressWithClickType(Address address, Deal deal, AppConstants.ClickType clickType) {
        // The click type is not used. The address and deal go to the cart if it is on top after
        // the pop.
        onCartAddressSelected(address, deal, clickType);
    }

    @Override
    public void useAddressForMenu(Address address) {
        // A saved address chosen for the checkout comes back to it, as one chosen on the map does.
        continueWithAddress(address);
    }

    @Override
    public void useAddressForDelivery(Address address, Deal deal) {
        // Delivery use goes through selectMyAddress, so it also clears the stack and updates home.
        selectMyAddress(address, deal);
    }

    @Override
    public void showServerMessage(String message) {
        // Blank server messages are not shown.
        showMessageIfNotEmpty(message);
    }

    @Override
    public void refreshCheckout(boolean refresh) {
        // A true value refreshes the cart if it is on top.
        if (refresh)
            onCartRefresh();
    }

    @Override
    public void onCancel() {
        goBack();
    }

    @Override
    public void setProgressVisible(boolean visible) {
        showProgress(visible);
    }

    @Override
    public void onStepStart() {
        // Starting a step hides the loader.
        showProgress(false);
    }

    @Override
    public void navigateToMenu() {
        showMenu();
    }

    @Override
    public void navigateToCheckout(boolean isForCheckout, boolean isForCart, boolean fromPickup, Deal deal) {
        // Checkout opens the cart. Otherwise a menu is pushed.
        if (isForCheckout)
            openCart();
        else
            showMenu();
    }

    @Override
    public void openCheckoutMenu(boolean open) {
        // True opens the cart, false pushes a menu.
        if (open)
            openCart();
        else
            showMenu();
    }

    // CustomizeItemsFragmentMenu.Host
    @Override
    public void setRefreshRequired(boolean refreshRequired) {
        // The cart reloads only when the customise screen reports a change.
        if (refreshRequired)
            refreshCart();
    }

    // ProfileFragment.ProfileHost, AddNumberFragment.Host, SavedCardsFragment.SavedCardsHost
    @Override
    public void requestOtp(String phoneNumber, String callingCode, String pendingPhoneNumber, boolean isCaptchaValidation, boolean isNewUser, boolean isMainAppScreen, String pendingReference, boolean verificationProfile, String otpId) {
        openOtpVerification(phoneNumber, callingCode, pendingPhoneNumber, isNewUser, isCaptchaValidation, isMainAppScreen, pendingReference, verificationProfile, otpId);
    }

    @Override
    public void onNavigateToOtp(String phoneNumber, String countryCode, String countryName, boolean resend, boolean isSocial, boolean isWithCardValidation, String loginType, boolean verifyOnly, String otpId) {
        openOtpVerification(phoneNumber, countryCode, loginType, resend, isSocial, isWithCardValidation, countryName, verifyOnly, otpId);
    }

    public void openSocialVerification(String screenName, String trigger, boolean predefine) {
        // The trigger goes in as profileVia and the screen name as the flag, which also picks the
        // request code. predefine becomes the verify-later flag.
        openProfileVerification(trigger, screenName, predefine);
    }

    @Override
    public void logout() {
        // Logout takes the same path as the other sign-out callbacks.
        onUserLoggedOut();
    }

    public void onProfileLoaded() {
        onUserUpdated();
    }

    public void onClientIdSaved() {
        onUserUpdated();
    }

    public void openCompleteProfileOrWebView(String title) {
        // The title is not used, and the terms page opens.
        openTermsAndConditions(0);
    }

    public void openAddresses() {
        openMyAddresses();
    }

    public void onAccountDeletionClicked() {
        // Account deletion starts with the tracked first sheet.
        deleteAccount();
    }

    @Override
    public void onFormCleared() {
        goBack();
    }

    @Override
    public void onBackClick() {
        goBack();
    }

    @Override
    public void onAddNewCard() {
        // Adding a card opens the saved cards screen.
        openSavedCards();
    }

    @Override
    public void onShowMessage(String message) {
        showMessageIfNotEmpty(message);
    }

    // DealsAndOffersFragment.DealsOffersHost
    @Override
    public void onDealApplied(Deal deal) {
        // Applying a deal closes the deals screen and passes the deal to the cart.
        applyDealToCart(deal);
    }

    @Override
    public void onVoucherChosen(Voucher voucher) {
        // Only the voucher's coupon code is copied into a new Deal, and that Deal is applied to
        // the cart.
        Deal deal = new Deal();
        deal.setCouponCode(voucher.getCouponCode());
        applyDealToCart(deal);
    }

    @Override
    public void onDealConfirmed(Deal deal, boolean proceedWithOrderSelectionFirst) {
        // A deal that needs an order mode first opens the address or location picker, which
        // carries the deal with the cart flag set. Otherwise the deal is applied to the cart at
        // once.
        if (proceedWithOrderSelectionFirst)
            openPickupHourly(deal, true);
        else
            applyDealToCart(deal);
    }

    @Override
    public void showDealDialog(Deal deal, boolean tcRequired, String buttonText, String title, CharSequence message) {
        showPromoDetail(deal);
    }

    @Override
    public void clearCart() {
        clearCartData();
    }

    // MyAddressesFragment.AddressesHost
    @Override
    public void openAddressForm(boolean forEdit, boolean fromCheckout, Deal deal) {
        // The edit flag is not used, and the location screen opens with the checkout flag and the
        // deal.
        openLocation(fromCheckout, false, deal);
    }

    @Override
    public void openAddressDetail(Address address, boolean showAllDetails) {
        // Address details open the location screen in edit mode.
        openLocationForAddress(address, true);
    }

    @Override
    public void navigateHome() {
        showHome();
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void showError(String response) {
        // Blank responses are not shown.
        showMessageIfNotEmpty(response);
    }

    @Override
    public void onAddressCountLoaded(int addressCount, Location location) {
        refreshSavedAddress();
    }

    // OrderStatusFragment.OrderStatusListener, TrackOrderFragment.TrackOrderHost, TrackOrderStatusFragment.TrackOrderStatusHost
    @Override
    public void openProfileScreen(String source) {
        // The profile screen opens whatever the source.
        openProfile();
    }

    @Override
    public void trackOrder(String orderId, String status) {
        // The status string is not passed, and the track screen opens with a null status.
        openTrackOrderStatus(orderId, null);
    }

    @Override
    public void submitRating(float rating, OrderInfo orderInfo) {
        openFeedback(rating, orderInfo);
    }

    @Override
    public void openSupport(boolean isLoggedIn, boolean isOrderDelivered) {
        // Both flags are ignored, and the support number is dialled.
        contactSupport();
    }

    @Override
    public void returnToHome() {
        showHome();
    }

    @Override
    public void callStore(String phoneNumber) {
        // A blank number falls back to the support number in openUrl.
        openUrl(phoneNumber);
    }

    @Override
    public void onCallStore(String phoneNumber) {
        openUrl(phoneNumber);
    }

    @Override
    public void openTrackedOrderDetails(OrderConstants.TrackOrderFor trackOrderFor, String orderId) {
        // Tracked order details open the status screen by id over the current stack.
        openOrderStatus(orderId, false, false);
    }

    @Override
    public void openDeliveryTracking(String orderId) {
        openTrackOrderStatus(orderId, null);
    }

    @Override
    public void showOrderMessage(String message, boolean isError, boolean isCancelable) {
        showMessageIfNotEmpty(message);
    }

    @Override
    public void openOrderByStatus(OrderHistoryList order, OrderHistoryList.OrderStatus status) {
        // The order's own id is used and the status is ignored.
        openOrderStatus(order.getId(), false, false);
    }

    @Override
    public void openOrderDetails(OrderHistoryList order, String orderId) {
        openOrderStatus(orderId, false, false);
    }

    @Override
    public void onNavigateToTab(int position) {
        // Every tab request opens the debounced cart, whatever the position.
        openCart();
    }

    @Override
    public void navigateToTab(int position) {
        openCart();
    }

    @Override
    public void openTab(int tabNumber) {
        openCart();
    }

    @Override
    public void onOrderDelivered() {
        // A delivered order refreshes home fully, clearing the stack.
        refreshHome();
    }

    @Override
    public void onOrderFailed(OrderConstants.TrackOrderFor orderFor, OrderInfo order) {
        // A failed order's status screen opens from the order object, with no stack reset and no
        // feedback.
        openOrderStatusInfo(order, false, false);
    }

    @Override
    public void onOrderDetails(OrderInfo order) {
        openOrderDetails(order);
    }

    @Override
    public void onRatingChanged(float rating, OrderInfo order) {
        openFeedback(rating, order);
    }

    // OrderHistoryFragment.OrderHistoryNavigator, OTPVerificationFragment.OtpHostListener
    @Override
    public void openLogin() {
        // Login from these screens opens plain onboarding under request code 1001.
        openOnBoarding();
    }

    @Override
    public void showPhoneLogin(boolean isFromAddPhoneNumber, String phoneNumber) {
        // Runs the onboarding path of onProfileUpdated with a null profileVia, so it reloads the
        // profile and user data.
        onProfileUpdated(true, null);
    }

    @Override
    public void navigateToHome(UserModel userModel, boolean isPhoneNumber) {
        // With a null message, a toast with no text goes through home.
        onProfileCompleted(true, null);
    }

    @Override
    public void navigateToSocialRegistration(String userSource) {
        // Social registration verifies through the profile-creation screen under request code
        // 1002, with verification not deferred.
        openProfileVerification(userSource, CreateProfileFragment.class.getSimpleName(), false);
    }

    @Override
    public void sendOtpToEmail(OTPRequestModel otpRequestModel, String email) {
        onOtpRequested(otpRequestModel, email);
    }

    // CheckOutFragment.CheckOutView
    @Override
    public void navigateToHome() {
        // Leaving the checkout rebuilds home over a cleared stack.
        showHome();
    }

    @Override
    public void onCartValidated(boolean isValid, CartValidationResModel model) {
        // The validation result reaches the cart found by tag.
        updateCartValidation(isValid, model);
    }

    @Override
    public void onOrderPlaced(OrderInfo orderInfo, boolean removeAll, boolean showFeedback) {
        // The placed order's status screen opens from the order object.
        openOrderStatusInfo(orderInfo, removeAll, showFeedback);
    }

    @Override
    public void onCardSaved() {
        refreshCart();
    }

    @Override
    public void onCardSaveChanged(boolean saved) {
        refreshCart();
    }

    @Override
    public void onAddressVerified(boolean verified, String message) {
        showMessageIfNotEmpty(message);
    }

    @Override
    public void onAddressChanged(String faqId) {
        // A change of address from checkout opens the saved addresses list, or the location screen
        // if there are none, in checkout mode.
        openAddressOrLocation(true, false, null);
    }

    @Override
    public void onLocationUpdated(String paymentUrl, String orderId, float amount) {
        // The payment url and order id open the payment web view under request code 1003.
        openPaymentWebview(paymentUrl, orderId);
    }

    @Override
    public void onAmountSelected(String orderId, float amount, boolean isFromCheckout, boolean isStoreDineInSelected) {
        // isFromCheckout is the removeAll flag and isStoreDineInSelected is the failed flag of the
        // status screen.
        openOrderStatus(orderId, isFromCheckout, isStoreDineInSelected);
    }

    @Override
    public void onCheckoutComplete() {
        // Checkout completion brings the cart back on top and tells it so.
        closeCartFragment();
    }

    @Override
    public void onGoGreenToggled(boolean enabled) {
        refreshCart();
    }

    /**
     * The promo-code sheet hands over the locale key the app runs in.
     */
    @Override
    public void setLocaleKey(String localeKey) {
        // The locale key is used to register the device token again.
        registerDeviceToken(localeKey);
    }

    public void onIdentifiersLoaded(String action, List<FailureIdentifier> cartTables) {
        refreshCart();
    }

    @Override
    public void onSwitchChanged(boolean checked) {
        refreshCart();
    }

    @Override
    public void onChangeAddressRequested(String faqId) {
        openAddressOrLocation(true, false, null);
    }

    // FeedbackFragment.FeedbackHost, OrderSelectionFragment.OrderSelectionHost
    @Override
    public void onClose() {
        goBack();
    }

    @Override
    public void onOrderIdChosen(String orderId) {
        // The chosen order id opens the order selection screen through onTrackOrder.
        onTrackOrder(orderId);
    }

    @Override
    public void onFeedbackRequested(OrderHistoryList orderHistory, String orderId) {
        // Each call adds a new observer for this order's details. Only an unhandled, successful
        // result is passed to the feedback screen.
        locationManager.getOrderDetails(orderId).observe(this, event -> {
            if (event != null && !event.isAlreadyHandled() && event.getData() != null && event.getData().isSuccessful())
                feedbackSubmitted(event.getData().getData(), orderId);
        });
    }

    @Override
    public void onOrderActionRequested(OrderHistoryList order, String type) {
        // The action type is not used, and the order's status screen opens by id.
        openOrderStatus(order.getId(), false, false);
    }

    // BaseFragmentListener: stepping back for the hosted fragments.

    @Override
    public void navigateBack() {
        goBack();
    }

    @Override
    public void onBackClicked() {
        goBack();
    }

    @Override
    public void popFragment() {
        goBack();
    }

    @Override
    public void popBackStack2() {
        // Unlike goBack, this pops synchronously, so the next lookup already sees the screen
        // beneath.
        getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onScreenOpened(String screenName) {
        // The named screen is removed 200 ms after the new one opens, through
        // removeFragmentDelayed.
        removeFragmentDelayed(screenName);
    }

    @Override
    public void removeFragment(String tag) {
        removeFragmentDelayed(tag);
    }

    // BaseHost: stepping back and leaving a screen once another has opened over it.

    @Override
    public void onBack() {
        goBack();
    }

    @Override
    public void onBackStep() {
        goBack();
    }

    @Override
    public void openHomeScreen() {
        showHome();
    }

    @Override
    public void onFragmentSwitched(String tag) {
        removeFragmentDelayed(tag);
    }

    @Override
    public void onTypeSwitched(String tag) {
        removeFragmentDelayed(tag);
    }

    @Override
    public void clearFragmentFromStack(String tag) {
        removeFragmentDelayed(tag);
    }

    // SideMenuBaseFragment.SideMenuHost: the side menu's entries.

    @Override
    public void onEmptyAction() {
        // The empty action of the side menu opens the app inbox on the back stack.
        addFragmentToBackStack(R.id.fl_full_menu_container, new AppInboxFragment(), AppInboxFragment.class.getSimpleName());
    }

    @Override
    public void onCloseInbox() {
        // Queued, not immediate: the inbox still holds its host when it hands over a message's link next.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void openDeepLink(String deepLink) {
        // The link is wrapped in an ACTION_VIEW intent and routed through handleDeepLink.
        openScreenByLink(deepLink);
    }

    @Override
    public void openLoyaltyHome(boolean rewardsEnabled, String token) {
        // A user not yet in the programme gets its walk-through, whose sign-up enrols them (registerMemberClicked).
        if (!LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().isPelroliaUser()) {
            // The walk-through is told that the user is signed in and that it opened from the side
            // menu.
            Bundle args = new Bundle();
            args.putBoolean(LoyaltyConstant.BUNDLE_DATA.LOALTY_WALKTHROUGH_USER_LOGGED_IN, true);
            args.putString(LoyaltyConstant.BUNDLE_DATA.LOALTY_WALKTHROUGH_VIA, "SideMenu");
            LoyaltyWalkThroughFragmentBottomSheet walkThrough = new LoyaltyWalkThroughFragmentBottomSheet();
            walkThrough.setArguments(args);
            walkThrough.show(getSupportFragmentManager(), LoyaltyWalkThroughFragmentBottomSheet.class.getSimpleName());
            return;
        }
        // A user who is already a member goes straight to the loyalty home.
        addFragmentToBackStack(R.id.fl_full_menu_container, new HomeLoyaltyFragment(), HomeLoyaltyFragment.class.getSimpleName());
    }

    @Override
    public void openCarhopHome() {
        // Carhop opens in plain mode.
        openCarhop(false);
    }

    @Override
    public void onFavoritesClicked() {
        openFeedbackScreen();
    }

    @Override
    public void onLoyaltyTabSelected(int position) {
        // The position is passed, and the terms page opens.
        openTermsAndConditions(position);
    }

    @Override
    public void onContactClicked(String source) {
        contactSupport();
    }

    @Override
    public void callSupport() {
        contactSupport();
    }

    @Override
    public void onLanguageSelected(String language) {
        // Choosing a language ends in a restart of this activity once the view model confirms the
        // change.
        changeLanguage(language);
    }

    @Override
    public void onOrdersOpened() {
        openFaq();
    }

    @Override
    public void onRewardsOpened() {
    }

    /**
     * The brand home (HardeesHomeActivity) opens the lucky draw.
     */
    @Override
    public void onLuckyDrawClicked() {
    }

    @Override
    public void openExplore() {
        // Explore opens the order history.
        openOrderHistory();
    }

    @Override
    public void onSignOutRequested() {
        onUserLoggedOut();
    }

    @Override
    public void onLoginClicked() {
        openProfile();
    }

    /** The side menu's Track order: the track-order screen (an order by its id and phone, and the user's recent orders). */
    @Override
    public void onTrackOrderClicked() {
        // The track order screen is pushed on the stack.
        addFragmentToBackStack(R.id.fl_full_menu_container, new TrackOrderFragment(), TrackOrderFragment.class.getSimpleName());
    }

    @Override
    public void onCartAnimate(boolean animateCart, float itemHeight, int cartItemSize) {
        // The animation values are not used, and the deals screen opens in its non-checkout mode.
        openDealsAndOffers(false, 0f, 0);
    }

    @Override
    public void onMenuOpened() {
        showMenu();
    }

    // HomeFragment.HomeHost: the home screen's navigation, under the names the fragment calls.

    @Override
    public void openScreenByLink(String link) {
        // The link goes through handleDeepLink without the "in_app_link" extra, so a home-route
        // link builds a fresh home.
        handleDeepLink(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Override
    public void openActionUrl(String link) {
        openScreenByLink(link);
    }

    @Override
    public void openUrlLink(String url) {
        try {
            // External urls go to whatever app handles them. If none can, the exception is
            // swallowed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public void clearPendingLink() {
        // Clearing the launch intent's data means code reading getIntent later no longer sees the
        // handled link.
        getIntent().setData(null);
    }

    @Override
    public void finishDeepLinkFlow() {
        clearPendingLink();
    }

    @Override
    public void updateMenuType(AppConstants.UpdateMenuType update, int categoryId, int itemId) {
        // The home's update goes to onMenuUpdated.
        onMenuUpdated(update, categoryId, itemId);
    }

    @Override
    public void openMenuSelection() {
        showMenu();
    }

    @Override
    public void openMenuScreen() {
        showMenu();
    }

    @Override
    public void openCategoriesMenu() {
        showMenu();
    }

    @Override
    public void openProductList() {
        openOrderHistory();
    }

    @Override
    public void openCategoryMenu(boolean fromHome, String category) {
        showMenu();
    }

    @Override
    public void openMenuForStore(String storeId, boolean isFromQR, boolean isPreSelected) {
        showMenu();
    }

    @Override
    public void openMenuById(String menuId) {
        showMenu();
    }

    @Override
    public void openCategory(int categoryId) {
        // A category opens the menu scrolled to it.
        openMenuCategory(categoryId);
    }

    @Override
    public void openProductInCategory(int categoryId, int productId) {
        // The category and product open the menu for that product.
        openMenuFor(categoryId, productId);
    }

    @Override
    public void openCategoryProduct(int categoryId, int productId) {
        openMenuFor(categoryId, productId);
    }

    @Override
    public void openProductDetail(boolean isForNutrition, int productId, int categoryId, String type) {
        // Nutrition, type and order of arguments aside, the product opens in the menu.
        openMenuFor(categoryId, productId);
    }

    /** The menu screens' view model, the activity's one instance (MenuFragment gets it with the same factory). */
    private MenuViewModel menuViewModel() {
        // A new provider is built on each call. The activity's ViewModelStore still returns the
        // instance it already holds, so every call sees the same view model.
        return new ViewModelProvider(this, new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()))).get(MenuViewModel.class);
    }

    @Override
    public void openProductWithSource(ProductEntry product, String source) {
        // The product is handed to the customisation screen as the menu's rows hand theirs.
        menuViewModel().addToCartWithPrice(product.getProduct(), null, null, source, source, 1);
        // The customise screen then opens with the product's id.
        onProductSelected(product.getProduct());
    }

    @Override
    public void openProductFromHome(Product product, String title) {
        showMenu();
    }

    @Override
    public void clearMenuState() {
        // Clearing the menu state reloads the menu and redraws home's widgets.
        resetHomeData();
    }

    @Override
    public void refreshMenuState() {
        reloadMenu(false);
    }

    @Override
    public void openPaymentForOrder(int orderType, float amount, String promoCode) {
        // The cart and then the checkout are pushed, with the order type as the cart index.
        openCheckout(orderType, amount, promoCode);
    }

    @Override
    public void openCheckoutWithCoupon(int orderType, String couponCode, boolean isFromCart, String source) {
        // The coupon becomes the checkout's promo code, and the amount is 0.
        openCheckout(orderType, 0f, couponCode);
    }

    @Override
    public void openCheckoutFlow(String orderId, boolean removeAll, String promoCode) {
        // The promo code is not used, and removeAll passes to the order status screen.
        openOrderStatus(orderId, removeAll, false);
    }

    @Override
    public void openOrderSummary() {
        openOrderHistory();
    }

    @Override
    public void confirmReorder(int orderType) {
        // Reorder opens the cart at the given index without a debounce.
        openCartWithIndex(orderType);
    }

    @Override
    public void openOrderDetail(String orderId) {
        openOrderStatus(orderId, false, false);
    }

    @Override
    public void openOrderStatus(OrderHistoryList order, OrderHistoryList.OrderStatus status) {
        openOrderStatus(order.getId(), false, false);
    }

    @Override
    public void openStoreSelection() {
        // The saved addresses list or the location screen opens, depending on whether addresses
        // exist.
        openLocationSelection();
    }

    @Override
    public void openDeliveryAddress() {
        // The saved list opens if addresses exist. Otherwise the location screen opens in cart
        // mode.
        openAddressScreen();
    }

    @Override
    public void openDeliveryScreen() {
        openDeliveryLocation(false);
    }

    @Override
    public void openStoreMenu(boolean isFromQR) {
        openDeliveryPickup(false, false, isFromQR, null);
    }

    @Override
    public void openPickupStore(boolean isFromQR) {
        openDeliveryPickup(false, false, isFromQR, null);
    }

    @Override
    public void openStoreById(String storeId) {
        // The store id is not passed, and pickup opens pre-selected.
        openDeliveryPickup(false, false, true, null);
    }

    @Override
    public void openDriveThruMenu(boolean isFromQR) {
        openDriveThru(false, false, isFromQR, null);
    }

    @Override
    public void openCarhopMenu(boolean isFromQR) {
        openCarhopLocation(false, false, isFromQR, null);
    }

    @Override
    public void openDineInMenu(boolean isFromQR) {
        openDineInLocation(false, false, isFromQR, null);
    }

    @Override
    public void openOffers(boolean showArrow, float imageHeightPercentage, int closeButtonMargin) {
        // The offer layout values are not used, and the deals screen opens in its non-checkout
        // mode.
        openDealsAndOffers(false, 0f, 0);
    }

    @Override
    public void openSearchScreen(Boolean zylaEnable) {
        // Search opens with an empty query unless it is already on top.
        openSearch("");
    }

    @Override
    public void openPrivacyPolicy() {
        // Every policy and terms entry opens the same terms page.
        openTermsAndConditions(0);
    }

    @Override
    public void openPrivacyPolicyWalla() {
        openTermsAndConditions(0);
    }

    @Override
    public void openTermCondition() {
        openTermsAndConditions(0);
    }

    @Override
    public void openTermConditionWalla() {
        openTermsAndConditions(0);
    }

    @Override
    public void termsConditionClicked() {
        openTermsAndConditions(0);
    }

    @Override
    public void getLoyaltyClientId(String clientId) {
        // HomeLoyaltyFragment.LoyaltyHomeHost: the loyalty home passes the partner page's url; the client id is
        // fetched and saved first, then the page opens.
        SolmeNoLoginViewModel.create().getClientIdApi().observe(this, clientAuthResponse -> {
            // The client id is saved only when the answer has one. The page opens either way, once
            // the answer arrives.
            if (clientAuthResponse != null && clientAuthResponse.getClientId() != null)
                SolmeNoPrefManager.INSTANCE.saveClientId(clientAuthResponse.getClientId());
            openUrlLink(clientId);
        });
    }

    @Override
    public void openLoyaltyLink(String link, String title) {
        // The title is not used, and the link opens externally.
        openUrlLink(link);
    }

    // HomeLoyaltyFragment.LoyaltyHomeHost and RewardsHistoryDetailsFragment.LoyaltyRewardHistoryHost: the loyalty
    // screens' navigation, cart and analytics calls (terms, back, support, FAQ and order details are above).

    @Override
    public void openRewardsHistory() {
        // The rewards history is pushed on the stack.
        addFragmentToBackStack(R.id.fl_full_menu_container, new RewardsHistoryDetailsFragment(), RewardsHistoryDetailsFragment.class.getSimpleName());
    }

    /**
     * The client id a loyalty deep link carries is kept as the redirection client id, then the partner's
     * redirection check is called.
     */
    @Override
    public void hitApiForVerifyRedirection(String sso) {
        SolmeNoPrefManager.INSTANCE.saveLoyaltyClientId(sso);
        SolmeNoLoginViewModel.create().callVerifyRedirectionApi();
    }

    @Override
    public void exploreMenuClick() {
        // Explore pushes a new menu.
        showMenu();
    }

    @Override
    public void onClickExplore() {
        exploreMenuClick();
    }

    /**
     * The cart is empty: the coupon is kept for the next cart.
     */
    @Override
    public void saveCoupon(String couponCode) {
        // Only the code is stored, and no view model call is made.
        AppPreferences.getInstance().setCouponCode(couponCode);
    }

    @Override
    public void applyCouponToCart(String couponCode) {
        // The coupon is stored and applied, and then the debounced cart opens.
        applyCoupon(couponCode);
        openCart();
    }

    /**
     * No activation sheet for the partner programme stands in the app, so nothing opens.
     */
    @Override
    public void openAmrActivateBottomSheet() {
    }

    /**
     * eventType: 1 is claim or transfer, 2 is explore or exchange, 3 is activate.
     */
    @Override
    public void fireClevertapEvent(int eventType, boolean isClick) {
        // For example, eventType 2 with isClick false pushes "ViewedLoyaltyExplore". Any value
        // other than 1 or 2 gives "Activate".
        String action = eventType == 1 ? "Claim" : eventType == 2 ? "Explore" : "Activate";
        App.getCleverTap().pushEvent((isClick ? "Clicked" : "Viewed") + "Loyalty" + action);
    }

    @Override
    public void triggerFirebaseEvent(String tag, int extraPoints, int currentPoints, boolean triggeredOnClick) {
        // The points go as one "extra/current" label. For example, 50 extra and 200 current give
        // "50/200".
        AnalyticsTracker.logEvent(tag, "LoyaltyHome", null, extraPoints + "/" + currentPoints, triggeredOnClick);
    }

    @Override
    public void updateLoyaltyPoints(int points) {
        // The balance is saved first, and then each side menu fragment whose view exists shows it.
        // Side menus without a view read the saved value later.
        LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().saveRewardsPoints(points);
        // The side menu's rewards row shows the new balance.
        for (Fragment fragment : getSupportFragmentManager().getFragments())
            if (fragment instanceof SideMenuBaseFragment && fragment.getView() != null) ((SideMenuBaseFragment) fragment).showRewardsPoints(points);
    }

    /**
     * LoyaltyWalkThroughFragmentBottomSheet.IwalkThroughHost: sign-up enrols the user, then the welcome pop-up
     * shows the new member's points.
     */
    @Override
    public void registerMemberClicked(String status) {
        // The view model is built by hand over the loyalty SDK's service, not taken from a
        // provider, so it lives only as long as this call's observer holds it.
        LoyaltyOnBoardingViewModel onBoarding = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        // The request model is sent empty. Unsuccessful results show nothing. A successful one
        // opens the welcome pop-up with the member details, the pop-up data and the status passed
        // in.
        onBoarding.callRegisterMemberApi(new LoyaltyMemberRegisterRequestModel()).observe(this, result -> {
            if (!result.isSuccessful()) return;
            Bundle args = new Bundle();
            args.putParcelable(LoyaltyConstant.BUNDLE_DATA.MEMBER_DETAILS, result.getData());
            args.putParcelable(LoyaltyConstant.BUNDLE_DATA.WELCOME_POP_DATA, onBoarding.getWelcomePopUpData());
            args.putString(LoyaltyConstant.BUNDLE_DATA.DORMANT_STATUS, status);
            WelcomePopupDialogFragment welcome = new WelcomePopupDialogFragment();
            welcome.setArguments(args);
            welcome.show(getSupportFragmentManager(), WelcomePopupDialogFragment.class.getSimpleName());
        });
    }

    /**
     * WelcomePopupDialogFragment.IWelcomePopHost: Explore rewards opens the loyalty home.
     */
    @Override
    public void welcomePopupPositiveButton() {
        // The positive button opens the loyalty home, which checks membership again.
        openLoyaltyHome(true, null);
    }

    @Override
    public void welcomePopupNegativeButton() {
    }

    // The screen keys and failure keys share the same strings. For example, "menu" is MENU_SCREEN
    // in navigateTo and FAILURE_MENU in handleFailureAction. The switches compare them with
    // equals, so case matters.
    private static class ScreenType {
        public static final String MENU_SCREEN = "menu";
        public static final String ADDRESS_SCREEN = "address";
        public static final String LOCATION_PICKUP_SCREEN = "location-pickup";
        public static final String LOCATION_DELIVERY_SCREEN = "location-delivery";
        public static final String LOCATION_DINEIN_SCREEN = "location-dinein";

        public static final String FAILURE_MENU = "menu";
        public static final String FAILURE_USER = "user";
        public static final String FAILURE_CHECKOUT = "checkout";
        public static final String FAILURE_ADDRESS = "address";
        public static final String FAILURE_PICKUP_LOCATION = "location-pickup";
        public static final String FAILURE_DELIVERY_LOCATION = "location-delivery";
        public static final String FAILURE_DINEIN_LOCATION = "location-dinein";
        public static final String FAILURE_ORDER_STATUS = "order-detail";
    }

}
