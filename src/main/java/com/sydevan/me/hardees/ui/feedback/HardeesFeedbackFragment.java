/*
 * Binds one order and a rating of 0 to 5 stars into the feedback screen inherited from
 * FeedbackFragment, and handles what follows a rating change or a submit. bindOrder fills the
 * order card, then fills the item summary and list once product names arrive through a
 * MediatorLiveData observed with this fragment as lifecycle owner. Rating-bar changes flow through
 * bindRating, which swaps the message and the Lottie emoji, and then handleLowRating, which either
 * opens the written-feedback panel or offers the Play Store sheet. submitFeedback posts the rating
 * and, on a 200 response, hands off to showRatingPrompt. onAttach must have set listener before
 * any click handler uses it.
 */
package com.sydevan.me.hardees.ui.feedback;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.AppResources;
import app.shared.AppUtils;
import app.shared.AppUtils2;
import app.shared.OrderStatusViewModel;
import app.shared.StringUtils;
import app.shared.DialogHelper;
import app.core.common.shared.support.util.ItemListAdapter;
import app.shared.TimeFormatter;
import androidx.lifecycle.MediatorLiveData;

/**
 * Feedback fragment showing the rated order, an animated rating emoji and a store-review prompt.
 */
public class HardeesFeedbackFragment extends FeedbackFragment {

    /**
     * Looping emoji animation; onViewCreated and each bindRating case set the asset, turn looping
     * on and start playback.
     */
    @BindView(R.id.lottie_iv_emoji)
    public LottieAnimationView lottieIvEmoji;
    /**
     * Written-feedback panel; handleLowRating shows it only for low bar values, and the low-rating
     * prompt buttons hide it again.
     */
    @BindView(R.id.ll_feedback_view)
    public LinearLayout feedbackView;
    @BindView(R.id.sv_nested)
    public NestedScrollView nestedScrollview;
    @BindView(R.id.ll_des_expand)
    public LinearLayout ll_des_expand;
    /**
     * Filled by populateOrderItems with one tab-separated line per product, then drawn in the
     * transparent colour.
     */
    @BindView(R.id.tv_tv_order_item_desc_expand)
    public AppCompatTextView tvTvOrderItemDescExpand;
    @BindView(R.id.tv_view_details)
    public AppCompatTextView tvViewDetails;
    /**
     * Made visible as soon as submitFeedback starts, before the request returns.
     */
    @BindView(R.id.rl_thankyou_feedback)
    public RelativeLayout rlThankYouFeedback;
    @BindView(R.id.tv_thankyou_feedback)
    public AppCompatTextView tvThankyouforfeedback;
    @BindView(R.id.tv_getbacktoyou)
    public AppCompatTextView tvGetbacktoyou;
    @BindView(R.id.listViewItem)
    public ListView listViewItem;

    /**
     * Assigned in onAttach; the view-details and close callbacks depend on it having been set.
     */
    public DetailsFeedbackHost listener;

