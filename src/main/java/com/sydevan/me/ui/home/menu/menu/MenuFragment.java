/*
 * Builds the menu screen: a ViewPager2 with one MenuListFragment page per category, tabs mirroring
 * the pages, and a cart bar with count, total and savings. Every factory funnels into
 * newInstanceForReorder, which stores a category id, a product id (-1 for none) and a highlight
 * flag as arguments, and onCreate reads them back. onViewCreated gets the activity-scoped
 * MenuViewModel, fills the cart bar and observes the categories. When they arrive,
 * onCategoriesLoaded builds the pages, attaches the tabs and jumps to the chosen category, whose
 * page alone receives the product to scroll to.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.hardees.uae.R;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.torlevex.api.model.menu.CategoryAndTagModel;
import com.torlevex.api.model.menu.CategoryModel;

import java.util.ArrayList;
import java.util.List;

import app.common.module.shared.core.support.TransitionCallback;
import app.shared.BaseFragment;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * The menu: one tab and one MenuListFragment page per category, the mega menu, search and the
 * cart bar. The factories choose the category to open and, optionally, a product in it to
 * scroll to and highlight.
 */
public class MenuFragment extends BaseFragment {

    public ViewPager2 vpMenu;
    public ConstraintLayout rlTitle;
    public TextView exploreTitle;
    public TabLayout tabLayout;
    public AppCompatTextView ivMegaMenu;
    public ConstraintLayout cvCart;
    public View totalSavingsLayout;
    public AppCompatTextView slashedPrice;
    public AppCompatTextView tvItems;
    public AppCompatTextView tvTotalPrice;
    public AppCompatTextView tvAddToCrt;
    public AppCompatImageView ivProductImage;
    public ConstraintLayout container;
    public AppCompatTextView tvSaved;
    public AppCompatTextView tvItemsLabel;
    public ImageView leftNavigation;
    public View leftShadow;
    public View rightShadow;
    public ImageView rightNavigation;
    public ConstraintLayout consCatSpecificMov;
    public AppCompatTextView tvCatSpecificMov;
    public AppCompatTextView tvMov;
    public ConstraintLayout clMov;
    public RelativeLayout menuToolbar;
    public LottieAnimationView lottieView;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * The activity, checked in onAttach; navigation, the mega menu, search and the cart are all
     * delegated to it.
     */
    public MenuHost host;
    public MenuViewModel viewModel;
    /**
     * Replaced on each categories load; the pager adapter and the tab titles index into this list,
     * so it must not change without a new adapter.
     */
    public List<CategoryModel> categories = new ArrayList<>();
    /**
     * -1 means no category or product was requested; both come from the arguments in onCreate.
     */
    public int categoryId = -1;
    public int productId = -1;
    public boolean highlightProduct;
    /**
     * Last total passed to updateCartTotal; updateCartSubtotal compares against it, so the total
     * must be set before the subtotal.
     */
    public float cartTotal;

    public static MenuFragment newInstance() {
        return newInstanceForReorder(-1, -1, false);
    }

    public static MenuFragment newInstanceForCategory(int categoryId) {
        return newInstanceForReorder(categoryId, -1, false);
    }

    public static MenuFragment newInstanceForProduct(int categoryId, int productId) {
        return newInstanceForReorder(categoryId, productId, true);
    }

    /**
     * The menu and submenu ids fill the category and product slots, with highlighting on.
     */
    public static MenuFragment newInstanceForSubmenu(int menuId, int submenuId) {
        return newInstanceForReorder(menuId, submenuId, true);
    }

    public static MenuFragment newInstanceForMenu(int menuId, int submenuId, boolean highlight) {
        return newInstanceForReorder(menuId, submenuId, highlight);
    }

