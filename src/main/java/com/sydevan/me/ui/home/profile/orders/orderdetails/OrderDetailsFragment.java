/*
 * Shows the details of one past order: its items in a list, the billing lines, order number, date
 * and item count, where it goes or where it is collected, its delivery-promise status and, for
 * loyalty members, earned or potential points. The order comes either as a parcelled object in the
 * arguments or as an id that is fetched through the order-history view model. Both paths end in
 * bindOrder followed by loadActualEarning. ButterKnife binds the views in onCreateView, and
 * onViewCreated then sets up the toolbar, the recycler and the view models, in that order. Back
 * and terms-and-conditions clicks go to the host activity, which must implement
 * OrderDetailsCallbacks.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import com.sydevan.me.App;
import com.sydevan.me.ui.adapter.OrderDetailAdapter;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.DialogHelper;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.LoyaltyUtils;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyRewardOfferRepositoryImpl;
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse;
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase;
import com.pelrolia.sdk.presentation.pelrolia_home.viewmodel.LoyaltyRewardsOfferViewModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.BaseFragment;
import t.tc.mtm.slky.cegcp.inappui.DateFormatter;
import t.tc.mtm.slky.cegcp.inappui.DeliveryPromiseUtils;
import androidx.lifecycle.Observer;
import t.tc.mtm.slky.cegcp.inappui.OrderHistoryViewModel;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Passes itself to every OrderDetailAdapter it creates, so the adapter reports item events back
 * through OrderItemListener.
 */
public class OrderDetailsFragment extends BaseFragment implements OrderDetailAdapter.OrderItemListener {

    /**
     * Obtained from a ViewModelProvider scoped to the activity, so the same instance is returned
     * to any caller that uses that activity and factory.
     */
    public OrderHistoryViewModel orderViewModel;
    
