/*
 * Runs the app's home screen. It binds a header (delivery-type tabs, address line, promo banner,
 * large-banner pager), a widget list and a bottom bar, and feeds them from several view models
 * whose LiveData streams drive most of its state. onAttach requires the host activity to implement
 * HomeHost, and screen changes are handed to that host. onViewCreated builds the adapter,
 * observers, tabs and tracking widget in a fixed order. The location, saved-address and deep-link
 * paths then end in applyAddress or setStoreAsAddress, which rewrite the header and select the
 * matching delivery tab. Widget inputs (home widgets, delivery and store orders, loyalty auth) are
 * kept in fields and merged into the adapter again whenever the widgets or orders change.
 */
package com.sydevan.me.ui.home;

import com.sydevan.me.hardees.ui.home.NearbyStoresLocationListener;
import com.sydevan.me.hardees.ui.home.PromoImageLoadListener;
import com.sydevan.me.hardees.ui.home.StoreAddressObserver;
import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.sydevan.me.ui.home.viewholders.WhatsNewViewHolder;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.DialogHelper;
import com.solmeno.data.remote.AMRApiManager;
import com.solmeno.data.repository.SolmeNoLoginFlowRepositoryImpl;
import com.solmeno.domain.use_case.login.LoginUseCase;
import com.solmeno.presentation.viewModel.SolmeNoLoginViewModel;
import com.app.ridertrackinglibrary.entity.RedirectionScreenType;
import com.app.ridertrackinglibrary.homeordertrackingwidget.OrderTrackingWidget;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyConfigRepositoryImpl;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.presentation.config.PelroliaConfigViewModel;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;
import com.sydevan.me.data.db.entity.Address;
import com.torlevex.api.db.entity.cart.CartTable;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Services;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.api.model.config.deliveryPromiseSettings.DeliveryPromiseSettings;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.torlevex.api.model.dpod.MenuConfigModel;
import com.torlevex.api.model.homeresponse.BottomBarModel;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.UserModel;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;
import com.torlevex.permissionutil.constants.PermissionConstant;
import com.sydevan.me.data.model.DeepLinkPickupData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsTracker;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.core.common.shared.support.util.PromotionClickListener;
import app.shared.module.sdk.core.inappui.RedirectionHelper;
import app.shared.BaseFragment;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.CounterState;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import app.shared.GeoUtils;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;
import app.core.shared.common.base.inappui.HomeWidgetDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import app.core.shared.support.common.inappui.GeocodeResult;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import app.client.shared.core.common.inappui.StoreViewModel;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import app.shared.NetworkUtils;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.TabLayoutHelper;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.WidgetHeader;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import t.tc.mtm.slky.cegcp.inappui.HomeState;

/**
 * Three roles meet here: LocationCallback2 delivers device fixes to onLocation,
 * HomeAdapter.HomeActionListener receives taps from the widget list, and PermissionCallback
 * receives the outcome of the location permission request started in handlePermissionChange.
 */
public class HomeFragment extends SideMenuBaseFragment implements LocationCallback2, HomeAdapter.HomeActionListener, PermissionCallback
{
    /**
     * The popup container found in onViewCreated; showPromiseBanner adds the delivery-promise
     * popup to it and removePopup takes it out again.
     */
    public FrameLayout frameLayout;
    /**
     * The promise popup now on screen, or null. removePopup detaches it and sets this back to
     * null, so at most one popup sits in frameLayout.
     */
    public View popupView;
    /**
     * The reference frame for positionPopup: the popup's x and y are offsets from this view's
     * on-screen corner, not from the screen itself.
     */
    public View rootContainer;
    /**
     * Created in setupRecyclerView. The scroll listener reads it through getLinearLayoutManager
     * and skips its work while it is still null.
     */
    public LinearLayoutManager layoutManager;
    
    /**
     * The order id from the REORDER_DATA_KEY argument. handlePendingReorder uses it once and
     * resets it to "", so a later order-history result does not start a second reorder.
     */
    public String pendingReorderOrderId = "";
    public DeepLinkPickupData deepLinkData;
    public HomeViewModel homeViewModel;
    public int cartQuantity = 0;
    /**
     * The out-of-range flag from a 411 answer, kept so hidePromoBanner can show the location popup
     * that was held back while the promo covered the screen.
     */
    public boolean addressFallback;
    public String addressErrorMessage;
    /**
     * The 400 failure kept for a popup that was held back. handleAddressError sets it to null,
     * which is how hidePromoBanner tells the two deferred popups apart.
     */
    public FailureResponse failureResponse;
    /**
     * The promo last received by handlePromoEvent; a tap on the banner reports this medium.
     */
    public Medium promoMedium;
    /**
     * The loyalty sign-in answer. It stays null for guests or when loyalty is off, and it is
     * passed into every widget merge and into each bottom-bar item that gets resolved.
     */
    public AuthResponseModel authResponse = null;
    /**
     * categoryId and productId come from the arguments or from a deep-link intent, and
     * handleLinkType reads them to pick a category or product.
     */
    public int categoryId;
    public int productId;
    public HomeAdapter adapter;
    public HomeHost homeHost;
    public StoreViewModel addressViewModel;
    public LoyaltyOnBoardingViewModel loyaltyOnBoardingViewModel;
    public PelroliaConfigViewModel loyaltyConfigViewModel;
    public MenuViewModel menuViewModel;
    /**
     * The last cart count from the menu header events, or -1 before the first one. updateCartBadge
     * treats -1 like zero and hides the badge.
     */
    public int cartCount = -1;
    public boolean isFirstLaunch = true;
    /**
     * The address subtypes shown as tabs, in tab order. After setupDeliveryTabs removes the hidden
     * entries, a tab's position is used directly as an index here, so the list and the tabs must
     * stay aligned.
     */
    public ArrayList<AddressSubType> addressSubTypes;
    public Dialog errorDialog;
    public List<BottomBarModel> bottomBarItems;
    public OrderHistoryList latestOrder;
    /**
     * True when the last cart count was above zero. It is passed to the country dialogs and to the
     * menu sync that runs after a country change.
     */
    public boolean hasCartItems;
    /**
     * cleanup cancels refreshTimer and drops handler and pendingRunnable when the view is
     * destroyed.
     */
    public Runnable pendingRunnable;
    public Timer refreshTimer;
    public Handler handler;
    /**
     * Kept so setupDeliveryTabs can detach it before rebuilding. Otherwise a second listener would
     * stack up and every tab change would navigate twice.
     */
    public TabLayout.OnTabSelectedListener tabSelectedListener;
    public List<CartTable> cartItems;
    /**
     * Each of these three dialogs is kept so a second one is not stacked on the first;
     * dismissDialogs closes them and sets them to null when the view goes away.
     */
    public Dialog qrPopupDialog;
    public BottomSheetDialog bottomSheetDialog;
    public Dialog deliveryPopupDialog;
    public SolmeNoLoginViewModel amrLoginViewModel;
    
    /**
     * The widget list without the large banner. Each merge passes a fresh ArrayList copy, so the
     * adapter's diff callback gets a new list object.
     */
    public List<HomeWidgets> homeWidgets = new ArrayList<>();
    public List<ProductEntry> productGroups = null;
    public List<ProductEntry> featuredProducts = null;
    /**
     * The delivery order (set in updateLastOrder) and the store or reorder order (set in
     * updateOrderHistory). Both feed the track-order and reorder widgets, and storeOrderList also
     * decides a bottom-bar item.
     */
    public OrderHistoryList deliveryOrderList = null;
    public OrderHistoryList storeOrderList = null;
    
    /**
     * The numeric link kind from the arguments or from a deep-link intent; handleLinkType switches
     * on it, and 14 marks a store-pickup link.
     */
    public int linkType;
    /**
     * The BANNER_LARGE_305x158 widget, shown in the header pager rather than in the list. Its
     * order value is stored with every banner tap.
     */
    public HomeWidgets largeBannerWidget;
    
    public HomeImageSliderAdapter sliderAdapter;
    
    /**
     * Reset by observeOrders. fetchReorderHistory only runs while this is below 2, so each
     * observeOrders cycle fetches the reorder history at most twice.
     */
    public int reorderRetryCount;
    /**
     * Set when a location error popup had to wait. hidePromoBanner shows it later, and the popup
     * methods clear the flag once it is shown.
     */
    public boolean hasPendingError = false;
    /**
     * Set from the "data" argument of the reorder factory. When the address text is known,
     * handleAddressError shows its popup only if this is true.
     */
    public boolean isDeepLinkData;
    public int pendingTabIndex = -1;
    public boolean isPromoShown = false;
    /**
     * One shared listener attached to every disabled tab view, so those tabs consume touches
     * instead of being selected.
     */
    public final View.OnTouchListener disabledTouchListener = this::onDisabledTouch;
    /**
     * Set just before code selects a tab. onTabSelected sees it, resets it and skips navigation,
     * so only user taps open a menu.
     */
    public boolean tabSelectedProgrammatically = false;
    /**
     * The tab debounce clock. It starts at construction, so a tab tap within 1000 ms of that, or
     * of the last handled tap, is ignored; for example, a tap 600 ms later fails the "> 1000"
     * test.
     */
    public long lastTabSwitchTime = System.currentTimeMillis();
    
    public boolean isMenuLoading = false;
    /**
     * One tab per address subtype that is visible on home, built by setupDeliveryTabs.
     */
    @BindView(R.id.tb_delivery_type)
    public TabLayout tbDeliveryType;
    @BindView(R.id.ll_floating_menu)
    public TabLayout tbFloatingMenu;
    @BindView(com.pelrolia.sdk.R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.iv_promo_close)
    public AppCompatImageView ivPromoClose;
    @BindView(R.id.btn_retry)
    public AppCompatButton btnRetry;
    @BindView(R.id.rv_home)
    public RecyclerView rvHome;
    @BindView(R.id.iv_promo_banner)
    public AppCompatImageView ivPromoBanner;
    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    @BindView(R.id.iv_location)
    public AppCompatImageView ivLocation;
    @BindView(R.id.cl_scan_qr)
    public ConstraintLayout clScanQR;
    @BindView(R.id.cl_promo)
    public ConstraintLayout clPromo;
    @BindView(R.id.cl_toolbar)
    public ConstraintLayout clToolbar;
    @BindView(R.id.llBottomBar)
    public LinearLayoutCompat llBottomBar;
    @BindView(R.id.rl_no_internet_error)
    public RelativeLayout rlNoInternetError;
    
    @BindView(R.id.tv_deliver_to)
    public AppCompatTextView tvDeliverTo;
    @BindView(R.id.btn_change_location)
    public AppCompatButton btnChangeLocation;
    @BindView(R.id.tv_tag)
    public AppCompatTextView tvTag;
    @BindView(R.id.tv_cart_count)
    public AppCompatTextView tvCartCount;
    
