/*
 * Shows a row of order-mode tabs above a container that holds the subclass's own layout, and
 * reports the user's tab choice to the subclass. populateTabs flattens the sub-types of every
 * address-type config from homeViewModel, keeps the visible ones, sorts them and adds one custom
 * tab per sub-type, so addressSubTypes and tab positions share indices. The selection listener
 * restyles the tab, logs the switch, updates titleViewModel and calls onDeliveryTypeSelected,
 * unless isInitialTabSelection marks the selection as made in code. onViewCreated must create the
 * view models and attach the listener before the first populateTabs, and a true value from
 * titleViewModel's loading data rebuilds the tabs.
 */
package com.sydevan.me.ui.home.location;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.CartSpanUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AddressSelectionListener;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseActivity2;
import app.shared.BaseFragment;
import app.shared.ColorResolver;
import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.RequestBuilder;
import t.tc.mtm.slky.cegcp.inappui.HomePresenter;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import app.shared.core.common.internal.inappui.InfoDialog;
import app.client.shared.core.common.inappui.StoreViewModel;
import t.tc.mtm.slky.cegcp.inappui.OrderModeDialog;
import app.shared.StoreMapFragment;
import t.tc.mtm.slky.cegcp.inappui.SessionViewModelFactory;
import app.shared.StoreOrderUtils;
import t.tc.mtm.slky.cegcp.inappui.TabLayoutHelper;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Subclasses supply the layout to inflate, the currently selected delivery type and the reaction
 * to a user's tab choice.
 */
public abstract class LocationBaseFragment extends BaseFragment {
    @BindView(R.id.ll_location_container)
    LinearLayout llLocationContainer;

    @BindView(R.id.tb_delivery_type)
    TabLayout tbDeliveryType;

    /**
     * Visible sub-types in sorted order, indexed by tab position; the listener and both style
     * methods read it with tab.getPosition(). It is null until populateTabs first runs.
     */
    public ArrayList<AddressSubType> addressSubTypes;

    /**
     * Localized name of the last enabled tab selected; it is the "from" value in the switch event,
     * so it is null on the first logged switch.
     */
    public String selectedTabName;

    public HomeViewModel homeViewModel;

    // Set while a tab is selected programmatically, so that the selection is not reported as a user choice.
    public boolean isInitialTabSelection;

    /**
     * Receives the selected tab's localized name through setCountryName, and its loading data
     * triggers a tab rebuild.
     */
    public StoreViewModel titleViewModel;

    /**
     * One touch listener is built here and shared by every disabled tab.
     */
    public LocationBaseFragment() {
        this.disabledTabTouchListener = (v, event) -> onDisabledTabTouch(v, event);
        this.clickType = AppConstants.ClickType.DEFAULT;
    }

