/*
 * Runs a feedback screen where the user rates with a star bar, may type a description and may pick
 * a reason from a spinner, while a card summarises the order being rated. onCreate reads the
 * "rating" and "order" arguments; when there are no arguments the screen is standalone, and
 * setupViewModels loads the order list and binds its first entry. onViewCreated then sets up the
 * toolbar, listeners, initial rating, reason spinner and view models in that order, after
 * ButterKnife has bound the views in onCreateView. The send button is enabled whenever the rating
 * is above zero or the description is not blank. After a 200 response, submitFeedback either shows
 * the store-rating sheet (standalone) or reports to the host activity, which must implement
 * FeedbackHost.
 */
package com.sydevan.me.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.sydevan.me.util.CustomSpinner;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppResources;
import app.shared.AppPreferences;
import app.shared.AppUtils;
import app.shared.BaseFragment;
import app.shared.StringUtils;
import app.shared.AppUtils2;
import app.shared.DialogHelper;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.FeedbackReasonAdapter;
import app.shared.FeedbackViewModel;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;
import app.shared.TimeFormatter;
import androidx.lifecycle.ViewModelProvider;

public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.tv_reason_label)
    public AppCompatTextView tvReasonLabel;
    @BindView(R.id.btn_send)
    public AppCompatButton btnSend;


    /**
     * Callbacks into the containing activity; onAttach refuses any context that does not implement
     * this interface.
     */
    public interface FeedbackHost {
        /**
         * isShowCheckOrder receives isDescriptionFilled() from submitFeedback, so it is true only
         * when non-blank text was sent.
         */
        void onFeedbackSubmitted(int rating, boolean isShowCheckOrder);

        /**
         * Called by the change link with the current orderId, right after onClose.
         */
        void onTrackOrder(String orderId);

        void onClose();
    }

    /**
     * The adapter is built over this same list, so a spinner position indexes it directly in the
     * selection listener.
     */
    public ArrayList<String> reasons;
    /**
     * Read from the "rating" argument and pushed to the rating bar in onViewCreated; stays 0 for a
     * standalone screen.
     */
    public float initialRating = 0.0f;

    /**
     * Taken from order.getId() in onCreate and then overwritten with getOrderId() each time
     * bindOrder runs; the change link does nothing while it is null.
     */
    public String orderId;

    @BindView(R.id.rl_reason)
    public RelativeLayout rlReason;
    @BindView(R.id.tv_order_no)
    public AppCompatTextView tvOrderNo;
    @BindView(R.id.iv_kiosk_order)
    public AppCompatImageView ivKioskOrder;

    @BindView(R.id.cl_reason_container)
    public LinearLayout clReasonContainer;

    /**
     * Trims before measuring, so whitespace-only input such as "   " counts as empty.
     */
    public boolean isDescriptionFilled() {
        return etDescription.getText().toString().trim().length() != 0;
    }

    /**
     * Ignores the call when the reference is empty or the order is null, keeping the previous
     * order; otherwise replaces the order that submitFeedback will send and rebinds the card.
     */
    public void onOrderSelected(OrderInfo order, String uniqueOrderReference) {

        if (TextUtils.isEmpty(uniqueOrderReference) || order == null) {
            return;
        }
        this.order = order;
        bindOrder(order);
    }

    /**
     * Shows the label and date pair when typeWrtTimeline is 2 or advanceTime is positive, and
     * hides both otherwise; e.g. advanceTime 0 with type 1 hides them.
     */
    public final void showFutureTime(String tag, long advanceTime, int typeWrtTimeline) {
        if (typeWrtTimeline == 2 || advanceTime > 0) {

            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);

            // The label is the order-type tag, then the date-and-time resource string, then a
            // colon and a space.
            tvFutureTime.setText(String.format("%s %s: ", tag, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            // Formats advanceTime using the time zone stored in preferences, e.g. "05 Mar | 07:30
            // PM".
            tvFutureDate.setText(AppUtils2.formatTimestamp(advanceTime, "dd MMM | hh:mm a", AppPreferences.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the order card; a null order or null status hides the whole card and leaves every
     * other view untouched.
     */
    public void bindOrder(OrderInfo order) {
        if (order == null || order.getStatus() == null) {
            rlOrderView.setVisibility(View.GONE);
            return;
        }
        rlOrderView.setVisibility(View.VISIBLE);
        tvOrderId.setVisibility(View.VISIBLE);
        orderId = order.getOrderId();
        // A pending order shows a pending-confirmation text, an order without a unique reference
        // hides the id line, and any other order shows its number.
        if (order.getStatus() == OrderInfo.OrderStatus.PENDING) {
            tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else if (TextUtils.isEmpty(order.getuOrderRef())) {
            tvOrderId.setVisibility(View.GONE);
        } else {
            // Produces "<order no label> <COUNTRY>-<reference>", e.g. country "ae" becomes "AE";
            // Locale.ENGLISH keeps the digits in ASCII whatever the device locale.
            tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));
        }
        tvOrderDate.setText(TimeFormatter.formatDate(order.getCreatedAt(), "dd MMM yyyy"));

        // Only counts above one use the plural word: 1 gives "1 item", 3 gives "3 items", and 0
        // gives "0 item".
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", order.getItems().size(), order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

        tvOrderItemDesc.setText(OrderSelectionItemViewHolder.buildItemSummary(order.getItems()));


        // Takes the price from the last entry of the amount list, so that list must hold at least
        // one element; the resource format combines the formatted price with the configured
        // currency code.
        tvOrderPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), StringUtils.formatFloatPrice(order.getAmount().get(order.getAmount().size() - 1).getAmount()), AppContainer.getInstance().getConfig().getCurrencyCode()));

        tvOrderStatus.setText(order.getStatus().getSt());

        // Delivered orders get their own status colour; every other status uses the primary
        // colour.
        if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
            tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorDeliverStatusText));
        } else {
            tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.colorPrimary));
        }
        // The selection radio belongs to the shared order-row layout and is hidden because this
        // card is display-only.
        rbSelection.setVisibility(View.GONE);
        // Order types outside these four cases leave the future-time views in whatever state they
        // already had.
        switch (order.getOrderType()) {
            case "DINEIN":
                showFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;
            case "DELIVERY":
                showFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), order.getAdvanceTime(), order.getTypeWrtTimeline());


                break;
            case "PICKUP":
                // Pickups whose address type is "CARHOP" (compared ignoring case) get the carhop
                // label; every other pickup, including one without an address, gets the
                // self-pickup label.
                if (order.getAddress() != null && !TextUtils.isEmpty(order.getAddress().getAddressType()) && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                    showFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), order.getAdvanceTime(), order.getTypeWrtTimeline());
                } else {
                    showFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), order.getAdvanceTime(), order.getTypeWrtTimeline());
                }

                break;

            case "DRIVETHRU":
                showFutureTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), order.getAdvanceTime(), order.getTypeWrtTimeline());
                break;
        }




    }

    /**
     * Maps a whole-star rating from 0 to 5 to a message and emoji; callers cast the float rating,
     * so 3.5 arrives as 3, and values outside 0 to 5 change nothing.
     */
    public void bindRating(int rating) {
        switch (rating) {
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));
                ivEmoji.setImageResource(R.drawable.ic_zero_star_smiley);
                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.not_so_good));
                ivEmoji.setImageResource(R.drawable.ic_1_star_smiley);
                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.can_be_better));
                ivEmoji.setImageResource(R.drawable.ic_2_star_smiley);
                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.satisfactory));
                ivEmoji.setImageResource(R.drawable.ic_3_star_smiley);
                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.delightful));
                ivEmoji.setImageResource(R.drawable.ic_4_star_smiley);
                break;
            case 5:
                tvRatingMsg.setText(getString(R.string.mouth_watering));
                ivEmoji.setImageResource(R.drawable.ic_5_star_smiley);
                break;
        }
    }


    /**
     * Starts from an empty list each time; if the stored constants or their reason list are
     * missing or empty it returns before setting an adapter or listener, leaving the spinner
     * empty.
     */
    public void setupReasonSpinner() {
        reasons = new ArrayList<>();

        if (AppPreferences.getInstance().getConstants() == null || AppPreferences.getInstance().getConstants().getFeedbackReasons() == null || AppPreferences.getInstance().getConstants().getFeedbackReasons().getReasons() == null) {
            return;
        }

        // Read again after the null checks above; the empty check below still covers a list with
        // no entries.
        ArrayList<String> reasonsList = AppPreferences.getInstance().getConstants().getFeedbackReasons().getReasons();
        if (reasonsList == null || reasonsList.size() <= 0) {
            return;
        }
        reasons.addAll(reasonsList);

        FeedbackReasonAdapter adapter = new FeedbackReasonAdapter(getActivity(), R.layout.spinner_custom_feedback_reason, R.id.tv_reason, reasons);
        dropdownReason.setAdapter(adapter);

        dropdownReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Writes the chosen reason into tvSelectReason, which submitFeedback later reads as
            // the reason to send.
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                String selectedName = reasons.get(position);
                tvSelectReason.setText(selectedName);
                updateSendButton();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Both the rating bar and the description can enable sending, so each change re-evaluates the
     * button.
     */
    public void setupListeners() {
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            // Truncates the float rating to whole stars before choosing the message and emoji.
            bindRating((int) rating);
            updateSendButton();
        });

        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSendButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.feedback));
    }

    /**
     * Both view models are scoped to this fragment through the app's factory, and a screen-view
     * event is logged under the class's simple name.
     */
    public void setupViewModels() {
        feedbackViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(FeedbackViewModel.class);


        orderViewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(OrderHistoryViewModel.class);
        orderViewModel.fireScreenViewCustomEvent(FeedbackFragment.class.getSimpleName());

        // Standalone screens have no order argument, so the order list is loaded and the first
        // entry becomes the order under feedback; observers use the view lifecycle owner and stop
        // when the view is destroyed.
        if (standalone) {
            tvChange.setVisibility(View.VISIBLE);
            updateSendButton();
            orderViewModel.getOrderListLiveData().observe(getViewLifecycleOwner(), orderListModel -> {
                hideProgressDialog();
                // e.g. a list of three orders binds the one at index 0; an empty or null list
                // rebinds the held order, which hides the card when it is null.
                if (orderListModel != null && orderListModel.getOrderList() != null && orderListModel.getOrderList().size() > 0) {
                    order = orderListModel.getOrderList().get(0);
                    bindOrder(order);
                } else {
                    bindOrder(order);
                }

            });

            orderViewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), failureResponseEvent -> {
                // Each failure event is acted on only once; afterwards the held order is bound
                // again so the card reflects whatever order exists.
                if (failureResponseEvent != null && !failureResponseEvent.isAlreadyHandled()) {
                    hideProgressDialog();
                    handleFailure(failureResponseEvent.getData());
                    bindOrder(order);
                }
            });

            // The progress dialog shown here is hidden by either observer above.
            showProgressDialog();

            orderViewModel.loadOrders();

        } else {
            // With arguments the order was supplied in the bundle, so it is bound directly without
            // loading.
            tvChange.setVisibility(View.VISIBLE);
            updateSendButton();
            bindOrder(order);
        }


    }

    /**
     * The framework re-creates fragments through a public no-argument constructor; state must
     * travel in the arguments bundle.
     */
    public FeedbackFragment() {

    }

    /**
     * Set in onAttach; every click and submit path calls into it.
     */
    public FeedbackHost host;

    @BindView(R.id.rating_bar)
    public RatingBar ratingBar;

    @BindView(R.id.cl_emoji_container)
    public LinearLayout clEmojiContainer;

    @BindView(R.id.iv_drop_down_state)
    public AppCompatImageView ivDropDownState;


    @BindView(R.id.rl_order_view)
    public RelativeLayout rlOrderView;

    @BindView(R.id.tv_select_reason)
    public AppCompatTextView tvSelectReason;

    @BindView(R.id.et_description)
    public AppCompatEditText etDescription;


    @BindView(R.id.iv_emoji)
    public AppCompatImageView ivEmoji;

    @BindView(R.id.tv_rating_msg)
    public AppCompatTextView tvRatingMsg;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.cl_more)
    public ConstraintLayout clMore;

    @BindView(R.id.cl_order_container)
    public ConstraintLayout clOrderContainer;

    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;

    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;

    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;

    @BindView(R.id.tv_order_item_count)
    public AppCompatTextView tvOrderItemCount;

    @BindView(R.id.tv_order_item_desc)
    public AppCompatTextView tvOrderItemDesc;

    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;

    @BindView(R.id.rb_selection)
    public RadioButton rbSelection;


    @BindView(R.id.tv_track_order)
    public AppCompatTextView tvTrackOrder;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;

    @BindView(R.id.v_order_bottom_line)
    public View vOrderBottomLine;

    @BindView(R.id.tv_reason_header)
    public AppCompatTextView tvReasonHeader;

    @BindView(R.id.dropdown_reason)
    public CustomSpinner dropdownReason;

    @BindView(R.id.v_spinner)
    public View vSpinner;

    @BindView(R.id.tv_more)
    public AppCompatTextView tvMore;

    @BindView(R.id.tv_change)
    public AppCompatTextView tvChange;

    @BindView(R.id.tv_future_time)
    public AppCompatTextView tvFutureTime;

    @BindView(R.id.tv_future_date)
    public AppCompatTextView tvFutureDate;



    /**
     * The order sent with the feedback: from the arguments, the first loaded order, or
     * onOrderSelected.
     */
    public OrderInfo order;
    /**
     * True only when the fragment was created without arguments; it decides both the loading path
     * and what happens after a successful submit.
     */
    public boolean standalone;

    public FeedbackViewModel feedbackViewModel;
    public OrderHistoryViewModel orderViewModel;

    /**
     * Creates a fragment with no arguments, which onCreate treats as standalone.
     */
    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    /**
     * The keys "rating" and "order" must match those read in onCreate; the order travels as a
     * Parcelable.
     */
    public static FeedbackFragment newInstanceWithRating(float initialRating, OrderInfo orderInfo) {
        FeedbackFragment frag = new FeedbackFragment();
        Bundle bundle = new Bundle();
        bundle.putFloat("rating", initialRating);
        bundle.putParcelable("order", orderInfo);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Fails with IllegalStateException at attach time when the context is not a FeedbackHost,
     * rather than failing later on the first callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FeedbackHost) {
            host = (FeedbackHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            initialRating = getArguments().getFloat("rating");
            order = getArguments().getParcelable("order");
            if (order != null && order.getId() != null) {
                orderId = order.getId();
            }
        } else {
            standalone = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view
        // itself.
        final View content = inflater.inflate(R.layout.fragment_userfeedback, container, false);

        // ButterKnife binds the views of this fragment
        ButterKnife.bind(this, content);

        // Consume all touches so they don't reach the views underneath
        content.setOnTouchListener((view, motionEvent) -> true);

        return content;
    }

    /**
     * ButterKnife routes clicks on these four views here after the bind in onCreateView.
     */
    @OnClick({R.id.btn_send, R.id.iv_back, R.id.tv_change, R.id.rl_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                submitFeedback();

                break;

            case R.id.iv_back:
                host.onClose();
                break;

            case R.id.tv_change:
                // Closes this screen first, then asks the host to open tracking for the held order
                // id.
                if (orderId != null) {
                    host.onClose();
                    host.onTrackOrder(orderId);
                }
                break;

            case R.id.rl_reason:
                // Opening the spinner from the surrounding row lets a tap anywhere on the reason
                // row show the list.
                dropdownReason.performClick();
                break;

        }
    }


    /**
     * Listeners are attached before the initial rating is applied so the emoji, message and button
     * can follow it; view models come last because their observers need the view lifecycle owner
     * and bound views.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        setupToolbar();
        setupListeners();

        ratingBar.setRating(initialRating);

        setupReasonSpinner();

        setupViewModels();
    }

    /**
     * Sends the whole-star rating, trimmed description, trimmed reason text and held order; each
     * call registers a new observer with the fragment as owner.
     */
    public void submitFeedback() {
        showProgressDialog();
        feedbackViewModel.submitRating((int) ratingBar.getRating(), etDescription.getText().toString().trim(), tvSelectReason.getText().toString().trim(), order).observe(this, eventModel -> {


            // An already-handled event is ignored; any new event hides the progress dialog,
            // whatever the outcome.
            if (eventModel != null && !eventModel.isAlreadyHandled()) {
                hideProgressDialog();
                Result result = eventModel.getData();
                // Success needs both isSuccessful and status 200; any other result shows the
                // failure message when one exists and otherwise does nothing further.
                if (result.isSuccessful() && result.getStatusCode() == 200) {
                    if (standalone) {
                        showRatingPrompt((int) ratingBar.getRating());
                    } else {
                        host.onFeedbackSubmitted((int) ratingBar.getRating(), isDescriptionFilled());
                    }

                } else if (result.getFailureResponse() != null) {
                    showLongToast(result.getFailureResponse().getMessage());
                }
            }
        });
    }

    /**
     * A rating of 0 closes at once; 1 to 3 show the sheet with false, where both buttons close and
     * log "cancel"; 4 or 5 show it with true, where the positive button opens the store listing
     * and logs "PlayStore".
     */
    public void showRatingPrompt(int rating) {
        if (rating > 0) {
            if (rating <= 3) {
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        host.onClose();
                        feedbackViewModel.sendEvent("cancel", rating);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        host.onClose();
                        feedbackViewModel.sendEvent("cancel", rating);
                    }
                }, false);

            } else {
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        host.onClose();

                        // Opens the store page for the package id given as the second argument.
                        AppUtils.openPlayStore(getActivity(), "com.hardees.uae");

                        feedbackViewModel.sendEvent("PlayStore", rating);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        host.onClose();
                        feedbackViewModel.sendEvent("cancel", rating);
                    }
                }, true);

            }
        } else {
            host.onClose();
        }
    }

    /**
     * Enabled when either condition holds; e.g. rating 0 with a description of "  " leaves the
     * button disabled, while rating 1 with no text enables it.
     */
    public void updateSendButton() {
        if (isDescriptionFilled() || ratingBar.getRating() > 0) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }
}