    /**
     * Built directly with new instead of through a provider, so each initViewModel call makes a
     * fresh instance that does not survive configuration changes.
     */
    public LoyaltyRewardsOfferViewModel loyaltyViewModel;
    /**
     * Set only by newInstanceWithOrderId; fetchOrder sends it to the view model when no parcelled
     * order was passed.
     */
    public String orderId;
    @BindView(com.pelrolia.sdk.R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(com.pelrolia.sdk.R.id.tv_toolbar_title)
    AppCompatTextView tvToolbarTitle;
    @BindView(com.solmeno.R.id.toolbar)
    Toolbar toolbar;
    public OrderDetailAdapter itemsAdapter;
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.cl_address_container)
    ConstraintLayout clAddressContainer;
    @BindView(R.id.cl_order_price_container)
    ConstraintLayout clOrderPriceContainer;
    @BindView(R.id.ll_order_price_cont)
    protected LinearLayout llOrderPriceContainer;
    @BindView(R.id.tv_order_id)
    AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_date)
    protected AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_total_items)
    protected AppCompatTextView tvTotalItems;
    @BindView(R.id.iv_tag_image)
    protected AppCompatImageView ivTagImage;
    @BindView(R.id.tv_tag_name)
    AppCompatTextView tvTagName;

    @BindView(R.id.tv_complete_address)
    protected AppCompatTextView tvCompleteAddress;
    @BindView(R.id.iv_more)
    protected AppCompatImageView ivMore;
    @BindView(R.id.ch_timer)
    Chronometer chronometer;
    @BindView(R.id.fl_timer)
    FrameLayout flTimer;
    @BindView(R.id.cl_delivery_promise)
    ConstraintLayout clDeliveryPromise;
    /**
     * These three are looked up by id inside clDeliveryPromise in initViewModel rather than bound
     * by ButterKnife, so they stay null if that container is absent.
     */
    public AppCompatTextView deliveryPromiseMessage;
    public AppCompatTextView deliveryPromiseTime;
    public TextView deliveryPromiseIcon;


    @BindView(R.id.cl_potential_earning)
    ConstraintLayout clPotentialEarning;
    @BindView(R.id.iv_earning_info)
    AppCompatImageView ivEarningInfo;

    @BindView(R.id.tv_msg)
    AppCompatTextView tvMsg;

    @BindView(R.id.tv_point)
    AppCompatTextView tvPoint;

    @BindView(R.id.tv_msg_2)
    AppCompatTextView tvMsg_2;

    @BindView(R.id.tv_msg_3)
    AppCompatTextView tvMsg_3;
    @BindView(R.id.iv_stopwatch)
    AppCompatImageView ivOrderPromiseStatus;

    public boolean isDataLoaded = false;
    /**
     * Comes either from the arguments or from onOrderLoaded; bindOrder and showEarning read this
     * field.
     */
    public OrderInfo orderInfo;
    /**
     * Set to the host activity in onAttach, so it is non-null whenever the fragment is attached.
     */
    public OrderDetailsCallbacks callbacks;

    @BindView(R.id.tv_delivery_promise_detail)
    AppCompatTextView tvDeliveryPromiseDetail;

    public String statusLabel = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OrderDetailsCallbacks; any other host gets an
        // IllegalStateException as soon as the fragment attaches.
        if (context instanceof OrderDetailsCallbacks) {
            callbacks = (OrderDetailsCallbacks) context;
        } else {
            throw new IllegalStateException(context.getResources()
                    .getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
    }

    public static OrderDetailsFragment newInstance(OrderInfo orderInfo) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        // onCreate checks the "data" key before "orderId", so a parcelled order wins if both keys
        // are ever present.
        args.putParcelable("data", orderInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static OrderDetailsFragment newInstanceWithOrderId(String oid) {
        OrderDetailsFragment fragment = new OrderDetailsFragment();
        Bundle args = new Bundle();
        // Only the id travels in the arguments; the order itself is loaded after the view exists.
        args.putString("orderId", oid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An adapter is created here, and setupRecyclerView replaces it with a fresh one for each
        // new RecyclerView.
        itemsAdapter = new OrderDetailAdapter(this);
        // If neither key is present, orderInfo and orderId both stay null, and initViewModel then
        // takes the fetch path with a null id.
        if (getArguments() != null) {
            if (getArguments().containsKey("data"))
                orderInfo = getArguments().getParcelable("data");
            else if (getArguments().containsKey("orderId")) {
                orderId = getArguments().getString("orderId");

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_details, container, false);
        // Binding must happen here, before onViewCreated touches any @BindView field.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses any billing breakup popup so it does not stay over the screen once the
        // fragment is paused.
        DialogHelper.dismissBreakupPopup();
    }

    @OnClick(com.pelrolia.sdk.R.id.iv_back)
    public void onViewClicked() {
        callbacks.onBackClicked();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters: setupRecyclerView installs the adapter that bindOrder fills, and
        // initViewModel may call bindOrder at once when orderInfo is already known.
        setupToolbar();
        setupRecyclerView();
        initViewModel();
    }


    private void initViewModel() {
        orderViewModel = new ViewModelProvider(getActivity(),
                AppComponent.getInstance().getViewModelFactory()).get(OrderHistoryViewModel.class);
        // Both analytics calls use the class's simple name as the screen name.
        orderViewModel.captureCurrentScreen(getActivity(), OrderDetailsFragment.class.getSimpleName());
        orderViewModel.fireScreenViewCustomEvent(OrderDetailsFragment.class.getSimpleName());
        // The loyalty view model is assembled by hand, from its repository up to the use case, on
        // top of the SDK's singleton API service.
        loyaltyViewModel = new LoyaltyRewardsOfferViewModel(new RewardsOfferUseCase(new LoyaltyRewardOfferRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService())));

        // This lookup must come before bindOrder, which passes these three views to
        // DeliveryPromiseUtils.
        if (clDeliveryPromise != null) {
            deliveryPromiseMessage = clDeliveryPromise.findViewById(R.id.tv_delivery_promise_message);
            deliveryPromiseTime = clDeliveryPromise.findViewById(R.id.tv_delivery_promise_time);
            deliveryPromiseIcon = clDeliveryPromise.findViewById(R.id.iv_icon);
        }

        // With a parcelled order the screen binds at once; otherwise fetchOrder runs, and the same
        // two steps happen later in onOrderLoaded.
        if (orderInfo != null) {
            bindOrder();
            loadActualEarning(orderInfo);
        } else {
            fetchOrder();
        }
    }


    private void fetchOrder() {
        // onOrderLoaded hides this dialog on every emission, including empty or already-handled
        // events.
        showProgressDialog();

        // Observing with the view's lifecycle owner stops delivery once the view is destroyed, so
        // no result is bound into views that are gone.
        orderViewModel.getOrderById(orderId).observe(getViewLifecycleOwner(), this::onOrderLoaded);
    }

    private void setupRecyclerView() {
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The fresh adapter is tied to this RecyclerView, and it is the one that bindOrder fills.
        itemsAdapter = new OrderDetailAdapter(this);
        rvOrderDetail.setAdapter(itemsAdapter);
    }

    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.order_detail));
    }



    private void loadActualEarning(OrderInfo orderInfo) {
        // Earnings are requested only when the loyalty feature is on and the user is a loyalty
        // member; otherwise clPotentialEarning keeps the visibility set in its layout.
        if (orderViewModel.isLoyaltyFeatureEnable() && loyaltyViewModel.isLoyaltyUser()&& orderInfo!=null) {
            loyaltyViewModel.getActualEarningBasedOnOrderId(orderInfo.getOrderId()).observe(getViewLifecycleOwner(), new Observer<com.sydevan.me.data.model.Event<? extends LoyaltyActualEarningResponse>>() {
                @Override
                public void onChanged(com.sydevan.me.data.model.Event<? extends LoyaltyActualEarningResponse> loyaltyActualEarningResponseEvent) {
                    // The panel is filled only from a non-null event that is not yet handled and
                    // whose peeked content is present; any other emission hides the earnings
                    // panel.
                    if (loyaltyActualEarningResponseEvent != null && !loyaltyActualEarningResponseEvent.isAlreadyHandled() && loyaltyActualEarningResponseEvent.peekContent() != null) {
                        showEarning(loyaltyActualEarningResponseEvent.getData(), orderInfo);
                    } else {
                        clPotentialEarning.setVisibility(View.GONE);
                    }
                }
            });
        }
    }


    /**
     * A static accessor that the anonymous terms listener in showEarning uses to reach the host
     * callbacks.
     */
    public static OrderDetailsCallbacks getCallbacks(OrderDetailsFragment orderDetailsFragment) {
        return orderDetailsFragment.callbacks;
    }

    /**
     * The host activity must implement this contract; onAttach enforces it.
     */
    public interface OrderDetailsCallbacks {
        void onBackClicked();

        void termsConditionClicked();
    }

    public String resolveLabel(HashMap<String, String> hashMap, String label) {
        // Returns the mapped display text for a backend key, and falls back to the key itself when
        // the map is null or has no entry. For example, with {"SUBTOTAL"→"Subtotal"}, the key
        // "SUBTOTAL" gives "Subtotal" and "DELIVERY_FEE" comes back unchanged.
        if (hashMap != null) {
            String value = hashMap.get(label);
            if (value != null)
                label = value;
        }
        return label;
    }

    /**
     * Convert the backend addresses type to localized addresses type
     *
     * @param addressType backend address type
     */
    public String localizeAddressTag(String addressType) {

        // Defaults to the localized "other" label, so an unmatched tag falls back to it. Each
        // branch compares case-insensitively against an escaped non-Latin spelling or the English
        // word, so "office" and "OFFICE" both give the office label.
        String strTag = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.other);

        if (addressType.equalsIgnoreCase("\u0627\u0644\u0645\u0646\u0632\u0644") || addressType.equalsIgnoreCase("home"))
            strTag = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.home);
        else if (addressType.equalsIgnoreCase("\u0627\u0644\u0645\u0643\u062a\u0628") || addressType.equalsIgnoreCase("Office"))
            strTag = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.office);
        else if (addressType.equalsIgnoreCase("\u0622\u062e\u0631") || addressType.equalsIgnoreCase("Other"))
            strTag = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.other);
        else if (addressType.equalsIgnoreCase("\u0627\u0644\u0641\u0646\u062f\u0642") || addressType.equalsIgnoreCase("Hotel"))
            strTag = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.hotel);
        return strTag;
    }

    public void bindOrder() {
        // The order's items go in with an empty list as the second argument.
        itemsAdapter.appendItems(orderInfo.getItems(), new ArrayList<>());
        renderBillingItems(orderInfo.getAmount(), orderInfo.getVat());

        // With a null status, tvOrderId keeps whatever text it already had.
        if (orderInfo.getStatus() != null) {
            if(orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING){
                tvOrderId.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.pending_confirmation));
            }else {
                // The country code is upper-cased and joined to the order ref with a dash. For
                // example, country "ae" and ref "123" give the order-number label followed by
                // "AE-123".
                tvOrderId.setText(String.format(Locale.ENGLISH, "%s %s-%s", getString(R.string.order_no_), orderInfo.getCountry().toUpperCase(), orderInfo.getuOrderRef()));
            }
        }
        // The date is shown as a two-digit day, a short month name and a four-digit year.
        tvOrderDate.setText(DateFormatter.formatDate(orderInfo.getCreatedAt(), "dd MMM yyyy"));
        // A count above 1 uses the plural label, while 0 and 1 use the singular: 3 items give "3"
        // plus the plural label, and 1 gives "1" plus the singular.
        tvTotalItems.setText(String.format(Locale.ENGLISH, "%d %s", orderInfo.getItems().size(), getString((orderInfo.getItems().size() > 1) ? R.string.items : R.string.item)));
        ivMore.setVisibility(View.GONE);
        // The delivery branch needs a non-blank order type equal to DELIVERY, ignoring case, and a
        // non-null address; every other order is described by its store.
        if (!CartSpanUtils.isNullOrBlank(orderInfo.getOrderType()) && orderInfo.getOrderType().equalsIgnoreCase("DELIVERY") && orderInfo.getAddress() != null) {
            String addressType = localizeAddressTag(orderInfo.getAddress().getTag());
            tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(R.string.deliver_to), addressType));

            // Unlike localizeAddressTag, these cases match only the exact upper-case tags; any
            // other value leaves ivTagImage's current image unchanged.
            switch (orderInfo.getAddress().getTag()) {
                case "HOME":
                    ivTagImage.setImageResource(R.drawable.ic_home);
                    break;
                case "OFFICE":
                    ivTagImage.setImageResource(R.drawable.ic_office);
                    break;
                case "HOTEL":
                    ivTagImage.setImageResource(R.drawable.ic_hotel);
                    break;
                case "OTHER":
                    ivTagImage.setImageResource(R.drawable.ic_location);
                    break;
            }

            // The three address lines are joined with single spaces, and only the third is
            // trimmed.
            tvCompleteAddress.setText(String.format("%s %s %s", orderInfo.getAddress().getAddressLine1(), orderInfo.getAddress().getAddressLine2(), orderInfo.getAddress().getAddressLine3().trim()));
        } else {
            // Without a store, the tag text, icon and address text are left untouched.
            if (orderInfo.getStore() != null) {
                // Drive-through is detected by an exact, case-sensitive match on the order type.
                if ("DRIVETHRU".equals(orderInfo.getOrderType())) {
                    tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString(R.string.drive_through_dash), orderInfo.getStore().getLocalizedName()));
                } else {
                    // Pickup orders with a CARHOP address get the carhop label, other pickups "pickup from", the rest "dine in"
                    tvTagName.setText(String.format(Locale.ENGLISH, "%s %s", getString("PICKUP".equals(orderInfo.getOrderType()) ? (orderInfo.getAddress()!=null && !CartSpanUtils.isNullOrBlank(orderInfo.getAddress().getAddressType()) && orderInfo.getAddress().getAddressType().equalsIgnoreCase("CARHOP")) ? com.pelrolia.sdk.R.string.carhop : R.string.pickup_from : R.string.dine_in_dash), orderInfo.getStore().getLocalizedName()));
                }

                // Every store-based order uses the generic location icon and shows the store's
                // address.
                ivTagImage.setImageResource(R.drawable.ic_location);
                tvCompleteAddress.setText(orderInfo.getStore().getAddress());
            }
        }
        // Delivery-promise rendering is handed off in full, with the order's promise fields, the
        // whole order and every promise view. Some of those views may be null when
        // clDeliveryPromise is missing.
        DeliveryPromiseUtils.bindOrderDeliveryPromise(orderInfo.getOrderType(), orderInfo.getStatus(), orderInfo.getPromiseTimeStatus(), orderInfo.getPromiseTime(), orderInfo.getOrderId(), orderInfo, clDeliveryPromise, flTimer, deliveryPromiseMessage, deliveryPromiseIcon, ivOrderPromiseStatus, tvDeliveryPromiseDetail, deliveryPromiseTime);

    }

    public final void onOrderLoaded(Event event) {
        // The progress dialog is hidden before the checks, so it goes away even when nothing is
        // bound.
        hideProgressDialog();
        if (event != null && event.peekContent() != null && !event.isAlreadyHandled()) {
            // The event payload is assumed to be an OrderInfo; once cast, it replaces the field so
            // that showEarning reads the same order.
            orderInfo = (OrderInfo) event.getData();
            bindOrder();
            loadActualEarning(orderInfo);
        }
    }


    public void renderBillingItems(List<com.sydevan.me.data.model.checkoutApi.Amount> data, com.sydevan.me.data.model.checkoutApi.Amount vat) {
        // The container is cleared first so that repeated calls do not stack duplicate rows.
        // Nothing is drawn when the country constants or their amount map are null.
        llOrderPriceContainer.removeAllViews();
        if (AppUtils.getCountryConstants() != null && AppUtils.getCountryConstants().getCartAmountHashmap() != null) {
            HashMap<String, String> hashMap = AppUtils.getCountryConstants().getCartAmountHashmap();

            // Each amount becomes one row, in the order the list holds them.
            for (com.sydevan.me.data.model.checkoutApi.Amount amountItem : data) {

                View line;
                TextView tvItemInfo;
                TextView tvItemPrice;

                /*
                 * In case of TOTAL ,
                 * We will be using diff. layout ,
                 * So , init them differently !
                 * */
                if (amountItem.getType().equalsIgnoreCase("TOTAL")) {

                    // The TOTAL row uses its own layout, which also holds the VAT note.
                    line = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing_total, llOrderPriceContainer, false);


                    AppCompatTextView tvVatInfo = line.findViewById(R.id.tv_vat_info);
                    // The VAT note appears only when the VAT amount is above zero.
                    // TextUtils.concat keeps any spans in the currency part.
                    if (vat.getAmount() > 0) {
                        tvVatInfo.setVisibility(View.VISIBLE);
                        tvVatInfo.setText(TextUtils.concat(resolveLabel(hashMap, vat.getType()), CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(vat.getAmount())));
                    } else {
                        tvVatInfo.setVisibility(View.GONE);
                    }

                } else {

                    /*
                     * In case of the items layout
                     * Then the layout name will be :
                     * layout_single_item_cart_billing
                     * */
                    line = LayoutInflater.from(getContext()).inflate(R.layout.layout_single_item_cart_billing, llOrderPriceContainer, false);

                }

                // Both row layouts must contain tv_item_info and tv_item_amount, because these
                // lookups run for either kind of row.
                tvItemInfo = line.findViewById(R.id.tv_item_info);
                tvItemPrice = line.findViewById(R.id.tv_item_amount);
                tvItemInfo.setText(resolveLabel(hashMap, amountItem.getType()));
                // The first format argument is an empty prefix; for subtracted amounts the next
                // statement replaces it with "- ".
                tvItemPrice.setText(String.format(Locale.ENGLISH,
                        tvItemPrice.getContext().getString(R.string.format_product_price),
                        "", CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(amountItem.getAmount())));


                // A subtract action rewrites the price with a minus prefix and the coupon colour.
                // For example, an amount of 5 with action "subtract" shows "- ", then the
                // currency, then the formatted 5.
                if (amountItem.getAction().equalsIgnoreCase("subtract")) {
                    tvItemPrice.setText(String.format(Locale.ENGLISH,
                            tvItemPrice.getContext().getString(R.string.format_product_price),
                            "- ", CurrencyFormatter.Companion.buildCurrencySpan(), CartSpanUtils.formatPriceFloat(amountItem.getAmount())));
                    tvItemPrice.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_coupon_apply));
                }


                // The info icon appears only for EXCLUSIVE_TAX rows that have a non-empty sub-tax
                // list; tapping it opens the tax breakdown anchored to the row's label.
                if (amountItem.getType().equalsIgnoreCase("EXCLUSIVE_TAX") && (amountItem.getSubTaxList() != null && amountItem.getSubTaxList().size() > 0)) {
                    AppCompatImageView ivInfoIcon = line.findViewById(R.id.ic_tax_info);
                    ivInfoIcon.setVisibility(View.VISIBLE);
                    ivInfoIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click listener captures this row's amountItem and label view, so
                            // each icon opens its own row's breakdown.
                            DialogHelper.showTaxesPopup(tvItemInfo, amountItem.getSubTaxList(), hashMap, resolveLabel(hashMap, amountItem.getType()), false);
                        }
                    });
                }
                llOrderPriceContainer.addView(line);
            }
        }
    }

    /**
     * Show Potential Earning Points and message for Order details
     *
     * @param actualEarning: include Actual and Potential Earning
     * @param orderInfo      : If play with earning status
     */
    public void showEarning(LoyaltyActualEarningResponse actualEarning, OrderInfo orderInfo) {
        // The panel shows when either earning is positive. The number displayed prefers the actual
        // earning and falls back to the potential one, and both are truncated by the int cast.
        if (actualEarning != null && actualEarning.getActualEarning() > 0.0f || actualEarning.getPotentialEarning() > 0.0f) {
            clPotentialEarning.setVisibility(View.VISIBLE);
            // Cancelled or failed orders get a single message in tvMsg_3 that carries the points,
            // and the point and message views are hidden.
            if (orderInfo != null && this.orderInfo.getStatus() == OrderInfo.OrderStatus.CANCELED || this.orderInfo.getStatus() == OrderInfo.OrderStatus.FAILURE) {
                tvMsg_3.setText(String.format(getString(com.pelrolia.sdk.R.string.potential_earning_cancel_order_msg), String.valueOf(actualEarning.getActualEarning() > 0.0f ? (int) actualEarning.getActualEarning() : (int) actualEarning.getPotentialEarning())));
                tvPoint.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                tvMsg_2.setVisibility(View.GONE);
            } else {
                tvPoint.setVisibility(View.VISIBLE);
                tvMsg_2.setVisibility(View.VISIBLE);
                tvMsg_3.setVisibility(View.VISIBLE);
                // For example, an actual earning of 25.9 shows "25" with the earned wording, while
                // actual 0 and potential 12.7 show "12" with the up-to wording.
                tvPoint.setText(String.valueOf(actualEarning.getActualEarning() > 0.0f ? (int) actualEarning.getActualEarning() : (int) actualEarning.getPotentialEarning()));
                // A two-colour linear gradient shader is set on the text paint, which gives the
                // points number its gradient colour.
                tvPoint.getPaint().setShader(LoyaltyUtils.INSTANCE.setLinearGradientColor(tvPoint, new int[]{Color.parseColor("#FDF29E"), Color.parseColor("#FFA41B")}));

                // Each of the three messages picks its string from the same test, actual earning
                // above zero, so the wording always matches the number shown.
                tvMsg.setText(getString(actualEarning.getActualEarning() > 0.0f ? com.pelrolia.sdk.R.string.you_have_earned : com.pelrolia.sdk.R.string.upto));
                tvMsg_2.setText(getString(actualEarning.getActualEarning() > 0.0f ? com.pelrolia.sdk.R.string.hrd_rewards_points : com.pelrolia.sdk.R.string.kfc_rewards_points_would));
                tvMsg_3.setText(getString(actualEarning.getActualEarning() > 0.0f ? com.pelrolia.sdk.R.string.in_this_order : com.pelrolia.sdk.R.string.within_48_hours));

            }
            // The info icon opens a popup with the loyalty description; its terms link is sent to
            // the host through getCallbacks.
            ivEarningInfo.setOnClickListener(view -> {
                DialogHelper.showLoyaltyInfoPopup(ivEarningInfo, loyaltyViewModel.getPotentialEarningPopUpDesc(), false, new LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener() {
                    @Override
                    public void termsConditionClicked() {
                        getCallbacks(OrderDetailsFragment.this).termsConditionClicked();
                    }
                });
            });
            // The analytics event sends the four texts joined by spaces, the status code and the
            // promotion data. In the cancelled or failed branch, tvMsg and tvMsg_2 are not set, so
            // their current text is what gets sent.
            if (this.orderInfo != null && this.orderInfo.getStatus() != null) {
                loyaltyViewModel.fireOrderDetailsEarningEvent(tvMsg.getText().toString() + " " + tvPoint.getText().toString() + " " + tvMsg_2.getText().toString() + " " + tvMsg_3.getText().toString(), this.orderInfo.getStatus().getSt(), this.orderInfo.getPromotionData() != null ? this.orderInfo.getPromotionData() : null);
            }
        } else {
            // With no positive earning, the whole earnings panel is hidden.
            clPotentialEarning.setVisibility(View.GONE);
        }
    }
}