    /**
     * Shows the scheduled-time row only when typeWrtTimeline is 2. The label reads "<prefix> <date
     * and time>: ", where prefix is the localized order-type name, and the value uses the pattern
     * dd MMM | hh:mm a in the time zone stored in AppPreferences; any other type hides both views.
     */
    private void showDeliveryTime(String prefix, long advanceTime, int typeWrtTimeline) {
        // scheduled orders show their planned date and time
        if (typeWrtTimeline == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", prefix, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.date_and_time)));
            tvFutureDate.setText(AppUtils2.formatTimestamp(advanceTime, "dd MMM | hh:mm a", AppPreferences.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindOrder(OrderInfo order) {

        // A null order, or one without a status, hides the whole order card, but the expand,
        // collapse and view-details listeners below are still attached.
        if (order != null && order.getStatus() != null) {

            rlOrderView.setVisibility(View.VISIBLE);

            orderId = order.getOrderId();

            // give order no as alphanumeric <uCountry>-<uOrderId>
            if (order.getStatus() == OrderInfo.OrderStatus.PENDING && !StringUtils.isBlank(order.getuOrderRef())) {
                // Label, space, upper-cased country, dash, then the reference id from
                // OrderInfo.getSdmOrderReferenceId.
                tvOrderId.setText(String.format(Locale.ENGLISH,"%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));

            } else if (order.getStatus() == OrderInfo.OrderStatus.PENDING && StringUtils.isBlank(order.getuOrderRef())) {
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else {

                // A non-pending order without a reference hides the id view instead of showing an
                // empty number.
                if (TextUtils.isEmpty(order.getuOrderRef())) {
                    tvOrderId.setVisibility(View.GONE);
                } else {
                    tvOrderId.setText(String.format(Locale.ENGLISH,"%s %s-%s", tvOrderDate.getContext().getString(R.string.order_no_), order.getCountry().toUpperCase(), OrderInfo.getSdmOrderReferenceId(order)));
                }
            }

            tvOrderDate.setText(TimeFormatter.formatDate(order.getUpdatedAt(), "dd MMM yyyy"));
            // Size 0 or 1 gives the singular label and 2 or more the plural, so 3 items render as
            // "3 " plus the plural string.
            tvOrderItemCount.setText(String.format(Locale.ENGLISH,"%d %s", order.getItems().size(), order.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

            // Product names load asynchronously. The summary line and expanded list are filled
            // only when a non-null list is emitted, for as long as this fragment's lifecycle is
            // active.
            MediatorLiveData<List<ProductDbDto>> ldOrderItems = new MediatorLiveData<>();

            new OrderStatusViewModel(orderViewModel.dataManager).loadProductNames(order, ldOrderItems);

            ldOrderItems.observe(this, productDbDtos -> {
                if (productDbDtos != null) {
                    tvOrderItemDesc.setText(OrderSelectionItemViewHolder.buildItemSummary(productDbDtos));
                    populateOrderItems(productDbDtos, ll_des_expand);
                }
            });

            // Shows the amount of the last entry in the order's amount list with the configured
            // currency, so that list must not be empty.
            tvOrderPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), AppContainer.getInstance().getConfig().getCurrency(), StringUtils.formatFloatPrice((order.getAmount().get(order.getAmount().size() - 1).getAmount()))));

            tvOrderStatus.setText(formatOrderStatus(order.getStatus().getSt()));

            // Delivered and in-progress statuses get the delivered text colour; every other
            // status, such as pending or canceled, gets orange. The reorder flag only picks an
            // earlier branch with the same styling.
            if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED && AppPreferences.getInstance().getEnableReorder() == 1) {
                applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);

            } else if (order.getStatus() == OrderInfo.OrderStatus.DELIVERED || order.getStatus() == OrderInfo.OrderStatus.BEING_PREPARED || order.getStatus() == OrderInfo.OrderStatus.CONFIRMED || order.getStatus() == OrderInfo.OrderStatus.ON_THE_WAY) {
                applyStatusStyle(R.color.colorDeliverStatusText, View.VISIBLE, View.GONE);
            } else {
                applyStatusStyle(R.color.colorOrderHistoryOrange, View.VISIBLE, View.GONE);
            }

            rbSelection.setVisibility(View.GONE);

            // Order types match exactly and case-sensitively. A PICKUP order whose address type is
            // CARHOP, in any case, gets the carhop label; unknown types leave the scheduled-time
            // views as they were.
            switch (order.getOrderType()) {
                case "DELIVERY":
                    showDeliveryTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery), order.getAdvanceTime(), order.getTypeWrtTimeline());
                    break;
                case "PICKUP":
                    if (order.getAddress() != null && !TextUtils.isEmpty(order.getAddress().getAddressType()) && order.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) {
                        showDeliveryTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop), order.getAdvanceTime(), order.getTypeWrtTimeline());

                    } else {
                        showDeliveryTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.self_pickup), order.getAdvanceTime(), order.getTypeWrtTimeline());

                    }
                    break;
                case "DRIVETHRU":
                    showDeliveryTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.drive_through), order.getAdvanceTime(), order.getTypeWrtTimeline());
                    break;
                case "DINEIN":
                    showDeliveryTime(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in), order.getAdvanceTime(), order.getTypeWrtTimeline());

                    break;
                default:

                    break;
            }
        } else
            rlOrderView.setVisibility(View.GONE);

        // Resets to the collapsed state on every bind: tapping the summary expands it, and tapping
        // the expanded block collapses it.
        ll_des_expand.setVisibility(View.GONE);
        tvOrderItemDesc.setVisibility(View.VISIBLE);

        tvOrderItemDesc.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.VISIBLE);
            tvOrderItemDesc.setVisibility(View.GONE);
        });

        ll_des_expand.setOnClickListener(v -> {
            ll_des_expand.setVisibility(View.GONE);
            tvOrderItemDesc.setVisibility(View.VISIBLE);
        });

        // Passes the order captured by this bind, which may be null, to the host.
        tvViewDetails.setOnClickListener(view -> {
            listener.onViewDetailsRequested(order);
        });
    }


    /**
     * Builds two renderings of the same products: tab-separated lines appended to the expand text
     * view and one ItemListAdapter row per product for listViewItem. The text is cleared first so
     * repeated emissions don't pile up. For quantity 2 and name Burger, the text gains
     * "\t2\t\t\t\t\tBurger\n" and the adapter gets the item ("2\t\t", "Burger").
     */
    public final void populateOrderItems(List<ProductDbDto> productList, LinearLayout ll_des_expand) {
        ArrayList<ItemListAdapter.Item> orderItems =new ArrayList<>();

        tvTvOrderItemDescExpand.setText("");
        for (ProductDbDto product :
                productList) {
            tvTvOrderItemDescExpand.append("\t" + product.getQty() + "\t\t\t\t\t" + product.getName());
            tvTvOrderItemDescExpand.append("\n");
            ItemListAdapter.Item item=new ItemListAdapter.Item(String.valueOf(product.getQty())+"\t\t",product.getName());
            orderItems.add(item);
        }

        // The text stays in the view but is drawn in the transparent colour resource.
        tvTvOrderItemDescExpand.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.transparent));

        ItemListAdapter itemsAdapter = new ItemListAdapter(getContext(),orderItems);
        listViewItem.setAdapter(itemsAdapter);

    }

    /**
     * The hosting context must implement this; onAttach rejects any other.
     */
    public interface DetailsFeedbackHost extends FeedbackFragment.FeedbackHost {
        void onViewDetailsRequested(OrderInfo orderInfo);
    }

    /**
     * Resolves textColor as a colour resource id through AppResources before applying it together
     * with the visibility.
     */
    public final void applyStatusStyle(int textColor, int showVisibility, int hideVisibility) {
        tvOrderStatus.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(textColor));
        tvOrderStatus.setVisibility(showVisibility);
    }

    /**
     * Only the canceled status string, matched without regard to case, becomes "CANCELLED";
     * anything else passes through unchanged. status must be non-null.
     */
    public final String formatOrderStatus(String status) {
        if (status.equalsIgnoreCase(OrderInfo.OrderStatus.CANCELED.getSt())) {
            return "CANCELLED";
        } else return status;
    }

    /**
     * 0 and 3 share the average animation, but 0 shows the rate-us text. Values outside 0 to 5
     * leave the message and emoji unchanged.
     */
    @Override
    public void bindRating(int initialRating) {
        switch (initialRating) {
            case 0:
                tvRatingMsg.setText(getString(R.string.rate_us));

                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();

                break;
            case 1:
                tvRatingMsg.setText(getString(R.string.feedback_poor));
                lottieIvEmoji.setAnimation("feedback_poor.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 2:
                tvRatingMsg.setText(getString(R.string.feedback_below_average));
                lottieIvEmoji.setAnimation("feedback_below_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 3:
                tvRatingMsg.setText(getString(R.string.feedback_average));
                lottieIvEmoji.setAnimation("feedback_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 4:
                tvRatingMsg.setText(getString(R.string.feedback_above_average));
                lottieIvEmoji.setAnimation("feedback_above_average.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();
                break;
            case 5:
                tvRatingMsg.setText(getString(R.string.feedback_excellent));
                lottieIvEmoji.setAnimation("feedback_excellent.json");
                lottieIvEmoji.loop(true);
                lottieIvEmoji.playAnimation();

                break;
        }
    }

    @Override
    public void setupListeners() {

        // The float rating is truncated, so 3.5 binds as 3.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
            int ratingvalue = (int) rating;
            bindRating(ratingvalue);
            handleLowRating(ratingvalue);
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
            public void afterTextChanged(Editable editable) {
                // Every edit resets the description background to rating_desc_bg_black.
                etDescription.setBackgroundResource(R.drawable.rating_desc_bg_black);
            }
        });
    }

    /**
     * Chooses the branch by the bar's current float value, not by the argument; the argument is
     * only sent with the analytics events. A bar value of 3.5 opens the panel, while 0, 4 or 5
     * hides it and shows the Play Store sheet.
     */
    public final void handleLowRating(int rating) {
        if (ratingBar.getRating() > 0 && ratingBar.getRating() < 4) {
            feedbackView.setVisibility(View.VISIBLE);
            // Posted so the scroll runs after the panel made visible has been laid out and
            // getBottom gives its new position.
            nestedScrollview.post(() -> {
                int scrollDownPosition = feedbackView.getBottom();
                nestedScrollview.smoothScrollTo(0, scrollDownPosition);
            });

            // Each low-rating change registers one more watcher that also calls updateSendButton.
            etDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateSendButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        } else {
            feedbackView.setVisibility(View.GONE);
            // Both buttons close through the host and record an event, "PlayStore" or "cancel",
            // with the rating.
            DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
                @Override
                public void onPositiveBtnClick() {
                    listener.onClose();
                    AppUtils.openPlayStore(getActivity(), "com.example.app");
                    feedbackViewModel.sendEvent("PlayStore", rating);
                }

                @Override
                public void onNegativeBtnClick() {
                    listener.onClose();
                    feedbackViewModel.sendEvent("cancel", rating);
                }
            }, true);
        }

    }

    /**
     * Runs after a successful submit. For 1 to 3, the sheet gets false as its last argument and
     * either button only hides the feedback panel and logs "cancel". For 4 or more, it behaves
     * like handleLowRating's sheet. For 0 or less, the host is closed at once.
     */
    @Override
    public void showRatingPrompt(int rating) {
        if (rating > 0) {
            if (rating <= 3) {
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        feedbackView.setVisibility(View.GONE);
                        feedbackViewModel.sendEvent("cancel", rating);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        feedbackView.setVisibility(View.GONE);
                        feedbackViewModel.sendEvent("cancel", rating);
                    }
                }, false);
            } else {
                DialogHelper.showRateOnPlayStoreSheet(getActivity(), new DialogHelper.DialogActionCallback() {
                    @Override
                    public void onPositiveBtnClick() {
                        listener.onClose();
                        AppUtils.openPlayStore(getActivity(), "com.example.app");
                        feedbackViewModel.sendEvent("PlayStore", rating);
                    }

                    @Override
                    public void onNegativeBtnClick() {
                        listener.onClose();
                        feedbackViewModel.sendEvent("cancel", rating);
                    }
                }, true);
            }
        } else {
            listener.onClose();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws unless the host implements DetailsFeedbackHost, so listener is set once attach
        // succeeds.
        if (context instanceof DetailsFeedbackHost) {
            listener = (DetailsFeedbackHost) context;
        } else {
            throw new IllegalStateException("Host must implement ILocationFragment");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupToolbar();

        lottieIvEmoji.setAnimation("feedback_average.json");
        lottieIvEmoji.loop(true);
        lottieIvEmoji.playAnimation();

        // Listeners are installed before setRating, so a rating different from the bar's current
        // one fires the change listener, which binds the emoji and runs handleLowRating.
        setupListeners();
        ratingBar.setRating(initialRating);

        setupReasonSpinner();
        setupViewModels();
    }

    /**
     * Shows the thank-you layout and a progress dialog before the request. The returned LiveData
     * is observed once per submit, and events already handled are skipped.
     */
    @Override
    public void submitFeedback() {

        rlThankYouFeedback.setVisibility(View.VISIBLE);
        showProgressDialog();

        feedbackViewModel.submitRating((int) ratingBar.getRating(), etDescription.getText().toString().trim(), tvSelectReason.getText().toString().trim(), order).observe(this, stringEvent -> {
            if (stringEvent != null && !stringEvent.isAlreadyHandled()) {
                hideProgressDialog();
                Result<String> result = stringEvent.getData();
                // Success needs both isSuccessful and status code 200. The thank-you text is
                // personalised only when a non-blank email is stored.
                if (result.isSuccessful() && result.getStatusCode() == 200) {
                    showRatingPrompt((int) ratingBar.getRating());
                    if (!StringUtils.isBlank(AppPreferences.getInstance().getEmail())) {
                        tvThankyouforfeedback.setText(getString(R.string.thanks_feedback));
                        tvGetbacktoyou.setText(String.format(getString(R.string.contact_shorty), AppPreferences.getInstance().getEmail()));
                    }

                } else if (result.getFailureResponse() != null) {
                    showLongToast(result.getFailureResponse().getMessage());
                }
            }
        });
    }

    @Override
    public void updateSendButton() {
        // Send is enabled exactly while isDescriptionFilled returns true.
        if (isDescriptionFilled()) {
            btnSend.setEnabled(true);
        } else {
            btnSend.setEnabled(false);
        }
    }
}
