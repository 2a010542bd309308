/*
 * Renders the status screen for a single order and keeps it current as the order, its status and
 * its tracking data arrive. onCreateView binds the views and reads the order id and flags from the
 * arguments. onViewCreated then adds the map slot, builds the view models, registers the LiveData
 * observers and fetches the order. Each result passes through bindOrder or bindStatusDetails,
 * which choose between the pending, confirmed-to-delivered, failed and canceled layouts and drive
 * the progress steps, estimated-time countdown, billing rows, rating and feedback panels and the
 * advance-order prepare-now and reschedule actions. Fragment fields hold the shared state: order,
 * orderId, the once-computed isDeliveryOrder and isCashOnDelivery flags, ratingState and slots.
 * The host activity must implement OrderStatusListener, which onAttach enforces.
 */
package com.sydevan.me.ui.orderstatus;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.gms.map.AmericanaMap;
import com.sydevan.me.App;
import com.sydevan.me.data.model.DineInTableNo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.CustomSpinner;
import com.sydevan.me.util.DialogHelper;
import com.sydevan.me.util.GlideWrapper;
import com.sydevan.me.util.PopUpType;
import com.app.ridertrackinglibrary.views.activities.RiderSDKMainActivity;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.snackbar.Snackbar;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.torlevex.api.model.config.DineInOrderText;
import com.sydevan.me.data.model.NotifyOrderStatus;
import com.torlevex.api.model.config.OrderStatus;
import com.torlevex.api.model.config.OrderStatusDetails;
import com.torlevex.api.model.config.OrderStatusMap;
import com.torlevex.api.model.config.ThankYouPagePrepTextModel;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.OrderSatusModel;
import com.torlevex.api.model.order.RescheduleOrderResponse;
import com.app.ridertrackinglibrary.utils.OrderPhase;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Timer;
import java.util.function.Supplier;

import kotlin.Pair;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.AppContainer;
import app.shared.AppUtils2;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.BaseHost;
import app.shared.ColorResolver;
import app.client.modules.shared.components.inappui.CountdownCallback;
import app.client.modules.shared.components.inappui.CountdownTimer;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.DateFormatter;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import app.client.modules.shared.components.inappui.FeedbackSheet;
import t.tc.mtm.slky.cegcp.inappui.FragmentHelper;
import t.tc.mtm.slky.cegcp.inappui.FutureOrderSlotSheet;
import t.tc.mtm.slky.cegcp.inappui.HomeViewModel;
import t.tc.mtm.slky.cegcp.inappui.LocationCallback2;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import t.tc.mtm.slky.cegcp.inappui.MapMarkerManager;
import app.client.modules.shared.components.inappui.NotificationInfoSheet;
import com.sydevan.me.data.db.entity.ProductDbDto;
import app.client.modules.shared.components.inappui.OrderMapHelper;
import app.client.modules.shared.components.inappui.OrderTrackingDataSource;
import app.client.modules.shared.components.inappui.OrderTrackingViewModel;
import app.shared.FeedbackViewModel;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import t.tc.mtm.slky.cegcp.inappui.PermissionCallback;
import androidx.core.app.ActivityCompat;
import app.client.modules.shared.components.inappui.PhoneNumberItemBinding;
import app.client.modules.shared.components.inappui.PrepTimeCalculator;
import t.tc.mtm.slky.cegcp.inappui.ProfileViewModel2;
import t.tc.mtm.slky.cegcp.inappui.ProfileViewModel3;
import t.tc.mtm.slky.cegcp.inappui.ProfileViewModelFactory;
import app.client.modules.shared.components.inappui.RatingState;
import app.shared.FeedbackReasonAdapter;
import app.client.modules.shared.components.inappui.RescheduleFailedSheet;
import app.client.modules.shared.components.inappui.RescheduleSheet;
import lib.app.core.shared.common.inappui.RetryCallback;
import java.util.Map;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.client.modules.shared.components.inappui.TrackingViewModelFactory;

public class OrderStatusFragment extends BaseFragment implements RetryCallback, FragmentHelper.SlotCallback, PermissionCallback {

    /**
     * Bundle keys shared by newInstance and onCreateView. The value under clearBackStackArg is
     * read into isFromOrderFlow, which makes handleBack return to home instead of popping this
     * fragment off the back stack.
     */
    public static String clearBackStackArg = "isClearBackStack";
    public static String orderIdArg = "orderId";

