/*
 * Runs a product search screen. Typed text of three or more characters passes a debounce into the
 * search view model. The paged results are merged with cart state from an activity-scoped menu
 * view model and handed to the menu adapter. Scrolling near the end appends a loader row and
 * requests another page, which onSearchResponse appends instead of replacing. Row actions go
 * through cart flows, such as a plain add, an add-ons sheet, or an upgrade check that may show
 * bottom sheets first, and successful adds fly a product image toward the bottom cart bar.
 */
package com.sydevan.me.ui.search;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.personalize.data.model.response.PersonalizeProductTagDC;
import com.sydevan.personalize.domain.model.sdkModel.ApiType;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse;
import com.torlevex.api.model.search.SearchResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.internal.core.shared.common.inappui.SdkEvent;
import t.tc.mtm.slky.cegcp.inappui.ApiTracker;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.core.main.shared.common.inappui.AddOnItem;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.shared.core.common.util.inappui.CustomizationWrapper;
import kotlin.collections.CollectionsKt;
import t.tc.mtm.slky.cegcp.inappui.EndlessScrollListener;
import com.bumptech.glide.RequestBuilder;
import app.common.module.shared.core.support.TransitionCallback;
import com.bumptech.glide.signature.ObjectKey;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.MenuViewModelFactory;
import app.shared.NetworkUtils;
import app.core.common.shared.base.support.ProductCartState;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.PersonalizationUtils;
import app.shared.core.common.util.inappui.ProductEntryDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.ProductEntry;
import io.reactivex.schedulers.Schedulers;
import app.core.common.shared.support.inappui.SearchViewModel;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import app.core.main.shared.common.inappui.UpgradeConfirmationSheet;
import t.tc.mtm.slky.cegcp.inappui.UpgradeUpsellSheet;
import androidx.core.view.ViewCompat;

/**
 * menuAdapter is built with this fragment as its MenuActionListener, so the overridden row
 * callbacks below are called by the list rows.
 */
public class SearchItemFragment extends BaseFragment implements MenuAdapter.MenuActionListener {
    @BindView(R.id.shimmerFrameLayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.rv_menu_item)
    RecyclerView rvMenuItem;
    @BindView(R.id.et_search)
    AppCompatEditText etSearch;
    @BindView(R.id.iv_clear_search)
    ImageView ivClearSearch;

    @BindView(R.id.iv_item_not_found)
    ImageView ivItemNotFound;
    @BindView(R.id.cl_error_container)
    ConstraintLayout clErrorContainer;
    @BindView(R.id.tv_error_description)
    AppCompatTextView tvErrorDescription;
    @BindView(R.id.tv_error_text)
    AppCompatTextView tvErrorText;
    @BindView(R.id.tv_explore)
    AppCompatTextView tvExplore;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlData;
    /**
     * Trimmed text of the last accepted search. onLoadMore reuses it, so later pages follow the
     * query that started the list, not whatever is typed at that moment.
     */
    public String searchQuery;
    /**
     * Each searchProducts call sets this to 20, and onLoadMore raises it to 40 right after.
     * onSearchResponse reads any value above 20 as a follow-up page to append.
     */
    public int pageSize = 0;
    /**
     * Wall-clock time of the last search that triggerSearch let through. It starts at 0, so the
     * first search passes the debounce check.
     */
    public long lastSearchTimeMillis;
    /**
     * Minimum gap in milliseconds between searches. A request made 250 ms after the previous one
     * is dropped, not delayed.
     */
    public long debounceDelayMillis = 300; // Adjust the delay as needed

    @BindView(R.id.tv_price)
    AppCompatTextView tvTotalPrice;
    @BindView(R.id.tv_add_to_cart)
    AppCompatTextView tvAddToCrt;
    @BindView(R.id.cart)
    ConstraintLayout cvCart;
    @BindView(R.id.tv_items)
    AppCompatTextView tvItems;
    @BindView(R.id.tv_saved)
    AppCompatTextView tvSaved;
    @BindView(R.id.tv_items_label)
    AppCompatTextView tvItemsLabel;
    @BindView(com.pelrolia.sdk.R.id.container)
    ConstraintLayout container;
    @BindView(R.id.iv_product_image)
    AppCompatImageView ivProductImage;


    /**
     * Cart line state from the shared view model's cart-lines LiveData. It stays null until the
     * first emission arrives.
     */
    public List<ProductCartState> productList;
    public String receivedTag;
    /**
     * Category the screen was opened from, or -1 when none was passed. Here it is only sent along
     * with search-result tracking.
     */
    public int categoryId = -1;
    /**
     * Rows shown in the list. They are replaced on a first page, appended on later pages, and
     * replaced again by the cart-merged list in onMenuItemsLoaded.
     */
    public List<ProductEntry> menuItems;
    public MenuAdapter menuAdapter;
    public EndlessScrollListener endlessScrollListener;
    /**
     * productList indexed by the shared view model's mapByKey. It is rebuilt on each
     * refreshMenuAdapter call and passed to the adapter with the rows.
     */
    public HashMap<String, ProductCartState> productMap;
    public SearchItemHost host;
    public MenuViewModel menuViewModel;
    /**
     * Taken from the same activity ViewModelProvider, class and default key as menuViewModel, so
     * both fields refer to one instance.
     */
    public MenuViewModel menuSharedViewModel;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    /**
     * Tag labels keyed by id, fed by the category-names observer and passed to the adapter with
     * each update.
     */
    public HashMap<Integer, String> tagNames = new HashMap<>();
    public SearchViewModel searchViewModel;
    /**
     * The add-ons sheet currently open, checked so a second one does not open while it is showing.
     * It is cleared in onLoadStarted.
     */
    public BottomSheetDialog bottomSheet;
    /**
     * Kept so setupListeners can unregister the previous observer before registering a new one,
     * leaving this fragment with a single scroll-to-top observer.
     */
    private RecyclerView.AdapterDataObserver scrollToTopObserver;
    /**
     * The current search's LiveData. Its observers are dropped when a new search starts, so a late
     * result for the old query does not reach onSearchResponse.
     */
    private LiveData<SearchResponse> searchLiveData;

