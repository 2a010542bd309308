/*
 * Shows a feedback screen for one past order. It fills an order summary card, turns the star
 * rating into a message, an animated emoji and a per-rating reason list, and submits the result
 * through the feedback view model. The rating and order come in as arguments, and onViewCreated
 * applies the rating, binds the order and then observes the reasons map. Each rating change runs
 * through onRatingBarChanged, bindRating and showRatingReason, which rebuild userFeedback and the
 * send button state, while reason picks from the adapter come back through onReasonsChanged. A
 * successful submit shows a thank-you panel and a rating-dependent prompt that closes the screen
 * or opens the store listing.
 */
package com.sydevan.me.ui.user_feedback.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.lifecycle.MediatorLiveData;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.user_feedback.model.Reason;
import com.torlevex.api.model.feedback.userfeedback.UserFeedbackReason;
import com.torlevex.api.model.feedback.userfeedback.Userfeedback;
import com.torlevex.api.model.helper.JSONObjectDecryptHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.shared.FeedbackViewModel;
import app.shared.AppResources;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import app.core.common.shared.support.util.ItemListAdapter;
import t.tc.mtm.slky.cegcp.inappui.TooltipHelper;

/**
 * Acts as the reasons adapter's listener, so every reason selection the adapter reports lands in
 * onReasonsChanged.
 */
public class UserFeedbackFragment extends FeedbackFragment implements FeedbackReasonsAdapter.ReasonsListener {
    @BindView(R.id.ll_feedback_view)
    LinearLayout feedbackView;
    @BindView(R.id.rv_feedback_options)
    RecyclerView rv_FeedbackOptions;
    @BindView(R.id.order_container)
    LinearLayout orderContainer;
    @BindView(R.id.listViewItem)
    ListView listViewItem;
    @BindView(R.id.tv_ratingTitle)
    AppCompatTextView ratingTitle;
    @BindView(R.id.feedback_cardView)
    ConstraintLayout feedCardBackView;
    @BindView(R.id.sv_nested)
    NestedScrollView nestedScrollview;
    @BindView(R.id.rl_thankyou_feedback)
    RelativeLayout rlThankYouFeedback;
    @BindView(R.id.lottie_iv_emoji)
    LottieAnimationView lottieIvEmoji;
    @BindView(R.id.ll_des_expand)
    LinearLayout ll_des_expand;
    @BindView(R.id.tv_view_details)
    AppCompatTextView tvViewDetails;
    @BindView(R.id.tv_thankyou_feedback)
    AppCompatTextView tvThankyouforfeedback;
    @BindView(R.id.tv_getbacktoyou)
    AppCompatTextView tvGetbacktoyou;
    @BindView(R.id.tv_tv_order_item_desc_expand)
    AppCompatTextView tvTvOrderItemDescExpand;
    /**
     * Stays null until onViewCreated creates it after the initial rating is applied;
     * showRatingReason touches it only when a reasons entry exists for the rating.
     */
    public FeedbackReasonsAdapter reasonsAdapter;
    /**
     * Keyed by integer star rating and looked up with the bar's truncated value. It starts empty
     * and onReasonsEvent replaces it as a whole.
     */
    public HashMap<Integer, Reason> reasonsByRating = new HashMap<>();
    /**
     * Assigned in onAttach; the dialog listeners and the order card click reach the host through
     * it.
     */
    public UserFeedbackHost host;
    /**
     * Rebuilt by showRatingReason (order id and rating only) and by onReasonsChanged (adding the
     * chosen reasons); set to null when the rating is 0 or the order is missing, and sent as it
     * stands by submitFeedback.
     */
    public Userfeedback userFeedback;