    /**
     * Packs the order id, the back-stack flag and the failed flag into the fragment arguments.
     * onCreateView reads them back under the same keys, so a key renamed here must also be renamed
     * there or the value silently falls back to the Bundle default.
     */
    public static OrderStatusFragment newInstance(String orderId, boolean removeAll, boolean isFailed) {
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle args = new Bundle();
        args.putString(orderIdArg, orderId);
        args.putBoolean(clearBackStackArg, removeAll);
        args.putBoolean("order_failed", isFailed);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes on only the order's id, not the OrderInfo itself, so the screen still loads the order
     * through fetchOrder. getArguments() cannot be null here because newInstance has just set a
     * Bundle. The extra is_back_visible flag ends up in isBackVisible.
     */
    public static OrderStatusFragment newInstanceForOrder(OrderInfo order, boolean removeAll, boolean isBackVisible) {
        OrderStatusFragment fragment = newInstance(order.getId(), removeAll, false);
        fragment.getArguments().putBoolean("is_back_visible", isBackVisible);
        return fragment;
    }
    /**
     * Activity-scoped view model, so it is shared with other screens of the same activity; here it
     * only answers whether the user is a guest for the notification prompt.
     */
    public HomeViewModel sharedViewModel;
    /**
     * Guard that limits the "Track Order" view event in trackOrderViewEvent to one send per
     * fragment instance, however many times bindOrder runs.
     */
    public boolean isTrackOrderEventSent;
    /**
     * Runnable that onDestroyView removes from handler before the handler reference is dropped.
     */
    public Runnable pendingCallback;
    /**
     * Delivered by onMapReady. setupMap needs both this and order, and whichever of the two
     * arrives second creates orderMapHelper.
     */
    public AmericanaMap map;
    /**
     * Created at most once by setupMap. The iv_navigation click uses it and does nothing while it
     * is still null.
     */
    public OrderMapHelper orderMapHelper;
    /**
     * Fixed once in initOrderState by comparing the order's payment method id with the view
     * model's cash-on-delivery id. It picks the COD or card texts in getStatusDetails and changes
     * the number of progress steps.
     */
    public boolean isCashOnDelivery;
    /**
     * True when the order type equals DELIVERY, ignoring case; set once in initOrderState. Many
     * layout branches hide store, rating and tracking panels for delivery orders.
     */
    public boolean isDeliveryOrder;
    @BindView(R.id.btn_no_order_not_delivered)
    AppCompatButton btnNoOrderNotDelivered;
    @BindView(R.id.btn_send)
    AppCompatButton btnSend;
    @BindView(R.id.btn_send_failed)
    AppCompatButton btnSendFailed;
    @BindView(R.id.btn_yes_order_delivered)
    AppCompatButton btnYesOrderDelivered;
    /**
     * Not bound by ButterKnife. initViewModels looks it up inside clDeliveryPromise, so it stays
     * null when that container is missing from the layout.
     */
    public AppCompatTextView tvDeliveryPromiseMessage;
    @BindView(com.pelrolia.sdk.R.id.cl_container)
    ConstraintLayout clContainer;
    @BindView(R.id.cl_delivery_promise)
    ConstraintLayout clDeliveryPromise;
    @BindView(R.id.cl_feedback_header_view)
    ConstraintLayout clFeedbackHeaderView;
    @BindView(R.id.cl_feedback_header_view_failed)
    ConstraintLayout clFeedbackHeaderViewFailed;
    @BindView(R.id.order_feedback_view)
    public ConstraintLayout clFeedbackView;
    @BindView(R.id.layout_order_status)
    View clMainOrderTrackingView;
    @BindView(R.id.cl_order_error_container)
    public ConstraintLayout clOrderErrorContainer;
    @BindView(R.id.cl_order_status_container)
    ConstraintLayout clOrderStatusContainer;
    @BindView(R.id.cl_order_summary_cont)
    public ConstraintLayout clOrderSummaryCont;
    @BindView(R.id.cl_payment_refund)
    public ConstraintLayout clPaymentRefund;
    @BindView(R.id.cl_rating_container)
    public ConstraintLayout clRatingContainer;
    @BindView(R.id.cl_store_container)
    public ConstraintLayout clStoreContainer;
    @BindView(R.id.cl_support_container)
    public ConstraintLayout clSupportContainer;
    @BindView(R.id.cons_order_id)
    ConstraintLayout consOrderId;
    @BindView(R.id.prepare_now_with_border_view)
    CardView cvPrepareNowWithBorderView;
    @BindView(R.id.prepare_now_without_border_view)
    CardView cvPrepareNowWithoutBorderView;
    @BindView(R.id.reschedule_with_border_view)
    CardView cvRescheduleWithBorderView;
    @BindView(R.id.reschedule_without_border_view)
    CardView cvRescheduleWithoutBorderView;
    /**
     * Looked up, like tvDeliveryPromiseMessage, inside clDeliveryPromise during initViewModels.
     */
    public AppCompatTextView tvDeliveryPromiseTime;
    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;
    @BindView(R.id.dropdown_reason_failed)
    public CustomSpinner dropdownReasonFailed;
    /**
     * Declared as a TextView although named as an icon; found by id iv_icon inside
     * clDeliveryPromise.
     */
    public TextView ivDeliveryPromiseIcon;
    /**
     * Area names from the tracking view model. updateEstimatedTime shows a countdown only when the
     * order's address type is in this list. After onDestroyView sets it to null, that check passes
     * for every address type.
     */
    public ArrayList<String> serviceableAreas;
    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;
    @BindView(R.id.et_description_failed)
    public AppCompatEditText etDescriptionFailed;
    public OrderTrackingViewModel trackingViewModel;
    /**
     * Text of the last countdown estimate, or null whenever no estimate is shown. trackOrderStatus
     * sends it with each status-view event.
     */
    public String estimatedTimeText;
    @BindView(R.id.feedback_bottom_view)
    public ConstraintLayout feedbackBottomView;
    @BindView(R.id.feedback_bottom_view_failed)
    public ConstraintLayout feedbackBottomViewFailed;
    @BindView(R.id.feedback_view_failed)
    ConstraintLayout feedbackViewFalied;
    @BindView(R.id.fl_click_collect)
    FrameLayout flClickCollect;
    @BindView(R.id.fl_enable_loc)
    FrameLayout flEnableLoc;
    @BindView(R.id.fl_store_mock)
    FrameLayout flMockStore;
    @BindView(R.id.fl_shimmer)
    FrameLayout flShimmer;
    @BindView(R.id.fl_timer)
    FrameLayout flTimer;
    /**
     * Kept so that showAdvanceOrderSheet can refuse to open a second sheet while one is visible or
     * added.
     */
    public RescheduleSheet rescheduleSheet;
    /**
     * Host activity cast in onAttach. It handles calling the store, navigation, feedback, support
     * and low star ratings.
     */
    public OrderStatusListener listener;
    /**
     * Cancelled in onDestroyView when set.
     */
    public Timer refreshTimer;
    @BindView(R.id.iv_progress1)
    AppCompatImageView imageView1;
    @BindView(R.id.iv_progress2)
    AppCompatImageView imageView2;
    @BindView(R.id.iv_progress3)
    AppCompatImageView imageView3;
    @BindView(R.id.iv_progress4)
    AppCompatImageView imageView4;
    @BindView(R.id.iv_billing_dropdown)
    public AppCompatImageView ivBillingDropDown;
    @BindView(R.id.iv_call_store)
    AppCompatImageView ivCallStore;
    @BindView(R.id.iv_clock)
    AppCompatImageView ivClock;
    @BindView(R.id.iv_congrats_bg)
    AppCompatImageView ivCongratsBg;
    @BindView(R.id.iv_dropdown)
    public AppCompatImageView ivDropdown;
    @BindView(R.id.iv_dropdown_failed)
    public AppCompatImageView ivDropdownFailed;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;
    @BindView(R.id.iv_edit_profile)
    AppCompatImageView ivEditProfile;
    @BindView(R.id.iv_home)
    AppCompatImageView ivHome;
    @BindView(R.id.iv_loader)
    public AppCompatImageView ivLoader;
    @BindView(R.id.iv_order_image)
    AppCompatImageView ivOrderImage;
    @BindView(R.id.iv_stopwatch)
    AppCompatImageView ivOrderPromiseStatus;
    @BindView(R.id.tv_image)
    AppCompatImageView ivProfileImage;
    @BindView(R.id.iv_refresh)
    AppCompatImageView ivRefresh;
    /**
     * From the clearBackStackArg argument. It decides between returning home and popping the back
     * stack, and it is required before the lightning popup may show.
     */
    public boolean isFromOrderFlow;
    /**
     * Time slots from the tracking view model. onTimeSlotsLoaded replaces them only with a
     * successful, non-empty result. The reschedule button needs a non-empty list here.
     */
    public List<SlotResponse> slots;
    /**
     * Copied from the order on each bindOrder. The tv_track_order click reads its status code, so
     * an order must have been bound before that click.
     */
    public OrderInfo.OrderStatus orderStatus;
    /**
     * First phone number of the order's store, set in bindOrder. Several call-store actions use
     * it; the reschedule-failed sheet falls back to the view model's phone when it is blank.
     */
    public String storePhone;
    @BindView(R.id.layout_connect_and_call_store)
    View layoutConnectCallStore;
    @BindView(R.id.layout_did_you_collect_your_order)
    View layoutDidYouCollectYourOrder;
    @BindView(R.id.layout_flash_delivery)
    View layoutFlashDelivery;
    @BindView(R.id.layoutOrderDeliveryAddressCard)
    View layoutOrderDeliveryAddressCard;
    @BindView(R.id.layout_order_tracking_progress)
    View layoutOrderTrackingProgress;
    @BindView(R.id.lbl_non_delivery_order_id)
    AppCompatTextView lblNonDeliveryOrderId;
    @BindView(R.id.ll_billing_container)
    public LinearLayout llBillingContainer;
    @BindView(R.id.ll_complete_profile)
    LinearLayout llCompleleteProfile;
    @BindView(R.id.ll_items_container)
    public LinearLayout llItemsContainer;
    @BindView(R.id.llNewSupportUI)
    View llNewSupportUI;
    @BindView(R.id.ll_number)
    LinearLayout llNumber;
    @BindView(R.id.ll_potential_earning)
    LinearLayout llPotentialEarning;
    /**
     * Read from the is_back_visible argument, which is false when the fragment was built with
     * plain newInstance.
     */
    public boolean isBackVisible;
    public boolean isOrderFailed;
    public ProfileViewModel2 profileViewModel;
    @BindView(R.id.layout_order_status_map)
    View ncOrderStatusMapView;
    /**
     * The order on screen. Each load replaces it, and status updates, reschedule and prepare-now
     * responses mutate it in place before it is rendered again.
     */
    public OrderInfo order;
    public FeedbackViewModel orderViewModel;
    @BindView(R.id.profile_progress)
    ProgressBar profileProgress;
    @BindView(R.id.progress_bar1)
    ProgressBar progressBar1;
    @BindView(R.id.progress_bar2)
    ProgressBar progressBar2;
    @BindView(R.id.progress_bar3)
    ProgressBar progressBar3;
    /**
     * Cached rating and feedback flags. They come from the repository through onRatingStateEvent
     * or are built by refreshRatingState. showPendingConfirmation reapplies them when present.
     */
    public RatingState ratingState;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.rl_card_details)
    RelativeLayout rlCarDetails;
    @BindView(R.id.shimmer_layout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.shimmer_itemlist_mock)
    ShimmerFrameLayout shimmeritemListMock;
    public Snackbar snackbar;
    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_add_new_number)
    AppCompatTextView tvAddNumber;
    @BindView(R.id.tv_car_details)
    AppCompatTextView tvCardDetails;
    @BindView(R.id.tv_complete_profile)
    AppCompatTextView tvCompleteProfile;
    @BindView(R.id.tv_date)
    public AppCompatTextView tvDate;
    @BindView(R.id.tv_date_thank_you)
    AppCompatTextView tvDateThankYou;
    @BindView(R.id.tvDeliveringToValue)
    TextView tvDeliveringToValue;
    @BindView(R.id.tvDeliveryAddress)
    TextView tvDeliveryAddress;
    @BindView(R.id.tv_delivery_promise_detail)
    AppCompatTextView tvDeliveryPromiseDetail;
    @BindView(com.pelrolia.sdk.R.id.tv_des)
    public AppCompatTextView tvDes;
    @BindView(R.id.tv_email)
    AppCompatTextView tvEmail;
    @BindView(R.id.tv_empty_des)
    public AppCompatTextView tvEmptyDes;
    @BindView(R.id.tv_empty_des_failed)
    public AppCompatTextView tvEmptyDesFailed;
    @BindView(R.id.tv_enable_loc_title)
    TextView tvEnableLocTitle;
    @BindView(R.id.tv_error_status_desc)
    public AppCompatTextView tvErrorStatusDesc;
    @BindView(R.id.tv_error_status_title)
    public AppCompatTextView tvErrorStatusTitle;
    @BindView(R.id.tv_get_sms)
    public AppCompatTextView tvGetSms;
    @BindView(R.id.tv_grand_total_price)
    public AppCompatTextView tvGrandTotalPrice;
    @BindView(R.id.tv_gt_label)
    AppCompatTextView tvGtLabel;
    @BindView(com.pelrolia.sdk.R.id.tv_header)
    public AppCompatTextView tvHeader;
    @BindView(R.id.tv_header_failed)
    public AppCompatTextView tvHeaderFailed;
    @BindView(R.id.tv_item_label)
    public AppCompatTextView tvItemLabel;
    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;
    @BindView(R.id.tv_msg_2)
    AppCompatTextView tvMsg_2;
    @BindView(R.id.tv_msg_3)
    AppCompatTextView tvMsg_3;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_non_delivery_order_id)
    AppCompatTextView tvNonDeliveryOrderId;
    @BindView(R.id.tv_order_collected_text)
    TextView tvOrderCollectedText;
    @BindView(R.id.tv_order_current_status)
    TextView tvOrderCurrentStatus;
    @BindView(R.id.tv_order_current_status_sub)
    TextView tvOrderCurrentStatusSub;
    @BindView(R.id.tv_order_error_desc)
    public AppCompatTextView tvOrderErrorDesc;
    @BindView(R.id.tv_order_error_title)
    public AppCompatTextView tvOrderErrorTitle;
    @BindView(R.id.tv_order_estimation_status)
    TextView tvOrderEstimatedStatus;
    @BindView(R.id.tv_order_estimated_time)
    TextView tvOrderEstimatedTime;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_no)
    AppCompatTextView tvOrderNo;
    @BindView(R.id.tv_order_summary_label)
    public AppCompatTextView tvOrderSummaryLabel;
    @BindView(R.id.tv_pay_mode_selected)
    AppCompatTextView tvPayModeSelected;
    @BindView(R.id.tv_payment_info)
    AppCompatTextView tvPaymentInfo;
    @BindView(R.id.tv_payment_method_name)
    public AppCompatTextView tvPaymentMethodName;
    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;
    @BindView(R.id.tv_query_desc)
    AppCompatTextView tvQueryDesc;
    @BindView(R.id.tvRestaurantAddress)
    TextView tvRestaurantAddress;
    @BindView(R.id.tv_restaurant_address_1)
    TextView tvRestaurantAddress1;
    @BindView(R.id.tv_restaurant_address_2)
    TextView tvRestaurantAddress2;
    @BindView(R.id.tv_restaurant_name)
    TextView tvRestaurantName;
    @BindView(R.id.tvRestaurantName)
    TextView tvRestaurantNameNew;
    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;
    @BindView(R.id.tv_select_reason_failed)
    public AppCompatTextView tvSelectReasonFailed;
    @BindView(R.id.tv_share_friends)
    public AppCompatTextView tvShareFriends;
    @BindView(R.id.tv_status)
    public AppCompatTextView tvStatus;
    @BindView(R.id.tv_store_address)
    public AppCompatTextView tvStoreAddress;
    @BindView(R.id.tv_store_name)
    public AppCompatTextView tvStoreName;
    @BindView(R.id.tv_sub_header)
    public AppCompatTextView tvSubHeader;
    @BindView(R.id.tv_sub_header_failed)
    public AppCompatTextView tvSubHeaderFailed;
    @BindView(R.id.tv_support_email)
    public AppCompatTextView tvSupportEmail;
    @BindView(R.id.tv_table_no)
    AppCompatTextView tvTableNo;
    @BindView(com.pelrolia.sdk.R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackOrder;
    @BindView(R.id.tv_write_to_us_label)
    AppCompatTextView tvWriteToUsLabel;
    @BindView(R.id.v_items_bottom_divider)
    View vItemsBottomDivider;
    @BindView(R.id.v_order_status_container)
    View vOrderStatusContainer;
    @BindView(R.id.v_payment_bottom_divider)
    View vPaymentBottomDivider;
    public LoyaltyRewardsOfferViewModel rewardsViewModel;
    /**
     * First store-enabled earning response. Once it is non-null, loadPotentialEarning stops asking
     * for earning points again.
     */
    public LoyaltyPotentialEarningResponse potentialEarning;
    /**
     * Empty until onCreateView reads the argument; bindOrder then replaces it with the loaded
     * order's id.
     */
    public String orderId = "";
    public boolean isLightningPopupShown = false;
    /**
     * Amount of the last DISCOUNT or REWARD_DISCOUNT row seen by bindBilling. bindItems subtracts
     * it from discounted items, so bindBilling must run before bindItems, as it does in bindOrder.
     */
    public float itemDiscount = 0.0F;
    /**
     * Lets trackOrderLoaded fire only for the first bound order.
     */
    public boolean isFirstLoad = true;
    /**
     * Lets showPotentialEarning fire the earning analytics event only once.
     */
    public boolean isEarningEventPending = true;
    /**
     * Points handed in through the LOYALTY_POTENTIAL_EARNING argument, or 0 when that argument is
     * absent. A positive value is shown directly and stops loadPotentialEarning from fetching.
     */
    public float loyaltyEarningPoints = 0.0F;
    /**
     * Created with no Looper argument, so it is tied to the Looper of the thread that constructs
     * the fragment.
     */
    public Handler handler = new Handler();
    public Boolean isAddressMatched;
    /**
     * The chained assignment sets both flags to FALSE. isInitialized makes initOrderState run
     * once. isAddressMatched becomes TRUE for pending-only address types, and from then on
     * bindOrder skips its status-driven rendering.
     */
    public Boolean isInitialized = isAddressMatched = Boolean.FALSE;
    /**
     * Created lazily by updateEstimatedTime on the first BEING_PREPARED bind that has an estimate.
     * It is reused and stopped afterwards, never recreated.
     */
    public CountdownTimer countdownTimer = null;
    /**
     * Ensures that openRiderTracking starts the rider tracking activity at most once per fragment
     * instance.
     */
    public boolean isRiderOpened = false;
    public boolean hasPendingAction = false;
    /**
     * Set only when showAdvanceOrderSheet is called with true.
     */
    public boolean isRescheduleRequested = false;
    /**
     * Ensures that bindOrder sends the advance-order flag to the view model at most once.
     */
    public boolean isRescheduleSent = false;
    /**
     * Set after a successful prepare-now response. It keeps the prepare-now and reschedule cards
     * hidden from then on.
     */
    public boolean isBspRefreshed = false;

    /**
     * Asks the user to rate the app in the store. The negative button logs "cancel" with the star
     * rating; the positive button opens the Play Store page and logs "PlayStore" with the same
     * rating.
     */
    public void showRatingPrompt(int rating) {

        DialogHelper.showRateOnStoreSheet(getActivity(), new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {
                trackingViewModel.trackOrder("cancel", rating);
            }

            @Override
            public void onPositiveBtnClick() {
                AndroidUtils.openPlayStore(getActivity(), "com.example.app");
                trackingViewModel.trackOrder("PlayStore", rating);
            }
        }, true);
    }

    /**
     * The rating card is shown only for non-delivery orders; delivery orders always get it hidden
     * here.
     */
    private void updateRatingVisibility() {
        if (!isDeliveryOrder) {
            clRatingContainer.setVisibility(View.VISIBLE);
        } else {
            hideRatingContainer();
        }
    }

    /**
     * Submits a star-only rating, with null description and reason; the response goes to
     * onRatingResponse. It is observed with the fragment as owner, not the view lifecycle owner.
     */
    private void submitRating() {
        showProgressDialog();
        orderViewModel.submitRating((int) ratingBar.getRating(), null, null, order).observe(this, this::onRatingResponse);
    }

    /**
     * Any edit clears the empty-description error that validateFeedback set and re-checks the send
     * button style. The normal and failed panels each get their own watcher, feeding their own
     * button.
     */
    public void addFeedbackTextWatchers() {
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                tvEmptyDes.setVisibility(View.GONE);
                etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateFeedbackButton();
            }
        });
        etDescriptionFailed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                tvEmptyDesFailed.setVisibility(View.GONE);
                etDescriptionFailed.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg));
                updateFailedFeedbackButton();
            }
        });
    }

    /**
     * Collapses both feedback panels, rotates both arrows back, and swaps the headers to the
     * thank-you text with the user's email. Hiding the arrows stops toggleFeedbackView and
     * toggleFailedFeedbackView from reopening the panels.
     */
    public void resetFeedbackViews() {
        ivDropdown.setVisibility(View.GONE);
        ivDropdownFailed.setVisibility(View.GONE);
        feedbackBottomView.setVisibility(View.GONE);
        feedbackBottomViewFailed.setVisibility(View.GONE);

        ivDropdown.animate().rotation(0);
        ivDropdownFailed.animate().rotation(0);

        tvHeader.setText(getString(R.string.thanks_feedback));
        tvHeaderFailed.setText(getString(R.string.thanks_feedback));
        tvSubHeader.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
        tvSubHeaderFailed.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));

        hideRatingContainer();
    }

    /**
     * Only changes the style of btn_send: it stays clickable, and validateFeedback guards the
     * actual submit. The reason counts as missing while its label still equals the select_reason
     * placeholder. The description counts as missing when it is blank after trim.
     */
    public void updateFeedbackButton() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))
                || etDescription.getText().toString().trim().length() == 0) {
            setSendButtonInactive();
        } else {
            setSendButtonActive();
        }
    }

    /**
     * Works only while the dropdown arrow is visible. Opening rotates the arrow to 180 degrees;
     * closing also hides the keyboard so it does not stay over the collapsed panel.
     */
    private void toggleFeedbackView() {
        if (ivDropdown.getVisibility() == View.VISIBLE) {
            if (feedbackBottomView.getVisibility() == View.GONE) {
                feedbackBottomView.setVisibility(View.VISIBLE);
                ivDropdown.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomView.setVisibility(View.GONE);
                ivDropdown.animate().rotation(0f);
            }
        }
    }

    /**
     * Runtime notification permission exists only from Android 13 (TIRAMISU). The info sheet shows
     * only when that permission is missing and the user is a guest.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && !PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.NOTIFICATION)
                && sharedViewModel.isGuest()) {
            showNotificationInfo();
        }
    }

    private void setSendButtonInactive() {
        btnSend.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getAppContext()).getDrawable(R.drawable.select_background));
        btnSend.setTextColor(ThemeResources.Companion.getOrCreate(App.getAppContext()).getColor(R.color.login_select_text_color));
    }

    private void setSendButtonActive() {
        btnSend.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSend.setTextColor(ThemeResources.Companion.getOrCreate(App.getAppContext()).getColor(R.color.white));
    }

    /**
     * Returns the label mapped to key, or key itself when the map is null or has no entry. For
     * example, {"TOTAL": "Grand total"} with "TOTAL" gives "Grand total", while "VAT" gives "VAT".
     */
    public String getLocalizedLabel(HashMap<String, String> labels, String key) {
        if (labels != null) {
            String label = labels.get(key);
            if (label != null) {
                key = label;
            }
        }
        return key;
    }

    /**
     * Every link of the config chain must be non-null and the list non-empty. Otherwise the
     * spinners get no adapter, the reason labels keep the placeholder and the send buttons stay
     * inactive. A chosen reason is written into the label text, which is what updateFeedbackButton
     * and validateFeedback compare.
     */
    private void setupReasonDropdowns() {
        if (PrefManager.getInstance().getConstants() != null
                && PrefManager.getInstance().getConstants().getFeedbackReasons() != null
                && PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons() != null) {
            ArrayList<String> reasons = PrefManager.getInstance().getConstants().getFeedbackReasons().getReasons();
            if (reasons != null && reasons.size() > 0) {
                // A single copy shared by both adapters and both listeners, which look reasons up
                // in it by spinner position.
                ArrayList<String> reasonList = new ArrayList<>(reasons);
                FeedbackReasonAdapter adapter = new FeedbackReasonAdapter(getActivity(),
                        R.layout.spinner_custom_feedback_reason, R.id.tv_reason, reasonList);
                dropdownReason.setAdapter(adapter);
                dropdownReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String reasonSelected = reasonList.get(position);
                        tvSelectReason.setText(reasonSelected);
                        updateFeedbackButton();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });

                FeedbackReasonAdapter failedAdapter = new FeedbackReasonAdapter(getActivity(),
                        R.layout.spinner_custom_feedback_reason, R.id.tv_reason, reasonList);
                dropdownReasonFailed.setAdapter(failedAdapter);
                dropdownReasonFailed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String reasonSelected = reasonList.get(position);
                        tvSelectReasonFailed.setText(reasonSelected);
                        updateFailedFeedbackButton();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
            }
        }
    }

    public void hideRatingContainer() {
        clRatingContainer.setVisibility(View.GONE);
    }

    public void showRatingContainer() {
        clRatingContainer.setVisibility(View.VISIBLE);
    }

    /**
     * onFeedbackSubmitted detaches this listener around its own setRating call and then calls this
     * method again, so the programmatic change does not submit a second time.
     */
    private void setupRatingListener() {
        ratingBar.setOnRatingBarChangeListener(this::onRatingChanged);
    }

    /**
     * Called from both onMapReady and bindOrder; it does nothing until both the map and the order
     * exist, and again once the helper exists. The gray map style is applied only while the
     * activity is alive and not finishing.
     */
    private void setupMap() {
        AmericanaMap americanaMap = map;
        if (americanaMap != null && order != null && orderMapHelper == null) {
            orderMapHelper = new OrderMapHelper(americanaMap, requireContext(), order, new MapMarkerManager());
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                map.setMapStyle(activity, R.raw.map_style_gray_checkout_popup);
            }
        }
    }

    /**
     * Puts the map slot fragment into fl_map_container through the child FragmentManager. commit()
     * is asynchronous, so the fragment is not yet attached when attachSlot passes it this fragment
     * as its FragmentHelper.SlotCallback.
     */
    private void addMapFragment() {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = FragmentHelper.createSlotFragment();
        fm.beginTransaction()
                .replace(R.id.fl_map_container, fragment)
                .commit();

        FragmentHelper.attachSlot(fragment, this);
    }

    /**
     * Caches the state, then applies it in priority order. Feedback given resets the feedback
     * views and hides the rating card. A rating already given only hides the card. Otherwise
     * updateRatingVisibility decides by order type.
     */
    private void applyRatingState(RatingState state) {
        ratingState = state;
        if (state.getFeedbackGiven() == 1) {
            resetFeedbackViews();
            hideRatingContainer();
        } else if (state.getRated() == 1) {
            hideRatingContainer();
        } else {
            updateRatingVisibility();
        }
    }

    /**
     * The first failing check wins. A missing reason shows a toast. A blank description turns on
     * the error message and error background, which the text watcher clears on the next edit.
     */
    public boolean validateFeedback() {
        if (tvSelectReason.getText().toString().trim().equals(getString(R.string.select_reason))) {
            showShortToast(getString(R.string.select_reason));
            return false;
        }
        if (etDescription.getText().toString().trim().length() == 0) {
            tvEmptyDes.setVisibility(View.VISIBLE);
            etDescription.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            return false;
        }
        return true;
    }

    /**
     * Used for the order-delay texts when updateEstimatedTime finds no time remaining. Hex codes
     * in the config strings are turned into emoji.
     */
    public final void showOrderStatusDetails(OrderStatusDetails orderStatusDetails) {
        tvOrderEstimatedStatus.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatus()));
        tvOrderCurrentStatus.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatusMsg()));
        tvOrderCurrentStatusSub.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatusSubMsg()));
    }

    /**
     * Shown for every bound order despite the name. The country code is upper-cased and
     * Locale.ENGLISH keeps Western digits; for example, country "ae" with reference "12345" shows
     * "AE - 12345". A blank reference clears the text.
     */
    public final void showNonDeliveryOrderId() {
        lblNonDeliveryOrderId.setVisibility(View.VISIBLE);
        tvNonDeliveryOrderId.setVisibility(View.VISIBLE);
        if (!CartSpanUtils.isNullOrBlank(order.getuOrderRef())) {
            tvNonDeliveryOrderId.setText(String.format(Locale.ENGLISH, "%s - %s",
                    PrefManager.getInstance().getCountryCode().toUpperCase(), order.getuOrderRef()));
        } else {
            tvNonDeliveryOrderId.setText("");
        }
    }

    /**
     * fromUser is not checked, so programmatic changes also land here. A rating of 3 or less goes
     * to the host through listener.submitRating; anything above is submitted here directly. For
     * example, 3.0 goes to the host and 3.5 calls submitRating.
     */
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        if (rating <= 3.0F) {
            listener.submitRating(rating, order);
        } else {
            submitRating();
        }
    }

    /**
     * Disables the share button while loading. The rotation starts again in both cases; only
     * hideLoader stops it.
     */
    public void setLoadingState(boolean isLoading) {
        tvShareFriends.setEnabled(!isLoading);
        startLoaderAnimation();
    }

    /**
     * Shown from the clickable info icon in the location prompt. For non-delivery orders it first
     * logs the thank-you view and info click, with the advance date and time formatted in the
     * preference time zone.
     */
    public final void showFeedbackSheet() {
        OrderInfo info = order;
        if (info != null && !isDeliveryOrder) {
            trackingViewModel.trackThankYouView(info.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber());
            String advanceDate = DateUtils2.formatInZone(PrefManager.getInstance().getTimeZone(), order.getAdvanceTime(), DateUtils2.DATE_PATTERN);
            String advanceTime = DateUtils2.formatInZone(PrefManager.getInstance().getTimeZone(), order.getAdvanceTime(), DateUtils2.TIME_PATTERN_12H);
            trackingViewModel.trackInfoClick(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), tvOrderEstimatedStatus.getText().toString().trim(), "info", advanceDate, advanceTime, order.getStatus().getSt());
        }
        FeedbackSheet.companion.newInstance(new OrderStatusInfoCallback(this)).show(getChildFragmentManager(), FeedbackSheet.class.getName());
    }

    public final void onTrackingDataReceived(OrderTrackingDataResponse data) {
        // The tracking document carries the history model's status; the screen works on the order's.
        // No document yet comes as an empty one (the repository's reset): nothing to show then.
        if (data.getOrderStatus() == null) return;
        // The two enums must share constant names: valueOf throws IllegalArgumentException for any
        // name that OrderInfo.OrderStatus lacks.
        OrderInfo.OrderStatus trackedStatus = OrderInfo.OrderStatus.valueOf(data.getOrderStatus().name());
        // Null when no thank-you page config is loaded; the status texts are then cleared through
        // bindStatusDetails with no details.
        OrderStatusMap statusMap = getOrderStatusMap(order);
        if (statusMap != null) {
            OrderStatusDetails statusDetails =
                    getStatusDetails(trackedStatus, statusMap, isCashOnDelivery);
            if (statusDetails != null) {
                tvOrderEstimatedStatus.setText(AppUtils.replaceHexWithEmoji(statusDetails.getOrderStatus()));
                bindStatusDetails(trackedStatus, statusDetails);
            } else {
                bindStatusDetails(trackedStatus, null);
            }

            String imageUrl = !CartSpanUtils.isNullOrBlank(statusMap.getImageUrl()) ?
                    statusMap.getImageUrl() : "";
            loadOrderImage(imageUrl);

            // The countdown is refreshed only when the tracking data carries a prep time;
            // otherwise the previous estimate stays as it is.
            if (data.getPrepTime() != null) {
                updateEstimatedTime(data.getPrepTime(), data.getInKitchenTime(),
                        data.getInKitchenTime(), trackedStatus);
            }
        } else {
            bindStatusDetails(trackedStatus, null);
        }
        // Runs after the texts are bound, so the failed or canceled layout replaces the status
        // area and both the rating card and tracking views are hidden.
        if (trackedStatus == OrderInfo.OrderStatus.FAILURE) {
            showFailedState(order);
            hideRatingContainer();
            setTrackingVisible(false);
        } else if (trackedStatus == OrderInfo.OrderStatus.CANCELED) {
            showCanceledState(order);
            hideRatingContainer();
            setTrackingVisible(false);
        }
    }

    /**
     * Fetches only for a loyalty user whose order is past PENDING, when no response is cached and
     * no points came from the arguments. Only a store-enabled response with estimates shows the
     * widget; a store-disabled or empty response hides it. isAlreadyHandled filters events that
     * were already consumed.
     */
    public final void loadPotentialEarning(OrderInfo info) {
        LoyaltyBaseViewModel loyaltyViewModel = this.rewardsViewModel;
        if (loyaltyViewModel != null && loyaltyViewModel.isLoyaltyUser() && info != null && potentialEarning == null
                && loyaltyEarningPoints <= 0.0F && info.getStatus() != OrderInfo.OrderStatus.PENDING) {
            rewardsViewModel.getPotentialEarningPoints(trackingViewModel.buildPotentialEarningRequest(info))
                    .observe(this, new Observer<com.sydevan.me.data.model.Event<LoyaltyPotentialEarningResponse>>() {
                        @Override
                        public void onChanged(com.sydevan.me.data.model.Event<LoyaltyPotentialEarningResponse> event) {
                            if (event != null && !event.isAlreadyHandled() && event.peekContent() != null
                                    && event.peekContent().isStoreEnabled()) {
                                potentialEarning = event.peekContent();
                                if (potentialEarning != null && potentialEarning.getEarnEstimates() != null) {
                                    showPotentialEarning(event.getData().getEarnEstimates().floatValue(), info);
                                }
                            } else {
                                llPotentialEarning.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * A failed or empty result keeps the previous slots, but the prepare-now and reschedule cards
     * are re-evaluated either way.
     */
    public final void onTimeSlotsLoaded(Result result) {
        if (result != null && result.isSuccessful() && result.getData() != null && !((List) result.getData()).isEmpty()) {
            slots = (List<SlotResponse>) result.getData();
        }
        updatePrepareRescheduleButtons(false);
    }

    /**
     * Marks the rating as given and, when refreshOrder is true, the feedback as given. The
     * listener is detached while the bar is set to the submitted value, so onRatingChanged does
     * not submit again. Ratings of 3 or less get the store sheet with false as its last argument;
     * higher ratings go through showRatingPrompt.
     */
    public void onFeedbackSubmitted(int rating, boolean refreshOrder) {
        refreshRatingState(true, refreshOrder);
        hideRatingContainer();

        ratingBar.setOnRatingBarChangeListener(null);
        ratingBar.setRating(rating);
        setupRatingListener();

        if (refreshOrder) {
            resetFeedbackViews();
        }

        if (rating <= 3) {
            DialogHelper.showRateOnStoreSheet(getActivity(), new DialogHelper.ConfirmListener() {
                @Override
                public void onNegativeBtnClick() {
                    orderViewModel.sendEvent("cancel", rating);
                }

                @Override
                public void onPositiveBtnClick() {
                    orderViewModel.sendEvent("cancel", rating);
                }
            }, false);

        } else {
            showRatingPrompt(rating);
        }
    }

    /**
     * Passes the failure carried by the reschedule error event to the base fragment's
     * handleFailure.
     */
    public final void onRescheduleError(Event event) {
        handleFailure((FailureResponse) event.getData());
    }

    /**
     * The progress dialog is hidden even for an already-handled event, so a replay still clears
     * the spinner that fetchOrder showed. Only a non-null order is rendered.
     */
    public final void onOrderLoaded(Event event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            OrderInfo data = (OrderInfo) event.getData();
            order = data;
            if (data != null) {
                bindOrder(data);
            }
        }
    }

    /**
     * Only dine-in orders with a positive table number show the label; otherwise its visibility is
     * left as the layout set it.
     */
    public final void showTableNumber() {
        Long dineInTableNumber = order.getStore() != null
                ? order.getStore().getDineInTableNo() : null;
        if (order.getOrderType() != null && order.getOrderType().equalsIgnoreCase("DINEIN") && dineInTableNumber != null && dineInTableNumber > 0L) {
            tvTableNo.setVisibility(View.VISIBLE);
            tvTableNo.setText(getString(R.string.s_table_number, order.getStore().getDineInTableNo()));
        }
    }

    /**
     * Merges a partial status update into the loaded order. The status is always copied. bsp and
     * the display message are copied only when present, and uOrderRef only fills a blank one.
     * Updates that arrive before any order is loaded are ignored.
     */
    public final void onOrderStatusUpdated(Event eventOrder) {
        if (eventOrder != null && !eventOrder.isAlreadyHandled() && eventOrder.peekContent() != null) {
            OrderSatusModel orderStatusModel = (OrderSatusModel) eventOrder.getData();
            if (order != null) {
                if (orderStatusModel.getBsp() != null) {
                    order.setBsp(orderStatusModel.getBsp());
                }
                order.setStatus(orderStatusModel.getStatus());

                if (orderStatusModel.getOrderDisplayMessage() != null) {
                    order.setOrderDisplayMessage(orderStatusModel.getOrderDisplayMessage());
                }
                if (CartSpanUtils.isNullOrBlank(order.getuOrderRef()) && !CartSpanUtils.isNullOrBlank(orderStatusModel.getuOrderRef())) {
                    order.setuOrderRef(orderStatusModel.getuOrderRef());
                }
                bindOrder(order);
            }
        }
    }

    /**
     * One full turn about the view's centre every 1000 ms, repeated forever at constant speed.
     * Each call starts a new animation in place of the running one.
     */
    public void startLoaderAnimation() {
        Animation animation = new RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setDuration(1000L);
        ivLoader.startAnimation(animation);
    }

    /**
     * Applies only fresh events that carry data.
     */
    public final void onRatingStateEvent(Event event) {
        if (event != null && !event.isAlreadyHandled() && event.getData() != null) {
            applyRatingState((RatingState) event.peekContent());
        }
    }

    /**
     * The feedback, tracking and profile view models are scoped to this fragment and HomeViewModel
     * to the activity. The loyalty view model is built directly, so each call makes a new one.
     * orderId must already be set, since getFeedbackState uses it. Observers are registered before
     * fetchOrder so that its result reaches onOrderLoaded.
     */
    public final void initViewModels() {
        orderViewModel = new ViewModelProvider(this, AppComponent.getInstance().orderViewModelFactory()).get(FeedbackViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity(),
                AppComponent.getInstance().homeViewModelFactory()).get(HomeViewModel.class);
        rewardsViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));
        TrackingViewModelFactory trackingViewModelFactory = new TrackingViewModelFactory(new OrderTrackingDataSource(AppSession.getInstance()));
        trackingViewModel = new ViewModelProvider(this, trackingViewModelFactory)
                .get(OrderTrackingViewModel.class);
        trackingViewModel.fireScreenViewCustomEvent("ThankYou");
        trackingViewModel.fireScreenEvent("Order Status");
        serviceableAreas = trackingViewModel.getAreaNames();

        ProfileViewModelFactory profileViewModelFactory = new ProfileViewModelFactory(new ProfileViewModel3(AppSession.getInstance()));
        profileViewModel = new ViewModelProvider(this, profileViewModelFactory)
                .get(ProfileViewModel2.class);

        // These three views live inside the included delivery promise layout, so they are found by
        // id there rather than bound by ButterKnife.
        if (clDeliveryPromise != null) {
            tvDeliveryPromiseMessage = (AppCompatTextView) clDeliveryPromise.findViewById(R.id.tv_delivery_promise_message);
            tvDeliveryPromiseTime = (AppCompatTextView) clDeliveryPromise.findViewById(R.id.tv_delivery_promise_time);
            ivDeliveryPromiseIcon = (TextView) clDeliveryPromise.findViewById(R.id.iv_icon);
        }

        trackingViewModel.getOrderLiveData().observe(this, this::onOrderLoaded);
        // The view lifecycle owner is passed here, as in the registrations below.
        // onOrderStatusUpdated skips events already marked handled.
        trackingViewModel.getOrderStatusLiveData().observe(getViewLifecycleOwner(), this::onOrderStatusUpdated);
        orderViewModel.getFeedbackState(orderId)
                .observe(getViewLifecycleOwner(), this::onRatingStateEvent);
        trackingViewModel.getFailureResponseLiveData()
                .observe(getViewLifecycleOwner(), this::onOrderError);
        trackingViewModel.getTrackingDataLiveData()
                .observe(getViewLifecycleOwner(), this::onTrackingDataReceived);
        trackingViewModel.getTimeSlotsLiveData()
                .observe(getViewLifecycleOwner(), this::onTimeSlotsLoaded);
        trackingViewModel.getErrorLiveData()
                .observe(getViewLifecycleOwner(), this::onRescheduleError);
        fetchOrder();
    }

    /**
     * Codes 401 and 410 go to the base fragment's handleFailure. Any other failure gets a retry
     * snackbar with the server message, or a generic message when that is blank. Its retry reaches
     * onRetry and fetches the order again.
     */
    public final void onOrderError(Event failureResponseEvent) {
        if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
            hideProgressDialog();
            FailureResponse response = (FailureResponse) failureResponseEvent.getData();
            if (response != null) {
                if (response.getCode() != 401 && response.getCode() != 410) {
                    snackbar = AppUtils.showRetrySnackbar(getActivity(), clContainer,
                            !CartSpanUtils.isNullOrBlank(response.getMessage()) ?
                                    response.getMessage() : getString(R.string.txt_something_went_wrong), "orderDetail", this);
                } else {
                    handleFailure(response);
                }
            }
        }
    }

    public final void hideLoader() {
        ivLoader.clearAnimation();
        ivLoader.setVisibility(View.GONE);
    }

    /**
     * Response to a reason-plus-description submission. Success needs both a successful result and
     * status code 200. refreshRatingState(false, true) then marks feedback as given, which also
     * marks the rating as given.
     */
    public final void onRatingSubmitted(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            hideProgressDialog();
            Result result = (Result) event.getData();
            if (result.isSuccessful() && result.getStatusCode() == 200) {
                resetFeedbackViews();
                refreshRatingState(false, true);
            } else if (result.getFailureResponse() != null) {
                showLongToast(result.getFailureResponse().getMessage());
            }
        }
    }

    /**
     * Sends feedback with no star value; the rating argument is null. The response goes to
     * onRatingSubmitted.
     */
    public final void submitFeedback(String reason, String description) {
        showProgressDialog();
        orderViewModel.submitRating(null, description, reason, order)
                .observe(this, this::onRatingSubmitted);
    }

    /**
     * On success (a successful result with status 200) it prompts for a store rating with the
     * bar's current value, hides the rating card and records the rating as given.
     */
    public final void onRatingResponse(Event eventResult) {
        if (eventResult != null && !eventResult.isAlreadyHandled()) {
            hideProgressDialog();

            Result result = (Result) eventResult.getData();

            if (result.isSuccessful() && result.getStatusCode() == 200) {
                showRatingPrompt((int) ratingBar.getRating());
                hideRatingContainer();
                refreshRatingState(true, false);
            } else if (result.getFailureResponse() != null) {
                showLongToast(result.getFailureResponse().getMessage());
            }
        }
    }

    /**
     * The click-and-collect banner and its shimmer run only when the view model enables it for
     * this order. onDestroyView stops the shimmer.
     */
    public final void updateClickCollect() {
        if (trackingViewModel.isClickCollectEnabled(order)) {
            flClickCollect.setVisibility(View.VISIBLE);
            shimmerFrameLayout.startShimmer();
        } else {
            flClickCollect.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 100 is the value checked in onPermissionDenied, onPermissionGranted and
     * onRequestPermissionsResult; a different code would be ignored by all three.
     */
    public final void requestLocationPermission() {
        PermissionChecker.requestPermission(getActivity(), PermissionConstant.PermissionType.LOCATION, 100, this);
    }

    /**
     * A countdown shows only when the store's prep-time buffer is not -1 (or there is no store),
     * the address type is serviceable or unknown, and both prepTime and inKitchenTime are
     * non-zero. Under those conditions only BEING_PREPARED computes an estimate; other statuses
     * stop the timer. Outside them the time is hidden, and BEING_PREPARED shows the plain
     * in-kitchen label.
     */
    public final void updateEstimatedTime(int prepTime, Long inKitchenTime, Long beingPreparedTimestamp, OrderInfo.OrderStatus status) {
        if (getActivity() != null && getView() != null && tvOrderEstimatedTime != null) {
            if ((order.getStore() == null || order.getStore().getStorePrepTimeBuff() != -1)
                    && (serviceableAreas == null || order.getAddress() == null
                    || CartSpanUtils.isNullOrBlank(order.getAddress().getAddressType())
                    || serviceableAreas.contains(order.getAddress().getAddressType()))
                    && prepTime != 0 && inKitchenTime.longValue() != 0L) {
                if (status == OrderInfo.OrderStatus.BEING_PREPARED) {
                    OrderPhase phase = OrderPhase.PREPARING;
                    tvOrderEstimatedTime.setVisibility(View.VISIBLE);
                    setEstimatedStatusStyle(true);

                    if (countdownTimer == null) {
                        countdownTimer = new CountdownTimer(prepTime, inKitchenTime, beingPreparedTimestamp, status, new CountdownCallback(this));
                    }
                    // A positive buffer is added to the prep time, and no buffer gives 0. For
                    // example, prep 15 with buffer 5 gives the pair (15, 20); with buffer 0 it
                    // gives (15, 0). The same pair fills both pair slots of the input.
                    int prepTimeBuffer = trackingViewModel.getStorePrepTimeBuffer();

                    int adjustedPrepTime = prepTimeBuffer > 0 ? prepTime + prepTimeBuffer : 0;
                    Pair<Integer, Integer> prepTimePair = new Pair<>(prepTime, adjustedPrepTime);
                    PrepTimeCalculator.Input input =
                            new PrepTimeCalculator.Input("", inKitchenTime,
                                    beingPreparedTimestamp, prepTimePair, prepTimePair
                            );
                    // Checked again before requireContext, which throws IllegalStateException once
                    // the fragment is detached.
                    if (getActivity() == null) {
                        return;
                    }

                    Pair<Integer, String> result = new PrepTimeCalculator(requireContext())
                            .calculateEstimate(getString(R.string.minute_one), getString(R.string.minute_more), System.currentTimeMillis(), input,
                                    phase);

                    // A first value of 0 means no time remains. The config's order-delay texts
                    // replace the status, the time is hidden, the countdown stops and the orange
                    // style applies. Any other value starts the countdown and shows the second
                    // value as the time text.
                    if (result.getFirst().intValue() != 0) {
                        estimatedTimeText = result.getSecond();
                        countdownTimer.start();
                        tvOrderEstimatedTime.setText(result.getSecond());
                        setEstimatedStatusStyle(true);
                    } else {
                        estimatedTimeText = null;
                        Optional.ofNullable(trackingViewModel.getThankYouPagePrepText())
                                .map(ThankYouPagePrepTextModel::getOrderDelay)
                                .ifPresent(this::showOrderStatusDetails);
                        tvOrderEstimatedTime.setVisibility(View.GONE);
                        countdownTimer.stop();
                        setEstimatedStatusStyle(false);
                    }
                    return;
                }

                if (countdownTimer != null) countdownTimer.stop();
                tvOrderEstimatedTime.setVisibility(View.GONE);
                setEstimatedStatusStyle(true);
                estimatedTimeText = null;
                return;
            }

            tvOrderEstimatedTime.setVisibility(View.GONE);
            if (status == OrderInfo.OrderStatus.BEING_PREPARED) {
                tvOrderEstimatedStatus.setText(getString(R.string.status_in_kitchen));
                setEstimatedStatusStyle(true);
            }
            estimatedTimeText = null;
        }
    }

    /**
     * The tracking layout and the map view always change visibility together.
     */
    public final void setTrackingVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        clMainOrderTrackingView.setVisibility(visibility);
        ncOrderStatusMapView.setVisibility(visibility);
    }

    /**
     * Called by the retry snackbar that onOrderError shows.
     */
    @Override
    public void onRetry() {
        fetchOrder();
    }

    /**
     * Runs when the user answers "no" to the collection question. It shows the call-store layout
     * and, when configured, the second after-order texts, in the orange style.
     */
    public final void showCollectionPrompt() {
        layoutDidYouCollectYourOrder.setVisibility(View.GONE);
        layoutConnectCallStore.setVisibility(View.VISIBLE);
        if (trackingViewModel.getThankYouPagePrepText() != null && trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished() != null && trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished().getCtaTwo() != null) {
            OrderStatusDetails orderStatusDetails = trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished().getCtaTwo();
            tvOrderCurrentStatus.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatusMsg()));
            tvOrderCurrentStatusSub.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatusSubMsg()));
        }
        setEstimatedStatusStyle(false);
    }

    /**
     * First resets all four icons to the inactive colour, then colours the first activeCount. For
     * example, 2 activates icons 1 and 2. Counts above 4 overrun the array, and callers pass 1 to
     * 4.
     */
    public final void updateProgressIcons(int activeCount) {
        ImageView[] icons = new ImageView[]{imageView1, imageView2, imageView3, imageView4};
        int inactiveColor = ContextCompat.getColor(requireContext(), R.color.progress_icon_color);
        for (ImageView icon : icons) {
            icon.setColorFilter(inactiveColor);
            icon.setBackgroundResource(R.drawable.bg_circle_light_gray);
        }
        int activeColor = ContextCompat.getColor(requireContext(), R.color.primary_color);
        for (int i = 0; i < activeCount; i++) {
            icons[i].setColorFilter(activeColor);
            icons[i].setBackgroundResource(R.drawable.bg_circle_yellow_with_opacity_8);
        }
    }

    /**
     * Stores a per-order flag on the application object, so that updateDeliveredState keeps the
     * question hidden on later binds while the process lives.
     */
    public final void onCollectConfirmed() {
        if (requireActivity().getApplication() instanceof App) {
            ((App) requireActivity().getApplication()).setFlag(orderId, true);
        }
        ivCongratsBg.setVisibility(View.VISIBLE);
        layoutDidYouCollectYourOrder.setVisibility(View.GONE);
        tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
        if (trackingViewModel.getThankYouPagePrepText() != null && trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished() != null && trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished().getCtaOne() != null) {
            OrderStatusDetails orderStatusDetails = trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished().getCtaOne();
            tvOrderCurrentStatus.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatusMsg()));
            tvOrderCurrentStatusSub.setText(AppUtils.replaceHexWithEmoji(orderStatusDetails.getOrderStatusSubMsg()));
        }
        setEstimatedStatusStyle(true);
    }

    /**
     * Only the first three values are used. 100 gets the primary tint, 50 the half tint, and any
     * other value sets the progress but keeps the current tint. For example, (100, 100, 50) fills
     * two bars and half-fills the third.
     */
    public final void updateProgressBars(int... values) {
        int activeColor = ContextCompat.getColor(requireContext(), R.color.primary_color);
        int halfColor = ContextCompat.getColor(requireContext(), R.color.half_progress_yellow);
        ProgressBar[] progressBars = new ProgressBar[]{progressBar1, progressBar2, progressBar3};
        for (int i = 0; i < Math.min(values.length, progressBars.length); i++) {
            progressBars[i].setProgress(values[i]);
            int color = values[i] == 100 ? activeColor : values[i] == 50 ? halfColor : 0;
            if (color != 0) {
                progressBars[i].setProgressTintList(ColorStateList.valueOf(color));
            }
        }
    }

    /**
     * The slot is captured for onRescheduleResponse, which shows it in the success dialog.
     */
    public final void rescheduleOrder(String slot) {
        showProgressDialog();
        trackingViewModel.rescheduleOrder(orderId, slot).observe(this, event -> onRescheduleResponse(slot, event));
    }

    /**
     * For DELIVERED with config loaded, each after-order text that is not blank shows its button
     * and sets the collection prompt; if both are blank the question is hidden. Any other status
     * hides all the collection views. Once the user has answered for this order, the question
     * stays hidden.
     */
    public final void updateDeliveredState(OrderInfo.OrderStatus orderStatus) {
        if (orderStatus == OrderInfo.OrderStatus.DELIVERED && trackingViewModel.getThankYouPagePrepText() != null) {
            OrderStatusDetails ctaOne = trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished().getCtaOne();
            OrderStatusDetails ctaTwo = trackingViewModel.getThankYouPagePrepText().getAfterOrderFinished().getCtaTwo();
            if (!CartSpanUtils.isNullOrBlank(ctaOne.getText())) {
                btnYesOrderDelivered.setVisibility(View.VISIBLE);
                btnYesOrderDelivered.setText(ctaOne.getText());
                tvOrderCollectedText.setText(getCollectPrompt());
            } else {
                btnYesOrderDelivered.setVisibility(View.GONE);
            }
            if (!CartSpanUtils.isNullOrBlank(ctaTwo.getText())) {
                btnNoOrderNotDelivered.setVisibility(View.VISIBLE);
                btnNoOrderNotDelivered.setText(ctaTwo.getText());
                tvOrderCollectedText.setText(getCollectPrompt());
            } else {
                btnNoOrderNotDelivered.setVisibility(View.GONE);
            }
            if (CartSpanUtils.isNullOrBlank(ctaOne.getText()) && CartSpanUtils.isNullOrBlank(ctaTwo.getText())) {
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
            } else {
                tvOrderCurrentStatusSub.setVisibility(View.GONE);
                layoutDidYouCollectYourOrder.setVisibility(View.VISIBLE);
            }
        } else {
            ivCongratsBg.setVisibility(View.GONE);
            layoutConnectCallStore.setVisibility(View.GONE);
            layoutDidYouCollectYourOrder.setVisibility(View.GONE);
            tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
        }
        if (requireActivity().getApplication() instanceof App && ((App) requireActivity().getApplication()).getFlag(orderId)) {
            layoutDidYouCollectYourOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the fragment is added, has a context and has its views bound. Fields are
     * copied before initOrderState, which reads them. While isAddressMatched is true, the status
     * switch and loader updates are skipped. Afterwards come the promise, popup, analytics,
     * earning, map and prepare-now cards.
     */
    public void bindOrder(OrderInfo info) {
        if (isAdded() && getContext() != null && tvDeliveringToValue != null) {
            if (info.getOrderType() != null && info.getOrderType().equalsIgnoreCase("DELIVERY")) {
                bindDeliveryInfo(info);
            }
            // Tells the view model about the advance order once. The order must be a pending,
            // non-delivery BSP order with an advance time that is not yet in the kitchen and has
            // reschedules left.
            if (!isRescheduleSent && info.getAdvanceTime().longValue() != 0L && !isDeliveryOrder && info.isBspOrder()
                    && info.getStatus() == OrderInfo.OrderStatus.PENDING && info.getBsp().getAdvanceOrderInKitchen() != null
                    && info.getBsp().getAdvanceOrderRescheduleCount() != null
                    && info.getBsp().getAdvanceOrderInKitchen().intValue() != 1
                    && info.getBsp().getAdvanceOrderRescheduleCount().intValue() > 0) {
                isRescheduleSent = true;
                trackingViewModel.setAdvanceOrderFlag(orderId);
            }
            // The car number row shows only for CARHOP addresses that have a car number.
            if (info.getAddress() != null && !CartSpanUtils.isNullOrBlank(info.getAddress().getAddressType())
                    && info.getAddress().getAddressType().equalsIgnoreCase("CARHOP") && !CartSpanUtils.isNullOrBlank(info.getCarHopNo())) {
                rlCarDetails.setVisibility(View.VISIBLE);
                tvCardDetails.setText(info.getCarHopNo());
            } else {
                rlCarDetails.setVisibility(View.GONE);
            }
            // Clears any tick drawable first, so bindStatusTitle adds it again only for CONFIRMED.
            tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            order = info;
            orderId = info.getId();
            orderStatus = info.getStatus();
            initOrderState();
            hideShimmer();
            if (!isAddressMatched) {
                if (info.getStatus() != null) {
                    setLoadingState(info.getStatus() == OrderInfo.OrderStatus.PENDING);
                }
                if (info.getStatus() != null && info.getStatus() != OrderInfo.OrderStatus.PENDING) {
                    hideLoader();
                }
            }
            showNonDeliveryOrderId();
            // The order-type image is set only when the order has items.
            if (info.getItems() != null && info.getItems().size() > 0) {
                updateOrderTypeImage(false);
            }
            // Must precede bindItems, because bindBilling sets itemDiscount, which the item prices
            // read.
            bindBilling(info.getAmount(), info.getVat());
            bindItems(info.getItems());
            storePhone = info.getStore().getPhone1();
            tvStoreName.setText(info.getStore().getLocalizedName());
            tvStoreAddress.setText(info.getStore().getLocalizedAddress());
            tvDate.setText(String.format("%s, %s", DateFormatter.formatDate(info.getCreatedAt(), "dd MMM, yyyy"),
                    DateFormatter.formatDate(info.getCreatedAt(), "hh:mm:ss a")));
            tvDate.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getAppContext()).getDrawable(R.drawable.shape_order_id_bg));
            // An advance time of 0 means an as-soon-as-possible order, and the date shows when it
            // was created. Otherwise the scheduled time shows in the view model's time zone, and
            // the SMS link and clock appear only for delivery orders.
            if (info.getAdvanceTime().longValue() == 0L) {
                tvDate.setText(DateFormatter.formatDate(info.getCreatedAt(), "dd MMM yyyy").concat(" | ")
                        .concat(DateFormatter.formatDate(info.getCreatedAt(), "hh:mm a")));
                tvTime.setVisibility(View.GONE);
                updateNotifyStatus();
                ivClock.setVisibility(View.GONE);
                updateOrderNumber();
            } else {
                tvDate.setText(DateFormatter.formatDateWithZone(info.getAdvanceTime().longValue(), "dd MMM yyyy | hh:mm a", trackingViewModel.getCurrentTimeZone()));
                tvTime.setVisibility(View.GONE);
                tvGetSms.setVisibility(isDeliveryOrder ? View.VISIBLE : View.GONE);
                if (isDeliveryOrder) {
                    ivClock.setVisibility(View.VISIBLE);
                } else {
                    ivClock.setVisibility(View.GONE);
                }
                updateOrderNumber();
                // && binds tighter than ||, so the loader hides either when the status is known
                // and past PENDING, or for any non-delivery order.
                if (info.getStatus() != null && info.getStatus() != OrderInfo.OrderStatus.PENDING || !isDeliveryOrder) {
                    hideLoader();
                }
            }
            if (!isDeliveryOrder) {
                tvDate.setVisibility(View.GONE);
            }

            // The short payment label shows only for the payment group the view model reports.
            if (info.getPayment().getPaymentMethodGroupId() == trackingViewModel.getPaymentGroupId()) {
                tvPayModeSelected.setVisibility(View.VISIBLE);
                tvPayModeSelected.setText(AppUtils.getShortPaymentMethod(info.getPayment().getName()));
            } else {
                tvPayModeSelected.setVisibility(View.GONE);
            }
            // The method name uses the payment group code when present, otherwise the payment's
            // own name.
            tvPaymentMethodName.setText(AppUtils.getPaymentMethodName(!CartSpanUtils.isNullOrBlank(info.getPayment().getPaymentGroupCode())
                    ? info.getPayment().getPaymentGroupCode() : info.getPayment().getName()));
            feedbackViewFalied.setVisibility(View.GONE);
            bindStatusTitle(info);
            if (info.getStatus() != null && !isAddressMatched) {
                OrderStatusMap statusMap = getOrderStatusMap(info);
                OrderStatusDetails statusDetails = getStatusDetails(
                        info.getStatus(), statusMap, isCashOnDelivery);
                // An empty URL leaves the current image, because loadOrderImage returns early for
                // blank URLs.
                loadOrderImage(statusMap != null ? statusMap.getImageUrl() : "");

                // ON_THE_WAY and DELIVERED share the confirmed path, and openRiderTracking may
                // leave this screen for delivery orders. FAILURE and CANCELED drop the refresh
                // button and tracking. Statuses with no case change nothing here.
                switch (info.getStatus()) {
                    case PENDING:
                        showPendingState(info);
                        if (!isDeliveryOrder) {
                            clMainOrderTrackingView.setVisibility(View.GONE);
                        }
                        showPendingConfirmation(info);
                        break;

                    case CONFIRMED:
                    case BEING_PREPARED:
                    case READY:
                    case DELIVERED:
                    case ON_THE_WAY:
                        tvGetSms.setVisibility(View.GONE);
                        showConfirmedState(info);
                        if (!isDeliveryOrder) {
                            setTrackingVisible(true);
                        }
                        updateDeliveredState(info.getStatus());
                        openRiderTracking(info);
                        break;

                    case FAILURE:
                        hideRefresh();
                        tvGetSms.setVisibility(View.GONE);
                        showFailedState(info);
                        hideRatingContainer();
                        setTrackingVisible(false);
                        break;

                    case CANCELED:
                        hideRefresh();
                        tvGetSms.setVisibility(View.GONE);
                        showCanceledState(info);
                        hideRatingContainer();
                        setTrackingVisible(false);
                        break;

                    default:
                        break;
                }
                // For non-delivery orders the configured status line and progress replace what the
                // switch set. The estimate uses the being-prepared timestamp in both time slots.
                if (!isDeliveryOrder && statusDetails != null) {
                    tvOrderEstimatedStatus.setText(statusDetails.getOrderStatus());
                    bindStatusDetails(info.getStatus(), statusDetails);
                    updateEstimatedTime(info.getPrepTime(), info.getBeingPreparedTimestamp(), info.getBeingPreparedTimestamp(), info.getStatus());
                }
            }

            // The delivery promise block gets the order's type, status, promise status and time,
            // plus all of its target views.
            DeliveryPromiseUtils.bindOrderDeliveryPromise(info.getOrderType(),
                    info.getStatus(), info.getPromiseTimeStatus(), info.getPromiseTime(),
                    info.getOrderId(), info, clDeliveryPromise, flTimer,
                    tvDeliveryPromiseMessage, ivDeliveryPromiseIcon, ivOrderPromiseStatus,
                    tvDeliveryPromiseDetail, tvDeliveryPromiseTime);
            showLightningPopup();
            if (isFirstLoad) {
                trackingViewModel.trackOrderLoaded(info, "ThankYou");
                isFirstLoad = false;
            }
            // Uses the points from the arguments; when these are 0 the widget hides until
            // loadPotentialEarning fetches a response.
            showPotentialEarning(loyaltyEarningPoints, info);
            trackOrderStatus(info);
            updateClickCollect();
            trackOrderViewEvent(info);
            setupMap();
            updatePrepareRescheduleButtons(false);
        }
    }

    /**
     * The response goes to onPrepareNowResponse.
     */
    public final void prepareOrderNow() {
        trackingViewModel.prepareOrderNow(orderId).observe(this, this::onPrepareNowResponse);
    }

    /**
     * Returns early for a pending scheduled order, keeping the "scheduled" style that
     * showPendingConfirmation set. Otherwise it applies the green preparing style or the orange
     * style, which also removes the leading drawable.
     */
    public final void setEstimatedStatusStyle(boolean isPreparing) {
        if (order.getStatus() == OrderInfo.OrderStatus.PENDING && order.getAdvanceTime().longValue() != 0L) {
            return;
        }
        if (isPreparing) {
            tvOrderEstimatedStatus.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.green_with_opacity_8)));
            tvOrderEstimatedStatus.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.primary_green));
            tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(
                    2131232257, 0, 0, 0);
        } else {
            tvOrderEstimatedStatus.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), R.color.color_EA6D0C_with_opacity)));
            tvOrderEstimatedStatus.setTextColor(
                    ContextCompat.getColor(requireContext(), R.color.color_EA6D0C));
            tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Only for DELIVERY orders; it expects both address and store to be present.
     */
    public final void bindDeliveryInfo(OrderInfo info) {
        tvDateThankYou.setText(DateUtils2.formatTimeAndDate(info.getCreatedAt(), trackingViewModel.isArabic()));
        layoutOrderDeliveryAddressCard.setVisibility(View.VISIBLE);
        llNewSupportUI.setVisibility(View.VISIBLE);
        tvDeliveringToValue.setText(getString(R.string.delivering_to_value, info.getAddress().getFullAddress()));
        tvDeliveryAddress.setText(info.getAddress().getDeliveryAddress());
        tvRestaurantNameNew.setText(info.getStore().getLocalizedName());
        tvRestaurantAddress.setText(info.getStore().getLocalizedAddress());
    }

    /**
     * Only the positive button acts, calling the store number kept from bindOrder.
     */
    public final void confirmClickCollect() {
        DialogHelper.showCallStoreSheet(getActivity(), new DialogHelper.ConfirmListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                listener.callStore(storePhone);
            }
        });
    }

    /**
     * A "${Order Amount}" placeholder becomes the currency span plus the payment amount, and that
     * text gets a green colour span. indexOf finds the first occurrence, so only one is coloured.
     * Then PENDING shows 1 step, CONFIRMED 1 (COD) or 2, BEING_PREPARED 2, READY 3 and DELIVERED
     * 4. Other statuses leave the progress as it is.
     */
    public final void bindStatusDetails(OrderInfo.OrderStatus orderStatus, OrderStatusDetails orderStatusDetails) {
        String statusDescTxt = "";
        String orderStatusMsg = orderStatusDetails != null ? orderStatusDetails.getOrderStatusMsg() : "";
        String subTxt = orderStatusDetails != null ? orderStatusDetails.getOrderStatusSubMsg() : "";
        SpannableString spannableString = null;

        if (!CartSpanUtils.isNullOrBlank(orderStatusMsg)) {
            statusDescTxt = AppUtils.replaceHexWithEmoji(orderStatusMsg);

            // For example, "Pay ${Order Amount} at the counter" has the amount text put in place
            // of the placeholder, and the span starts at that text's index.
            if (statusDescTxt.contains("${Order Amount}")) {
                String amountMarker = String.format(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.vat_value),
                        CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(order.getPayment().getAmount()));
                statusDescTxt = statusDescTxt.replace("${Order Amount}", amountMarker);

                spannableString = new SpannableString(statusDescTxt);
                int markerStart = statusDescTxt.indexOf(amountMarker);
                if (markerStart != -1) {
                    int markerEnd = amountMarker.length() + markerStart;
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(
                                    tvOrderCurrentStatus.getContext(), R.color.cart_dotted_green)),
                            markerStart, markerEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }
        }

        if (spannableString != null) {
            tvOrderCurrentStatus.setText(spannableString);
        } else {
            tvOrderCurrentStatus.setText(statusDescTxt);
        }

        // The same sub-message feeds both the status sub-line and the collection prompt text.
        tvOrderCurrentStatusSub.setText(AppUtils.replaceHexWithEmoji(subTxt));
        tvOrderCollectedText.setText(AppUtils.replaceHexWithEmoji(subTxt));

        switch (orderStatus) {
            case PENDING:
                setLoadingState(true);
                clMainOrderTrackingView.setVisibility(View.GONE);
                updateProgressIcons(1);
                updateProgressBars(0, 0, 0);
                showPendingConfirmation(order);
                break;
            case CONFIRMED:
                tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
                updateProgressIcons(isCashOnDelivery ? 1 : 2);
                updateProgressBars(50, 0, 0);
                showConfirmedState(order);
                updateDeliveredState(orderStatus);
                openRiderTracking(order);
                break;
            case BEING_PREPARED:
                tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
                updateProgressIcons(2);
                updateProgressBars(isCashOnDelivery ? 100 : 50, 50, 0);
                showConfirmedState(order);
                updateDeliveredState(orderStatus);
                openRiderTracking(order);
                break;
            case READY:
                tvOrderCurrentStatusSub.setVisibility(View.VISIBLE);
                layoutDidYouCollectYourOrder.setVisibility(View.GONE);
                updateProgressIcons(3);
                updateProgressBars(100, 100, 50);
                showConfirmedState(order);
                updateDeliveredState(orderStatus);
                openRiderTracking(order);
                break;
            case DELIVERED:
                updateProgressIcons(4);
                updateProgressBars(100, 100, 100);
                showConfirmedState(order);
                updateDeliveredState(orderStatus);
                break;
            default:
                break;
        }
    }

    /**
     * For delivery orders this opens the rider tracking activity once, passing order_id, and then
     * leaves this screen through handleBack. So once a delivery order is confirmed, it is followed
     * in that activity instead.
     */
    public final void openRiderTracking(OrderInfo info) {
        if (info.getOrderType().equalsIgnoreCase("DELIVERY") && !isRiderOpened) {
            isRiderOpened = true;
            Intent intent = new Intent(requireContext(), RiderSDKMainActivity.class);
            intent.putExtra("order_id", orderId);
            requireActivity().startActivity(intent);
            handleBack();
        }
    }

    /**
     * Mirrors updateFeedbackButton for the failed-order panel.
     */
    public final void updateFailedFeedbackButton() {
        if (tvSelectReasonFailed.getText().toString().trim().equals(getString(R.string.select_reason))
                || etDescriptionFailed.getText().toString().trim().length() == 0) {
            setFailedSendButtonInactive();
        } else {
            setFailedSendButtonActive();
        }
    }

    /**
     * From the order flow it asks the host to return home; otherwise it pops this fragment off the
     * parent back stack.
     */
    public void handleBack() {
        if (isFromOrderFlow) {
            listener.returnToHome();
        } else {
            getParentFragmentManager().popBackStack();
        }
    }

    /**
     * A pending order switches to the "unable to confirm" layout only when its creation time is
     * known, the feature is on with a non-zero minute setting, and the view model says the
     * creation time is within the window.
     */
    public final void showPendingState(OrderInfo info) {
        if (info.getCreatedAt() != 0L && trackingViewModel.isUnableToConfirmEnabled() && trackingViewModel.getUnableToConfirmMinutes() != 0
                && trackingViewModel.isOrderWithinWindow(info.getCreatedAt())) {
            ThemeResources.Companion themeResources = ThemeResources.Companion;
            tvStatus.setText(themeResources.getOrCreate(App.getAppContext()).getString(R.string.sorry_unable_to_confirm_your_order_status));
            tvDes.setVisibility(View.GONE);
            clPaymentRefund.setVisibility(View.GONE);
            setErrorVisible(true);
            tvOrderErrorTitle.setText(themeResources.getOrCreate(App.getAppContext()).getString(R.string.pending_you_will_receive_an_update_shortly));
            tvOrderErrorDesc.setText(String.format(themeResources.getOrCreate(App.getAppContext()).getString(R.string.pending_please_try_again_after_mins), PrefManager.getInstance().getCustomerCarePhone()));
            tvErrorStatusTitle.setVisibility(View.GONE);
            tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
            ivClock.setVisibility(View.GONE);
            tvGetSms.setVisibility(View.GONE);
            hideLoader();
        }
    }

    /**
     * Mirrors toggleFeedbackView for the failed-order panel.
     */
    public final void toggleFailedFeedbackView() {
        if (ivDropdownFailed.getVisibility() == View.VISIBLE) {
            if (feedbackBottomViewFailed.getVisibility() == View.GONE) {
                feedbackBottomViewFailed.setVisibility(View.VISIBLE);
                ivDropdownFailed.animate().rotation(180f);
            } else {
                hideKeyboard();
                feedbackBottomViewFailed.setVisibility(View.GONE);
                ivDropdownFailed.animate().rotation(0f);
            }
        }
    }

    /**
     * The cards show only for a pending, non-delivery BSP advance order that is not in the kitchen
     * and has not been prepared now. Reschedule also needs loaded slots and a positive reschedule
     * count. Every call in this class passes false, so the bordered cards are the ones used.
     */
    public final void updatePrepareRescheduleButtons(boolean isPendingState) {
        OrderInfo info = order;
        if (info != null && info.getAdvanceTime().longValue() != 0L && !isDeliveryOrder && order.isBspOrder()
                && order.getStatus() == OrderInfo.OrderStatus.PENDING && order.getBsp().getAdvanceOrderInKitchen() != null
                && order.getBsp().getAdvanceOrderRescheduleCount() != null
                && order.getBsp().getAdvanceOrderInKitchen().intValue() != 1 && !isBspRefreshed) {
            View prepareView = isPendingState ? cvPrepareNowWithoutBorderView : cvPrepareNowWithBorderView;
            View rescheduleView = isPendingState ? cvRescheduleWithoutBorderView : cvRescheduleWithBorderView;
            prepareView.setVisibility(View.VISIBLE);
            rescheduleView.setVisibility(slots != null && !slots.isEmpty()
                    && order.getBsp().getAdvanceOrderRescheduleCount().intValue() > 0 ? View.VISIBLE : View.GONE);
        } else {
            cvPrepareNowWithBorderView.setVisibility(View.GONE);
            cvRescheduleWithBorderView.setVisibility(View.GONE);
            cvPrepareNowWithoutBorderView.setVisibility(View.GONE);
            cvRescheduleWithoutBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * The refund is the last entry of the amount list, or 0 when the list is empty; for example,
     * [SUBTOTAL 30, TOTAL 39.5] gives 39.5. The refund panel is hidden for cash on delivery. The
     * order details are then collapsed.
     */
    public void showCanceledState(OrderInfo info) {
        float refundAmount = info.getAmount().size() > 0
                ? info.getAmount().get(info.getAmount().size() - 1).getAmount() : 0.0F;

        if (PrefManager.getInstance().getCashOnDelivery() == info.getPayment().getPaymentMethodId().intValue()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        setErrorVisible(true);
        ThemeResources.Companion themeResources = ThemeResources.Companion;
        tvOrderErrorTitle.setText(themeResources.getOrCreate(App.getAppContext()).getString(R.string.sorry_unable_to_confirm_your_order_status));
        tvOrderErrorDesc.setText(String.format(
                themeResources.getOrCreate(App.getAppContext())
                        .getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252),
                PrefManager.getInstance().getCustomerCarePhone()
        ));

        tvErrorStatusTitle.setVisibility(View.GONE);
        tvErrorStatusDesc.setText(String.format(
                themeResources.getOrCreate(App.getAppContext())
                        .getString(R.string.in_case_your_order_is_not_confirmed_we_will_initiate_a_refund_of_39_33_aed_back_to_your_payment_instrument),
                CurrencyFormatter.Companion.buildCurrencySpan() + " " + CartSpanUtils.formatPriceFloat(refundAmount)));
        tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
        ivClock.setVisibility(View.GONE);
        tvGetSms.setVisibility(View.GONE);
        llNewSupportUI.setVisibility(View.GONE);
        consOrderId.setVisibility(View.GONE);
        hideLoader();
        hideOrderDetails();
    }

    /**
     * Only request code 100 is handled. When asking again is allowed, both location permissions
     * are requested at once; after "never ask again" the user is sent to settings.
     */
    @Override
    public void onPermissionDenied(boolean neverAskAgain, int requestCode) {
        boolean canAskAgain = !neverAskAgain;
        if (requestCode == 100) {
            if (canAskAgain) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{"android.permission.ACCESS_FINE_LOCATION",
                                "android.permission.ACCESS_COARSE_LOCATION"}, 100);
            } else {
                gotoSettings();
            }
        }
    }

    /**
     * Runs once from initOrderState for non-delivery orders. Tracking is hidden for canceled or
     * failed orders, and the main tracking view shows only for advance orders. Without cash on
     * delivery the second step is removed and the remaining steps get 48 dp side margins.
     */
    public final void showOrderTrackingLayout() {
        setTrackingVisible(order.getStatus() != OrderInfo.OrderStatus.CANCELED && order.getStatus() != OrderInfo.OrderStatus.FAILURE);
        vOrderStatusContainer.setVisibility(View.GONE);

        if (order.getAdvanceTime().longValue() == 0L) {
            clMainOrderTrackingView.setVisibility(View.GONE);
        } else {
            clMainOrderTrackingView.setVisibility(View.VISIBLE);
        }
        tvTrackOrder.setVisibility(View.GONE);
        consOrderId.setVisibility(View.VISIBLE);
        tvDateThankYou.setText(DateUtils2.formatTimeAndDate(order.getCreatedAt(), trackingViewModel.isArabic()));

        if (!isCashOnDelivery) {
            imageView2.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) layoutOrderTrackingProgress.getLayoutParams();
            layoutParams.rightMargin = layoutParams.leftMargin = AndroidUtils.dpToPx(48, requireContext());
            layoutOrderTrackingProgress.setLayoutParams(layoutParams);
        }

        if (order != null && order.getStore() != null) {
            tvRestaurantAddress1.setText(order.getStore().getLocalizedName());
            tvRestaurantAddress2.setText(order.getStore().getLocalizedAddress());

            // The store heading depends on the order type: dine-in, drive-thru, or the generic
            // store address for any other or missing type.
            if (order.getOrderType() != null) {
                if (order.getOrderType().equalsIgnoreCase("DINEIN")) {
                    tvRestaurantName.setText(getString(R.string.your_dine_in_store_is));
                } else if (order.getOrderType().equalsIgnoreCase("DRIVETHRU")) {
                    tvRestaurantName.setText(getString(R.string.pickup_your_drive_order));
                } else {
                    tvRestaurantName.setText(getString(R.string.store_address));
                }

            } else {
                tvRestaurantName.setText(getString(R.string.store_address));
            }
        }
    }

    /**
     * Shared by CONFIRMED through DELIVERED. It clears the error and loading state, sets the
     * scheduled image and location prompt for advance orders, and shows the main tracking only for
     * non-delivery orders. It then loads earning, refreshes the prepare-now cards and shows the
     * table number.
     */
    public void showConfirmedState(OrderInfo info) {
        tvStatus.setVisibility(View.VISIBLE);

        if (info.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
            hideRefresh();
        }
        setErrorVisible(false);
        setLoadingState(false);
        if (info.getAdvanceTime().longValue() != 0L) {
            updateOrderTypeImage(true);
            if (!isDeliveryOrder) {
                setLocationPromptVisible(true);
            }
        }
        updateOrderNumber();
        if (isDeliveryOrder) {
            clMainOrderTrackingView.setVisibility(View.GONE);
        } else {
            clMainOrderTrackingView.setVisibility(View.VISIBLE);
            tvOrderId.setVisibility(View.GONE);
        }

        tvOrderId.setText(CartSpanUtils.buildOrderText(getString(R.string.s_order_id), info));

        loadPotentialEarning(info);
        hideLoader();
        if (!isDeliveryOrder) {
            tvStatus.setVisibility(View.GONE);
            tvDes.setVisibility(View.GONE);
        }

        ivOrderImage.setVisibility(View.VISIBLE);
        updatePrepareRescheduleButtons(false);
        showTableNumber();
    }

    /**
     * Same refund calculation and COD rule as showCanceledState, with the "unable to process"
     * title. The error status title is shown here, while the canceled layout hides it.
     */
    public void showFailedState(OrderInfo info) {
        float refundAmount = info.getAmount().size() > 0
                ? info.getAmount().get(info.getAmount().size() - 1).getAmount() : 0.0F;

        if (PrefManager.getInstance().getCashOnDelivery() == info.getPayment().getPaymentMethodId().intValue()) {
            clPaymentRefund.setVisibility(View.GONE);
        }
        setErrorVisible(true);
        ThemeResources.Companion themeResources = ThemeResources.Companion;
        tvOrderErrorTitle.setText(themeResources.getOrCreate(App.getAppContext()).getString(R.string.unable_to_process_your_order));
        tvOrderErrorDesc.setText(String.format(
                themeResources.getOrCreate(App.getAppContext())
                        .getString(R.string.please_try_again_after_15_minutes_or_call_us_on_600522252),
                PrefManager.getInstance().getCustomerCarePhone()
        ));

        tvErrorStatusDesc.setText(String.format(
                themeResources.getOrCreate(App.getAppContext())
                        .getString(R.string.concerns_sub_heading),
                CurrencyFormatter.Companion.buildCurrencySpan() + " " + CartSpanUtils.formatPriceFloat(refundAmount)));
        tvErrorStatusTitle.setVisibility(View.VISIBLE);
        ivClock.setVisibility(View.GONE);
        tvGetSms.setVisibility(View.GONE);
        tvSupportEmail.setText(PrefManager.getInstance().getSupportEmail());
        llNewSupportUI.setVisibility(View.GONE);
        consOrderId.setVisibility(View.GONE);
        hideLoader();
        hideOrderDetails();
    }

    public final void setFailedSendButtonInactive() {
        btnSendFailed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getAppContext()).getDrawable(R.drawable.select_background));
        btnSendFailed.setTextColor(ThemeResources.Companion.getOrCreate(App.getAppContext()).getColor(R.color.login_select_text_color));
    }

    /**
     * Shows the pending texts and reapplies the cached rating state, or decides visibility by
     * order type when there is none. A scheduled non-delivery order gets the "scheduled" badge and
     * the advance date and time in the preference time zone. Any other order keeps the image's
     * space but hides it.
     */
    public final void showPendingConfirmation(OrderInfo info) {
        tvStatus.setVisibility(View.VISIBLE);
        ThemeResources.Companion themeResources = ThemeResources.Companion;
        tvStatus.setText(themeResources.getOrCreate(App.getAppContext()).getString(R.string.pending_confirmation));
        ivLoader.setVisibility(View.VISIBLE);
        tvDes.setVisibility(View.GONE);
        tvDes.setText(themeResources.getOrCreate(App.getAppContext()).getString(R.string.we_are_waiting_for_the_restaurant_to_confirm_your_order));
        setErrorVisible(false);
        RatingState state = ratingState;
        if (state != null) {
            applyRatingState(state);
        } else {
            updateRatingVisibility();
        }
        loadPotentialEarning(info);
        if (info.getAdvanceTime().longValue() != 0L && !isDeliveryOrder) {
            if (info.getAdvanceTime().longValue() != 0L && !isDeliveryOrder) {
                OrderStatusMap statusMap = getOrderStatusMap(info);
                if (statusMap != null) {
                    ivOrderImage.setVisibility(View.VISIBLE);
                    loadOrderImage(!CartSpanUtils.isNullOrBlank(statusMap.getImageUrl()) ? statusMap.getImageUrl() : "");
                }
                setLoadingState(true);
                tvStatus.setVisibility(View.GONE);
                clMainOrderTrackingView.setVisibility(View.VISIBLE);
                updateProgressIcons(1);
                updateProgressBars(50, 0, 0);
                tvOrderEstimatedStatus.setText(getString(R.string.future_order_scheduled));
                tvOrderEstimatedStatus.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(requireContext(),
                        R.color.c_33F3B17D)));
                tvOrderEstimatedStatus.setTextColor(ContextCompat.getColor(requireContext(), R.color.couponNoApplied));
                tvOrderEstimatedStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_order_scheduled, 0, 0, 0);
                tvOrderCurrentStatus.setText(DateUtils2.formatDateTimeInZone(PrefManager.getInstance().getTimeZone(), info.getAdvanceTime().longValue(),
                        trackingViewModel.isArabic()));
                tvOrderCurrentStatusSub.setText(AppUtils.replaceHexWithEmoji(getString(R.string.we_ll_start_preparing_your_order_at_scheduled_time)));
                hideLoader();
            }
        } else {
            ivOrderImage.setVisibility(View.INVISIBLE);
        }
        updatePrepareRescheduleButtons(false);
    }

    /**
     * The map arrives from the slot registered in addMapFragment; setupMap creates the helper if
     * the order is already loaded.
     */
    @Override
    public void onMapReady(AmericanaMap map) {
        this.map = map;
        setupMap();
    }

    /**
     * Opens the prepare-now sheet without setting isRescheduleRequested.
     */
    public final void onPrepareNowClicked() {
        showAdvanceOrderSheet(false);
    }

    public final void setFailedSendButtonActive() {
        btnSendFailed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
        btnSendFailed.setTextColor(ThemeResources.Companion.getOrCreate(App.getAppContext()).getColor(R.color.white));
    }

    public final void onRescheduleClicked() {
        showRescheduleSheet();
    }

    /**
     * Asks the shared location provider for the current location once permission is known to be
     * granted.
     */
    public final void fetchCurrentLocation() {
        LocationProvider.Companion.getOrCreate(requireActivity()).fetchLocation(new LocationCallback2() {
            @Override
            public void onLocation(Location location) {
                // The location result is not used here.
            }
        });
    }

    /**
     * The flags only move from 0 to 1, and feedback given implies the rating is given. For
     * example, null state with (true, false) gives feedback 0 and rated 1; a later (false, true)
     * gives feedback 1 and keeps rated 1. The feedback view model is created if missing, and the
     * state is saved locally.
     */
    public void refreshRatingState(boolean hasSubmittedRating, boolean hasProvidedFeedback) {
        if (ratingState == null) {
            ratingState = new RatingState();
            ratingState.setOrderId(orderId);
        }
        ratingState.setFeedbackGiven(ratingState.getFeedbackGiven() == 1 ? ratingState.getFeedbackGiven() : hasProvidedFeedback ? 1 : 0);
        int rated = 0;
        if (ratingState.getRated() == 1) {
            rated = ratingState.getRated();
        } else if (ratingState.getFeedbackGiven() == 1) {
            rated = ratingState.getFeedbackGiven();
        } else if (hasSubmittedRating) {
            rated = 1;
        }
        ratingState.setRated(rated);
        if (orderViewModel == null) {
            orderViewModel = new ViewModelProvider(this, AppComponent.getInstance().orderViewModelFactory()).get(FeedbackViewModel.class);
        }
        orderViewModel.saveRatingLocally(ratingState);
    }

    public final void formatAmountPrice(Amount amount) {
        if (amount != null && clStoreContainer.getContext() != null) {
            // The formatted price is not used.
            String.format(Locale.ENGLISH, clStoreContainer.getContext().getString(R.string.format_product_price), "",
                    CartSpanUtils.formatPriceFloat(amount.getAmount()), AppContainer.getInstance().getConfig().getCurrency());
        }
    }

    /**
     * The SMS link shows only when the config enables it and the order is a delivery order. In
     * onViewCreated this runs before any order is bound, while isDeliveryOrder is still false, so
     * the link starts hidden.
     */
    public final void updateNotifyStatus() {
        NotifyOrderStatus notifyOrderStatus = trackingViewModel.getNotifyOrderStatus();
        if (notifyOrderStatus != null) {
            tvGetSms.setVisibility(notifyOrderStatus.isStatus().booleanValue() && isDeliveryOrder ? View.VISIBLE : View.GONE);
            tvGetSms.setText(notifyOrderStatus.getText());
        } else {
            tvGetSms.setVisibility(View.GONE);
        }
    }

    /**
     * A pending order inside the "unable to confirm" window is reported as "unableToConfirm";
     * otherwise the status code is sent when it exists. Both cases include the current badge text
     * and estimate.
     */
    public final void trackOrderStatus(OrderInfo info) {
        if (info.getStatus() == OrderInfo.OrderStatus.PENDING && info.getCreatedAt() != 0L && trackingViewModel.isUnableToConfirmEnabled()
                && trackingViewModel.getUnableToConfirmMinutes() != 0 && trackingViewModel.isOrderWithinWindow(info.getCreatedAt())) {
            trackingViewModel.trackOrderStatusView(info.getOrderId(), tvOrderEstimatedStatus.getText().toString(), "unableToConfirm", estimatedTimeText,
                    info.getOrderDisplayNumber());
        } else if (info.getStatus() != null && info.getStatus().getSt() != null) {
            trackingViewModel.trackOrderStatusView(info.getOrderId(), tvOrderEstimatedStatus.getText().toString(), info.getStatus().getSt(), estimatedTimeText,
                    info.getOrderDisplayNumber());
        }
    }

    /**
     * Rebuilds the single phone row. The flag URL uses the lower-cased country code, and "+" is
     * stripped from the user's code, so "+44" shows as "44". With no number, the row shows the
     * "add local number" text instead.
     */
    public final void bindPhoneNumber(UserModel model) {
        llNumber.removeAllViews();
        PhoneNumberItemBinding itemBinding = PhoneNumberItemBinding.inflate(getLayoutInflater(), null, false);
        Glide.with(requireContext()).load(AppUtils.buildCountryFlagUrl(PrefManager.getInstance().getFlagBaseUrl(), PrefManager.getInstance().getCountryCode().toLowerCase())).into(itemBinding.ivFlag);
        String countryCode = model.getCountryCode().replace("+", "");
        if (!TextUtils.isEmpty(model.getNumber())) {
            itemBinding.tvPhoneNumber.setText(String.format(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.set_phone_with_code), countryCode, model.getNumber()));
        } else {
            itemBinding.tvPhoneNumber.setText(getString(R.string.add_local_number));
        }
        llNumber.addView(itemBinding.getRoot());
    }

    /**
     * Sent once, for the first bind whose status is known and is neither PENDING, FAILURE nor
     * CANCELED.
     */
    public final void trackOrderViewEvent(OrderInfo info) {
        if (!isTrackOrderEventSent && info != null && info.getStatus() != null && info.getStatus() != OrderInfo.OrderStatus.PENDING
                && info.getStatus() != OrderInfo.OrderStatus.FAILURE
                && info.getStatus() != OrderInfo.OrderStatus.CANCELED) {
            isTrackOrderEventSent = true;
            trackingViewModel.trackOrderEvent("ThankYou", "Track Order", "OrderStatusScreen", "view", info);
        }
    }

    /**
     * For ASAP orders in the country the view model checks, a pending or unknown status shows the
     * "we will update" description, and confirmed-type statuses show "order confirmed". Otherwise
     * CONFIRMED gets a tick placed by absolute side, swapped for Arabic, and the formatted display
     * message. Non-delivery orders then always hide the description.
     */
    public final void bindStatusTitle(OrderInfo info) {
        if (info == null) {
            return;
        }
        if (trackingViewModel.isJordanCountry() && info.getAdvanceTime().longValue() == 0L) {
            if (info.getStatus() != null) {
                if (info.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.order_scheduled_we_will_update));
                    return;
                }
                switch (info.getStatus()) {
                    case CONFIRMED:
                    case READY:
                    case DELIVERED:
                    case ON_THE_WAY:
                        if (info.getAdvanceTime().longValue() == 0L) {
                            tvDes.setVisibility(View.GONE);
                            tvStatus.setText(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.order_confirmed));
                        }
                        hideLoader();
                        break;
                    default:
                        break;
                }
            } else {
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.order_scheduled_we_will_update));
            }
        } else {
            if (info.getStatus() != null && info.getStatus() == OrderInfo.OrderStatus.CONFIRMED) {
                if (!trackingViewModel.isArabic()) {
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_tick_sq_order_confirmed, 0);
                } else {
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick_sq_order_confirmed, 0, 0, 0);
                }
            }
            tvStatus.setText(trackingViewModel.formatDisplayMessage(info.getOrderDisplayMessage(), false));
        }
        if (!isDeliveryOrder) {
            tvDes.setVisibility(View.GONE);
        }
    }

    /**
     * Dine-in addresses ask whether the food was served at the table; every other case asks
     * whether the order was collected.
     */
    public final String getCollectPrompt() {
        OrderInfo info = order;
        if (info != null && info.getAddress() != null && !CartSpanUtils.isNullOrBlank(order.getAddress().getAddressType())
                && order.getAddress().getAddressType().equalsIgnoreCase("DINEIN")) {
            return getString(R.string.label_is_food_already_served_at_table);
        }
        return getString(R.string.label_did_you_collect_the_order);
    }

    /**
     * Returns at once unless isDeliveryOrder. The image is chosen by order type, and for DELIVERY
     * with isScheduled the status title becomes the "delivery" and "order scheduled" strings
     * joined by a space.
     */
    public final void updateOrderTypeImage(boolean isScheduled) {
        if (!isDeliveryOrder) {
            return;
        }
        String orderType = order.getOrderType();
        switch (orderType) {
            case "PICKUP":
                if (order.getAddress() != null && !CartSpanUtils.isNullOrBlank(order.getAddress().getAddressType())
                        && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                    ivOrderImage.setImageResource(2131231704);
                    break;
                }
                ivOrderImage.setImageResource(2131232716);
                break;
            case "DRIVETHRU":
                ivOrderImage.setImageResource(2131231588);
                break;
            case "DELIVERY":
                ivOrderImage.setImageResource(R.drawable.ic_my_order_2);
                if (isScheduled) {
                    ThemeResources.Companion themeResources = ThemeResources.Companion;
                    tvStatus.setText(String.format("%s %s",
                            themeResources.getOrCreate(App.getAppContext()).getString(R.string.delivery),
                            themeResources.getOrCreate(App.getAppContext()).getString(R.string.order_scheduled)));
                }
                break;
            case "DINEIN":
                ivOrderImage.setImageResource(2131231574);
                break;
            default:
                break;
        }
    }

    /**
     * A blank URL leaves the current image untouched. The placeholder logo stands in both while
     * loading and on error.
     */
    public final void loadOrderImage(String imageUrl) {
        if (CartSpanUtils.isNullOrBlank(imageUrl)) {
            return;
        }
        GlideWrapper.ImageLoadOptions request = new GlideWrapper.ImageLoadOptions().setView(ivOrderImage).setUrl(imageUrl);
        ThemeResources.Companion themeResources = ThemeResources.Companion;
        request.setPlaceholder(themeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.ic_placeholder_logo))
                .setError(themeResources.getOrCreate(App.getAppContext()).getDrawable(R.drawable.ic_placeholder_logo))
                .into(ivOrderImage);
    }

    /**
     * Shows the progress dialog; onOrderLoaded or onOrderError hides it when the result arrives
     * through the LiveData observed in initViewModels.
     */
    public void fetchOrder() {
        showProgressDialog();
        trackingViewModel.getOrder(orderId, false);
    }

    /**
     * The widget shows only for more than 0 points. Canceled or failed orders get the cancel
     * message with the points as a whole number, and the points and "upto" lines are hidden. The
     * info icon opens the loyalty popup, and the earning event fires once while an order with a
     * status is loaded.
     */
    public void showPotentialEarning(Float earningPoints, OrderInfo orderInfo) {
        if (earningPoints > 0.0F) {
            llPotentialEarning.setVisibility(View.VISIBLE);
            if (order != null && orderInfo.getStatus() == OrderInfo.OrderStatus.CANCELED
                    || orderInfo.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                tvMsg_3.setText(String.format(getString(com.pelrolia.sdk.R.string.potential_earning_cancel_order_msg),
                        String.valueOf(earningPoints.intValue())));
                tvPoint.setVisibility(View.GONE);
                tvMsg_2.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
            } else {
                tvPoint.setVisibility(View.VISIBLE);
                tvMsg_2.setVisibility(View.VISIBLE);
                tvMsg_3.setVisibility(View.VISIBLE);
                tvPoint.setText(String.valueOf(earningPoints.intValue()));
                tvMsg.setText(getString(com.pelrolia.sdk.R.string.upto));
                tvMsg_2.setText(AppUtils.applyFontSpan(getActivity(), getString(com.pelrolia.sdk.R.string.kfc_rewards_points_would),
                        getString(com.pelrolia.sdk.R.string.would_be_credited),
                        com.pelrolia.sdk.R.color.c_loyalty_potential_earning_text_black));
                tvMsg_3.setText(getString(com.pelrolia.sdk.R.string.within_48_hours));
            }
            ivEarningInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rewardsViewModel != null) {
                        DialogHelper.showLoyaltyInfoPopup(ivEarningInfo, rewardsViewModel.getPotentialEarningPopUpDesc(),
                                false, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                                    @Override
                                    public void termsConditionClicked() {
                                        listener.termsConditionClicked();
                                    }
                                });
                    }
                }
            });
            OrderInfo currentOrder = order;
            if (currentOrder != null && currentOrder.getStatus() != null && isEarningEventPending) {
                isEarningEventPending = false;
                LoyaltyRewardsOfferViewModel viewModel = this.rewardsViewModel;
                if (viewModel != null) {
                    viewModel.fireOrderStatusEarningEvent(getString(com.pelrolia.sdk.R.string.upto) + " " + earningPoints.intValue() + " "
                                    + getString(com.pelrolia.sdk.R.string.kfc_rewards_points) + " "
                                    + getString(com.pelrolia.sdk.R.string.for_this_order),
                            orderInfo.getPromotionData() != null ? orderInfo.getPromotionData() : null);
                }
            }
        } else {
            llPotentialEarning.setVisibility(View.GONE);
        }
    }

    /**
     * Each supplier defers its getter, so only the matched status's config is read. FAILURE,
     * CANCELED and any other unmapped status give null, as does a missing status config. The null
     * check on orderStatus matters, because a Map.of map throws NullPointerException when asked
     * for a null key.
     */
    public final OrderStatusDetails getStatusDetails(OrderInfo.OrderStatus orderStatus, OrderStatusMap orderStatusMap, boolean isCashOnDelivery) {
        if (orderStatusMap != null && orderStatus != null) {
            Supplier supplier = (Supplier) Map.of(OrderInfo.OrderStatus.PENDING,
                    (Supplier<OrderStatus>) () -> orderStatusMap.getPendingStatus(), OrderInfo.OrderStatus.BEING_PREPARED,
                    (Supplier<OrderStatus>) () -> orderStatusMap.getBeingPreparedStatus(), OrderInfo.OrderStatus.CONFIRMED,
                    (Supplier<OrderStatus>) () -> orderStatusMap.getConfirmedStatus(), OrderInfo.OrderStatus.READY,
                    (Supplier<OrderStatus>) () -> orderStatusMap.getReadyStatus(), OrderInfo.OrderStatus.ON_THE_WAY,
                    (Supplier<OrderStatus>) () -> orderStatusMap.getOnthewayStatus(), OrderInfo.OrderStatus.DELIVERED,
                    (Supplier<OrderStatus>) () -> orderStatusMap.getDeliveredStatus()).get(orderStatus);
            if (supplier == null) {
                return null;
            }
            OrderStatus statusConfig = (OrderStatus) supplier.get();
            if (statusConfig == null) {
                return null;
            }
            return isCashOnDelivery ? statusConfig.getCodDetail() : statusConfig.getCardDetail();
        }
        return null;
    }

    /**
     * An incomplete profile with a user model shows the completion card with progress, avatar,
     * email, name and phone. It also shows the completion dialog while the profile is unsaved. A
     * complete profile hides the card.
     */
    public void updateProfileCard() {
        tvAddNumber.setVisibility(View.GONE);
        ivEditProfile.setVisibility(View.GONE);
        UserModel model = profileViewModel.getUserModel();
        if (!profileViewModel.isProfileCompleted(model)) {
            if (model != null) {
                llCompleleteProfile.setVisibility(View.VISIBLE);
                profileProgress.setProgress(profileViewModel.getCompletionPercent(profileViewModel.getUserModel()));
                ivProfileImage.setImageResource(profileViewModel.getAvatarResId());
                tvEmail.setText(PrefManager.getInstance().getEmail());
                tvName.setText(TextUtils.isEmpty(PrefManager.getInstance().getUserName()) ? "" : PrefManager.getInstance().getUserName());
                bindPhoneNumber(model);
                if (!profileViewModel.isProfileSaved()) {
                    profileViewModel.setMarketingOptIn(true);
                    DialogHelper.showCompleteProfileDialog(getContext(), view ->
                            listener.openProfileScreen(getString(R.string.complete_your_profile)));
                }
                tvCompleteProfile.setOnClickListener(view ->
                        listener.openProfileScreen(getString(R.string.complete_profile)));
            }
        } else {
            llCompleleteProfile.setVisibility(View.GONE);
        }
    }

    /**
     * Dine-in addresses choose table service only when the store's table setting is both enabled
     * and mandatory (each 1), else self service. CARHOP, DELIVERY, STORE (pickup) and DRIVETHRU
     * map to their configs, and any other type gives null. String.valueOf turns a null type into
     * "null", so the lookup misses instead of throwing.
     */
    public final OrderStatusMap getOrderStatusMap(OrderInfo info) {
        ThankYouPagePrepTextModel prepTextModel = trackingViewModel.getThankYouPagePrepText();
        OrderStatusMap statusMap = null;
        if (prepTextModel == null) {
            return null;
        }
        String addressType = info.getAddress().getAddressType();
        if ("DINEIN".equalsIgnoreCase(addressType)) {
            DineInTableNo dineInTableNo = info.getStore().getDineInTableNoObj();
            DineInOrderText dineInOrder = prepTextModel.getDineInOrder();
            if (dineInTableNo != null && dineInTableNo.getEnabled() == 1 && dineInTableNo.getMandatory() == 1) {
                return dineInOrder.getTableService();
            }
            return dineInOrder.getSelfService();
        }
        Supplier supplier = (Supplier) Map.of("CARHOP", (Supplier<OrderStatusMap>) () -> prepTextModel.getCarhopOrder(),
                "DELIVERY", (Supplier<OrderStatusMap>) () -> prepTextModel.getDeliveryOrder(), "STORE",
                (Supplier<OrderStatusMap>) () -> prepTextModel.getPickupOrder(), "DRIVETHRU",
                (Supplier<OrderStatusMap>) () -> prepTextModel.getDriveThruOrder()).get(String.valueOf(addressType));
        return supplier != null ? (OrderStatusMap) supplier.get() : statusMap;
    }

    /**
     * Location is fetched only for request code 100 while the view exists and the activity is
     * alive.
     */
    @Override
    public void onPermissionGranted(int requestCode) {
        Activity activity = getActivity();
        if (getView() != null && isAdded() && activity != null && !activity.isFinishing() && requestCode == 100) {
            fetchCurrentLocation();
        }
    }

    /**
     * Runs once, for the first bound order. It fixes the payment and delivery flags. A
     * pending-only address type sets isAddressMatched, logs an event and locks the screen in
     * pending confirmation. Non-delivery orders get the tracking layout; delivery orders get the
     * status container instead.
     */
    public final void initOrderState() {
        if (!isInitialized && order != null) {
            isInitialized = Boolean.TRUE;
            isCashOnDelivery = trackingViewModel.getCashOnDeliveryId() == order.getPayment().getPaymentMethodId().intValue();
            isDeliveryOrder = order.getOrderType().equalsIgnoreCase("DELIVERY");
            ArrayList<String> addressTypes = trackingViewModel.getPendingOnlyAddressTypes();
            if (!isAddressMatched && !addressTypes.isEmpty()) {
                OrderInfo info = order;
                if (info != null && info.getAddress() != null && !CartSpanUtils.isNullOrBlank(order.getAddress().getAddressType())
                        && addressTypes.contains(order.getAddress().getAddressType())) {
                    isAddressMatched = Boolean.TRUE;
                    trackingViewModel.logCustomEvent(App.instance, "order_status_HRD", order.getOrderId());
                    showPendingConfirmation(order);
                    setLoadingState(true);
                }
            }
            if (!isDeliveryOrder) {
                showOrderTrackingLayout();
            } else {
                setTrackingVisible(false);
                vOrderStatusContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideRefresh() {
        ivRefresh.setVisibility(View.GONE);
    }

    /**
     * Hides all three loading placeholders once real data is bound.
     */
    public final void hideShimmer() {
        flShimmer.setVisibility(View.GONE);
        shimmeritemListMock.setVisibility(View.GONE);
        flMockStore.setVisibility(View.GONE);
    }

    /**
     * The host activity must implement OrderStatusListener; otherwise attaching throws
     * IllegalStateException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OrderStatusListener)) {
            throw new IllegalStateException("Host must imp");
        }
        listener = (OrderStatusListener) context;
    }

    /**
     * The views are bound before the arguments are read. A missing order id argument leaves
     * orderId null, and a missing LOYALTY_POTENTIAL_EARNING gives 0.0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_status, container, false);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString(orderIdArg);
            isFromOrderFlow = bundle.getBoolean(clearBackStackArg);
            isBackVisible = bundle.getBoolean("is_back_visible");
            isOrderFailed = bundle.getBoolean("order_failed", false);
            loyaltyEarningPoints = bundle.getFloat("LOYALTY_POTENTIAL_EARNING");
        }
        return view;
    }

    /**
     * Stops the refresh timer, the shimmer, a visible snackbar and any pending handler callback.
     * The handler is dropped only after its callback is removed. Finally the tracking view model
     * is told to clear tracking.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        serviceableAreas = null;
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        if (shimmerFrameLayout.isShimmerVisible()) {
            shimmerFrameLayout.stopShimmer();
        }
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        if (pendingCallback != null) {
            handler.removeCallbacks(pendingCallback);
        }
        if (handler != null) {
            handler = null;
        }
        trackingViewModel.clearTracking();
    }

    /**
     * Dismisses the breakup popup through DialogHelper whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogHelper.dismissBreakupPopup();
    }

    /**
     * Forwards results to PermissionChecker, with this fragment as the callback, only for request
     * code 100 while the view and activity are alive.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Activity activity = getActivity();
        if (getView() != null && isAdded() && activity != null && !activity.isFinishing() && requestCode == 100) {
            PermissionChecker.handlePermissionResult(getActivity(), requestCode, permissions, grantResults, this);
        }
    }

    /**
     * A single ButterKnife click handler for every listed id. The ids missing from the switch fall
     * to default and do nothing.
     */
    @OnClick({R.id.btn_no_order_not_delivered, R.id.btn_send, R.id.btn_send_failed, R.id.btn_yes_order_delivered,
            R.id.cl_feedback_header_view, R.id.cl_feedback_header_view_failed, R.id.fl_click_collect, R.id.ivCallStore,
            R.id.iv_billing_dropdown, R.id.tv_gt_label, R.id.iv_call_dine_in_store, R.id.iv_call_store,
            R.id.iv_enable_loc_close, R.id.iv_home, R.id.iv_navigation, R.id.iv_refresh, R.id.layoutFeedbackInfo,
            R.id.layoutKfcHelpSupportInfo, R.id.layoutRateYourOrderExperience, R.id.prepare_now_with_border_view,
            R.id.prepare_now_without_border_view, R.id.reschedule_with_border_view, R.id.reschedule_without_border_view,
            R.id.tv_btn_enable_loc, R.id.tv_call_store_order_not_delivered, R.id.tv_get_sms, R.id.tv_select_reason,
            R.id.tv_select_reason_failed, R.id.tv_support_email, R.id.tv_track_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_no_order_not_delivered:
                // The "no" answer shows the call-store layout and logs the button's text as the
                // answer.
                showCollectionPrompt();
                trackingViewModel.trackCollectionAnswer(order, btnNoOrderNotDelivered.getText().toString());
                break;
            case R.id.btn_send:
                // Sends the trimmed reason and description only after validation passes.
                if (validateFeedback()) {
                    submitFeedback(tvSelectReason.getText().toString().trim(), etDescription.getText().toString().trim());
                }
                break;
            case R.id.btn_send_failed:
                if (validateFailedFeedback()) {
                    submitFeedback(tvSelectReasonFailed.getText().toString().trim(),
                            etDescriptionFailed.getText().toString().trim());
                }
                break;
            case R.id.btn_yes_order_delivered:
                onCollectConfirmed();
                trackingViewModel.trackCollectionAnswer(order, btnYesOrderDelivered.getText().toString());
                break;
            case R.id.cl_feedback_header_view:
                toggleFeedbackView();
                break;
            case R.id.cl_feedback_header_view_failed:
                toggleFailedFeedbackView();
                break;
            case R.id.fl_click_collect:
                confirmClickCollect();
                break;
            case R.id.ivCallStore:
                // ivCallStore and iv_call_store both call the view model's store phone, while the
                // dine-in and not-delivered actions use storePhone from the order.
                listener.callStore(trackingViewModel.getStorePhone());
                break;
            case R.id.iv_billing_dropdown:
            case R.id.tv_gt_label:
                // The same toggle serves the arrow and the grand-total label: it shows the billing
                // rows with the arrow rotated 180 degrees, or hides them and resets the arrow.
                if (llBillingContainer.getVisibility() == View.GONE) {
                    llBillingContainer.setVisibility(View.VISIBLE);
                    ivBillingDropDown.animate().rotation(180.0F);
                    break;
                }
                llBillingContainer.setVisibility(View.GONE);
                ivBillingDropDown.animate().rotation(0.0F);
                break;
            case R.id.iv_call_dine_in_store:
                listener.callStore(storePhone);
                break;
            case R.id.iv_call_store:
                if (listener != null) {
                    listener.callStore(trackingViewModel.getStorePhone());
                }
                break;
            case R.id.iv_enable_loc_close:
                setLocationPromptVisible(false);
                break;
            case R.id.iv_home:
                handleBack();
                break;
            case R.id.iv_navigation:
                if (orderMapHelper != null) {
                    orderMapHelper.openNavigation();
                }
                break;
            case R.id.iv_refresh:
                // Tracking is refreshed only for orders that are neither canceled nor failed, but
                // the order itself is always reloaded with the refresh flag set.
                if (order != null && order.getStatus() != null && order.getStatus() != OrderInfo.OrderStatus.CANCELED
                        && order.getStatus() != OrderInfo.OrderStatus.FAILURE) {
                    trackingViewModel.refreshTracking(orderId, true);
                    trackingViewModel.trackRefreshClick(order);
                }
                trackingViewModel.getOrder(orderId, true);
                break;
            case R.id.layoutFeedbackInfo:
                if (listener != null) {
                    listener.openFeedback(0.0F, order.getOrderId());
                }
                break;
            case R.id.layoutKfcHelpSupportInfo:
                if (listener != null) {
                    listener.openSupport(true, false);
                }
                break;
            case R.id.layoutRateYourOrderExperience:
                if (listener != null) {
                    listener.openFeedback(0.0F, order.getOrderId());
                }
                break;
            // Both prepare-now card variants log the action with the advance date, time and status
            // before opening the sheet.
            case R.id.prepare_now_with_border_view:
            case R.id.prepare_now_without_border_view:
                if (order != null) {
                    String advanceDate = DateUtils2.formatInZone(PrefManager.getInstance().getTimeZone(), order.getAdvanceTime(), DateUtils2.DATE_PATTERN);
                    String advanceTime = DateUtils2.formatInZone(PrefManager.getInstance().getTimeZone(), order.getAdvanceTime(), DateUtils2.TIME_PATTERN_12H);
                    trackingViewModel.trackAdvanceOrderAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(),
                            "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(),
                            tvOrderEstimatedStatus.getText().toString().trim(), "prepare_now", advanceDate, advanceTime,
                            order.getStatus().getSt());
                }
                onPrepareNowClicked();
                break;
            // Both reschedule card variants log the action before showing the slot sheet.
            case R.id.reschedule_with_border_view:
            case R.id.reschedule_without_border_view:
                if (order != null) {
                    String advanceDate = DateUtils2.formatInZone(PrefManager.getInstance().getTimeZone(), order.getAdvanceTime(), DateUtils2.DATE_PATTERN);
                    String advanceTime = DateUtils2.formatInZone(PrefManager.getInstance().getTimeZone(), order.getAdvanceTime(), DateUtils2.TIME_PATTERN_12H);
                    trackingViewModel.trackAdvanceOrderAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(),
                            "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(),
                            tvOrderEstimatedStatus.getText().toString().trim(), "reschedule_time", advanceDate, advanceTime,
                            order.getStatus().getSt());
                }
                onRescheduleClicked();
                break;
            case R.id.tv_btn_enable_loc:
                requestLocationPermission();
                break;
            case R.id.tv_call_store_order_not_delivered:
                listener.callStore(storePhone);
                trackingViewModel.trackCallStoreClick(order);
                break;
            case R.id.tv_get_sms:
                // The link is hidden at once so that a second tap does nothing. It comes back only
                // when the request fails for a delivery order.
                if (tvGetSms.getVisibility() == View.GONE) {
                    return;
                }
                tvGetSms.setVisibility(View.GONE);
                if (order != null) {
                    trackingViewModel.requestStatusSms(order.getId()).observe(this, new Observer<Result<Void>>() {
                        @Override
                        public void onChanged(Result<Void> result) {
                            if (result != null) {
                                if (result.isSuccessful()) {
                                    tvGetSms.setVisibility(View.GONE);
                                } else if (isDeliveryOrder) {
                                    tvGetSms.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.tv_select_reason:
                dropdownReason.performClick();
                break;
            case R.id.tv_select_reason_failed:
                dropdownReasonFailed.performClick();
                break;
            case R.id.tv_support_email:
                AndroidUtils.sendEmail(getActivity(), tvSupportEmail.getText().toString(), "EXAMPLE SUPER APP FEEDBACK");
                break;
            // Asks the host to go back, logs two tracking events, then asks the host to track the
            // order by id and status code. orderStatus must already be set by bindOrder.
            case R.id.tv_track_order:
                listener.onBackPressed();
                trackingViewModel.trackOrderEvent("ThankYou", "Track Order", "OrderStatusScreen", "ClickedOnTrackOrder", order);
                trackingViewModel.trackTrackOrderClick("ThankYou");
                listener.trackOrder(orderId, orderStatus.getSt());
                break;
            default:
                break;
        }
    }

    /**
     * The map slot is added first, so onMapReady can arrive at any later point. The view models,
     * observers and order fetch follow, before the rating, reason, button and text-watcher setup.
     * The SMS link, profile card and notification check run before the order is known.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addMapFragment();
        setToolbarTitle();
        initViewModels();
        setupRatingListener();
        setupReasonDropdowns();
        setSendButtonInactive();
        setFailedSendButtonInactive();
        addFeedbackTextWatchers();
        updateNotifyStatus();
        setupListeners();
        updateProfileCard();
        checkNotificationPermission();
        AndroidUtils.enableEditTextScroll(etDescription);
        AndroidUtils.enableEditTextScroll(etDescriptionFailed);
    }

    /**
     * Collapses the delivery card, feedback view and status container for the failed and canceled
     * layouts, leaving the order id row visible.
     */
    public final void hideOrderDetails() {
        layoutOrderDeliveryAddressCard.setVisibility(View.GONE);
        clFeedbackView.setVisibility(View.GONE);
        tvOrderNo.setVisibility(View.INVISIBLE);
        consOrderId.setVisibility(View.VISIBLE);
        vOrderStatusContainer.setVisibility(View.GONE);
    }

    /**
     * The prompt shows only when location permission is missing. Its title carries a clickable
     * icon that opens showFeedbackSheet, and LinkMovementMethod is needed for that click to
     * register. When permission is already granted the prompt hides and the location is fetched.
     */
    public final void setLocationPromptVisible(boolean visible) {
        if (visible) {
            Activity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION)) {
                flEnableLoc.setVisibility(View.VISIBLE);
                SpannableString title = CartSpanUtils.attachClickableIcon(ThemeResources.Companion.getOrCreate(clContainer.getContext())
                                .getString(R.string.please_enable_background_location),
                        ContextCompat.getDrawable(clContainer.getContext(), R.drawable.ic_info_loc), this::showFeedbackSheet);
                tvEnableLocTitle.setMovementMethod(LinkMovementMethod.getInstance());
                tvEnableLocTitle.setText(title);
            } else {
                flEnableLoc.setVisibility(View.GONE);
                fetchCurrentLocation();
            }
        } else {
            flEnableLoc.setVisibility(View.GONE);
        }
    }

    /**
     * Opens only when the order and its store are loaded. A non-blank slot is logged and
     * rescheduled, choosing no slot is logged and prepares the order now, and closing only logs.
     */
    public final void showRescheduleSheet() {
        if (order != null && order.getStore() != null) {
            FutureOrderSlotSheet.Companion.create(order.getId(), false, new FutureOrderSlotSheet.SlotSelectionListener() {
                @Override
                public void onSlotSelected(String slot) {
                    if (getContext() != null && !CartSpanUtils.isNullOrBlank(slot)) {
                        if (order != null) {
                            trackingViewModel.trackSlotSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), "reschedule_time", "proceed");
                        }
                        rescheduleOrder(slot);
                    }
                }

                @Override
                public void onNoSlotSelected() {
                    if (order != null) {
                        trackingViewModel.trackSlotSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), "as_soon_as_possible", "proceed");
                    }
                    prepareOrderNow();
                }

                @Override
                public void onClose() {
                    if (order != null) {
                        trackingViewModel.trackSlotSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), "reschedule_time", "cross");
                    }
                }
            }).show(getChildFragmentManager(), FutureOrderSlotSheet.class.getName());
        }
    }

    /**
     * Rebuilds every billing row, and only when the country constants carry a label map; otherwise
     * the container stays empty and itemDiscount keeps its old value. TOTAL rows use the total
     * layout, set the grand total and show VAT only when it is above 0. EXCLUSIVE_TAX, SHIPPING
     * and rows with popup details each get an info icon.
     */
    public void bindBilling(List<Amount> amountList, Amount vatAmount) {
        llBillingContainer.removeAllViews();
        if (AppUtils2.getCurrentCountryConstants() != null && AppUtils2.getCurrentCountryConstants().getCartAmountHashmap() != null) {
            HashMap labels = AppUtils2.getCurrentCountryConstants().getCartAmountHashmap();
            for (int i = 0; i < amountList.size(); i++) {
                // When several discount rows exist, the last one wins. For example, DISCOUNT 5
                // followed by REWARD_DISCOUNT 2 leaves itemDiscount at 2.
                if (amountList.get(i).getType().equals("DISCOUNT") || amountList.get(i).getType().equals("REWARD_DISCOUNT")) {
                    itemDiscount = amountList.get(i).getAmount();
                }
                Amount amountItem = amountList.get(i);
                View itemView;
                View strikePriceView;
                if (amountItem.getType().equalsIgnoreCase("TOTAL")) {
                    tvGrandTotalPrice.setText(CurrencyFormatter.Companion.formatAmount(amountItem.getAmount()));
                    itemView = LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_single_item_cart_billing_total, llBillingContainer, false);
                    AppCompatTextView tvVatInfo = (AppCompatTextView) itemView.findViewById(R.id.tv_vat_info);
                    if (vatAmount.getAmount() > 0.0F) {
                        tvVatInfo.setVisibility(View.VISIBLE);
                        tvVatInfo.setText(TextUtils.concat(getLocalizedLabel(labels, vatAmount.getType()), CurrencyFormatter.Companion.buildCurrencySpan(),
                                CartSpanUtils.formatPriceFloat(vatAmount.getAmount())));
                    } else {
                        tvVatInfo.setVisibility(View.GONE);
                    }
                    strikePriceView = null;
                } else {
                    itemView = LayoutInflater.from(getContext())
                            .inflate(R.layout.layout_single_item_cart_billing, llBillingContainer, false);
                    strikePriceView = (ConstraintLayout) itemView.findViewById(R.id.rl_strike_price);
                    AppCompatTextView tvStrikeAmount = (AppCompatTextView) itemView.findViewById(R.id.tv_strike_amount);
                }
                TextView tvItemInfo = (TextView) itemView.findViewById(R.id.tv_item_info);
                TextView tvItemAmount = (TextView) itemView.findViewById(R.id.tv_item_amount);
                // Discount rows show the amount with a leading "- " in green; other rows show the
                // plain formatted amount.
                if (amountItem.getType() != null && amountItem.getType().equalsIgnoreCase("DISCOUNT")
                        || amountItem.getType().equalsIgnoreCase("REWARD_DISCOUNT")) {
                    tvItemAmount.setText("- " + CurrencyFormatter.Companion.formatAmount(amountItem.getAmount()));
                    tvItemAmount.setTextColor(ThemeResources.Companion.getOrCreate(App.getAppContext()).getColor(R.color.c_0e9347));
                } else {
                    tvItemAmount.setText(CurrencyFormatter.Companion.formatAmount(amountItem.getAmount()));
                }
                tvItemInfo.setText(getLocalizedLabel(labels, amountItem.getType()));
                // A tax row with sub-taxes opens the taxes popup. A shipping row hides the strike
                // price and opens the shipping popup only when delivery fee info is enabled.
                if (amountItem.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && amountItem.getSubTaxList() != null
                        && amountItem.getSubTaxList().size() > 0) {
                    View ivTaxInfo = (AppCompatImageView) itemView.findViewById(R.id.ic_tax_info);
                    ivTaxInfo.setVisibility(View.VISIBLE);
                    ivTaxInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formatAmountPrice(amountItem);
                            List<com.sydevan.me.data.model.Amount> subTaxList = amountItem.getSubTaxList();
                            DialogHelper.showTaxesPopup(tvItemInfo, subTaxList, labels,
                                    getLocalizedLabel(labels, amountItem.getType()), false);
                        }
                    });
                } else if (amountItem.getType().equalsIgnoreCase("SHIPPING")) {
                    if (strikePriceView != null) {
                        strikePriceView.setVisibility(View.GONE);
                    }
                    View ivTaxInfo = (AppCompatImageView) itemView.findViewById(R.id.ic_tax_info);
                    if (PrefManager.getInstance().isDeliveryFeeInfoEnabled()) {
                        ivTaxInfo.setVisibility(View.VISIBLE);
                        ivTaxInfo.setOnClickListener(v -> showShippingInfo(amountItem, tvItemInfo, v));
                    } else {
                        ivTaxInfo.setVisibility(View.GONE);
                    }
                }
                // The generic amount-info popup is not used for tax, shipping or small-order-fee
                // rows, whose info icons are handled above or not at all.
                boolean hasAmountInfo = !amountItem.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && !amountItem.getType().equalsIgnoreCase("SHIPPING")
                        && !amountItem.getType().equalsIgnoreCase("SMALL_ORDER_FEE");
                if (amountItem.getAmountInfoPopUpDetail() != null && hasAmountInfo) {
                    AppCompatImageView ivAmountInfo = (AppCompatImageView) itemView.findViewById(R.id.ic_tax_info);
                    if (ivAmountInfo != null) {
                        ivAmountInfo.setVisibility(View.VISIBLE);
                        ivAmountInfo.setOnClickListener(v -> showAmountInfo(amountItem, ivAmountInfo, v));
                    }
                }
                llBillingContainer.addView(itemView);
            }
        }
    }

    /**
     * The label is singular only for exactly one item, so zero items also gets the plural. A price
     * of 0, or a free item, shows the free text. A discounted item shows its price minus
     * itemDiscount, so a price of 20 with a discount of 5 shows 15.
     */
    public void bindItems(List<ProductDbDto> itemList) {
        llItemsContainer.removeAllViews();
        if (itemList.size() == 1) {
            tvItemLabel.setText(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.item));
        } else {
            tvItemLabel.setText(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(R.string.items));
        }
        for (int i = 0; i < itemList.size(); i++) {
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_ordered_product_with_quantity_price, llItemsContainer, false);
            TextView tvItemName = (AppCompatTextView) itemView.findViewById(R.id.tv_item_name);
            TextView tvItemPrice = (AppCompatTextView) itemView.findViewById(R.id.tv_item_price);
            ((AppCompatTextView) itemView.findViewById(R.id.tv_item_quantity))
                    .setText(String.valueOf(JSONObjectDecryptHelper.getInstance().getQuantity(itemList.get(i))));
            double price = JSONObjectDecryptHelper.getInstance().getPrice(itemList.get(i));
            if (price != 0.0 && !JSONObjectDecryptHelper.getInstance().isFreeItem(itemList.get(i))) {
                if (JSONObjectDecryptHelper.getInstance().isDiscountedItem(itemList.get(i))) {
                    tvItemPrice.setText(CurrencyFormatter.Companion.formatAmount(price - itemDiscount));
                } else {
                    tvItemPrice.setText(CurrencyFormatter.Companion.formatAmount(JSONObjectDecryptHelper.getInstance().getPrice(itemList.get(i))));
                }
            } else {
                tvItemPrice.setText(ThemeResources.Companion.getOrCreate(App.getAppContext()).getString(com.pelrolia.sdk.R.string.free));
            }
            tvItemName.setText(JSONObjectDecryptHelper.getInstance().getName(itemList.get(i)));
            llItemsContainer.addView(itemView);
        }
    }

    public final void setupListeners() {
    }

    public final void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.order_status));
    }

    /**
     * Shown at most once. It needs the preference to say it is pending, not yet shown here, and
     * that the user came from the order flow. The pending preference is cleared, so later visits
     * skip it.
     */
    public final void showLightningPopup() {
        LightningPopup lightningPopup = trackingViewModel.getLigtningPopup(PopUpType.SUCCESS);
        if (PrefManager.getInstance().isLightningPopupPending() && !isLightningPopupShown && isFromOrderFlow) {
            isLightningPopupShown = true;
            PrefManager.getInstance().setLightningPopupPending(false);
            DialogHelper.showPaymentSuccessDialog(getActivity(), lightningPopup);
        }
    }

    public final void showNotificationInfo() {
        NotificationInfoSheet.getInstance().show(getChildFragmentManager(), "notification_info");
    }

    /**
     * Mirrors validateFeedback for the failed-order panel's reason label and description.
     */
    public final boolean validateFailedFeedback() {
        if (tvSelectReasonFailed.getText().toString().trim().equals(getString(R.string.select_reason))) {
            showShortToast(getString(R.string.select_reason));
            return false;
        }
        if (etDescriptionFailed.getText().toString().trim().length() == 0) {
            tvEmptyDesFailed.setVisibility(View.VISIBLE);
            etDescriptionFailed.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rating_desc_bg_error));
            return false;
        }
        return true;
    }

    /**
     * Swaps the order summary for the error container, or back again. Delivery orders keep the
     * store container and feedback view hidden in both states. The share button and support
     * container are always hidden, and the failed feedback view follows the error state.
     */
    public void setErrorVisible(boolean visible) {
        tvOrderSummaryLabel.setVisibility(visible ? View.GONE : View.VISIBLE);
        clOrderSummaryCont.setVisibility(visible ? View.GONE : View.VISIBLE);
        clOrderErrorContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

        if (!isDeliveryOrder) {
            clStoreContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else {
            flMockStore.setVisibility(View.GONE);
            clStoreContainer.setVisibility(View.GONE);
        }
        tvShareFriends.setVisibility(View.GONE);
        clSupportContainer.setVisibility(View.GONE);
        if (!isDeliveryOrder) {
            clFeedbackView.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else {
            clFeedbackView.setVisibility(View.GONE);
        }
        feedbackViewFalied.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The progress dialog is hidden even for an already-handled event. Success with data updates
     * the remaining reschedule count and the advance time, re-renders a pending order, refreshes
     * the cards and shows the new slot. Any other result opens the reschedule-failed sheet.
     */
    public final void onRescheduleResponse(String slot, Event event) {
        hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result != null && result.isSuccessful() && result.getData() != null) {
                if (order.getBsp() != null) {
                    order.getBsp().setAdvanceOrderRescheduleCount(((RescheduleOrderResponse) result.getData()).getCounterToReschedule());
                }
                order.setAdvanceTime(((RescheduleOrderResponse) result.getData()).getAdvanceTime());
                if (order.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    showPendingConfirmation(order);
                }
                updatePrepareRescheduleButtons(false);
                showRescheduleSuccess(slot);
            } else {
                showRescheduleFailedSheet();
            }
        }
    }

    /**
     * The display number is preferred, with uOrderRef as the fallback; the number part is coloured
     * with the primary colour.
     */
    public final void updateOrderNumber() {
        String orderNum = order.getOrderDisplayNumber() != null ? order.getOrderDisplayNumber() : order.getuOrderRef();
        tvOrderNo.setText(CartSpanUtils.formatWithColorSuffix(tvOrderNo.getContext().getString(R.string.s_order_number), orderNum, R.color.primary_color));
    }

    /**
     * A success with BSP data stores the new BSP and advance time, sets isBspRefreshed to hide the
     * cards and re-renders. A success without it simulates a refresh tap, which reloads the order.
     * A failure goes to the base fragment's handleFailure.
     */
    public final void onPrepareNowResponse(Event event) {
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result != null) {
                if (result.isSuccessful()) {
                    if (result.getData() != null && ((OrderInfo) result.getData()).getBsp() != null) {
                        order.setBsp(((OrderInfo) result.getData()).getBsp());
                        order.setAdvanceTime(((OrderInfo) result.getData()).getAdvanceTime());
                        isBspRefreshed = true;
                        bindOrder(order);
                        // An ASAP order now: its status texts replace the slot's and the status line shows again, as a
                        // tracking update does (onTrackingDataReceived).
                        OrderStatusDetails details = getStatusDetails(order.getStatus(), getOrderStatusMap(order), isCashOnDelivery);
                        if (details != null) tvOrderEstimatedStatus.setText(details.getOrderStatus());
                        bindStatusDetails(order.getStatus(), details);
                    } else {
                        ivRefresh.performClick();
                    }
                } else {
                    handleFailure(result.getFailureResponse());
                }
            }
        }
    }

    /**
     * The guards run only after a sheet has been created once. A sheet that is already visible or
     * added blocks a second one, and a missing order or store stops it. The new sheet's close and
     * keep-schedule buttons only log, and prepare-now logs and then calls prepareOrderNow.
     */
    public final void showAdvanceOrderSheet(boolean showProgress) {
        Fragment sheet = this.rescheduleSheet;
        if (sheet != null) {
            if (sheet.isVisible() || rescheduleSheet.isAdded()) {
                return;
            }
            if (order == null || order.getStore() == null) {
                return;
            }
        }
        if (showProgress) {
            isRescheduleRequested = true;
        }
        rescheduleSheet = RescheduleSheet.companion.newInstance(order.getAdvanceTime(), order.getStore().getStoreId(), new RescheduleSheet.RescheduleListener() {
            @Override
            public void onClose(String date, String time) {
                if (order != null) {
                    trackingViewModel.trackPrepareNowSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), date, "cross", time);
                }
            }

            @Override
            public void onKeepSchedule(String date, String time) {
                if (order != null) {
                    trackingViewModel.trackPrepareNowSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), date, "keep_my_schedule_time", time);
                }
            }

            @Override
            public void onPrepareNow(String date, String time) {
                if (order != null) {
                    trackingViewModel.trackPrepareNowSheetAction(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(), "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), date, "prepare_now", time);
                }
                prepareOrderNow();
            }
        });
        rescheduleSheet.show(getChildFragmentManager(), rescheduleSheet.getTag());
    }

    /**
     * A breakup popup shows when the row has breakup entries and a placeholder is configured;
     * otherwise the plain delivery fee text shows if configured. The click is always logged.
     */
    public final void showShippingInfo(Amount amountItem, TextView anchorView, View clickedView) {
        formatAmountPrice(amountItem);
        if (amountItem.getDeliveryBreakup() != null && amountItem.getDeliveryBreakup().size() > 0 && !CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder())) {
            DialogHelper.showDeliveryBreakupPopup(anchorView, PrefManager.getInstance().getDeliveryFeeBreakupPlaceholder(), amountItem.getDeliveryBreakup(), PrefManager.getInstance().isArabic());
        } else if (!CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getDeliveryFeeBreakup())) {
            DialogHelper.showDpodPopup(anchorView, PrefManager.getInstance().getDeliveryFeeBreakup());
        }
        trackingViewModel.callDynamicDeliveryClickEvent(amountItem, "ThankYou");
    }

    /**
     * Call store uses storePhone, falling back to the view model's phone when it is blank; closing
     * does nothing.
     */
    public final void showRescheduleFailedSheet() {
        RescheduleFailedSheet.companion.newInstance(new RescheduleFailedSheet.Listener() {
            @Override
            public void onCallStoreClicked() {
                if (listener != null) {
                    if (CartSpanUtils.isNullOrBlank(storePhone)) {
                        listener.callStore(trackingViewModel.getStorePhone());
                    } else {
                        listener.callStore(storePhone);
                    }
                }
            }

            @Override
            public void onClose() {
            }
        }).show(getChildFragmentManager(), RescheduleFailedSheet.class.getName());
    }

    /**
     * Shows the row's popup detail anchored on its own info icon.
     */
    public final void showAmountInfo(Amount amountItem, AppCompatImageView anchorView, View clickedView) {
        formatAmountPrice(amountItem);
        DialogHelper.showSmallOrderFeePopup(anchorView, amountItem.getAmountInfoPopUpDetail());
    }

    /**
     * The slot's "yyyy-MM-dd HH:mm" time is turned into upper-case 12-hour text. For example, a
     * slot whose time part is 14:30 shows as "02:30 PM" in the tracking event and the dialog.
     */
    public final void showRescheduleSuccess(String slot) {
        String slotTime = DateFormatter.convertFormat(slot, "yyyy-MM-dd HH:mm", "hh:mm a").toUpperCase();
        if (order != null) {
            trackingViewModel.trackRescheduleSuccess(order.getAddress(), orderId, order.getStore() != null ? order.getStore().getStoreId() : 0, order.getOrderType(),
                    "OrderStatusPage", "ThankYou", order.getOrderDisplayNumber(), slotTime);
        }
        DialogHelper.showOrderRescheduledDialog(getActivity(), slotTime);
    }

    /**
     * Callbacks the host activity must provide; onAttach rejects any host that does not implement
     * it.
     */
    public interface OrderStatusListener extends BaseHost {
        void openProfileScreen(String source);

        void trackOrder(String orderId, String status);

        void submitRating(float rating, OrderInfo orderInfo);

        void openSupport(boolean isLoggedIn, boolean isOrderDelivered);

        void returnToHome();

        void openFeedback(float rating, String orderId);

        void onBackPressed();

        void callStore(String phoneNumber);

        void termsConditionClicked();
    }
}