    /**
     * Fails fast with IllegalStateException when the context is not a SearchItemHost, so later
     * callbacks use host without a null check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SearchItemHost) host = (SearchItemHost) context;
        else throw new IllegalStateException("Host must imp");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read and the adapter is built once per fragment instance. The adapter
        // field therefore outlives view re-creation, while views are re-bound in onCreateView.
        super.onCreate(savedInstanceState);
        readArguments();


        menuAdapter = new MenuAdapter(this, new ProductEntryDiffCallback());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {

        View rootView = layoutInflater.inflate(R.layout.fragment_search_menu_item, parent, false);
        // ButterKnife fills the @BindView fields here, so nothing may touch them earlier. The
        // editor action set next only closes the keyboard; setupListeners later replaces it,
        // because an EditText keeps one editor-action listener.
        ButterKnife.bind(this, rootView);
        setupSearchEditorAction();
        AndroidUtils.disableTextSelection(etSearch);

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.iv_clear_search, R.id.cart, R.id.tv_explore})
    public void onViewClicked(View view) {
        // One click handler for four views, dispatched by view id.
        switch (view.getId()) {

            case com.pelrolia.sdk.R.id.iv_back:
                hideKeyboard();
                host.onBack();
                break;
            case R.id.iv_clear_search:
                // A tap runs the search for the current text and does nothing when the field is
                // empty.
                if (!TextUtils.isEmpty(etSearch.getText())) performSearch(true);

                break;
            case R.id.cart:
                // Reports the cart total and item count, read with peekContent so the events are
                // not consumed, before the host opens the cart.
                menuSharedViewModel.host.refreshFavourites("MenuPage", CartSpanUtils.formatPriceFloat((Float) ((Event) menuSharedViewModel.getDiscountEvent().getValue()).peekContent()), String.valueOf(((Event) menuSharedViewModel.getHeaderEvent().getValue()).peekContent()));
                host.onCartClicked();
                break;
            case R.id.tv_explore:
                hideKeyboard();
                if (getActivity() != null && host != null) {
                    // When opened from the home screen, the user goes back and then into the
                    // explore flow. From any other caller, explore only goes back.
                    if (receivedTag.equalsIgnoreCase("HomeFragment")) {
                        host.onBack();

                        host.onExploreClicked();
                    } else host.onBack();

                }
                break;

        }
    }


    /**
     * Shortcut for a screen not tied to a category, passing -1 as the category id.
     */
    public static SearchItemFragment newInstance(String tag) {
        return newInstance(tag, -1);
    }

    public static SearchItemFragment newInstance(String tag, int categoryId) {
        SearchItemFragment fragment = new SearchItemFragment();
        // Values travel in the arguments Bundle so they survive fragment re-creation.
        // readArguments reads the same two keys.
        Bundle args = new Bundle();
        args.putString("RECEIVED_TAG", tag);
        args.putInt("CATEGORY_ID", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves receivedTag null and categoryId at -1 when the arguments or a key are missing.
     */
    private void readArguments() {
        if (getArguments() != null) {
            if (getArguments().containsKey("RECEIVED_TAG")) {
                receivedTag = getArguments().getString("RECEIVED_TAG");
            }
            if (getArguments().containsKey("CATEGORY_ID")) {
                categoryId = getArguments().getInt("CATEGORY_ID", -1);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A VAT flag of 1 shows the savings line; any other value hides it.
        if (PrefManager.getInstance().getVatEnabled() == 1) {
            tvSaved.setVisibility(View.VISIBLE);
        } else {
            tvSaved.setVisibility(View.GONE);

        }
        setupViewModels();
        // setupRecyclerView has to run before setupListeners, because setupScrollListener casts
        // the list's layout manager to LinearLayoutManager.
        setupRecyclerView();
        setupListeners();
        // Colour value 0 is fully transparent, so the screen behind shows through the error
        // container.
        clErrorContainer.setBackgroundColor(0);
        focusSearchField();
    }

    private void setupRecyclerView() {
        rvMenuItem.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvMenuItem.setAdapter(menuAdapter);


    }

    /**
     * Creates the fragment-scoped search view model and the activity-scoped menu view model. It
     * then seeds the cart bar from values the shared events already hold and subscribes for later
     * changes.
     */
    private void setupViewModels() {
        MenuViewModelFactory utilityFactory = new MenuViewModelFactory(new MenuRepository(AppSession.getInstance()));
        searchViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(SearchViewModel.class);
        menuViewModel = new ViewModelProvider(getActivity(), utilityFactory).get(MenuViewModel.class);
        menuViewModel.host.captureCurrentScreen(getActivity(), SearchItemFragment.class.getSimpleName());
        menuViewModel.host.fireScreenViewCustomEvent(SearchItemFragment.class.getSimpleName());
        menuSharedViewModel = new ViewModelProvider(getActivity(), utilityFactory).get(MenuViewModel.class);
        // Each seed reads with peekContent so the event is not marked handled for other observers.
        // The null checks skip seeding when nothing has been posted yet.
        if (menuSharedViewModel.getHeaderEvent().getValue() != null) {
            updateCartCount((Integer) ((Event) menuSharedViewModel.getHeaderEvent().getValue()).peekContent());
        }
        if (menuSharedViewModel.getScreenTypeData().getValue() != null) {
            loadProductImage((String) ((Event) menuSharedViewModel.getScreenTypeData().getValue()).peekContent());
        }
        if (menuSharedViewModel.getDiscountEvent().getValue() != null) {
            updateCartTotal((Float) ((Event) menuSharedViewModel.getDiscountEvent().getValue()).peekContent());
        }

        if (menuSharedViewModel.getTotalData().getValue() != null) {
            updateSavedAmount((Float) ((Event) menuSharedViewModel.getTotalData().getValue()).peekContent());
        }
        // Bound to getViewLifecycleOwner, so these subscriptions end with the view and are made
        // again when a new view is created.
        menuSharedViewModel.getCartLinesData().observe(getViewLifecycleOwner(), this::setProductList);
        menuViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onSearchFailure);
        menuSharedViewModel.getCategoryNames().observe(getViewLifecycleOwner(), this::onTagsLoaded);
        loadPersonalizeTags();
    }

    public final void updateSearchIcon(String query) {
        // Shows the cross icon once the query has at least one character, and the search icon when
        // it is empty.
        ivClearSearch.setImageResource(query.length() > 0 ? R.drawable.ic_search_cross : R.drawable.ic_search);
    }

    /**
     * Wires the list observer, the search field and paging; call it only after setupRecyclerView
     * has set the layout manager.
     */
    private void setupListeners() {
        if (scrollToTopObserver != null) menuAdapter.unregisterAdapterDataObserver(scrollToTopObserver);
        scrollToTopObserver = new RecyclerView.AdapterDataObserver() {
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // An insert starting at position 0 means a new result list came in, so the list
                // jumps to the top. Appended pages insert at later positions, for example 20, and
                // leave the scroll where it is.
                if (positionStart == 0) rvMenuItem.scrollToPosition(0);
            }
        };
        menuAdapter.registerAdapterDataObserver(scrollToTopObserver);

        // Replaces the keyboard-only action from setupSearchEditorAction, so from here on the
        // search key runs performSearch.
        etSearch.setOnEditorActionListener((view, actionId, event) -> onSearchAction(view, actionId, event));
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Fragment f = SearchItemFragment.this;
                if (f != null && f.getActivity() != null && SearchItemFragment.this.getView() != null)
                    if (s != null && s.toString().trim().length() <= 0) {
                        showEmptyState();

                    }
            }

            public void afterTextChanged(Editable s) {

            }
        });

