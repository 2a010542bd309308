/*
 * Shows the signed-in user's order history as a paged list, with an empty state when there is
 * nothing to show or the user is not logged in. The host activity supplies navigation through
 * OrderHistoryNavigator, and OrderHistoryViewModel supplies data through live data: order pages
 * arrive in onOrderHistoryLoaded and errors in onFailureResponse. Scrolling near the end asks for
 * the next page via EndlessScrollListener. Reordering runs as a chain: a confirmation event, a
 * reorder request, adding the returned items to the cart, then navigating away.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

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
import t.tc.mtm.slky.cegcp.inappui.EndlessScrollListener;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryAdapter;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;

public class OrderHistoryFragment extends BaseFragment
    implements OrderHistoryAdapter.OrderActionListener {
  @BindView(R.id.rv_order_list)
  protected RecyclerView rvOrderList;

  @BindView(R.id.cl_empty_order_container)
  protected ConstraintLayout clEmptyOrderContainer;

  @BindView(R.id.iv_back)
  AppCompatImageView ivBack;
  @BindView(R.id.tv_toolbar_title)
  protected AppCompatTextView tvToolbarTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.tv_empty_header)
  AppCompatTextView tvEmptyHeader;
  @BindView(R.id.iv_error_image)
  AppCompatImageView ivErrorImage;
  @BindView(R.id.tv_empty_error_desc)
  AppCompatTextView tvEmptyErrorDesc;
  @BindView(R.id.tv_login)
  AppCompatTextView tvLogin;

  /**
   * Created in onViewCreated; its loading flag and next page are driven by the responses handled
   * below.
   */
  public EndlessScrollListener scrollListener;
  public OrderHistoryAdapter adapter;
  public OrderHistoryViewModel viewModel;
  public OrderHistoryNavigator navigator;

  public static OrderHistoryFragment newInstance() {
    return new OrderHistoryFragment();
  }

  public OrderHistoryFragment() {
    // Required empty public constructor
  }

  /**
   * Static bridge used by the confirmation observer to start a reorder on the given fragment.
   */
  public static void onReorderConfirmed(
      OrderHistoryFragment orderHistoryFragment,
      OrderHistoryList order
  ) {
    orderHistoryFragment.requestReorder (order);
  }

  /**
   * Always reports the touch as handled, so touches on the root view are not passed on to views
   * behind this fragment.
   */
  private static boolean consumeTouch(View view, MotionEvent motionEvent) {
    return true;
  }

  private void setupScrollListener() {
    // Casts the list's layout manager, so setupRecyclerView must have run first; onLoadMore
    // fetches further pages without the full-screen progress dialog.
    scrollListener = new EndlessScrollListener((LinearLayoutManager) rvOrderList.getLayoutManager()) {
      @Override
      public void onLoadMore() {
        loadOrderHistory(false);
      }
    };
    rvOrderList.addOnScrollListener(scrollListener);
  }

  private void setupRecyclerView() {
    rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    rvOrderList.setAdapter(adapter);
  }

  private void setupToolbar() {
    tvToolbarTitle.setText(getString(R.string.order_history));
    tvLogin.setVisibility(View.VISIBLE);
  }

  @Override
  public void onOrderClicked(OrderHistoryList order) {
    // Each click registers another observer on the confirmation live data, tied to the view
    // lifecycle; every event it delivers starts a reorder for this order.
    viewModel.getConfirmLiveData().observe(getViewLifecycleOwner(), new Observer<Event<String>>() {
      @Override
      public void onChanged(Event<String> event) {
        onReorderConfirmed(OrderHistoryFragment.this, order);
      }
    });
  }

  @Override
  public void onOrderDetails(OrderHistoryList order) {
    navigator.openOrderDetails(order.getId());
    viewModel.reOrderEvent("My Profile",order,3,"View Details", "view");

  }

  @Override
  public void onFavoriteToggled(OrderHistoryList order, boolean isAdding) {
    viewModel.toggleFavorite(order);
  }


  private void requestReorder(OrderHistoryList order) {
    // The progress dialog stays up until onReorderResponse handles the result.
    showProgressDialog();
    viewModel.reOrderEvent("My Profile",order,2,"Reorder", "Click");

    // Observed with the fragment itself as lifecycle owner rather than its view lifecycle.
    viewModel.reorder(order.getId()).observe(this, this::onReorderResponse);
  }

  private void onReorderResponse(Event<Result<ReorderResponse>> resultEvent) {
    // Ignores results once the fragment has left its activity, and events that report they were
    // already handled, so a redelivered event does not repeat the cart step.
    if ( getActivity() != null) {
      if (resultEvent != null && !resultEvent.isAlreadyHandled()) {
        hideProgressDialog();
        Result<ReorderResponse> data = resultEvent.getData();
        // On success the dialog is shown again while the returned items are added to the cart, and
        // the next step runs from onReorderCompleted.
        if (data != null && data.isSuccessful() && data.getData() != null) {
          ReorderResponse reorderResponse = data.getData();
          showProgressDialog();
          viewModel.addReorderItemsToCart(reorderResponse)
              .observe(getViewLifecycleOwner(), isAlreadyAdded -> {
                onReorderCompleted(isAlreadyAdded);
              });
        } else if (data != null && data.getFailureResponse() != null &&
            !CartSpanUtils.isNullOrBlank(data.getFailureResponse().getMessage())) {
          // A failure shows its message only when it is non-blank; otherwise nothing is shown
          // after the dialog is hidden.
          showShortToast(data.getFailureResponse().getMessage());
        }
      }
    }
  }

  private void onReorderCompleted(Integer isAlreadyAdded) {
    hideProgressDialog();
    // A null result leaves the user on this screen; otherwise, if the view still exists, it goes
    // back and then opens tab 3.
    if (isAlreadyAdded != null) {
      if (getActivity() != null && getView() != null) {
        navigator.onBackClicked();
        navigator.openTab(3);
      }
    }
  }

  private void onFailureResponse(Event<FailureResponse> failureResponseEvent) {
    if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
      hideProgressDialog();
      handleFailure(failureResponseEvent.getData());
      // If the failure came during a next-page load, only the loader row is dropped and the list
      // stays; a failure on the first load shows the empty state instead.
      if (scrollListener.isLoading()) {
        scrollListener.setLoading(false);
        adapter.removeLoader();
      }else {
        showEmptyState(true);
      }
    }
  }

  private void submitOrderList(OrderHistoryResponse orderHistoryResponse) {
    adapter.submitList(orderHistoryResponse.getOrderList());
    // The response's loading flag tells the scroll listener whether a page request is still
    // pending, which gates further onLoadMore calls.
    scrollListener.setLoading(orderHistoryResponse.isLoading());
  }

  private void onOrderHistoryLoaded(OrderHistoryResponse orderHistoryResponse) {
    hideProgressDialog();
    if (orderHistoryResponse != null) {
      // The next page is recorded first so the scroll listener knows what to request.
      scrollListener.setNextPage(orderHistoryResponse.getNextPage());
      // The trailing loader row is removed for page 2 or later once loading is finished; e.g.
      // currentPage 3 with isLoading false removes it, while currentPage 1 never does.
      if (orderHistoryResponse.getCurrentPage() > 1 && !orderHistoryResponse.isLoading()) {
        adapter.removeLoader();
      }
      if (orderHistoryResponse.getOrderList() != null && orderHistoryResponse.getOrderList().size() > 0) {
        showEmptyState(false);
        // Submission is posted to the list view's message queue, so it runs after the current
        // callback returns rather than inside it.
        rvOrderList.post(() -> submitOrderList(orderHistoryResponse));
      } else {
        // An empty later page keeps the orders already shown; only an empty first page shows the
        // empty state.
        if (orderHistoryResponse.getCurrentPage() == 1) {
          showEmptyState(true);
        }
      }
    } else {
      showEmptyState(true);
    }
  }

  public void showEmptyState(boolean shouldShow) {
    // The list and the empty container are always toggled together, so exactly one of them is
    // visible.
    rvOrderList.setVisibility(shouldShow ? View.GONE : View.VISIBLE);
    clEmptyOrderContainer.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host activity must implement OrderHistoryNavigator; otherwise attaching fails at once.
    if (context instanceof OrderHistoryNavigator) {
      this.navigator = (OrderHistoryNavigator) context;
    } else {
      throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter is made once per fragment instance, so it and its items outlive view recreation
    // and are reattached by setupRecyclerView.
    adapter = new OrderHistoryAdapter(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_order_history, container, false);
    ButterKnife.bind(this, view);
    view.setOnTouchListener(OrderHistoryFragment::consumeTouch);
    return view;
  }

  @OnClick({R.id.iv_back, R.id.tv_login})
  public void onViewClicked(View view) {
    // The login button also acts as a menu shortcut: logged-out users go to login, and logged-in
    // users leave this screen and open the menu.
    switch (view.getId()) {
      case R.id.iv_back:
        navigator.onBackClicked();
        break;
      case R.id.tv_login:
        if (!viewModel.isLoggedIn()) navigator.openLogin();
        else {
          navigator.onBackClicked();
          navigator.openMenu();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Order matters: the list needs its layout manager before the scroll listener casts it, and
    // the view model must exist before loadOrderHistory uses it.
    setupToolbar();
    setupRecyclerView();
    setupScrollListener();
    initViewModel();
    loadOrderHistory(true);
  }

  private void initViewModel() {
    viewModel = new ViewModelProvider(this,
        AppComponent.getInstance().getViewModelFactory()).get(OrderHistoryViewModel.class);
    viewModel.fireScreenEvent("Order History");
    viewModel.captureCurrentScreen(getActivity(), OrderHistoryFragment.class.getSimpleName());
    viewModel.fireScreenViewCustomEvent(OrderHistoryFragment.class.getSimpleName());
    // Both observers use the view lifecycle, so callbacks stop when the view is destroyed, and the
    // adapter and scroll listener already exist when they arrive.
    viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureResponse);
    viewModel.getOrderHistoryLiveData().observe(getViewLifecycleOwner(), this::onOrderHistoryLoaded);
  }

  public void loadOrderHistory(boolean shouldShowLoader) {
    // Logged-out users get no request, just the empty state with a login prompt; logged-in users
    // get the request and the empty-state texts used if it returns nothing.
    if( viewModel.isLoggedIn()) {
      if (shouldShowLoader)
        showProgressDialog();
      viewModel.loadOrders();
      tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
      tvLogin.setText(getString(R.string.explore_kfc_menu));
    }else{
      tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
      showEmptyState(true);
    }

  }

  /**
   * Implemented by the host activity; openTab takes a tab index and openOrderDetails an order id.
   */
  public interface OrderHistoryNavigator {
    void onBackClicked();

    void openTab(int tabNumber);

    void openOrderDetails(String uuid);

    void openMenu();

    void openLogin();
  }


}
