/*
 * Shows a logged-in user's favorite orders in a paged RecyclerView, with an empty or login state
 * and a reorder flow. onAttach requires the host Activity to implement FavoriteOrdersHost,
 * onCreate reads the toolbar flag and builds the adapter, and onViewCreated wires the toolbar,
 * list, scroll pagination and view model observers before requesting the first page. Order-history
 * responses feed the pagination listener's next page and the adapter, while failures either end a
 * pending page load or show the empty state. A reorder waits for the confirm live data, sends the
 * reorder request, adds the returned items to the cart, then asks the host to go back and switch
 * to tab 3.
 */
package com.sydevan.me.ui.home.profile.orders.favoriteorders;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;
import com.torlevex.api.model.reorder.ReorderResponse;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.BaseFragment;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.EndlessScrollListener;
import t.tc.mtm.slky.cegcp.inappui.FavoriteOrdersAdapter;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;

public class FavoriteOrdersFragment extends BaseFragment implements FavoriteOrdersAdapter.MenuHost {

    @BindView(R.id.rv_fav_order_list)
    RecyclerView rvOrderList;

    @BindView(R.id.cl_empty_error_container_fav)
    ConstraintLayout clEmptyOrderContainer;

    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;

    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;

    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;

    @BindView(R.id.tv_explore)
    AppCompatButton tvAddFavourite;

    @BindView(R.id.tv_error_desc)
    AppCompatTextView tvEmptyErrorDesc;

    /**
     * Assigned in onAttach, so it is non-null for the whole time the fragment is attached.
     */
    public FavoriteOrdersHost host;
    public FavoriteOrdersAdapter adapter;
    public EndlessScrollListener paginationListener;
    public OrderHistoryViewModel viewModel;
    /**
     * Filled from the arguments in onCreate, and read later by applyToolbarVisibility in
     * onViewCreated.
     */
    public boolean hideToolbar = false;

    /**
     * Stores the flag under the "hideToolbar" key, which is the key onCreate reads back.
     */
    public static FavoriteOrdersFragment newInstance(boolean hideToolbar) {
        FavoriteOrdersFragment fragment = new FavoriteOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("hideToolbar", hideToolbar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite_orders, container, false);
        ButterKnife.bind(this, view);
        // The root view returns true for every touch, so touches on empty areas of this layout are
        // not passed to whatever lies beneath it.
        view.setOnTouchListener( (v, event) -> consumeTouchEvent(v, event));
        return view;
    }


    private static boolean consumeTouchEvent(View v, MotionEvent event) {
        // Consume touch event
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The order matters: setupPagination casts the layout manager that setupRecyclerView installs,
     * and loadFavoriteOrders uses the viewModel that initViewModel creates.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applyToolbarVisibility();
        setupRecyclerView();
        setupPagination();
        initViewModel();
        loadFavoriteOrders(true);

    }


    /**
     * The title text is set whether or not the toolbar is hidden.
     */
    private void applyToolbarVisibility() {

        if (hideToolbar) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }

