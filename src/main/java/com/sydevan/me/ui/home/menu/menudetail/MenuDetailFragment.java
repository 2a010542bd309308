/*
 * Shows one product's bundle options as a vertical list with one tab per option, and keeps the tab
 * strip and the scroll position in step. Data comes from an activity-scoped MenuViewModel: each
 * cart update runs bindProduct, which stores the product, add-ons and saved cart item, then
 * rebuilds the working option copies and the adapter, and builds the tabs the first time. Tapping
 * a tab smooth-scrolls the list, and scrolling the list reselects the tab; tabClickInProgress and
 * listener removal keep the two from triggering each other. Add to cart builds cartItem and
 * returns through the host.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.util.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.core.main.shared.common.inappui.AddOnItem;
import app.shared.Logger;
import app.core.module.shared.common.inappui.CartItemUpdate;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class MenuDetailFragment extends MenuBaseFragment implements TabLayout.OnTabSelectedListener, MenuDetailAdapter.MenuDetailAdapterMarker {

    public TabLayout customizationTabLayout;
    public RecyclerView rvMenuDetail;

    public MenuDetailHost host;
    public MenuDetailAdapter adapter;
    public CartItemWrapper cartItem;
    public LinearLayoutManager layoutManager;
    public List<BundleProductOptions> selectedOptions = new ArrayList<>();
    public ProductDbDto product;

    public TabLayout.OnTabSelectedListener tabListener;
    public RecyclerView.SmoothScroller smoothScroller;

    /**
     * Set by a tab tap and cleared when the list goes idle; while it is true, onScrolled leaves
     * the selected tab alone.
     */
    public boolean tabClickInProgress = false;
    public int currentIndex;
    public float finalPrice;
    /**
     * Read once from the "mode" argument in onCreate; it stays false when the fragment has no
     * arguments.
     */
    public boolean editMode;
    /**
     * Holds the customization delivered by the last update; cartItem is the working copy built
     * from it only when add to cart is pressed.
     */
    public CartItemWrapper savedCartItem;
    public List<AddOnItem> customizations;
    public MenuViewModel menuViewModel;

    public interface MenuDetailHost extends BaseHost {
    }

    //region Lifecycle Fragment

    @Override
    public int getCustomizationLayoutRes() {
        return R.layout.fragment_menu_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement MenuDetailHost; otherwise attaching fails with an
        // IllegalStateException whose message comes from ThemeResources.
        if (context instanceof MenuDetailHost) {
            host = (MenuDetailHost) context;
        } else {
            throw new IllegalStateException(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        customizationTabLayout = view.findViewById(R.id.tb_customization);
        rvMenuDetail = view.findViewById(R.id.rv_menu_detail);

        // The two views are assigned before the base call, so both fields are already set while it
        // runs.
        super.onViewCreated(view, savedInstanceState);

        setTabLayout(customizationTabLayout);
        // The translucent status flag set here is cleared again in onDestroyView.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initViewModel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            editMode = getArguments().getBoolean("mode");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    //endregion

    //region Private methods

    private void initViewModel() {
        MenuViewModelFactory factory = new MenuViewModelFactory(
                new MenuRepository(AppSession.getInstance()));
        // Scoped to the activity, so fragments of the same activity share this view model
        // instance; it runs after the views are found because the scroll listener and observer use
        // rvMenuDetail.
        menuViewModel =
                new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);
        setupScrollListener();
        observeViewModel();
    }

    private void setupScrollListener() {
        rvMenuDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && tabClickInProgress) {
                    tabClickInProgress = false;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!tabClickInProgress) {
                    // At the bottom, the first visible row may not be the last option, so the last
                    // tab is forced; otherwise the tab index is the first visible adapter
                    // position, since tabs and rows are built from the same option list.
                    if (!recyclerView.canScrollVertically(1)) {
                        // user reached end of list
                        selectTab(customizationTabLayout.getTabCount() - 1);
                    } else {
                        selectTab(layoutManager.findFirstVisibleItemPosition());
                    }
                }
            }
        });
    }

    private void smoothScrollToPosition(int position) {
        // Needs setupAdapter to have created smoothScroller and layoutManager, so no tab scroll
        // can work before the first bind.
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    private void selectTab(int position) {
        if (customizationTabLayout.getSelectedTabPosition() != position) {
            // The listener is removed around the selection, so a tab chosen by scrolling does not
            // call onTabSelected and start another smooth scroll.
            customizationTabLayout.removeOnTabSelectedListener(tabListener);
            customizationTabLayout.selectTab(customizationTabLayout.getTabAt(position));
            customizationTabLayout.addOnTabSelectedListener(tabListener);
        }
    }

    // This method observes the ViewModel for any updates to the cart
    private void observeViewModel() {
        // Bound to the view lifecycle, so updates stop after onDestroyView; every update rebinds
        // the whole product.
        menuViewModel.getCartUpdates().observe(getViewLifecycleOwner(), cartItemPair -> {
            bindProduct(cartItemPair);
        });
    }

    private void prepareCartItem() {
        // An existing cartItem is reused. A missing one is cloned from savedCartItem, or, if the
        // clone fails, becomes a new wrapper holding the same inner cart item. With neither
        // present, a fresh wrapper is made. product must already be bound, or the product id step
        // fails.
        if (cartItem == null && savedCartItem != null) {
            try {
                cartItem = savedCartItem.clone();
            } catch (CloneNotSupportedException e) {
                AppUtils.logException(e);
                cartItem = new CartItemWrapper();
                cartItem.setCartItem(savedCartItem.getCartItem());
            }
        } else if (cartItem == null && savedCartItem == null) {
            cartItem = new CartItemWrapper();
        }
        cartItem.setProductId(product.getId());

        if (selectedOptions != null) {
            cartItem.getCustomization().setBundleProductOptions(selectedOptions);
        }
    }

    public final void cloneBundleOptions(List<BundleProductOptions> originalOptions) {
        // Appends to selectedOptions; an option whose clone throws is logged and skipped, so the
        // list can end up shorter than originalOptions.
        for (BundleProductOptions option : originalOptions) {
            try {
                selectedOptions.add((BundleProductOptions) option.clone());
            } catch (CloneNotSupportedException e) {
                Logger.error("MenuDetailFragment", "clonedBundleProductOptions: ", e);
            }
        }
    }

    public final AddOnItem findTabById(int index) {
        // Linear search on id that returns null when nothing matches; it needs customizations to
        // have been set by bindProduct.
        for (AddOnItem tab : customizations) {
            if (tab.getId() == index)
                return tab;
        }
        return null;
    }





    public final void bindProduct(CartItemUpdate cartItemData) {
        this.product = cartItemData.getProduct();
        this.customizations = cartItemData.getAddOns();
        this.savedCartItem = cartItemData.getCustomization();
        this.currentIndex = cartItemData.getIndex();
        // The fields are assigned first because populateProduct reads product and savedCartItem.
        populateProduct(cartItemData.isExternal());
    }

    public final void populateProduct(boolean isExternal) {
        finalPrice = product.getFinalPrice();

        setTitle(product.getName());
        loadItemImage(product.getImage());
        // Options come from the product defaults when the update is external or nothing was saved,
        // and from the saved customization otherwise; for example, isExternal false with a saved
        // item shows the saved options.
        List<BundleProductOptions> bundleProductOptions = (isExternal || savedCartItem == null) ? product.getBundleProductOptions() : savedCartItem.getCustomization().getBundleProductOptions();
        // A new list replaces the old one, so clones from an earlier update are not carried over.
        selectedOptions = new ArrayList<>();
        cloneBundleOptions(bundleProductOptions);
        List<BundleProductOptions> bundleProductOptions1 = (isExternal || savedCartItem == null) ? product.getBundleProductOptions() : savedCartItem.getCustomization().getBundleProductOptions();
        setupAdapter(bundleProductOptions1, selectedOptions);
        List<BundleProductOptions> bundleProductOptions2 = (isExternal || savedCartItem == null) ? product.getBundleProductOptions() : savedCartItem.getCustomization().getBundleProductOptions();
        setupTabs(bundleProductOptions2);
    }

    public final void setupAdapter(List<BundleProductOptions> bundleProductOptions, List<BundleProductOptions> selectedOptions) {
        adapter = new MenuDetailAdapter(
                bundleProductOptions, selectedOptions,
                this, this, this);

        // Each bind makes a new layout manager and scroller, which replace those used by
        // smoothScrollToPosition.
        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(adapter);

        smoothScroller = new LinearSmoothScroller(getActivity()) {
            // -1 snaps the target item to the start
            @Override public int getVerticalSnapPreference() {
                return -1;
            }
        };
    }

    public final void setupTabs(List<BundleProductOptions> bundleProductOptions) {
        tabListener = this;
        // Tabs are built only while the layout is empty, so later updates keep the titles from the
        // first bind.
        if (customizationTabLayout.getTabCount() == 0)
            for (int i = 0; i < bundleProductOptions.size(); i++) {
                TabLayout.Tab tabLayoutItem = customizationTabLayout.newTab();
                tabLayoutItem.setText(bundleProductOptions.get(i).getTitle());
                customizationTabLayout.addTab(tabLayoutItem);
                customizationTabLayout.addOnTabSelectedListener(tabListener);
            }
    }


    //endregion

    //region TabLayout.OnTabSelectedListener

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Raised before scrolling so the scroll callbacks this triggers do not move the selection;
        // for example, tapping tab 3 scrolls row 3 to the top while onScrolled ignores rows 0 to 2
        // passing by.
        tabClickInProgress = true;
        smoothScrollToPosition(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // No action required
    }
    //endregion

    @SuppressWarnings("unused")
    @OnClick({R.id.tv_add_to_cart})
    public void onViewClicked(View view) {
        // Both branches build cartItem through prepareCartItem before leaving through host.onBack;
        // edit mode also looks up the add-on whose id equals currentIndex.
        if (view.getId() == R.id.tv_add_to_cart) {
            if (editMode) {
                prepareCartItem();
                findTabById(currentIndex);
            } else {
                prepareCartItem();
            }
            host.onBack();
        }
    }


}