    @BindView(R.id.tv_address)
    public AppCompatTextView tvAdress;
    /**
     * The header pager that shows the large banner's slides through sliderAdapter.
     */
    @BindView(R.id.vp_background)
    public ViewPager2 vpBackground;
    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.fb_cart)
    public FloatingActionButton fbCart;
    
    /**
     * Set up once in initOrderTracking; showOrderTracking gives it the active orders from each
     * order-history event.
     */
    @BindView(R.id.orderTrackingWidget)
    public OrderTrackingWidget orderTrackingWidget;
    
    @OnClick()
    public void onViewClicked()
    {
    }
    
    /**
     * The three values are read back in onCreate. handleLinkType then routes on linkType once the
     * view exists.
     */
    public static BaseFragment newInstance(final int linkType, final int categoryId, final int productId)
    {
        final HomeFragment fragment = new HomeFragment();
        final Bundle args = new Bundle();
        args.putInt("linkType", linkType);
        args.putInt("category_id", categoryId);
        args.putInt("product_id", productId);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * onCreate turns REORDER_DATA_KEY into pendingReorderOrderId and the "data" flag into
     * isDeepLinkData.
     */
    public static BaseFragment newInstance(final String reorderData)
    {
        final HomeFragment fragment = new HomeFragment();
        final Bundle args = new Bundle();
        args.putString(AppConstants.REORDER_DATA_KEY, reorderData);
        args.putBoolean("data", true);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * The caller's bundle is used as is. For linkType 13 it can carry a parcelable under
     * "deepLinkData", which handleLinkType reads.
     */
    public static BaseFragment newInstanceWithBundle(final Bundle args)
    {
        final HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_home;
    }
    
    /**
     * Called on every order-history event, with an empty list when there is nothing to track, so
     * the widget stays visible and shows the empty list.
     */
    public void showOrderTracking(final List<OrderHistoryList> orders)
    {
        App.trackUser();
        this.orderTrackingWidget.setVisibility(View.VISIBLE);
        this.orderTrackingWidget.setOrderData(orders);
    }
    
    /**
     * Reads the tracking settings from PrefManager on each call, so it must run after those
     * preferences have been saved.
     */
    private void initOrderTracking()
    {
        this.orderTrackingWidget.init(PrefManager.getInstance().getTrackingToken(), PrefManager.getInstance().getTrackingUrl(), PrefManager.getInstance().getTrackingCountry(),
                PrefManager.getInstance().getTrackingLanguage(), PrefManager.getInstance().getTrackingToken());
        // The widget's card taps come back as redirections: the rider screen for a delivery on its way, else the
        // order's status; a card closed with its x marks its order done (the home's next list leaves it out). One
        // posted before this view (a tap on an earlier home) is not acted on.
        final RedirectionHelper.Redirection earlier = RedirectionHelper.INSTANCE.getRedirections().getValue();
        RedirectionHelper.INSTANCE.getRedirections().observe(getViewLifecycleOwner(), redirection ->
        {
            if (redirection == earlier)
            {
                return;
            }
            if (redirection.getScreenType() == RedirectionScreenType.RIDER_TRACKING_SCREEN)
            {
                // The rider screen gets the order id under the "order_id" extra.
                startActivity(new Intent(requireContext(), RiderSDKMainActivity.class).putExtra("order_id", redirection.getOrderId()));
            }
            else if (redirection.getScreenType() == RedirectionScreenType.ORDER_STATUS_FRAGMENT)
            {
                this.homeHost.openOrderDetail(redirection.getOrderId());
            }
            else if (redirection.getScreenType() == RedirectionScreenType.NOTIFY_HOME_WIDGET_ITEM_REMOVED)
            {
                // Marking the order done in menuViewModel is what keeps the closed card out of the
                // next order list.
                this.menuViewModel.markOrderDone(redirection.getOrderId());
            }
        });
    }
    
    /**
     * Runs after each applyAddress. Delivery type 2 is the code selectDeliveryTypeFromAddress maps
     * to DELIVERY, and showBanner false means showPromiseDelivery shows no popup from this path.
     */
    private void refreshPromiseDelivery()
    {
        final SavedAddress address = this.homeViewModel.getSavedAddress();
        if (address != null && address.getStore() != null && address.getDeliveryType() == 2)
        {
            this.showPromiseDelivery(address.getStore(), false);
        }
    }
    
    /**
     * size is the number of saved addresses. The header is reset to the select-location prompt
     * first, so any address applied afterwards overwrites it. Without location permission, the
     * saved address last picked is applied again when there are saved addresses; with permission
     * but no location, only the prompt and order observers remain.
     */
    public void handleLocationPermission(final int size, final Location location)
    {
        // observeOrders drops and re-adds its observer, so calling it again here does not stack a
        // second one.
        this.observeOrders();
        this.showSelectLocation();
        if (PermissionChecker.hasPermission(this.getActivity(), PermissionConstant.PermissionType.LOCATION))
        {
            if (location != null)
            {
                final LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
                // The current country's geofence polygon, looked up by its upper-cased name,
                // decides whether the fix counts as inside the country.
                final boolean isInCountryGeo = GeoUtils.isInside(point, AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppSession.getInstance().getPreferences().getCountry().toUpperCase())), true);
                // With geofencing off, any fix is accepted; with it on, a fix outside the fence is
                // only saved through saveLocation and the header keeps the prompt.
                if (!PrefManager.getInstance().isGeoFenceEnabled() || isInCountryGeo)
                {
                    // With no saved addresses the header keeps the prompt. With some, the fix
                    // fills the header, the saved address is restored, and the address found for
                    // the fix is applied with a menu check.
                    if (size > 0)
                    {
                        this.updateLocationViews(location);
                        this.homeViewModel.restoreSavedAddress(true, false);
                        // The owner here is the fragment rather than its view, so this observer
                        // lives until the fragment itself is destroyed.
                        this.homeViewModel.fetchAddress(location).observe(this, this::applyAddressFromSearch);
                    }
                }
                else
                {
                    this.homeViewModel.saveLocation(location);
                }
            }
        }
        else if (size > 0)
        {
            this.homeViewModel.restoreSavedAddress(true, false);
        }
    }
    
    private void setupDeliveryTabs()
    {
        // Detaching the listener keeps the default-tab selection below from triggering navigation;
        // setupTabListener attaches a fresh one at the end.
        if (this.tabSelectedListener != null)
        {
            this.tbDeliveryType.removeOnTabSelectedListener(this.tabSelectedListener);
        }
        this.tbDeliveryType.removeAllTabs();
        final List<AddressTypeConfig> addressTypeConfigs = this.homeViewModel.getAddressTypes();
        // The subtypes of every config are flattened into one list, so tabs from different address
        // types sit in a single row.
        this.addressSubTypes = new ArrayList<>();
        if (addressTypeConfigs != null && addressTypeConfigs.size() > 0)
        {
            for (int j = 0; j < addressTypeConfigs.size(); ++j)
            {
                if (addressTypeConfigs.get(j).getSubType() != null && addressTypeConfigs.get(j).getSubType().size() > 0)
                {
                    this.addressSubTypes.addAll(addressTypeConfigs.get(j).getSubType());
                }
            }
            if (this.addressSubTypes.size() > 0)
            {
                // Sorts by AddressSubType's natural order, and that order becomes the tab order.
                Collections.sort(this.addressSubTypes);
                final ArrayList<AddressSubType> inVisibleAddressType = new ArrayList<>();
                for (int i = 0; i < this.addressSubTypes.size(); ++i)
                {
                    // A tab is made only when the subtype is visible both on home and in general;
                    // every other entry is collected and removed after the loop.
                    if (this.addressSubTypes.get(i).isVisibleOnHome() && this.addressSubTypes.get(i).isVisible())
                    {
                        final TabLayout.Tab tab = this.tbDeliveryType.newTab();
                        tab.setCustomView(R.layout.layout_custom_view_home);
                        final View view = tab.getCustomView();
                        if (view != null)
                        {
                            final TextView tvTabText = view.findViewById(R.id.tv_tab_text);
                            final AppCompatImageView ivTabImage = view.findViewById(R.id.iv_tab_image);
                            tvTabText.setText(this.addressSubTypes.get(i).getLocalizedName());
                            loadImage(ivTabImage, this.addressSubTypes.get(i).getImage());
                            this.tbDeliveryType.addTab(tab, this.tbDeliveryType.getTabCount());
                            // A disabled tab stays on screen at half opacity, and
                            // disabledTouchListener consumes its touches so it cannot be selected.
                            if (!this.addressSubTypes.get(i).isEnable())
                            {
                                tab.getCustomView().setAlpha(0.5f);
                                tab.getCustomView().setOnTouchListener(this.disabledTouchListener);
                            }
                            // With no listener attached, the default tab is styled here by hand in
                            // the same way onTabSelected would do it. If several subtypes are
                            // marked default, the last one processed ends up selected.
                            if (this.addressSubTypes.get(i).isDefault())
                            {
                                ivTabImage.setBackground(ContextCompat.getDrawable(this.tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                                tvTabText.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
                                tvTabText.setCompoundDrawablePadding(0);
                                final View indicator = view.findViewById(R.id.tab_indicator);
                                if (indicator != null)
                                {
                                    indicator.setVisibility(View.VISIBLE);
                                }
                                this.tbDeliveryType.selectTab(tab);
                                // A non-blank alternate image replaces the normal one for the
                                // selected look; the later Glide request into the same view
                                // replaces the earlier one.
                                if (!CartSpanUtils.isNullOrBlank(this.addressSubTypes.get(i).getImageAlt()))
                                {
                                    loadImage(ivTabImage, this.addressSubTypes.get(i).getImageAlt());
                                }
                            }
                        }
                    }
                    else
                    {
                        inVisibleAddressType.add(this.addressSubTypes.get(i));
                    }
                }
                // After this removal, the list index matches the tab position that the listener
                // and getAddressSubTypeIndex rely on.
                this.addressSubTypes.removeAll(inVisibleAddressType);
                TabLayoutHelper.applyTabBarStyle(this.tbDeliveryType, 0);
            }
        }
        this.setupTabListener();
    }
    
    private void setupTabListener()
    {
        this.tabSelectedListener = null;
        this.tbDeliveryType.addOnTabSelectedListener((this.tabSelectedListener = new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(final TabLayout.Tab tab)
            {
                // Re-tapping the selected tab runs the same navigation as a new selection, inside
                // the same 1000 ms debounce.
                if (System.currentTimeMillis() - getLastTabClickTime(HomeFragment.this) > 1000L)
                {
                    // Each path clears the store chosen on the map and passes true to both
                    // country-error dialog flags before moving on.
                    getAddressViewModel(HomeFragment.this).saveMapSelectedStore(null);
                    getAddressViewModel(HomeFragment.this).showCountryErrorDialog(true);
                    getAddressViewModel(HomeFragment.this).showServiceCountryErrorDialog(true);
                    onDeliveryTypeTabChosen(HomeFragment.this, tab.getPosition(), false);
                    setLastTabClickTime(HomeFragment.this, System.currentTimeMillis());
                }
            }
            
            @Override
            public void onTabSelected(final TabLayout.Tab tab)
            {
                getAddressViewModel(HomeFragment.this).saveMapSelectedStore(null);
                getAddressViewModel(HomeFragment.this).showCountryErrorDialog(true);
                getAddressViewModel(HomeFragment.this).showServiceCountryErrorDialog(true);
                final View view = tab.getCustomView();
                // Styling and navigation only happen for an enabled subtype. The position is
                // checked against a non-empty list but not against its size, so the list must stay
                // aligned with the tabs.
                if (view != null && getAddressSubTypes(HomeFragment.this) != null && getAddressSubTypes(HomeFragment.this).size() > 0
                        && ((AddressSubType) getAddressSubTypes(HomeFragment.this).get(tab.getPosition())).isEnable())
                {
                    final TextView tvTabText = view.findViewById(R.id.tv_tab_text);
                    final AppCompatImageView image = view.findViewById(R.id.iv_tab_image);
                    final View indicator = view.findViewById(R.id.tab_indicator);
                    image.setBackground(ContextCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.tab_selected_stroke));
                    tvTabText.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
                    tvTabText.setCompoundDrawablePadding(0);
                    if (indicator != null)
                    {
                        indicator.setVisibility(View.VISIBLE);
                    }
                    if (!CartSpanUtils.isNullOrBlank(((AddressSubType) getAddressSubTypes(HomeFragment.this).get(tab.getPosition())).getImageAlt()))
                    {
                        loadTabImage(HomeFragment.this, image, ((AddressSubType) getAddressSubTypes(HomeFragment.this).get(tab.getPosition())).getImageAlt());
                    }
                    // A programmatic selection consumes the flag here. Because callers set the
                    // flag to isEnable(), a disabled tab, which returns above before reaching this
                    // line, never leaves the flag stuck at true to swallow the next user tap.
                    if (!isTabProgrammaticallySelected(HomeFragment.this))
                    {
                        if (System.currentTimeMillis() - getLastTabClickTime(HomeFragment.this) > 1000L)
                        {
                            onDeliveryTypeTabChosen(HomeFragment.this, tab.getPosition(), false);
                            setLastTabClickTime(HomeFragment.this, System.currentTimeMillis());
                        }
                    }
                    else
                    {
                        setTabProgrammaticallySelected(HomeFragment.this, false);
                    }
                }
            }
            
            @Override
            public void onTabUnselected(final TabLayout.Tab tab)
            {
                // Reverts the tab to its unselected look and, when the subtype has a normal image,
                // reloads it in place of the alternate one.
                final View view = tab.getCustomView();
                if (view != null)
                {
                    final AppCompatTextView tvTabText = view.findViewById(R.id.tv_tab_text);
                    final AppCompatImageView image = view.findViewById(R.id.iv_tab_image);
                    final View indicator = view.findViewById(R.id.tab_indicator);
                    image.setBackground(ContextCompat.getDrawable(tbDeliveryType.getContext(), R.drawable.shape_tab_icon_rounded));
                    tvTabText.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorTabTextUnselected));
                    tvTabText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (indicator != null)
                    {
                        indicator.setVisibility(View.INVISIBLE);
                    }
                    if (!CartSpanUtils.isNullOrBlank(((AddressSubType) getAddressSubTypes(HomeFragment.this).get(tab.getPosition())).getImage()))
                    {
                        loadTabImage(HomeFragment.this, image, ((AddressSubType) getAddressSubTypes(HomeFragment.this).get(tab.getPosition())).getImage());
                    }
                }
            }
        }));
    }
    
    /**
     * Compares types ignoring case. The tab index is the subtype's index in the list, and the flag
     * follows isEnable() for the reason given in onTabSelected.
     */
    private void selectDeliveryTypeByType(final String type)
    {
        for (final AddressSubType addressSubType : this.addressSubTypes)
        {
            if (type.equalsIgnoreCase(addressSubType.getType()))
            {
                final TabLayout.Tab tab = this.tbDeliveryType.getTabAt(this.addressSubTypes.indexOf(addressSubType));
                if (tab != null && !tab.isSelected())
                {
                    this.tabSelectedProgrammatically = addressSubType.isEnable();
                    this.tbDeliveryType.selectTab(tab, true);
                }
            }
        }
    }
    
    private void onDeliveryTypeSelected(final int index, final boolean isFromQR)
    {
        // An index that is out of range (for example -1 when no tab is selected) or a disabled
        // subtype does nothing for a tab tap. From the QR button or link it falls back to the
        // default pickup screen.
        if (this.addressSubTypes == null || index < 0 || index >= this.addressSubTypes.size() || !this.addressSubTypes.get(index).isEnable())
        {
            if (isFromQR)
            {
                handleDeliveryTypeNavigation(isFromQR);
            }
            return;
        }
        final String type = this.addressSubTypes.get(index).getType();
        switch (type)
        {
            case "STORE":
            {
                this.homeHost.openStoreMenu(isFromQR);
            }
            break;
            case "DRIVETHRU":
            {
                this.homeHost.openDriveThruMenu(isFromQR);
            }
            break;
            // A QR scan from the delivery tab goes to the default pickup screen instead of the
            // delivery screen.
            case "DELIVERY":
            {
                if (isFromQR)
                {
                    handleDeliveryTypeNavigation(isFromQR);
                }
                else
                {
                    this.homeHost.openDeliveryScreen();
                }
            }
            break;
            case "CARHOP":
            {
                this.homeHost.openCarhopMenu(isFromQR);
            }
            break;
            case "DINEIN":
            {
                this.homeHost.openDineInMenu(isFromQR);
            }
            break;
            default:
                break;
        }
        if (isFromQR)
        {
            // The "Validating QR" event is tracked only for QR requests that reach the switch; the
            // early-return path above does not track it.
            this.homeViewModel.trackEvent("OnHome", "Click", null, "Validating QR");
        }
    }
    
    /**
     * Opens the pickup menu named by the view model's default pickup type with the QR flag set. A
     * default of DELIVERY or any other value opens nothing.
     */
    private void handleDeliveryTypeNavigation(final boolean isFromQR)
    {
        final String type = this.homeViewModel.getDefaultPickupScreenType();
        switch (type)
        {
            case "STORE":
                this.homeHost.openStoreMenu(true);
                break;
            case "DRIVETHRU":
                this.homeHost.openDriveThruMenu(true);
                break;
            case "CARHOP":
                this.homeHost.openCarhopMenu(true);
                break;
            case "DINEIN":
                this.homeHost.openDineInMenu(true);
                break;
            default:
                break;
        }
    }
    
    /**
     * The adapter has to exist before this runs; onViewCreated creates it first.
     */
    public void setupRecyclerView()
    {
        this.layoutManager = new LinearLayoutManager(this.getContext());
        this.rvHome.setLayoutManager(this.layoutManager);
        this.rvHome.setAdapter(this.adapter);
        this.adapter.setLayoutManager(this.layoutManager);
        this.rvHome.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView's idle state. Visibility is worked out once scrolling
                // stops, not on every frame.
                if (newState == 0 && getLinearLayoutManager(HomeFragment.this) != null)
                {
                    final int firstVisible = getLinearLayoutManager(HomeFragment.this).findFirstVisibleItemPosition();
                    final int lastVisible = getLinearLayoutManager(HomeFragment.this).findLastVisibleItemPosition();
                    final int firstCompletelyVisible = getLinearLayoutManager(HomeFragment.this).findFirstCompletelyVisibleItemPosition();
                    final int lastCompletelyVisible = getLinearLayoutManager(HomeFragment.this).findLastCompletelyVisibleItemPosition();
                    // For example, with items 2 to 5 on screen and only 3 and 4 wholly visible, a
                    // What's New holder at 3 is told true and one at 2 or 5 is told false.
                    for (int i = firstVisible; i <= lastVisible; ++i)
                    {
                        final RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                        if (holder instanceof WhatsNewViewHolder)
                        {
                            if (i >= firstCompletelyVisible && i <= lastCompletelyVisible)
                            {
                                adapter.updateWhatsNewHolder(holder, true);
                            }
                            else
                            {
                                adapter.updateWhatsNewHolder(holder, false);
                            }
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Runs after a country's menu config arrives. It re-observes saved addresses, profile and
     * orders so the home rebuilds for the new country.
     */
    public void refreshHome()
    {
        this.hideProgressDialog();
        this.observeSavedAddresses();
        this.observeUserProfile();
        this.observeOrders();
    }
    
    /**
     * Resetting the retry count here gives each new observation up to two reorder-history fetches.
     */
    public void observeOrders()
    {
        reorderRetryCount = 0;
        this.menuViewModel.getOrderHistory().removeObservers(this.getViewLifecycleOwner());
        this.menuViewModel.getOrderHistory().observe(this.getViewLifecycleOwner(), this::handleOrderHistoryEvent);
    }
    
    /**
     * A null order first strips the track-order widgets through resetTrackOrderWidgets, then
     * merges again so the empty slot disappears.
     */
    private void updateLastOrder(final OrderHistoryList order)
    {
        deliveryOrderList = order;
        if (order != null)
        {
            adapter.mergeWidgetData(new ArrayList<>(homeWidgets), productGroups, featuredProducts, deliveryOrderList, storeOrderList, authResponse);
        }
        else
        {
            homeWidgets = adapter.resetTrackOrderWidgets(homeWidgets);
            adapter.mergeWidgetData(new ArrayList<>(homeWidgets), productGroups, featuredProducts, deliveryOrderList, storeOrderList, authResponse);
        }
    }
    
    /**
     * Besides merging again, it rebuilds the bottom bar, whose items depend on whether
     * storeOrderList is null.
     */
    private void updateOrderHistory(final OrderHistoryList order)
    {
        storeOrderList = order;
        if (order != null)
        {
            adapter.mergeWidgetData(new ArrayList<>(homeWidgets), productGroups, featuredProducts, deliveryOrderList, storeOrderList, authResponse);
        }
        else
        {
            homeWidgets = adapter.resetTrackOrderWidgets(homeWidgets);
            adapter.mergeWidgetData(new ArrayList<>(homeWidgets), productGroups, featuredProducts, deliveryOrderList, storeOrderList, authResponse);
        }
        updateBottomBar();
    }
    
    @Override
    public void onCtaClicked(final CtaAction cta)
    {
        this.homeViewModel.handleCtaAction(cta);
    }
    
    @Override
    public void onRefreshRequested()
    {
    }
    
    @Override
    public void onCtaListClicked(final List<CtaAction> ctaActions)
    {
    }
    
    @Override
    public void onCtaWithData(final CtaAction cta, final HomeJsonData data)
    {
        this.homeViewModel.onWidgetAction(cta, data);
    }
    
    @Override
    public void onMediumSelected(final Medium medium, final HomeJsonData data)
    {
        this.homeViewModel.onMediumClicked(medium, data);
    }
    
    @Override
    public void onMediumDataClicked(final Medium medium, final HomeJsonData data)
    {
        this.homeViewModel.onCarouselClicked(medium, data);
    }
    
    @Override
    public void onWidgetMediumClicked(final Medium medium, final HomeWidgets widget)
    {
        this.homeViewModel.saveMediumWidget(medium, widget);
        this.homeViewModel.onVideoMediumClicked(medium);
    }
    
    @Override
    public void onLinkClicked(final String url)
    {
        this.homeHost.openUrlLink(url);
    }
    
    /**
     * Logs a reorder event of type 3 and reorders the latest order fetched from history. With no
     * such order it does nothing.
     */
    @Override
    public void onTrackOrderRequested()
    {
        if (latestOrder == null)
        {
            return;
        }
        new ViewModelProvider(getActivity(), AppComponent.getInstance().getViewModelFactory()).get(OrderHistoryViewModel.class).reOrderEvent("HomePage", latestOrder, 3, "Reorder", "Click");
        this.reorderById(3, latestOrder.getId());
    }
    
    @Override
    public void onOrderHistoryClicked(final OrderHistoryList order)
    {
        // The token pair is saved under "HomePage" before the status screen opens; orders without
        // a status are ignored.
        if (order != null && order.getStatus() != null)
        {
            homeViewModel.saveTokenPair("HomePage", order.getId());
            this.homeHost.openOrderStatus(order, order.getStatus());
        }
    }
    
    @Override
    public void onProductClicked(final Product product, final HomeJsonData data)
    {
        // The view model records the click first, then the host opens the product with the
        // widget's title as its source.
        this.homeViewModel.onProductClicked(product, data);
        this.homeHost.openProductFromHome(product, data.getTitle());
    }
    
    /**
     * Both banner callbacks come from the large-banner pager, which is filled only when
     * largeBannerWidget is non-null, so its order can be read here.
     */
    @Override
    public void onMediumOpened(final Medium medium)
    {
        this.homeViewModel.saveMediumWidget(medium, this.largeBannerWidget);
        this.homeViewModel.onHeroBannerClicked(medium);
        this.homeViewModel.saveMediumSequence(medium, this.largeBannerWidget.getOrder());
    }
    
    @Override
    public void onMediumTapped(final Medium medium)
    {
        this.homeViewModel.saveMediumWidget(medium, this.largeBannerWidget);
        this.homeViewModel.onPromoBannerClicked(medium);
        this.homeViewModel.saveMediumSequence(medium, this.largeBannerWidget.getOrder());
    }
    
    @Override
    public void onCtaTapped(final CtaAction cta)
    {
        this.homeViewModel.onTileAction(cta);
    }
    
    @Override
    public void onItemsRequested(final List<ProductEntry> products, final HomeJsonData data)
    {
        this.homeViewModel.saveProductList(products, data);
    }
    
    @Override
    public void onMenuClosed()
    {
        // With the app bar at y 0 the colour comes from the banner slide now showing; once the bar
        // has moved, the activity theme goes to white.
        if (this.vpBackground != null)
        {
            if (this.largeBannerWidget != null && this.largeBannerWidget.getSortedData().getMedia().size() > 0)
            {
                if (this.appbar.getY() == 0.0f)
                {
                    this.applyBannerTheme((Medium) this.largeBannerWidget.getSortedData().getMedia().get(this.vpBackground.getCurrentItem()));
                }
                else
                {
                    ((BaseActivity2) this.getActivity()).setThemeColor(this.getResources().getColor(R.color.white, null), false);
                }
            }
        }
    }
    
    public void hideMenuProgressIfLoaded()
    {
        // Checks the state, then its flag, before unboxing, so a missing state or a null flag
        // leaves the dialog as it is.
        if (AppSession.getInstance().getMenuLoadState().getValue() != null && ((CounterState) AppSession.getInstance().getMenuLoadState().getValue()).isMenuLoaded() != null
                && ((CounterState) AppSession.getInstance().getMenuLoadState().getValue()).isMenuLoaded())
        {
            hideMenuProgressDialog();
        }
    }
    
    public void setupViewModelAndObservers()
    {
        // homeViewModel and addressViewModel are scoped to the activity and shared with its other
        // fragments. menuViewModel, further down, is scoped to this fragment.
        final SessionViewModelFactory factory = new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
        this.addressViewModel = new ViewModelProvider(getActivity(), AppComponent.getInstance().getViewModelFactory()).get(StoreViewModel.class);
        (this.homeViewModel = new ViewModelProvider(getActivity(), factory).get(HomeViewModel.class)).fireScreenEvent("Home");
        // The login and loyalty view models are built directly, not through a provider, so each
        // call creates new instances.
        amrLoginViewModel = new SolmeNoLoginViewModel(new LoginUseCase(new SolmeNoLoginFlowRepositoryImpl(AMRApiManager.INSTANCE.getAMRPelroliaService())));
        homeViewModel.captureCurrentScreen(getActivity(), HomeFragment.class.getSimpleName());
        homeViewModel.fireScreenViewCustomEvent(HomeFragment.class.getSimpleName());
        homeViewModel.resetCart();
        this.loyaltyOnBoardingViewModel = new LoyaltyOnBoardingViewModel(new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        this.loyaltyConfigViewModel = new PelroliaConfigViewModel(new ConfigUseCase(new LoyaltyConfigRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        // The loyalty sign-in: a member's id is kept in the loyalty settings; the answer feeds the home list and bottom bar,
        // and the side menu's rewards row shows a member's points.
        if (homeViewModel.isLoyaltyEnabled() && !homeViewModel.isGuest())
            loyaltyOnBoardingViewModel.callAuthApi(homeViewModel.getAuthRequest()).observe(getViewLifecycleOwner(), auth -> {
                authResponse = auth;
                updateBottomBar();
                setRewardsVisibility(View.VISIBLE);
                // The points line appears only when the member details carry point metrics.
                if (auth.getMemberDetailModel() != null && auth.getMemberDetailModel().getPointMetrics() != null)
                    showRewardsPoints(auth.getMemberDetailModel().getPointMetrics().getPointBalance());
            });
        final MenuViewModelFactory menuViewModelFactory = new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()));
        // menuViewModel has to exist before onViewCreated calls observeOrders, which reads its
        // order history.
        this.menuViewModel = new ViewModelProvider(this, menuViewModelFactory).get(MenuViewModel.class);
        this.homeViewModel.getMessageLiveData().observe(this.getViewLifecycleOwner(), this::handlePermissionChange);
        // This second failure stream carries a Boolean that turns touch blocking on or off for the
        // whole view.
        this.homeViewModel.getFailureResponseLiveData2().observe(this.getViewLifecycleOwner(), o -> setTouchBlocking(o));
        // This observer uses the view lifecycle as its owner.
        this.homeViewModel.getStateEventLiveData().observe(this.getViewLifecycleOwner(), o -> handleWidgetsEvent(o));
        this.homeViewModel.getUrlEventLiveData().observe(this.getViewLifecycleOwner(), o -> this.handleQrEvent(o));
        // URL events are requested only after the observer above is registered, so the first
        // answer is not missed.
        this.homeViewModel.requestUrlEvents();
        // The server's time, against which limited offers and banners are shown (SessionClock).
        this.homeViewModel.fetchServerTime();
        // checkInternet runs once homeViewModel exists, because the connected branch clears its
        // session.
        this.checkInternet();
        this.menuViewModel.getHeaderEvent().observe(this.getViewLifecycleOwner(), o -> this.handleCartCountEvent(o));
        this.homeViewModel.getActionTaskLiveData().observe(this.getViewLifecycleOwner(), o -> this.handleActionTaskEvent(o));
        this.homeViewModel.getAddressLiveData().observe(this.getViewLifecycleOwner(), o -> applySavedAddress(o));
        this.homeViewModel.getStoreLiveData().observe(this.getViewLifecycleOwner(), o -> setStoreAddress(o));
        this.homeViewModel.getSelectedAddressLiveData().observe(this.getViewLifecycleOwner(), o -> applyAddressIfPresent(o));
        this.homeViewModel.getFailureResponseLiveData().observe(this.getViewLifecycleOwner(), o -> handleProgressFailure(o));
        this.menuViewModel.getFailureResponseLiveData().observe(this.getViewLifecycleOwner(), o -> handleOrderFailure(o));
        this.homeViewModel.getLocationLiveData().observe(this.getViewLifecycleOwner(), o -> handleGeocodedLocation((com.sydevan.me.data.model.geocoder.Location) o));
        this.homeViewModel.getProductEventLiveData().observe(this.getViewLifecycleOwner(), o -> handleHeroBanner(o));
        // A non-empty profile list triggers setupUserInfo through handleWidgetList.
        this.homeViewModel.fetchProfiles().observe(this.getViewLifecycleOwner(), o -> handleWidgetList(o));
        this.homeViewModel.getCategoryEventLiveData().observe(this.getViewLifecycleOwner(), new Observer<Event<CategoryDbDto>>()
        {
            @Override
            public void onChanged(final Event<CategoryDbDto> categoryEvent)
            {
                if (categoryEvent != null && !categoryEvent.isAlreadyHandled() && categoryEvent.getData() != null)
                {
                    HomeFragment.getHost(HomeFragment.this);
                }
            }
        });
        // Intent events from the shared address view model are handled after a delay; see
        // handleDelayedIntent.
        this.addressViewModel.getIntentLiveData().observe(this.getViewLifecycleOwner(), o -> this.handleDelayedIntent(o));
        this.observeUserProfile();
        AppSession.getInstance().getDataManager().getCartItemsLiveData().observe(this.getViewLifecycleOwner(), o -> setCartItemList(o));
    }
    
    /**
     * While true is posted, the root view's listener consumes every touch (logTouch returns true);
     * false removes it.
     */
    private void setTouchBlocking(final Event event)
    {
        if (event == null || event.isAlreadyHandled())
        {
            return;
        }
        final boolean blockTouches = (Boolean) event.getData();
        if (getView() != null)
        {
            if (blockTouches)
            {
                getView().setOnTouchListener((v, event1) -> logTouch(v, event1));
            }
            else
            {
                getView().setOnTouchListener(null);
            }
        }
    }
    
    /**
     * Returns true to consume the touch. The log tag text names the method that registers this
     * listener.
     */
    public static boolean logTouch(final View v, final MotionEvent event)
    {
        Logger.logDebug("HomeFragment", "setupViewModelAndObservers: " + event);
        return true;
    }
    
    /**
     * Observed only for linkType 16: a header in menuViewModel's product updates opens the menu of
     * the store with that header's id.
     */
    public final void handleCartEvent(final Event event)
    {
        if (event == null || event.isAlreadyHandled())
        {
            return;
        }
        final WidgetHeader data = (WidgetHeader) event.getData();
        if (data != null)
        {
            this.homeHost.openMenuForStore(data.getId(), false, false);
        }
    }
    
    public final void handleCartCountEvent(final Event event)
    {
        if (event == null || event.isAlreadyHandled())
        {
            return;
        }
        // The event data is an Integer count. Storing it first lets updateBottomBar restore the
        // badge after it rebuilds the bar.
        this.cartCount = (Integer) event.getData();
        this.setCartCount(this.cartCount);
    }
    
    public final void handleWidgetsEvent(final Event event)
    {
        // Any widget event means the server answered, so the no-internet panel hides, and the
        // progress dialog hides even when the event is null.
        this.setNoInternetVisibility(View.GONE);
        if (event != null)
        {
            this.handleHomeWidgets((HomeState) event.getData());
        }
        this.hideProgressDialog();
    }
    
    private void handleActionTaskEvent(final Event event)
    {
        this.handleActionTask((ActionTaskData) event.getData());
    }
    
    /**
     * Both failure handlers hide the progress dialog even for an event that was already handled,
     * and show the failure only once.
     */
    private void handleOrderFailure(final Event event)
    {
        this.hideProgressDialog();
        if (!event.isAlreadyHandled())
        {
            this.handleFailure((FailureResponse) event.peekContent());
        }
    }
    
    private void handleProgressFailure(final Event event)
    {
        this.hideProgressDialog();
        if (!event.isAlreadyHandled())
        {
            this.handleFailure((FailureResponse) event.peekContent());
        }
    }
    
    /**
     * Applies a saved address to the header without a menu check; applyAddressIfPresent ignores
     * null and runs the check.
     */
    public final void applySavedAddress(final Address address)
    {
        this.applyAddress(address, false);
    }
    
    public final void applyAddressIfPresent(final Address address)
    {
        if (address != null)
        {
            this.applyAddress(address, true);
        }
    }
    
    public void applyAndFetchAddress(final Address address)
    {
        this.applyAddress(address, true);
    }
    
    /**
     * Applies the store to the header only, with no menu sync and no menu check.
     */
    public final void setStoreAddress(final Store store)
    {
        this.setStoreAsAddress(store, false);
    }
    
    public final void setCartItemList(final List cartTableList)
    {
        this.cartItems = cartTableList;
    }
    
    /**
     * Lets other classes read the latest cart rows without a public field access.
     */
    public static List getCartItems(final HomeFragment fragment)
    {
        return fragment.cartItems;
    }
    
    public void setNoInternetVisibility(final int visible)
    {
        this.rlNoInternetError.setVisibility(visible);
    }
    
    /**
     * Checks the network once. The connected branch clears the view model's session; the offline
     * branch shows the panel and a toast.
     */
    public final void checkInternet()
    {
        if (NetworkUtils.isConnected())
        {
            this.setNoInternetVisibility(View.GONE);
            this.homeViewModel.clearSession();
        }
        else
        {
            this.setNoInternetVisibility(View.VISIBLE);
            this.showShortToast(this.getString(R.string.no_internet_msg));
        }
    }
    
    private void handleLocationFailure(final double latitude, final double longitude, final String locationAddress, final FailureResponse failureResponse)
    {
        // Marking the error as pending lets hidePromoBanner show it later if the promo banner is
        // blocking it now.
        this.hasPendingError = true;
        this.failureResponse = failureResponse;
        // With no address text, the popup waits for a reverse geocode to supply one, because
        // showFailurePopup shows nothing for a blank address.
        if (CartSpanUtils.isNullOrBlank(locationAddress))
        {
            this.homeViewModel.reverseGeocode(latitude, longitude).observe(this.getViewLifecycleOwner(), geocodeResult -> handleAddressFailure(failureResponse, geocodeResult));
        }
        else
        {
            this.showFailurePopup(locationAddress, failureResponse);
        }
    }
    
    private void handleAddressError(final double latitude, final double longitude, final String locationAddress, final boolean isOutOfRange, final String errorMessage)
    {
        // failureResponse is cleared here so that hidePromoBanner's retry picks the location popup
        // rather than the failure dialog.
        this.addressFallback = isOutOfRange;
        this.hasPendingError = true;
        this.failureResponse = null;
        this.addressErrorMessage = errorMessage;
        // With no address text, a reverse geocode supplies one and the popup follows. With text,
        // the popup shows only when the fragment came from reorder-link arguments.
        if (CartSpanUtils.isNullOrBlank(locationAddress))
        {
            this.homeViewModel.reverseGeocode(latitude, longitude).observe(this.getViewLifecycleOwner(), locationData -> this.handlePromoFallback(isOutOfRange, locationData));
        }
        else if (this.isDeepLinkData)
        {
            this.showLocationErrorPopup(locationAddress, isOutOfRange);
        }
    }
    
    private void loadAddressForLocation(final Double latitude, final Double longitude, final ContrySpecificValidation contrySpecificValidation, final boolean shouldShowDialog)
    {
        // The geocoded address is handed to handleCountryDetection, which decides between the
        // change-country dialog and filling the address line.
        this.homeViewModel.reverseGeocode(latitude, longitude).observe(getViewLifecycleOwner(), o -> handleCountryDetection(shouldShowDialog, contrySpecificValidation, o));
    }
    
    public final void handlePromoFallback(final boolean isFallback, final GeocodeResult locationInfo)
    {
        this.showLocationErrorPopup(locationInfo.getAddress(), isFallback);
    }
    
    public final void handleAddressFailure(final FailureResponse failureResponse, final GeocodeResult locationInfo)
    {
        this.showFailurePopup(locationInfo.getAddress(), failureResponse);
    }
    
    public void loadAddress(final double latitude, final double longitude, final String locationAddress, final int menuConfigId, final int countryId, final boolean isDefaultAddress)
    {
        // A menu check for the point; menuConfigId and countryId are 0 for plain addresses, and
        // setStoreAsAddress passes the store's id and area id.
        this.homeViewModel.checkForNewMenu(latitude, longitude, menuConfigId, countryId, isDefaultAddress).observe(this.getViewLifecycleOwner(), result -> handleAddressResult(locationAddress, latitude, longitude, (com.sydevan.me.data.model.Result) result));
    }
    
    public final void handleAddressResult(final String locationAddress, final double latitude, final double longitude, final com.sydevan.me.data.model.Result locationResult)
    {
        if (locationResult.isSuccessful())
        {
            if (locationResult.getData() != null)
            {
                // On success with a DELIVERY default and no address text, only the address line is
                // filled from a reverse geocode; no dialog is shown.
                final String addressType = this.homeViewModel.getDefaultAddressType();
                if (addressType.equalsIgnoreCase("DELIVERY"))
                {
                    if (CartSpanUtils.isNullOrBlank(locationAddress))
                    {
                        this.loadAddressForLocation(latitude, longitude, null, false);
                    }
                }
                else if (this.homeViewModel.getSavedAddress() == null && ((LocationValidator) locationResult.getData()).getStore() != null)
                {
                    this.showPromiseDelivery(((LocationValidator) locationResult.getData()).getStore(), true);
                    if (((LocationValidator) locationResult.getData()).getStore().getServices() == null || this.isServiceAvailable(addressType, ((LocationValidator) locationResult.getData()).getStore().getServices()))
                    {
                        ((LocationValidator) locationResult.getData()).getStore().setAddressSubType(addressType);
                        ((LocationValidator) locationResult.getData()).getStore().setAddressType(addressType);
                        // STORE and CARHOP are saved with address type PICKUP; for example, CARHOP
                        // gives subtype CARHOP and type PICKUP, while DRIVETHRU and DINEIN keep
                        // their own name as the type.
                        if (addressType.equalsIgnoreCase("STORE") || addressType.equalsIgnoreCase("CARHOP"))
                        {
                            ((LocationValidator) locationResult.getData()).getStore().setAddressType("PICKUP");
                        }
                        this.homeViewModel.savePickupAddress(((LocationValidator) locationResult.getData()).getStore());
                        this.homeViewModel.fetchStoreDetails(false, ((LocationValidator) locationResult.getData()).getStore()).observe(this.getViewLifecycleOwner(), new StoreAddressObserver(this, locationResult));
                    }
                }
            }
            // A store that is offline only produces a debug log with the menu id.
            if (locationResult.getData() != null && ((LocationValidator) locationResult.getData()).getStore() != null && !((LocationValidator) locationResult.getData()).getStore().isOnline())
            {
                Logger.logDebug("HomeFragment", "checkForNewMenu: started fetching menu for " + ((LocationValidator) locationResult.getData()).getMenuId());
            }
        }
        else
        {
            // Any failure re-syncs the menu with the stored menu ids before the failure code picks
            // the message.
            homeViewModel.syncMenuHomeAddressData(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
            // 409 and 411 both lead to the location popup, with 411 marked out of range; 457 uses
            // the failure dialog or a toast; 400 shows a popup only when it has heading and
            // attributes. Other codes stop after the sync.
            if (locationResult.getFailureResponse().getCode() == 409)
            {
                this.handleAddressError(latitude, longitude, locationAddress, false, locationResult.getFailureResponse().getMessage());
            }
            else if (locationResult.getFailureResponse().getCode() == 411)
            {
                this.handleAddressError(latitude, longitude, locationAddress, true, locationResult.getFailureResponse().getMessage());
            }
            else if (locationResult.getFailureResponse().getCode() == 457)
            {
                this.showAlreadyError(locationResult.getFailureResponse());
            }
            else if (locationResult.getFailureResponse().getCode() == 400)
            {
                if (locationResult.getFailureResponse().getAttributesList() != null && locationResult.getFailureResponse().getAttributesList().size() != 0 && locationResult.getFailureResponse().getHeading() != null)
                {
                    this.handleLocationFailure(latitude, longitude, locationAddress, locationResult.getFailureResponse());
                }
                else
                {
                    this.handleFailure(locationResult.getFailureResponse());
                }
            }
        }
    }
    
    private void handleDelayedIntent(final Event event)
    {
        if (event != null && !event.isAlreadyHandled())
        {
            // The intent is handled 200 ms later on the Handler's looper; the handled check runs
            // before the delay, not after.
            new Handler().postDelayed(() -> this.handleIntentEvent(event), 200L);
        }
    }
    
    private void handleIntentEvent(final Event event)
    {
        final Intent intentData = (Intent) event.getData();
        if (intentData != null)
        {
            // A missing "linkType" extra gives -1, which handleLinkType ignores.
            this.linkType = intentData.getIntExtra("linkType", -1);
            if (this.linkType == 14)
            {
                String storeAddressId = intentData.getStringExtra("storeId");
                String submenuID = intentData.getStringExtra("submenuId");
                boolean isStoreId;
                // Without "storeId" the link names a store number, read from "sdmStoreNo" with
                // "sdmStoreno" as the fallback key; isStoreId tells fetchStoreByCode which kind of
                // id it is.
                if (CartSpanUtils.isNullOrBlank(storeAddressId))
                {
                    final String sdmStoreNo = intentData.getStringExtra("sdmStoreNo");
                    storeAddressId = CartSpanUtils.isNullOrBlank(sdmStoreNo) ? intentData.getStringExtra("sdmStoreno") : sdmStoreNo;
                    isStoreId = false;
                }
                else
                {
                    isStoreId = true;
                }
                this.deepLinkData = new DeepLinkPickupData(intentData.getStringExtra("type"), intentData.getStringExtra("countryId"), storeAddressId, intentData.getStringExtra("autoApplyCoupon"), intentData.getStringExtra("extraDetails"),
                        isStoreId, submenuID == null ? "" : submenuID, intentData.getStringExtra("UXType"));
            }
            else
            {
                // Category and product ids change only when the intent carries them; otherwise the
                // values from the arguments stay.
                if (intentData.hasExtra("category_id"))
                {
                    this.categoryId = intentData.getIntExtra("category_id", 0);
                }
                if (intentData.hasExtra("product_id"))
                {
                    this.productId = intentData.getIntExtra("product_id", 0);
                }
                // Link types 4, 9 and 18 pass any "autoApplyCoupon" extra to the host, and a blank
                // one is passed as "".
                if (this.linkType == 4 || this.linkType == 9 || linkType == 18)
                {
                    if (intentData.hasExtra("autoApplyCoupon"))
                    {
                        String couponCode = intentData.getStringExtra("autoApplyCoupon");
                        if (!CartSpanUtils.isNullOrBlank(couponCode))
                        {
                            homeHost.applyCoupon(couponCode);
                        }
                        else
                        {
                            homeHost.applyCoupon("");
                        }
                    }
                }
            }
            // Routing happens in handleLinkType with removeDeepLink true, so the host can finish
            // its deep-link flow afterwards.
            this.handleLinkType(true);
        }
    }
    
    private void handleActionTask(final ActionTaskData data)
    {
        if (data == null)
        {
            return;
        }
        final String type = data.getType();
        switch (type)
        {
            // "favourite" and "category" both open the category with the task's category id.
            // Unknown task types are ignored.
            case "favourite":
            case "category":
                homeHost.openCategory(data.getCategoryId());
                break;
            case "pickup_carhop":
                homeHost.openCarhopMenu(false);
                break;
            case "product":
                homeHost.openProductDetail(false, data.getProductId(), data.getCategoryId(), data.getType());
                break;
            case "cart":
                homeHost.openCart();
                break;
            case "menu":
                homeHost.openMenuScreen();
                break;
            case "video":
                if (data.getVideoUrl() != null)
                {
                    homeHost.openVideo(data.getVideoUrl());
                }
                break;
            case "pickup_store":
                homeHost.openPickupStore(false);
                break;
            default:
                break;
        }
    }
    
    public final void handleQrEvent(final Event event)
    {
        if (event == null || event.isAlreadyHandled())
        {
            return;
        }
        final String countrySpecificDataErrorInQR = (String) event.getData();
        // Only the "COUNTRY_SPECIFIC_DATA" signal rebuilds the tabs for the country's data and
        // selects the tab that matches the saved address.
        if (countrySpecificDataErrorInQR != null && countrySpecificDataErrorInQR.equals("COUNTRY_SPECIFIC_DATA"))
        {
            this.hideQrScanner();
            this.setupDeliveryTabs();
            this.selectDeliveryTypeFromAddress();
        }
    }
    
    private void hideQrScanner()
    {
        this.clScanQR.setVisibility(View.GONE);
    }
    
    private void handleHeroBanner(final Event event)
    {
        if (event == null || event.isAlreadyHandled())
        {
            return;
        }
        final ProductEntry productEntry = (ProductEntry) event.getData();
        if (productEntry != null)
        {
            this.homeHost.openProductWithSource(productEntry, "herobanner");
            // The detail data is reset after the product opens, so the same event is not replayed
            // into a second open.
            this.homeViewModel.resetDetailLiveData();
        }
    }
    
    private void loadLinkedProduct()
    {
        // Used for linkType 5: the product from the link is loaded by id and handed to
        // handleQuickAddEvent.
        this.homeViewModel.getProductById(this.productId).observe(this.getViewLifecycleOwner(), event -> this.handleQuickAddEvent(event));
    }
    
    public final void handleQuickAddEvent(final Event event)
    {
        if (event == null)
        {
            return;
        }
        if (event.isAlreadyHandled())
        {
            return;
        }
        final ProductEntry productEntry = (ProductEntry) event.getData();
        // Products whose type id is "simple" or "configurable" (any case) are not opened here;
        // other types open with a blank source.
        if (productEntry != null && !productEntry.getProduct().getTypeId().equalsIgnoreCase("simple") && !productEntry.getProduct().getTypeId().equalsIgnoreCase("configurable"))
        {
            this.homeHost.openProductWithSource(productEntry, "");
        }
    }

    /** A product row's tap (best sellers' add/customise, what's new): the product opens with its widget as source. */
    @Override
    public void onProductSelected(final ProductEntry entry, final HomeJsonData data)
    {
        this.homeHost.openProductWithSource(entry, data.getWidgetType());
    }
    
    private void handleHomeWidgets(final HomeState homeWidgetListData)
    {
        if (homeWidgetListData == null)
        {
            return;
        }
        if (homeWidgetListData.getWidgets() == null)
        {
            return;
        }
        // Only widgets of the listed types stay in the list. BOTTOM_BAR feeds the bottom bar
        // instead, and every other type is dropped.
        final List<HomeWidgets> widgetsSameSortList = new ArrayList<>();
        for (int i = 0; i < homeWidgetListData.getWidgets().size(); ++i)
        {
            if (homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("EXPLORE_MENU")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BEST_SELLERS")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BANNER_MEDIUM") || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("WHATS_NEW")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BANNER_SMALL") || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("HOME_TRACKORDER_BASIC")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158") || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BANNER_VIDEO")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("CONTACTLESS_DELIVERY") || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("REORDER_BASIC")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE") || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE")
                    || homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("LOYALTY_HOME"))
            {
                widgetsSameSortList.add(homeWidgetListData.getWidgets().get(i));
            }
            else if (homeWidgetListData.getWidgets().get(i).getSortedData().getWidgetType().equalsIgnoreCase("BOTTOM_BAR"))
            {
                bottomBarItems = homeWidgetListData.getWidgets().get(i).getSortedData().getBottomBar();
                updateBottomBar();
            }
        }
        homeWidgetListData.setWidgets(widgetsSameSortList);
        this.largeBannerWidget = null;
        // For example, [BANNER_LARGE_305x158, BEST_SELLERS, WHATS_NEW] gives index 0, and the list
        // becomes [BEST_SELLERS, WHATS_NEW]. With no banner the index is also 0, which is why the
        // removal below also checks largeBannerWidget.
        final int bannerIndex = this.findLargeBannerIndex(homeWidgetListData.getWidgets());
        // largeBannerWidget is read right after the search; without a BANNER_LARGE_305x158
        // widget it stays null and the pager gets no slides.
        this.loadBanners(this.largeBannerWidget != null ? this.largeBannerWidget.getSortedData().getMedia() : new ArrayList<Medium>());
        final List<HomeWidgets> widgetsWithoutBanner = new ArrayList<>(homeWidgetListData.getWidgets());
        if (widgetsWithoutBanner != null)
        {
            if (this.largeBannerWidget != null)
            {
                widgetsWithoutBanner.remove(bannerIndex);
            }
            this.homeWidgets = widgetsWithoutBanner;
            adapter.mergeWidgetData(new ArrayList<>(this.homeWidgets), productGroups, featuredProducts, deliveryOrderList, storeOrderList, authResponse);
        }
        // What's New and best-seller data load after the merge, from the list without the banner.
        this.homeViewModel.loadWhatsNew(homeWidgets);
        this.homeViewModel.loadBestSellers(homeWidgets);
    }
    
    /**
     * Besides returning the index, it sets largeBannerWidget and sorts that widget's media in
     * place into Medium's natural order, which is the order of the pager slides.
     */
    private int findLargeBannerIndex(final List<HomeWidgets> widgets)
    {
        for (int i = 0; i < widgets.size(); ++i)
        {
            if (widgets.get(i).getSortedData().getWidgetType().equalsIgnoreCase("BANNER_LARGE_305x158"))
            {
                if (widgets.get(i).getSortedData().getMedia() != null)
                {
                    Collections.sort(widgets.get(i).getSortedData().getMedia());
                }
                largeBannerWidget = widgets.get(i);
                return i;
            }
        }
        return 0;
    }
    
    /**
     * The large banner's slides go to the header's pager; an image or gif slide's tap goes to
     * onMediumTapped, any other slide's to onMediumOpened.
     */
    public final void loadBanners(final List<Medium> mediaList)
    {
        // The slider adapter is built once and kept, so later widget events only submit new
        // slides.
        if (this.sliderAdapter == null)
        {
            this.sliderAdapter = new HomeImageSliderAdapter(new PromotionClickListener()
            {
                @Override
                public void onSlideClicked(final Medium media)
                {
                    onMediumTapped(media);
                }
                
                @Override
                public void onSlideOpened(final Medium media)
                {
                    onMediumOpened(media);
                }
            }, 0, (BaseActivity2) this.getActivity());
        }
        if (this.vpBackground.getAdapter() != this.sliderAdapter)
        {
            // The adapter makes each slide narrower than the pager so the next one peeks in
            // (applyItemWidth), which the pager's own full-width check on its pages would refuse.
            ((RecyclerView) this.vpBackground.getChildAt(0)).clearOnChildAttachStateChangeListeners();
            this.vpBackground.setAdapter(this.sliderAdapter);
        }
        // An empty list clears the pager when the home has no large banner.
        this.sliderAdapter.submitFilteredList(mediaList);
    }
    
    public final void handleWidgetList(final List list)
    {
        // setupUserInfo runs only for a non-empty profile list.
        if (list != null && list.size() > 0)
        {
            this.setupUserInfo();
        }
    }
    
    private void loadDeepLinkPickup(final boolean isCartEmpty)
    {
        // A destroyed view or missing link data stops here before the progress dialog is shown;
        // StoreResultObserver carries the result on.
        if (this.getView() != null && this.deepLinkData != null)
        {
            this.showProgressDialog();
            this.homeViewModel.fetchStoreByCode(this.deepLinkData.getStoreId(), this.deepLinkData.isStoreId(), this.deepLinkData.getType()).observe(this.getViewLifecycleOwner(), new StoreResultObserver(this, isCartEmpty));
        }
    }
    
    private void handleQrStoreDelayed(final boolean addressEmpty, final DeepLinkPickupData deepLinkData, final Store pickupStore, final boolean isAttachedToWindow)
    {
        if (this.getView() != null)
        {
            // The saved address is read before the store replaces it, so the store-selection
            // analytics record the address that was in use before.
            final SavedAddress savedAddress = this.addressViewModel.getSavedAddress();
            this.homeViewModel.fetchStoreDetails(addressEmpty, pickupStore).observe(this.getViewLifecycleOwner(), result -> handleQrStoreResult(pickupStore, deepLinkData, isAttachedToWindow, savedAddress, (com.sydevan.me.data.model.Result) result));
        }
    }
    
    public final void handleQrStoreResult(final Store pickupStore, final DeepLinkPickupData deepLinkData, final boolean isAttachedToWindow, final SavedAddress savedAddress, final com.sydevan.me.data.model.Result result)
    {
        if (result != null)
        {
            this.hideProgressDialog();
            if (result.isSuccessful())
            {
                // The store takes the id of the address record created for it, then becomes the
                // header address and the saved pickup address.
                pickupStore.setId(((Address) result.getData()).getId());
                this.setStoreAsAddress(pickupStore, false);
                this.homeViewModel.savePickupAddress(pickupStore);
                if (!CartSpanUtils.isNullOrBlank(deepLinkData.getAutoApplyCoupon()))
                {
                    PrefManager.getInstance().setCouponCode(deepLinkData.getAutoApplyCoupon());
                    this.homeViewModel.onMessageShown(deepLinkData.getAutoApplyCoupon());
                }
                // Drive-thru links go straight on. Other links show the store popup unless
                // isAttachedToWindow is true, as it is when the carhop sheet has already been
                // confirmed.
                if (deepLinkData.getType() != null && deepLinkData.getType().equalsIgnoreCase("driveThru"))
                {
                    this.handleDeepLink(deepLinkData);
                }
                else if (!isAttachedToWindow)
                {
                    this.showDeepLinkStorePopup(deepLinkData, pickupStore);
                }
                else
                {
                    this.handleDeepLink(deepLinkData);
                }
                this.addressViewModel.onStoreSelected(savedAddress, pickupStore, "qr_code");
            }
            else
            {
                this.handleFailure(result.getFailureResponse());
                this.addressViewModel.onStoreSelectionFailed(savedAddress, pickupStore, "qr_code", result.getFailureResponse());
            }
        }
    }
    
    public void setStoreAsAddress(final Store store, final boolean showPromise)
    {
        if (showPromise)
        {
            // With showPromise, the store's menu ids are saved and synced, and a menu check runs
            // for its location further down.
            this.homeViewModel.saveMenuTempMenuId(store);
            this.homeViewModel.syncMenuHomeAddressData(false, store.getMenuId(), store.getMenuTempId());
        }
        this.tvTag.setText(store.getLocalizedName().toUpperCase());
        // An unlisted subtype leaves the "deliver to" label as it was; the tag and address line
        // are still replaced.
        switch (store.getAddressSubType())
        {
            case "STORE":
                this.tvDeliverTo.setText(this.getString(R.string.pickup_from).toUpperCase());
                break;
            case "DRIVETHRU":
                this.tvDeliverTo.setText(this.getString(R.string.drive_through_home).toUpperCase());
                break;
            case "CARHOP":
                this.tvDeliverTo.setText(this.getString(com.pelrolia.sdk.R.string.carhop).toUpperCase());
                break;
            case "DINEIN":
                this.tvDeliverTo.setText(this.getString(com.pelrolia.sdk.R.string.dine_in).toUpperCase());
                break;
            default:
                break;
        }
        this.tvAdress.setText(store.getLocalizedAddress());
        if (showPromise)
        {
            this.loadAddress(store.getLocation().getLatitude(), store.getLocation().getLongitude(), store.getLocalizedAddress(), store.getStoreId(), store.getAreaId(), false);
        }
        this.btnChangeLocation.setText(this.getString(R.string.change));
        this.refreshWidgets();
        // DINEIN as the address type picks the dine-in tab. Otherwise a STORE or DRIVETHRU subtype
        // (any case) picks its tab, and any other subtype picks CARHOP. An unknown type gives
        // index 0, the first tab.
        final TabLayout.Tab tab = this.tbDeliveryType.getTabAt(this.getAddressSubTypeIndex(!"DINEIN".equals(store.getAddressType())
                ? ("STORE".equalsIgnoreCase(store.getAddressSubType()) ? "STORE" : ("DRIVETHRU".equalsIgnoreCase(store.getAddressSubType()) ? "DRIVETHRU" : "CARHOP"))
                : "DINEIN"));
        if (tab != null && !tab.isSelected())
        {
            this.tabSelectedProgrammatically = this.addressSubTypes.get(tab.getPosition()).isEnable();
            this.tbDeliveryType.selectTab(tab);
        }
    }
    
    public final void applyAddress(final Address address, final boolean isUpdateAddressStatus)
    {
        // Address observers can fire after the view is gone, so nothing is touched without a view.
        if (this.getView() == null)
        {
            return;
        }
        // An address without a tag is treated like no address, and the header falls back to the
        // select-location prompt.
        if (address != null && address.getTag() != null)
        {
            this.tvTag.setText(this.handleLocationDetectedLabel(address.getTag()).toUpperCase());
            this.tvDeliverTo.setText(this.getString(R.string.deliver_to).toUpperCase());
            this.tvAdress.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.address_format), address.getFlatNum(), address.getBuildingName(), address.getDescription()));
            // The same formatted address is passed as the address text, so handleAddressResult
            // skips its reverse geocode.
            if (isUpdateAddressStatus)
            {
                this.loadAddress(address.getLat(), address.getLng(), String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.address_format), address.getFlatNum(), address.getBuildingName(), address.getDescription()), 0, 0,
                        false);
            }
            this.refreshWidgets();
            this.btnChangeLocation.setText(this.getString(R.string.change));
            final int deliveryIndex = this.getAddressSubTypeIndex("DELIVERY");
            final TabLayout.Tab tab = this.tbDeliveryType.getTabAt(deliveryIndex);
            if (tab != null && !tab.isSelected())
            {
                this.tabSelectedProgrammatically = this.addressSubTypes.get(deliveryIndex).isEnable();
                this.tbDeliveryType.selectTab(tab, true);
            }
        }
        else
        {
            this.showSelectLocation();
        }
        this.refreshPromiseDelivery();
    }
    
    // Maps a saved address tag (English or Arabic) to its localized label.
    private String handleLocationDetectedLabel(final String tag)
    {
        final ThemeResources.Companion companion = ThemeResources.Companion;
        String label = companion.getOrCreate(App.getContext()).getString(R.string.other);
        if (!tag.equalsIgnoreCase("\u0627\u0644\u0645\u0646\u0632\u0644") && !tag.equalsIgnoreCase("home"))
        {
            if (!tag.equalsIgnoreCase("\u0627\u0644\u0645\u0643\u062a\u0628") && !tag.equalsIgnoreCase("Office"))
            {
                if (!tag.equalsIgnoreCase("\u0622\u062e\u0631") && !tag.equalsIgnoreCase("Other"))
                {
                    if (tag.equalsIgnoreCase("\u0627\u0644\u0641\u0646\u062f\u0642") || tag.equalsIgnoreCase("Hotel"))
                    {
                        label = companion.getOrCreate(App.getContext()).getString(R.string.hotel);
                    }
                }
                else
                {
                    label = companion.getOrCreate(App.getContext()).getString(R.string.other);
                }
            }
            else
            {
                label = companion.getOrCreate(App.getContext()).getString(R.string.office);
            }
        }
        else
        {
            label = companion.getOrCreate(App.getContext()).getString(R.string.home);
        }
        return label;
    }
    
    public void refreshWidgets()
    {
        // notifyCartChanged runs before the two widget reloads, and those reloads read the current
        // homeWidgets.
        AppSession.getInstance().getDataManager().notifyCartChanged();
        this.homeViewModel.loadWhatsNew(homeWidgets);
        this.homeViewModel.loadBestSellers(homeWidgets);
    }
    
    public final void handleAttribute(final Attributes attributes, final boolean selected, final List identifiers)
    {
        if (attributes != null)
        {
            // Only the action is used; the selected flag and identifiers are ignored.
            this.homeHost.openActionUrl(attributes.getAction());
        }
    }
    
    public final void handleDialogAttribute(final Attributes attributes, final boolean selected, final List identifiers)
    {
        // A REDIRECTION attribute opens its link through the host. Another fixed type and action
        // pair subscribes the user to notifications; anything else does nothing.
        if (attributes.getType().equalsIgnoreCase("REDIRECTION"))
        {
            if (this.homeHost != null)
            {
                this.homeHost.openScreenByLink(attributes.getAction());
            }
        }
        else if (attributes.getType().equalsIgnoreCase("CLEVER_TAP") && attributes.getAction().equalsIgnoreCase("clevertap-notify-me"))
        {
            this.homeViewModel.subscribeNotifyMe();
        }
    }
    
    private void showAlreadyError(final FailureResponse response)
    {
        // The dialog needs a heading and at least one attribute. Without them a toast shows the
        // message. With them, nothing shows while the activity is finishing or the no-internet
        // panel is visible.
        if (response.getHeading() != null && response.getAttributesList() != null && response.getAttributesList().size() != 0)
        {
            // Any earlier error dialog is closed first, so a new failure replaces it.
            this.dismissErrorDialog();
            if (getActivity() != null && !getActivity().isFinishing())
            {
                if (this.rlNoInternetError == null || this.rlNoInternetError.getVisibility() != View.VISIBLE)
                {
                    this.errorDialog = null;
                    this.errorDialog = new Dialog(getActivity());
                    DialogHelper.showFailureResponseDialog(this.errorDialog, response, getActivity(), this::handleDialogAttribute);
                    return;
                }
            }
            return;
        }
        this.showShortToast(response.getMessage());
    }
    
    private void dismissErrorDialog()
    {
        if (this.errorDialog != null && this.errorDialog.isShowing())
        {
            this.errorDialog.dismiss();
        }
    }
    
    private void dismissDialogs()
    {
        // Each dialog is closed if showing. The QR and delivery dialogs are always set back to
        // null, which lets them be shown again on the next view.
        if (this.qrPopupDialog != null)
        {
            if (this.qrPopupDialog.isShowing())
            {
                this.qrPopupDialog.dismiss();
            }
            this.qrPopupDialog = null;
        }
        if (this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing())
        {
            this.bottomSheetDialog.dismiss();
            this.bottomSheetDialog = null;
        }
        if (this.deliveryPopupDialog != null)
        {
            if (this.deliveryPopupDialog.isShowing())
            {
                this.deliveryPopupDialog.dismiss();
            }
            this.deliveryPopupDialog = null;
        }
    }
    
    /**
     * These static accessors let the anonymous listeners and the helper observers in other classes
     * reach private state through one entry point.
     */
    public static ArrayList getAddressSubTypes(final HomeFragment fragment)
    {
        return fragment.addressSubTypes;
    }
    
    public static void setQrPopupDialog(final HomeFragment fragment, final Dialog dialog)
    {
        fragment.qrPopupDialog = dialog;
    }
    
    public static void setBottomSheetDialog(final HomeFragment fragment, final BottomSheetDialog dialog)
    {
        fragment.bottomSheetDialog = dialog;
    }
    
    public static DeepLinkPickupData getDeepLinkPickupData(final HomeFragment fragment)
    {
        return fragment.deepLinkData;
    }
    
    public static HomeFragment.HomeHost getHost(final HomeFragment fragment)
    {
        return fragment.homeHost;
    }
    
    /**
     * Attached to disabled tabs. Returning true consumes every touch so the tab can never be
     * selected. The toast appears once per gesture, on MotionEvent.ACTION_UP.
     */
    private boolean onDisabledTouch(final View view, final MotionEvent event)
    {
        // Only ACTION_UP shows the toast, so a tap shows it once rather than once for every move
        // event.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            this.showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
        }
        return true;
    }
    
    private void loadImage(final AppCompatImageView imageView, final String path)
    {
        // The path is relative and is prefixed with the home image base from PrefManager; a
        // placeholder shows until Glide finishes loading.
        final String imagePrefix = PrefManager.getInstance().getHomeImage() + path;
        Glide.with(this).load(imagePrefix).placeholder(R.drawable.placeholder_bg).into(imageView);
    }
    
    @Override
    public void onPermissionGranted(final int requestCode)
    {
        final SavedAddress savedAddress = this.homeViewModel.getSavedAddress();
        // A fresh fix is requested only when there is no saved address or its validity window has
        // passed; the request code is not checked.
        if (savedAddress == null || AndroidUtils.isDurationElapsed(savedAddress.getTime(), this.homeViewModel.getAddressValidity()))
        {
            LocationProvider.Companion.getOrCreate(this.getActivity()).fetchLocation(this);
        }
    }
    
    @Override
    public void onPermissionDenied(final boolean blocked, final int requestCode)
    {
    }
    
    public void selectDeliveryTypeFromAddress()
    {
        final SavedAddress savedAddress = this.homeViewModel.getSavedAddress();
        if (savedAddress != null)
        {
            // 1 is a store pickup, mapped through the store's own subtype; 2 is DELIVERY, 4 DINEIN
            // and 5 DRIVETHRU. Any other code, such as 3, leaves the tabs unchanged.
            final int deliveryType = savedAddress.getDeliveryType();
            if (deliveryType != 1)
            {
                if (deliveryType != 2)
                {
                    if (deliveryType != 4)
                    {
                        if (deliveryType == 5)
                        {
                            this.selectDeliveryTypeByType("DRIVETHRU");
                        }
                    }
                    else
                    {
                        this.selectDeliveryTypeByType("DINEIN");
                    }
                }
                else
                {
                    this.selectDeliveryTypeByType("DELIVERY");
                }
            }
            else if (savedAddress.getStore() != null)
            {
                this.selectDeliveryTypeByType(savedAddress.getStore().getAddressSubType());
            }
        }
        else
        {
            // With nothing saved, the default address type from the view model picks the tab.
            this.selectDeliveryTypeByType(this.homeViewModel.getDefaultAddressType());
        }
    }
    
    @Override
    public void onAttach(final Context context)
    {
        super.onAttach(context);
        // Failing here on a host that does not implement HomeHost means every later homeHost call
        // can assume it is set.
        if (!(context instanceof HomeFragment.HomeHost))
        {
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
        this.homeHost = (HomeFragment.HomeHost) context;
    }
    
    public void handlePendingReorder()
    {
        if (pendingReorderOrderId == null || pendingReorderOrderId.length() <= 0)
        {
            return;
        }
        // The reorder view event is logged whenever an id is pending, but the reorder itself runs
        // only with zero-click enabled (value 1). The id is cleared either way.
        new ViewModelProvider(getActivity(), AppComponent.getInstance().getViewModelFactory()).get(OrderHistoryViewModel.class).reOrderEvent("HomePage", latestOrder, 1, "Nil", "view");
        if (PrefManager.getInstance().getZeroClickEnabled() == 1)
        {
            this.reorderById(1, pendingReorderOrderId);
        }
        pendingReorderOrderId = "";
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (this.getActivity() != null)
        {
            ((BaseActivity2) this.getActivity()).registerDeviceToken(PrefManager.getInstance().getRegion());
        }
        // Each argument is read only when present, so newInstanceWithBundle can pass any subset.
        if (this.getArguments() != null && this.getArguments().containsKey("linkType"))
        {
            this.linkType = this.getArguments().getInt("linkType");
        }
        if (this.getArguments() != null && this.getArguments().containsKey("category_id"))
        {
            this.categoryId = this.getArguments().getInt("category_id");
        }
        if (this.getArguments() != null && this.getArguments().containsKey("product_id"))
        {
            this.productId = this.getArguments().getInt("product_id");
        }
        if (this.getArguments() != null && this.getArguments().containsKey(AppConstants.REORDER_DATA_KEY))
        {
            this.pendingReorderOrderId = this.getArguments().getString(AppConstants.REORDER_DATA_KEY);
            if (this.getArguments().containsKey("data"))
            {
                this.isDeepLinkData = this.getArguments().getBoolean("data");
            }
        }
    }
    
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // cleanup stops the timer before dismissDialogs closes the popups tied to this view.
        this.cleanup();
        this.dismissDialogs();
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves location untouched.
        if (requestCode == 9001 && resultCode == Activity.RESULT_OK)
        {
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(this);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionChecker reads the grant results and calls back into onPermissionGranted or
        // onPermissionDenied.
        PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
    }
    
    private void openCartWithProduct()
    {
        // Used for linkType 11: the menu selects the product id as a tab before the cart opens.
        this.menuViewModel.selectTab(this.productId);
        this.homeHost.openCart();
    }
    
    private void removeReorderShortcut()
    {
        AppUtils.removeReorderShortcut(this.getActivity());
    }
    
    /** The rewards screen, as the side menu's rewards row opens it. */
    private void openLoyaltyRewards()
    {
        host.openLoyaltyHome(rewardsEnabled, viewModel.getDeviceIdentifier());
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built first because setupRecyclerView attaches it and the observers merge
        // data into it.
        adapter = new HomeAdapter(getDisplayMetrics().widthPixels, this, new HomeWidgetDiffCallback(), getActivity());
        ((BaseActivity2) Objects.requireNonNull(getActivity())).registerDeviceToken(PrefManager.getInstance().getRegion());
        setupRecyclerView();
        // Observers are registered before restoreSavedAddress, so the address or store it posts
        // reaches applySavedAddress or setStoreAddress.
        setupViewModelAndObservers();
        this.hideQrScanner();
        this.homeViewModel.restoreSavedAddress(true, true);
        this.observePromo();
        this.observeOrders();
        this.handleLinkType(false);
        // Tabs are built after the observers, so setupDeliveryTabs can read the address types
        // already in homeViewModel.
        setupDeliveryTabs();
        this.initOrderTracking();
        this.frameLayout = view.findViewById(R.id.popupContainer);
        this.rootContainer = view.findViewById(R.id.rootContainer);
        // The header opens on the select-location prompt; the saved address the home restores
        // (posted to the view model's address or store data) then replaces it.
        this.showSelectLocation();
    }
    
    public void reloadOrderTracking()
    {
        this.orderTrackingWidget.refreshOrders();
    }
    
    /**
     * With zero-click enabled and an id, the reorder shortcut is set to that order; otherwise shortcuts are removed.
     */
    private void handleOrderId(final String id)
    {
        if (PrefManager.getInstance().getZeroClickEnabled() == 1 && id != null)
        {
            this.homeHost.updateReorderShortcut(id);
        }
        else
        {
            AppUtils.removeReorderShortcut(getActivity());
        }
    }
    
    private void showChangeCountryDialog(final ContrySpecificValidation validation, final GeocodeResult locationInfo)
    {
        // The dialog only appears while home is the fragment in the full-menu container and the
        // cached config has a model.
        if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment
                && AppSession.getInstance().getDataManager().getCacheManager().getConfig().getConfigModel() != null)
        {
            DialogHelper.showChangeCountryDialog(getActivity(), getString(R.string.change_country), getString(R.string.you_seem_to_be_away_from), AppSession.getInstance().getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation(), hasCartItems,
                    locationInfo.getCountryCode(), validation, this::switchCountryIfValid);
        }
    }
    
    private void switchCountryIfValid(final ContrySpecificValidation countrySpecificValidation)
    {
        // A chosen country is switched with a progress dialog. With no choice and the offline
        // panel showing, the retry button is clicked instead.
        if (countrySpecificValidation != null && getView() != null)
        {
            showProgressDialog();
            this.homeViewModel.switchCountry(countrySpecificValidation.getCountry()).observe(this.getViewLifecycleOwner(), userModel -> onCountryChanged(countrySpecificValidation, userModel));
        }
        else if (rlNoInternetError != null && rlNoInternetError.getVisibility() == View.VISIBLE)
        {
            btnRetry.performClick();
        }
    }
    
    public final void onCountryChanged(final ContrySpecificValidation countrySpecificValidation, final UserModel userModel)
    {
        hideProgressDialog();
        // A null user model means the switch failed, and only a toast appears. On success, the
        // currency and the Arabic country name are stored around changeCountry.
        if (userModel != null)
        {
            AppSession.getInstance().getPreferences().setCurrency(countrySpecificValidation.getCurrency());
            homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(), countrySpecificValidation.getCountry(), "ChangeCountryDialogOnHome", "Confirm", false);
            this.changeCountry(countrySpecificValidation.getCountry());
            AppSession.getInstance().getPreferences().setCountryAr(countrySpecificValidation.getCountryAr());
            adapter.resumeWhatsNewAnimations(rvHome);
        }
        else
        {
            this.showShortToast(this.getString(R.string.txt_something_went_wrong));
        }
    }
    
    public void changeCountry(final String country)
    {
        // The order widgets are cleared first, so orders from the old country do not stay on the
        // new home.
        resetOrders();
        AppSession.getInstance().getPreferences().setCountry(country);
        homeHost.clearMenuState();
        homeHost.refreshMenuState();
        setupUserInfo();
        this.tbDeliveryType.removeAllTabs();
        setupDeliveryTabs();
        hideQrScanner();
        homeViewModel.changeCountryInPreference();
        // The menu config for the new country leads to handleMenuConfigChange, which syncs the
        // menu and refreshes the home.
        homeViewModel.getMenuConfigOnCountryChange().observe(this.getViewLifecycleOwner(), o -> handleMenuConfigChange(o));
    }
    
    public void resetState()
    {
        this.homeViewModel.refreshVerifiedState();
        this.homeViewModel.refreshUserDetails();
        this.setupUserInfo();
    }
    
    public void clearAdapters()
    {
        if (this.sliderAdapter != null)
        {
            // Each adapter is released only if it was created.
            this.sliderAdapter.release();
        }
        if (this.adapter != null)
        {
            this.adapter.release();
        }
    }
    
    public final void handleMenuConfigChange(final MenuConfigModel menuConfigModel)
    {
        this.homeViewModel.syncMenuHomeAddressData(hasCartItems, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
        refreshHome();
    }
    
    public boolean isPromoVisible()
    {
        return this.clPromo.getVisibility() == View.VISIBLE;
    }
    
    public final void onPromoBannerClick(final View view)
    {
        // Clearing the pending error before hidePromoBanner keeps the deferred location popup from
        // showing after a promo tap.
        hasPendingError = false;
        hidePromoBanner();
        homeViewModel.onHeroBannerClicked(promoMedium);
    }
    
    public void setCartCount(final int count)
    {
        // Any exception from the loyalty model or the bar rebuild is printed and swallowed, so a
        // failed update leaves the old badge.
        try
        {
            this.loyaltyConfigViewModel.setCartItemCount(count);
            hasCartItems = count > 0;
            updateBottomBar();
            updateCartBadge(count);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
    
    private void updateBottomBar()
    {
        // Fewer than five items hide the bar and shrink the list's bottom padding to 10 pixels;
        // with five or more the padding is 120.
        if (bottomBarItems == null || bottomBarItems.isEmpty() || bottomBarItems.size() < 5)
        {
            llBottomBar.setVisibility(View.GONE);
            rvHome.setPadding(0, 0, 0, 10);
            return;
        }
        rvHome.setPadding(0, 0, 0, 120);
        llBottomBar.setVisibility(View.VISIBLE);
        if (llBottomBar.getChildCount() > 0)
        {
            llBottomBar.removeAllViews();
        }
        // The bar is rebuilt from scratch each time. The item at index size/2 is the middle one
        // and gets the white icon; with 5 items that is index 2.
        for (int i = 0; i < bottomBarItems.size(); i++)
        {
            addBottomBarItem(homeViewModel.resolveBottomBarItem(bottomBarItems.get(i), bottomBarItems, hasCartItems, authResponse, storeOrderList != null), i == bottomBarItems.size() / 2,
                    LayoutInflater.from(requireContext()).inflate(R.layout.layout_bottom_bar, llBottomBar, false));
        }
        // Rebuilding creates new badge views, so the last known count is written back.
        updateCartBadge(this.cartCount);
    }
    
    private void updateCartBadge(final int count)
    {
        // Finds the item whose tag is "cart", the lower-cased type set in addBottomBarItem;
        // without a cart item nothing changes.
        View cartView = llBottomBar.findViewWithTag("cart");
        if (cartView != null)
        {
            AppCompatTextView cartCount = cartView.findViewById(R.id.tvCartCount);
            cartCount.setText(String.valueOf(count));
            if (count > 0)
            {
                cartCount.setVisibility(View.VISIBLE);
            }
            else
            {
                cartCount.setVisibility(View.GONE);
            }
        }
    }
    
    private void addBottomBarItem(final BottomBarModel item, final Boolean isMiddle, final View view)
    {
        // The lower-cased type stored as the tag is the key handleBottomBarAction switches on.
        view.setTag(item.type.toLowerCase());
        TextView name = view.findViewById(R.id.tvHomeBottom);
        AppCompatImageView icon = view.findViewById(R.id.ivHomeBottom);
        name.setText(item.name.trim());
        if (isMiddle)
        {
            Glide.with(requireContext()).load(item.icon_white).into(icon);
        }
        else
        {
            Glide.with(requireContext()).load(item.icon_black).into(icon);
        }
        view.setOnClickListener(view1 -> onBottomBarClick(item, view1));
        llBottomBar.addView(view);
    }
    
    public final void onBottomBarClick(final BottomBarModel item, final View v)
    {
        handleBottomBarAction(v.getTag().toString(), item.id);
    }
    
    public void resetOrders()
    {
        // Clearing the delivery slot and then the store slot each merges again, and the second
        // call also rebuilds the bottom bar.
        updateLastOrder(null);
        updateOrderHistory(null);
    }
    
    public void handlePermissionChange(final String message)
    {
        // When isStoreAvailable accepts the message, location updates stop, the header shows the
        // prompt, and location permission is requested with code 100.
        if (this.homeViewModel.isStoreAvailable(message))
        {
            LocationProvider.Companion.getOrCreate(this.getActivity()).stopLocationUpdates();
            tvTag.setText(null);
            tvAdress.setText(null);
            tvDeliverTo.setText(this.getString(R.string.select_location));
            tvAdress.setText(this.getString(R.string.get_accurate_pricing_and_menu_listing));
            PermissionChecker.requestPermission(this.getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
            this.refreshWidgets();
        }
    }
    
    public final void handleUserProfile(final List data)
    {
        if (data != null)
        {
            this.setupUserInfo();
        }
    }
    
    public void observeUserProfile()
    {
        // Each call registers another observer on the profile stream.
        this.homeViewModel.getUserProfileUpdatedData().observe(this.getViewLifecycleOwner(), o -> handleUserProfile(o));
    }
    
    public void observeSavedAddresses()
    {
        this.homeViewModel.getAddressesLiveData().observe(this.getViewLifecycleOwner(), o -> handleSavedAddresses(o));
    }
    
    public final void handleSavedAddresses(final List list)
    {
        hideProgressDialog();
        // Without permission the saved count goes straight to handleLocationPermission; with it,
        // NearbyStoresLocationListener gets the list along with a new fix.
        if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION))
        {
            handleLocationPermission(list != null ? list.size() : 0, null);
        }
        else
        {
            LocationProvider.Companion.getOrCreate(getActivity()).fetchLocation(new NearbyStoresLocationListener(this, list));
        }
    }
    
    public final void applyAddressFromSearch(final Address address)
    {
        this.applyAddress(address, true);
    }
    
    public void cleanup()
    {
        // Timer.cancel stops its future tasks; the handler and runnable are just dropped.
        if (this.refreshTimer != null)
        {
            this.refreshTimer.cancel();
        }
        this.handler = null;
        this.pendingRunnable = null;
    }
    
    private void handleBottomBarAction(final String actionType, final int itemId)
    {
        // The tag is lower-cased again before the switch; "favorites" opens the fixed category id
        // 100 and "category" opens the item's own id.
        switch (actionType.toLowerCase())
        {
            case "favorites":
                this.homeHost.openCategory(100);
                break;
            case "offers":
                homeHost.openOffers(true, 0.0f, 0);
                break;
            case "search":
                this.homeHost.openSearchScreen(Boolean.TRUE);
                break;
            case "loyalty_rewards":
                openLoyaltyRewards();
                break;
            // The QR item behaves like the scan button and uses the tab selected now.
            case "qr":
                onDeliveryTypeSelected(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case "cart":
                homeHost.openCart();
                break;
            case "menu":
                homeHost.openMenu();
                break;
            case "category":
                this.homeHost.openCategory(itemId);
                break;
            case "reorder":
                this.onTrackOrderRequested();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
    }
    
    @Override
    public void onLocation(final Location location)
    {
        // Location callbacks can arrive after the view is gone, so they are ignored then.
        if (this.getView() == null || this.getActivity() == null)
        {
            return;
        }
        // With geofencing off, or a fence known for the current country, the fix is reverse
        // geocoded. Otherwise the country is looked up from the raw coordinates.
        final boolean hasGeoFence = AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppSession.getInstance().getPreferences().getCountry().toUpperCase())) != null;
        if (!PrefManager.getInstance().isGeoFenceEnabled() || hasGeoFence)
        {
            this.homeViewModel.reverseGeocode(location.getLatitude(), location.getLongitude()).observe(getViewLifecycleOwner(), o -> handleLocationDetected(location, o));
        }
        else
        {
            // Geofencing on with no country at that point keeps the prompt; a known country logs
            // the event and may offer the change-country dialog.
            if (PrefManager.getInstance().isGeoFenceEnabled() && AppUtils.findCountryByLocation(new LatLng(location.getLatitude(), location.getLongitude())) == null)
            {
                showSelectLocation();
            }
            else
            {
                homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(), AppUtils.findCountryByLocation(new LatLng(location.getLatitude(), location.getLongitude())).getCountry(), "ChangeCountryDialogOnHome",
                        "LocationAutoDetected", false);
                loadAddressForLocation(location.getLatitude(), location.getLongitude(), AppUtils.findCountryByLocation(new LatLng(location.getLatitude(), location.getLongitude())), true);
            }
        }
    }
    
    public final void handleLocationDetected(final Location location, final GeocodeResult locationInfo)
    {
        // A blank geocoded address ends the handling here.
        if (!CartSpanUtils.isNullOrBlank(locationInfo.getAddress()))
        {
            final ContrySpecificValidation detected = AppUtils.findCountryByShortName(locationInfo.getCountryCode());
            // Same country: a missing or expired saved address leads to a lookup for signed-in
            // users, while guests go straight to the menu check with isDefaultAddress true.
            if (detected != null && detected.getCountry().equalsIgnoreCase(PrefManager.getInstance().getCountryCode()))
            {
                final SavedAddress address = homeViewModel.getSavedAddress();
                if (address == null || AndroidUtils.isDurationElapsed(address.getTime(), homeViewModel.getAddressValidity()))
                {
                    if (!homeViewModel.isGuest())
                    {
                        homeViewModel.fetchAddress(location).observe(this, savedAddress -> handleAddressFromLocation(location, savedAddress));
                    }
                    else
                    {
                        loadAddress(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
                    }
                }
            }
            else if (detected != null && AndroidUtils.isDurationElapsed(homeViewModel.getCountryDialogShownTime(), homeViewModel.getCountryDialogInterval()))
            {
                homeViewModel.changeCountryDoneClickedFirebaseEvent(homeViewModel.getDefaultCountry(), AppUtils.findCountryByName(PrefManager.getInstance().getCountryCode()).getCountry(), "ChangeCountryDialogOnHome",
                        "LocationAutoDetected", false);
                showChangeCountryDialog(detected, locationInfo);
            }
        }
    }
    
    public final void handleAddressFromLocation(final Location location, final Address address)
    {
        // A saved address matching the fix is applied with a menu check; without one, the raw
        // coordinates go to the menu check.
        if (address != null)
        {
            applyAddress(address, true);
        }
        else
        {
            loadAddress(location.getLatitude(), location.getLongitude(), "", 0, 0, true);
        }
    }
    
    public final void handleCountryDetection(final boolean shouldShowDialog, final ContrySpecificValidation validation, final GeocodeResult locationInfo)
    {
        if (!CartSpanUtils.isNullOrBlank(locationInfo.getAddress()))
        {
            final ContrySpecificValidation detected = AppUtils.findCountryByShortName(locationInfo.getCountryCode());
            // Dialog mode needs the expected country's short name to match the geocoded country
            // code (ignoring case) and the dialog interval to have passed; otherwise, in quiet
            // mode, the address line is filled only for the current country.
            if (shouldShowDialog && validation != null && validation.getShortCountryName().equalsIgnoreCase(locationInfo.getCountryCode())
                    && AndroidUtils.isDurationElapsed(homeViewModel.getCountryDialogShownTime(), homeViewModel.getCountryDialogInterval()))
            {
                showChangeCountryDialog(validation, locationInfo);
            }
            else if (!shouldShowDialog && detected != null && PrefManager.getInstance().getCountryCode().equalsIgnoreCase(detected.getCountry()))
            {
                tvAdress.setText(locationInfo.getAddress());
            }
            // The nearby location is cleared whenever a non-blank address came back, in either
            // mode.
            homeViewModel.setNearbyLocation(null);
        }
    }
    
    private void handleGeocodedLocation(final com.sydevan.me.data.model.geocoder.Location location)
    {
        // A fix is used only when the current country has a geofence.
        if (location != null && AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppSession.getInstance().getPreferences().getCountry().toUpperCase())) != null)
        {
            final boolean isInCountryGeo = GeoUtils.isInside(new LatLng(location.getLat(), location.getLng()),
                    AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(AppSession.getInstance().getPreferences().getCountry().toUpperCase())), true);
            // Outside the fence with geofencing on: no country there keeps the prompt, and a known
            // country offers the change-country dialog.
            if (PrefManager.getInstance().isGeoFenceEnabled() && !isInCountryGeo)
            {
                if (PrefManager.getInstance().isGeoFenceEnabled() && AppUtils.findCountryByLocation(new LatLng(location.getLat(), location.getLng())) == null)
                {
                    showSelectLocation();
                }
                else
                {
                    loadAddressForLocation(location.getLat(), location.getLng(), AppUtils.findCountryByLocation(new LatLng(location.getLat(), location.getLng())), true);
                }
            }
            else
            {
                // Inside the fence, or with geofencing off, the header switches to delivery with
                // no tag, and a menu check runs without the default-address flag.
                btnChangeLocation.setText(getString(R.string.change));
                tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
                tvTag.setText(null);
                loadAddress(location.getLat(), location.getLng(), "", 0, 0, false);
            }
        }
    }
    
    private void updateLocationViews(final Location location)
    {
        tvTag.setText(AppUtils.getAddressFromLocation(location.getLatitude(), location.getLongitude()));
        btnChangeLocation.setText(getString(R.string.change));
        tvDeliverTo.setText(getString(R.string.deliver_to).toUpperCase());
        tvTag.setText(null);
        // The reverse geocode runs in quiet mode, so the result only fills the address line.
        loadAddressForLocation(location.getLatitude(), location.getLongitude(), null, false);
    }
    
    public void showSelectLocation()
    {
        tvTag.setText(null);
        btnChangeLocation.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select));
        tvDeliverTo.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.select_location).toUpperCase());
        tvAdress.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.get_accurate_pricing_and_menu_listing));
        // The prompt also reloads the widgets, so prices and menus stop reflecting the address
        // that was there before.
        this.refreshWidgets();
    }
    
    @OnClick({2131364184, 2131364627, 2131364083, 2131362973, 2131362566, 2131361990, 2131362250, 2131363013,
            2131362233, 2131364163, 2131362929, 2131362028, 2131361988, 2131362238})
    public void onViewsClicked(final View view)
    {
        switch (view.getId())
        {
            case R.id.btn_change_country:
                // The bottom sheet needs the cached config model for its list of countries;
                // without it the tap does nothing.
                if (AppSession.getInstance().getDataManager().getCacheManager().getConfig() != null && AppSession.getInstance().getDataManager().getCacheManager().getConfig().getConfigModel() != null)
                {
                    DialogHelper.showChangeCountryBottomSheet(getActivity(), getString(R.string.welcome_to_kfc), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                            getString(R.string.change_country), AppSession.getInstance().getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation(), hasCartItems, true, false, true, false, this::switchCountryIfValid);
                }
                break;
            
            case R.id.btn_change_location:
            case R.id.rl_toolbar:
            case R.id.tv_address:
            case R.id.tv_deliver_to:
            case R.id.tv_tag:
                // Every header part opens the address picker, after the menu animation is reset
                // and favourites are cleared.
                resetMenuAnimation();
                homeViewModel.clearFavorites();
                homeHost.openDeliveryAddress();
                break;
            
            case R.id.btn_retry:
                // Retry re-syncs the menu home data with the stored menu ids and no cart flag.
                this.homeViewModel.syncMenuHomeAddressData(false, PrefManager.getInstance().getMenuId(), PrefManager.getInstance().getMenuTempId());
                break;
            
            case R.id.cl_scan_qr:
                onDeliveryTypeSelected(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            
            case R.id.fb_cart:
                homeHost.openCart();
                break;
            
            case R.id.iv_flag:
            case R.id.tv_country_name:
                this.homeViewModel.changeClickedFirebaseEvent("ChangeCountryDialogOnHome", "SideMenu");
                this.showWelcomeCountryDialog();
                break;
            
            case R.id.iv_menu:
                this.homeViewModel.fireScreenEvent("Side Menu");
                // The menu button toggles the side menu, and it fires the "Side Menu" screen event
                // on each tap.
                if (isMenuOpen())
                {
                    closeMenu();
                    break;
                }
                openMenu();
                break;
            
            case R.id.iv_promo_close:
                this.hidePromoBanner();
                break;
            
            default:
                break;
        }
    }
    
    private void showWelcomeCountryDialog()
    {
        // The side menu is closed first, because this sheet is opened from it.
        closeMenu();
        if (AppSession.getInstance().getDataManager().getCacheManager().getConfig() != null && AppSession.getInstance().getDataManager().getCacheManager().getConfig().getConfigModel() != null)
        {
            DialogHelper.showChangeCountryBottomSheet(getActivity(), getString(R.string.welcome_to_kfc), getString(R.string.now_you_can_order_in_the_following_countries_using_this_app_please_select_the_country_where_you_want_to_place_the_order),
                    getString(R.string.change_country), AppSession.getInstance().getDataManager().getCacheManager().getConfig().getConfigModel().getContrySpecificValidation(), hasCartItems, true, false, false, false, this::switchCountryIfValid);
        }
    }
    
    private void showPromiseDelivery(final Store store, final boolean showBanner)
    {
        // Runs only while home is the fragment in the container and delivery-promise settings are
        // enabled.
        if (getActivity() != null && getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment)
        {
            final DeliveryPromiseSettings settings = PrefManager.getInstance().getDeliveryPromiseSettings();
            if (settings != null && settings.getEnabled() != null && settings.getEnabled())
            {
                final String[] promiseDetails = DeliveryPromiseUtils.buildPromiseMessages(store, settings, false);
                // buildPromiseMessages must return exactly three non-blank strings: the promise
                // type, the message and the time.
                if (promiseDetails.length == 3 && !CartSpanUtils.isNullOrBlank(promiseDetails[0]) && !CartSpanUtils.isNullOrBlank(promiseDetails[1]) && !CartSpanUtils.isNullOrBlank(promiseDetails[2]))
                {
                    final String promiseType = promiseDetails[0];
                    if (showBanner)
                    {
                        showPromiseBanner(tvAdress, promiseType, promiseDetails[1], promiseDetails[2], HomeFragment.class.getSimpleName());
                    }
                }
            }
        }
    }
    
    public void showPromiseBanner(final View anchorView, final String promiseType, final String promiseMsg, final String time, final String clicked)
    {
        removePopup();
        if (popupView != null)
        {
            return;
        }
        // A NO_PROMISE type shows nothing. PROMISE strips the time placeholder and shows the time
        // separately; any other type fills the placeholder with the time and hides the time view.
        if (!AppConstants.PromiseDelivery.NO_PROMISE.name().equalsIgnoreCase(promiseType))
        {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.popup_30_min_delivery, frameLayout, false);
            View promiseLayout = popupView.findViewById(R.id.clDeliveryPromise);
            AppCompatImageView ivStopWatch = popupView.findViewById(R.id.ivStopWatch);
            TextView tvPromiseMessage = popupView.findViewById(R.id.tvPromiseMessage);
            AppCompatTextView tvPromiseTime = popupView.findViewById(R.id.tvPromiseTime);
            ImageView ivCross = popupView.findViewById(R.id.ivCross);
            String description = promiseMsg;
            if (promiseType.equalsIgnoreCase(AppConstants.PromiseDelivery.PROMISE.name()))
            {
                description = DeliveryPromiseUtils.stripEtaPlaceholder(promiseMsg);
                tvPromiseMessage.setText(description);
                tvPromiseTime.setText(DeliveryPromiseUtils.formatEtaTime(time));
                ivStopWatch.setVisibility(View.VISIBLE);
                promiseLayout.setBackgroundResource(R.drawable.bg_location_30_min_popup);
            }
            else
            {
                description = DeliveryPromiseUtils.fillEtaPlaceholder(description, time);
                tvPromiseMessage.setText(description);
                tvPromiseTime.setVisibility(View.GONE);
                ivStopWatch.setVisibility(View.GONE);
            }
            // The popup view is reported to both analytics trackers with the final text, after
            // placeholder handling.
            AnalyticsEvents.logThirtyMinPopupView("Popup view", description, AppUtils.getDeliveryAddressName(), clicked);
            AnalyticsTracker.instance.track30MinDeliveryPopup("Popup view", description, AppUtils.getDeliveryAddressName(), clicked);
            ivCross.setOnClickListener(this::onPopupClose);
            frameLayout.addView(popupView);
            // Positioning waits for a posted callback, so the anchor has been laid out and its
            // screen coordinates are valid.
            anchorView.post(() -> positionPopup(anchorView));
        }
    }
    
    public final void onPopupClose(final View view)
    {
        removePopup();
    }
    
    public void removePopup()
    {
        if (popupView != null)
        {
            frameLayout.removeView(popupView);
            popupView = null;
        }
    }
    
    public final void positionPopup(final View anchorView)
    {
        int[] location = new int[2];
        int[] rootLocation = new int[2];
        anchorView.getLocationOnScreen(location);
        rootContainer.getLocationOnScreen(rootLocation);
        // Place the popup just below the anchor, relative to the root container
        float x = location[0] - rootLocation[0];
        float y = location[1] - rootLocation[1] + anchorView.getHeight() + 30;
        popupView.setX(x);
        popupView.setY(y);
    }
    
    /**
     * It acts on whatever fragment fills the full-menu container: it refreshes a cart or starts a
     * checkout's order process. Any other fragment is left alone.
     */
    public final void openCart()
    {
        if (getActivity() != null)
        {
            final Fragment fragment = getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
            if (fragment instanceof CartFragment)
            {
                ((CartFragment) fragment).refreshCartData();
            }
            else if (fragment instanceof CheckOutFragment)
            {
                ((CheckOutFragment) fragment).startOrderProcess();
            }
        }
    }
    
    private void showFailurePopup(final String addressText, final FailureResponse failureResponse)
    {
        // The dialog needs a live activity, home in the container, non-blank address text, a
        // hidden promo and a failure. Otherwise nothing shows and the pending flag stays set.
        if (getActivity() != null && !getActivity().isFinishing())
        {
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment)
            {
                if (!CartSpanUtils.isNullOrBlank(addressText))
                {
                    if (this.clPromo.getVisibility() != View.VISIBLE)
                    {
                        if (failureResponse != null)
                        {
                            showFailureDialog(failureResponse);
                        }
                    }
                }
            }
        }
    }
    
    private void showFailureDialog(final FailureResponse failureResponse)
    {
        DialogHelper.showFailureResponseDialog(failureResponse, getActivity(), this::handleAttribute);
    }
    
    private void showLocationErrorPopup(final String address, final boolean isOutOfRange)
    {
        // Shown only while the no-internet panel is gone, home is in the container, the address is
        // non-blank and the promo is hidden. The pending flag is cleared only when it actually
        // shows.
        if (this.rlNoInternetError.getVisibility() == View.GONE)
        {
            if (getActivity().getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HomeFragment)
            {
                if (!CartSpanUtils.isNullOrBlank(address))
                {
                    if (this.clPromo.getVisibility() != View.VISIBLE)
                    {
                        this.hasPendingError = false;
                        DialogHelper.showLocationConfirmationSheet(getActivity(), new DialogHelper.ConfirmListener()
                        {
                            @Override
                            public void onNegativeBtnClick()
                            {
                                // The negative button sends the user to choose another address,
                                // and the positive one keeps the address and opens the menu.
                                HomeFragment.getHost(HomeFragment.this).openDeliveryAddress();
                            }
                            
                            @Override
                            public void onPositiveBtnClick()
                            {
                                HomeFragment.getHost(HomeFragment.this).openMenu();
                            }
                        }, address);
                    }
                }
            }
        }
    }
    
    private void handleDeepLink(final DeepLinkPickupData data)
    {
        // A link with a coupon shows the offer-applied dialog. If that dialog is already up, the
        // method returns before storing details or opening the cart.
        if (data != null && !CartSpanUtils.isNullOrBlank(data.getAutoApplyCoupon()))
        {
            if (deliveryPopupDialog != null && deliveryPopupDialog.isShowing())
            {
                return;
            }
            deliveryPopupDialog = null;
            deliveryPopupDialog = DialogHelper.showOfferAppliedDialog(getActivity());
        }
        if (data != null && !CartSpanUtils.isNullOrBlank(data.getExtraDetails()))
        {
            PrefManager.getInstance().setDeepLinkDetails(data.getExtraDetails());
        }
        openCart();
    }
    
    private void showDeepLinkStorePopup(final DeepLinkPickupData data, final Store pickupStore)
    {
        // Without popup content saved in PrefManager, the link goes straight on; otherwise one
        // popup at a time asks the user first.
        StoreQRPopupData popupData = PrefManager.getInstance().getStoreQrPopupData();
        if (popupData == null)
        {
            handleDeepLink(data);
        }
        else
        {
            if (qrPopupDialog != null)
            {
                return;
            }
            // Only one such popup at a time. Either button clears qrPopupDialog, and
            // dismissDialogs clears it with the view.
            qrPopupDialog = DialogHelper.showBeatTheQueueDialog(getActivity(), popupData, pickupStore, new DialogHelper.ConfirmListener()
            {
                @Override
                public void onNegativeBtnClick()
                {
                    setQrPopupDialog(HomeFragment.this, null);
                }
                
                @Override
                public void onPositiveBtnClick()
                {
                    setQrPopupDialog(HomeFragment.this, null);
                    continueDeepLink(HomeFragment.this, data);
                }
            });
        }
    }
    
    public static void handleQrStore(final HomeFragment fragment, final boolean isEmpty, final DeepLinkPickupData data, final Store store, final boolean isAttachedTOWindow)
    {
        fragment.handleQrStoreDelayed(isEmpty, data, store, isAttachedTOWindow);
    }
    
    public void applyBannerTheme(final Medium data)
    {
        // The theme changes only for a BaseActivity2 host and a medium with a non-empty colour
        // code; the "dark" theme flag is compared ignoring case.
        if (this.getActivity() != null && this.getActivity() instanceof BaseActivity2 && data != null && data.getBgColorCode() != null && !data.getBgColorCode().isEmpty())
        {
            ((BaseActivity2) getActivity()).setThemeColor(Color.parseColor(data.getBgColorCode()), data.getTheme().equalsIgnoreCase("dark"));
            collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.white, null));
        }
    }
    
    public static void continueDeepLink(final HomeFragment fragment, final DeepLinkPickupData data)
    {
        fragment.handleDeepLink(data);
    }
    
    private void handleDeepLinkPickup(final boolean isAttachedTOWindow, final boolean shouldClearStore)
    {
        // The link needs a country, store and type, and its country must match the current one
        // ignoring case; links for another country are dropped.
        if (deepLinkData != null && !CartSpanUtils.isNullOrBlank(deepLinkData.getCountryId()) && !CartSpanUtils.isNullOrBlank(deepLinkData.getStoreId()) && !CartSpanUtils.isNullOrBlank(deepLinkData.getType()) && deepLinkData.getCountryId()
                .equalsIgnoreCase(PrefManager.getInstance().getCountryOrDefault()))
        {
            // For QR links (isAttachedTOWindow true) the QR store feature must be switched on with
            // value 1.
            if (isAttachedTOWindow && PrefManager.getInstance().getEnableQrStore() != 1)
            {
                return;
            }
            homeViewModel.clearCache();
            loadDeepLinkPickup(shouldClearStore);
        }
        // First launch is marked done whether or not the pickup went ahead.
        PrefManager.getInstance().setFirstTimeLaunch(false);
    }
    
    public void handleLinkType(final boolean removeDeepLink)
    {
        // Link types with no case here (10, 17 and any unknown value such as -1) route nowhere,
        // but still reach the steps after the switch.
        switch (this.linkType)
        {
            case 1:
                this.homeHost.openCategoriesMenu();
                break;
            case 2:
                this.homeHost.openCategory(this.categoryId);
                break;
            case 3:
                this.homeHost.openCategoryProduct(this.categoryId, this.productId);
                break;
            case 4:
                this.homeHost.openCart();
                break;
            case 5:
                loadLinkedProduct();
                break;
            case 6:
                this.homeHost.openProductList();
                break;
            case 7:
                this.homeHost.openOrderSummary();
                break;
            case 8:
                this.homeHost.openOffers(true, 0.0f, 0);
                break;
            case 9:
            {
                if (this.homeHost != null)
                {
                    this.homeHost.clearPendingLink();
                }
                DialogHelper.showOfferAppliedDialog(getActivity());
                break;
            }
            case 11:
                this.openCartWithProduct();
                break;
            case 12:
                this.homeHost.openProductInCategory(this.categoryId, this.productId);
                break;
            case 13:
                // Link type 13 reads its pickup data from the "deepLinkData" argument and goes
                // through the QR checks.
                if (this.getArguments() != null && this.getArguments().containsKey("deepLinkData"))
                {
                    this.deepLinkData = (DeepLinkPickupData) this.getArguments().getParcelable("deepLinkData");
                    this.handleDeepLinkPickup(true, false);
                }
                break;
            case 14:
                // Link type 14 uses deepLinkData parsed from the intent and clears the current
                // store before loading.
                handleDeepLinkPickup(false, true);
                break;
            case 15:
                onDeliveryTypeSelected(tbDeliveryType.getSelectedTabPosition(), true);
                break;
            case 16:
                menuViewModel.getProductUpdates().observe(this.getViewLifecycleOwner(), event -> handleCartEvent(event));
                break;
            case 18:
            {
                if (this.homeHost != null)
                {
                    this.homeHost.clearPendingLink();
                }
                DialogHelper.showOfferAppliedDialog(getActivity());
                break;
            }
            default:
                break;
        }
        // When removeDeepLink is set, every link type except 14 finishes the host's deep-link flow
        // right after routing.
        if (linkType != 14 && removeDeepLink)
        {
            if (homeHost != null)
            {
                homeHost.finishDeepLinkFlow();
            }
        }
        PrefManager.getInstance().setFirstTimeLaunch(false);
    }
    
    /**
     * Lets the host hand a new link to a live fragment; routing runs at once and the host's
     * deep-link flow is finished.
     */
    public void setLinkParams(final int linkType, final int categoryId, final int productId)
    {
        this.linkType = linkType;
        this.categoryId = categoryId;
        this.productId = productId;
        handleLinkType(true);
    }
    
    private void showPopupDelayed(final boolean isVisiblePopup, final DeepLinkPickupData deepLinkData, final Store pickupStore)
    {
        // While a carhop sheet is showing, a second request is ignored.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
        {
            return;
        }
        new Handler().postDelayed(new Runnable()
        {
            public final void continueWithStore(final Store store, final boolean isVisible, final DeepLinkPickupData data, final String statementText)
            {
                // Confirming the sheet clears it, stores the entered text as the store's delivery
                // instructions, and continues with isAttachedToWindow true, so the store popup is
                // skipped.
                setBottomSheetDialog(HomeFragment.this, null);
                HomeFragment.this.showProgressDialog();
                store.setDeliveryInstructions(statementText);
                handleQrStore(HomeFragment.this, isVisible, data, store, true);
                // A non-blank submenu id is parsed as an integer and opens that category after the
                // store is handled.
                if (!CartSpanUtils.isNullOrBlank(data.getSubMenuId()))
                {
                    openCategoryFromLink(HomeFragment.this, Integer.parseInt(data.getSubMenuId()));
                }
            }
            
            @Override
            public void run()
            {
                // After 500 ms the sheet appears only if the fragment is still added and visible
                // and its activity is not finishing; the link's extra details prefill it.
                if (HomeFragment.this.getActivity() != null && !HomeFragment.this.getActivity().isFinishing() && HomeFragment.this.isAdded() && HomeFragment.this.isVisible())
                {
                    String instructions = deepLinkData == null ? "" : deepLinkData.getExtraDetails();
                    FragmentActivity activity = HomeFragment.this.getActivity();
                    setBottomSheetDialog(HomeFragment.this, DialogHelper.showCarhopBottomSheet(activity, pickupStore, instructions, statementText -> continueWithStore(pickupStore, isVisiblePopup, deepLinkData, statementText)));
                }
            }
        }, 500L);
    }
    
    public static void showStoreQrPopup(final HomeFragment homeFragment, final boolean isVisibile, final DeepLinkPickupData deepLinkData, final Store pickupStore)
    {
        homeFragment.showPopupDelayed(isVisibile, deepLinkData, pickupStore);
    }
    
    public static boolean isTabProgrammaticallySelected(final HomeFragment fragment)
    {
        return fragment.tabSelectedProgrammatically;
    }
    
    public static void setTabProgrammaticallySelected(final HomeFragment fragment, final boolean value)
    {
        fragment.tabSelectedProgrammatically = value;
    }
    
    public static long getLastTabClickTime(final HomeFragment fragment)
    {
        return fragment.lastTabSwitchTime;
    }
    
    public static void setLastTabClickTime(final HomeFragment fragment, final long time)
    {
        fragment.lastTabSwitchTime = time;
    }
    
    public static void onDeliveryTypeTabChosen(final HomeFragment fragment, final int index, final boolean isFromQR)
    {
        fragment.onDeliveryTypeSelected(index, isFromQR);
    }
    
    public static void loadTabImage(final HomeFragment fragment, final AppCompatImageView ivTabImage, final String image)
    {
        fragment.loadImage(ivTabImage, image);
    }
    
    public static LinearLayoutManager getLinearLayoutManager(final HomeFragment fragment)
    {
        return fragment.layoutManager;
    }
    
    public static void openCategoryFromLink(final HomeFragment fragment, final int categoryId)
    {
        fragment.openCategory(categoryId);
    }
    
    private void openCategory(final int categoryId)
    {
        this.homeHost.openCategory(categoryId);
    }
    
    public static StoreViewModel getAddressViewModel(final HomeFragment fragment)
    {
        return fragment.addressViewModel;
    }
    
    private void reorderById(final int orderType, final String orderId)
    {
        this.showProgressDialog();
        homeViewModel.reorder(orderId).observe(this.getViewLifecycleOwner(), event -> handleReorderEvent(orderType, event));
    }
    
    private void fetchReorderHistory(final int retryCount)
    {
        // Counts of 0 and 1 fetch, and 2 or more stop, so an empty active-order list triggers at
        // most two reorder lookups per observeOrders.
        if (retryCount < 2)
        {
            homeViewModel.getOrderHistory("reorder").observe(this.getViewLifecycleOwner(), result -> handleReorderHistory((com.sydevan.me.data.model.Result) result));
        }
    }
    
    public final void handleReorderHistory(final com.sydevan.me.data.model.Result result)
    {
        // The newest past order is used only when its menu config id equals the current one. An
        // order placed under another menu clears the reorder widget and the shortcut.
        if (result.isSuccessful() && result.getData() != null && ((OrderHistoryResponse) result.getData()).getOrderList().size() > 0)
        {
            final String menuConfigId = ((OrderHistoryList) ((OrderHistoryResponse) result.getData()).getOrderList().get(0)).getMenuConfigId();
            if (menuConfigId != null && menuConfigId.equals(homeViewModel.getMenuConfigId()))
            {
                latestOrder = (OrderHistoryList) ((OrderHistoryResponse) result.getData()).getOrderList().get(0);
                handlePendingReorder();
                handleOrderId(latestOrder.getId());
                // With reorder enabled, the order fills the store slot and the delivery slot is
                // cleared, so the home shows the reorder widget instead of delivery tracking.
                if (PrefManager.getInstance().getReorderEnabled() == 1)
                {
                    storeOrderList = latestOrder;
                    updateLastOrder(null);
                    updateOrderHistory(storeOrderList);
                }
            }
            else
            {
                storeOrderList = null;
                updateOrderHistory(null);
                removeReorderShortcut();
            }
        }
        else
        {
            storeOrderList = null;
            removeReorderShortcut();
        }
    }
    
    public final void handleOrderHistoryEvent(final Event event)
    {
        if (event != null && !event.isAlreadyHandled())
        {
            // Signed-in users with active orders get tracking. Guests and empty results fall to
            // the reorder path below.
            if (event.peekContent() != null
                    && ((com.sydevan.me.data.model.Result) event.peekContent()).getData() != null
                    && ((com.sydevan.me.data.model.Result) event.peekContent()).getData() != null
                    && ((List) ((com.sydevan.me.data.model.Result) event.peekContent()).getData()).size() > 0
                    && !homeViewModel.isGuest())
            {
                updateOrderHistory(null);
                final List data = (List) ((com.sydevan.me.data.model.Result) event.getData()).getData();
                if (data != null && !data.isEmpty())
                {
                    // Only the first active order can fill the delivery slot, and only when its
                    // type is DELIVERY.
                    final OrderHistoryList order = (OrderHistoryList) data.get(0);
                    final String orderType = order.getOrderType();
                    if (orderType != null && "DELIVERY".equalsIgnoreCase(orderType))
                    {
                        updateLastOrder(order);
                    }
                }
                removeReorderShortcut();
                showOrderTracking(data);
            }
            else
            {
                // With no active orders, tracking shows an empty list and, with reorder enabled,
                // past orders are looked up; each empty event raises the retry count.
                showOrderTracking(new ArrayList<>());
                event.getData();
                updateLastOrder(null);
                if (PrefManager.getInstance().getReorderEnabled() == 1)
                {
                    fetchReorderHistory(reorderRetryCount);
                    reorderRetryCount++;
                }
            }
        }
    }
    
    public final void handleReorderEvent(final int orderType, final Event event)
    {
        if (getActivity() != null && event != null && !event.isAlreadyHandled())
        {
            this.hideProgressDialog();
            com.sydevan.me.data.model.Result result = (com.sydevan.me.data.model.Result) event.getData();
            // A failed or empty reorder stops here, showing the server's message as a toast when
            // there is one.
            if (result == null || !result.isSuccessful() || result.getData() == null)
            {
                if (result != null && result.getFailureResponse() != null && !CartSpanUtils.isNullOrBlank(result.getFailureResponse().getMessage()))
                {
                    this.showShortToast(result.getFailureResponse().getMessage());
                }
                return;
            }
            ReorderResponse data = (ReorderResponse) result.getData();
            this.showProgressDialog();
            // The progress dialog shows again while the reorder cart is prepared, and
            // handleReorderConfirm hides it.
            homeViewModel.prepareReorderCart(data).observe(this.getViewLifecycleOwner(), status -> handleReorderConfirm(orderType, data, status));
        }
    }
    
    public final void handleReorderConfirm(final int orderType, final ReorderResponse data, final Integer status)
    {
        hideProgressDialog();
        if (status != null)
        {
            // Status 1, or order type 3, confirms the reorder. Status 2 with another type opens
            // payment for the order total. For example, type 1 with status 2 opens payment, while
            // type 3 with status 2 confirms.
            if (status != 1 && orderType != 3)
            {
                if (status == 2)
                {
                    homeHost.openPaymentForOrder(orderType, AppUtils.getTotalAmount(data.getAmounts()), "");
                }
            }
            else
            {
                homeHost.confirmReorder(orderType);
            }
        }
    }
    
    public void observePromo()
    {
        // Promo events decide when the app-update check starts: at once when there is no promo to
        // show, otherwise when the banner is hidden.
        this.homeViewModel.getMediumLiveData().observe(this.getViewLifecycleOwner(), event -> handlePromoEvent(event));
    }
    
    public void observeAppUpdate()
    {
        this.homeViewModel.getAppUpdateLiveData().observe(this.getViewLifecycleOwner(), event -> handleAppUpdateEvent(event));
    }
    
    public final void handleAppUpdateEvent(final Event event)
    {
        if (event != null && !event.isAlreadyHandled())
        {
            final String data = (String) event.getData();
            // Data "1" shows the update dialog with a live activity, and tracking records "Skip"
            // for "1" and "Normal" for anything else.
            if (data.equalsIgnoreCase("1") && getActivity() != null && !getActivity().isFinishing())
            {
                Logger.logInfo("HomeFragment", "checkForAppUpdate: Connected");
                DialogHelper.showUpdateDialog(getActivity(), 2);
            }
            homeViewModel.trackAppUpdate(data.equalsIgnoreCase("1") ? "Skip" : "Normal");
        }
    }
    
    public final void handlePromoEvent(final Event event)
    {
        if (event != null && !event.isAlreadyHandled())
        {
            // A promo shows only when the event carries a medium and the view model's 24-hour
            // banner check passes.
            if ((promoMedium = (Medium) event.getData()) != null && this.homeViewModel.isBannerTimePast24Hours())
            {
                clPromo.setVisibility(View.VISIBLE);
                String url;
                // A URL starting with "http" is used as is; any other value is a path under the
                // home image base.
                if (promoMedium.getMediaUrl().startsWith("http"))
                {
                    url = promoMedium.getMediaUrl();
                }
                else
                {
                    url = PrefManager.getInstance().getHomeImage() + promoMedium.getMediaUrl();
                }
                Glide.with(ivPromoBanner).load(url).listener(new PromoImageLoadListener(this)).into(ivPromoBanner);
                ivPromoBanner.setOnClickListener(this::onPromoBannerClick);
            }
            else
            {
                // Without a promo, the update check starts now, because hidePromoBanner will not
                // run to start it.
                this.observeAppUpdate();
            }
        }
        else
        {
            this.observeAppUpdate();
        }
    }
    
    public void hidePromoBanner()
    {
        this.clPromo.setVisibility(View.GONE);
        // A deferred failure shows the failure dialog with the header's address text; otherwise
        // the deferred location popup shows, and then the update check starts.
        if (hasPendingError)
        {
            if (failureResponse != null)
            {
                showFailurePopup(tvAdress.getText().toString(), failureResponse);
            }
            else
            {
                showLocationErrorPopup(tvAdress.getText().toString(), addressFallback);
            }
        }
        this.observeAppUpdate();
    }
    
    public boolean isServiceAvailable(final String type, final Services services)
    {
        // Each pickup type checks its own service flag, so a zero flag means unavailable.
        // DELIVERY, any other type and null services all count as available.
        if (services != null)
        {
            switch (type)
            {
                case "STORE":
                    return services.getTak() != 0;
                case "DRIVETHRU":
                    return services.getDriveThru() != 0;
                case "CARHOP":
                    return services.getCarHop() != 0;
                case "DINEIN":
                    return services.getDin() != 0;
                default:
                    break;
            }
        }
        return true;
    }
    
    /**
     * Returns the first subtype whose type matches ignoring case, or 0 when none does, so callers
     * fall back to the first tab.
     */
    public int getAddressSubTypeIndex(final String type)
    {
        if (this.addressSubTypes != null && this.addressSubTypes.size() > 0)
        {
            for (int i = 0; i < this.addressSubTypes.size(); i++)
            {
                if (this.addressSubTypes.get(i) != null && this.addressSubTypes.get(i).getType().equalsIgnoreCase(type))
                {
                    return i;
                }
            }
        }
        return 0;
    }
    
    /**
     * The contract the hosting activity must fulfil, checked in onAttach. Navigation goes through
     * these calls, and two of them have empty defaults a host may skip.
     */
    public interface HomeHost
    {
        void openScreenByLink(final String link);
        
        void updateMenuType(AppConstants.UpdateMenuType update, int categoryId, int itemId);
        
        void openProductInCategory(final int categoryId, final int productId);
        
        void openPaymentForOrder(final int orderType, final float amount, final String promoCode);
        
        void openMenuSelection();
        
        void openOrderDetail(final String orderId);
        
        void updateReorderShortcut(final String orderId);
        
        void openProductDetail(final boolean isForNutrition, final int productId, final int categoryId, final String type);
        
        void openUrl(final String phoneNumber);
        
        void openCategoryMenu(final boolean fromHome, final String category);
        
        void openOrderHistory();
        
        void openCarhopMenu(final boolean isFromQR);
        
        void openStoreSelection();
        
        void clearPendingLink();
        
        void openDriveThruMenu(final boolean isFromQR);
        
        void finishDeepLinkFlow();
        
        void openProductWithSource(final ProductEntry product, final String source);
        
        default void onMenuLoaded(boolean showMenu)
        {
        }
        
        void openCategoryProduct(final int categoryId, final int productId);
        
        void openDeliveryAddress();
        
        void openOrderSummary();
        
        void openStoreMenu(final boolean isFromQR);
        
        void openProductFromHome(final Product product, final String title);
        
        void openActionUrl(final String link);
        
        void openMenuForStore(final String storeId, final boolean isFromQR, boolean isPreSelected);
        
        void openMenu();
        
        void clearMenuState();
        
        void refreshMenuState();
        
        void openCheckoutFlow(final String orderId, final boolean removeAll, final String promoCode);
        
        void openVideo(final String videoUrl);
        
        void openUrlLink(final String url);
        
        void getLoyaltyClientId(String clientId);
        
        void openCategoriesMenu();
        
        void openScreenByName(String screenName);
        
        void openOrderStatus(final OrderHistoryList order, final OrderHistoryList.OrderStatus status);
        
        void openCart();
        
        void openDineInMenu(final boolean isFromQR);
        
        void applyCoupon(final String couponCode);
        
        default void onHostReady()
        {
        }
        
        void openProductList();
        
        void openPrivacyPolicy();
        
        void openPrivacyPolicyWalla();
        
        void openTermCondition();
        
        void openTermConditionWalla();
        
        void openCategory(int categoryId);
        
        void openStoreById(final String storeId);
        
        void openMenuById(final String menuId);
        
        void termsConditionClicked();
        
        void confirmReorder(final int orderType);
        
        void openCheckoutWithCoupon(final int orderType, final String couponCode, final boolean isFromCart, final String source);
        
        void openSearchScreen(Boolean zylaEnable);
        
        void openLoyaltyLink(final String link, final String title);
        
        void openOffers(boolean showArrow, float imageHeightPercentage, int closeButtonMargin);
        
        void openPickupStore(final boolean isFromQR);
        
        void openMenuScreen();
        
        void openDeliveryScreen();
    }
}
