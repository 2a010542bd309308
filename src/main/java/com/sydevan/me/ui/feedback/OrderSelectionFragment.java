/*
 * Lists the user's order history in a paged RecyclerView so that one order can be chosen, and
 * forwards choices, order actions, back taps and feedback requests to the attaching activity
 * through OrderSelectionHost. onAttach requires the activity to implement that host. onCreate
 * reads an optional preselected order id and builds the adapter with it. onViewCreated then sets
 * up the toolbar, the list, the paginator and the view model in that order, and starts the first
 * load. Live data from the view model drives the screen: response pages feed the adapter and the
 * paginator, and failures either end a page load or show the empty state.
 */
package com.sydevan.me.ui.feedback;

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

import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.EndlessScrollListener;
import t.tc.mtm.slky.cegcp.inappui.OrderSelectionAdapter;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;
import app.shared.SpacingItemDecoration;

public class OrderSelectionFragment extends BaseFragment
    implements OrderSelectionAdapter.OrderHistoryAdapterListener {

  @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title) AppCompatTextView tvToolbarTitle;
  @BindView(com.pelrolia.sdk.R.id.iv_back) AppCompatImageView ivBack;
  @BindView(com.solmeno.R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.rv_order_list) RecyclerView rvOrderList;
  @BindView(R.id.btn_feedback) AppCompatTextView btnFeedback;
  @BindView(R.id.cl_empty_order_container) ConstraintLayout clEmptyOrderContainer;
  @BindView(com.pelrolia.sdk.R.id.tv_empty_header) AppCompatTextView tvEmptyHeader;
  @BindView(com.pelrolia.sdk.R.id.iv_error_image) AppCompatImageView ivErrorImage;
  @BindView(com.pelrolia.sdk.R.id.tv_empty_error_desc) AppCompatTextView tvEmptyErrorDesc;
  @BindView(R.id.tv_login) AppCompatTextView tvLogin;

  /**
   * Set in onAttach, which throws when the context is not a host, so every later host call can
   * assume it is present.
   */
  public OrderSelectionHost host;
  /**
   * Built in setupPagination. Its loading flag and next page are updated from the responses and
   * failures handled below.
   */
  public EndlessScrollListener paginator;
  public OrderSelectionAdapter orderHistoryAdapter;
  /**
   * The current selection. orderId can come from the ORDER_ID argument before any page loads,
   * while orderHistory is set only through onOrderHistoryLoaded. Both fields are cleared together
   * when the adapter reports no complete selection.
   */
  public String orderId;
  public OrderHistoryList orderHistory;
  public OrderHistoryViewModel orderHistoryViewModel;

  /**
   * Callbacks that the attaching activity must implement.
   */
  public interface OrderSelectionHost {
    void onOrderIdChosen(String orderId);

    void onFeedbackRequested(OrderHistoryList orderHistory, String orderId);

    void onBackClicked();

    void onOrderActionRequested(OrderHistoryList data, String type);
  }

  /**
   * The view model is scoped to this fragment, and both observers use the fragment's view as lifecycle
   * owner. Runs after setupPagination because handleFailureEvent and handleOrderHistoryResponse
   * read paginator.
   */
  private void initViewModel() {
    orderHistoryViewModel =
        new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory())
            .get(OrderHistoryViewModel.class);
    // The tracker's screen name is taken from OrderHistoryFragment's class name, while the custom
    // event below uses this class's name.
    orderHistoryViewModel.fireScreenEvent("Order History");
    // name this fragment in screen tracker..
    orderHistoryViewModel.captureCurrentScreen(
        getActivity(), OrderHistoryFragment.class.getSimpleName());
    // fire custom event for viewed history
    orderHistoryViewModel.fireScreenViewCustomEvent(OrderSelectionFragment.class.getSimpleName());

    // Observing with the view lifecycle owner stops delivery once the view is destroyed and lets a
    // recreated view subscribe again without duplicate observers.
    orderHistoryViewModel
        .getFailureResponseLiveData()
        .observe(getViewLifecycleOwner(), this::handleFailureEvent);
    // ButterKnife bound btnFeedback in onCreateView, so the setOnClickListener at the end of this
    // method replaces that binding's listener and feedback taps go to onFeedbackClicked.
    orderHistoryViewModel.getOrderHistoryLiveData().observe(getViewLifecycleOwner(), this::handleOrderHistoryResponse);
    // enable the button when an order id was passed in
    if(!CartSpanUtils.isNullOrBlank(orderId)){
      // orderHistory is still null here; a feedback click asks for the order by its id.
      btnFeedback.setEnabled(true);
    }
    // add click listener
    btnFeedback.setOnClickListener(this::onFeedbackClicked);
  }

  /**
   * Shows either the list with the feedback button, or the empty-state container alone.
   */
  private void setEmptyState(boolean isEmptyState) {
    rvOrderList.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);
    clEmptyOrderContainer.setVisibility(isEmptyState ? View.VISIBLE : View.GONE);
    btnFeedback.setVisibility(isEmptyState ? View.GONE : View.VISIBLE);
  }

  /**
   * The id is stored in the arguments bundle so it survives fragment recreation and is read back
   * in onCreate. A null id is stored as well, and orderId then stays null.
   */
  public static BaseFragment newInstance(String orderId) {
    OrderSelectionFragment fragment = new OrderSelectionFragment();
    Bundle bundle = new Bundle();
    bundle.putString("ORDER_ID", orderId);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * The adapter reports the current selection here. Feedback is enabled only when both values are
   * present. For example, a null orderHistory with any id disables the button and clears both
   * fields.
   */
  @Override
  public void onOrderHistoryLoaded(OrderHistoryList orderHistory, String orderId) {
    // refresh the list once the RecyclerView has handled its pending updates
    rvOrderList.post(this::refreshAdapter);
    //update the button enable/disable status based on the selected order
    if(orderHistory!=null && !CartSpanUtils.isNullOrBlank(orderId)) {
      btnFeedback.setEnabled(true);
      this.orderId=orderId;
      this.orderHistory=orderHistory;
    } else {
      btnFeedback.setEnabled(false);
      this.orderHistory=null;
      this.orderId=null;
    }
  }

  /**
   * Only the chosen order's id is forwarded to the host.
   */
  @Override
  public void onOrderSelected(OrderHistoryList orderHistoryList) {
    host.onOrderIdChosen(orderHistoryList.getId());
  }

  @Override
  public void onOrderAction(OrderHistoryList data, String type) {
    host.onOrderActionRequested(data, type);
  }

  /**
   * onAttach runs before onCreate and onViewCreated, so a context that is not a host fails before
   * any view is built.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OrderSelectionHost) {
      host = (OrderSelectionHost) context;
    } else {
      throw new IllegalStateException(
          context
              .getResources()
              .getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
    }
  }

  /**
   * The adapter is built here, before any view exists, and gets the preselected id, or null when
   * none was passed. Because it is kept in a field, the same adapter instance is reused if the
   * view is recreated.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null && getArguments().containsKey("ORDER_ID")) {
      orderId = getArguments().getString("ORDER_ID");
    }
    orderHistoryAdapter = new OrderSelectionAdapter(this, orderId);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_order_selection, container, false);
    // Binding fills the @BindView fields and attaches the click listeners. onViewCreated relies on
    // those fields, so binding must happen first.
    ButterKnife.bind(this, view);
    // consume all touches on the root view
    view.setOnTouchListener(OrderSelectionFragment::consumeTouch);
    return view;
  }

  /**
   * Returning true consumes any touch that reaches the root, so it is not passed on to views
   * stacked beneath this layout.
   */
  private static boolean consumeTouch(View v, MotionEvent event) {
    return true;
  }

  @OnClick({com.pelrolia.sdk.R.id.iv_back, R.id.btn_feedback})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case com.pelrolia.sdk.R.id.iv_back:
        host.onBackClicked();
        break;
      // Unlike onFeedbackClicked, this branch also requires orderHistory to be set before it calls
      // the host.
      case R.id.btn_feedback:
        //do some validation here.. in case if no order is selected
        if(orderHistory!=null && !CartSpanUtils.isNullOrBlank(orderId)) {
          host.onFeedbackRequested(orderHistory, orderId);
        }
        break;
    }
  }

  /**
   * The order matters. setupPagination casts the layout manager that setupRecyclerView installs.
   * The observers set up in initViewModel read paginator. loadOrders calls the view model.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstance) {
    super.onViewCreated(view, savedInstance);
    setupToolbar();
    setupRecyclerView();
    setupPagination();
    initViewModel();
    loadOrders(true);
  }

  private void setupPagination() {
    // The cast assumes setupRecyclerView has already installed a LinearLayoutManager. Without it
    // the layout manager is null.
    paginator =
        new EndlessScrollListener(
            (LinearLayoutManager) rvOrderList.getLayoutManager()) {
          @Override
          public void onLoadMore() {
            // Later pages load without the progress dialog.
            loadOrders(false);
          }
        };

    rvOrderList.addOnScrollListener(paginator);
  }

  private void setupRecyclerView() {
    rvOrderList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    rvOrderList.setAdapter(orderHistoryAdapter);
    // Adds a SpacingItemDecoration, built with 32, to the list.
    rvOrderList.addItemDecoration(new SpacingItemDecoration(32));
  }

  private void setupToolbar() {
    tvToolbarTitle.setText(getString(R.string.select_order));
    tvLogin.setVisibility(View.VISIBLE);
  }

  /**
   * Events that report isAlreadyHandled are skipped, so a replayed failure is not processed twice.
   * If a page load is in progress, only that load ends and its loader row is removed, so the
   * orders already shown stay. Otherwise the empty state replaces the list.
   */
  private void handleFailureEvent(Event<FailureResponse> failureResponseEvent) {
    if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
      hideProgressDialog();
      FailureResponse failureResponse = failureResponseEvent.getData();
      handleFailure(failureResponse);
      // stop the paging loader, or show the empty state
      if (paginator.isLoading()) {
        paginator.setLoading(false);
        orderHistoryAdapter.removeLoader();
      } else {
        setEmptyState(true);
      }
    }
  }

  /**
   * Example traces: page 1 with orders shows the list and posts the submit. Page 3 with isLoading
   * false removes the loader row. An empty page 2 changes nothing. An empty page 1, or a null
   * response, shows the empty state.
   */
  public final void handleOrderHistoryResponse(OrderHistoryResponse orderHistoryResponse) {
    hideProgressDialog();
    if (orderHistoryResponse != null) {
      // handle pagination loader
      paginator.setNextPage(orderHistoryResponse.getNextPage());
      // remove paging loader when last page is loaded
      if (orderHistoryResponse.getCurrentPage() > 1 && !orderHistoryResponse.isLoading()) {
        orderHistoryAdapter.removeLoader();
      }
      if (orderHistoryResponse.getOrderList() != null
          && orderHistoryResponse.getOrderList().size() > 0) {
        setEmptyState(false);
        // The submit is posted so it runs after the current layout pass. The paginator's loading
        // flag is updated only once the list has been handed over.
        rvOrderList.post(() -> submitPage(orderHistoryResponse));
      } else {
        // handle empty case if first page is empty
        if (orderHistoryResponse.getCurrentPage() == 1) {
          setEmptyState(true);
        }
      }
    } else {
      setEmptyState(true);
    }
  }

  /**
   * The adapter gets the page's list as delivered. The paginator's loading flag then follows the
   * response's isLoading value.
   */
  public final void submitPage(OrderHistoryResponse orderHistoryResponse) {
    orderHistoryAdapter.submitList(orderHistoryResponse.getOrderList());
    paginator.setLoading(orderHistoryResponse.isLoading());
  }

  /**
   * Pass true only for the first load, which shows the progress dialog. When logged out, nothing
   * is fetched: the empty state is shown with the login message.
   */
  public void loadOrders(boolean showProgressBar) {
    if (orderHistoryViewModel.isLoggedIn()) {
      // show progress bar
      if (showProgressBar) {
        showProgressDialog();
      }
      orderHistoryViewModel.fetchOrderHistory();
      tvEmptyErrorDesc.setText(getString(R.string.start_ordering_fav_items_today));
      tvLogin.setText(getString(R.string.explore_kfc_menu));
    } else {
      tvEmptyErrorDesc.setText(getString(R.string.login_to_view_order_history));
      setEmptyState(true);
    }
  }

  /**
   * This runs from a post, so it may run after the fragment has detached. The activity check skips
   * the refresh in that case.
   */
  public final void refreshAdapter() {
    // do nothing if Activity is no longer alive
    if (getActivity() == null || orderHistoryAdapter == null) {
      return;
    }
    orderHistoryAdapter.notifyDataSetChanged();
  }

  /**
   * Needs only the chosen order's id: the order passed in is chosen before its page supplies orderHistory.
   */
  public final void onFeedbackClicked(View view) {
    //do some validation here.. in case if no order is selected
    if(!CartSpanUtils.isNullOrBlank(orderId)) {
      // orderHistory may still be null here when only the preselected id is known.
      host.onFeedbackRequested(orderHistory, orderId);
    }
  }
}