        setupScrollListener();
    }

    public final void focusSearchField() {
        // Focus is requested before the keyboard opens, so typing goes straight into the search
        // field.
        etSearch.requestFocus();
        AndroidUtils.showKeyboard(getActivity());
    }

    public final void setupSearchEditorAction() {
        etSearch.setOnEditorActionListener((view, actionId, event) -> onHideKeyboardAction(view, actionId, event));
    }

    public final boolean onHideKeyboardAction(TextView view, int actionId, KeyEvent event) {
        // Returns true to mark the search key handled. Any other action returns false, so the
        // default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            return true;
        }
        return false;
    }

    /**
     * Worked cases: "" shows the empty state, and "ab" shows the three-character toast. "ab "
     * passes the length check and searches for "ab", because trimming happens after the check.
     */
    public final void performSearch(boolean hideKeyboard) {

        if(hideKeyboard) hideKeyboard();
        if (TextUtils.isEmpty(etSearch.getText()) || etSearch.getText().toString().length() <= 0) {
            showEmptyState();
        } else {
            if (etSearch.getText().toString().length() >= 3) {
                searchQuery = etSearch.getText().toString().trim();
                triggerSearch();
            } else {
                showShortToast(getString(R.string.please_enter_atleast_3_characters));
            }
        }

    }

    public final void loadPersonalizeTags() {
        // Does nothing once the fragment is no longer attached. Otherwise it registers the tags
        // API with the personalization tracker and observes its results.
        if (!isAdded() || getActivity() == null || getContext() == null) return;
        List<ApiType> apiTypes = CollectionsKt.listOf(ApiType.PERSONALIZE_TAGS_API);
        PersonalizationUtils.INSTANCE.trackScreenApiTypes(apiTypes);
        ApiTracker.getApiResults(apiTypes).observe(getViewLifecycleOwner(), this::onPersonalizeTags);
    }

    /**
     * A message for the tags API is parsed into an id-to-name map and stored in the shared view
     * model, whose category-names LiveData then reaches onTagsLoaded. An error for that API stores
     * an empty map, clearing the row labels. Other API types and event kinds are ignored.
     */
    public final void onPersonalizeTags(SdkEvent result) {
        if (getActivity() == null || getContext() == null || !isAdded()) return;

        if (result instanceof SdkEvent.Message) {
            try {
                String data = ((SdkEvent.Message) result).getMessage();
                ApiType type = ((SdkEvent.Message) result).getType();
                if (data == null || type == null) {
                    return;
                }
                if (type == ApiType.PERSONALIZE_TAGS_API) {
                    PersonalizeProductTagDC productTags =
                            PersonalizationUtils.INSTANCE.parseBaseResponseData(
                                    data,
                                    PersonalizeProductTagDC.class
                            );

                    HashMap<Integer, String> tagNames = PersonalizationUtils.INSTANCE.buildProductTagMap(productTags);
                    if (menuSharedViewModel != null) menuSharedViewModel.setCategoryNames(tagNames);
                }

            } catch (Exception ex) {
                // Parse failures are only logged, and the labels keep their previous values.
                AppUtils.logException(ex);

            }
        } else if (result instanceof SdkEvent.Error) {
            ApiType type = ((SdkEvent.Error) result).getType();
            if (type != null && type == ApiType.PERSONALIZE_TAGS_API) {
                if (menuSharedViewModel != null) menuSharedViewModel.setCategoryNames(new HashMap<>());
            }

        }

    }


    public final void setupScrollListener() {
        // Paging is driven by scroll position. The listener calls onLoadMore, and onSearchResponse
        // tells it when loading has ended and whether a next page exists.
        endlessScrollListener = new EndlessScrollListener((LinearLayoutManager) rvMenuItem.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                // A loader row is appended at once, then the next request is made with the same
                // query, marked as a follow-up page (pageSize above 20) so its items are appended.
                if (menuAdapter != null)
                    menuAdapter.updateItems(searchViewModel.addLoaderItem(menuItems), productMap, null, tagNames);
                searchProducts(searchQuery);
                // This must run after searchProducts, which resets pageSize to 20. In the other
                // order the value would stay 20, and the next page would replace the list instead
                // of extending it.
                pageSize += 20;

            }
        };
        rvMenuItem.addOnScrollListener(endlessScrollListener);
    }


    /**
     * Worked example: with the last search at 10,000 ms, a call at 10,250 ms gives 10,300 <
     * 10,250, which is false, so it is skipped. A call at 10,400 ms runs. A null query only resets
     * the icon.
     */
    public final void triggerSearch() {
        // Check if the debounce delay has elapsed since the last search
        if (lastSearchTimeMillis + debounceDelayMillis < System.currentTimeMillis()) {
            lastSearchTimeMillis = System.currentTimeMillis();
            if (searchQuery != null) {

                searchProducts(searchQuery);
            } else {
                updateSearchIcon("");
            }
        }
    }

    public final void searchProducts(String searchQuery) {
        // Starting the shimmer also hides the error view. Paging is reset before the new LiveData
        // is swapped in.
        setLoading(true);
        pageSize = 20; // Reset the pagination
        // Observed against the view's lifecycle; the previous search's observers are removed
        // first.
        if (searchLiveData != null) searchLiveData.removeObservers(getViewLifecycleOwner());
        // Each request asks for 20 items.
        searchLiveData = searchViewModel.search(searchQuery, 20);
        searchLiveData.observe(getViewLifecycleOwner(), this::onSearchResponse);

    }

    /**
     * Three outcomes: non-empty results are shown; an empty follow-up page ends paging; an empty
     * or null response on a first page shows the error view.
     */
    public final void onSearchResponse(SearchResponse searchResponse) {
        endlessScrollListener.setLoading(false);
        setLoading(false);
        if (searchResponse != null && searchResponse.getmProductUiDtos() != null && searchResponse.getmProductUiDtos().size() > 0) {
            setErrorVisible(false);
            // Worked example: a first search returns 20 rows with pageSize 20, so the list is
            // replaced. A scroll appends a loader row (21 rows) and sets pageSize to 40. The next
            // 20 results remove the loader and append, giving 40 rows.
            if(pageSize>20) {
                if (menuItems.get(menuItems.size() - 1).getProduct().getTypeId().equalsIgnoreCase("LOADER_ITEM"))
                    menuItems.remove(menuItems.size() - 1);
                this.menuItems.addAll(searchResponse.getmProductUiDtos());
            }

            else {
                this.menuItems = searchResponse.getmProductUiDtos();
            }
            // Rows are merged with cart state before display. The response's pagination then tells
            // the scroll listener whether another page can be loaded.
            refreshMenuAdapter(productList);
            endlessScrollListener.setNextPage(searchViewModel.getPaginationState(searchResponse.getPagination()));
            searchViewModel.trackSearchResults(searchQuery,this.menuItems.size(),categoryId);
        } else if (pageSize > 20 && menuItems != null && !menuItems.isEmpty()) {
            if (menuItems.get(menuItems.size() - 1).getProduct().getTypeId().equalsIgnoreCase("LOADER_ITEM"))
                menuItems.remove(menuItems.size() - 1);
            refreshMenuAdapter(productList);
            endlessScrollListener.setNextPage(searchViewModel.getPaginationState(null));
        } else  {
            setLoading(false);
            setErrorVisible(true);

        }


    }

    /**
     * Starting the shimmer hides the error view and shows the list area. Stopping it only hides
     * the shimmer.
     */
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            setErrorVisible(false);
            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setVisibility(View.VISIBLE);
        } else {
            shimmerFrameLayout.stopShimmer();
            shimmerFrameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called on each cart-lines update, so quantities in the rows follow the cart.
     */
    private void setProductList(List<ProductCartState> list) {
        this.productList = list;
        refreshMenuAdapter(list);

    }


    public void loadProductImage(String image) {
        // Skipped when the path is null or the activity is finishing or destroyed, since Glide
        // refuses to start loads for a destroyed activity. The path is prefixed with the country
        // image base URL.
        if (image != null && ivProductImage != null && getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            RequestBuilder requestBuilder = Glide.with(ivProductImage).load(PrefManager.getInstance().getCountryImageBaseUrl() + image);
            ThemeResources.Companion themeResources = ThemeResources.Companion;
            ((RequestBuilder) ((RequestBuilder) requestBuilder.error(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg)))
                    .placeholder(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))).into(ivProductImage);
        }


    }

    /**
     * Worked cases: 0 hides the bar and reads "item"; 1 shows the bar if hidden and reads "item";
     * 3 reads "items". A negative count only changes the text.
     */
    public void updateCartCount(int count) {
        if (tvItems == null || cvCart == null) return;
        tvItems.setText(String.valueOf(count));
        if (count == 0) {
            hideCart();
        } else if (count > 0 && cvCart.getVisibility() == View.GONE) {
            showCart();
        }
        if (count > 1) {
            tvItemsLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.items));

        } else {
            tvItemsLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.item));
        }


    }

    public void requestCartLayout() {
        cvCart.requestLayout();
    }

    /**
     * Slides the bar down by its own height over 200 ms. Clicks are blocked and visibility is set
     * to GONE as soon as the animation starts.
     */
    private void hideCart() {
        Animation slideDown = new TranslateAnimation(
                0,
                0,
                0,
                cvCart.getHeight()

        );

        slideDown.setDuration(200);
        slideDown.setFillAfter(false);
        cvCart.startAnimation(slideDown);
        cvCart.setClickable(false);

        cvCart.setVisibility(View.GONE);
    }

    /**
     * Slides the bar up from its own height over 150 ms. If the bar has not been laid out, its
     * height is 0 and it appears without moving.
     */
    private void showCart() {
        Animation slideDown = new TranslateAnimation(
                0,
                0,
                cvCart.getHeight(),
                0


        );

        slideDown.setDuration(150);
        slideDown.setFillAfter(true); // Keeps the view visible after the animation
        cvCart.startAnimation(slideDown);

        cvCart.setClickable(true);

        cvCart.setVisibility(View.VISIBLE);
    }

    public void updateCartTotal(Float totalPrice) {
        // The value is formatted as a price with the currency added.
        if (tvTotalPrice != null)
            tvTotalPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(totalPrice.floatValue())));
    }

    public void updateSavedAmount(float totalSaved) {
        // Zero or negative savings leave the previous text in place.
        if (tvSaved != null && totalSaved > 0)
            tvSaved.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.you_saved), CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(totalSaved)));
    }

    @Override
    public void onItemViewRequested(View view, int position, ProductDbDto product, OrderItemWrapper orderItemWrapper, List<CartItem> cartTable) {
        // A row's add button: the product is fetched first (online only), then the add-ons sheet
        // opens.
        addToCartIfOnline(view, product, orderItemWrapper, cartTable);
    }

    @Override
    public void onItemDetailsRequested(int position, ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, List<AddOnItem> bundleList) {
        // The position is sent 1-based to addToCartWithPrice. The host then opens the product
        // options screen.
        searchViewModel.trackProductClick(productDbDto.getId(), productDbDto.getName());
        hideKeyboard();
        menuViewModel.addToCartWithPrice(productDbDto, cartItemWrapper, bundleList,"","SearchProduct",position+1);
        host.onOptionsSelected(productDbDto, cartItemWrapper, bundleList);
    }

    @Override
    public void onItemPromoRequested(int position, ProductDbDto productDbDto, CartItemWrapper cartItemWrapper, List<AddOnItem> bundleList) {
        // Acts only when the row's wrapper reports an add-on selection of 1; otherwise the tap
        // does nothing.
        if(cartItemWrapper!=null && cartItemWrapper.getAddOnSelected()==1) {
            menuViewModel.addToCartWithPrice(productDbDto, cartItemWrapper, bundleList,"","SearchProduct",position+1);
            host.onAddOnRequested(productDbDto);
            menuViewModel.setAddOnsToCart("ClickAddOnsOnMenu",productDbDto,cartItemWrapper);
        }
    }
    @Override
    public void onItemLongClicked(View view, int position, ProductEntry productEntry) {
        ProductDbDto product = productEntry.getProduct();
        OrderItemWrapper orderItemWrapper = productEntry.getOrderItem();
        List<CartItem> cartEntries = productEntry.getCartItems();

        // Bundles of type "bundle" or "bundle_group" that already carry an order comment first ask
        // through a confirmation sheet. Every other product goes straight to the upgrade check.
        boolean isBundle = product.getTypeId() != null &&
                (product.getTypeId().equalsIgnoreCase("bundle") ||
                        product.getTypeId().equalsIgnoreCase("bundle_group"));

        if (!isBundle || orderItemWrapper == null || CartSpanUtils.isNullOrBlank(orderItemWrapper.getComment())) {
            fetchAndAddProduct(product, orderItemWrapper, cartEntries, position, view);
        } else {
            showUpgradeConfirmation(view, product, orderItemWrapper, cartEntries, position);
        }
    }
    private void fetchAndAddProduct(ProductDbDto product, OrderItemWrapper order, List<CartItem> cart, int pos, View v) {

        // Nothing happens without the shared view model. Otherwise a progress dialog shows while
        // upgrade and upsell options are requested.
        if (menuSharedViewModel != null) {
            showMenuProgressDialog();
            menuSharedViewModel.getUpgradeUpsell(menuSharedViewModel.buildUpgradeRequest(product.getId())).observe(getViewLifecycleOwner(), result -> onUpgradeResult(product,order,cart,pos,v,result ));
        }
    }
    public final void onUpgradeResult(ProductDbDto product, OrderItemWrapper order, List<CartItem> cartEntries, int position, View view, Result result) {
        // The dialog is hidden before the status check, so it also closes on failure. A failed or
        // null result adds nothing.
        hideMenuProgressDialog();
        if (result == null || result.getStatus() != Result.Status.SUCCESS) {
            return;
        }

        UpgradeUpsellResponse body = (UpgradeUpsellResponse) result.getData();
        // When an upgrade is offered, the upsell sheet opens; otherwise a "NO" deal message is
        // saved and the product is added as it is. Example: options with ids [4, 7, 9] and a
        // long-pressed id 9 become [9, 4, 7].
        if (menuSharedViewModel.canUpgrade(body)) {
            if (body != null && body.getUpgradeUpsellList()!=null && !body.getUpgradeUpsellList().isEmpty()) {
                List<ProductDbDto> upsellList = body.getUpgradeUpsellList();

                // Moves the selected product to the top of the upsell list
                for (int i = 0; i < upsellList.size(); i++) {
                    ProductDbDto current = upsellList.get(i);
                    if (product != null && product.getId() == current.getId()) {
                        upsellList.remove(i);
                        upsellList.add(0, current);
                        break;
                    }
                }
            }
            showUpgradeSheet(product, order, cartEntries, position, view, body);
        } else {
            menuSharedViewModel.saveDealMessage("NO",product.getName(),product.getSpecialPrice());
            addProductToCart(order, product, view, position, cartEntries, null);
        }
    }

    private void showUpgradeConfirmation(View view, ProductDbDto product, OrderItemWrapper order, List<CartItem> cart, int pos) {
        FragmentManager fm = getChildFragmentManager();
        // The tag lookup prevents a second confirmation sheet while one is visible. "Add current"
        // adds the product straight to the cart, and "show upgrades" runs the upgrade check.
        Fragment existing = fm.findFragmentByTag("UpgradeConfirmationBottomSheetFragment");

        if (existing == null || !existing.isVisible()) {
            UpgradeConfirmationSheet.Companion.newInstance(order.getComment(), new UpgradeConfirmationSheet.ConfirmationListener() {
                @Override
                public void onAddCurrent() {
                    addProductToCart(order, product, view, pos, cart, null);
                }

                @Override
                public void onShowUpgrades() {
                    fetchAndAddProduct(product, order, cart, pos, view);
                }
            }).show(fm, "UpgradeConfirmationBottomSheetFragment");
        }
    }

    private void showUpgradeSheet(ProductDbDto product, OrderItemWrapper order, List<CartItem> cart, int pos, View view, UpgradeUpsellResponse body) {
        FragmentManager fm = getChildFragmentManager();
        Fragment existing = fm.findFragmentByTag("UpgradeBottomSheetFragment");

        // The order comment goes to the sheet as orderId, or an empty string when it is blank.
        String orderId = (order != null && !CartSpanUtils.isNullOrBlank(order.getComment())) ? order.getComment() : "";
        if (existing == null || !existing.isVisible()) {
            UpgradeUpsellSheet.Companion.newInstance(body, new UpgradeUpsellSheet.SelectionListener() {

                @Override
                public void onSelected(HashMap<Integer, ProductLinks> links, ProductDbDto selected, ProductDbDto parent) {
                    // The sheet's chosen product becomes the product argument, and the
                    // long-pressed product becomes upgradedProduct.
                    handleUpgradeSelection(links, selected, parent, product, order, view, pos, cart);
                }
                }, orderId).show(fm, "UpgradeBottomSheetFragment");
            }

        // This runs outside the visibility check, so the "YES" deal message is saved even when an
        // existing sheet is showing and no new one opens.
        menuSharedViewModel.saveDealMessage("YES",product.getName(),product.getSpecialPrice());
    }

    private void addToCartIfOnline(View view, ProductDbDto product, OrderItemWrapper order, List<CartItem> cart) {
        // Products with id -1 or category id -1 are ignored. When offline, only a toast is shown.
        if (product.getId() == -1 || product.getCatId() == -1) return;

        if (NetworkUtils.isConnected()) {
            showMenuProgressDialog();
            menuSharedViewModel.getCartItems(product.getId(), product.getCatId()).observe(getViewLifecycleOwner(), event -> onAddToCartEvent(view, order, cart, event));
        } else {
            showShortToast(getString(R.string.no_internet_msg));
        }
    }

    public final void onAddToCartEvent(View view, OrderItemWrapper order, List cart, Event event) {
        // The sheet opens only for a non-null event that is not yet handled. The progress dialog
        // is hidden in every case.
        if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
            showAddToCartDialog(view, (ProductDbDto) event.getData(), order, cart);
        }
        hideMenuProgressDialog();
    }

    private void showAddToCartDialog(View view, ProductDbDto product, OrderItemWrapper orderItem, List<CartItem> cartTable) {
        // Quantity is getCartItemCount plus one. Without an order item, the before and after
        // prices are the original and special prices, for example 30 and 25. With one, both are
        // the order item's price.
        QuantityChange qtyChange = new QuantityChange(AppUtils.getCartItemCount(cartTable) + 1, true);
        float totalBeforeDiscount = orderItem == null ? product.getOriginalPrice() : orderItem.getPrice();
        float totalAfterDiscount = orderItem == null ? product.getSpecialPrice() : orderItem.getPrice();
        List<BundleProductOptions> addOns = AppUtils.getAddonOptions(product, orderItem);

        // Opens only when no add-ons sheet is showing, so repeated taps do not stack sheets.
        if (bottomSheet == null || !bottomSheet.isShowing()) {
            menuViewModel.addOrderItem(product,orderItem,"","SearchProduct",0);
            bottomSheet = DialogHelper.showAddOnsSheet(menuSharedViewModel.getPaymentMethod(), menuSharedViewModel.getDeliveryArea(), getActivity(), addOns, new DialogHelper.AddOnsCallback() {
                @Override
                public void onLinksLoaded(HashMap<Integer, ProductLinks> links, boolean addToCart) {
                    // With chosen links, the order item is updated using them, the cart products
                    // are recorded, and the image flies to the cart.
                    menuSharedViewModel.updateOrderItem(totalBeforeDiscount, totalAfterDiscount, qtyChange, product, orderItem, cartTable, links, AppConstants.menuListingScreen);
                    menuSharedViewModel.setCartProducts(links, product);
                    fetchProductImage(view, product);
                }

                @Override
                public void onLoadStarted() {
                    // The reference is cleared here, so the next tap can open a sheet again.
                    bottomSheet = null;

                }

                @Override
                public void onLoadFinished() {
                    // Adds the product and updates the order item with no links, then flies the
                    // image.
                    menuSharedViewModel.addProductToCart(product);
                    menuSharedViewModel.updateOrderItem(totalBeforeDiscount, totalAfterDiscount, qtyChange, product, orderItem, cartTable, null, AppConstants.menuListingScreen);
                    fetchProductImage(view, product);
                }
            });
            menuSharedViewModel.setProductInfo(product);

        }
    }

    /**
     * The first branch handles a chosen "bundle_group" upgrade. The second is a plain add, used
     * when the long-pressed product is a "bundle" or shares the chosen product's selected item and
     * no links came back. Everything else goes through addProductWithBundles. The deal message
     * records the price difference; for example, 25 chosen against 20 long-pressed saves 5.
     */
    private void handleUpgradeSelection(HashMap<Integer, ProductLinks> links,
                                        ProductDbDto product,
                                        ProductDbDto parentProduct,
                                        ProductDbDto upgradedProduct,
                                        OrderItemWrapper order, View view, int pos, List<CartItem> cart) {
        if (product != null && !CartSpanUtils.isNullOrBlank(product.getBundleTypeIdForUpgrade()) && product.getBundleTypeIdForUpgrade().equalsIgnoreCase("bundle_group")) {
            if (links == null) {
                addProductToCart(order, product, view, pos, cart, null);
                menuSharedViewModel.saveDealMessage(product.getName(), "Upgrade", product.getSellingPrice() - upgradedProduct.getSellingPrice());
            } else {
                QuantityChange qtyChange = new QuantityChange(1, true);
                if (qtyChange.isIncreased())
                    fetchProductImage(view, product);
                menuSharedViewModel.addProductWithBundles(upgradedProduct, product, links, view, pos, qtyChange, parentProduct);
            }
        } else if ((upgradedProduct != null && product != null && ("bundle".equalsIgnoreCase(upgradedProduct.getBundleTypeIdForUpgrade())
                || upgradedProduct.getSelectedItem() == product.getSelectedItem())) && links == null) {
            addProductToCart(order, product, view, pos, cart, null);
            menuSharedViewModel.saveDealMessage(product.getName(), "Upgrade", product.getSellingPrice() - upgradedProduct.getSellingPrice());
        } else {
            QuantityChange qtyChange = new QuantityChange(1, true);
            if (qtyChange.isIncreased())
                fetchProductImage(view, product);
            menuSharedViewModel.addProductWithBundles(upgradedProduct, product, links, view, pos, qtyChange, parentProduct);
        }
    }

    private void addProductToCart(OrderItemWrapper orderItem, ProductDbDto product, View view, int position, List<CartItem> cartTable, HashMap<Integer, ProductLinks> links) {
        float totalBeforeDiscount = orderItem == null ? product.getOriginalPrice() : orderItem.getPrice();
        float totalAfterDiscount = orderItem == null ? product.getSpecialPrice() : orderItem.getPrice();
        // Quantity is fixed at 1 and prices follow the rule used in showAddToCartDialog. The
        // flying image starts before the cart is updated.
        QuantityChange qtyChange = new QuantityChange(1, true);
        if (qtyChange.isIncreased())
            fetchProductImage(view, product);
        menuSharedViewModel.addOrderItem(product, orderItem, "", "SearchProduct", position + 1);

        // An empty links map is turned into null, so it takes the same path as having no links.
        if (links != null && links.isEmpty()) {
            links = null;
        }
        menuSharedViewModel.updateOrderItem(totalBeforeDiscount, totalAfterDiscount, qtyChange, product, orderItem, cartTable, links, AppConstants.menuListingScreen);
    }

    private void fetchProductImage(View view, ProductDbDto product) {
        // Reads the stored version tag for the thumbnail on an IO thread and returns to the main
        // thread. A found entry animates with it, an empty result falls back to version "0", and
        // errors are only logged.
        AppSession.getInstance().getDataManager().getDatabase().getEtagDao().loadEtagEntry(product.getImageThumbnail()).map(TransitionCallback::from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        imageUrl -> animateProductImage(view, product, imageUrl),
                        AppUtils::logThrowable,
                        () -> animateProductImageFallback(product, view)
                );
    }

    public final void animateProductImage(View view, ProductDbDto product, TransitionCallback imageUrl) throws Exception {
        // Delegates the flight to the host, using the full image URL and the stored version.
        host.animateImageToCart(view, PrefManager.getInstance().getCountryImageBaseUrl() + product.getImage(), imageUrl);
    }

    public final void animateProductImageFallback(ProductDbDto product, View view) throws Exception {
        // Used when no stored version exists. Version "0" becomes the image cache signature in
        // addFloatingImage.
        TransitionCallback imageUrl = new TransitionCallback();
        imageUrl.setVersion("0");
        imageUrl.setUrl(PrefManager.getInstance().getCountryImageBaseUrl() + product.getImage());
        host.animateImageToCart(view, PrefManager.getInstance().getCountryImageBaseUrl() + product.getImage(), imageUrl);
    }

    @Override
    public void onAddToCart(View view, int position, QuantityChange qtyChange, ProductDbDto product, OrderItemWrapper orderItem, List<CartItem> cartTable) {
        // Direct quantity change from a row's stepper. Prices follow the order item as in
        // addProductToCart, the position is sent 1-based, and no add-on links are passed.
        float totalBeforeDiscount = orderItem == null ? product.getOriginalPrice() : orderItem.getPrice();
        float totalAfterDiscount = orderItem == null ? product.getSpecialPrice() : orderItem.getPrice();
        menuViewModel.addOrderItem(product, orderItem, "", "SearchProduct", position + 1);
        menuViewModel.updateOrderItem(totalBeforeDiscount, totalAfterDiscount, qtyChange, product, orderItem, cartTable, null, AppConstants.menuListingScreen);
    }

    @Override
    public void onLimitedOfferAdd(int qty, AddToCartView.QuantityCallback callback) {
        // The limited-offer quantity check is left to the shared view model, which reports back
        // through the callback.
        menuSharedViewModel.validateLtoLimits(qty, callback);
    }

    @Override
    public void onTagClicked(String categoryId) {
        // The tag id arrives as text and is parsed to an int, and the activity is cast to
        // HardeesHomeActivity to open the category.
        if (!TextUtils.isEmpty(categoryId)) {
            ((HardeesHomeActivity) getActivity()).openCategory(Integer.parseInt(categoryId));
        }
    }

    @Override
    public void onCustomizationReady(CustomizationWrapper cartResponse) {
        menuSharedViewModel.onCartUpdated(cartResponse);
    }

    @Override
    public void onFavoriteChanged(ProductEntry productEntry, boolean isFavorite) {
        menuViewModel.updateCartItem(productEntry, isFavorite);
    }

    /**
     * Flies a copy of the product image from the tapped row to the cart bar, first shrinking it
     * and then moving it, and removes it on arrival.
     */
    public void addFloatingImage(View view, String url, TransitionCallback menuConfig) {
        AppCompatImageView imageView = new AppCompatImageView(getContext());
        imageView.setId(View.generateViewId());
        // The version used as the Glide signature makes a changed version load a fresh image
        // instead of a cached one. A null version counts as "0".
        RequestBuilder thumbnailBuilder = (RequestBuilder) Glide.with(imageView).load(url)
                .signature(new ObjectKey(menuConfig.getVersion() != null ? menuConfig.getVersion() : "0"));
        ThemeResources.Companion themeResources = ThemeResources.Companion;
        ((RequestBuilder) ((RequestBuilder) thumbnailBuilder.placeholder(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg)))
                .error(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg)))
                .into(imageView);

        container.addView(imageView);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView
                .getLayoutParams();

        // Starts the copy level with the tapped row: toolbar bottom plus row top plus 12 dp.
        layoutParams.topMargin = rlData.getBottom() + view.getTop()
                + AndroidUtils.dpToPx(12, App.getContext());
        layoutParams.setMarginStart(AndroidUtils.dpToPx(10, App.getContext()));
        layoutParams.setMarginEnd(AndroidUtils.dpToPx(10, App.getContext()));
        layoutParams.width = AndroidUtils.dpToPx(130, App.getContext());
        layoutParams.height = AndroidUtils.dpToPx(130, App.getContext());

        imageView.setLayoutParams(layoutParams);
        ViewCompat.setElevation(imageView, AndroidUtils.dpToPx(20,
                App.getContext()));
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(container);
        // ConstraintSet sides 6, 2 and 3 are START, RIGHT and TOP, and 0 is the parent id. The
        // copy is pinned to the parent's start when region equals the language code, otherwise to
        // its right edge, and in both cases to the container's top.
        if (PrefManager.getInstance().getRegion().equals(LocaleManager.Companion.getInstance().getLanguageCode()))
            constraintSet.connect(imageView.getId(), 6, 0, 6);
        else
            constraintSet.connect(imageView.getId(), 2, 0, 2);
        constraintSet.connect(imageView.getId(), 3, container.getId(), 3);
        constraintSet.applyTo(container);
        // The horizontal shift is 46 dp to the left for English and 46 dp to the right for other
        // languages.
        ObjectAnimator enterAnimatorX = ObjectAnimator.ofFloat(
                imageView,
                "translationX",
                Locale.getDefault().getLanguage().equalsIgnoreCase("en") ? -AndroidUtils.dpToPx(46,
                        App.getContext()) : AndroidUtils.dpToPx(46,
                        App.getContext()));

        // Worked example at density 1: cart top 1500 px, product image top 20, toolbar bottom 150,
        // row top 300 and 57 dp give 1520 - 507 = 1013 px downward. When the cart top is 0, the
        // target is the screen height minus 80 dp.
        ObjectAnimator enterAnimatorY = ObjectAnimator.ofFloat(
                imageView,
                "translationY",
                (cvCart.getTop() > 0 ? cvCart.getTop() + ivProductImage.getTop() : getDisplayMetrics().heightPixels
                        - AndroidUtils.dpToPx(80, App.getContext())) - (rlData.getBottom() + view.getTop() + AndroidUtils.dpToPx(57,
                        App.getContext())));

        enterAnimatorX.setDuration(1000);
        enterAnimatorY.setDuration(1000);

        // Both axes move together for 1000 ms with an ease-out curve. This set only starts when
        // the scale set ends.
        AnimatorSet enterSet = new AnimatorSet();
        enterSet.playTogether(enterAnimatorX, enterAnimatorY);
        enterSet.setInterpolator(new FastOutSlowInInterpolator());
        enterSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // On arrival the row gives haptic feedback and the copy is removed from the
                // container.
                view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                container.removeView(imageView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // The copy first shrinks to 30 percent using the animator's default duration. The move
        // starts in its onAnimationEnd.
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(imageView, "scaleY", 1.0f, 0.3f);

        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(imageView, "scaleX", 1.0f, 0.3f);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleAnimatorX, scaleAnimatorY);

        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                enterSet.start();

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleSet.start();


    }

    @Override
    public void onRefresh() {
        // Retry requests are passed to the host.
        host.onRetryClicked();
    }


    public final void showEmptyState() {
        // Unlike setErrorVisible, this shows the error container whatever the field holds.
        setLoading(false);
        rvMenuItem.setVisibility(View.GONE);
        clErrorContainer.setVisibility(View.VISIBLE);

    }

    public final void setErrorVisible(boolean show) {
        // The error shows only when requested and the field has text. For example, true with an
        // empty field keeps the list visible and hides the error.
        rvMenuItem.setVisibility(show && !TextUtils.isEmpty(etSearch.getText()) ? View.GONE : View.VISIBLE);
        clErrorContainer.setVisibility(show && !TextUtils.isEmpty(etSearch.getText()) ? View.VISIBLE : View.GONE);
    }

    private void onSearchFailure(com.sydevan.me.data.model.Event event) {
        // A failure from the menu view model stops loading. The error view appears only if the
        // field still has text.
        setLoading(false);
        SearchItemFragment.this.setErrorVisible(true);
    }


    public final boolean onSearchAction(TextView view, int actionId, KeyEvent event) {
        // The search key runs a search with the keyboard closed. Any other action returns false so
        // the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch(true);
            return true;
        }
        return false;
    }

    public final void refreshMenuAdapter(List<ProductCartState> productList) {
        // Rebuilds productMap and shows the current rows at once. When both rows and cart entries
        // exist, it also asks the shared view model for cart-merged rows, which later reach
        // onMenuItemsLoaded. With an empty cart only the immediate update happens.
        productMap = menuSharedViewModel.mapByKey(productList);
        if(isAdded() && getView()!=null) {

            if (menuItems != null && !menuItems.isEmpty() && productMap != null && !productMap.isEmpty()) {

                menuSharedViewModel.getCartItemResult(menuItems, productMap).observe(getViewLifecycleOwner(), this::onMenuItemsLoaded);
            }
        }
        if (menuAdapter != null && menuItems != null && productMap != null) {
            menuAdapter.updateItems(menuItems, productMap, null, tagNames);
        }
    }

    public final void onMenuItemsLoaded(com.sydevan.me.data.model.Event event) {
        // Events already marked handled are ignored. A new one replaces the rows and redraws them
        // with the current cart map and labels.
        if (event != null && !event.isAlreadyHandled()) {
            menuItems = (List) event.getData();
            if (menuAdapter != null && menuItems != null && productMap != null) {
                menuAdapter.updateItems(menuItems, productMap, null, tagNames);
            }
        }
    }

    public final void onTagsLoaded(HashMap<Integer,String> tagNames) {
        // The labels are stored even when detached, so the next adapter update uses them. The
        // adapter is told right away only while attached.
        this.tagNames = tagNames;
        if(isAdded() && getContext()!=null) {
            if (menuAdapter != null) menuAdapter.setTitleLabels(this.tagNames);
        }
    }


    /**
     * Callbacks the host activity must supply, checked in onAttach, on top of what BaseHost
     * declares. They cover navigation to explore, the cart and retry, the product options and
     * add-on screens, and the image flight to the cart that this fragment starts after an add.
     */
    public interface SearchItemHost extends BaseHost {
        void onOptionsSelected(ProductDbDto product, CartItemWrapper cartItemWrapper, List<AddOnItem> bundleList);



        void onExploreClicked();

        void onCartClicked();

        void onRetryClicked();

        void onAddOnRequested(ProductDbDto product);

        void animateImageToCart(View view, String url, TransitionCallback menuConfig);
    }


}