        tvToolbarTitle.setText(getString(R.string.text_favorite_orders));

    }

    private void initViewModel() {
        // The view model is scoped to this fragment, and both observers use the view lifecycle
        // owner, so they are removed when the view is destroyed.
        viewModel = new ViewModelProvider(this,
                AppComponent.getInstance().getViewModelFactory()).
                get(OrderHistoryViewModel.class);

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), event -> {
            onReorderFailureEvent(event);
        });

        viewModel.getOrderHistoryLiveData().observe(getViewLifecycleOwner(), orderHistoryResponse -> {
            onOrderHistoryResponse(orderHistoryResponse);
        });
    }

    /**
     * Events that report isAlreadyHandled are skipped. If a later page was loading, the failure
     * only ends that load and removes the loading row, so the items already shown stay; otherwise
     * the list is replaced by the empty state.
     */
    private void onReorderFailureEvent(Event event) {
        if (event != null) {
            if (!event.isAlreadyHandled()) {
                hideProgressDialog();
                FailureResponse failureResponse = (FailureResponse) event.getData();
                handleFailure(failureResponse);

                if (paginationListener.isLoading()) {
                    paginationListener.setLoading(false);
                    adapter.removeLoadingItem();
                } else {
                    showEmptyState(true);
                }

            }
        }
    }

    /**
     * For example, page 1 with no orders shows the empty state, while page 2 with no orders keeps
     * the items already shown. The loading row is removed only for pages after the first, and only
     * when the response no longer reports loading.
     */
    private void onOrderHistoryResponse(OrderHistoryResponse response) {
        hideProgressDialog();
        if (response != null) {
            paginationListener.setNextPage(response.getNextPage());

            if (response.getCurrentPage() > 1) {    // remove progress bar except when first load in case of pagination
                if (!response.isLoading()) {
                    adapter.removeLoadingItem();
                }
            }
            if (response.getOrderList() != null && response.getOrderList().size() > 0) {
                showEmptyState(false);
                // The submit is posted to the RecyclerView, so it runs later on the UI thread
                // rather than inside this observer callback.
                rvOrderList.post(() -> submitOrders(response));
            } else {
                if (response.getCurrentPage() == 1) {
                    showEmptyState(true);
                }
            }
        } else {
            showEmptyState(true);
        }
    }


    private void submitOrders(OrderHistoryResponse response) {
        adapter.submitList(response.getOrderList());
        // The loading flag comes from the response, so the listener learns from the view model
        // whether a page load is still in progress.
        paginationListener.setLoading(response.isLoading());
    }

    private void setupPagination() {
        // The cast works only because setupRecyclerView has just installed a LinearLayoutManager.
        paginationListener = new EndlessScrollListener((LinearLayoutManager) rvOrderList.getLayoutManager()) {
            @Override
            public void onLoadMore() {
                loadFavoriteOrders(false);
            }
        };
        rvOrderList.addOnScrollListener(paginationListener);
    }

    private void setupRecyclerView() {
        rvOrderList.setLayoutManager(new LinearLayoutManager(
                getActivity(), RecyclerView.VERTICAL, false));
        // The adapter was created in onCreate, so it is already set here and is kept when the view
        // is recreated.
        rvOrderList.setAdapter(adapter);
    }


    @Override
    public void onFavoriteChanged(OrderHistoryList order, boolean addToFavorite) {
        // addToFavorite is not passed on; the view model only receives the order to toggle.
        viewModel.toggleFavorite(order);
    }

    @Override
    public void onReorderClicked(final OrderHistoryList order) {
               // reorderOrder runs each time the confirm live data emits while the view is alive;
               // the emitted value is not read.
               viewModel.getConfirmLiveData().observe(getViewLifecycleOwner(), new Observer<Event<String>>() {
                   @Override
                   public void onChanged(Event<String> bannedState) {
                       reorderOrder(order);
                   }
               });

    }

    @Override
    public void onEmptyList() {
        // Same visibility change as showEmptyState(true).
        rvOrderList.setVisibility(View.GONE);
        clEmptyOrderContainer.setVisibility(View.VISIBLE);
    }


    public final void reorderOrder(OrderHistoryList orderHistoryList) {
        showProgressDialog();
        // Passes the page name, the number 2 and two labels with the order before the request
        // starts.
        viewModel.reOrderEvent("FavoriteOrderPage", orderHistoryList, 2, "Reorder", "Click");
        // This observer uses the fragment itself as owner, not the view lifecycle owner, so it
        // stays active until the fragment is destroyed.
        viewModel.reorder(orderHistoryList.getId()).observe(this, new Observer<Event<Result<ReorderResponse>>>() {
            @Override
            public void onChanged(Event<Result<ReorderResponse>> event) {
                onReorderResult(event);
            }
        });
    }

    public void showEmptyState(boolean showEmptyState) {
        rvOrderList.setVisibility(showEmptyState ? View.GONE : View.VISIBLE);
        clEmptyOrderContainer.setVisibility(showEmptyState ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other context ends attachment with an IllegalStateException whose message comes from
        // a string resource.
        if (context instanceof FavoriteOrdersHost) {
            host = (FavoriteOrdersHost) context;
        } else {
            IllegalStateException illegalStateException = new IllegalStateException(
                    context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
            throw illegalStateException;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, hideToolbar keeps its default of false.
        if (getArguments() != null) {
            hideToolbar = getArguments().getBoolean("hideToolbar");
        }
        adapter = new FavoriteOrdersAdapter(this);
    }


    @OnClick({R.id.iv_back,
            R.id.tv_explore
    })
    public void onViewClicked(View view) {

        switch (view.getId()) {

            case R.id.iv_back:

                host.onBackClicked();
                break;
            case R.id.tv_explore:
                // A logged-out user is sent back and then to onboarding; this matches the button
                // text being set to the login string in loadFavoriteOrders.
                if (!viewModel.isLoggedIn()) {  // goto login page
                    host.onBackClicked();
                    host.openOnBoarding();
                } else { // goto explore tab
                    host.openExplore();
                }
                break;
        }
    }

    /**
     * Implemented by the Activity that hosts this fragment, as enforced in onAttach.
     */
    public interface FavoriteOrdersHost {


        void openOnBoarding();

        void openExplore();


        void onBackClicked();

        /**
         * The reorder flow calls this with 3 after adding items to the cart.
         */
        void navigateToTab(int position);
    }

    /**
     * isFirstPage only decides whether the progress dialog is shown; fetchFavoriteOrders takes no
     * page number, so the view model decides which page comes next. A logged-out user gets the
     * empty state with a login button instead of a request.
     */
    public void loadFavoriteOrders(boolean isFirstPage) {
        if (viewModel.isLoggedIn()) {
            if (isFirstPage) {
                showProgressDialog();
            }
            viewModel.fetchFavoriteOrders();
        } else {
            tvAddFavourite.setText(getString(R.string.login));
            showEmptyState(true);
        }
    }


    /**
     * A null result only hides the dialog. Navigation also needs the fragment to still have an
     * Activity and a view.
     */
    public final void onReorderProgressDone(Integer reOrderSuccess) {
        hideProgressDialog();
        if (reOrderSuccess != null && getActivity() != null && getView() != null) {
            host.onBackClicked();
            host.navigateToTab(3);

        }
    }

    /**
     * On success with data, the reorder response is passed to addReorderItemsToCart. Otherwise, a
     * non-blank failure message is shown as a toast, and nothing is shown when there is no
     * message.
     */
    public final void onReorderResult(Event event) {
        if (getActivity() != null && event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            final Result result = (Result) event.getData();
            if (result != null && result.isSuccessful() && result.getData() != null) {
                ReorderResponse reorderResponse = (ReorderResponse) result.getData();
                // A second dialog covers the cart step; onReorderProgressDone hides it.
                showProgressDialog();
                viewModel.addReorderItemsToCart(reorderResponse).observe(getViewLifecycleOwner(), new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer reOrderSuccess) {
                        onReorderProgressDone(reOrderSuccess);
                    }

                });
            } else {
                if (result != null &&
                        result.getFailureResponse() != null &&
                        !CartSpanUtils.isNullOrBlank(result.getFailureResponse().getMessage())) {
                    showShortToast(result.getFailureResponse().getMessage());
                }

            }
        }

    }

    /**
     * Passes false, so a refresh shows no progress dialog.
     */
    public void refresh() {
        loadFavoriteOrders(false);
    }
}
