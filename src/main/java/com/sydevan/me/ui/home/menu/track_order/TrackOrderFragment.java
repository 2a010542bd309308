/*
 * Runs a screen where the user enters an order id and a mobile number to look up an order, and can
 * also show a list of recent orders. onViewCreated sets up the views, creates the view model and
 * its observers, and then attaches text watchers. These watchers check the phone number and
 * restyle the submit button. Submitting calls the view model's trackOrder and sends the returned
 * order to the host Activity by status and order type, while list taps go through
 * navigateByOrderStatus instead. The host is captured in onAttach and does all navigation, and
 * both routing paths may store an order id in the view model's repository under the key
 * TrackOrder.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppConstants;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.util.OrderConstants;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.ValidationError;
import com.google.gson.Gson;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Arrays;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.BaseFragment;
import shared.common.mobile.support.components.inappui.FeatureToggle;
import shared.common.mobile.support.components.inappui.OrderTrackListAdapter;
import shared.common.mobile.support.components.inappui.OrderTrackRepository;
import androidx.core.view.ViewCompat;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.shared.TrackOrderViewModel;

/**
 * Implements the adapter's Listener, so row taps, track taps and copy actions from the
 * recent-orders list all come back to this fragment.
 */
public class TrackOrderFragment extends BaseFragment implements OrderTrackListAdapter.Listener {

    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.et_country_code)
    AppCompatEditText etCountryCode;
    @BindView(R.id.et_order_id)
    TextInputEditText etOrderId;
    @BindView(R.id.til_order_id)
    TextInputLayout tilOrderId;
    @BindView(R.id.til_mobile_num)
    TextInputLayout tilMobileNum;
    @BindView(R.id.cl_fill_order_info_container)
    ConstraintLayout clFillOrderInfoContainer;
    @BindView(R.id.tv_recent_order_label)
    AppCompatTextView tvRecentOrderLabel;
    @BindView(R.id.rv_order_track_list)
    RecyclerView rvOrderTrackList;
    @BindView(R.id.et_mobile_number)
    TextInputEditText etMobileNumber;
    @BindView(R.id.btn_submit)
    AppCompatButton btnSubmit;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScrollView;

    /**
     * Callbacks the attaching Activity must provide, since onAttach throws
     * IllegalArgumentException when the context does not implement this interface.
     */
    public interface TrackOrderHost {
        void onBackClicked();
        void openTrackedOrderDetails(OrderConstants.TrackOrderFor trackingOrderDetailsFor, String orderId);
        void openDeliveryTracking(String id);
        void trackOtherOrder(OrderInfo order);
        void showOrderMessage(String message, boolean isError, boolean isCancelable);

        void openOrderByStatus(OrderHistoryList orderHistoryListModel, OrderHistoryList.OrderStatus status);

        void openOrderDetails(OrderHistoryList orderHistoryListModel, String orderId);
    }

    /**
     * Null until initViewModel runs in onViewCreated, and both navigateByOrderStatus and
     * onOrderTrackResult read its repository.
     */
    public TrackOrderViewModel viewModel;
    public TrackOrderHost host;
    /**
     * Built once in onCreate, so it outlives any single view, and setupRecyclerView attaches it to
     * each newly created RecyclerView.
     */
    public OrderTrackListAdapter orderTrackListAdapter;

    /**
     * Set as the root view's touch listener. Returning true consumes touches that reach the root,
     * so they are not passed on to views behind the fragment.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void setupRecyclerView() {
        rvOrderTrackList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvOrderTrackList.setAdapter(orderTrackListAdapter);
        // With nested scrolling off, the enclosing NestedScrollView scrolls the list together with
        // the form rather than the list scrolling on its own.
        ViewCompat.setNestedScrollingEnabled(rvOrderTrackList, false);
    }

    private void setupViews() {

        tvToolbarTitle.setText(getString(R.string.track_order));
        int phoneNoMaxlength = PrefManager.getInstance().getPhoneLength();
        // Caps typed input at the configured phone length, which is also the exact length the
        // watchers require before showing submit as enabled.
        etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(phoneNoMaxlength)});

        // In Arabic the code is rebuilt as a single '+' followed by the stored digits, so both
        // '12' and '+12' show as '+12'. Otherwise the stored value is shown unchanged.
        if (PrefManager.getInstance().isArabic()) {
            etCountryCode.setText("+" + PrefManager.getInstance().getCountryCallingCode().replace("+",""));
        } else {
            etCountryCode.setText(PrefManager.getInstance().getCountryCallingCode());
        }
    }


    /**
     * Strips one leading zero only when the text is longer than one character, then matches the
     * rest against the country's number-start regex. For example, '0501' is checked as '501',
     * while a lone '0' is checked as '0'. Empty input leaves the current error untouched.
     */
    private void checkValidNumber(CharSequence phoneNo) {
        if (phoneNo.length() > 0) {
            String validPhoneNumber;
            if (phoneNo.length() > 1) {
                char phoneNoChar = phoneNo.toString().charAt(0);
                if (phoneNoChar == '0') {
                    validPhoneNumber = phoneNo.toString().substring(1);
                } else {
                    validPhoneNumber = phoneNo.toString();
                }
            } else {
                validPhoneNumber = phoneNo.toString();
            }

            boolean isMobileValid =viewModel.isMatchingInput(PrefManager.getInstance().getNumStartRegex(),validPhoneNumber);

            if (!isMobileValid) {
                // Any mismatch with the number-start regex is reported with the incorrect-length
                // message.
                tilMobileNum.setError(viewModel.getValidationMessage(ValidationError.INCORRECT_LENGTH));
            } else {
                tilMobileNum.setError(null);
            }
        }
    }

    private void addTextWatchers() {
        etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the error before every edit removes a stale message, and onTextChanged
                // sets it again if the new text still fails the check.
                tilMobileNum.setError(null);
            }

            @Override
            public void onTextChanged(CharSequence phoneNo, int skip, int occur, int after) {
                // Submit gets the enabled style only when the number has exactly the configured
                // length and the order id is non-empty. The order-id watcher applies the same test
                // from its side.
                if (phoneNo.toString().length() == PrefManager.getInstance().getPhoneLength()
                        && !TextUtils.isEmpty(etOrderId.getText())) {
                    enableSubmitButton();
                } else {
                    disableSubmitButton();
                }
                if (phoneNo.length() > 0) {
                    validateMobileNumber(phoneNo);
                    if (phoneNo.toString().length() == PrefManager.getInstance().getPhoneLength()) {
                        // drop a leading zero once the number is full length
                        char valueChar = phoneNo.toString().charAt(0);
                        if (valueChar == '0') {
                            // Replacing the text re-enters this watcher with one character fewer,
                            // which falls into the else branch and keeps submit styled as
                            // disabled. With a length of 10, '0501234567' becomes '501234567'.
                            String valueWithout = phoneNo.toString().substring(1);
                            etMobileNumber.setText(valueWithout);
                            etMobileNumber.setSelection(valueWithout.length());
                        }
                    } else {
                          disableSubmitButton();
                    }
                } else {
                    disableSubmitButton();
                    tilMobileNum.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        etOrderId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (etMobileNumber.getText().toString().length() == PrefManager.getInstance().getPhoneLength()
                        && !TextUtils.isEmpty(charSequence)) {
                    enableSubmitButton();
                } else {
                    disableSubmitButton();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                tilOrderId.setError(null);
            }
        });
    }

    /**
     * Each event handler here ignores null events and events whose isAlreadyHandled returns true.
     */
    private void onFailureEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            handleFailure((FailureResponse) event.getData());
        }
    }

    private void onMobileErrorEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // Shows the view model's message for the given ValidationError, then moves focus and
            // the keyboard to the mobile field so the user can correct it.
            tilMobileNum.setError(viewModel.getValidationMessage((ValidationError) event.getData()));
            etMobileNumber.requestFocus();
            showKeyboard();
        }
    }

    private void onOrderIdErrorEvent(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            tilOrderId.setError(viewModel.getErrorHint());
            etOrderId.requestFocus();
            showKeyboard();
        }
    }

    private void onLoadingEvent(Event event) {
        // Only a false payload hides the progress dialog. The dialog itself is shown by
        // submitTrackOrder, not by this event.
        if (event != null && !event.isAlreadyHandled() && !(Boolean) event.getData()) {
            hideProgressDialog();
        }
    }

    /**
     * Both helpers only change the button's background and text colour and never call setEnabled,
     * so clicks still reach onViewClicked while the button looks disabled.
     */
    private void disableSubmitButton() {
        applyDisabledButtonStyle();
    }

    private void enableSubmitButton() {
        applyEnabledButtonStyle();
    }

    public final void applyDisabledButtonStyle() {
        btnSubmit.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.select_background));
        btnSubmit.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
    }

    public final void applyEnabledButtonStyle() {
        btnSubmit.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSubmit.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
    }


    @Override
    public void onOrderItemClicked(OrderHistoryList orderHistoryListModel) {
        // Row taps and track-button taps take the same route, passing the item's own status.
        navigateByOrderStatus(orderHistoryListModel, orderHistoryListModel.getStatus());
    }

    @Override
    public void onOrderIdCopied(String orderNumber) {
        // Copies the order number with the order_id string as the clip label, then confirms with a
        // short toast.
        AndroidUtils.copyToClipboard(getString(R.string.order_id), orderNumber, App.getContext());
        Toast.makeText(App.getContext(), ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.text_copied_to_clipboard), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onOrderTrackClicked(OrderHistoryList item) {
        navigateByOrderStatus(item, item.getStatus());
    }

    private void validateMobileNumber(CharSequence phoneNo) {
        checkValidNumber(phoneNo);
    }

    public void initViewModel() {
        // Must run before addTextWatchers, since the mobile watcher calls the view model.
        // Observers are tied to the view's lifecycle, so each recreated view registers them once.
        viewModel = new ViewModelProvider(this, AppComponent.getComponent().getViewModelFactory()).get(TrackOrderViewModel.class);
        viewModel.fireScreenEvent("Track Current Order");
        viewModel.captureCurrentScreen(getActivity(), TrackOrderFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(TrackOrderFragment.class.getSimpleName());
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureEvent);
        observeTrackList();

        viewModel.getValidationError().observe(getViewLifecycleOwner(), this::onMobileErrorEvent);
        viewModel.getEmptyDataError().observe(getViewLifecycleOwner(), this::onOrderIdErrorEvent);
        // getInvalidFormEvent is wired to onLoadingEvent, whose only effect is hiding the progress
        // dialog.
        viewModel.getInvalidFormEvent().observe(getViewLifecycleOwner(), this::onLoadingEvent);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof TrackOrderHost) {
            host = (TrackOrderHost) context;
        } else {
            throw new IllegalArgumentException("host must implement ITrackOrderHost");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets a new OrderTrackRepository and this fragment as its listener.
        orderTrackListAdapter = new OrderTrackListAdapter(new OrderTrackRepository(), this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_track_order, container, false);
        // Fills every @BindView field and wires the @OnClick handler; all of the views used later
        // depend on this step.
        ButterKnife.bind(this, view);
        view.setOnTouchListener(TrackOrderFragment::consumeTouch);
        return view;
    }

    @OnClick({R.id.btn_submit, com.pelrolia.sdk.R.id.iv_back})
    public void onViewClicked(View view) {
        // Back hides the keyboard before handing control to the host. Submit runs submitTrackOrder
        // whatever style the button currently shows.
        switch (view.getId()) {
            case com.pelrolia.sdk.R.id.iv_back:
                hideKeyboard();
                host.onBackClicked();
                break;
            case R.id.btn_submit:
                submitTrackOrder();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters here. Views are configured, the list attached and the view model
        // created before any watcher exists, and the disabled style is applied before the first
        // text change.
        setupViews();
        setupRecyclerView();
        initViewModel();
        disableSubmitButton();
        addTextWatchers();
        // Keeps the order id free of the characters in the given set and limits its length to the
        // maximum_order_no_chars resource.
        AndroidUtils.setBlockedCharsFilter(etOrderId,
                "\u00a3\u20a9\u00a4\u2661\u300a\u300b\u00a1\u00bf\u00a6\u00ac\u00a7\u20b9\u2022\u221a\u03c0\u00f7\u00d7\u00b6\u2206\u20ac\u00a5\u00a2\u00b0\u00a9\u00ae\u2122\u2713[`~!@#_$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014+-|{}\u3010\u3011[]\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]\"",
                getResources().getInteger(R.integer.maximum_order_no_chars));
        // Text selection is turned off on both inputs.
        AndroidUtils.disableTextSelection(etMobileNumber);
        AndroidUtils.disableTextSelection(etOrderId);
    }

    /**
     * Does nothing if the item, the status or the host is null. An order counts as active when its
     * status is not in INACTIVE_ORDER_HISTORY_STATUSES. An active order whose type equals
     * DELIVERY, ignoring case, opens live delivery tracking. Any other order stores its id under
     * TrackOrder and opens the status-based screen.
     */
    public final void navigateByOrderStatus(OrderHistoryList orderHistoryListModel, OrderHistoryList.OrderStatus status) {
        if (orderHistoryListModel != null) {
            if (status != null) {
                if (host != null) {
                    boolean isOrderActive = false;
                    if (orderHistoryListModel.getStatus() != null) {
                        isOrderActive = !AppConstants.INACTIVE_ORDER_HISTORY_STATUSES.contains(orderHistoryListModel.getStatus());
                    }
                    if (orderHistoryListModel.getOrderType() != null && orderHistoryListModel.getOrderType().equalsIgnoreCase("DELIVERY") && isOrderActive) {
                        host.openDeliveryTracking(orderHistoryListModel.getId());
                    } else {
                        viewModel.repository.storeValue("TrackOrder", orderHistoryListModel.getId());
                        host.openOrderByStatus(orderHistoryListModel, status);
                    }
                }
            }
        }
    }

    public final void observeTrackList() {
        // When the feature flag is off, the list observer is never registered and the adapter
        // stays empty.
        if (FeatureToggle.isEnabled()) {
            viewModel.getTrackListLiveData().observe(getViewLifecycleOwner(), this::onTrackListChanged);
        }
    }

    public void submitTrackOrder() {
        hideKeyboard();
        showProgressDialog();

        // The result is observed with the fragment, not its view, as lifecycle owner. The country
        // calling code is sent as stored, not as shown in the Arabic display.
        viewModel.trackOrder(etOrderId.getText().toString(), etMobileNumber.getText().toString(), PrefManager.getInstance().getCountryCallingCode()).observe(this, this::onOrderTrackResult);

    }

    public final void onTrackListChanged(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            // Passes the raw List unchecked, so the element type the adapter expects is not
            // verified here.
            orderTrackListAdapter.setItems((List) event.getData());
        }
    }

    /**
     * Round-trips the event data through Gson into an OrderHistoryList, so fields map by JSON name
     * whatever the payload's class. CANCELED, FAILURE and PENDING open tracked-order details as
     * OTHER. Any other status counts as active unless it is CLOSED. An active DELIVERY order goes
     * to trackOtherOrder with the original payload, and anything else stores the typed order id
     * under TrackOrder and opens order details.
     */
    public final void onOrderTrackResult(@Nullable Event event) {

        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            OrderHistoryList orderHistoryListModel = new Gson().fromJson(new Gson().toJson(event.getData()), OrderHistoryList.class);
            if (orderHistoryListModel != null) {
                if (orderHistoryListModel.getStatus() != null) {
                    if (orderHistoryListModel.getStatus() == OrderHistoryList.OrderStatus.CANCELED || orderHistoryListModel.getStatus() == OrderHistoryList.OrderStatus.FAILURE) {
                        host.openTrackedOrderDetails(OrderConstants.TrackOrderFor.OTHER, orderHistoryListModel.getId());
                    } else if (orderHistoryListModel.getStatus() == OrderHistoryList.OrderStatus.PENDING) {
                        host.openTrackedOrderDetails(OrderConstants.TrackOrderFor.OTHER, orderHistoryListModel.getId());
                    } else {
                        boolean isOrderActive = false;
                        if (orderHistoryListModel.getStatus() != null) {
                            isOrderActive = !Arrays.asList(OrderHistoryList.OrderStatus.PENDING, OrderHistoryList.OrderStatus.CLOSED).contains(orderHistoryListModel.getStatus());
                        }
                        if (orderHistoryListModel.getOrderType() != null && orderHistoryListModel.getOrderType().equalsIgnoreCase("DELIVERY")
                                && isOrderActive) {
                            host.trackOtherOrder((OrderInfo) event.getData());
                        } else {
                            viewModel.repository.storeValue("TrackOrder", etOrderId.getText().toString());
                            host.openOrderDetails(orderHistoryListModel, orderHistoryListModel.getId());
                        }
                    }
                    // The inputs are cleared only when a status was present, and clearing them
                    // fires the watchers, which restore the disabled style. With a null status the
                    // dialog is hidden but the screen is left unchanged.
                    etOrderId.setText(null);
                    etMobileNumber.setText(null);
                }
            }
        }
    }

}
