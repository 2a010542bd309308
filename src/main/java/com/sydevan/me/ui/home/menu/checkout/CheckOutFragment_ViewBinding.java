/*
 * Connects a checkout screen's fragment to its inflated layout. The constructor looks up every
 * view by id under the given root, casts it to the type the fragment field expects, and stores it
 * on the fragment. A fixed set of clickable views also gets a debouncing click listener that
 * forwards to the fragment's single onViewClicked method. Each such view is kept in a field of
 * this class so that unbind can detach its listener. Construction must come before any use of the
 * fragment's view fields, and unbind must run at most once, after which every bound field on the
 * fragment is null again.
 */
package com.sydevan.me.ui.home.menu.checkout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.chip.ChipGroup;
import com.hardees.uae.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

/**
 * Holds the fragment being bound plus one untyped View per clickable view; the fragment's own
 * typed fields are written directly by the constructor rather than stored here.
 */
public class CheckOutFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses a null value here as its marker
     * that bindings were already cleared.
     */
    public CheckOutFragment target;

    /**
     * This and the other view fields below keep the same View object that received a click
     * listener, so unbind can remove that listener. One of them, for cl_pay_using, has no matching
     * fragment field at all.
     */
    public View viewClMakePayment;

    public View viewClMakePaymentFast;

    public View viewTvClSelectedPaymentOption;

    public View viewTvSaveCard;

    public View viewIvLogo;

    public View viewTvSamsung;

    public View viewIvBack;

    public View viewTvChange;

    public View viewTvEdit;

    public View viewTvAmountPaid;

    public View viewTvTotalAmount;

    public View viewTvMakePayment;

    public View viewTvPayUsing;

    public View viewIvArrow;

    public View viewTvNow;

    public View viewTvFuture;

    public View viewTvSelectTimeLabel;

    public View viewTvNowDeactiveLabel;

    public View viewTvEditTableNumber;

    public View viewTvProceedForTableNumber;

    public View viewClPayUsing;

    /**
     * source is the root of the inflated layout and every lookup is required. The first id that is
     * absent, or whose view has the wrong class, throws IllegalStateException with the quoted
     * description. Fields assigned before that point stay set and later ones stay null. If an id
     * occurs more than once in the tree, findViewById returns the first match it reaches, so only
     * that one is bound.
     */
    public CheckOutFragment_ViewBinding(final CheckOutFragment target, View source) {
        this.target = target;

        // Reused scratch variable for the lookups that also attach a click listener; it is
        // reassigned for each clickable view.
        View view;
        // findRequiredViewAsType does the lookup and the cast in one call and throws if the view
        // is absent or is not a ConstraintLayout or a subclass of it.
        target.clCheckoutContainer = Utils.findRequiredViewAsType(source, R.id.cl_checkout_container, "field 'clCheckoutContainer'", ConstraintLayout.class);
        // Clickable views use a two-step lookup, findRequiredView and then castView, so that the
        // untyped View can be stored in this class and given a listener after the typed field is
        // set.
        view = Utils.findRequiredView(source, R.id.cl_make_payment, "field 'clMakePayment' and method 'onViewClicked'");
        target.clMakePayment = Utils.castView(view, R.id.cl_make_payment, "field 'clMakePayment'", ConstraintLayout.class);
        // Retained only so unbind can call setOnClickListener(null) on it; the fragment field gets
        // nulled separately.
        viewClMakePayment = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
        // still pending, so a quick double tap reaches onViewClicked once. Every clickable view in
        // this class routes to the same onViewClicked, so that method has to tell the views apart,
        // for example by clickedView's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Shares the same handler as the make-payment container. Only the clicked view passed to
        // onViewClicked distinguishes the two payment entry points.
        view = Utils.findRequiredView(source, R.id.cl_make_payment_fast, "field 'clMakePaymentFast' and method 'onViewClicked'");
        target.clMakePaymentFast = Utils.castView(view, R.id.cl_make_payment_fast, "field 'clMakePaymentFast'", ConstraintLayout.class);
        viewClMakePaymentFast = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The field named container is bound to the save_card id. The lookup goes by id alone, so
        // renaming either side does not rebind it.
        target.container = Utils.findRequiredViewAsType(source, R.id.save_card, "field 'container'", ConstraintLayout.class);
        // Plain bindings like this one attach no listener. A view bound this way reacts to taps
        // only if the fragment sets that up itself.
        target.tvInstructionsDone = Utils.findRequiredViewAsType(source, R.id.tv_instructions_done, "field 'tvInstructionsDone'", AppCompatTextView.class);
        target.clPaymentMethod = Utils.findRequiredViewAsType(source, R.id.cl_payment_method, "field 'clPaymentMethod'", ConstraintLayout.class);
        target.clSelectedPaymentOption = Utils.findRequiredViewAsType(source, R.id.cl_selected_payment_option, "field 'clSelectedPaymentOption'", ConstraintLayout.class);
        target.ivPayment = Utils.findRequiredViewAsType(source, R.id.iv_payment, "field 'ivPayment'", AppCompatImageView.class);
        target.tvPaymentName = Utils.findRequiredViewAsType(source, R.id.tv_payment_name, "field 'tvPaymentName'", AppCompatTextView.class);
        // A text view bound with its own click listener, separate from the surrounding
        // selected-payment container bound just above, which has none.
        view = Utils.findRequiredView(source, R.id.tv_cl_selected_payment_option, "field 'tvClSelectedPaymentOption' and method 'onViewClicked'");
        target.tvClSelectedPaymentOption = Utils.castView(view, R.id.tv_cl_selected_payment_option, "field 'tvClSelectedPaymentOption'", AppCompatTextView.class);
        viewTvClSelectedPaymentOption = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Card display views bound without listeners; their content is whatever the fragment
        // writes into them.
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", AppCompatImageView.class);
        target.tvCardBankName = Utils.findRequiredViewAsType(source, R.id.tv_card_bank_name, "field 'tvCardBankName'", AppCompatTextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", AppCompatTextView.class);
        target.tvCardType = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tvCardType'", AppCompatTextView.class);
        target.ivCardLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_logo, "field 'ivCardLogo'", AppCompatImageView.class);
        // tvSaveCard is clickable, while the save_card container bound earlier is not.
        view = Utils.findRequiredView(source, R.id.tv_save_card, "field 'tvSaveCard' and method 'onViewClicked'");
        target.tvSaveCard = Utils.castView(view, R.id.tv_save_card, "field 'tvSaveCard'", AppCompatTextView.class);
        viewTvSaveCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // An image view that takes clicks; it is cast to AppCompatImageView, so the layout must
        // inflate that class or a subclass.
        view = Utils.findRequiredView(source, R.id.iv_logo, "field 'ivLogo' and method 'onViewClicked'");
        target.ivLogo = Utils.castView(view, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
        viewIvLogo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound with a click listener that forwards to the same shared handler as the other
        // clickable views.
        view = Utils.findRequiredView(source, R.id.tv_samsung, "field 'tvSamsung' and method 'onViewClicked'");
        target.tvSamsung = Utils.castView(view, R.id.tv_samsung, "field 'tvSamsung'", AppCompatTextView.class);
        viewTvSamsung = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The fast-payment label and both price labels are display-only here; only the enclosing
        // cl_make_payment_fast container receives clicks.
        target.tvMakePaymentFast = Utils.findRequiredViewAsType(source, R.id.tv_make_payment_fast, "field 'tvMakePaymentFast'", AppCompatTextView.class);
        target.tvMakePaymentPrice = Utils.findRequiredViewAsType(source, R.id.tv_make_payment_price, "field 'tvMakePaymentPrice'", AppCompatTextView.class);
        target.tvMakePaymentPriceStrike = Utils.findRequiredViewAsType(source, R.id.tv_make_payment_price_strike, "field 'tvMakePaymentPriceStrike'", AppCompatTextView.class);
        target.tvAddInstructions = Utils.findRequiredViewAsType(source, R.id.tv_add_instructions, "field 'tvAddInstructions'", AppCompatTextView.class);
        // The checkboxes are bound without any change listener, so toggling them does nothing
        // unless the fragment registers a listener or reads isChecked itself.
        target.cbContactlessDelivery = Utils.findRequiredViewAsType(source, R.id.cb_contactless_delivery, "field 'cbContactlessDelivery'", AppCompatCheckBox.class);
        target.tvEditInstructions = Utils.findRequiredViewAsType(source, R.id.tv_edit_instructions, "field 'tvEditInstructions'", AppCompatTextView.class);
        target.cbSaveInstructions = Utils.findRequiredViewAsType(source, R.id.cb_save_instructions, "field 'cbSaveInstructions'", AppCompatCheckBox.class);
        // The two arrow images have no listeners; whatever shows or hides them is outside this
        // binding.
        target.imgDownArrow = Utils.findRequiredViewAsType(source, R.id.img_down_arrow, "field 'imgDownArrow'", AppCompatImageView.class);
        target.imgExpendedArrow = Utils.findRequiredViewAsType(source, R.id.img_expended_arrow, "field 'imgExpendedArrow'", AppCompatImageView.class);
        target.llAddInstruction = Utils.findRequiredViewAsType(source, R.id.ll_add_instruction, "field 'llAddInstruction'", LinearLayout.class);
        // The instruction input is bound as AppCompatEditText; any text watcher on it must be
        // added by the fragment.
        target.etInstruction = Utils.findRequiredViewAsType(source, R.id.et_instruction, "field 'etInstruction'", AppCompatEditText.class);
        // iv_back and tv_toolbar_title resolve from com.pelrolia.sdk.R, and toolbar from
        // com.solmeno.R, not the app's R. The inflated layout must contain views carrying those
        // library ids, or binding throws here.
        view = Utils.findRequiredView(source, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        // The cast uses the same library id as the lookup, so the description in any cast error
        // names ivBack under that id.
        target.ivBack = Utils.castView(view, com.pelrolia.sdk.R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, com.solmeno.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Back in the app's own R ids for the user-info rows.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", AppCompatTextView.class);
        // The change action is clickable and forwards to onViewClicked like the rest.
        view = Utils.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
        target.tvChange = Utils.castView(view, R.id.tv_change, "field 'tvChange'", AppCompatTextView.class);
        viewTvChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a ConstraintLayout even though the name starts with rl; the cast checks the
        // real class, so the layout must declare a ConstraintLayout here.
        target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", ConstraintLayout.class);
        target.tvAddressTag = Utils.findRequiredViewAsType(source, R.id.tv_address_tag, "field 'tvAddressTag'", AppCompatTextView.class);
        // tvEdit is the second text action in the user and address block with a listener, after
        // tvChange.
        view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
        target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
        viewTvEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Subtype and delivery-instruction views are display-only bindings.
        target.ivSubtypeImage = Utils.findRequiredViewAsType(source, R.id.iv_subtype_image, "field 'ivSubtypeImage'", AppCompatImageView.class);
        target.tvSubtypeLabel = Utils.findRequiredViewAsType(source, R.id.tv_subtype_label, "field 'tvSubtypeLabel'", AppCompatTextView.class);
        target.tvDeliveryInstruction = Utils.findRequiredViewAsType(source, R.id.tv_delivery_instruction, "field 'tvDeliveryInstruction'", AppCompatTextView.class);
        target.clDeliveryInstructions = Utils.findRequiredViewAsType(source, R.id.cl_delivery_instructions, "field 'clDeliveryInstructions'", ConstraintLayout.class);
        target.ivAddressImage = Utils.findRequiredViewAsType(source, R.id.iv_address_image, "field 'ivAddressImage'", AppCompatImageView.class);
        target.tvAddressLabel = Utils.findRequiredViewAsType(source, R.id.tv_address_label, "field 'tvAddressLabel'", AppCompatTextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", AppCompatTextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", AppCompatTextView.class);
        target.clAddressDetail = Utils.findRequiredViewAsType(source, R.id.cl_address_detail, "field 'clAddressDetail'", ConstraintLayout.class);
        // rlAddress is also a ConstraintLayout, despite its prefix; a RelativeLayout in the layout
        // would make the cast throw.
        target.rlAddress = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rlAddress'", ConstraintLayout.class);
        target.tvTotalItems = Utils.findRequiredViewAsType(source, R.id.tv_total_items, "field 'tvTotalItems'", AppCompatTextView.class);
        // Bound with findRequiredView and no cast, so any View subclass satisfies this field. The
        // same holds for vDotted, vDivider and totalSavingsLayout.
        target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
        // llItemInfo is cast to ConstraintLayout, not LinearLayout, whatever its prefix suggests.
        target.llItemInfo = Utils.findRequiredViewAsType(source, R.id.ll_item_info, "field 'llItemInfo'", ConstraintLayout.class);
        // Both amount labels, this one and tvTotalAmount, take clicks and reach the shared
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_amount_paid, "field 'tvAmountPaid' and method 'onViewClicked'");
        target.tvAmountPaid = Utils.castView(view, R.id.tv_amount_paid, "field 'tvAmountPaid'", AppCompatTextView.class);
        viewTvAmountPaid = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_total_amount, "field 'tvTotalAmount' and method 'onViewClicked'");
        target.tvTotalAmount = Utils.castView(view, R.id.tv_total_amount, "field 'tvTotalAmount'", AppCompatTextView.class);
        viewTvTotalAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // llAmountDetailItems really is a LinearLayout, while llAmountDetail next to it is cast to
        // ConstraintLayout.
        target.llAmountDetailItems = Utils.findRequiredViewAsType(source, R.id.ll_amount_detail_items, "field 'llAmountDetailItems'", LinearLayout.class);
        target.llAmountDetail = Utils.findRequiredViewAsType(source, R.id.ll_amount_detail, "field 'llAmountDetail'", ConstraintLayout.class);
        // The RadioGroup and the radio buttons inside it are bound separately and without
        // listeners, so selection changes are not reported through this class.
        target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
        target.clAmount = Utils.findRequiredViewAsType(source, R.id.cl_amount, "field 'clAmount'", ConstraintLayout.class);
        target.tvPaymentMethod = Utils.findRequiredViewAsType(source, R.id.tv_payment_method, "field 'tvPaymentMethod'", AppCompatTextView.class);
        // rbPayment needs only RadioButton, but rbCard below is cast to AppCompatRadioButton,
        // which is the stricter check.
        target.rbPayment = Utils.findRequiredViewAsType(source, R.id.rb_payment, "field 'rbPayment'", RadioButton.class);
        target.tvStars = Utils.findRequiredViewAsType(source, R.id.tv_stars, "field 'tvStars'", AppCompatTextView.class);
        target.rbCard = Utils.findRequiredViewAsType(source, R.id.rb_card, "field 'rbCard'", AppCompatRadioButton.class);
        // The main make-payment text is clickable independently of the cl_make_payment container,
        // so a tap may reach onViewClicked with either view depending on which one handles it.
        view = Utils.findRequiredView(source, R.id.tv_make_payment, "field 'tvMakePayment' and method 'onViewClicked'");
        target.tvMakePayment = Utils.castView(view, R.id.tv_make_payment, "field 'tvMakePayment'", AppCompatTextView.class);
        viewTvMakePayment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivMakePaymentStar = Utils.findRequiredViewAsType(source, R.id.iv_make_payment_star, "field 'ivMakePaymentStar'", AppCompatImageView.class);
        // The pay-using label and the arrow after it each get their own listener, in addition to
        // the cl_pay_using container bound at the end.
        view = Utils.findRequiredView(source, R.id.tv_pay_using, "field 'tvPayUsing' and method 'onViewClicked'");
        target.tvPayUsing = Utils.castView(view, R.id.tv_pay_using, "field 'tvPayUsing'", AppCompatTextView.class);
        viewTvPayUsing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onViewClicked'");
        target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", AppCompatImageView.class);
        viewIvArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The next-arrow image differs from ivArrow in that it has no listener.
        target.ivNextArrow = Utils.findRequiredViewAsType(source, R.id.iv_next_arrow, "field 'ivNextArrow'", AppCompatImageView.class);
        target.clBottomView = Utils.findRequiredViewAsType(source, R.id.cl_bottom_view, "field 'clBottomView'", ConstraintLayout.class);
        target.tvAddressType = Utils.findRequiredViewAsType(source, R.id.tv_address_type, "field 'tvAddressType'", AppCompatTextView.class);
        target.ivAddressType = Utils.findRequiredViewAsType(source, R.id.iv_address_type, "field 'ivAddressType'", AppCompatImageView.class);
        // The now and future labels are clickable, while the matching rbNow and rbFuture radio
        // buttons bound further down are not.
        view = Utils.findRequiredView(source, R.id.tv_now, "field 'tvNow' and method 'onViewClicked'");
        target.tvNow = Utils.castView(view, R.id.tv_now, "field 'tvNow'", AppCompatTextView.class);
        viewTvNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_future, "field 'tvFuture' and method 'onViewClicked'");
        target.tvFuture = Utils.castView(view, R.id.tv_future, "field 'tvFuture'", AppCompatTextView.class);
        viewTvFuture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The time-selection label forwards its clicks to the same shared handler.
        view = Utils.findRequiredView(source, R.id.tv_select_time_label, "field 'tvSelectTimeLabel' and method 'onViewClicked'");
        target.tvSelectTimeLabel = Utils.castView(view, R.id.tv_select_time_label, "field 'tvSelectTimeLabel'", AppCompatTextView.class);
        viewTvSelectTimeLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Radio buttons for the timing choice carry no listener; onViewClicked receives taps only
        // through the labels bound above.
        target.rbNow = Utils.findRequiredViewAsType(source, R.id.rb_now, "field 'rbNow'", RadioButton.class);
        target.rbFuture = Utils.findRequiredViewAsType(source, R.id.rb_future, "field 'rbFuture'", RadioButton.class);
        target.clAdvanceOrder = Utils.findRequiredViewAsType(source, R.id.cl_advance_order, "field 'clAdvanceOrder'", ConstraintLayout.class);
        target.tvPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address, "field 'tvPickupAddress'", AppCompatTextView.class);
        // The label for the inactive now option still gets a click listener, so it reaches
        // onViewClicked even when the option is shown as unavailable.
        view = Utils.findRequiredView(source, R.id.tv_now_deactive_label, "field 'tvNowDeactiveLabel' and method 'onViewClicked'");
        target.tvNowDeactiveLabel = Utils.castView(view, R.id.tv_now_deactive_label, "field 'tvNowDeactiveLabel'", AppCompatTextView.class);
        viewTvNowDeactiveLabel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
        target.tvOrderApplicable = Utils.findRequiredViewAsType(source, R.id.tv_order_applicable, "field 'tvOrderApplicable'", AppCompatTextView.class);
        // Display-only text; nothing here decides its content or visibility.
        target.tvABTestMsg = Utils.findRequiredViewAsType(source, R.id.tv_ab_test_msg, "field 'tvABTestMsg'", AppCompatTextView.class);
        target.ivAddInstruction = Utils.findRequiredViewAsType(source, R.id.iv_add_instruction, "field 'ivAddInstruction'", AppCompatImageView.class);
        // Two separate ChipGroups are bound, chip_container and prefetched_chip_container; chips
        // inside them are not bound here.
        target.chipContainer = Utils.findRequiredViewAsType(source, R.id.chip_container, "field 'chipContainer'", ChipGroup.class);
        target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", AppCompatTextView.class);
        target.vDotted = Utils.findRequiredView(source, R.id.v_dotted, "field 'vDotted'");
        target.tvFollowInstructions = Utils.findRequiredViewAsType(source, R.id.tv_follow_instructions, "field 'tvFollowInstructions'", AppCompatTextView.class);
        target.prefetchedChipContainer = Utils.findRequiredViewAsType(source, R.id.prefetched_chip_container, "field 'prefetchedChipContainer'", ChipGroup.class);
        target.vDivider = Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
        target.clInstructionContainer = Utils.findRequiredViewAsType(source, R.id.cl_instruction_container, "field 'clInstructionContainer'", ConstraintLayout.class);
        // The field itInstruction is bound to the lt_instruction id and cast to LinearLayout.
        target.itInstruction = Utils.findRequiredViewAsType(source, R.id.lt_instruction, "field 'itInstruction'", LinearLayout.class);
        target.tvWeWillFollowInstruction = Utils.findRequiredViewAsType(source, R.id.tv_we_will_follow_instruction, "field 'tvWeWillFollowInstruction'", AppCompatTextView.class);
        // The cutlery and ketchup boxes are plain CheckBox types, unlike the AppCompatCheckBox
        // fields above, so either class passes the cast.
        target.cbCutlery = Utils.findRequiredViewAsType(source, R.id.cb_cutlery, "field 'cbCutlery'", CheckBox.class);
        target.cbKetchup = Utils.findRequiredViewAsType(source, R.id.cb_ketchup, "field 'cbKetchup'", CheckBox.class);
        target.rlCutlery = Utils.findRequiredViewAsType(source, R.id.rl_cutlery, "field 'rlCutlery'", RelativeLayout.class);
        target.rlKetchup = Utils.findRequiredViewAsType(source, R.id.rl_ketchup, "field 'rlKetchup'", RelativeLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
        // Lottie views are bound but not started. Playback and the animation source are left to
        // the fragment.
        target.ivLottie = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'ivLottie'", LottieAnimationView.class);
        target.clGoGreen = Utils.findRequiredViewAsType(source, R.id.cl_go_green, "field 'clGoGreen'", ConstraintLayout.class);
        // The field tvEditTableNumber maps to the shorter id tv_edit_tbl_number.
        view = Utils.findRequiredView(source, R.id.tv_edit_tbl_number, "field 'tvEditTableNumber' and method 'onViewClicked'");
        target.tvEditTableNumber = Utils.castView(view, R.id.tv_edit_tbl_number, "field 'tvEditTableNumber'", AppCompatTextView.class);
        viewTvEditTableNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Table-number text and its section label are display-only.
        target.tvTableNumber = Utils.findRequiredViewAsType(source, R.id.tv_table_number, "field 'tvTableNumber'", AppCompatTextView.class);
        target.tvLabelTableNumberSection = Utils.findRequiredViewAsType(source, R.id.tv_label_table_number_section, "field 'tvLabelTableNumberSection'", AppCompatTextView.class);
        target.clTableNumber = Utils.findRequiredViewAsType(source, R.id.cl_table_number, "field 'clTableNumber'", ConstraintLayout.class);
        // The proceed action maps to the id tv_proceed_table_number and forwards clicks like every
        // other clickable view.
        view = Utils.findRequiredView(source, R.id.tv_proceed_table_number, "field 'tvProceedForTableNumber' and method 'onViewClicked'");
        target.tvProceedForTableNumber = Utils.castView(view, R.id.tv_proceed_table_number, "field 'tvProceedForTableNumber'", AppCompatTextView.class);
        viewTvProceedForTableNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The field name spells Procced while its id spells proceed; lookup uses the id.
        target.clProccedButtonView = Utils.findRequiredViewAsType(source, R.id.cl_proceed_button_view, "field 'clProccedButtonView'", ConstraintLayout.class);
        // Field and id names differ here too: the id is tv_we_will_deliver_order_here.
        target.tvDeliverOrderOnTableMsg = Utils.findRequiredViewAsType(source, R.id.tv_we_will_deliver_order_here, "field 'tvDeliverOrderOnTableMsg'", AppCompatTextView.class);
        // FlexboxLayout cast; a different container class at this id throws during binding.
        target.flGoGreen = Utils.findRequiredViewAsType(source, R.id.fl_go_green, "field 'flGoGreen'", FlexboxLayout.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", AppCompatTextView.class);
        target.ivDownArrow = Utils.findRequiredViewAsType(source, R.id.iv_down_arrow, "field 'ivDownArrow'", AppCompatImageView.class);
        // The RecyclerView is bound from the rv_options id with no adapter or layout manager;
        // those have to be set before it shows anything.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_options, "field 'recyclerView'", RecyclerView.class);
        // Navigation icons use the plain ImageView type, so AppCompat or platform images both
        // pass.
        target.leftNavigationIcon = Utils.findRequiredViewAsType(source, R.id.left_navigation, "field 'leftNavigationIcon'", ImageView.class);
        target.rightNavigationIcon = Utils.findRequiredViewAsType(source, R.id.right_navigation, "field 'rightNavigationIcon'", ImageView.class);
        target.tvOptionalTitle = Utils.findRequiredViewAsType(source, R.id.tv_optional_title, "field 'tvOptionalTitle'", AppCompatTextView.class);
        target.tvOptionalDescription = Utils.findRequiredViewAsType(source, R.id.tv_optional_description, "field 'tvOptionalDescription'", AppCompatTextView.class);
        target.ivOptionalLottie = Utils.findRequiredViewAsType(source, R.id.iv_optional_lottie, "field 'ivOptionalLottie'", LottieAnimationView.class);
        // SwitchView comes from a separate widget library and is bound without a listener.
        target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchView.class);
        target.tvCardPayTerms = Utils.findRequiredViewAsType(source, R.id.tv_card_pay_terms, "field 'tvCardPayTerms'", AppCompatTextView.class);
        // Lightning-pay option and card-check views are display-only bindings.
        target.llLightningPayOption = Utils.findRequiredViewAsType(source, R.id.ll_lightning_pay_option, "field 'llLightningPayOption'", LinearLayout.class);
        target.lottieCardCheck = Utils.findRequiredViewAsType(source, R.id.lottie_card_check, "field 'lottieCardCheck'", LottieAnimationView.class);
        target.rlOtherPayment = Utils.findRequiredViewAsType(source, R.id.rl_other_payment, "field 'rlOtherPayment'", RelativeLayout.class);
        target.tvPaySelectedSmall = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected_small, "field 'tvPaySelectedSmall'", AppCompatTextView.class);
        target.tvPayModeSelected = Utils.findRequiredViewAsType(source, R.id.tv_pay_mode_selected, "field 'tvPayModeSelected'", AppCompatTextView.class);
        // The potential-earning container is looked up through the same library R class as the
        // toolbar views, while cl_potential_earning on the next line uses the app's R. The layout
        // therefore has to contain views with ids from both sources.
        target.clPotential_Earning_container = Utils.findRequiredViewAsType(source, com.pelrolia.sdk.R.id.cl_potential_earning_container, "field 'clPotential_Earning_container'", ConstraintLayout.class);
        target.clPotential_Earning = Utils.findRequiredViewAsType(source, R.id.cl_potential_earning, "field 'clPotential_Earning'", ConstraintLayout.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", AppCompatTextView.class);
        // Bound as an untyped View, so the saving layout's class can change without touching this
        // line.
        target.totalSavingsLayout = Utils.findRequiredView(source, R.id.total_savings_layout, "field 'totalSavingsLayout'");
        target.tvLoyaltyEarningNotApplicable = Utils.findRequiredViewAsType(source, R.id.tv_loyalty_earning_not_applicable, "field 'tvLoyaltyEarningNotApplicable'", AppCompatTextView.class);
        target.ivEarningInfo = Utils.findRequiredViewAsType(source, R.id.iv_earning_info, "field 'ivEarningInfo'", AppCompatImageView.class);
        target.clDeliveryPromise = Utils.findRequiredViewAsType(source, R.id.cl_delivery_promise, "field 'clDeliveryPromise'", ConstraintLayout.class);
        // cl_pay_using is only a click target: the description names just the method, no fragment
        // field is set, and viewClPayUsing is the only reference to it.
        view = Utils.findRequiredView(source, R.id.cl_pay_using, "method 'onViewClicked'");
        viewClPayUsing = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Reverses the constructor: clears every fragment field it set and then detaches every click
     * listener it added.
     */
    @Override
    public void unbind() {
        // Copies the field so it can be cleared right away while the local value is still used for
        // the nulling below.
        CheckOutFragment target = this.target;
        // A second call finds target already null and throws, so the owner must call unbind
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field nulling, so even if a later line throws, the binder no longer
        // counts as bound.
        this.target = null;

        // After these assignments the fragment holds no views from the layout, and any fragment
        // code that reads these fields afterwards gets null.
        target.clCheckoutContainer = null;
        target.clMakePayment = null;
        target.clMakePaymentFast = null;
        target.container = null;
        target.tvInstructionsDone = null;
        target.clPaymentMethod = null;
        target.clSelectedPaymentOption = null;
        target.ivPayment = null;
        target.tvPaymentName = null;
        target.tvClSelectedPaymentOption = null;
        target.ivCard = null;
        target.tvCardBankName = null;
        target.tvCardNumber = null;
        target.tvCardType = null;
        target.ivCardLogo = null;
        target.tvSaveCard = null;
        target.ivLogo = null;
        target.tvSamsung = null;
        target.tvMakePaymentFast = null;
        target.tvMakePaymentPrice = null;
        target.tvMakePaymentPriceStrike = null;
        target.tvAddInstructions = null;
        target.cbContactlessDelivery = null;
        target.tvEditInstructions = null;
        target.cbSaveInstructions = null;
        target.imgDownArrow = null;
        target.imgExpendedArrow = null;
        target.llAddInstruction = null;
        target.etInstruction = null;
        target.ivBack = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvChange = null;
        target.rlUserInfo = null;
        target.tvAddressTag = null;
        target.tvEdit = null;
        target.ivSubtypeImage = null;
        target.tvSubtypeLabel = null;
        target.tvDeliveryInstruction = null;
        target.clDeliveryInstructions = null;
        target.ivAddressImage = null;
        target.tvAddressLabel = null;
        target.tvStoreName = null;
        target.tvAddress = null;
        target.clAddressDetail = null;
        target.rlAddress = null;
        target.tvTotalItems = null;
        target.viewDivider = null;
        target.tvDetail = null;
        target.llItemInfo = null;
        target.tvAmountPaid = null;
        target.tvTotalAmount = null;
        target.llAmountDetailItems = null;
        target.llAmountDetail = null;
        target.rg = null;
        target.clAmount = null;
        target.tvPaymentMethod = null;
        target.rbPayment = null;
        target.tvStars = null;
        target.rbCard = null;
        target.tvMakePayment = null;
        target.ivMakePaymentStar = null;
        target.tvPayUsing = null;
        target.ivArrow = null;
        target.ivNextArrow = null;
        target.clBottomView = null;
        target.tvAddressType = null;
        target.ivAddressType = null;
        target.tvNow = null;
        target.tvFuture = null;
        target.tvSelectTimeLabel = null;
        target.rbNow = null;
        target.rbFuture = null;
        target.clAdvanceOrder = null;
        target.tvPickupAddress = null;
        target.tvNowDeactiveLabel = null;
        target.tvLandmark = null;
        target.tvOrderApplicable = null;
        target.tvABTestMsg = null;
        target.ivAddInstruction = null;
        target.chipContainer = null;
        target.tvCounter = null;
        target.vDotted = null;
        target.tvFollowInstructions = null;
        target.prefetchedChipContainer = null;
        target.vDivider = null;
        target.clInstructionContainer = null;
        target.itInstruction = null;
        target.tvWeWillFollowInstruction = null;
        target.cbCutlery = null;
        target.cbKetchup = null;
        target.rlCutlery = null;
        target.rlKetchup = null;
        target.tvTitle = null;
        target.tvDescription = null;
        target.ivLottie = null;
        target.clGoGreen = null;
        target.tvEditTableNumber = null;
        target.tvTableNumber = null;
        target.tvLabelTableNumberSection = null;
        target.clTableNumber = null;
        target.tvProceedForTableNumber = null;
        target.clProccedButtonView = null;
        target.tvDeliverOrderOnTableMsg = null;
        target.flGoGreen = null;
        target.tvCount = null;
        target.ivDownArrow = null;
        target.recyclerView = null;
        target.leftNavigationIcon = null;
        target.rightNavigationIcon = null;
        target.tvOptionalTitle = null;
        target.tvOptionalDescription = null;
        target.ivOptionalLottie = null;
        target.switchView = null;
        target.tvCardPayTerms = null;
        target.llLightningPayOption = null;
        target.lottieCardCheck = null;
        target.rlOtherPayment = null;
        target.tvPaySelectedSmall = null;
        target.tvPayModeSelected = null;
        target.clPotential_Earning_container = null;
        target.clPotential_Earning = null;
        target.tvPoint = null;
        target.totalSavingsLayout = null;
        target.tvLoyaltyEarningNotApplicable = null;
        target.ivEarningInfo = null;
        target.clDeliveryPromise = null;

        // The anonymous listeners capture the constructor's final target parameter, not
        // this.target. Clearing this.target alone would leave each view holding the fragment
        // through its listener, so every listener is removed here. Each view field is then nulled.
        viewClMakePayment.setOnClickListener(null);
        viewClMakePayment = null;
        viewClMakePaymentFast.setOnClickListener(null);
        viewClMakePaymentFast = null;
        viewTvClSelectedPaymentOption.setOnClickListener(null);
        viewTvClSelectedPaymentOption = null;
        viewTvSaveCard.setOnClickListener(null);
        viewTvSaveCard = null;
        viewIvLogo.setOnClickListener(null);
        viewIvLogo = null;
        viewTvSamsung.setOnClickListener(null);
        viewTvSamsung = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvChange.setOnClickListener(null);
        viewTvChange = null;
        viewTvEdit.setOnClickListener(null);
        viewTvEdit = null;
        viewTvAmountPaid.setOnClickListener(null);
        viewTvAmountPaid = null;
        viewTvTotalAmount.setOnClickListener(null);
        viewTvTotalAmount = null;
        viewTvMakePayment.setOnClickListener(null);
        viewTvMakePayment = null;
        viewTvPayUsing.setOnClickListener(null);
        viewTvPayUsing = null;
        viewIvArrow.setOnClickListener(null);
        viewIvArrow = null;
        viewTvNow.setOnClickListener(null);
        viewTvNow = null;
        viewTvFuture.setOnClickListener(null);
        viewTvFuture = null;
        viewTvSelectTimeLabel.setOnClickListener(null);
        viewTvSelectTimeLabel = null;
        viewTvNowDeactiveLabel.setOnClickListener(null);
        viewTvNowDeactiveLabel = null;
        viewTvEditTableNumber.setOnClickListener(null);
        viewTvEditTableNumber = null;
        viewTvProceedForTableNumber.setOnClickListener(null);
        viewTvProceedForTableNumber = null;
        // Last listener removed; this is the container that had no fragment field, so this is the
        // only place it is released.
        viewClPayUsing.setOnClickListener(null);
        viewClPayUsing = null;
    }
}