    /**
     * A null or empty action shows nothing; the dialog cannot be cancelled by back or an outside
     * tap.
     */
    public void showInfoDialog(String action) {
        if (TextUtils.isEmpty(action))
            return;
        DialogFragment dialog = InfoDialog.Companion.newInstance(action);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), InfoDialog.class.getSimpleName());
    }

    public abstract String getSelectedType();

    public abstract void onDeliveryTypeSelected(String paramString);

    private void clearLocationContainer() {
        // Removes views left by an earlier inflation so layouts do not stack up.
        if (this.llLocationContainer.getChildCount() >= 1) {
            this.llLocationContainer.removeAllViews();
        }
    }

    private void inflateLocationView() {
        // -1 means the subclass has no layout, and the container is left untouched. The view is
        // inflated without a parent and added with -1 by -1 (match parent) params; if no inflater
        // is returned, nothing is added.
        if (getLayoutResId() != -1) {
            clearLocationContainer();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
            if (inflater != null) {
                View view = inflater.inflate(getLayoutResId(), null);
                this.llLocationContainer.addView(view, params);
            }
        }
    }

    /**
     * Return -1 to skip inflating a layout into the container.
     */
    public abstract int getLayoutResId();

    public void onLocationRefresh() {}

    /**
     * The city's stores that serve the order mode (1 pickup, 2 carhop, 3 drive-thru, 5 dine-in),
     * in a new ArrayList of Object for the store drop-down.
     */
    public ArrayList<Object> getPickupStores(PickupLocation pickupStore, int orderMode) {
        // Stores keep their original order; the list is empty when no store serves the mode.
        ArrayList<Object> stores = new ArrayList<>();
        for (Store store : pickupStore.getStores()) {
            if (StoreOrderUtils.Companion.hasServiceForMode(store, orderMode)) {
                stores.add(store);
            }
        }
        return stores;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a BaseActivity2 host registers the device token, using the region saved in
        // preferences.
        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity())
                    .registerDeviceToken(PrefManager.getInstance().getRegion());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_location, container, false);
        // Looked up by hand because inflateLocationView runs before ButterKnife.bind and needs the
        // container; bind then sets both bound fields again.
        this.llLocationContainer = view.findViewById(R.id.ll_location_container);
        // The root consumes every touch that reaches it, so touches do not fall through to views
        // beneath this fragment.
        view.setOnTouchListener((v, event) -> consumeTouch(v, event));
        inflateLocationView();
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Repeats the onCreate registration with the region current at destroy time.
        if (getActivity() instanceof BaseActivity2) {
            ((BaseActivity2) getActivity())
                    .registerDeviceToken(PrefManager.getInstance().getRegion());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears any flag left from an earlier view before tabs are built again.
        this.isInitialTabSelection = false;
        // The order matters. populateTabs reads homeViewModel, and the listener must be
        // attached before tabs are selected in code.
        initViewModels();
        setupTabSelectionListener();
        populateTabs();
    }

    /**
     * The given fragment is always tagged with StoreMapFragment's simple name, whatever its
     * actual class.
     */
    public void replaceChildFragment(int homeContainer, BaseFragment entryPointFragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Both the tag and the back stack entry use StoreMapFragment's name, so Back pops this
        // replacement.
        transaction.replace(homeContainer, entryPointFragment, StoreMapFragment.class.getSimpleName());
        transaction.addToBackStack(StoreMapFragment.class.getSimpleName());
        transaction.commit();
    }

    public StoreMapFragment buildFragment(int tab, int screenType, int defaultLatLng, String region) {
        return StoreMapFragment.Companion.newInstance(tab, screenType, defaultLatLng, region);
    }

    public void initViewModels() {
        // homeViewModel is scoped to this fragment and built by a factory around a presenter on
        // the shared AppSession.
        SessionViewModelFactory factory = new SessionViewModelFactory(new HomePresenter(AppSession.getInstance()));
        this.homeViewModel = new ViewModelProvider(this, factory).get(HomeViewModel.class);
        this.titleViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
                .get(StoreViewModel.class);
        // The observer follows this fragment's lifecycle; only a true value leads to a rebuild,
        // through onReloadRequested.
        this.titleViewModel.getLoadingLiveData().observe(this, isLoadingData -> onReloadRequested(isLoadingData));
    }

    public void showOrderModeDialog(int mode, AddressSelectionListener listener, Boolean firstOption,
            Boolean secondOption, Boolean thirdOption, Boolean fourthOption) {
        // The mode, the four option flags and the listener go straight to the dialog, which cannot
        // be cancelled.
        DialogFragment dialog = OrderModeDialog.Companion.newInstance(mode, firstOption, secondOption, thirdOption,
                fourthOption, listener);
        dialog.setCancelable(false);
        dialog.show(getChildFragmentManager(), OrderModeDialog.class.getSimpleName());
    }

    public final void onReloadRequested(Boolean isReloadNeeded) {
        // Null and false are ignored.
        if (isReloadNeeded != null && isReloadNeeded.booleanValue())
            populateTabs();
    }

    public void setupTabSelectionListener() {
        this.tbDeliveryType.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                // Disabled tabs, and a selection fired while no sub-types are loaded, are ignored
                // entirely: no restyle, log, title change or callback.
                if (view != null && LocationBaseFragment.this.addressSubTypes != null && LocationBaseFragment.this.addressSubTypes
                        .size() > 0 && LocationBaseFragment.this.addressSubTypes
                        .get(tab.getPosition()).isEnable()) {
                    TextView tabTitle = view.findViewById(R.id.tv_tab_text);
                    AppCompatImageView tabImage = view.findViewById(R.id.iv_tab_image);
                    View tabIndicator = view.findViewById(R.id.tab_indicator);
                    tabImage.setBackground(ContextCompat.getDrawable(LocationBaseFragment.this.tbDeliveryType.getContext(), R.drawable.location_tab_selected_stroke));
                    tabTitle.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
                    tabTitle.setCompoundDrawablePadding(0);
                    if (tabIndicator != null) {
                        tabIndicator.setVisibility(View.VISIBLE);
                    }
                    if (LocationBaseFragment.this.titleViewModel != null) {
                        // Only user choices are logged, with the previous and the new localized
                        // name.
                        if (!LocationBaseFragment.this.isInitialTabSelection) {
                            AnalyticsEvents.logOrderModeSwitch(LocationBaseFragment.this.selectedTabName, LocationBaseFragment.this.addressSubTypes
                                    .get(tab.getPosition()).getLocalizedName());
                        }
                        LocationBaseFragment.this.selectedTabName = LocationBaseFragment.this.addressSubTypes
                                .get(tab.getPosition()).getLocalizedName();
                        LocationBaseFragment.this.titleViewModel
                                .setCountryName(LocationBaseFragment.this.addressSubTypes
                                        .get(tab.getPosition()).getLocalizedName());
                    }
                    if (!CartSpanUtils.isNullOrBlank(LocationBaseFragment.this.addressSubTypes
                            .get(tab.getPosition()).getImage())) {
                        LocationBaseFragment.this.loadImage(tabImage, LocationBaseFragment.this.addressSubTypes
                                .get(tab.getPosition()).getImage());
                    }
                    // With the flag set, the selection is not reported and the flag is cleared, so
                    // exactly one code-driven selection is silenced. Example: populateTabs sets
                    // the flag for enabled "pickup", selectTab runs this listener, which clears
                    // the flag without calling onDeliveryTypeSelected.
                    if (!LocationBaseFragment.this.isInitialTabSelection &&
                            LocationBaseFragment.this.addressSubTypes != null && LocationBaseFragment.this.addressSubTypes
                            .size() > 0 && LocationBaseFragment.this.addressSubTypes
                            .get(tab.getPosition()).isEnable()) {
                        LocationBaseFragment.this.onDeliveryTypeSelected(LocationBaseFragment.this.addressSubTypes.get(tab
                                .getPosition()).getType());
                    } else {
                        LocationBaseFragment.this.isInitialTabSelection = false;
                    }

                    tabTitle.setTypeface(ResourcesCompat.getFont(App.getContext(), com.solmeno.R.font.rubik_medium));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Restores the unselected look and the normal image; unlike selection, this has no
                // enabled check.
                View view = tab.getCustomView();
                if (view != null) {
                    AppCompatTextView tabTitle = view.findViewById(R.id.tv_tab_text);
                    AppCompatImageView tabImage = view.findViewById(R.id.iv_tab_image);
                    View tabIndicator = view.findViewById(R.id.tab_indicator);
                    tabImage.setBackground(ContextCompat.getDrawable(LocationBaseFragment.this.tbDeliveryType.getContext(), R.drawable.shape_location_tab_icon));
                    tabTitle.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorTabTextUnselected));
                    tabTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    if (tabIndicator != null) {
                        tabIndicator.setVisibility(View.INVISIBLE);
                    }
                    if (!CartSpanUtils.isNullOrBlank(LocationBaseFragment.this.addressSubTypes
                            .get(tab.getPosition()).getImage())) {
                        LocationBaseFragment.this.loadImage(tabImage, LocationBaseFragment.this.addressSubTypes
                                .get(tab.getPosition()).getImage());
                    }
                    tabTitle.setTypeface(ResourcesCompat.getFont(App.getContext(), com.solmeno.R.font.rubik_medium));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Swallows touches on disabled tabs; set in the constructor.
     */
    public final View.OnTouchListener disabledTabTouchListener;

    public void refreshTabs() {
        populateTabs();
    }

    public void populateTabs() {
        this.tbDeliveryType.removeAllTabs();
        // A null or empty config list leaves the bar with no tabs and addressSubTypes empty.
        List<AddressTypeConfig> addressConfigs = this.homeViewModel.getAddressTypes();
        List<AddressSubType> addressSubTypeList = new ArrayList<>();
        this.addressSubTypes = new ArrayList<>();
        if (addressConfigs != null && addressConfigs.size() > 0) {

            int i = 0;
            // Sub-types are flattened in config order; configs with a null or empty sub-type list
            // add nothing.
            for (; i < addressConfigs.size(); i++) {
                if (addressConfigs.get(i).getSubType() != null && addressConfigs
                        .get(i).getSubType().size() > 0) {
                    addressSubTypeList.addAll(addressConfigs.get(i).getSubType());
                }
            }
            for (AddressSubType addressSubType : addressSubTypeList) {
                if (addressSubType.isVisible()) {
                    this.addressSubTypes.add(addressSubType);
                }
            }
            if (this.addressSubTypes.size() > 0) {
                // Uses AddressSubType's natural ordering, which fixes the tab order and the
                // indices used later.
                Collections.sort(this.addressSubTypes);
                ArrayList<AddressSubType> tab = new ArrayList<>();
                for (int j = 0; j < this.addressSubTypes.size(); j++) {
                    // Sub-types that report not visible here get no tab; they are collected and
                    // removed after the loop so indices keep matching tab positions.
                    if (this.addressSubTypes.get(j).isVisible()) {
                        TabLayout.Tab tabItem = this.tbDeliveryType.newTab();
                        tabItem.setCustomView(R.layout.layout_custom_view_location);
                        View customView = tabItem.getCustomView();
                        if (customView != null) {
                            TextView mTitleTV = (AppCompatTextView) customView.findViewById(R.id.tv_tab_text);
                            AppCompatImageView mTitleIV = customView.findViewById(R.id.iv_tab_image);
                            mTitleTV.setText(this.addressSubTypes.get(j).getLocalizedName());
                            loadImage(mTitleIV, this.addressSubTypes.get(j).getImage());
                            // Appended without selecting it; the matching tab is selected
                            // explicitly below.
                            this.tbDeliveryType.addTab(tabItem, this.tbDeliveryType.getTabCount(), false);
                            if (!this.addressSubTypes.get(j).isEnable()) {
                                // Disabled tabs are dimmed to half opacity and get the touch
                                // swallower, so users cannot select them.
                                tabItem.getCustomView().setAlpha(0.5F);
                                tabItem.getCustomView().setOnTouchListener(this.disabledTabTouchListener);
                            }
                            // Matching against the subclass's selected type ignores case. The flag
                            // is set before selecting an enabled tab so the listener neither logs
                            // nor notifies for this selection; the listener skips disabled tabs.
                            if (this.addressSubTypes.get(j).getType().equalsIgnoreCase(getSelectedType())) {
                                // For a disabled match the flag stays false, since the listener
                                // skips disabled tabs and would never clear it.
                                this.isInitialTabSelection = this.addressSubTypes.get(j).isEnable();
                                // Styled here as well because the listener restyles only enabled
                                // tabs, so a disabled match gets its selected look only from this
                                // call.
                                styleSelectedTab(customView, tabItem);
                                this.tbDeliveryType.selectTab(tabItem);
                                // A second call on the tab is posted to run 100 ms later, unless the tabs were rebuilt
                                // meanwhile (TabLayout reuses a removed tab for a new one: it would select another mode).
                                customView.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (tabItem.getCustomView() == customView) tabItem.select();
                                    }
                                }, 100L);
                            } else {
                                // The tab is already in the bar, so its position indexes
                                // addressSubTypes.
                                styleUnselectedTab(customView, tabItem);
                            }
                        }
                    } else {
                        tab.add(this.addressSubTypes.get(j));
                    }
                }
                // Drops the sub-types that got no tab.
                this.addressSubTypes.removeAll(tab);
                // Shared tab bar styling is applied once every tab exists.
                TabLayoutHelper.applyTabBarStyle(this.tbDeliveryType, 1);
            }
        }
    }

    /**
     * The tab must already be added, because its position indexes addressSubTypes; a blank image
     * path keeps the current image.
     */
    public final void styleUnselectedTab(View customView, TabLayout.Tab tabItem) {
        AppCompatTextView mTitleTV = customView.findViewById(R.id.tv_tab_text);
        AppCompatImageView mTitleIV = customView.findViewById(R.id.iv_tab_image);
        View tabIndicator = customView.findViewById(R.id.tab_indicator);
        mTitleIV.setBackground(ContextCompat.getDrawable(this.tbDeliveryType.getContext(), R.drawable.shape_location_tab_icon));
        mTitleTV.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.colorTabTextUnselected));
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        if (tabIndicator != null) {
            tabIndicator.setVisibility(View.INVISIBLE);
        }
        if (!CartSpanUtils.isNullOrBlank(this.addressSubTypes
                .get(tabItem.getPosition()).getImage())) {
            loadImage(mTitleIV, this.addressSubTypes
                    .get(tabItem.getPosition()).getImage());
        }
        mTitleTV.setTypeface(ResourcesCompat.getFont(App.getContext(), com.solmeno.R.font.rubik_medium));
    }

    /**
     * Unlike the listener, the alternate image is loaded here and the title view model is updated
     * even for a disabled tab; for an enabled tab the listener runs next and loads the normal
     * image into the same view.
     */
    public final void styleSelectedTab(View customView, TabLayout.Tab tabItem) {
        TextView mTitleTV = (AppCompatTextView) customView.findViewById(R.id.tv_tab_text);
        AppCompatImageView mTitleIV = customView.findViewById(R.id.iv_tab_image);
        View tabIndicator = customView.findViewById(R.id.tab_indicator);
        mTitleIV.setBackground(ContextCompat.getDrawable(this.tbDeliveryType.getContext(), R.drawable.location_tab_selected_stroke));
        mTitleTV.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
        mTitleTV.setCompoundDrawablePadding(0);
        if (tabIndicator != null) {
            tabIndicator.setVisibility(View.VISIBLE);
        }
        mTitleTV.setTypeface(ResourcesCompat.getFont(App.getContext(), com.solmeno.R.font.rubik_medium));
        if (this.titleViewModel != null) {
            this.titleViewModel
                    .setCountryName(this.addressSubTypes
                            .get(tabItem.getPosition()).getLocalizedName());
        }
        if (!CartSpanUtils.isNullOrBlank(this.addressSubTypes
                .get(tabItem.getPosition()).getImageAlt())) {
            loadImage(mTitleIV, this.addressSubTypes
                    .get(tabItem.getPosition()).getImageAlt());
        }
    }

    // Disabled tabs swallow every touch and show a toast when the finger is lifted.
    private boolean onDisabledTabTouch(View v, MotionEvent event) {
        // Returning true consumes the whole gesture, so the tab
        // is never selected.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Showing the toast only on ACTION_UP gives one toast per tap rather than one per
            // touch event.
            showShortToast(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_this_feature_is_not_available));
        }
        return true;
    }

    private void loadImage(AppCompatImageView ivImage, String imageUrl) {
        // Without an activity no image request is started. The URL is the home-image prefix from
        // preferences followed by the sub-type's path, with a placeholder shown until it loads.
        if (getActivity() == null) {
            return;
        }
        ((RequestBuilder) Glide.with(this)
                .load(PrefManager.getInstance().getHomeImage() + imageUrl)
                .placeholder(R.drawable.placeholder_bg))
                .into(ivImage);
    }

    /**
     * Always consumes the touch; used by the root view in onCreateView.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public ReviewCartDialog reviewCartDialog;

    /**
     * Starts as DEFAULT, set in the constructor.
     */
    public AppConstants.ClickType clickType;
}
