/*
 * Lets the user choose a product's options on one screen, then adds the result to the cart or
 * rewrites an existing cart line. onCreate reads the launch arguments, and onViewCreated binds the
 * views, registers the activity-scoped view model observers, and builds the adapter and the scroll
 * listeners. Each CartItemUpdate from the view model sets the product and requests its upgrades;
 * that result decides the upgrade header and loads the option rows. A TabLayout mirrors the list
 * rows: a tab click smooth-scrolls the list, while scroll, touch, layout and app-bar callbacks are
 * merged through a main-looper handler into a tab sync that does not re-fire the tab listener.
 * Adapter callbacks record the sku, option rows and add-on flag, and the Add click folds them into
 * a CartItemWrapper by product type before calling addOrUpdateCartItem.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import androidx.core.content.ContextCompat;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.MenuBaseFragment;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.google.android.material.tabs.TabLayout;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import app.core.module.shared.common.inappui.CartItemUpdate;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.common.module.shared.core.support.BaseActivity;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.CartItemEntry;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import t.tc.mtm.slky.cegcp.inappui.UpdateCustomisationBottomSheetFragment;

public class CustomizeItemsFragmentMenu extends MenuBaseFragment
        implements TabLayout.OnTabSelectedListener, CustomizationAdapter.CustomizationCallbacks {

    /**
     * Writes only the two flags. listName, product_id, category_id, screen and CART_TABLE stay
     * absent, so onCreate leaves those fields at their defaults (null, 0, false and null).
     */
    public static CustomizeItemsFragmentMenu newInstance(boolean updateMode, boolean scrollToAddon) {
        Bundle b = new Bundle();
        b.putBoolean("mode", updateMode);
        b.putBoolean("scroll_to_addon", scrollToAddon);
        CustomizeItemsFragmentMenu f = new CustomizeItemsFragmentMenu();
        f.setArguments(b);
        return f;
    }

    /**
     * Same bundle as newInstance plus the "listName" string, which onCreate reads back into
     * listName.
     */
    public static CustomizeItemsFragmentMenu newInstanceWithList(boolean updateMode, boolean scrollToAddon, String listName) {
        Bundle b = new Bundle();
        b.putBoolean("mode", updateMode);
        b.putBoolean("scroll_to_addon", scrollToAddon);
        b.putString("listName", listName);
        CustomizeItemsFragmentMenu f = new CustomizeItemsFragmentMenu();
        f.setArguments(b);
        return f;
    }

    /**
     * Delegates unchanged to newInstanceWithList, so it carries no more data than listName.
     */
    public static CustomizeItemsFragmentMenu newInstanceWithData(boolean updateMode, boolean scrollToAddon, String listName) {
        return newInstanceWithList(updateMode, scrollToAddon, listName);
    }

    /**
     * onAttach requires the activity to implement this. setRefreshRequired(true) is called when a
     * discount-message event carries true, and the inherited onBack closes the screen after each
     * add or update.
     */
    public interface Host extends BaseHost {
        void setRefreshRequired(boolean refreshRequired);
    }

    public Host host;
    public BaseActivity parentActivity;
    /**
     * True when an existing cart line is being edited. It switches the button text to update_cart
     * and sends the click through addCartWithCustomization instead of addToCart.
     */
    public boolean updateMode;
    /**
     * A one-shot flag: the first scrollToFirstAddon call clears it, so later calls do nothing.
     */
    public boolean scrollToAddon;
    public boolean screenFlag;
    public String listName;
    /**
     * The last prices reported through updatePriceRange. They are passed unchanged to
     * addOrUpdateCartItem on every add or update.
     */
    public float unitPrice;
    public float specialPrice;
    /**
     * While true, the add/update click only shows the quantity-limit snackbar and leaves the cart
     * unchanged.
     */
    public boolean cartLocked;
    /**
     * The current option rows, either reported by adapter callbacks or copied by
     * syncSelectionFromAdapter. Null means none have been taken yet; Reset and applySelection set
     * it back to null.
     */
    public List<CustomizationDetailRawInterface> customizationOptions;
    /**
     * The fallback that buildCustomizationState clones when customization is null. After a Reset,
     * the next add uses its product id to clear stored customizations and then drops it.
     */
    public CartItemWrapper savedCustomization;


    /**
     * Copied from upgradeSelected whenever the list returns to tab 0, and cleared for any other
     * tab.
     */
    public boolean restoreUpgrade = false;

    public ProductDbDto product;
    /**
     * 1 when hasAddonSelected found a chosen add-on, else 0. On 1, the add-ons are also sent
     * through setAddOnsToCart and stored on bundle wrappers.
     */
    public int addOnSelected;
    /**
     * Summed by countBundleQuantity and handed to adapter.loadProduct. Null gives a quantity of 1.
     */
    public List<CartItemEntry> selectedBundles;

    public int itemIndex;
    public ConstraintLayout container;
    public MenuViewModel menuViewModel;
    public OrderItemWrapper reserved;
    /**
     * The wrapper sent to the cart. Each CartItemUpdate replaces it, buildCustomizationState fills
     * it, and applySelection and a post-Reset add set it to null.
     */
    public CartItemWrapper customization;
    /**
     * Sku of the chosen item. Selection callbacks assign it directly, while
     * syncSelectionFromAdapter overwrites it only with positive values.
     */
    public int selectedSku;
    public int productId;
    public int categoryId;
    public String note;
    /**
     * The cart line being edited, read as a parcelable from the arguments. It is null when the key
     * is missing or the read throws; update mode reads its quantity.
     */
    public CartItem cartTable;
    public TabLayout customizationTabLayout;
    public RecyclerView recyclerView;

    public LinearLayoutManager layoutManager;
    public TabLayout.OnTabSelectedListener tabSelectorListener;

    public AppCompatTextView savedLabel;
    /**
     * While true, a scroll started by a tab click or Reset is running, and the scroll, layout and
     * app-bar listeners skip the tab sync.
     */
    public boolean tabScrolling = false;
    /**
     * True from the moment a sync is posted until scrollRunnable runs. It keeps at most one sync
     * queued.
     */
    public boolean scrollPending = false;
    public boolean userTouching = false;
    /**
     * Bound to the main looper, so a posted sync runs on the UI thread after the current callbacks
     * finish. onDestroyView removes anything still pending.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by Reset and cleared by either selection callback. While true, the cart call receives
     * null instead of the customization.
     */
    public boolean customizationReset = false;
    public int pendingIndex = -1;
    /**
     * True once removeHeaderView has inserted the upgrade tab at position 0. It shifts option tab
     * indexes and row positions by one.
     */
    public boolean upgradeSelected = false;
    /**
     * The product last picked from the upgrade list. handleProductResult passes it to
     * applyProductData as the picked product.
     */
    public ProductDbDto lastProduct;
    /**
     * Created once in initRecyclerView and re-targeted on each tab click.
     */
    public RecyclerView.SmoothScroller smoothScroller;


    public CustomizationAdapter adapter;
    /**
     * The tab index last chosen, by the user or by scroll sync. It serves as the fallback when no
     * rows are laid out.
     */
    public int currentTab = 0;
    /**
     * The tab that highlightTab last restyled. -1 makes the next call restyle every tab instead of
     * only the neighbours.
     */
    public int lastHighlightedTab = -1;

    /**
     * Skips events that are null or already handled. A payload of true asks the host to refresh.
     */
    private void handleCartEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            boolean shouldReload = (Boolean) event.getData();
            if (shouldReload) {
                host.setRefreshRequired(true);
            }
        }
    }

    /**
     * Runs as scrollRunnable. The flag is cleared before the sync, so scroll callbacks fired
     * during the sync can queue another one.
     */
    private void clearScrollPending() {
        scrollPending = false;
        syncTabToScroll();
    }

    /**
     * Must run after tvAddToCart is bound and after onCreate has read productId. The view model is
     * taken from the activity's ViewModelProvider, so every fragment of that activity shares the
     * same instance.
     */
    private void initViewModel() {
        MenuViewModelFactory factory = new
                MenuViewModelFactory(new MenuRepository(AppSession.getInstance()));
        menuViewModel = new ViewModelProvider(getActivity(), factory).get(MenuViewModel.class);

        menuViewModel.host.captureCurrentScreen(getActivity(), CustomizeItemsFragmentMenu.class.getSimpleName());
        menuViewModel.host.fireScreenViewCustomEvent(CustomizeItemsFragmentMenu.class.getSimpleName());
        // Shows the progress dialog, which observeUpgrade hides once an upgrade result arrives.
        trackAndShowProgress();

        if (updateMode) {
            tvAddToCart.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.update_cart));
        } else {
            tvAddToCart.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.add_to_cart));
        }


        menuViewModel.getDiscountMessageDataSource().observe(getViewLifecycleOwner(), event -> handleCartEvent(event));
        // This observer is how the screen receives its product: each update replaces product and
        // customization and starts the upgrade request.
        menuViewModel.getCartUpdates().observe(getViewLifecycleOwner(), this::onCartUpdate);

        // productId is still the argument value here, or 0 when no argument supplied it.
        menuViewModel.setDeliveryType(productId);

    }

    /** The product the menu, search or favourites hand over (MenuViewModel.addToCartWithPrice) before opening this screen: its upgrades are asked for. */
    public void onCartUpdate(CartItemUpdate update) {
        // productId is overwritten with the delivered product's id, so the upgrade request and the
        // reordering in handleUpgradeResult use this product rather than the argument.
        product = update.getProduct();
        customization = update.getCustomization();
        productId = product.getId();
        observeUpgrade();
    }

    public void initRecyclerView() {
        adapter = new CustomizationAdapter(this, this);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, row changes appear at once and rows are not left mid-animation
        // when the visible tab is measured.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        // Scroller used for tab clicks. SNAP_TO_START brings the target row's top to the list's
        // top, the speed is 55/densityDpi ms per pixel, and the duration is clamped to 180–450 ms.
        // At 440 dpi, 1000 px gives about 125 ms, raised to 180; 5000 px gives about 625 ms, cut
        // to 450.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return 55f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                dx = Math.max(180, Math.min(450, super.calculateTimeForScrolling(dx)));
                return dx;
            }


        };

    }

    public void trackAndShowProgress() {
        // Fires the "Customization" screen event before showing the dialog; each call fires it
        // again.
        menuViewModel.host.fireScreenEvent("Customization");
        showProgressDialog();
    }

    @Override
    public int getCustomizationLayoutRes() {
        return R.layout.layout_customization;
    }

    @Override
    public void onAttach(Context context) {
        // Throws unless the activity implements Host, so host is non-null in every later callback.
        super.onAttach(context);
        if (!(context instanceof CustomizeItemsFragmentMenu.Host)) {
            throw new IllegalStateException(ThemeResources.Companion.getOrCreate(App.getContext())
                    .getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
        host = (CustomizeItemsFragmentMenu.Host) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with ClassCastException if the activity is not a BaseActivity.
        parentActivity = (BaseActivity) getActivity();
        // Each key is read only when present, so absent keys keep the field defaults. None of the
        // factories here write product_id, category_id, screen or CART_TABLE.
        if (getArguments() != null && getArguments().containsKey("mode"))
            updateMode = getArguments().getBoolean("mode");
        if (getArguments() != null && getArguments().containsKey("scroll_to_addon"))
            scrollToAddon = getArguments().getBoolean("scroll_to_addon");
        if (getArguments() != null && getArguments().containsKey("listName"))
            listName = getArguments().getString("listName");
        if (getArguments() != null && getArguments().containsKey("product_id")) {
            productId = getArguments().getInt("product_id");
        }
        if (getArguments() != null && getArguments().containsKey("category_id")) {
            categoryId = getArguments().getInt("category_id");
        }
        if (getArguments() != null && getArguments().containsKey("screen")) {
            screenFlag = getArguments().getBoolean("screen");
        }
        if (getArguments() != null && getArguments().containsKey("CART_TABLE")) {
            // A failed parcelable read is logged and treated as having no cart line.
            try {
                cartTable = getArguments().getParcelable("CART_TABLE");
            } catch (Exception e) {
                AppUtils.logException(e);
                cartTable = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Removes a queued sync so it cannot run against the destroyed view. The flags are reset
        // so a recreated view starts with nothing pending.
        handler.removeCallbacks(scrollRunnable);
        scrollPending = false;
        userTouching = false;
        super.onDestroyView();
    }

    @OnClick({R.id.tv_add_to_cart, R.id.cl_view_cart, R.id.tv_reset})
    public void onViewClicked(View view) {
        // The Add button and the view-cart area perform the same add or update.
        if (view.getId() == R.id.tv_add_to_cart || view.getId() == R.id.cl_view_cart) {
            // Nothing happens until a product has arrived through onCartUpdate or
            // applyProductData.
            if (product != null) {
                if (cartLocked) {
                    AppUtils.showQuantityLimitSnackbar(container, getContext());
                } else {
                    // Runs before the branches, so it is called even when the bottom sheet is
                    // later dismissed without a choice.
                    menuViewModel.updateCartEntry(product.getId(), product.getName());
                    FragmentManager fm = getChildFragmentManager();


                    if (updateMode) {
                        // With more than one unit, the user chooses whether the edit applies to
                        // all of them or to one.
                        if (cartTable.getQuantity() > 1) {
                            // The empty first argument is passed as is; the two listener methods
                            // decide how the edit is applied.
                            UpdateCustomisationBottomSheetFragment dialogFragment =
                                    UpdateCustomisationBottomSheetFragment.Companion.newInstance("",
                                            new UpdateCustomisationBottomSheetFragment.Listener() {
                                @Override
                                public void onApplyToAll() {
                                    // Apply to all: the existing line is rewritten with the new
                                    // customization, then the screen closes.
                                    addCartWithCustomization(cartTable);
                                    host.onBack();
                                }

                                @Override
                                public void onApplyToOne() {

                                    // Apply to one: one unit is taken off the existing line and
                                    // saved, and 500 ms later the edited item is added as a
                                    // separate line with no cart line passed. For example, a line
                                    // of 3 becomes 2, plus a new line for the edited item.
                                    cartTable.setQuantity(cartTable.getQuantity() - 1);
                                    menuViewModel.updateCartTable(cartTable);

                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            addToCart(null);
                                            host.onBack();
                                        }
                                    }, 500);


                                }
                            });
                            // showNow shows the sheet synchronously on the child fragment manager.
                            dialogFragment.showNow(fm, "UpdateCustomisationBottomSheetFragment");
                        } else {
                            // With a single unit, the line is rewritten directly with no choice
                            // offered.
                            addCartWithCustomization(cartTable);
                            host.onBack();
                        }

                    } else {
                        // A new item: addToCart gets the argument cart line, which is null when
                        // none was supplied.
                        addToCart(cartTable);
                        host.onBack();
                    }
                }
            }
        }

        if (view.getId() == R.id.tv_reset) {
            // Reset: the flag makes the next add clear saved customizations and send none. The
            // current option rows and all tabs are dropped, and the adapter returns to the
            // product's defaults.
            customizationReset = true;
            customizationOptions = null;
            customizationTabLayout.removeAllTabs();
            adapter.resetWithProduct(product, updateMode);
            menuViewModel.trackProductView(product.getName(), product);
            refreshHeader();
            if (this.recyclerView != null) {
                // The repositioning is posted so it runs after the list lays out the reset rows.
                this.recyclerView.post(this::resetListPosition);
            } else {
                resetListPosition();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are found before super.onViewCreated, and the container id comes from the
        // com.pelrolia.sdk R class.
        customizationTabLayout = view.findViewById(R.id.tb_customization);

        recyclerView = view.findViewById(R.id.rv_menu_detail);
        savedLabel = view.findViewById(R.id.tv_saved);
        container = (ConstraintLayout) view.findViewById(com.pelrolia.sdk.R.id.container);
        super.onViewCreated(view, savedInstanceState);
        setTabLayout(customizationTabLayout);
        // The saved-amount label is shown only when the VAT preference equals 1.
        if (PrefManager.getInstance().getVatEnabled() == 1) {
            savedLabel.setVisibility(View.VISIBLE);
        } else {
            savedLabel.setVisibility(View.GONE);
        }
        // The observers registered in initViewModel use the adapter that initRecyclerView creates
        // next. LiveData delivers to the view lifecycle owner only once it has started, which is
        // after this method returns.
        initViewModel();
        initRecyclerView();

        // Kept in a field so selectTabInternal can detach and reattach this exact listener.
        tabSelectorListener = this;
        customizationTabLayout.addOnTabSelectedListener(tabSelectorListener);

        // These three listeners, plus the touch listener, are what keep the tab selection in step
        // with the list position.
        setupScrollListeners();
        setupAppBarListener();
        setupLayoutListener();


    }

    public void refreshHeader() {
        // Does nothing until a product is known. A null description is shown as an empty string.
        if (product == null) {
            return;
        }
        loadItemImage(product.getImage());
        setTitle(product.getName());
        setDescription(product.getDescription() != null ? product.getDescription() : "");
    }

    /**
     * Collapses the app bar and stops any fling. tabScrolling is set so the scroll callbacks
     * caused by the jump do not sync the tab, and the jump itself is posted.
     */
    public void resetListPosition() {
        collapseAppBar();
        RecyclerView view = recyclerView;
        if (view == null) {
            return;
        }
        view.stopScroll();
        tabScrolling = true;
        recyclerView.post(this::scrollListToTop);
    }

    /**
     * Jumps to row 0 without animation and selects tab 0 with an animated strip scroll.
     * tabScrolling is cleared in a later message, so the jump's own onScrolled is still ignored.
     */
    public final void scrollListToTop() {
        recyclerView.scrollToPosition(0);
        if (customizationTabLayout != null && customizationTabLayout.getTabCount() > 0) {
            selectTabWithScroll(0);
            restoreUpgrade = upgradeSelected;
        }
        recyclerView.post(() -> tabScrolling = false);
    }

    public final void setupScrollListeners() {
        RecyclerView.OnScrollListener scrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                        // A drag means the user has taken over, so syncing resumes at once even
                        // during a tab-driven scroll.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            tabScrolling = false;
                        }

                        // A scroll started by a tab click only clears the flag once it settles.
                        if (tabScrolling) {
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                tabScrolling = false;
                            }
                            return;
                        }


                        if (newState == RecyclerView.SCROLL_STATE_IDLE
                                && !tabScrolling) {
                            scheduleScrollUpdate();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                        // Every scroll step outside a tab-driven scroll schedules a sync, and
                        // scheduleScrollUpdate merges them into one.
                        if (!tabScrolling) {
                            scheduleScrollUpdate();
                        }
                    }

                };

        recyclerView.addOnScrollListener(scrollListener);

        // Only observes touches: it returns false so the list still handles them. A lift or cancel
        // after a press schedules a sync, which also covers taps that do not scroll.
        RecyclerView.SimpleOnItemTouchListener touchListener =
                new RecyclerView.SimpleOnItemTouchListener() {
                    @Override
                    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                        int action = e.getActionMasked();
                        if (action == MotionEvent.ACTION_DOWN) {
                            userTouching = true;
                        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            if (userTouching) {
                                userTouching = false;
                                scheduleScrollUpdate();
                            }
                        }
                        return false;
                    }

                };

        recyclerView.addOnItemTouchListener(touchListener);
    }

    // Coalesces scroll callbacks into a single tab sync on the main looper.
    public final void scheduleScrollUpdate() {
        // If a sync is already queued, the new request is dropped.
        if (scrollPending) {
            return;
        }
        scrollPending = true;
        handler.post(scrollRunnable);
    }

    /**
     * Held in a field so onDestroyView can remove this same instance from the handler.
     */
    public final Runnable scrollRunnable = this::clearScrollPending;


    /**
     * Treats list row i as tab i. At the bottom it returns the last tab, at the top or when row 0
     * is within 8 px of the top padding it returns 0, otherwise it returns the first row showing
     * at least 20 px below its title. Failing that, it returns the first row with any visible
     * part, then the first child's position, clamped to the tab range.
     */
    public final int getCurrentVisibleTabIndex() {
        int tabCount = customizationTabLayout.getTabCount();
        if (tabCount == 0) return 0;

        if (!recyclerView.canScrollVertically(1)) return tabCount - 1;
        if (!recyclerView.canScrollVertically(-1)) return 0;

        int topInset = getRecyclerPaddingTop();
        int childCount = layoutManager.getChildCount();
        // No rows are laid out, so the current tab is kept, clamped to the tab count.
        if (childCount == 0) return Math.max(0, Math.min(currentTab, tabCount - 1));

        android.view.View firstChild = layoutManager.getChildAt(0);
        if (firstChild != null && layoutManager.getPosition(firstChild) == 0) {
            if (firstChild.getTop() >= (topInset - 8)) return 0;
        }

        int viewportTop = topInset;
        int viewportBottom = recyclerView.getHeight() - recyclerView.getPaddingBottom();

        int tabFallback = -1;
        for (int i = 0; i < childCount; i++) {
            android.view.View child = layoutManager.getChildAt(i);
            if (child == null) continue;

            int position = layoutManager.getPosition(child);
            // Rows at positions that have no tab are skipped.
            if (position < 0 || position >= tabCount) continue;

            // Only the part of a row below its title counts. With a viewport of 0–1000, row 2 (top
            // -300, title bottom 60, bottom 10) shows 10 px and becomes the fallback. Row 3 (top
            // 10, title bottom 60, bottom 500) shows 430 px and is returned.
            int visibleTop = getItemBottom(child);
            int visibleBottom = child.getBottom();
            int visibleHeight = Math.max(0, Math.min(visibleBottom, viewportBottom)
                    - Math.max(visibleTop, viewportTop));

            if (visibleHeight >= 20) {
                return position;
            }
            if (tabFallback == -1 && visibleHeight > 0) {
                tabFallback = position;
            }
        }

        if (tabFallback != -1) {
            return Math.max(0, Math.min(tabFallback, tabCount - 1));
        }

        // No row showed any pixels, so the first child's position is used, or currentTab when
        // there is no child.
        android.view.View firstVisible = layoutManager.getChildAt(0);
        int fallback = firstVisible != null ? layoutManager.getPosition(firstVisible) : currentTab;
        return Math.max(0, Math.min(fallback, tabCount - 1));
    }

    /**
     * Syncs without animation. Nothing happens before tabs, the layout manager or the list exist.
     */
    public final void syncTabToScroll() {
        if (customizationTabLayout == null || customizationTabLayout.getTabCount() == 0) return;
        if (layoutManager == null || recyclerView == null) return;
        int index = getCurrentVisibleTabIndex();
        selectTabInternal(index, false);
    }

    /**
     * Adds the title's bottom to the row's top; a missing or GONE title gives the row's top.
     */
    public final int getItemBottom(android.view.View view) {
        android.view.View titleView = view.findViewById(R.id.tv_title);
        if (titleView != null && titleView.getVisibility() != android.view.View.GONE) {
            return view.getTop() + titleView.getBottom();
        }
        return view.getTop();
    }

    public final int getRecyclerPaddingTop() {
        return recyclerView.getPaddingTop();
    }

    /**
     * A change in the container's top edge schedules a sync unless a tab-driven scroll is running.
     * If the container is not found, nothing is registered.
     */
    public final void setupLayoutListener() {
        android.view.View scrollView = getView() != null
                ? getView().findViewById(R.id.scv_customize_container) : null;
        if (scrollView == null) return;

        scrollView.addOnLayoutChangeListener((v, left, top, right, bottom,
                                              oldLeft, oldTop, oldRight, oldBottom) -> {
            if (top != oldTop && !tabScrolling) {
                scheduleScrollUpdate();
            }
        });
    }


    /**
     * App-bar offset changes shift the visible rows, so they schedule a sync too, except during a
     * tab-driven scroll.
     */
    public final void setupAppBarListener() {
        addOffsetListener((appBarLayout, verticalOffset) -> {
            if (!tabScrolling) {
                scheduleScrollUpdate();
            }
        });
    }

    /**
     * Only restyles the tabs, animated; it scrolls neither the list nor the tab strip.
     */
    public final void selectTab(int index) {
        highlightTab(index, true);
    }

    public final void selectTabWithScroll(int index) {
        selectTabInternal(index, true);
    }

    /**
     * Clamps the index, so 7 becomes 4 with five tabs. It returns early when that tab is already
     * current and selected. The listener is detached around selectTab so onTabSelected does not
     * run and smooth-scroll the list back to the tab.
     */
    public final void selectTabInternal(int index, boolean smooth) {
        if (customizationTabLayout == null || customizationTabLayout.getTabCount() == 0) return;
        index = Math.max(0, Math.min(index, customizationTabLayout.getTabCount() - 1));
        if (index == currentTab && customizationTabLayout.getSelectedTabPosition() == index) return;
        currentTab = index;
        if (customizationTabLayout.getSelectedTabPosition() != index) {
            customizationTabLayout.removeOnTabSelectedListener(tabSelectorListener);
            TabLayout.Tab tab = customizationTabLayout.getTabAt(index);
            if (tab != null) customizationTabLayout.selectTab(tab, true);
            // The listener is added back in a later message, after the selection dispatch has
            // finished.
            customizationTabLayout.post(this::removeTabListener);
        }
        highlightTab(index, smooth);
        int target = index;
        // The strip scroll is posted so the tab views have been measured; target is an effectively
        // final copy for the lambda.
        customizationTabLayout.post(() -> scrollTabAnimated(target, smooth));
    }

    /**
     * True for the old and new selections and their direct neighbours. For last 1 and selected 4,
     * positions 0–5 qualify; tabCount plays no part.
     */
    public static boolean isNearSelected(int position, int lastSelected, int selected, int tabCount) {
        return position == selected
                || position == lastSelected
                || position == selected - 1
                || position == selected + 1
                || position == lastSelected - 1
                || position == lastSelected + 1;
    }

    /**
     * Position 0 never gets a left connector, even when selected.
     */
    public static boolean isSelectedTab(int position, int selected) {
        return position > 0 && position == selected;
    }

    /**
     * Last tab: none; selected tab: yes; tab just before the selected one: no; any other: yes.
     * With four tabs and selection 2, tabs 0 and 2 show a right connector, and tabs 1 and 3 do
     * not.
     */
    public static boolean isConnectorRight(int position, int selected, int tabCount) {
        if (position >= tabCount - 1) return false;
        if (position == selected) return true;
        if (position + 1 == selected) return false;
        return true;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabScrolling = true;
        currentTab = tab.getPosition();
        lastHighlightedTab = -1;

        selectTab(tab.getPosition());
        scrollToTab(tab.getPosition());

        // Tab 0 scrolls to the top and collapses the app bar when the upgrade tab is present.
        // Other tabs expand the app bar first; in both cases the tab index is used as the adapter
        // position.
        if (tab.getPosition() == 0) {
            restoreUpgrade = upgradeSelected;
            applySmoothScroll(0);
            if (upgradeSelected) collapseAppBar();
        } else {
            restoreUpgrade = false;
            expandAppBar();
            applySmoothScroll(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }


    /**
     * Returns early when that tab is already highlighted. An out-of-range index falls back to the
     * TabLayout's selection, then to 0. After a reset of lastHighlightedTab every tab is restyled,
     * otherwise only the tabs isNearSelected picks.
     */
    public final void highlightTab(int selected, boolean showAnim) {
        if (customizationTabLayout == null) return;
        if (selected == lastHighlightedTab) {
            return;
        }

        // Clipping is turned off first so connectors with negative margins can draw outside their
        // tab.
        disableClipping();

        Context context = getContext();
        if (context == null) return;

        int tabCount = customizationTabLayout.getTabCount();
        if (tabCount == 0) return;

        if (selected < 0 || selected >= tabCount) {
            selected = customizationTabLayout.getSelectedTabPosition();
        }
        if (selected < 0) selected = 0;

        int lastSelected = lastHighlightedTab;
        lastHighlightedTab = selected;

        int unselectedTextColor =
                ContextCompat.getColor(context, R.color.customization_tab_text_unselected);

        // Only tabs around the old and new selection need restyling.
        for (int i = 0; i < tabCount; i++) {

            if (lastSelected >= 0
                    && !isNearSelected(i, lastSelected, selected, tabCount)) {
                continue;
            }


            updateTabConnectors(
                    i,
                    selected,
                    tabCount,
                    unselectedTextColor,
                    showAnim
            );
        }
    }


    /**
     * Needs a custom view containing tab_label, as rebuildTabs creates; other tabs are left
     * unstyled.
     */
    public final void updateTabConnectors(
            int position,
            int selected,
            int tabCount,
            int unselectedTextColor,
            boolean showAnim
    ) {

        TabLayout.Tab tab = customizationTabLayout.getTabAt(position);
        if (tab == null || tab.getCustomView() == null) return;

        android.view.View view = tab.getCustomView();

        ImageView leftConnector =
                view.findViewById(R.id.tab_connector_left);

        ImageView rightConnector =
                view.findViewById(R.id.tab_connector_right);

        TextView label =
                view.findViewById(R.id.tab_label);

        if (label == null) return;


        boolean isSelected = position == selected;

        boolean showLeft = isSelectedTab(position, selected);

        boolean leftRight = isConnectorRight(position, selected, tabCount);


        // setConnectorVisible either makes the view GONE or readies it as INVISIBLE at alpha 0, so
        // the show or hide below can fade from there.
        if (leftConnector != null) {
            setConnectorVisible(leftConnector, showLeft);
        }

        if (rightConnector != null) {
            setConnectorVisible(rightConnector, leftRight);
        }


        styleTab(label, isSelected, unselectedTextColor, showAnim);


        if (leftConnector != null) {
            if (showLeft) {
                showConnector(leftConnector, R.drawable.white_black_tab_bar, showAnim);
            } else {
                hideConnector(leftConnector, showAnim);
            }
        }


        if (rightConnector != null) {
            if (leftRight) {

                int drawable;

                // The selected tab's right connector uses the black_white drawable, and every
                // other shown right connector uses white_white.
                if (position == selected) {

                    drawable = R.drawable.black_white_tab_bar;

                } else {

                    drawable = R.drawable.white_white_tab_bar;
                }

                showConnector(rightConnector, drawable, showAnim);

            } else {
                hideConnector(rightConnector, showAnim);
            }
        }
    }

    /**
     * Cancels any running fade, sets the image and layout, then either shows it at full alpha or,
     * when animated and still partly transparent, fades it in over 200 ms.
     */
    public static void showConnector(ImageView connector, int drawableRes, boolean showAnim) {
        connector.animate().cancel();
        connector.setImageResource(drawableRes);
        styleConnector(connector);
        connector.setVisibility(android.view.View.VISIBLE);

        if (!showAnim) {
            connector.setAlpha(1f);
            return;
        }

        if (connector.getAlpha() < 1f) {
            connector.animate().alpha(1f).setDuration(200).setInterpolator(new FastOutSlowInInterpolator()).start();
        } else {
            connector.setAlpha(1f);
        }
    }

    /**
     * A GONE connector is left alone. Without animation, or when it is already invisible, it is
     * hidden at once; otherwise it fades out over 160 ms.
     */
    public static void hideConnector(ImageView connector, boolean showAnim) {
        if (connector == null || connector.getVisibility() == android.view.View.GONE) return;
        connector.animate().cancel();
        if (!showAnim || connector.getVisibility() == android.view.View.INVISIBLE || connector.getAlpha() == 0f) {
            connector.setAlpha(0f);
            connector.setVisibility(android.view.View.INVISIBLE);
            return;
        }
        // The end action makes the view INVISIBLE after the fade; a ViewPropertyAnimator end
        // action does not run when the animation is cancelled.
        connector.animate().alpha(0f).setDuration(160).setInterpolator(new FastOutSlowInInterpolator()).withEndAction(() -> hideView(connector)).start();
    }

    public static void hideView(ImageView view) {
        view.setVisibility(android.view.View.INVISIBLE);
        view.setAlpha(0f);
    }

    /**
     * False makes the view GONE, so it takes no space. True turns a GONE view into INVISIBLE at
     * alpha 0, so showConnector fades it in from zero.
     */
    public static void setConnectorVisible(ImageView connector, boolean visible) {
        if (!visible) {
            connector.setVisibility(android.view.View.GONE);
            return;
        }
        styleConnector(connector);
        if (connector.getVisibility() == android.view.View.GONE) {
            connector.setAlpha(0f);
            connector.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * Rewrites the layout on every call: other kinds of layout params are replaced by wrap-content
     * LinearLayout params. The parent's clipping is switched off so the overlap can draw.
     */
    public static void styleConnector(ImageView connector) {
        if (connector == null) return;
        android.view.ViewGroup parent = connector.getParent() instanceof android.view.ViewGroup
                ? (android.view.ViewGroup) connector.getParent() : null;
        if (parent != null) {
            parent.setClipChildren(false);
            parent.setClipToPadding(false);
        }

        android.content.res.Resources res = connector.getResources();
        ViewGroup.LayoutParams rawParams = connector.getLayoutParams();
        LinearLayout.LayoutParams lp = rawParams instanceof LinearLayout.LayoutParams
                ? (LinearLayout.LayoutParams) rawParams
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Negative margins let the connector overlap the neighbouring tabs.
        int overlapPullIn = res.getDimensionPixelSize(R.dimen.customization_tab_connector_overlap_pull_in);
        lp.width = res.getDimensionPixelSize(R.dimen.customization_tab_connector_width);
        lp.height = res.getDimensionPixelSize(R.dimen.customization_tab_connector_png_height);
        lp.gravity = Gravity.CENTER_VERTICAL;
        connector.setTranslationX(0f);
        connector.setScaleType(ImageView.ScaleType.FIT_XY);
        lp.setMarginStart(-overlapPullIn);
        lp.setMarginEnd(-overlapPullIn);
        connector.setLayoutParams(lp);
    }

    /**
     * The tag holds 1 or 0 for the state last applied. An unchanged state returns early, so
     * repeated highlight calls do not restart the animations.
     */
    public final void styleTab(
            TextView label,
            boolean isSelected,
            int unselectedTextColor,
            boolean showAnim
    ) {

        // The label's tag caches the last applied selection state.
        Integer selectedTag =
                (Integer) label.getTag(R.id.tab_label);

        if (selectedTag != null
                && selectedTag == (isSelected ? 1 : 0)) {
            return;
        }

        label.setTag(R.id.tab_label, isSelected ? 1 : 0);

        int backgroundRes = isSelected
                ? R.drawable.bg_customization_tab_selected
                : R.drawable.bg_customization_tab_unselected;

        int targetTextColor = isSelected
                ? Color.WHITE
                : unselectedTextColor;

        // Without animation, the background and text colour are set directly.
        if (!showAnim) {

            label.setBackgroundResource(backgroundRes);
            label.setTextColor(targetTextColor);
            return;
        }

        Drawable oldBg = label.getBackground();

        Drawable newBg = ContextCompat.getDrawable(
                label.getContext(),
                backgroundRes
        );

        if (newBg != null) {
            // mutate gives this label its own drawable state rather than sharing the resource's
            // state with other users.
            newBg = newBg.mutate();
        }

        if (oldBg != null && newBg != null) {

            // Cross-fades from the current background to the new one over 200 ms. A label with no
            // background yet just gets the new one.
            TransitionDrawable transition =
                    new TransitionDrawable(new Drawable[]{
                            oldBg.mutate(),
                            newBg
                    });

            transition.setCrossFadeEnabled(true);

            label.setBackground(transition);
            transition.startTransition(200);

        } else if (newBg != null) {

            label.setBackground(newBg);
        }

        int currentTextColor =
                label.getCurrentTextColor();

        // The text colour is animated from its current value through ArgbEvaluator over 200 ms; if
        // it is already the target, it is just set.
        if (currentTextColor != targetTextColor) {

            ValueAnimator animator =
                    ValueAnimator.ofObject(
                            new ArgbEvaluator(),
                            currentTextColor,
                            targetTextColor
                    );

            animator.setDuration(200);
            animator.setInterpolator(new FastOutSlowInInterpolator());
            animator.addUpdateListener(animation -> applyAnimatedColor(label, animation));
            animator.start();

        } else {

            label.setTextColor(targetTextColor);
        }
    }

    /**
     * Turns off child and padding clipping on the TabLayout, its first child, and each direct
     * child of that first child.
     */
    public final void disableClipping() {
        if (customizationTabLayout == null) return;
        customizationTabLayout.setClipChildren(false);
        customizationTabLayout.setClipToPadding(false);
        if (customizationTabLayout.getChildCount() > 0 && customizationTabLayout.getChildAt(0) instanceof ViewGroup) {
            ViewGroup inner = (ViewGroup) customizationTabLayout.getChildAt(0);
            inner.setClipChildren(false);
            inner.setClipToPadding(false);
            for (int i = 0; i < inner.getChildCount(); i++) {
                android.view.View child = inner.getChildAt(i);
                if (child instanceof ViewGroup) {
                    ((ViewGroup) child).setClipChildren(false);
                    ((ViewGroup) child).setClipToPadding(false);
                }
            }
        }
    }

    /**
     * Applies the interpolated colour int on each animation frame.
     */
    public static void applyAnimatedColor(TextView label, ValueAnimator animation) {
        label.setTextColor((Integer) animation.getAnimatedValue());
    }



    public final void applySmoothScroll(int position) {
        // The shared scroller is given a new target and restarted; startSmoothScroll stops any
        // smooth scroll already running.
        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
    }

    public final void scrollToTab(int index) {
        scrollToTabAt(index, true);
    }

    public final void scrollTabAnimated(int index, boolean animate) {
        scrollToTabAt(index, animate);
    }

    /**
     * Treats the TabLayout's first child as the strip and the index as a child of it; an
     * out-of-range index is ignored. An unmeasured tab view is centred in a posted action instead
     * of right away.
     */
    public final void scrollToTabAt(int index, boolean animate) {
        if (customizationTabLayout == null) return;
        if (customizationTabLayout.getChildCount() == 0) return;
        android.view.View inner = customizationTabLayout.getChildAt(0);
        if (!(inner instanceof ViewGroup)) return;
        ViewGroup tabStrip = (ViewGroup) inner;
        if (index < 0 || index >= tabStrip.getChildCount()) return;
        android.view.View tabView = tabStrip.getChildAt(index);
        if (tabView == null) return;
        Runnable scrollAction = () -> centerTab(tabView, tabStrip, animate);
        if (tabView.getWidth() == 0) {
            tabView.post(scrollAction);
        } else {
            scrollAction.run();
        }
    }

    /**
     * scrollX = tab centre - half the layout width, clamped to 0..(strip width - layout width).
     * With a 400 px layout and a 1000 px strip, a tab at 700 with width 100 gives 550; a tab at 50
     * with width 100 gives -100, clamped to 0.
     */
    public final void centerTab(android.view.View tabView, ViewGroup tabStrip, boolean animate) {
        if (customizationTabLayout == null || tabView.getWidth() == 0) return;
        int tabCenter = tabView.getLeft() + (tabView.getWidth() / 2);
        int tabLayoutHalf = customizationTabLayout.getWidth() / 2;
        int max = Math.max(0, tabStrip.getWidth() - customizationTabLayout.getWidth());
        int scrollX = Math.max(0, Math.min(tabCenter - tabLayoutHalf, max));
        if (animate) {
            customizationTabLayout.smoothScrollTo(scrollX, 0);
        } else {
            customizationTabLayout.scrollTo(scrollX, 0);
        }
    }

    /**
     * Adds tabSelectorListener back after selectTabInternal detached it.
     */
    public final void removeTabListener() {
        if (customizationTabLayout != null && tabSelectorListener != null) {
            customizationTabLayout.addOnTabSelectedListener(tabSelectorListener);
        }
    }

    public final void addToCart(CartItem cartTable) {
        // After a Reset, the stored customizations of the saved product are cleared, and both
        // wrappers are dropped before the state is rebuilt.
        if (customizationReset && savedCustomization != null) {
            menuViewModel.setClearCustomizations(savedCustomization.getProductId());
            savedCustomization = null;
            customization = null;
        }

        // The adapter's current rows and sku are copied first, so buildCustomizationState works
        // from what is on screen.
        syncSelectionFromAdapter();


        buildCustomizationState();

        // Limited offers are checked against the quantity the cart would hold with this unit.
        // Success adds the item; an error shows a dialog.
        if (product != null && product.getLimitedOffer() == 1) {
            menuViewModel.validateLtoLimits(countCartQuantity(product.getId()), new AddToCartView.QuantityCallback() {
                @Override
                public void onSuccess() {

                    // The static decrement flag is reset before every add.
                    AddToCartView.isDecrementing = false;
                    menuViewModel.addOrUpdateCartItem(unitPrice, specialPrice,
                            new QuantityChange(countBundleQuantity(selectedBundles), true), product, customizationReset ? null : customization, cartTable, null, note);
                    // Add-ons are sent after the main item, and only when addOnSelected is 1.
                    if (addOnSelected == 1)
                        menuViewModel.setAddOnsToCart("AddsAddOnsInCart", product, customization);
                }

                @Override
                public void onQuantityError(int qty, String message, String placeholder) {

                    // The placeholder in the message is replaced by the quantity in decimal.
                    String msg = message.replace(placeholder, String.format("%d", qty));
                    DialogHelper.showOopsDialog(getContext(), msg);

                }
            });

        } else {
            AddToCartView.isDecrementing = false;

            menuViewModel.addOrUpdateCartItem(unitPrice, specialPrice,
                    new QuantityChange(countBundleQuantity(selectedBundles), true), product, customizationReset ? null : customization, cartTable, null, note);
            if (addOnSelected == 1)
                menuViewModel.setAddOnsToCart("AddsAddOnsInCart", product, customization);
        }

    }


    /**
     * Starts at 1 for the unit being added and sums the quantities of the lines of the same product.
     * Example: lines of 2 and 1 give 4.
     */
    public final int countCartQuantity(int productId) {
        // A null or empty cart list gives 1.
        int count = 1;

        List<CartItem> cartTables = menuViewModel.getCartTables();

        if (cartTables != null && cartTables.size() > 0) {

            for (CartItem cartTable : cartTables) {
                if (cartTable.getProductId() == productId) {
                    count += cartTable.getQuantity();
                }
            }
        }


        return count;

    }

    /**
     * Unlike addToCart, there is no limited-offer check, and add-ons are sent with
     * "UpdateAddOnsInCart" before the cart item.
     */
    public final void addCartWithCustomization(CartItem cartTable) {
        if (customizationReset && savedCustomization != null) {
            menuViewModel.setClearCustomizations(savedCustomization.getProductId());
            savedCustomization = null;
            customization = null;
        }

        syncSelectionFromAdapter();


        buildCustomizationState();

        if (addOnSelected == 1) {
            menuViewModel.setAddOnsToCart("UpdateAddOnsInCart", product, customization);
        }

        menuViewModel.addOrUpdateCartItem(unitPrice, specialPrice,
                new QuantityChange(countBundleQuantity(selectedBundles), true), product,
                customizationReset ? null : customization, cartTable, null, note);
    }

    /**
     * Uses the existing wrapper, or a clone of the saved one, or a new one when option rows exist;
     * with none of these, nothing is built and the cart call gets null. Configurable products
     * store the rows and sku, bundles store merged bundle options and the add-on flag, and other
     * type ids get only the product id.
     */
    public final void buildCustomizationState() {
        if (customization == null && savedCustomization != null) {
            try {
                // If cloning fails, a new wrapper shares the saved wrapper's cart item.
                customization = savedCustomization.clone();
            } catch (CloneNotSupportedException e) {
                AppUtils.logException(e);
                customization = new CartItemWrapper();
                customization.setCartItem(savedCustomization.getCartItem());
            }
        } else if (customization == null && customizationOptions != null) {
            customization = new CartItemWrapper();
        }

        if (customization == null) {
            return;
        }

        customization.setProductId(product.getId());
        switch (product.getTypeId()) {
            case "configurable":
                if (customizationOptions != null) {
                    // The raw cast hands the row list over as the configurable option list.
                    customization.getCustomization().setConfigurableProductOptions((List) customizationOptions);
                    customization.getCustomization().setSelectedItem(selectedSku);
                    customization.getCustomization().setTypeId(product.getTypeId());
                }
                break;

            case "bundle":
                if (customizationOptions != null) {
                    customization.getCustomization().setBundleProductOptions(
                            menuViewModel.mergeBundleOptions(customizationOptions, product.getBundleProductOptions()));
                    customization.getCustomization().setTypeId(product.getTypeId());
                    customization.setAddOnSelected(addOnSelected);
                }


                break;

            case "bundle_group":
                // The first configurableCount rows that are ConfigurableProductOption become the
                // configurable options, and the rows from that index on become the bundle part.
                // With 2 groups and 5 rows, rows 0–1 are configurable and rows 2–4 are bundle,
                // while mergeBundleOptions still receives all 5.
                if (customizationOptions != null) {
                    customization.getCustomization().setTypeId(product.getTypeId());

                    // The leading entries are the configurable options, the rest belong to the bundle.
                    int configurableCount = product.getConfigurableProductOptions().size();
                    List<ConfigurableProductOption> configurableOptions = new ArrayList<>();
                    int i = 0;
                    for (CustomizationDetailRawInterface opt : customizationOptions) {
                        if (i >= configurableCount) break;
                        if (opt instanceof ConfigurableProductOption) {
                            configurableOptions.add((ConfigurableProductOption) opt);
                            i++;
                        }
                    }
                    customization.getCustomization().setConfigurableProductOptions(configurableOptions);


                    List<CustomizationDetailRawInterface> bundleRaw = customizationOptions.subList(configurableCount, customizationOptions.size());
                    List<Item> bundleItems = menuViewModel.updateItemBundleOptions(bundleRaw, product.getItemsList(), selectedSku);
                    customization.getCustomization().setItems(bundleItems);
                    customization.getCustomization().setSelectedItem(selectedSku);
                    customization.getCustomization().setBundleProductOptions(
                            menuViewModel.mergeBundleOptions(customizationOptions, product.getBundleProductOptions()));
                    customization.setAddOnSelected(addOnSelected);
                }
                break;
        }
    }

    /**
     * Returns 1 when a row of option type 0, read as BundleProductOptions, is an add-on group
     * containing a link that is selected with a quantity above 0. Otherwise, including for an
     * empty list, it returns 0.
     */
    public final int hasAddonSelected(List<CustomizationDetailRawInterface> customization) {
        for (CustomizationDetailRawInterface customizationDetailRaw : customization) {


            if (customizationDetailRaw.getOptionType() == 0) {
                BundleProductOptions bundleProductOptions = (BundleProductOptions) customizationDetailRaw;


                if (bundleProductOptions.getProductLinksList() != null &&
                        bundleProductOptions.getProductLinksList().size() > 0) {

                    if (bundleProductOptions.getIsAddon() == 1) {
                        for (ProductLinks productLinks : bundleProductOptions.getProductLinksList()) {
                            if (productLinks.getSelectionQty() > 0 && productLinks.getSelected() == 1) {
                                return 1;
                            }
                        }
                    }
                }

            }

        }

        return 0;
    }

    public final int countBundleQuantity(List<CartItemEntry> bundles) {
        // Starts at 1 and adds each bundle line's quantity, so bundles of 2 and 3 give 6. Null or
        // empty gives 1.
        int quantity = 1;

        if (bundles != null && bundles.size() > 0) {

            for (CartItemEntry bundle : bundles) {
                quantity += bundle.getCartItem().getQuantity();
            }
        }

        return quantity;
    }

    @Override
    public void scrollToFirstAddon(int position) {

        // Acts only while scrollToAddon is true. After 500 ms it selects the tab at position, if
        // the fragment still has its activity and view, and onTabSelected then scrolls the list.
        if (scrollToAddon) {
            scrollToAddon = false;
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null || getView() == null) {
                        return;
                    }

                    if (null != customizationTabLayout) {

                        customizationTabLayout.selectTab(customizationTabLayout.getTabAt(position));

                    }
                }
            }, 500);
        }
    }


    /**
     * Each call registers a new observer on the LiveData returned for this product. Every result,
     * failed or not, reloads the rows, refreshes the header and hides the progress dialog.
     */
    public final void observeUpgrade() {
        if (menuViewModel == null) return;

        menuViewModel.getUpgradeUpsell(menuViewModel.buildUpgradeRequest(productId))
                .observe(getViewLifecycleOwner(), result -> {
                    handleUpgradeResult(result);
                    // The rows are built once the product's upgrades are known: the upgrade header goes above them.
                    adapter.loadProduct(product, customization, null, itemIndex, false, null);
                    refreshHeader();
                    hideProgressDialog();
                });
    }

    public final void handleUpgradeResult(Result result) {
        // Failed or null results return without touching the header.
        if (result == null || result.getStatus() != Result.Status.SUCCESS) return;

        UpgradeUpsellResponse responseData = (UpgradeUpsellResponse) result.getData();
        // The header is shown only with at least two products, since a single entry is just the
        // current one. The list is reordered in place, so [A, B, C] with current C becomes [C, A,
        // B].
        if (responseData != null && responseData.getUpgradeUpsellList() != null
                && responseData.getUpgradeUpsellList().size() > 1) {
            List<ProductDbDto> list = responseData.getUpgradeUpsellList();
            // The current product is shown first.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == productId) {
                    list.add(0, list.remove(i));
                    break;
                }
            }
            // onProductLoaded runs when the user picks one of these products.
            adapter.setRelatedProducts(list, true, this::onProductLoaded);
            adapter.enableHeader();
        } else {

            adapter.disableHeader();
        }
    }

    public void loadProductCustomization(int productId, int catId) {
        // Either id at -1 cancels the request, while 0 still goes ahead.
        if (productId == -1 || catId == -1) return;
        showMenuProgressDialog();
        menuViewModel.getCartItems(productId, catId)
                .observe(getViewLifecycleOwner(), event -> handleProductResult(event));
    }

    public final void handleProductResult(Event event) {
        // The dialog is hidden first, so it closes even when the event is then ignored.
        hideMenuProgressDialog();
        if (event == null || event.peekContent() == null || event.isAlreadyHandled()) return;

        ProductDbDto product = (ProductDbDto) event.getData();
        if (product != null) {
            applyProductData(product, lastProduct);
            onProductApplied(product);
        }
    }

    /**
     * An empty hook, run after each product is applied; a subclass can override it.
     */
    public void onProductApplied(ProductDbDto product) {
    }

    /**
     * Without a current product, or for types other than bundle_group, the screen and its adapter
     * take the loaded product (Add puts it in the cart). A bundle_group keeps its outer product:
     * the target sku comes from the picked product when positive, else the current selectedSku,
     * and options come from the loaded product or, failing that, from its item matching by sku or
     * id.
     */
    public final void applyProductData(ProductDbDto cartProd, ProductDbDto selectedDiffProduct) {
        if (cartProd == null) return;
        if (product == null ||
                !"bundle_group".equalsIgnoreCase(product.getTypeId())) {
            product = cartProd;
            adapter.setProductAndReload(cartProd);
            syncSelectionFromAdapter();
            return;
        }
        // The picked product's sku wins when positive, so a picked sku of 45 with selectedSku 12
        // targets 45.
        int targetSku = selectedSku;
        if (selectedDiffProduct != null && selectedDiffProduct.getSku() > 0) {
            targetSku = selectedDiffProduct.getSku();
        }

        List<BundleProductOptions> options = cartProd.getBundleProductOptions();
        if (options == null || options.isEmpty()) {
            if (cartProd.getItemsList() != null) {
                for (Item i : cartProd.getItemsList()) {
                    if (i.getSku() == targetSku || i.getId() == cartProd.getId()) {
                        options = i.getBundleProductOptions();
                        break;
                    }
                }
            }
        }

        // The matching item of the outer product takes the options and becomes the selected item,
        // and selectedSku follows it.
        if (product.getItemsList() != null && options != null) {
            for (Item i : product.getItemsList()) {
                if (i.getSku() == targetSku || i.getId() == cartProd.getId()) {
                    i.setBundleProductOptions(options);
                    product.setSelectedItem(i.getSku());
                    selectedSku = i.getSku();
                    break;
                }
            }
        }
        if (product.getConfigurableProductOptions() != null) {
            adapter.setConfigurableOptions(product.getConfigurableProductOptions());
        }

        // Rows become editable when either the loaded or the picked product has no configurable
        // choices.
        boolean isWithoutOptions = isEitherWithoutOptions(cartProd, selectedDiffProduct);
        adapter.setEditable(isWithoutOptions);

        // Reloaded with no customization, so the rows show the new item's defaults, and then
        // synced back into the fields.
        adapter.loadProduct(product, null, selectedBundles, itemIndex, false, null);
        adapter.notifyDataSetChanged();
        syncSelectionFromAdapter();
    }

    public final boolean isEitherWithoutOptions(ProductDbDto cartProd, ProductDbDto selectedDiffProduct) {
        // A null picked product counts as false here, although isWithoutOptions(null) returns
        // true.
        if (isWithoutOptions(cartProd)) {
            return true;
        }
        return selectedDiffProduct != null && isWithoutOptions(selectedDiffProduct);
    }

    /**
     * Returns true for a null product or a null or empty configurable list, and false for a
     * non-empty list. An exception inside the try block is swallowed, and the same checks are
     * repeated below it.
     */
    public final boolean isWithoutOptions(ProductDbDto p) {
        if (p == null) {
            return true;
        }

        try {
            if (p.getConfigurableProductOptions() != null && p.getConfigurableProductOptions().isEmpty()) {
                return true;
            }
            if (p.getConfigurableProductOptions() != null && !p.getConfigurableProductOptions().isEmpty()) {
                return false;
            }
        } catch (Exception e) {
        }

        if (p.getConfigurableProductOptions() == null || p.getConfigurableProductOptions().isEmpty()) {
            return true;
        }

        for (ConfigurableProductOption optionGroup : p.getConfigurableProductOptions()) {
            if (optionGroup.getOptions() != null && !optionGroup.getOptions().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public final void syncSelectionFromAdapter() {
        if (adapter == null) return;
        // A null copy keeps the previous rows.
        List<CustomizationDetailRawInterface> current = adapter.getCustomizationsCopy();
        if (current != null) {
            customizationOptions = current;
        }
        // The value from getSelectedItemIndex is stored as selectedSku and on the product only
        // when positive; 0 or less keeps the previous sku.
        int sku = adapter.getSelectedItemIndex();
        if (sku > 0) {
            selectedSku = sku;
            if (product != null) {
                product.setSelectedItem(sku);
            }
        }
    }

    /**
     * Remembers the picked product, applies its selection to the outer product, and replaces the
     * title and description only with non-blank values. It then fetches the full product;
     * handleProductResult hands it to applyProductData.
     */
    public final void onProductLoaded(ProductDbDto p) {
        if (p == null) return;
        lastProduct = p;
        applySelection(p);
        if (!CartSpanUtils.isNullOrBlank(p.getName())) {
            setTitle(p.getName());
        }
        if (!CartSpanUtils.isNullOrBlank(p.getDescription())) {
            setDescription(p.getDescription());
        }
        loadProductCustomization(p.getId(), p.getCatId());
    }

    /**
     * For every product type, all three customization fields are cleared, so the next add builds
     * from the new choice. Only bundle_group then looks for an item matching by id, or by a
     * positive sku, and takes its sku and sel1Value option.
     */
    public final void applySelection(ProductDbDto p) {
        if (product == null || p == null) return;
        customization = null;
        savedCustomization = null;
        customizationOptions = null;

        if (!"bundle_group".equalsIgnoreCase(product.getTypeId())) return;

        Item selected = null;
        if (product.getItemsList() != null) {
            for (Item i : product.getItemsList()) {
                if (i.getId() == p.getId() ||
                        (p.getSku() > 0 && i.getSku() == p.getSku())) {
                    selected = i;
                    break;
                }

            }
        }

        if (selected != null) {
            selectedSku = selected.getSku();
            product.setSelectedItem(selected.getSku());
            if (selected.getSel1Value() > 0) {
                selectOption(selected.getSel1Value());
            }
        } else if (p.getSku() > 0) {
            selectedSku = p.getSku();
            product.setSelectedItem(p.getSku());
            if (p.getSel1Value() > 0) {
                selectOption(p.getSel1Value());
            }
        }
    }

    /**
     * In every group, each option gets 1 if its id matches and 0 otherwise. Picking id 12
     * therefore deselects every other option, including those in groups that have no match.
     */
    public final void selectOption(long optionId) {
        if (optionId <= 0) return;
        if (product == null || product.getConfigurableProductOptions() == null) return;

        for (ConfigurableProductOption opt : product.getConfigurableProductOptions()) {
            if (opt.getOptions() == null) continue;
            for (Option sub : opt.getOptions()) {
                sub.setIsSelected(sub.getId() == optionId ? 1 : 0);
            }
        }
    }

    @Override
    public void onBundleSelectionChanged(int position, ConfigItemSelected selected, List<Integer> catId,
                                         List<Integer> inCatId, List<CustomizationDetailRawInterface> customizationOptions) {
        // Clears the reset flag, so the next add sends the customization, and recomputes the
        // add-on flag from the new rows.
        customizationReset = false;
        selectedSku = selected.getSelectedItem();
        addOnSelected = hasAddonSelected(customizationOptions);
        this.customizationOptions = customizationOptions;
    }

    @Override
    public void onConfigurableSelectionChanged(int position, ConfigItemSelected selected,
                                               List<CustomizationDetailRawInterface> customizationOptions, String title) {
        customizationReset = false;
        // Any exception here is logged and the rest of the update is dropped.
        try {
            selectedSku = selected.getSelectedItem();
            this.customizationOptions = customizationOptions;

            if (title != null && !title.isEmpty()) {
                setTitle(title);
            }

            if (customizationTabLayout != null && title != null && !title.isEmpty()) {
                // The upgrade tab, when present, sits at position 0, shifting the options' title
                // tab and its list row to 1.
                int tabIndex = upgradeSelected ? 1 : 0;
                if (tabIndex < customizationTabLayout.getTabCount()) {
                    TabLayout.Tab tab = customizationTabLayout.getTabAt(tabIndex);
                    if (tab != null) {
                        setTabTitle(tab, title);
                    }
                }
            }

            if (product != null
                    && product.getConfigurableProductOptions() != null
                    && product.getConfigurableProductOptions().size() > 0) {

                // Returns null when that row is not laid out, and then no refresh happens.
                int adapterPosition = upgradeSelected ? 1 : 0;
                CustomizationViewHolder holder =
                        (CustomizationViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPosition);
                if (holder != null) {
                    holder.refreshSelection();
                }
            }
        } catch (Exception e) {
            Logger.log("onConfigurableOptionClicked", e.toString());
        }
    }

    @Override
    public void removeHeaderView() {
        // Each call inserts another tab at 0, marks upgradeSelected, enables the header and
        // rebuilds every tab's custom view.
        if (null != customizationTabLayout) {
            customizationTabLayout.addTab(customizationTabLayout.newTab().setText(R.string.upgrade_your_meal), 0);
            upgradeSelected = true;
            if (adapter != null) {
                adapter.enableHeader();
            }
            rebuildTabs();
        }
    }

    @Override
    public void clearOptionViews() {
        // Removes every tab, the upgrade tab included, and clears upgradeSelected, so later option
        // indexes are no longer shifted.
        if (null != customizationTabLayout) {
            customizationTabLayout.removeAllTabs();
            upgradeSelected = false;
        }
    }

    @Override
    public void removeOptionView(int index) {
        // Ignored once the activity is finishing or the view is gone. The index is used as a tab
        // index without the upgrade offset, and errors such as a bad index are only logged.
        try {
            if (getActivity() == null || getActivity().isFinishing() || getView() == null) {
                return;
            }
            if (null != customizationTabLayout) {
                customizationTabLayout.removeTabAt(index);
                rebuildTabs();
            }
        } catch (Exception e) {
            Logger.log("Error:", "removeTab " + e.getMessage());
        }
    }

    @Override
    public void setOptionTitle(int index, String title) {
        TabLayout.Tab tab = customizationTabLayout.newTab();
        tab.setText(title);
        // Shifted by one when the upgrade tab is present, then clamped to the tab count, so an
        // index past the end appends. With the upgrade tab, index 2 and two tabs, the offset is 3
        // and the tab is added at 2.
        int offset = upgradeSelected ? index + 1 : index;
        int desiredPosition = Math.min(offset, customizationTabLayout.getTabCount());

        customizationTabLayout.addTab(tab, desiredPosition);
        rebuildTabs();
    }

    @Override
    public void updatePriceRange(float unitPrice, float specialPrice) {
        // Forwards to onScrollChanged, which stores and shows the prices.
        onScrollChanged(unitPrice, specialPrice);
    }

    public final void onScrollChanged(float unitPrice, float specialPrice) {

        // Stores the prices. When the special price is below the unit price, the saved label shows
        // the product's final price minus its special price, and the savings price is displayed.
        // For unit 20 and special 15, setPriceWithSavings(15, 20) runs. For unit 20 and special 0
        // or 25, setPrice(20) runs. Zero for both leaves the display unchanged.
        this.unitPrice = unitPrice;
        this.specialPrice = specialPrice;
        if (specialPrice != 0f && unitPrice - specialPrice > 0) {
            savedLabel.setText(CurrencyFormatter.Companion.appendCurrency(
                    CartSpanUtils.formatPriceFloat(product.getFinalPrice() - product.getSpecialPrice())));
        }

        if (specialPrice != 0f && specialPrice < unitPrice) {
            setPriceWithSavings(specialPrice, unitPrice);
        } else if (unitPrice != 0f) {
            setPrice(unitPrice);
        }
    }

    @Override
    public int getOptionViewCount() {
        // Reports 0 before the tab layout is bound.
        return customizationTabLayout != null ? customizationTabLayout.getTabCount() : 0;
    }


    public final void rebuildTabs() {
        if (customizationTabLayout == null) return;

        // Resetting this makes the final selectTab restyle every tab; the new labels carry no
        // state tag, so styleTab applies fully.
        lastHighlightedTab = -1;

        Context context = getContext();
        if (context == null) {
            return;
        }

        disableClipping();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < customizationTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = customizationTabLayout.getTabAt(i);
            if (tab != null) {
                // Read before the custom view is replaced, so a title already shown in an earlier
                // custom view carries over.
                CharSequence title = getTabText(tab);

                // Inflated without a parent, so the layout params are set explicitly as
                // wrap-content LinearLayout params.
                android.view.View container = inflater.inflate(R.layout.view_customization_tab, null, false);
                container.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));


                TextView label = container.findViewById(R.id.tab_label);
                label.setText(capitalize(title));
                tab.setCustomView(container);


            }
        }

        int selected = customizationTabLayout.getSelectedTabPosition();
        // With no selection, tab 0 is highlighted.
        selectTab(selected >= 0 ? selected : 0);
    }

    public static CharSequence getTabText(TabLayout.Tab tab) {
        // The label inside a custom view takes priority over the tab's own text.
        android.view.View custom = tab.getCustomView();
        if (custom != null) {
            TextView tv = custom.findViewById(R.id.tab_label);
            if (tv != null && tv.getText() != null) {
                return tv.getText();
            }
        }
        return tab.getText();
    }

    public static void setTabTitle(TabLayout.Tab tab, CharSequence title) {
        if (tab == null) {
            return;
        }
        // Capitalized first. A tab without a custom label gets the text on the tab itself, with
        // null written as an empty string.
        CharSequence label = capitalize(title);
        android.view.View custom = tab.getCustomView();
        if (custom != null) {
            TextView tv = custom.findViewById(R.id.tab_label);
            if (tv != null) {
                tv.setText(label);
                return;
            }
        }
        tab.setText(label == null ? "" : label);
    }


    public static CharSequence capitalize(CharSequence text) {
        // Null and empty text come back unchanged, and so does all-whitespace text, untrimmed.
        if (text == null || text.length() == 0) {
            return text;
        }
        String value = text.toString().trim();
        if (value.isEmpty()) {
            return text;
        }
        // Trims, then upper-cases the first character and lower-cases the rest in the default
        // locale, so "  extra CHEESE " becomes "Extra cheese".
        String firstLetter = value.substring(0, 1);
        return firstLetter.toUpperCase(Locale.getDefault()) +
                value.substring(1).toLowerCase(Locale.getDefault());
    }

}