    /**
     * Every other factory ends here; the argument keys must match the ones onCreate reads.
     */
    public static MenuFragment newInstanceForReorder(int categoryId, int productId, boolean highlight) {
        Bundle bundle = new Bundle();
        bundle.putInt("categoryId", categoryId);
        bundle.putInt("productId", productId);
        bundle.putBoolean("highlight_product", highlight);
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface MenuHost extends BaseHost {
        void showMegaMenu();

        void openSearch(String query);

        void onCartClicked();

        void navigateBack();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails fast on attach when the activity cannot act as MenuHost, rather than at the first
        // click.
        if (!(context instanceof MenuHost)) {
            throw new IllegalStateException(context + " must implement MenuFragment.MenuHost");
        }
        host = (MenuHost) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getInt("categoryId", -1);
            productId = getArguments().getInt("productId", -1);
            highlightProduct = getArguments().getBoolean("highlight_product");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the other fragments of that activity share this view model
        // and its cart state.
        viewModel = new ViewModelProvider(requireActivity(),
                new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()))).get(MenuViewModel.class);
        updateCartCount(viewModel.getCartCount());
        viewModel.getDiscountEvent().observe(getViewLifecycleOwner(), event -> updateCartTotal(event.peekContent()));
        // The progress dialog shown here is hidden by onCategoriesLoaded, which hides it even when
        // the model turns out to be null.
        showMenuProgressDialog();
        viewModel.getCategoryAndTags().observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
    }

    public final void onCategoriesLoaded(CategoryAndTagModel model) {
        hideMenuProgressDialog();
        // A null model, no categories or a view already gone leaves the pages as they were.
        if (model == null || model.getCategoryModels() == null || vpMenu == null) return;
        categories = new ArrayList<>(model.getCategoryModels());
        // A new adapter and a new mediator are attached on every load, so tabs and pages always
        // match the fresh list.
        vpMenu.setAdapter(new CategoryPagerAdapter(this));
        new TabLayoutMediator(tabLayout, vpMenu,
                (tab, position) -> tab.setText(categories.get(position).getName())).attach();
        // Position 0 is the pager's starting page, and -1 means the id was not found, so only a
        // later position causes a jump, made without animation.
        int position = positionOf(categoryId);
        if (position > 0) vpMenu.setCurrentItem(position, false);
    }

    /**
     * Linear search over the loaded categories; -1 when no category has the id.
     */
    public final int positionOf(int id) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getId() == id) return i;
        }
        return -1;
    }

    /**
     * One page per category. Only the page of the category the factory named gets the product to
     * scroll to.
     */
    public class CategoryPagerAdapter extends FragmentStateAdapter {

        public CategoryPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            CategoryModel category = categories.get(position);
            // The product goes only to the requested category's page and only when a product id
            // was given; all other pages get a plain list.
            if (category.getId() == categoryId && productId != -1) {
                return MenuListFragment.newInstanceWithHighlight(position, productId, highlightProduct,
                        category.getName(), category.getId(), false, category.getCode());
            }
            return MenuListFragment.newInstance(position, category.getName(), category.getId(), false, category.getCode());
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    /**
     * Dispatches by view id; the arrows step the pager one page and rely on selectTab to ignore
     * steps past either end.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_navigation) {
            selectTab(vpMenu.getCurrentItem() - 1);
        } else if (id == R.id.right_navigation) {
            selectTab(vpMenu.getCurrentItem() + 1);
        } else if (id == com.pelrolia.sdk.R.id.iv_back) {
            host.navigateBack();
        } else if (id == R.id.menu_layout) {
            host.showMegaMenu();
        } else if (id == R.id.cl_view_cart) {
            host.onCartClicked();
        } else if (id == R.id.iv_search) {
            // Search receives this class's simple name in its query argument.
            host.openSearch(MenuFragment.class.getSimpleName());
        }
    }

    /**
     * Positions outside the tab list are ignored.
     */
    public void selectTab(int position) {
        // E.g. with 5 categories, positions 0 to 4 move the pager with animation; -1, from an
        // unknown id or from the left arrow on the first tab, does nothing.
        if (vpMenu != null && position >= 0 && position < categories.size()) {
            vpMenu.setCurrentItem(position, true);
        }
    }

    public void scrollToCategory(int categoryId) {
        selectTab(positionOf(categoryId));
    }

    public void showExploreMenu() {
        selectTab(0);
    }

    public void reloadMenu() {
        // Removing the old observer first keeps a single observer, and the new one is sent the
        // current value, so onCategoriesLoaded rebuilds the pages.
        viewModel.getCategoryAndTags().removeObservers(getViewLifecycleOwner());
        viewModel.getCategoryAndTags().observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
    }

    public void onReturnToTop() {
        requestCartLayout();
    }

    public void requestCartLayout() {
        if (cvCart != null) cvCart.requestLayout();
    }

    public void updateCartCount(int count) {
        // Zero hides the cart bar; 1 shows the singular label and more the plural, e.g. 3 shows
        // "3" with the items label.
        if (tvItems == null || cvCart == null) return;
        tvItems.setText(String.valueOf(count));
        cvCart.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvItemsLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext())
                .getString(count > 1 ? R.string.items : R.string.item));
    }

    public void updateCartTotal(float total) {
        cartTotal = total;
        if (tvTotalPrice != null)
            tvTotalPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(total)));
    }

    /**
     * A subtotal above the total shows it struck out with the amount saved; otherwise both are
     * hidden.
     */
    public void updateCartSubtotal(float subtotal) {
        if (slashedPrice == null) return;
        // E.g. a subtotal of 25 against a total of 20 shows 25 with a saving of 5; equal or lower
        // subtotals hide both views.
        boolean saved = subtotal > cartTotal;
        slashedPrice.setVisibility(saved ? View.VISIBLE : View.GONE);
        totalSavingsLayout.setVisibility(saved ? View.VISIBLE : View.GONE);
        if (saved) {
            slashedPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(subtotal)));
            tvSaved.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.you_saved),
                    CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(subtotal - cartTotal)));
        }
    }

    /**
     * The cart bar shows the image of the product last added.
     */
    public void updateProduct(ProductDbDto product) {
        // The image path is appended to the country image base URL; it is loaded only while the
        // fragment is added and the view exists.
        if (product != null && product.getImage() != null && ivProductImage != null && isAdded()) {
            Glide.with(ivProductImage).load(PrefManager.getInstance().getCountryImageBaseUrl() + product.getImage())
                    .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);
        }
    }

    /**
     * The view and the callback are not used; only the image shown in the cart bar changes.
     */
    public void openProductDetail(View view, String url, TransitionCallback listener) {
        showAddedImage(url);
    }

    public void onItemClicked(View view, String url, TransitionCallback clickData) {
        showAddedImage(url);
    }

    /**
     * Same guards as updateProduct, but the url is loaded as given, with no base URL prepended.
     */
    public final void showAddedImage(String url) {
        if (url != null && ivProductImage != null && isAdded()) {
            Glide.with(ivProductImage).load(url)
                    .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(ivProductImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before onCreateView assigned the unbinder.
        if (unbinder != null) unbinder.unbind();
    }
}