    /**
     * The keys "rating" and "order" must match the ones used to read the arguments back.
     */
    public static UserFeedbackFragment newInstance(float rating, OrderInfo order) {
        // The order must be Parcelable to go into the arguments bundle.
        UserFeedbackFragment fragment = new UserFeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("rating", rating);
        bundle.putParcelable("order", order);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps any case-insensitive match of the CANCELED status string to "CANCELLED" and returns
     * every other status unchanged.
     */
    private String normalizeStatus(String status) {
        if (status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
            return "CANCELLED";
        }
        return status;
    }

    /**
     * Clicks do nothing until bindOrder has stored an order id.
     */
    private void onOrderContainerClicked(View view) {
        if (orderId != null) {
            host.openOrderDetails2(orderId);
        }
    }

    /*
     * Add all the order Items to the Order item view */
    private void populateOrderItems(List<ProductDbDto> orderItems, LinearLayout llOrderItem) {
        // Builds two views of the same items: a text block in tvTvOrderItemDescExpand and the rows
        // handed to the list adapter.
        ArrayList<ItemListAdapter.Item> orderList = new ArrayList<>();
        // Cleared first so that a second bind does not append to the previous order's lines.
        tvTvOrderItemDescExpand.setText("");
        for (ProductDbDto item : orderItems) {
            // Each line is tab, quantity, five tabs, name, then a newline; quantity 2 of "Burger"
            // gives "\t2\t\t\t\t\tBurger\n".
            tvTvOrderItemDescExpand.append("\t" + JSONObjectDecryptHelper.getInstance().getQuantity(item) + "\t\t\t\t\t" + JSONObjectDecryptHelper.getInstance().getName(item));
            tvTvOrderItemDescExpand.append("\n");
            ItemListAdapter.Item itemList = new ItemListAdapter.Item(JSONObjectDecryptHelper.getInstance().getQuantity(item) + "\t\t", JSONObjectDecryptHelper.getInstance().getName(item));
            orderList.add(itemList);
        }
        // The text block gets the transparent colour, so it still takes up layout space while the
        // ListView shows the items.
        tvTvOrderItemDescExpand.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.transparent));
        ItemListAdapter customAdapter = new ItemListAdapter(getContext(), orderList);
        listViewItem.setAdapter(customAdapter);
    }

    /**
     * Applies the colour resource to the status label's text and sets the label's visibility.
     */
    private void setOrderStatusStyle(@ColorRes int tintRes, int statusVisibility, int reorderVisibility) {
        tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(tintRes));
        tvOrderStatus.setVisibility(statusVisibility);
    }

    /**
     * Shows the "<type> <date and time>: " label and the timestamp when typeWrtTimeline is 2 or
     * advanceTime is positive. For example, advanceTime 0 with typeWrtTimeline 1 hides both views.
     */
    private void showAdvanceTime(String advanceOrderTypeName, long advanceTime, int typeWrtTimeline) {
        if (typeWrtTimeline == 2 || advanceTime > 0) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", advanceOrderTypeName, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            // Formatted as day, short month, then hour and minute with AM/PM, in the time zone
            // stored in preferences.
            tvFutureDate.setText(AppUtils.formatTimestamp(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    //Binds the order summary; tracking, reorder and details actions stay hidden on this screen
    @Override
    public void bindOrder(OrderInfo info) {
        // An order with a null status is treated like no order, and the whole card is hidden.
        if (info != null && info.getStatus() != null) {
            rlOrderView.setVisibility(View.VISIBLE);
            // Kept so that onOrderContainerClicked can open this order's details.
            orderId = info.getOrderId();
            tvOrderNo.setVisibility(View.GONE);
            ivKioskOrder.setVisibility(View.GONE);
            rbSelection.setVisibility(View.GONE);
            // These optional views are looked up by id and null-checked, because getView() is null
            // before the view exists and the ids may be absent from the layout.
            View trackOrderLayout = getView() != null ? getView().findViewById(R.id.ll_track_order) : null;
            if (trackOrderLayout != null) {
                trackOrderLayout.setVisibility(View.GONE);
            }
            View trackOrderText = getView() != null ? getView().findViewById(R.id.tv_track_order) : null;
            if (trackOrderText != null) {
                trackOrderText.setVisibility(View.GONE);
            }
            View reorderText = getView() != null ? getView().findViewById(R.id.tv_reorder) : null;
            if (reorderText != null) {
                reorderText.setVisibility(View.GONE);
            }
            tvViewDetails.setVisibility(View.GONE);
            // With a reference, the id reads "<order no label> CC-REF"; country code "ae" and
            // reference "123" give "... AE-123". Locale.ENGLISH keeps the formatting Latin.
            if (TextUtils.isEmpty(info.getuOrderRef())) {
                tvOrderId.setVisibility(View.GONE);
            } else {
                showOrderNumber(info);
                tvOrderId.setVisibility(View.VISIBLE);
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s",
                        tvOrderDate.getContext().getString(R.string.order_no_),
                        PrefManager.getInstance().getCountryCode().toUpperCase(),
                        info.getuOrderRef()));
            }
            tvOrderDate.setText(AppUtils.formatDate(Long.valueOf(info.getCreatedAt())));
            // The singular label is used unless the count is above one, so 1 gives "1 item", 3
            // gives "3 items" and 0 gives "0 item".
            int itemCount = info.getItems().size();
            int itemLabelRes = itemCount > 1 ? R.string.items : R.string.item;
            tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", itemCount, tvOrderItemCount.getContext().getString(itemLabelRes)));
            tvOrderItemDesc.setText(OrderSelectionItemViewHolder.buildItemSummary(info.getItems()));
            populateOrderItems(info.getItems(), ll_des_expand);
            // Uses the last entry of the amount list as the displayed price, which assumes the
            // list is non-empty.
            tvOrderPrice.setText(CurrencyFormatter.Companion.formatAmount(((Amount) info.getAmount().get(info.getAmount().size() - 1)).getAmount()));
            tvOrderStatus.setText(normalizeStatus(info.getStatus().getSt()));
            OrderInfo.OrderStatus status = info.getStatus();
            // Delivered orders with delivered mode 1 use the delivered colour, any status outside
            // delivered, being prepared, confirmed and on the way turns orange, and the rest use
            // the delivered colour. The label is made visible in every branch.
            if (status == OrderInfo.OrderStatus.DELIVERED && PrefManager.getInstance().getDeliveredStatusMode() == 1) {
                setOrderStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            } else if (status != OrderInfo.OrderStatus.DELIVERED
                    && status != OrderInfo.OrderStatus.BEING_PREPARED
                    && status != OrderInfo.OrderStatus.CONFIRMED
                    && status != OrderInfo.OrderStatus.ON_THE_WAY) {
                setOrderStatusStyle(R.color.colorOrderHistoryOrange, View.VISIBLE, View.GONE);
            } else {
                setOrderStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            }
            // This is a switch on a String, so a null order type throws a NullPointerException.
            // Unknown types leave the advance-time views unchanged.
            switch (info.getOrderType()) {
                case "PICKUP":
                    // A pickup whose address type is CARHOP, ignoring case, is labelled as carhop;
                    // any other pickup is labelled self pickup.
                    if (info.getAddress() != null && !TextUtils.isEmpty(info.getAddress().getAddressType())
                            && info.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                        showAdvanceTime(AppResources.Companion.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.carhop), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    } else {
                        showAdvanceTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    }
                    break;
                case "DRIVETHRU":
                    showAdvanceTime(AppResources.Companion.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.drive_through), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    break;
                case "DELIVERY":
                    showAdvanceTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    break;
                case "DINEIN":
                    showAdvanceTime(AppResources.Companion.getInstance(App.getAppContext()).getString(com.pelrolia.sdk.R.string.dine_in), info.getAdvanceTime(), info.getTypeWrtTimeline());
                    break;
                default:
                    break;
            }
            // The expanded item details start collapsed, with the one-line summary shown instead.
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
        } else {
            rlOrderView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting context must implement UserFeedbackHost; any other context makes attach fail
        // with IllegalStateException.
        if (context instanceof UserFeedbackHost) {
            host = (UserFeedbackHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    //Invoked after views are bound to the layout
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        // Sets the default average emoji, which bindRating replaces once a rating is applied.
        lottieIvEmoji.setAnimation("feedback_average.json");
        lottieIvEmoji.loop(true);
        lottieIvEmoji.playAnimation();
        setupListeners();
        // Listeners are attached before the initial rating is set, so this programmatic change
        // also reaches onRatingBarChanged and bindRating. reasonsAdapter is only created
        // further down. That order holds only while reasonsByRating is still empty, because
        // showRatingReason then skips the adapter.
        ratingBar.setRating(initialRating);
        setupViewModels();
        bindOrder(order);
        // Created only after the initial rating and order are bound; see the note above setRating.
        reasonsAdapter = new FeedbackReasonsAdapter(this);
        rv_FeedbackOptions.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_FeedbackOptions.setAdapter(reasonsAdapter);
        // Runs after the adapter is set, because onReasonsEvent calls showRatingReason, which may
        // call reasonsAdapter.
        observeReasons();
        AndroidUtils.disableTextSelection(etDescription);
    }

    //Setup View listeners
    @Override
    public void setupListeners() {
        // Fires for programmatic changes as well as user changes, because onRatingBarChanged
        // ignores fromUser.
        ratingBar.setOnRatingBarChangeListener(this::onRatingBarChanged);
        orderContainer.setOnClickListener(this::onOrderContainerClicked);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is rechecked on every edit, although its rule depends only on
                // the rating and the order.
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit resets the description background to the rating_desc_bg_black
                // drawable.
                etDescription.setBackgroundResource(R.drawable.rating_desc_bg_black);
            }
        });
    }

    @Override
    public void onReasonsChanged(HashMap<Integer, UserFeedbackReason> reasons, String comment) {
        // A feedback object is built only when the order has loaded.
        // The send button is rechecked in every case.
        if (order != null) {
            // A fresh object each time, so reasons the adapter no longer reports are dropped
            // rather than kept.
            userFeedback = new Userfeedback();
            if (reasons != null && reasons.size() > 0) {
                List<UserFeedbackReason> lReasons = new ArrayList<>();
                // Only the map's values are kept, in HashMap iteration order.
                for (Map.Entry<Integer, UserFeedbackReason> entry : reasons.entrySet()) {
                    lReasons.add(entry.getValue());
                }
                userFeedback.setReasons(lReasons);
            }
            userFeedback.setMdbOrderId(order.getId());
            // The float rating is truncated, so 3.5 is sent as 3.
            userFeedback.setRating((int) ratingBar.getRating());
        }
        updateSendButton();
    }

    @Override
    public void bindRating(int rating) {
        // Values outside 0 to 5 match no case and change nothing, including the reasons card and
        // the send button. A rating of 0 shows the rate-us text, and showRatingReason(0) hides the
        // card, clears userFeedback and disables send.
        switch (rating) {
            case 5:
                tvRatingMsg.setText(getString(R.string.feedback_excellent));
                lottieIvEmoji.setAnimation("feedback_excellent.json");
                lottieIvEmoji.loop(true);
                showRatingReason(rating);
                lottieIvEmoji.playAnimation();
                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.feedback_above_average));
                lottieIvEmoji.setAnimation("feedback_above_average.json");
                lottieIvEmoji.loop(true);
                showRatingReason(rating);
                lottieIvEmoji.playAnimation();
                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.feedback_average));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                showRatingReason(rating);
                lottieIvEmoji.playAnimation();
                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.feedback_below_average));
                lottieIvEmoji.setAnimation("feedback_below_average.json");
                lottieIvEmoji.loop(true);
                showRatingReason(rating);
                lottieIvEmoji.playAnimation();
                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.feedback_poor));
                lottieIvEmoji.setAnimation("feedback_poor.json");
                lottieIvEmoji.loop(true);
                showRatingReason(rating);
                lottieIvEmoji.playAnimation();
                break;
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                showRatingReason(rating);
                break;
        }
    }

    @Override
    public void showRatingPrompt(int rating) {
        // A rating of 0 or below closes the screen with no prompt and no event.
        if (rating > 0) {
            // Ratings 1 and 2 get the low-rating prompt; both buttons hide the feedback view, log
            // a "cancel" event with the rating and close.
            if (rating < 3) {
                TooltipHelper.showRatePrompt(
                        getActivity(),
                        new DialogHelper.ConfirmListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                feedbackView.setVisibility(View.GONE);
                                getPresenterForLowCancel(UserFeedbackFragment.this).sendEvent("cancel", rating);
                                getHost(UserFeedbackFragment.this).onClose();
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                feedbackView.setVisibility(View.GONE);
                                getPresenterForLowConfirm(UserFeedbackFragment.this).sendEvent("cancel", rating);
                                getHost(UserFeedbackFragment.this).onClose();
                            }
                        },
                        false);
            } else {
                // Ratings of 3 and above get the store prompt; the negative button logs "cancel"
                // and closes.
                TooltipHelper.showRatePrompt(
                        getActivity(),
                        new DialogHelper.ConfirmListener() {
                            @Override
                            public void onNegativeBtnClick() {
                                getPresenterForHighCancel(UserFeedbackFragment.this).sendEvent("cancel", rating);
                                getHost(UserFeedbackFragment.this).onClose();
                            }

                            @Override
                            public void onPositiveBtnClick() {
                                // Opens the store listing only while an activity is attached, but
                                // the "PlayStore" event, rating completion and close run either
                                // way.
                                if (getActivity() != null) {
                                    AndroidUtils.openPlayStore(getActivity(), "com.example.feedbackapp");
                                }
                                getPresenterForPlayStore(UserFeedbackFragment.this).sendEvent("PlayStore", rating);
                                getHost(UserFeedbackFragment.this).onRatingCompleted();
                                getHost(UserFeedbackFragment.this).onClose();
                            }
                        },
                        true);
            }
        } else {
            host.onClose();
        }
    }

    @Override
    public void submitFeedback() {
        // Nothing is sent and no progress dialog appears while the order is missing;
        // onSubmitResponse hides the dialog.
        if (order != null) {
            showProgressDialog();
            // The feedback built from the rating and the chosen reasons (their tags and the other
            // reason's text) is sent. Nothing is sent until the order has loaded. The result is
            // observed with this fragment as lifecycle owner.
            feedbackViewModel.submitUserFeedback(new MediatorLiveData<>(), userFeedback, order)
                    .observe(this, this::onSubmitResponse);
        }
    }

    @Override
    public void updateSendButton() {
        // Description text plays no part; the button is enabled only for a positive rating with a
        // loaded order.
        btnSend.setEnabled(ratingBar.getRating() > 0 && order != null);
    }

    public final void observeReasons() {
        // Each call creates a new LiveData and observer tied to this fragment's lifecycle.
        feedbackViewModel.loadFeedbackReasons(new MediatorLiveData<>()).observe(this, this::onReasonsEvent);
    }

    public final void onReasonsEvent(Event<HashMap<Integer, Reason>> event) {
        HashMap<Integer, Reason> reasons = event.getData();
        if (reasons != null) {
            reasonsByRating = reasons;
            // This reapplies the bar's current rating. A null payload is
            // ignored and the previous map is kept.
            showRatingReason((int) ratingBar.getRating());
        }
    }

    /**
     * fromUser is ignored and the float is truncated, so 4.5 binds as 4.
     */
    public final void onRatingBarChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        bindRating((int) rating);
    }

    public final void onSubmitResponse(Event<Result> event) {
        // Hidden before the event checks, so the dialog closes even when the event was already
        // handled.
        hideProgressDialog();
        // Null or already-handled events are skipped, so a redelivered result does not show the
        // prompt twice.
        if (event != null && !event.isAlreadyHandled()) {
            Result result = event.getData();
            // Success needs both the result flag and status code 200; for example, a successful
            // result with 204 takes the failure branch.
            if (result.isSuccessful() && result.getStatusCode() == 200) {
                showRatingPrompt((int) ratingBar.getRating());
                // Without a stored email, the thank-you panel keeps the texts it already has.
                if (!CartSpanUtils.isNullOrBlank(PrefManager.getInstance().getEmail())) {
                    tvThankyouforfeedback.setText(getString(R.string.thanks_feedback));
                    tvGetbacktoyou.setText(String.format(getString(R.string.contact_shorty), PrefManager.getInstance().getEmail()));
                }
                rlThankYouFeedback.setVisibility(View.VISIBLE);
            } else {
                // A failure with no failure response shows nothing and leaves the panel as it was.
                if (result.getFailureResponse() != null) {
                    showLongToast(result.getFailureResponse().getMessage());
                    rlThankYouFeedback.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void showOrderNumber(OrderInfo x) {
        // The order display number takes precedence over the kiosk number. With neither set, the
        // number and kiosk icon keep the state bindOrder left them in.
        if (!CartSpanUtils.isNullOrBlank(x.getOrderDisplayNumber())) {
            tvOrderNo.setVisibility(View.VISIBLE);
            tvOrderNo.setText(CartSpanUtils.formatWithRedSuffix(tvOrderDate.getContext().getString(R.string.s_order_number), x.getOrderDisplayNumber()));
        } else if (!CartSpanUtils.isNullOrBlank(x.getKioskDisplayNumber())) {
            // A kiosk number also shows the kiosk icon, picking the Arabic or the default drawable
            // from the language preference.
            ivKioskOrder.setVisibility(View.VISIBLE);
            tvOrderNo.setText(CartSpanUtils.formatWithRedSuffix(tvOrderDate.getContext().getString(R.string.s_order_number), x.getKioskDisplayNumber()));
            tvOrderNo.setVisibility(View.VISIBLE);
            if (PrefManager.getInstance().isArabic()) {
                ivKioskOrder.setImageResource(R.drawable.ic_kiosk_ar);
            } else {
                ivKioskOrder.setImageResource(R.drawable.ic_kiosk_order_white);
            }
        }
    }

    /**
     * Same rule as updateSendButton but takes the rating being applied, not the bar's value.
     */
    public final void updateSendButtonForRating(int rating) {
        btnSend.setEnabled(rating > 0 && order != null);
    }

    public final void showRatingReason(int rating) {
        // The card appears only when the map has an entry for a positive rating. With entries for
        // 1 to 5, rating 4 passes entry 4 to the adapter, while rating 0 hides the card.
        if (reasonsByRating != null && !reasonsByRating.isEmpty() && rating > 0 && reasonsByRating.get(rating) != null) {
            reasonsAdapter.setReason(reasonsByRating.get(rating));
            // Region "En", in any case, uses the English title and every other region the Arabic
            // one; a blank title becomes an empty string.
            if (PrefManager.getInstance().getRegion().equalsIgnoreCase("En")) {
                ratingTitle.setText(!CartSpanUtils.isNullOrBlank(reasonsByRating.get(rating).getRatingTitleEn()) ? reasonsByRating.get(rating).getRatingTitleEn() : "");
            } else {
                ratingTitle.setText(!CartSpanUtils.isNullOrBlank(reasonsByRating.get(rating).getRatingTitleAr()) ? reasonsByRating.get(rating).getRatingTitleAr() : "");
            }
            feedCardBackView.setVisibility(View.VISIBLE);
        } else {
            feedCardBackView.setVisibility(View.GONE);
        }
        // Each rating change rebuilds userFeedback without reasons, so reasons picked earlier are
        // dropped until the adapter reports them again through onReasonsChanged.
        if (rating > 0 && order != null) {
            userFeedback = new Userfeedback();
            userFeedback.setMdbOrderId(order.getId());
            userFeedback.setRating(rating);
        } else {
            userFeedback = null;
        }
        updateSendButtonForRating(rating);
    }

    /**
     * These static accessors let the anonymous dialog listeners in showRatingPrompt reach the host
     * and the view model.
     */
    public static UserFeedbackHost getHost(UserFeedbackFragment userFeedbackFragment) {
        return userFeedbackFragment.host;
    }

    /**
     * All four presenter accessors return the same feedbackViewModel and differ only in name.
     */
    public static FeedbackViewModel getPresenterForLowConfirm(UserFeedbackFragment userFeedbackFragment) {
        return userFeedbackFragment.feedbackViewModel;
    }

    public static FeedbackViewModel getPresenterForLowCancel(UserFeedbackFragment userFeedbackFragment) {
        return userFeedbackFragment.feedbackViewModel;
    }

    public static FeedbackViewModel getPresenterForPlayStore(UserFeedbackFragment userFeedbackFragment) {
        return userFeedbackFragment.feedbackViewModel;
    }

    public static FeedbackViewModel getPresenterForHighCancel(UserFeedbackFragment userFeedbackFragment) {
        return userFeedbackFragment.feedbackViewModel;
    }

    public static AppCompatEditText getDescriptionField(UserFeedbackFragment fragment) {
        return fragment.etDescription;
    }

    /**
     * openOrderDetails2 is called from the order card click, and onRatingCompleted after the store
     * prompt's positive button.
     */
    public interface UserFeedbackHost extends FeedbackFragment.FeedbackHost {
        void openOrderDetails2(String orderId);

        void onRatingCompleted();
    }
}
