/*
 * Shows live tracking for one order: a three-step progress panel, the store and delivery address
 * on a map, a scheduled-order panel, and a rating and feedback form. onCreate reads the order, id
 * and tracking mode from the arguments, onViewCreated sets up view models and feedback controls,
 * and onActivityCreated attaches a map child fragment. When that map calls onMapReady, loadOrder
 * fetches the order for SELF mode or its status otherwise, and every result runs bindOrderData.
 * The fields order, storeLatLng, map and markerManager are shared by the binding methods, so
 * binding must wait for the map. The hosting activity must implement TrackOrderStatusHost.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.OrderConstants;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.BaseFragment;
import app.shared.DialogHelper;
import androidx.core.content.ContextCompat;
import app.shared.FeedbackReasonAdapter;
import app.client.modules.shared.components.inappui.RatingState;
import app.shared.FeedbackViewModel;
import com.bumptech.glide.Glide;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.FragmentHelper;
import t.tc.mtm.slky.cegcp.inappui.MapMarkerManager;
import app.shared.StringUtils;
import app.shared.TimeFormatter;
import app.shared.TrackOrderViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The FragmentHelper.SlotCallback contract is what delivers the map to onMapReady once
 * setupMapFragment has attached the slot fragment.
 */
public class TrackOrderStatusFragment extends BaseFragment implements FragmentHelper.SlotCallback {
    @BindView(R.id.order_status_dropdown)
    public AppCompatImageView orderStatusDropdown;
    @BindView(R.id.cl_order_status_info_container)
    public ConstraintLayout clOrderStatusInfoContainer;
    @BindView(R.id.cl_advance_container)
    public ConstraintLayout clAdvanceContainer;
    @BindView(R.id.cl_expend_order_status)
    public ConstraintLayout clExpendOrderStatus;
    @BindView(R.id.tv_order_placed_status_desc)
    public AppCompatTextView tvOrderPlacedStatusDesc;
    @BindView(R.id.tv_order_placed_status)
    public AppCompatTextView tvOrderPlacedStatus;
    @BindView(R.id.tv_preparation_status_desc)
    public AppCompatTextView tvPreparationStatusDesc;
    @BindView(R.id.tv_delivery_status_desc)
    public AppCompatTextView tvDeliveryStatusDesc;
    @BindView(R.id.tv_order_complete_label)
    public AppCompatTextView tvOrderCompleteLabel;
    @BindView(R.id.tv_store_number)
    public AppCompatTextView tvConfirmationStoreNumber;
    @BindView(R.id.tv_preparation_status)
    public AppCompatTextView tvPreparationStatus;
    @BindView(R.id.tv_delivery_status)
    public AppCompatTextView tvDeliveryStatus;
    @BindView(R.id.tv_advance_order_msg)
    public AppCompatTextView tvAdvanceOrderMsg;
    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;
    @BindView(R.id.tv_delivery_desc)
    public AppCompatTextView tvDeliveryDesc;
    @BindView(R.id.tv_store_address)
    public AppCompatTextView tvStoreAddress;
    @BindView(R.id.tv_empty_des)
    public AppCompatTextView tvEmptyDes;
    @BindView(R.id.tv_delivery_title)
    public AppCompatTextView tvDeliveryTitle;
    @BindView(R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_promise_msg)
    public AppCompatTextView tvPromiseMsg;
    @BindView(R.id.tv_sub_header)
    public AppCompatTextView tvSubHeader;
    @BindView(R.id.tv_refresh)
    public AppCompatTextView tvRefresh;
    @BindView(R.id.tv_reorder)
    public AppCompatTextView tvReorder;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_preparation_title)
    public AppCompatTextView tvOrderPreparationTitle;
    @BindView(R.id.tv_pickup_from_label)
    public AppCompatTextView tvPickupFromLabel;
    @BindView(R.id.tv_current_status_label)
    public TextView tvCurrentStatusLabel;
    @BindView(R.id.tv_payment_method)
    public AppCompatTextView tvPaymentMethodName;
    @BindView(R.id.tv_order_placed_title)
    public AppCompatTextView tvOrderPlacedTitle;
    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;
    @BindView(R.id.tv_pay_mode_selected)
    public AppCompatTextView tvPayModeSelected;
    @BindView(R.id.v_order_completed)
    public View vOrderCompleted;
    @BindView(R.id.feedback_bottom_view)
    public ConstraintLayout feedbackBottomView;
    @BindView(R.id.v_divider)
    public View vDivider;
    @BindView(R.id.cl_rating_container)
    public ConstraintLayout clRatingContainer;
    @BindView(R.id.fl_map_container)
    public FrameLayout flMapContainer;
    @BindView(R.id.div_rate)
    public View divRate;
    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;
    @BindView(R.id.cl_ordered_delivered_container)
    public ConstraintLayout clOrderedDeliveredContainer;
    @BindView(R.id.cl_order_process_container)
    public ConstraintLayout clOrderProcessContainer;
    @BindView(R.id.iv_kfc_logo)
    public AppCompatImageView ivKfcLogo;
    @BindView(R.id.iv_order_logo)
    public AppCompatImageView ivOrderLogo;
    @BindView(R.id.iv_order_completed)
    public AppCompatImageView ivOrderCompleted;
    @BindView(R.id.iv_store_direction)
    public AppCompatImageView ivStoreDirection;
    @BindView(R.id.iv_order_type)
    public AppCompatImageView ivOrderType;
    @BindView(R.id.iv_advance_label)
    public AppCompatImageView ivAdvanceLabel;
    @BindView(R.id.iv_dropdown)
    public AppCompatImageView ivDropdown;
    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.v_advance_border)
    public View vAdvanceBorder;
    @BindView(R.id.tv_order_detail_btn)
    public TextView tvOrderDetailBtn;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.view_dropdown)
    public View viewDropdown;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.iv_rider_status)
    public ImageView ivRiderStatus;
    @BindView(R.id.iv_order_placed)
    public ImageView ivOrderPlaced;
    @BindView(R.id.iv_food_processing)
    public ImageView ivFoodProcessing;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;
    @BindView(R.id.iv_pickup_store)
    public AppCompatImageView ivPickupStore;
    @BindView(R.id.cl_order_id_container)
    public ConstraintLayout clOrderIdContainer;
    @BindView(R.id.cl_store_address_container)
    public ConstraintLayout clStoreAddressContainer;
    @BindView(R.id.tv_advance_order_date)
    public AppCompatTextView tvAdvanceOrderDate;
    @BindView(R.id.v_order_preparation)
    public View vOrderPreparation;
    @BindView(R.id.iv_rate_order)
    public AppCompatImageView ivRateOrder;
    @BindView(R.id.v_place_order)
    public View vPlaceOrder;
    @BindView(R.id.cl_feedback_header_view)
    public ConstraintLayout clFeedbackHeaderView;
    @BindView(R.id.feedback_view)
    public ConstraintLayout feedbackView;
    /**
     * Read from the "orderId" argument; used to load the order or its status and as the key for
     * the locally stored RatingState.
     */
    public String orderId;
    /**
     * Scoped to this fragment; supplies order loading, cart adding, time zone, promise text and
     * analytics.
     */
    public TrackOrderViewModel viewModel;
    /**
     * Null until onMapReady runs; every marker and route method dereferences it, so none may run
     * before the map is ready.
     */
    public AmericanaMap map;
    /**
     * Holds the markers currently on the map; fitMapToMarkers picks its zoom from how many it
     * holds, so markers are cleared before each rebuild.
     */
    public MapMarkerManager markerManager = new MapMarkerManager();
    /**
     * SELF loads the full order through loadOrderInfo; any other value only refreshes the status
     * of the order passed in the arguments.
     */
    public OrderConstants.TrackOrderFor orderFor;
    /**
     * Set in onAttach from the hosting context; all navigation, back, failure and rating hand-offs
     * go through it.
     */
    public TrackOrderStatusHost host;
    public FeedbackViewModel feedbackViewModel;
    /**
     * Null until applyFeedbackState receives a stored state or updateFeedbackState creates a fresh
     * one for orderId.
     */
    public RatingState feedbackState;
    /**
     * bindOrderData runs again on every status refresh; this flag limits the automatic
     * toggleOrderStatus to the first bind, otherwise each refresh would flip the panel open or
     * shut.
     */
    public boolean statusExpandedOnce;
    public View rootView;

    /**
     * Comes from the "data" argument or from loadOrderInfo; may be null, which the click handlers
     * check before use.
     */
    public OrderInfo order;
    /**
     * Set by showStoreLocation; null before it, which makes openStoreDirections and
     * showStoreMarker do nothing.
     */
    public LatLng storeLatLng;


    /**
     * Packs the whole order as well as its id, so loadOrder's non-SELF path has an order to
     * update; the status string is stored only when the order has a status.
     */
    public static TrackOrderStatusFragment newInstanceForOrder(final OrderInfo order, OrderConstants.TrackOrderFor trackOrderFor) {
        final Bundle args = new Bundle();
        args.putParcelable("data", order);
        args.putString("orderId", order.getId());
        args.putSerializable("order_for", trackOrderFor);
        if (order.getStatus() != null)
            args.putString("order_status", order.getStatus().getSt());
        final TrackOrderStatusFragment fragment = new TrackOrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores only the id, mode and optional status, so order stays null until loadOrderInfo
     * returns one.
     */
    public static TrackOrderStatusFragment newInstance(String orderId, OrderInfo.OrderStatus status, OrderConstants.TrackOrderFor trackOrderFor) {
        final Bundle args = new Bundle();
        args.putString("orderId", orderId);
        args.putSerializable("order_for", trackOrderFor);
        if (status != null)
            args.putString("order_status", status.getSt());
        final TrackOrderStatusFragment fragment = new TrackOrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kept as a single field so validateFeedback can remove and re-add the same instance without
     * stacking copies; it clears the empty-description error but, unlike the watcher from
     * setupDescriptionWatcher, does not touch the send button.
     */
    public TextWatcher descriptionWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit, even one that leaves the text empty, hides the error until the next failed
            // validation.
            tvEmptyDes.setVisibility(View.GONE);
            etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
        }
    };


    /**
     * Opens an external map for the store's coordinates, labelled with the store's English name,
     * through an ACTION_VIEW intent; nothing happens until showStoreLocation has set storeLatLng.
     */
    public void openStoreDirections() {
        if (storeLatLng != null) {
            final String uri = "http://maps.google.com/maps?q=loc:" + storeLatLng.latitude + "," + storeLatLng.longitude + " (" + order.getStore().getNameEn() + ")";
            final Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
            this.startActivity(intent);
        }
    }

    /**
     * Marks the first step as done: the title drops to the disabled text size, the description is
     * made INVISIBLE so its space is kept, and a tick is shown in the status label.
     */
    public void showOrderConfirmedStep() {
        tvOrderPlacedTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPlacedTitle.setText(getString(R.string.order_confirmed));
        tvOrderPlacedStatusDesc.setVisibility(View.INVISIBLE);
        tvOrderPlacedStatus.setVisibility(View.VISIBLE);
        tvOrderPlacedStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_white_tick), null, null, null);
        tvOrderPlacedStatus.setEnabled(true);
    }

    /**
     * Makes the third step active. Only DELIVERY gets the "on the way" title; every other type
     * gets the ready-for-pickup title.
     */
    public void showOnTheWayStep() {
        tvDeliveryTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvDeliveryTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvDeliveryTitle.setText(getString(order.getOrderType().equalsIgnoreCase("DELIVERY") ? R.string.on_the_way : R.string.ready_for_pickup));
        tvDeliveryDesc.setVisibility(View.VISIBLE);
        tvDeliveryStatus.setVisibility(View.GONE);
        tvDeliveryStatusDesc.setVisibility(View.VISIBLE);
        // Types are compared case-insensitively; any type other than these three takes the
        // delivery description and icon.
        if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN")
                || order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
            Glide.with(ivRiderStatus).load(R.drawable.ic_pick_selected).into(ivRiderStatus);
            tvDeliveryStatusDesc.setText(getString(R.string.pickup_order_desc));
        } else {
            tvDeliveryStatusDesc.setText(getString(R.string.delivery_desc_status));
            Glide.with(ivRiderStatus).load(R.drawable.ic_on_the_way_selected).into(ivRiderStatus);
        }
    }

    /**
     * Makes the second step active with the enabled size and colour and the selected preparation
     * icon.
     */
    public void showBeingPreparedStep() {
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_enabled_text_size));
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvOrderPreparationTitle.setText(R.string.being_prepared);
        tvPreparationStatus.setVisibility(View.GONE);
        tvPreparationStatusDesc.setVisibility(View.VISIBLE);
        Glide.with(ivFoodProcessing).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
    }

    /**
     * Marks the second step as done with a tick and "done" text, keeping the enabled colour but
     * using the disabled text size, as the first step does once confirmed.
     */
    public void showFoodReadyStep() {
        tvOrderPreparationTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.track_order_status_disabled_text_size));
        tvOrderPreparationTitle.setText(R.string.food_is_ready);
        tvOrderPreparationTitle.setTextColor(getResources().getColor(R.color.colorTrackOrderEnabledText, null));
        tvPreparationStatusDesc.setVisibility(View.INVISIBLE);
        tvPreparationStatus.setVisibility(View.VISIBLE);
        tvPreparationStatus.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_white_tick), null, null, null);
        tvPreparationStatus.setText(getString(R.string.done));
        tvPreparationStatus.setEnabled(true);
        Glide.with(ivFoodProcessing).load(R.drawable.ic_being_prepared_selected).into(ivFoodProcessing);
    }

    /**
     * Logs a reorder event, then adds the order's items to the cart; the progress dialog stays up
     * until addToCart emits.
     */
    public void reorder(OrderInfo rollbackOrderInfo) {
        showProgressDialog();
        viewModel.reOrderEvent("TrackOrder", rollbackOrderInfo, 3, "Reorder", "Click");
        // Each emission, whatever the number of items added, hides the progress and sends the host
        // to tab position 3.
        viewModel.addToCart(rollbackOrderInfo).observe(getViewLifecycleOwner(), numberOfItemsAdded -> {
            hideProgressDialog();
            host.onNavigateToTab(3);
        });
    }

    /**
     * Merges new flags into the stored rating state, then saves it locally; a flag that is already
     * 1 stays 1.
     */
    public void updateFeedbackState(boolean shouldDelayPrompt, boolean clearSessionDate) {
        if (feedbackState == null) {
            feedbackState = new RatingState();
            feedbackState.setOrderId(orderId);
        }

        // feedbackGiven becomes 1 only when clearSessionDate is true. submitFeedback passes
        // (false, true), so a fresh state ends with feedbackGiven 1.
        feedbackState.setFeedbackGiven(feedbackState.getFeedbackGiven() == 1 ? feedbackState.getFeedbackGiven() : (clearSessionDate ? 1 : 0));
        // rated becomes 1 if feedback was given or shouldDelayPrompt is true. submitRating passes
        // (true, false), giving feedbackGiven 0 and rated 1; a later submitFeedback then sets
        // feedbackGiven 1 and rated stays 1.
        feedbackState.setRated(feedbackState.getRated() == 1 ? feedbackState.getRated() : (feedbackState.getFeedbackGiven() == 1 ? feedbackState.getFeedbackGiven() : (shouldDelayPrompt ? 1 : 0)));
        feedbackViewModel.saveRatingLocally(this.feedbackState);
    }

    /**
     * Fills the reason spinner from the stored constants; if any level is missing or the list is
     * empty, the spinner is left without an adapter.
     */
    public final void setupRatingReasons() {

        if (AppPreferences.getInstance().getConstants() == null
                || AppPreferences.getInstance().getConstants().getFeedbackReasons() == null
                || AppPreferences.getInstance().getConstants().getFeedbackReasons().getReasons() == null)
            return;

        ArrayList<String> reasonsList = AppPreferences.getInstance().getConstants().getFeedbackReasons().getReasons();
        if (reasonsList == null || reasonsList.size() <= 0)
            return;
        // The copy is the one list used by both the adapter and the selection listener, so the
        // chosen position always maps to the shown reason.
        ArrayList<String> dropdownReasons = new ArrayList<>(reasonsList);

        FeedbackReasonAdapter dataAdapter =
                new FeedbackReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, dropdownReasons);
        dropdownReason.setAdapter(dataAdapter);
        // The chosen reason is written into tvSelectReason, and that text is what
        // updateSendButtonState and validateFeedback compare with the placeholder.
        dropdownReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String sCheckedString = dropdownReasons.get(position);
                tvSelectReason.setText(sCheckedString);
                updateSendButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Runs only when advanceTime is non-zero. It shows the scheduled panel and hides the progress,
     * feedback and rating areas.
     */
    public void showAdvanceOrderInfo(OrderInfo order) {
        if (order.getAdvanceTime() != 0) {
            clAdvanceContainer.setVisibility(View.VISIBLE);
            clOrderProcessContainer.setVisibility(View.GONE);
            feedbackView.setVisibility(View.GONE);
            clRatingContainer.setVisibility(View.GONE);
            divRate.setVisibility(View.GONE);
            // Formats advanceTime with the pattern "dd MMM yyyy | hh:mm a" in the view model's
            // current time zone.
            tvAdvanceOrderDate.setText(AppUtils2.formatTimestamp(order.getAdvanceTime(), "dd MMM yyyy | hh:mm a", viewModel.getCurrentTimeZone()));
            tvPromiseMsg.setText(viewModel.getPromiseMessage());

            // This switch is case-sensitive, unlike the equalsIgnoreCase checks elsewhere. A type
            // outside these four cases leaves the icon and message unchanged; each listed case
            // writes "<type label> <order scheduled>".
            switch (order.getOrderType()) {
                case "DELIVERY":

                    ivOrderType.setImageResource(R.drawable.ic_my_order);
                    tvAdvanceOrderMsg.setText(String.format("%s %s",
                            AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.delivery)),
                            AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.order_scheduled))));
                    break;
                case "PICKUP":
                    // A PICKUP order whose address type is CARHOP, ignoring case, gets the carhop
                    // icon and label instead of self pickup.
                    if (order.getAddress() != null && !StringUtils.isBlank(order.getAddress().getAddressType())
                            && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                        ivOrderType.setImageResource(R.drawable.group_2);
                        tvAdvanceOrderMsg.setText(String.format("%s %s",
                                AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.carhop)),
                                AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.order_scheduled))));

                    } else {
                        ivOrderType.setImageResource(R.drawable.pickup_icon);
                        tvAdvanceOrderMsg.setText(String.format("%s %s",
                                AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.self_pickup)),
                                AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.order_scheduled))));
                    }
                    break;
                case "DINEIN":
                    ivOrderType.setImageResource(R.drawable.dine_in_icon);
                    tvAdvanceOrderMsg.setText(String.format("%s %s",
                            AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.dine_in)),
                            AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.order_scheduled))));
                    break;
                case "DRIVETHRU":
                    ivOrderType.setImageResource(R.drawable.drive_thru_icon);
                    tvAdvanceOrderMsg.setText(String.format("%s %s",
                            AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through),
                            AppResources.Companion.getInstance(App.getAppContext()).getString((R.string.order_scheduled))));
                    break;
            }
        }

    }

    /**
     * Ratings of 3 or less go to the host with the order; higher ratings are submitted at once.
     * The listener also fires for changes made in code, which is why onFeedbackSubmitted detaches
     * it before setRating.
     */
    public final void setupRatingListener() {
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            if (rating <= 3) {
                host.onRatingChanged(rating, order);
            } else {
                submitRating();
            }
        });
    }

    /**
     * Rebuilds the map from scratch. It clears all markers and sets storeLatLng from the store
     * location, then adds markers only when the order has an address.
     */
    public void showStoreLocation() {
        clearMapMarkers();
        storeLatLng = new LatLng(order.getStore().getLocation().getLatitude(), order.getStore().getLocation().getLongitude());
        // Pickup, dine-in and drive-thru show only the store marker; any other type gets store
        // marker, address marker and a route.
        if (order.getAddress() != null) {
            if (order.getOrderType().equalsIgnoreCase("PICKUP") || order.getOrderType().equalsIgnoreCase("DINEIN")
                    || order.getOrderType().equalsIgnoreCase("DRIVETHRU"))
                showStoreMarker();
            else {
                showDeliveryRoute();
            }
        }
    }

    /**
     * Shows progress steps for a status. A null status changes nothing, and any status not listed
     * leaves the steps as they are.
     */
    public void updateOrderStatus(OrderInfo.OrderStatus orderStatus) {
        if (orderStatus == null) {
            return;
        }
        switch (orderStatus) {

            // There is no break here, so BEING_PREPARED also runs the CONFIRMED step and both the
            // first and second steps are shown.
            case BEING_PREPARED:
                showBeingPreparedStep();
            case CONFIRMED:
                showOrderConfirmedStep();
                return;
            case READY:
                showFoodReadyStep();
                break;
            // Also runs the food-ready step so that step two is shown as done while step three is
            // active.
            case ON_THE_WAY:
                showOnTheWayStep();
                showFoodReadyStep();
                break;
            // Failure and cancellation both show a toast, leave the screen through the host, then
            // report the order and mode to the host.
            case FAILURE:
            case CANCELED:
                showLongToast(getString(R.string.oops_the_order_failed));
                host.onBackPressed();
                host.onOrderFailed(orderFor, order);
                break;
            case DELIVERED:
                showDeliveredOrProcessing(orderStatus);
                break;
        }
    }

    public final void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.track_order));
    }

    /**
     * Fills every order field and status view. It runs on the first load and again on each status
     * refresh, so every step it takes must be safe to repeat.
     */
    public void bindOrderData() {
        // The "order number" label with "-%s" appended is the format, and country and reference id
        // fill its specifiers in that order; String.format ignores any argument left over.
        tvOrderId.setText(String.format(Locale.ENGLISH, getString(R.string.order_no) + "-%s", order.getCountry(),
                OrderInfo.getSdmOrderReferenceId(order)));
        // The payment line is written only when country constants with a payment map exist. It
        // reads "<payment name> : <currency> <amount>".
        if (AppUtils2.getCurrentCountryConstants() != null && AppUtils2.getCurrentCountryConstants().getPaymentMethodHashmap() != null) {
            HashMap<String, String> paymentMethodHashmap = AppUtils2.getCurrentCountryConstants().getPaymentMethodHashmap();

            tvOrderPrice.setText(AppUtils2.formatLocalizedFourArgs(Locale.ENGLISH, "%s : %s %s",
                    resolvePaymentName(order.getPayment().getName(), paymentMethodHashmap), AppContainer.getInstance().getConfig().getCurrency(), StringUtils.formatFloatPrice(order.getPayment().getAmount())));
        }
        tvStoreAddress.setText(order.getStore().getAddress());
        // Type-specific labels and icons are set only when the order has an address; they match
        // the later click handling, where DELIVERY calls the store and the others open directions.
        if (order.getAddress() != null) {
            if (order.getOrderType().equalsIgnoreCase("PICKUP")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_pickup));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                tvPickupFromLabel.setText(getString(R.string.store_address));
                ivStoreDirection.setImageResource(R.drawable.ic_supoort_call_green);
            } else if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_dine));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.your_dine_store));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                ivStoreDirection.setImageResource(R.drawable.ic_directions);
                tvDeliveryTitle.setText(getString(R.string.ready_for_drive_thu));
                tvDeliveryDesc.setText(getString(R.string.pickup_order_desc));
                tvPickupFromLabel.setText(getString(R.string.pickup_your_drive_order));
                ivRiderStatus.setImageResource(R.drawable.ic_ready_for_pickup);
            }
        }
        // Map first, then status, then the scheduled panel. showDeliveredState clears markers and
        // adds its own, so it must run after showStoreLocation, and showAdvanceOrderInfo last
        // hides the progress panel whatever the status step showed.
        showStoreLocation();
        updateOrderStatus(order.getStatus());
        showAdvanceOrderInfo(order);

        // The status panel opens automatically on the first bind only.
        if (!statusExpandedOnce) {
            statusExpandedOnce = true;
            toggleOrderStatus();
        }
    }

    /**
     * The store's place on the map and a scheduled order's details (bindOrderData's last steps,
     * for subclasses that bind the rest themselves).
     */
    public void bindOrderViews() {
        showStoreLocation();
        showAdvanceOrderInfo(order);
    }

    /**
     * Switches to the delivered layout. The refresh button now reads "home", and the delivery line
     * uses the order's creation date formatted as "dd MMM yyyy".
     */
    public void showDeliveredState() {
        tvRefresh.setText(getString(R.string.home));
        clOrderedDeliveredContainer.setVisibility(View.VISIBLE);
        clOrderProcessContainer.setVisibility(View.GONE);
        tvDeliveryDesc.setText(String.format(Locale.ENGLISH, "%s %s ", getString(R.string.deliver_on),
                TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy")));
        clearMapMarkers();
        // A delivered DELIVERY order shows only its address marker; other types show only the
        // store.
        if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
            showDeliveryAddressMarker();
        } else {
            showStoreMarker();
        }
    }

    /**
     * Each marker call refits the map, so after this the map is fitted to both markers before the
     * route colour line is drawn between store and address.
     */
    public final void showDeliveryRoute() {
        showStoreMarker();
        showDeliveryAddressMarker();
        map.drawRoute(storeLatLng, new LatLng(order.getAddress().getLatitude(), order.getAddress().getLongitude()),
                this.getResources().getColor(R.color.track_order_line, null));
    }

    /**
     * Keeps the state for later merges. feedbackGiven takes precedence and shows the thanks view;
     * rated alone only hides the rating; neither shows the rating bar.
     */
    public final void applyFeedbackState(RatingState feedbackState) {
        this.feedbackState = feedbackState;
        if (feedbackState.getFeedbackGiven() == 1) {
            showFeedbackThanks();
            hideRatingContainer();
        } else if (feedbackState.getRated() == 1) {
            hideRatingContainer();
        } else {
            showRatingContainer();
        }
    }

    /**
     * Needs a non-null address; the map is refitted after every marker added.
     */
    public void showDeliveryAddressMarker() {
        markerManager.addMarker(map, new LatLng(order.getAddress().getLatitude(), order.getAddress().getLongitude()), order.getAddress().getDescription(), R.drawable.ic_delivery_address);
        fitMapToMarkers();
    }

    /**
     * The positive button opens the app's store listing and logs a "PlayStore" event with the
     * rating; the negative button logs "cancel".
     */
    public void showRatePlayStoreDialog(final int rating) {
        DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveBtnClick() {
                AppUtils.openPlayStore(getActivity(), "com.example.app");
                feedbackViewModel.sendEvent("PlayStore", rating);
            }

            @Override
            public void onNegativeBtnClick() {
                feedbackViewModel.sendEvent("cancel", rating);
            }
        }, true);
    }

    /**
     * Marks the order as rated (shouldDelayPrompt true), and as having feedback too when
     * clearSessionDate is true.
     */
    public void onFeedbackSubmitted(int rating, boolean clearSessionDate) {
        updateFeedbackState(true, clearSessionDate);
        // Detaching the listener around setRating keeps this code-driven rating from calling
        // submitRating or host.onRatingChanged again.
        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        setupRatingListener();
        if (clearSessionDate) {
            showFeedbackThanks();
        }
        // For 3 or less the sheet is shown with the false flag and both buttons only log "cancel";
        // higher ratings get the sheet that opens the store listing.
        if (rating <= 3) {
            DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
                @Override
                public void onPositiveBtnClick() {
                    feedbackViewModel.sendEvent("cancel", rating);
                }

                @Override
                public void onNegativeBtnClick() {
                    feedbackViewModel.sendEvent("cancel", rating);
                }
            }, false);
        } else {
            showRatePlayStoreDialog(rating);
        }
    }

    public final void showRatingContainer() {
        clRatingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * DELIVERED gets the delivered layout; any other status shows the progress container and hides
     * the delivered one.
     */
    public void showDeliveredOrProcessing(OrderInfo.OrderStatus orderStatus) {
        if (orderStatus == OrderInfo.OrderStatus.DELIVERED) {
            showDeliveredState();
        } else {
            clOrderedDeliveredContainer.setVisibility(View.GONE);
            clOrderProcessContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds a permanent watcher that also re-evaluates the send button on each edit;
     * validateFeedback may add descriptionWatcher alongside it.
     */
    public void setupDescriptionWatcher() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvEmptyDes.setVisibility(View.GONE);
                etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateSendButtonState();
            }
        });

    }

    /**
     * Uses the store's localized name as the marker title; nothing is added while storeLatLng is
     * null.
     */
    public void showStoreMarker() {
        if (storeLatLng != null) {
            markerManager.addMarker(map, storeLatLng, order.getStore().getLocalizedName(), R.drawable.ic_hardees_star);
            fitMapToMarkers();
        }
    }

    /**
     * Hiding ivDropdown also disables toggleFeedbackView, which acts only while that arrow is
     * visible. The arrow rotation is reset, and the sub-header is the contact string formatted
     * with the stored email.
     */
    public void showFeedbackThanks() {
        ivDropdown.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        ivDropdown.animate().rotation(0);
        tvHeader.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), AppPreferences.getInstance().getEmail()));
        hideRatingContainer();
    }

    /**
     * Sweeps the divider one screen width out and back as a refresh cue, then hides it.
     */
    public void animateDivider() {
        Animation translateAnimation;
        // Only the default locale language "en" moves to the right; any other language moves left.
        if (Locale.getDefault().getLanguage().equalsIgnoreCase("en"))
            translateAnimation =
                    new TranslateAnimation(0.0f, AppUtils.getScreenWidth(), 0.0f, 0.0f);
        else
            translateAnimation = new TranslateAnimation(0.0f, -AppUtils.getScreenWidth(), 0.0f,
                    0.0f);
        // One reverse repeat at 700 ms each way gives a run of 1400 ms before onAnimationEnd hides
        // the view.
        translateAnimation.setRepeatCount(1);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        translateAnimation.setInterpolator(new LinearInterpolator());
        translateAnimation.setDuration(700);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                vDivider.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        vDivider.setVisibility(View.VISIBLE);
        vDivider.startAnimation(translateAnimation);
    }

    /**
     * Sending counts as allowed once tvSelectReason no longer equals the placeholder string and
     * the trimmed description is non-empty. This sets only the button's look; validateFeedback
     * still guards the click.
     */
    public void updateSendButtonState() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))
                || etDescription.getText().toString().trim().length() == 0) {
            disableSendButton();
        } else {
            enableSendButton();
        }
    }

    /**
     * Sends the reason and trimmed description with a null rating. The fragment itself, not the
     * view lifecycle, owns this observer.
     */
    public void submitFeedback() {
        showProgressDialog();
        feedbackViewModel.submitRating(null, etDescription.getText().toString().trim(),
                tvSelectReason.getText().toString().trim(), order)
                .observe(TrackOrderStatusFragment.this, event -> {
                    if (event != null && !event.isAlreadyHandled()) {
                        hideProgressDialog();
                        Result result = event.getData();
                        // Success needs both isSuccessful and status code 200; it shows the thanks
                        // view and sets feedbackGiven. A failed result without a failure response
                        // just hides the progress.
                        if (result.isSuccessful() && result.getStatusCode() == 200) {
                            showFeedbackThanks();
                            updateFeedbackState(false, true);
                        } else if (result.getFailureResponse() != null) {
                            showLongToast(result.getFailureResponse().getMessage());
                        }
                    }
                });
    }

    /**
     * Sends only the star rating. The float is cast to int, so 4.5 is sent as 4.
     */
    public final void submitRating() {
        showProgressDialog();
        // On success the bar is read again for the store dialog, and the state is marked rated but
        // not as feedback given.
        feedbackViewModel.submitRating((int) ratingBar.getRating(), null, null, order)
                .observe(TrackOrderStatusFragment.this, event -> {
                    if (event != null && !event.isAlreadyHandled()) {
                        hideProgressDialog();
                        Result result = event.getData();
                        if (result.isSuccessful() && result.getStatusCode() == 200) {
                            showRatePlayStoreDialog((int) ratingBar.getRating());
                            updateFeedbackState(true, false);
                        } else if (result.getFailureResponse() != null) {
                            showLongToast(result.getFailureResponse().getMessage());
                        }
                    }

                });
    }

    public void clearMapMarkers() {
        markerManager.clearMarkers(map);
    }

    /**
     * Changes only background and text colour; the button stays clickable.
     */
    public void disableSendButton() {
        btnSend.setBackgroundDrawable((AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background)));
        btnSend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * The map is stored before loadOrder because binding adds markers to it, so no order data
     * appears until the map is ready.
     */
    @Override
    public void onMapReady(@NonNull AmericanaMap googleMap) {
        this.map = googleMap;
        map.setZoomControlsEnabled(false);
        map.setMapToolbarEnabled(false);
        // Loading starts here rather than in onViewCreated, which ties the first bind to the map
        // being available.
        loadOrder();
    }

    public void enableSendButton() {
        btnSend.setBackgroundDrawable((AppResources.Companion.getInstance(App.getAppContext()).
                getDrawable(R.drawable.customize_btn_cont_bg)));
        btnSend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
    }

    /**
     * Uses the panel's visibility as its state. Opening rotates the arrow to 180 degrees; closing
     * hides the keyboard and rotates it back.
     */
    public void toggleOrderStatus() {
        if (clExpendOrderStatus.getVisibility() == View.GONE) {
            clExpendOrderStatus.setVisibility(View.VISIBLE);
            orderStatusDropdown.animate().rotation(180);
        } else {
            hideKeyboard();
            orderStatusDropdown.animate().rotation(0);
            clExpendOrderStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Shows progress, then picks the loading path by orderFor.
     */
    public void loadOrder() {
        showProgressDialog();
        if (orderFor == OrderConstants.TrackOrderFor.SELF) {
            // The SELF branch of the refresh click calls viewModel.updateOrderId rather than this
            // method; any later value this observer receives rebinds the screen. A null order
            // hides the progress and binds nothing.
            viewModel.loadOrderInfo(orderId).observe(TrackOrderStatusFragment.this, loadedOrder -> {
                hideProgressDialog();
                if (loadedOrder != null) {
                    order = loadedOrder;
                    bindOrderData();
                }
            });
        } else {
            loadOrderStatusFromServer(true);
        }
    }

    /**
     * Maps a payment code to its display name and falls back to the original name. With a map
     * holding "COD" to "Cash", "COD" becomes "Cash" and "CARD" stays "CARD"; a null map returns
     * the name as given.
     */
    public String resolvePaymentName(String name, HashMap<String, String> paymentMethodHashmap) {
        if (paymentMethodHashmap != null) {
            String x = paymentMethodHashmap.get(name);
            if (x != null) {
                name = x;
            }
        }
        return name;
    }

    /**
     * loadOrder passes true for the first load; the refresh click passes false. Each event is
     * handled at most once.
     */
    public void loadOrderStatusFromServer(boolean withCache) {
        viewModel.loadOrderStatus(orderId, withCache).observe(this, orderStatusEvent -> {
            if (orderStatusEvent != null && !orderStatusEvent.isAlreadyHandled()) {
                hideProgressDialog();
                // This only updates the status of an order that came in the arguments. If the
                // fragment was built with newInstance in a non-SELF mode, order stays null
                // and nothing is bound.
                if (order != null) {
                    order.setStatus(orderStatusEvent.getData());
                    bindOrderData();
                }
            }
        });
    }

    public void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    /**
     * Puts the slot fragment from FragmentHelper in the map container and registers this fragment
     * as its callback, which leads to onMapReady. The commit is asynchronous.
     */
    public final void setupMapFragment() {
        final FragmentManager fragmentManager = getChildFragmentManager();
        final Fragment existingFragment = FragmentHelper.createSlotFragment();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_map_container, existingFragment);
        transaction.commit();
        //Set our listener here now;
        FragmentHelper.attachSlot(existingFragment, this);
    }

    /**
     * Must run in onViewCreated or later because the feedback observer uses getViewLifecycleOwner.
     * It also fires the screen analytics events.
     */
    public final void setupViewModels() {
        final AppComponent appComponent = AppComponent.getInstance();
        final ViewModelProvider viewModelProvider = new ViewModelProvider(this,
                appComponent.getViewModelFactory());
        feedbackViewModel = viewModelProvider.get(FeedbackViewModel.class);

        final ViewModelProvider viewModelProviderTrackOrder = new ViewModelProvider(this,
                appComponent.getViewModelFactory());
        viewModel = viewModelProviderTrackOrder.get(TrackOrderViewModel.class);
        viewModel.fireScreenEvent("Track Order");
        viewModel.captureCurrentScreen(getActivity(), TrackOrderStatusFragment.class.getSimpleName());
        viewModel.fireScreenViewCustomEvent(TrackOrderStatusFragment.class.getSimpleName());

        // Unhandled failure events go to handleFailure; each event is consumed once.
        viewModel.getFailureResponseLiveData().observe(this, failureResponseEvent -> {
            if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
                handleFailure(failureResponseEvent.getData());
            }
        });
        // A stored state for this orderId, with non-null data, decides which rating or thanks
        // views show through applyFeedbackState.
        feedbackViewModel.getFeedbackState(orderId)
                .observe(getViewLifecycleOwner(), event -> {
                    if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
                        RatingState state = event.peekContent();
                        applyFeedbackState(state);

                    }
                });

    }

    /**
     * Checks the reason first and then the description, so at most one error shows at a time. It
     * returns false on either failure.
     */
    public boolean validateFeedback() {
        boolean isValidated = true;

        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))) {
            showShortToast(getString(R.string.select_reason));
            isValidated = false;
        } else if (etDescription.getText().toString().trim().length() == 0) {
            isValidated = false;
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            // Removing before adding keeps exactly one descriptionWatcher attached however many
            // times validation fails; it clears the error on the next edit.
            etDescription.removeTextChangedListener(descriptionWatcher);
            etDescription.addTextChangedListener(descriptionWatcher);
        }

        return isValidated;
    }

    /**
     * The map slot is set up here, after the view exists, so fl_map_container can be found.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupMapFragment();
    }

    /**
     * Fails at attach time if the context cannot act as TrackOrderStatusHost, because every
     * callback uses host without a null check.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (!(context instanceof TrackOrderStatusHost)) {
            throw new IllegalArgumentException("host must implement ITrackOrderStatusHost");
        } else {
            host = (TrackOrderStatusHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the stored language to the application context before any strings are resolved
        // for this screen.
        if (getContext() != null) {
            LocaleManager.Companion.getInstance().setAppLocale(LocaleManager.Companion.getInstance().getLanguageCode(), getContext().getApplicationContext(), getContext().getApplicationContext());
        }

        if (getArguments() != null) {
            if (getArguments().containsKey("data")) {
                order = getArguments().getParcelable("data");
            }
            if (getArguments().containsKey("orderId")) {
                orderId = getArguments().getString("orderId");
            }
            if (getArguments().containsKey("order_status")) {
                String status = getArguments().getString("order_status");
            }
            if (getArguments().containsKey("order_for")) {
                orderFor = (OrderConstants.TrackOrderFor) getArguments().getSerializable("order_for");
            }

        }

    }

    /**
     * Inflates the layout, binds the ButterKnife fields, and wires the reorder click, which passes
     * whatever order holds at click time.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.track_order_status_fragment, container, false);
        ButterKnife.bind(this, rootView);
        // Returning true consumes every touch on the root, so touches do not pass through to views
        // behind this fragment.
        rootView.setOnTouchListener((v, event) -> true);
        tvReorder.setOnClickListener(v -> reorder(order));
        return rootView;
    }

    /**
     * One handler for all ButterKnife click targets, switching on the view id.
     */
    @OnClick({R.id.tv_order_placed_title, R.id.tv_select_reason, R.id.tv_order_detail_btn,
            R.id.iv_back, R.id.btn_send, R.id.cl_store_address_container, R.id.view_dropdown,
            R.id.tv_refresh, R.id.cl_feedback_header_view})
    public void onViewClicked(View view) {
        if (view == null) return;
        switch (view.getId()) {
            case R.id.tv_order_detail_btn:
                if (order != null) {
                    host.onOrderDetails(order);
                    viewModel.reOrderEvent("TrackOrder", order, 3,
                            "View Details", "view");
                }
                break;
            case R.id.tv_select_reason:
                dropdownReason.performClick();
                break;
            case R.id.iv_back:
                host.onBackPressed();
                break;
            case R.id.btn_send:
                if (validateFeedback()) {
                    submitFeedback();
                }
                break;
            case R.id.tv_order_placed_title:
            case R.id.view_dropdown:
                toggleOrderStatus();
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedbackView();
                break;
            // For a delivered order this button reads "home" and hands off to the host. Otherwise
            // it refreshes by the tracking mode and plays the divider sweep; it does nothing while
            // order or its status is null.
            case R.id.tv_refresh:
                if (order != null && order.getStatus() != null) {
                    if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                        host.onOrderDelivered();
                    } else {
                        if (orderFor == OrderConstants.TrackOrderFor.SELF) {
                            viewModel.updateOrderId(orderId);
                        } else {
                            loadOrderStatusFromServer(false);
                        }
                        animateDivider();
                    }
                }

                break;
            // Matches the icon set in bindOrderData: DELIVERY calls the store's first phone
            // number, and other types open directions.
            case R.id.cl_store_address_container:
                if (order != null && order.getOrderType() != null) {
                    if (order.getOrderType().equalsIgnoreCase("DELIVERY")) {
                        host.onCallStore(order.getStore().getPhone1());
                    } else {
                        openStoreDirections();
                    }
                }
                break;

        }

    }

    /**
     * Runs the setup in order: view models first, then rating listener, reasons, initial
     * send-button state and description watcher.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbarTitle();
        setupViewModels();
        setupRatingListener();
        setupRatingReasons();
        // Starts disabled because neither a reason nor a description has been entered yet.
        disableSendButton();
        setupDescriptionWatcher();

        // The reorder button starts INVISIBLE; nothing in this class makes it visible again.
        tvReorder.setVisibility(View.INVISIBLE);
    }

    /**
     * Does nothing with no markers. One marker passes 34 to zoomToMarkers as-is; two or more pass
     * 80 dp converted to pixels.
     */
    public void fitMapToMarkers() {
        if (markerManager.getMarkers().size() == 0)
            return;
        if (markerManager.getMarkers().size() == 1) {
            markerManager.zoomToMarkers(map, 34);
        } else {
            markerManager.zoomToMarkers(map, AppUtils.dpToPixels(80, App.getAppContext()));
        }
    }

    /**
     * Works only while the arrow is visible, so after showFeedbackThanks it does nothing. It shows
     * or hides the feedback form and rotates the arrow.
     */
    public void toggleFeedbackView() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180);
            } else {
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0);

            }
        }

    }

    /**
     * Callbacks the hosting activity must implement; onAttach rejects any context that does not.
     */
    public interface TrackOrderStatusHost {
        void onCallStore(String phone1);

        void onNavigateToTab(int position);

        void onOrderDelivered();

        void onOrderFailed(OrderConstants.TrackOrderFor orderFor, OrderInfo order);

        void onOrderDetails(OrderInfo order);

        void onBackPressed();

        void onRatingChanged(float rating, OrderInfo order);
    }

}
