/*
 * Builds, shows and wires the app's modal dialogs, bottom sheets and anchored popup windows for
 * cart, checkout, payment, loyalty, country and store flows. Each show method inflates a layout,
 * sizes its window, fills texts from arguments, preferences or server responses, and routes clicks
 * to small static helpers. Those helpers call a ConfirmListener or another callback interface and
 * then dismiss or cancel; some call back first and some dismiss first. Static fields hold the one
 * live instance of several dialog kinds, plus free-item and add-on selection state. Click handlers
 * read these fields at tap time, and some read them without a null check, so the matching show
 * method must have run first. All of this is main-thread UI state shared across every caller.
 */
package com.sydevan.me.util;

import androidx.core.content.ContextCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;
import com.pelrolia.sdk.domain.model.config.SolmeNoPopupData;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.DeliveryBreakupModel;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.cartModel.FreeItemDbDto;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.savedcards.SavedCard;
import java.util.HashMap;
import java.util.List;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import app.shared.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.LoyaltyPopupBinding;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.core.widget.NestedScrollView;
import com.bumptech.glide.Glide;
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents;
import com.sydevan.me.data.model.DiscountItemPopup;
import com.sydevan.me.data.model.FreeItemsPopup;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.promotions.Deal;
import java.math.BigDecimal;
import java.util.ArrayList;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.RequestBuilder;
import app.lib.core.shared.common.inappui.EtagEntry;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.widget.ImageView;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.sydevan.me.data.model.confeeticoupon.CouponConfig;
import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.Locale;
import lib.app.core.shared.common.inappui.ImageRecord;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import io.reactivex.schedulers.Schedulers;
import android.widget.CompoundButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.sydevan.me.data.model.PaymentOption;
import t.tc.mtm.slky.cegcp.inappui.SpacingItemDecoration2;
import android.os.Looper;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import com.sydevan.me.ui.ReviewCartDialog;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.presentation.AppUtil;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.config.AmountInfoPopUpDetail;
import com.sydevan.me.data.model.qrPickUp.Instr;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import java.util.Objects;
import app.lib.core.shared.common.inappui.HmsUtils;
import lib.app.core.shared.common.inappui.TncRowBinding;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import com.pelrolia.sdk.databinding.BottomsheetWalaaProfileBinding;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.torlevex.countrymanager.model.CountriesData;
import com.sydevan.me.util.treasure_data.TreasureDataManager;
import app.shared.CountryPickerDialog;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import androidx.annotation.Nullable;
import app.shared.CartItem;
import com.sydevan.me.data.model.SavedAddress;
import lib.app.core.shared.common.inappui.VoucherBinding;
import android.text.Spannable;
import android.text.TextUtils;

/**
 * Utility class for showing Dialogues and bottom sheets
 */
public class DialogHelper {

    /**
     * Set by showFreeItemsSheet to the selection the sheet opened with, not to the full offer
     * list. confirmFreeItemChange compares the first id of this opening choice with the first id
     * of the final choice to decide whether an update is reported.
     */
    public static FreeItems freeItems;
    /**
     * Current free-item choice in the open sheet. showFreeItemsSheet seeds it from its argument or
     * from the first offered item, selectFreeItem replaces it on each tap of an unchecked row, and
     * confirmFreeItemChange hands it to the listener.
     */
    public static FreeItems selectedFreeItems;
    /**
     * Holds the location bottom sheet from showLocationSheet. While it is non-null a second call
     * to showLocationSheet shows nothing; dismissCurrentNegative and dismissCurrentPositive cancel
     * it and set it back to null, and its dismiss listener clears it too.
     */
    public static Dialog currentDialog;
    /**
     * The order timer sheet from showOrderTimerDialog. Its countdown finish,
     * cancelTimerAndDismiss, getBottomSheetDialog, dismissBottomSheetDialog and isDialogNotShowing
     * all read this field, so a newer timer sheet replaces the one those helpers act on.
     */
    public static BottomSheetDialog bottomSheetDialog;
    public static boolean isDialogVisible;
    public static boolean isSheetVisible;
    /**
     * The one minimum-amount style dialog other helpers can reach. Several show methods assign it,
     * and dismissActiveDialog, dismissActiveDialogOnClick, confirmAndDismissActive,
     * onPositiveClickDismiss and onNegativeClickDismiss dismiss whatever instance it holds at the
     * moment they run.
     */
    public static Dialog minimumAmountDialog;
    /**
     * The latest anchored popup from the delivery breakup, category, taxes, small-order-fee and
     * dpod methods. Each new popup overwrites it, and the cross-button handlers and
     * dismissBreakupPopup dismiss the instance stored here, not necessarily the one whose cross
     * was tapped.
     */
    public static PopupWindow popupWindow;
    /**
     * The profile-updated or coupon confetti dialog. While one is showing, both confetti show
     * methods return null instead of building a second; a hidden one is dropped and replaced.
     */
    public static ScreenWidthDialog confettiDialog;
    public static ScreenWidthDialog screenWidthDialog;
    /**
     * The offer applied / not applied dialog. showOfferAppliedDialog dismisses a visible one
     * before building its replacement, and dismissPendingDialog closes the instance stored here.
     */
    public static Dialog pendingDialog;


    public static void dismissActiveDialog() {

        // Does nothing when no minimum-amount dialog exists or it is already hidden. The field is
        // left pointing at the dismissed dialog, so the next call relies on isShowing() returning
        // false.
        if (minimumAmountDialog != null && minimumAmountDialog.isShowing()) {
            minimumAmountDialog.dismiss();
        }

    }

    public static void dismissBreakupPopup() {

        // Closes whichever popup was stored last by any popup method in this class, not only the
        // delivery breakup popup; a null or hidden popup is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unlike dismissActiveDialog, this does not check for null or whether the dialog is showing,
     * so minimumAmountDialog must be set.
     */
    public static void dismissActiveDialogOnClick(View v) {
        minimumAmountDialog.dismiss();
    }


    /**
     * Shows a two button Dialog
     */
    public static Dialog createTwoButtonDialog(Context context, String dialogHeaderText, String dialogMessage, String btnYes, String btnNo, final ConfirmListener confirmListener) {
        // The dialog is shown before it is returned, so the caller gets a live handle it can
        // dismiss later. Both buttons dismiss first and then notify the listener, and because both
        // cancel flags are off below, back press and outside taps do nothing.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view);
        Window dialogWindow = dialog.getWindow();
        // A transparent window background means only the inflated layout's own background is
        // drawn, without the default dialog frame behind it.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        // Assigns the enter and exit animation style directly on the window's attribute object
        // before show(), so the animation applies when the dialog appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        TextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnYesLocationSettings = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNoLocationSettings = dialog.findViewById(R.id.btn_negative);
        tvDialogHeader.setText(dialogHeaderText);
        tvDialogMsg.setText(dialogMessage);
        btnNoLocationSettings.setText(btnNo);
        btnYesLocationSettings.setText(btnYes);
        // Positive button maps to onPositiveBtnClick and negative to onNegativeBtnClick, each
        // delivered after this dialog is already gone, so a listener that opens another dialog
        // does so on a clean screen.
        btnYesLocationSettings.setOnClickListener(v -> positiveAndDismissDialog(dialog, confirmListener, v));
        btnNoLocationSettings.setOnClickListener(v -> cancelAndDismissDialog(dialog, confirmListener, v));
        // With both flags off the user can only leave through one of the two buttons, unless the
        // caller dismisses the returned dialog itself.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void cancelAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        // Dismiss first, then onNegativeBtnClick. The listener must be non-null; a null one throws
        // after the dialog has already closed.
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void negativeAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        // Same dismiss-then-notify order as cancelAndDismissDialog. The loyalty success dialog's
        // close button uses it, so closing that dialog reports a negative result.
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }


    /**
     * Shows a single button no-store dialog
     */
    public static Dialog createNoStoreDialog(Context context, String dialogHeaderText, String dialogMessage, String btnNo, final ConfirmListener confirmListener) {
        // Single-button variant: only the negative button exists, so this dialog can only ever
        // report onNegativeBtnClick, and only when its button is tapped.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view_no_store);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        TextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btnNoLocationSettings = dialog.findViewById(R.id.btn_negative);
        tvDialogHeader.setText(dialogHeaderText);
        tvDialogMsg.setText(dialogMessage);
        btnNoLocationSettings.setText(btnNo);
        btnNoLocationSettings.setOnClickListener(v -> negativeAndCloseDialog(dialog, confirmListener, v));
        // Back press and outside taps are blocked, leaving the single button as the only exit.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;

    }

    public static Dialog createValidationCheckoutDialog(Context context, String dialogHeaderText, String dialogMessage, String btnPositive, final ConfirmListener confirmListener) {
        // Unlike most dialogs here it keeps the theme's default window background and size,
        // changing only the animation style. Its one button dismisses and then calls
        // onPositiveBtnClick; the listener must be non-null.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view_cart_validation_checkout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        TextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositiveNegative = dialog.findViewById(R.id.btn_positive);
        tvDialogHeader.setText(dialogHeaderText);
        tvDialogMsg.setText(dialogMessage);
        btnPositiveNegative.setText(btnPositive);
        btnPositiveNegative.setOnClickListener(v -> confirmAndCloseDialog(dialog, confirmListener, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static void confirmAndCloseDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        // Dismiss first, then onPositiveBtnClick. Same effect as positiveAndDismissDialog and the
        // dialog-first confirmAndDismissDialog; a null listener throws after the dialog closes.
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }

    /**
     * Shows Minimum Amount Dialog
     */
    public static void showMinimumAmountDialog(Context context, String dialogMessage, final ConfirmListener confirmListener) {
        // The dialog is local and not stored in minimumAmountDialog, so dismissActiveDialog cannot
        // close it. Cancelable stays at its default, so back press closes it without any callback.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Width is 90% of the screen width from AndroidUtils, truncated to int; e.g. a 1080 px
        // wide screen gives (int)(1080 * 0.9) = 972 px.
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        TextView tvDialogMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton tvChange = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvExploreMenu = dialog.findViewById(R.id.tv_dismiss);
        // The header id comes from another module's resource class, so the shared minimum-amount
        // layout must contain a view with that id or findViewById returns null and the next line
        // throws.
        AppCompatTextView tvDialogHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tvDialogHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tvDialogMsg.setText(dialogMessage);
        tvChange.setText(context.getString(R.string.change));
        // The secondary dismiss text is removed from layout, leaving the change button as the only
        // button.
        tvExploreMenu.setVisibility(View.GONE);
        tvChange.setText(context.getString(R.string.change));
        // handleDialogPositiveClick skips a null listener and still dismisses, so this button
        // always closes the dialog.
        tvChange.setOnClickListener(v -> handleDialogPositiveClick(confirmListener, dialog, v));
        dialog.show();
    }

    public static void confirmAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        // Overload taking the dialog first. It dismisses and then calls back without a null check,
        // whereas the listener-first confirmAndDismissDialog skips a null listener.
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }


    public static void dismissDialogOnly(Dialog dialog, View v) {
        dialog.dismiss();
    }

    public static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Shows minimum Amount Dialog with option to explore more menu.
     */
    public static void showMinimumAmountWithExplore(Context context, String dialogMessage, final ConfirmListener confirmListener) {
        // A null context shows nothing and the listener is never called; the method returns
        // nothing, so callers cannot tell whether a dialog appeared.
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(layoutParams);
            TextView tvDialogMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatButton tvChange = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvExploreMenu = dialog.findViewById(R.id.tv_dismiss);
            AppCompatTextView tvDialogHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            tvDialogHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
            tvDialogMsg.setText(dialogMessage);
            tvChange.setText(context.getString(R.string.change));
            // The secondary text is relabelled explore menu and reports the negative callback,
            // while the change button reports the positive one. Both helpers skip a null listener
            // and always dismiss.
            tvExploreMenu.setText(context.getString(R.string.explore_menu));
            tvExploreMenu.setOnClickListener(v -> handleDialogNegativeClick(confirmListener, dialog, v));
            tvChange.setOnClickListener(v -> onDialogPositiveTap(confirmListener, dialog, v));
            dialog.show();
        }
    }

    /**
     * Shows the delete address confirmation dialog
     */
    public static void showDeleteAddressDialog(Context context, final ConfirmListener confirmListener) {
        // ScreenWidthDialog is used here instead of a plain Dialog. The passed context only builds
        // the dialog; every text is read from App.getContext().
        final ScreenWidthDialog deleteAddressDialog = new ScreenWidthDialog(context);
        deleteAddressDialog.setContentView(R.layout.dialog_view);
        Window dialogWindow = deleteAddressDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        TextView tvDialogHeader = deleteAddressDialog.findViewById(R.id.tv_dialog_header);
        TextView tvDialogMsg = deleteAddressDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositive = deleteAddressDialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNegative = deleteAddressDialog.findViewById(R.id.btn_negative);
        tvDialogHeader.setText(App.getContext().getString(R.string.delete));
        tvDialogMsg.setText(App.getContext().getString(R.string.are_you_sure_you_want_to_delete_this_address));
        btnNegative.setText(App.getContext().getString(R.string.not_sure));
        btnPositive.setText(App.getContext().getString(R.string.ok));
        // OK reports onPositiveBtnClick and not sure reports onNegativeBtnClick, each before
        // dismissing and each skipped for a null listener. Cancelable stays at its default, so
        // back press closes the dialog with no callback.
        btnPositive.setOnClickListener(v -> onPositiveClicked(confirmListener, deleteAddressDialog, v));
        btnNegative.setOnClickListener(v -> onNegativeClicked(confirmListener, deleteAddressDialog, v));
        deleteAddressDialog.show();
    }

    /**
     * Show Alert Dialog for Delete Save Cards Dialog
     */
    public static void showDeleteSavedCardsDialog(Context context, final ConfirmListener confirmListener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete_save_cards);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // 90% of screen width, as in the other wide dialogs; the height wraps the content.
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        AppCompatButton btnRemove = dialog.findViewById(R.id.btn_remove);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        // Cancel reports negative and remove reports positive. Both helpers skip a null listener
        // and then dismiss, and the cancel flags below make these buttons the only way out.
        tvCancel.setOnClickListener(v -> onNegativeClick(confirmListener, dialog, v));
        btnRemove.setOnClickListener(v -> onPositiveClick(confirmListener, dialog, v));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Two-way result callback shared by most dialogs in this class. Which button maps to which
     * method differs from dialog to dialog, so read the wiring in the show method rather than
     * relying on button labels.
     */
    public static interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    /**
     * Dismiss Bottom Sheet Dialog
     */
    public static void dismissBottomSheetDialog() {
        // Targets only the timer sheet stored in bottomSheetDialog; a null field or an already
        // hidden sheet is left alone.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing())
            bottomSheetDialog.dismiss();
    }

    public static void closeBottomSheet(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    public static void dismissBottomSheet(BottomSheetDialog sheet, View view) {
        sheet.dismiss();
    }

    /**
     * Hands the selected payment method or saved card to the listener, if either is set.
     */
    public static void submitSelectedPaymentMethod(MethodsData[] selectedMethod, SavedCard[] selectedCard,
                                                   PaymentMethodListener listener, AppCompatCheckBox checkBox,
                                                   BottomSheetDialog sheet, View view) {
        // The one-element arrays are shared with the adapter callbacks built in
        // showPaymentOptionsSheet, which write the current choice into slot 0, so reading index 0
        // here picks up the latest selection at tap time.
        MethodsData methodsData = selectedMethod[0];
        // With neither a method nor a card chosen the tap is ignored and the sheet stays open. A
        // card picked with no matching default method passes a null MethodsData.
        if (methodsData != null || selectedCard[0] != null) {
            // The save-payment checkbox state travels as the isMadaCardChecked flag. The sheet is
            // dismissed only after the listener returns.
            listener.onMethodSelected(methodsData, checkBox.isChecked(), selectedCard[0]);
            sheet.dismiss();
        }
    }

    public static void reportSavedCardsAndDismiss(PaymentMethodListener listener, BottomSheetDialog sheet, View view) {
        // Reports the fixed tag "Saved Cards" through onError and then closes;
        // showPaymentOptionsSheet wires it to the verify-number button.
        listener.onError("Saved Cards");
        sheet.dismiss();
    }

    /**
     * Payment Method Listener for Bottom Sheet Payment Method
     */
    public interface PaymentMethodListener {
        /**
         * Result channel of showPaymentOptionsSheet: onMethodSelected from the pay button,
         * onCardSelected and onFailure from the card adapter's lightning-pay toggle, onError with
         * the tag "Saved Cards" or "COD" from the verify paths, and onCancel from the card terms
         * link.
         */
        void onMethodSelected(MethodsData methodsData, boolean isMadaCardChecked, SavedCard savedCard);

        void onCardSelected(int position, String cardNumber, MethodsData methodsData, boolean isMadaCardChecked, SavedCard savedCard);

        void onFailure(int errorType, String message);

        void onError(String error);

        void onCancel();
    }

    public interface InputListener {
        /**
         * Receives the trimmed text typed into the dine-in and carhop sheets.
         */
        void onInputSubmitted(String input);
    }



    public static String concatTrimmedTexts(AppCompatEditText et1, AppCompatEditText et2, AppCompatEditText et3, AppCompatEditText et4) {
        // Joins the four one-digit OTP fields in order after trimming each; e.g. "1", " 2", "3",
        // "4 " give "1234". An empty field shortens the result, so the length check in
        // showOtpDialog fails.
        return et1.getText().toString().trim() + et2.getText().toString().trim() + et3.getText().toString().trim() + et4.getText().toString().trim();
    }

    public static void submitTextInput(InputListener _inputListener, AppCompatEditText et, BottomSheetDialog dialog, View view) {
        // Sends the trimmed text with no emptiness check and then dismisses; showDineInSheet uses
        // it, so an empty entry is delivered as an empty string.
        _inputListener.onInputSubmitted(et.getText().toString().trim());
        dialog.dismiss();
    }

    public static void showDeliveryBreakupPopup(View anchorView, String title, List<DeliveryBreakupModel> cellList, boolean isLocalized) {
        LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = inflater.inflate(R.layout.layout_dpod_breakup_popup_window, null, false);
        // Replaces the shared popupWindow field, so dismissBreakupPopup and dismissPopupWindow act
        // on this popup until another popup method runs.
        popupWindow = new PopupWindow(popupWindowView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable together with outside-touchable lets a tap outside the popup or back press
        // close it without the cross button.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatImageView crossImg = popupWindowView.findViewById(R.id.iv_cross);
        AppCompatTextView tvChargeMsg = popupWindowView.findViewById(R.id.tv_msg);
        tvChargeMsg.setText(title);

        LinearLayout llCharges = popupWindowView.findViewById(R.id.ll_container);
        RelativeLayout rlChargeContainer = popupWindowView.findViewById(R.id.rl_container);
        // Rows are rebuilt from cellList on each call; an empty list leaves the container empty,
        // but the popup is still shown with just its title.
        llCharges.removeAllViews();

        for (DeliveryBreakupModel priceSubItemCell : cellList) {

            View chargesView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_dpod_sub_view, llCharges, false);
            AppCompatTextView tvTaxChargesVal = chargesView.findViewById(R.id.tv_taxes_info_charge);
            AppCompatTextView tvChargesInfo = chargesView.findViewById(R.id.tv_taxes_info);
            // isLocalized selects which language getLocalizedName returns for the row label.
            tvChargesInfo.setText(priceSubItemCell.getLabel().getLocalizedName(isLocalized));
            // The value cell is formatted by CurrencyFormatter.formatAmount, and the
            // price-increase icon starts hidden for every row.
            tvTaxChargesVal.setText(CurrencyFormatter.Companion.formatAmount(priceSubItemCell.getValue()));
            chargesView.findViewById(R.id.iv_price_increase).setVisibility(View.GONE);
            // The row type drives the styling, compared ignoring case: DISCOUNT gets the discount
            // colour, any other type black, and only SURCHARGE shows the price-increase icon. A
            // null or blank type gets black and no icon.
            if (!CartSpanUtils.isNullOrBlank(priceSubItemCell.getType())) {
                if ("DISCOUNT".equalsIgnoreCase(priceSubItemCell.getType())) {
                    tvTaxChargesVal.setTextColor(ContextCompat.getColor(tvTaxChargesVal.getContext(), R.color.price_discount));
                } else {
                    tvTaxChargesVal.setTextColor(ContextCompat.getColor(tvTaxChargesVal.getContext(), R.color.black)
                    );
                }
                chargesView.findViewById(R.id.iv_price_increase).setVisibility(
                        "surcharge".equalsIgnoreCase(priceSubItemCell.getType()) ? View.VISIBLE : View.GONE);

            } else {
                tvTaxChargesVal.setTextColor(ContextCompat.getColor(tvTaxChargesVal.getContext(), R.color.black));
                chargesView.findViewById(R.id.iv_price_increase).setVisibility(View.GONE);

            }
            llCharges.addView(chargesView);
        }
        // In Arabic the container gets a 60 px right margin. setMargins takes pixels, so the
        // visual gap changes with screen density.
        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlChargeContainer.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rlChargeContainer.setLayoutParams(params);

        }
        // The cross dismisses through the shared field, which still holds this popup unless
        // another popup method has run since.
        crossImg.setOnClickListener(view -> dismissPopupWindow(view));
        // The negative y offset raises the popup by a height derived from the row count; e.g. 3
        // cells ask dpToPixels for 4 rows, which is 196 dp, or 588 px at density 3.0. Gravity is
        // END for Arabic and START otherwise.
        popupWindow.showAsDropDown(anchorView, -8,
                -dpToPixels(cellList.size() + 1, anchorView.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static int dpToPixels(int numRows, Context context) {

        // The display density converts the dp height to pixels.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Takes a row count, not a dp value: getBreakupRowHeight maps the count to a dp height,
        // then density scales it and Math.round picks the nearest pixel. E.g. 2 rows give 136 dp,
        // or 272 px at density 2.0; 1 row at density 1.5 gives 135 px.
        return Math.round(getBreakupRowHeight(numRows) * scale);
    }

    /**
     * Height in dp of the breakup popup for the given number of rows.
     */
    public static int getBreakupRowHeight(int numRows) {
        // Fixed table rather than a formula: 1 gives 90, 2 gives 136 (68 × 2), 3 gives 165, 4
        // gives 196, and every other count, including 0, negatives and anything above 4, gives 50.
        if (numRows == 1) {
            return 90;
        } else if (numRows == 2) {
            return 68 * numRows;
        } else if (numRows == 3) {
            return 165;
        } else if (numRows == 4) {
            return 196;
        } else {
            return 50;
        }
    }


    /**
     * Calls the listener before dismissing. minimumAmountDialog must be non-null here, because it is
     * used without a check.
     */
    public static void confirmAndDismissActive(ConfirmListener listener, View v) {
        // Order matters: the field is read after the callback returns, so this dismisses whatever
        // the callback left in minimumAmountDialog, possibly a dialog it just opened.
        listener.onPositiveBtnClick();
        minimumAmountDialog.dismiss();
    }



    public static void styleFreeItemsButton(AppCompatButton btPlaceMyOrder, FreeItems freeItemsDb){
        // Enables the confirm button with the filled style only when the selection holds at least
        // one free item. A null selection or an empty list disables it with the select style; the
        // selection's list itself must be non-null.
        if (freeItemsDb != null && freeItemsDb.getFreeItemDbDtoList().size() > 0) {
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.customize_btn_cont_bg));
            btPlaceMyOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(
                    R.color.white));
            btPlaceMyOrder.setEnabled(true);
        } else {
            btPlaceMyOrder.setEnabled(false);
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.select_background));
            btPlaceMyOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(
                    R.color.login_select_text_color));
        }
    }

    public static void styleProductButton(AppCompatButton btPlaceMyOrder, ProductDbDto productDb){

        // Same two-state styling keyed on whether a product is chosen. showFreeItemSheet
        // preselects its first product, so the button starts enabled there.
        if (productDb != null) {
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.customize_btn_cont_bg));
            btPlaceMyOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(
                    R.color.white));
            btPlaceMyOrder.setEnabled(true);
        } else {
            btPlaceMyOrder.setEnabled(false);
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.select_background));
            btPlaceMyOrder.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(
                    R.color.login_select_text_color));
        }

    }




    public static void positiveAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        // Dismiss then onPositiveBtnClick. createTwoButtonDialog's positive button uses it, and a
        // null listener throws only after the dialog has closed.
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }


    public static void positiveThenDismiss(ConfirmListener confirmListener, Dialog dialog, View v) {
        // Callback before dismiss, with a null listener skipped; showQrAlertDialog's select-store
        // button uses it.
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void positiveThenClose(ConfirmListener confirmListener, Dialog dialog, View v) {
        // Same steps as positiveThenDismiss: optional positive callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void negativeThenDismiss(ConfirmListener confirmListener, Dialog dialog, View v) {
        // Negative counterpart used by showQrAlertDialog's cancel button; the dialog closes
        // whether or not a listener was given.
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }


    public static void negativeAndCloseDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        // Dismiss first, then the negative callback; createNoStoreDialog's only button.
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void openUrlAndDismiss(Dialog dialogForApp, Context context, String url) {
        // Runs from the delayed task in showPwaTransitionDialog. The URL opens only if the
        // transition dialog is still showing and the context is present, so a dialog dismissed
        // during the wait means no URL is opened. FLAG_ACTIVITY_NEW_TASK lets a non-activity
        // context start the viewer.
        if (dialogForApp != null && dialogForApp.isShowing() && context != null) {
            dialogForApp.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows Loyalty Success Dialog
     */
    public static Dialog showLoyaltySuccessDialog(Context context, ConfirmListener listener) {
        // A null context returns null without showing anything; otherwise the shown dialog is
        // returned.
        if (context != null) {
            Dialog dialog = new Dialog(context);
            LoyaltyPopupBinding binding = LoyaltyPopupBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            Window dialogWindow = dialog.getWindow();
            // The window is checked for null before sizing, unlike most dialogs in this class.
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(layoutParams);
            }
            // Close maps to the negative callback and the CTA to the positive one. Both dismiss
            // before calling the listener, which must be non-null.
            binding.closeButton.setOnClickListener(v1 -> negativeAndDismissDialog(dialog, listener, v1));
            binding.ctaButton.setOnClickListener(v -> confirmAndDismissDialog(dialog, listener, v));


            // Server-provided texts replace the layout's title, description and button text only
            // when both the popup data and its success section exist; otherwise the layout
            // defaults stay.
            SolmeNoPopupData popupData = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getSolmeNoPopupData();
            if (popupData != null && popupData.getSuccessPopup() != null) {
                binding.titleText.setText(popupData.getSuccessPopup().getTitle());
                binding.descriptionText.setText(popupData.getSuccessPopup().getDesc());
                binding.ctaButton.setText(popupData.getSuccessPopup().getCta());
            }
            // Neither back press nor outside taps close it, so the close and CTA buttons are the
            // exits.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return dialog;
        }
        return null;

    }

    public static HashMap<String, Integer> buildDialogStyleMap(boolean forCountrySelector) {
        // Builds a fresh map on every call from the style keys the shared country picker looks up
        // to this app's style resources; both change-country methods pass it to
        // CountryPickerDialog.
        HashMap<String, Integer> map = new HashMap<>();
        map.put("TITLE_STYLE", R.style.titleTextStyle);
        map.put("DESCRIPTION_STYLE", R.style.descriptionTextStyle);
        map.put("COUNTRY_TEXT_STYLE", R.style.countryTextStyle);
        map.put("BUTTON_DONE_STYLE", com.pelrolia.sdk.R.style.confirmChangeCountryBtmsheetBtnStyle);
        map.put("BUTTON_DISMISS_STYLE", com.pelrolia.sdk.R.style.BottomsheetDialogDismiss);
        map.put("CART_DROP_TEXT_STYLE", R.style.cartDropTextStyle);
        map.put("NEED_LOCAL_NUMBER_TEXT_STYLE", R.style.localNumberTextStyle);
        return map;
    }

    public static String resolveMappedText(HashMap<String, String> map, String key) {
        // Returns the mapped text, or the key itself when the map is null or holds no non-null
        // value for it; e.g. with a map {VAT: "Value added tax"}, "VAT" gives the label and "FEE"
        // gives "FEE". showTaxesPopup uses it to label tax types.
        if (map != null && map.get(key) != null) {
            return map.get(key);
        }else {
            return key;
        }
    }

    public static void handleOrderHistoryRedirect(List<Attributes> attrs,
                                                  ConfirmListener listener, Dialog dialog, View v) {

        // Calls the positive callback only when the first attribute's type is REDIRECTION and its
        // action is order-history, both compared ignoring case. A null or empty list, or any other
        // attribute, just dismisses; the listener must be non-null when the case matches.
        if (attrs != null
                && attrs.size() > 0
                && attrs.get(0).getType() != null
                && attrs.get(0).getType().equalsIgnoreCase("REDIRECTION")
                && attrs.get(0).getAction() != null
                && attrs.get(0).getAction().equalsIgnoreCase("order-history")) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public interface FreeItemListener {
        /**
         * Callbacks of showFreeItemsSheet: onCancel from the cancel button outside update mode,
         * onDismiss on every dismissal, and onFreeItemSelected or onFreeItemUpdated from the
         * confirm button.
         */
        void onCancel();
        void onDismiss();
        void onFreeItemSelected(FreeItems items);
        void onFreeItemUpdated(FreeItems items);
    }

    public interface AttributesListener {
        /**
         * Receives the server-supplied action picked in a failure dialog or sheet. selected is
         * true, and identifiers are passed, only from the bottom-sheet confirm paths; the other
         * paths send false and null.
         */
        void onAttributeSelected(Attributes attributes, boolean selected, List<FailureIdentifier> identifiers);
    }

    public static void showMinimumAmountDialog(
            final FailureResponse failureResponse,
            Context context,
            final ConfirmListener confirmListener){
        // A null context shows nothing and the listener is never called.
        if(context==null) return;
        final Dialog dialog=new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        AppCompatTextView textViewMsg=dialog.findViewById(R.id.tv_msg);
        AppCompatButton textViewBtn=dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView textViewHeading=dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        AppCompatTextView tvDismiss= dialog.findViewById(R.id.tv_dismiss);
        // The dismiss text is made invisible rather than gone, so it still takes up its space in
        // the layout.
        tvDismiss.setVisibility(View.INVISIBLE);
        tvDismiss.setOnClickListener(view -> dismissDialogOnly(dialog, view));
        List<Attributes> attributes=failureResponse.getAttributesList();
        if (failureResponse.getHeading() != null) {
            // The English header is used when the stored region equals LocaleManager's language
            // code, otherwise the Arabic one; a missing heading falls back to a fixed English
            // text.
            textViewHeading.setText(AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())?
                    failureResponse.getHeading().getEnglishHeader():failureResponse.getHeading().getArabicHeader());
        }
        else {
            textViewHeading.setText("Oops \ud83d\ude22");
        }



        // A null message falls back to a fixed English sentence.
        if (failureResponse.getMessage()!= null) {
            textViewMsg.setText(failureResponse.getMessage());
        }
        else {
            textViewMsg.setText("Unable to cancel the order, as payment is already processed");
        }

        // The button takes its label from the first attribute, with the same region comparison
        // choosing English or Arabic; with no attributes it reads "Ok".
        if (attributes!= null && attributes.size()>0) {
            textViewBtn.setText(
                    AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())?
                    attributes.get(0).getEn():attributes.get(0).getAr());
        }
        else {
            textViewBtn.setText("Ok");
        }
        // The click handler receives the same list, so the redirect check reads the same first
        // attribute that labelled the button.
        textViewBtn.setOnClickListener(view-> handleOrderHistoryRedirect(attributes,confirmListener,dialog,view));


        // Cancelable stays at its default here, so back press closes the dialog without any
        // callback.
        dialog.show();
    }
    public static List<ProductLinks> flattenProductLinks(List<BundleProductOptions> optionsList) {
        // Concatenates every option's product links, in option order, into a new list; e.g.
        // options with links [a, b] and [c] give [a, b, c]. A null options list throws, and so
        // does an option whose links list is null, because ArrayList.addAll rejects null.
        List<ProductLinks> result = new ArrayList<>();
        for (BundleProductOptions option : optionsList) {
            result.addAll(option.getProductLinksList());
        }
        return result;
    }

    /// Free Items
    public interface ProductCallback {
        /**
         * Lifecycle of showFreeItemSheet: onAddStarted on every dismissal, onAddFinished from the
         * remove button, and onProductAdded with the chosen product from add-to-cart.
         */
        void onAddStarted();
        void onAddFinished();
        void onProductAdded(ProductDbDto product);
    }




    public static BottomSheetDialog showFreeItemSheet(Context context,List<ProductDbDto> productDbDtoList, Deal deal, ProductCallback callback) {

        // Returns null without showing when the context, deal, the deal's discount amount or the
        // product list is missing, or when the list is empty.
        if (context == null) return null;
        if (deal == null ||
                deal.getDiscountAmount() == null ||
                productDbDtoList == null
        ) {
            return null;
        }
        if (productDbDtoList.size()==0)return null;


        // The first product is preselected. The one-element array lets the click lambdas change
        // the selection after this method has returned.
        ProductDbDto[] selectedProduct = {productDbDtoList.get(0)};

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.setContentView(R.layout.bottomsheet_free_item);

        // The outer design_bottom_sheet container's background is made transparent so only the
        // inflated layout's own background shows.
        View bottomSheet = dialog.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet);
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        AppCompatButton btnCancel=dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm=dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
        AppCompatImageView ivCross =  dialog.findViewById(R.id.iv_cross);
        TextView tvCongratsDes=dialog.findViewById(R.id.tv_congrats_des);
        TextView tvTitle=dialog.findViewById(R.id.tv_title);
        // Both buttons call cancel(), which also fires the dismiss listener. Dismiss messages are
        // delivered after the click handler returns, so onAddStarted arrives after onAddFinished
        // or onProductAdded.
        btnCancel.setOnClickListener(v -> handleRemoveClick(dialog, callback, deal, v));
        btnConfirm.setOnClickListener(v -> handleAddToCartClick(dialog, callback, selectedProduct, deal, v));
        dialog.setOnDismissListener(dialogInterface -> onSheetDismissed(callback, dialogInterface));

        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.ll_free_item);
        // The layout must provide ll_free_item, since the loop below inflates rows into it.
        int childCount = container != null ? container.getChildCount() : 0;
        if (childCount > 0) {
            container.removeAllViews();
        }
        // Starts true and becomes false once a product in the flat-discount branch still costs
        // more than zero. Percent deals never change it. It chooses between the free-item and
        // discount-item headline texts below.
        boolean isDiscountedItems = true;
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < productDbDtoList.size(); i++) {
            ProductDbDto productDbDto = productDbDtoList.get(i);


            View freeItemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_free_item_new, container, false);

            View divider = freeItemView.findViewById(R.id.view_divider);
            TextView tvName=freeItemView.findViewById(R.id.tv_name);
            AppCompatTextView tvPriwas= freeItemView.findViewById(R.id.tv_price);
            TextView tvFree=freeItemView.findViewById(R.id.tv_free);
            AppCompatTextView tvPercentageOff=freeItemView.findViewById(R.id.tv_percentage_off);
            AppCompatImageView ivImage = freeItemView.findViewById(com.pelrolia.sdk.R.id.iv_image);
            // The last row hides its divider so no line trails the list.
            if(i==productDbDtoList.size()-1){
                divider.setVisibility(View.GONE);
            }
            else {
                divider.setVisibility(View.VISIBLE);
            }
            // For loyalty deals (status 1) each listed product is reported as a cart view event
            // with the coupon code and English rule name.
            if (deal.getLoyaltyStatus() == 1) {
                LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyViewCartEvent(String.valueOf(productDbDto.getId()),
                        deal.getCouponCode(),deal.getRuleNameEn());
            }
            // Glide is bound to the application context, so the image load is not tied to this
            // sheet's lifecycle.
            Glide.with(ivImage.getContext().getApplicationContext())
                    .load(productDbDto.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(ivImage);
            tvName.setText(productDbDto.getName());

            // The original price is shown struck through only when it is positive; otherwise the
            // price view is removed.
            if (productDbDto.getSpecialOriginalPrice() > 0) {
                tvPriwas.setBackgroundResource(R.drawable.strikethru_transp);
                tvPriwas.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(productDbDto.getSpecialOriginalPrice())));
                tvPriwas.setVisibility(View.VISIBLE);
            } else {
                tvPriwas.setVisibility(View.GONE);
            }

            // Flat-discount result, e.g. special price 12.0 minus discount 5.0 gives 7.0; a
            // discount of 12.0 or more gives zero or less, which the flat branch shows as free.
            double discountedPrice = productDbDto.getSpecialOriginalPrice() - deal.getDiscountAmount();
            // Percent deals compute price − price × percent / 100 with BigDecimal; e.g. 20 at 25
            // gives 15, and 20 at 100 gives 0, which shows as free.
            if (AppUtils.isPercentDiscount(deal.getPromotionType())) {
                BigDecimal prceoriginal = BigDecimal.valueOf(productDbDto.getSpecialOriginalPrice());
                BigDecimal percentage = BigDecimal.valueOf(deal.getDiscountAmount());
                BigDecimal discountedPriceS = prceoriginal.subtract(prceoriginal.multiply(percentage).divide(BigDecimal.valueOf(100)));
                if (discountedPriceS.compareTo(BigDecimal.ZERO) <= 0) {
                    tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                } else {
                    // When the BigDecimal result is positive the shown price is recomputed in
                    // double: the amount taken off is 20.0 × 25 / 100 = 5.0, so the label reads
                    // 15.0 with the currency appended.
                    double discountPercentage = (productDbDto.getSpecialOriginalPrice() * deal.getDiscountAmount()) / 100.0;
                    if (discountPercentage <= 0) {
                        tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                    } else {

                        tvFree.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPrice(productDbDto.getSpecialOriginalPrice() - discountPercentage)));
                    }

                }
            } else {
                String percentageText = null;
                // Flat deals show the percentage saved relative to getOriginalPrice, while the
                // subtraction above uses the special price; e.g. a discount of 3 on an original
                // price of 15 gives 20. A zero original price skips the label.
                if (productDbDto.getOriginalPrice() > 0) {
                    float percemtage = deal.getDiscountAmount() / productDbDto.getOriginalPrice() * 100;

                    percentageText = String.format(context.getString(R.string.discounted_percentage), CartSpanUtils.formatPriceFloat(percemtage));
                    tvPercentageOff.setText(percentageText);
                }
                // At zero or below after the flat discount: free label in green, percent badge
                // hidden.
                if (discountedPrice <= 0) {
                    tvFree.setText(context.getString(com.pelrolia.sdk.R.string.free));
                    tvFree.setTextColor(ThemeResources.Companion.getOrCreate(context).getColor(R.color.frog_green));
                    tvPercentageOff.setVisibility(View.GONE);
                } else {
                    // A product that still costs something switches the headline to the discount
                    // texts and shows the percent badge.
                    isDiscountedItems = false;
                    // The price text fills the txt_product_price template with the remaining
                    // amount, computed in float, and the currency span.
                    String mainText = String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.txt_product_price), CartSpanUtils.formatPriceFloat(productDbDto.getSpecialOriginalPrice() - deal.getDiscountAmount().floatValue()), CurrencyFormatter.Companion.buildCurrencySpan());

                    tvFree.setText(mainText);
                    tvFree.setTextColor(ThemeResources.Companion.getOrCreate(context).getColor(R.color.color_303030));
                    tvPercentageOff.setVisibility(View.VISIBLE);

                }
            }


            // Each row's tag holds its product id, and selectDiscountedItem finds the tapped row
            // by comparing that tag with every product id in turn.
            freeItemView.setOnClickListener(v -> selectDiscountedItem(productDbDtoList, viewList, selectedProduct, btnConfirm, v));
            freeItemView.setTag(productDbDto.getId());

            viewList.add(freeItemView);
            container.addView(freeItemView);


        }
        // Free headline: the server message for the stored region when non-blank, else the default
        // text, with the word for free coloured by highlightText.
        if (isDiscountedItems) {
            FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();
            if (freeItemsPopup != null) {
                tvCongratsDes.setText(highlightText(!CartSpanUtils.isNullOrBlank(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion())) ? freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion()) : context.getString(R.string.free_item_congrats_des), context.getString(com.pelrolia.sdk.R.string.free)));
            } else {
                tvCongratsDes.setText(highlightText(context.getString(R.string.free_item_congrats_des), context.getString(com.pelrolia.sdk.R.string.free)));

            }
        } else {
            // Discount headline: the server message for the stored region when non-blank, else the
            // default text, without highlighting.
            DiscountItemPopup discountItemsPopup = PrefManager.getInstance().getDiscountItemPopup();
            if (discountItemsPopup  != null) {
                tvCongratsDes.setText(!CartSpanUtils.isNullOrBlank(discountItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion())) ? discountItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion()) : context.getString(R.string.discount_item_congrats_des));
            } else {
                tvCongratsDes.setText(context.getString(R.string.discount_item_congrats_des));
            }

        }
        // The title is the discount-item title in both cases.
        tvTitle.setText(context.getString(R.string.discount_item_title));

        // Initial button state follows the preselected first product, so it starts enabled.
        styleProductButton(btnConfirm, selectedProduct[0]);
        if (selectedProduct[0] != null) {
            for (int i = 0; i < productDbDtoList.size(); i++) {
                // Checks the radio button of the row whose product id matches the preselection;
                // the loop stops at the first match.
                if (selectedProduct[0].getId() == productDbDtoList.get(i).getId()) {
                    View view = viewList.get(i);
                    RadioButton rbFreeItem = view.findViewById(R.id.rb_free_item);
                    rbFreeItem.setChecked(true);
                    break;
                }
            }
        }
        dialog.show();
        return dialog;
    }

    public static void handleRemoveClick(final BottomSheetDialog bottomSheet,
                                          final ProductCallback callback,
                                          final Deal deal,
                                          View v) {
        // Cancels the sheet, reports onAddFinished, then logs a Remove click with the deal's
        // coupon code and English rule name.
        bottomSheet.cancel();
        callback.onAddFinished();
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("Remove",deal.getCouponCode(),deal.getRuleNameEn());
    }

    public static void handleAddToCartClick(final BottomSheetDialog bottomSheet,
                                          final ProductCallback callback,
                                          final ProductDbDto[] selectedProduct,
                                          final Deal deal,
                                          View v) {
        // Passes whatever product is in slot 0 at tap time, which selectDiscountedItem keeps
        // current, then logs an AddToCart click.
        bottomSheet.cancel();
        callback.onProductAdded(selectedProduct[0]);
        LoyaltyTreasureDataEvents.INSTANCE.trackLoyaltyClickedCartEvent("AddToCart",deal.getCouponCode(),deal.getRuleNameEn());
    }

    public static void onSheetDismissed(final ProductCallback callback, final DialogInterface dialogInterface) {
        // Runs on every dismissal of the free-item sheet, including the cancel() inside both
        // button handlers and a swipe or back press.
        callback.onAddStarted();
    }

    // Checks the tapped item's radio button, unchecks the others and keeps the selection in selectedProduct[0].
    public static void selectDiscountedItem(List productDbDtoList, List viewList, ProductDbDto[] selectedProduct,
                                            AppCompatButton btnConfirm, View v) {
        // Walks rows and products by the same index, so viewList must be in the same order as the
        // product list. Tapping an already checked row keeps the selection but still restyles the
        // button.
        for (int j = 0; j < productDbDtoList.size(); j++) {
            View view = (View) viewList.get(j);
            RadioButton rbFreeItem = view.findViewById(R.id.rb_free_item);
            // The unboxing cast requires the tag set in showFreeItemSheet to be an Integer.
            if (((ProductDbDto) productDbDtoList.get(j)).getId() == (int) v.getTag()) {
                if (!rbFreeItem.isChecked()) {
                    rbFreeItem.setChecked(true);
                    selectedProduct[0] = (ProductDbDto) productDbDtoList.get(j);
                }
                styleProductButton(btnConfirm, selectedProduct[0]);
            } else {
                rbFreeItem.setChecked(false);
            }
        }
    }

    public static void showLocationNonServiceable(Context context, String selectedCountry,String changeCountry,boolean isAllowedChangeCountry,boolean isUpdatedCart, ConfirmListener confirmListener) {
        // A local sheet; the static bottomSheetDialog field is shadowed here, not assigned, so the
        // timer-sheet helpers do not see it.
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog
        );

        bottomSheetDialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        AppCompatTextView tv_dropCartMsg = bottomSheetDialog.findViewById(R.id.tv_drop_cart_msg);
        AppCompatTextView tvDescription = bottomSheetDialog.findViewById(R.id.tv_description);
        AppCompatButton changeCountryBtn = bottomSheetDialog.findViewById(R.id.btn_change_country);
        // The cart-drop warning shows only when the cart was updated and a country change is
        // allowed.
        tv_dropCartMsg.setVisibility(isUpdatedCart&&isAllowedChangeCountry ? View.VISIBLE:View.GONE);
        // With a change allowed the text names both the default country and changeCountry;
        // otherwise it names only the default country.
        tvDescription.setText(isAllowedChangeCountry?String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait), PrefManager.getInstance().getDefaultCountryName(),changeCountry): String.format(
                ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country), PrefManager.getInstance().getDefaultCountryName()));
        // Only the change-country button is wired: the sheet dismisses, then onPositiveBtnClick
        // runs. Swiping or back press closes the sheet without a callback.
        changeCountryBtn.setOnClickListener((view)-> handleSheetPositiveClick(bottomSheetDialog, confirmListener, view));
        bottomSheetDialog.show();
    }
    public static void handleDialogNegativeClick(ConfirmListener listener, Dialog d, View view) {
        // Null listener skipped, dialog always dismissed. Many exits use it, including the
        // location confirmation sheet's change button, since a BottomSheetDialog is also a Dialog.
        if(listener!=null){
            listener.onNegativeBtnClick();
        }
        d.dismiss();
    }

    public static boolean isDialogNotShowing() {
        // True when no timer sheet exists or it is hidden; only the bottomSheetDialog field is
        // checked.
        return bottomSheetDialog == null || !bottomSheetDialog.isShowing();
    }

    public static void dismissPopup(View v) {
        // Dismisses the shared popup without a null check, so one of the popup methods must have
        // run first.
        popupWindow.dismiss();
    }

    public static void handleFirstAttributeClick(AttributesListener listener, FailureResponse failureResponse, Dialog d, View view) {
        // Reports the first attribute with selected=false only when a listener and a non-empty
        // list exist; the dialog closes either way.
        if(listener!=null && failureResponse.getAttributesList()!=null && failureResponse.getAttributesList().size()>0){
            listener.onAttributeSelected(failureResponse.getAttributesList().get(0),false,null);
        }
        d.dismiss();
    }

    public static void handleSecondAttributeClick(AttributesListener attributesListener, FailureResponse failureResponse, Dialog d, View view) {
        // Reads index 1 without a size check; showFailureResponseDialog wires it only when the
        // list has at least two entries.
        if(attributesListener!=null){
            attributesListener.onAttributeSelected(failureResponse.getAttributesList().get(1),false,null);
        }
        d.dismiss();
    }



    public static BottomSheetDialog showDineInSheet(final Context context,
                                                    final Store store,
                                                    final String carhop,
                                                    final InputListener inputListener) {
        BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        dialog.setContentView(R.layout.bottomsheet_dinein);
        TextView tvStoreName = dialog.findViewById(R.id.tv_store_name);
        TextView tvStoreAddress = dialog.findViewById(R.id.tv_store_address);
        AppCompatEditText etCarhop = dialog.findViewById(R.id.et_carhop);
        AppCompatButton btnProceed = dialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
        // The cross closes the sheet without calling the listener.
        ivCross.setOnClickListener((v) -> closeBottomSheet(dialog, v));
        tvStoreName.setText(store.getLocalizedName());
        tvStoreAddress.setText(store.getLocalizedAddress());
        AndroidUtils.disableTextSelection(etCarhop);
        btnProceed.setEnabled(true);
        // A known carhop value is filled in and the field locked, so proceed can only submit that
        // value; a blank one leaves the field editable.
        if (!CartSpanUtils.isNullOrBlank(carhop)) {
            etCarhop.setEnabled(false);
            etCarhop.setText(carhop);
        }
        btnProceed.setOnClickListener((view) -> submitTextInput(inputListener, etCarhop, dialog, view));
        // The sheet opens expanded and cannot be dragged down, leaving the cross, back press and
        // proceed as exits.
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setDraggable(false);
        dialog.show();
        return dialog;
    }







    public static BottomSheetDialog showFreeItemsSheet(Context context, FreeItems selectedFreeItems, FreeItems freeItems,
                                                       boolean isUpdateCart, String text,FreeItemListener freeItemListener) {
        // A null context returns null without showing anything.
        if (context == null) {
            return null;
        }

        // The offer and its English list are both required; otherwise null is returned and nothing
        // is shown.
        if (freeItems == null || freeItems.getEnFreeItemDbDtoList() == null) return null;

        // With no prior choice the first offered item is preselected. Matching here uses
        // getFreeItemDbDtoList, while selectFreeItem builds selections from getEnFreeItemDbDtoList
        // at the same index, so the two lists must stay aligned.
        if (selectedFreeItems == null) {
            selectedFreeItems = new FreeItems(freeItems.getFreeItemDbDtoList().get(0));
        }
        // Both static fields start as this selection: freeItems keeps the opening choice for the
        // later comparison, while selectedFreeItems follows taps.
        DialogHelper.selectedFreeItems = selectedFreeItems;
        DialogHelper.freeItems = selectedFreeItems;
        // setEng receives 1 when the stored region equals LocaleManager's language code and 0
        // otherwise.
        freeItems.setEng(PrefManager.getInstance().getRegion().equals(LocaleManager.Companion.getInstance().getLanguageCode()) ? 1 : 0);


        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_free_item);


        AppCompatButton btnCancel = dialog.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm = dialog.findViewById(com.pelrolia.sdk.R.id.btn_confirm);
        AppCompatTextView textViewDesc = dialog.findViewById(R.id.tv_congrats_des);


        FreeItemsPopup freeItemsPopup = PrefManager.getInstance().getFreeItemsPopup();
        // The layout's own description text is the fallback, and its word for free is highlighted
        // in both branches.
        if (textViewDesc != null) {
            if (freeItemsPopup != null) {
                textViewDesc.setText(highlightText(!CartSpanUtils.isNullOrBlank(freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion())) ? freeItemsPopup.getMessage().getLocalizeMessage(PrefManager.getInstance().getRegion()) : textViewDesc.getText().toString(), context.getString(com.pelrolia.sdk.R.string.free)));
            } else {
                textViewDesc.setText(highlightText(textViewDesc.getText().toString(), context.getString(com.pelrolia.sdk.R.string.free)));
            }
        }

        // Update mode relabels the confirm button; the cancel text is the same in both modes.
        if (isUpdateCart) {
            btnConfirm.setText(context.getString(R.string.update_cart));
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));
        } else {
            btnCancel.setText(context.getString(com.pelrolia.sdk.R.string.cancel));
        }
        // In update mode cancel only closes; outside it, onCancel is also sent. Confirm goes
        // through confirmFreeItemChange, and every dismissal reports onDismiss.
        btnCancel.setOnClickListener((v) -> cancelAndNotify(dialog,isUpdateCart,freeItemListener, v));
        btnConfirm.setOnClickListener((v) -> confirmFreeItemChange(dialog,isUpdateCart,freeItemListener, v));
        dialog.setOnDismissListener((dlgSheet) -> notifySheetDismissed(freeItemListener,dlgSheet));

        NestedScrollView scrollView = dialog.findViewById(R.id.scroll_view);
        LinearLayout container = (LinearLayout) dialog.findViewById(R.id.ll_free_item);
        int childCount = container != null ? container.getChildCount() : 0;
        if (childCount > 0) {
            container.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();

        // Limits the scroll area to at most three rows of 85 dp; e.g. 5 items at density 2.0 give
        // 3 × 170 = 510 px, and 2 items give 340 px.
        if (freeItems.getFreeItemDbDtoList() != null && scrollView != null) {
            int itemHeight = 85;
            float itemHeightPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, itemHeight, scrollView.getResources().getDisplayMetrics());
            int numberOfItemsToShow = Math.min(freeItems.getFreeItemDbDtoList().size(), 3);

            // Set the height of the ScrollView
            ViewGroup.LayoutParams layoutParams = scrollView.getLayoutParams();
            // Written into the existing LayoutParams object before the sheet is shown, so it takes
            // effect at the first layout pass.
            layoutParams.height = (int) (numberOfItemsToShow * itemHeightPx);
        }

        for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
            FreeItemDbDto productDbDto = freeItems.getFreeItemDbDtoList().get(i);
            // Each offered item's quantity is reset to 1 every time the sheet opens.
            productDbDto.setQty(1);
            View freeItemView = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_free_item_new, container, false);
            TextView tvName = freeItemView.findViewById(R.id.tv_name);
            TextView tvPrice = freeItemView.findViewById(R.id.tv_price);
            AppCompatImageView ivImage = freeItemView.findViewById(com.pelrolia.sdk.R.id.iv_image);
            View divider = freeItemView.findViewById(R.id.view_divider);
            if (i == freeItems.getFreeItemDbDtoList().size()-1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            Glide.with(ivImage)
                    .load(productDbDto.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(ivImage);
            tvName.setText(productDbDto.getName());
            // The price shows the item's final price with the currency appended.
            tvPrice.setText(CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(productDbDto.getFinalPrice())));

            // Row taps go to selectFreeItem with the full offer, the row views and the confirm
            // button.
            freeItemView.setOnClickListener((view) -> selectFreeItem(freeItems, viewList, btnConfirm,  view));

            // The tag is the item id that selectFreeItem compares against.
            freeItemView.setTag(productDbDto.getId());

            viewList.add(freeItemView);
            container.addView(freeItemView);
        }

        // Button state and the checked row both come from the static selection, which was just set
        // from the argument or the first item.
        styleFreeItemsButton(btnConfirm, DialogHelper.selectedFreeItems);
        if (DialogHelper.selectedFreeItems != null && DialogHelper.selectedFreeItems.getFreeItemDbDtoList().size() > 0) {
            for (int i = 0; i < freeItems.getFreeItemDbDtoList().size(); i++) {
                // Matches on the first selected item's id; only the first matching row is checked.
                if (DialogHelper.selectedFreeItems.getFreeItemDbDtoList().get(0).getId() == freeItems.getFreeItemDbDtoList().get(i).getId()) {
                    View view1 = viewList.get(i);
                    RadioButton rbFreeItem = view1.findViewById(R.id.rb_free_item);
                    rbFreeItem.setChecked(true);
                    break;
                }
            }
        }
        dialog.show();
        return dialog;
    }

    public static void handleSheetPositiveClick(final BottomSheetDialog bottomSheetDialog,
                                                    final ConfirmListener confirmListener,
                                                    final View view) {
        // Dismisses the sheet, then calls back; the listener must be non-null.
        bottomSheetDialog.dismiss();
        confirmListener.onPositiveBtnClick();

    }
    public static void handleSheetNegativeClick(final BottomSheetDialog bottomSheetDialog,
                                                final ConfirmListener confirmListener,
                                                final View view) {
       // Negative counterpart with the same order and the same non-null requirement.
       bottomSheetDialog.dismiss();
       confirmListener.onNegativeBtnClick();
    }

    public static void handleConfirmClick(ConfirmListener listener, android.app.Dialog d, View view) {
        // Optional positive callback, then dismiss; showOopsDialog with a listener uses it.
        if(listener!=null){
            listener.onPositiveBtnClick();
        }
        d.dismiss();
    }

    public static void handleDialogPositiveClick(ConfirmListener listener, Dialog d, View view) {
        // Optional positive callback, then dismiss; the most common positive exit for the
        // minimum-amount style dialogs.
        if(listener!=null){
            listener.onPositiveBtnClick();
        }
        d.dismiss();
    }

    public interface CouponListener {
        /**
         * Result channel of the lightning-pay dialogs: onStringSelected gets "ENABLE", "LATER",
         * "DISABLE", or an empty string when the timer sheet runs out; onNegativeBtnClick comes
         * from the close icon.
         */
        void onStringSelected(String m);

        void onNegativeBtnClick();
    }


    public interface TimerDialogListener {
        /**
         * Callbacks of showOrderTimerDialog: positive when the countdown ends with the sheet still
         * showing, negative from cancel order, onEditItems and onChangeAddress from their links,
         * and onCancelled from the change-payment link.
         */
        void onPositiveBtnClick();

        void onNegativeBtnClick();

        void onCancelled();

        void onChangeAddress();

        void onEditItems();
    }

    public interface CheckboxListener {
        /**
         * Callbacks of showTermsConcernDialog: onCheckedChanged with the consent box state from
         * the positive button, onDecline from the terms link and onAccept from the privacy link.
         */
        void onAccept();

        void onDecline();

        void onCheckedChanged(boolean isChecked);
    }

    public static void cancelDialogTracked(Dialog dialog, int updateType, View v) {
        // cancel() rather than dismiss(), then a Dismiss click is logged with the update type;
        // wired to the next-time link.
        dialog.cancel();
        AnalyticsEvents.logAppUpdateClick(updateType, "Dismiss");
    }

    public static void handleUpdateClick(int updateType, Dialog updateDialog, AppCompatTextView tvUpdate, View v) {
        // For a forced update (type 1) the dialog stays open, so it is still there when the user
        // comes back from the store page; other types close it first. Either way the store page
        // opens and an Update click is logged.
        if (updateType != 1) {
            updateDialog.cancel();
        }
        AndroidUtils.openPlayStore(tvUpdate.getContext(), "com.hardees.uae");
        AnalyticsEvents.logAppUpdateClick(updateType, "Update");
    }

    public static void dismissWithPositive(ConfirmListener listener, Dialog popupDialog, View v) {
        // Optional positive callback, then the given dialog is dismissed.
        if (listener != null) listener.onPositiveBtnClick();
        popupDialog.dismiss();
    }

    public static void dismissWithTracking(Dialog updateDialog, int updateType, View v) {
        // Same steps as cancelDialogTracked; wired to the skip link.
        updateDialog.cancel();
        AnalyticsEvents.logAppUpdateClick(updateType, "Dismiss");
    }

    public static void loadProductImage(
            AppCompatImageView imgProduct,
            String imageUrl,
            EtagEntry params
    ) throws Exception {

        // Success path of loadImageRx when a stored ETag entry exists; the throws clause lets it
        // serve as an Rx consumer body.
        loadImageWithConfig(imgProduct, imageUrl, params);

    }

    public static void notifySheetDismissed(
            FreeItemListener freeItemListener,
            DialogInterface dialog
    ) {

        // Runs on every dismissal of the free-items sheet, after the button's own callbacks.
        freeItemListener.onDismiss();

    }

    public static void showFailureResponseDialog(
            Dialog dialog,
            FailureResponse response,
            Context context,
            AttributesListener attributesListener
    ) {

        // Fills a caller-supplied dialog instead of creating one; a null context or dialog shows
        // nothing.
        if (context != null && dialog != null) {

            dialog.setContentView(R.layout.dialog_friday_prayer_hardees);

            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // 90% of the screen width.
            wlp.width = (int) (AndroidUtils.getScreenWidth() * .9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            TextView tvMsg = dialog.findViewById(R.id.tv_msg);
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            AppCompatTextView tvTiming = dialog.findViewById(R.id.tv_timing);
            AppCompatButton btnNotify = dialog.findViewById(R.id.btn_notify);
            AppCompatButton btnPreOrder = dialog.findViewById(R.id.btn_pre_order);

            if (response.getHeading() != null) {
                // The language choice here compares the user's language setting with
                // LocaleManager's English code, unlike the region comparison used by the other
                // failure dialogs.
                tvTitle.setText(
                        AppSession.getInstance().getUserPrefs().getLanguage()
                                .equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode())
                                ? response.getHeading().getEnglishHeader()
                                : response.getHeading().getArabicHeader()
                );
            }

            tvMsg.setText(response.getMessage());

            // The first attribute labels the notify button in English or Arabic.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 0) {
                btnNotify.setText(
                        AppSession.getInstance().getUserPrefs().getLanguage()
                                .equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode())
                                ? response.getAttributesList().get(0).getEn()
                                : response.getAttributesList().get(0).getAr()
                );
            }

            // The button is wired even with an empty list, in which case notifyFirstAttribute only
            // dismisses.
            btnNotify.setOnClickListener(v -> notifyFirstAttribute(attributesListener, response, dialog, v));

            // A second attribute turns on the pre-order button; without one the button is removed.
            if (response.getAttributesList() != null && response.getAttributesList().size() > 1) {
                btnPreOrder.setText(
                        AppSession.getInstance().getUserPrefs().getLanguage()
                                .equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode())
                                ? response.getAttributesList().get(1).getEn()
                                : response.getAttributesList().get(1).getAr()
                );
                btnPreOrder.setOnClickListener(v -> notifySecondAttribute(attributesListener, response, dialog, v));
            } else {
                btnPreOrder.setVisibility(View.GONE);
            }

            dialog.show();

        }

    }

    public static void showCouponNotAppliedDialog(Context context, ConfirmListener listener) {

        // ScreenWidthDialog with fixed texts from the passed context.
        final ScreenWidthDialog popupDialog = new ScreenWidthDialog(context);

        popupDialog.setContentView(R.layout.dialog_view);

        Window window = popupDialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        ((AppCompatTextView) popupDialog.findViewById(R.id.tv_dialog_header))
                .setText(context.getString(R.string.dialog_coupon_not_applied_header));
        ((AppCompatTextView) popupDialog.findViewById(R.id.tv_dialog_msg))
                .setText(context.getString(R.string.Invalid_coupon_change_order_mode));

        AppCompatTextView btnPositive = popupDialog.findViewById(R.id.btn_positive);
        // Only the positive button stays visible, labelled with the
        // dialog_coupon_not_applied_neg_btn text. It calls back and dismisses, and back press
        // cannot close the dialog.
        btnPositive.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));

        AppCompatTextView btnNegative = popupDialog.findViewById(R.id.btn_negative);
        btnNegative.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnNegative.setVisibility(View.GONE);

        btnPositive.setOnClickListener(v -> dismissPopupPositive(listener, popupDialog, v));
        btnNegative.setOnClickListener(v -> onNegativeClicked(listener, popupDialog, v));

        popupDialog.setCancelable(false);
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.show();

    }

    public static void showRemoveItemSheet(Context context, String imageUrl, ConfirmListener listener) {

        final BottomSheetDialog sheet = new BottomSheetDialog(context);

        sheet.setContentView(R.layout.bottomsheet_remove_item);

        // The product image goes through the ETag lookup in loadImageRx, so it arrives
        // asynchronously after the sheet may already be showing.
        loadImageRx(sheet.findViewById(R.id.iv_product_image), imageUrl);

        AppCompatButton btnCancel = sheet.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm = sheet.findViewById(com.pelrolia.sdk.R.id.btn_confirm);

        // Cancel only closes; confirm cancels the sheet and then calls onPositiveBtnClick,
        // skipping a null listener.
        btnCancel.setOnClickListener(v -> closeBottomSheet(sheet, v));
        btnConfirm.setOnClickListener(v -> cancelBottomSheetAndConfirm(sheet, listener, v));

        sheet.show();

    }

    public static void showItemNotAvailableDialog(Context context, String dialogMsg, ConfirmListener listener) {

        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * .9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        TextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        TextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        // The dismiss text is removed, so explore menu is the only button; it reports
        // onPositiveBtnClick. Back press still closes without a callback.
        tvDismiss.setVisibility(View.GONE);
        tvHeader.setText(context.getString(R.string.lto_item_not_available));
        tvMsg.setText(dialogMsg);

        tvDismiss.setVisibility(View.GONE);

        btnExploreMenu.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.explore_menu));
        btnExploreMenu.setOnClickListener(v -> handleDialogPositiveClick(listener, dialog, v));

        dialog.show();

    }

    public static void selectFreeItem(
            FreeItems finalFreeItems,
            List<View> itemViews,
            AppCompatButton btnDone,
            View v
    ) {

        // Rows and offer items are walked by the same index, so itemViews must follow the offer
        // list order.
        for (int i = 0; i < finalFreeItems.getFreeItemDbDtoList().size(); i++) {

            View row = itemViews.get(i);

            RadioButton rb = row.findViewById(R.id.rb_free_item);

            // The tapped row's tag is unboxed to int and compared with each item id.
            if (finalFreeItems.getFreeItemDbDtoList().get(i).getId()
                    == (int) v.getTag()) {

                if (!rb.isChecked()) {

                    rb.setChecked(true);

                    // The new selection wraps the item from the English list at the matched index;
                    // tapping a row that is already checked keeps the previous selection.
                    selectedFreeItems =
                            new FreeItems(
                                    finalFreeItems.getEnFreeItemDbDtoList().get(i)
                            );

                }

                // Restyles the confirm button for the matched row whether or not the selection
                // changed.
                styleFreeItemsButton(btnDone, selectedFreeItems);

            } else {

                // Every other row is unchecked, so exactly the tapped row stays checked.
                rb.setChecked(false);

            }

        }

    }

    public static void dismissCurrentNegative(
            ConfirmListener listener,
            View view
    ) {

        if (listener != null)
            listener.onNegativeBtnClick();

        // Cancels and clears currentDialog so showLocationSheet can build a new sheet; the dismiss
        // listener later finds the field already null and leaves it.
        currentDialog.cancel();

        currentDialog = null;

    }

    public static void dismissCurrentPositive(
            ConfirmListener listener,
            View view
    ) {

        if (listener != null)
            listener.onPositiveBtnClick();

        // Positive counterpart with the same cancel-then-clear step.
        currentDialog.cancel();

        currentDialog = null;

    }

    public static void loadImageFromUrl(
            String remoteImageUrl,
            AppCompatImageView imgProduct
    ) throws Exception {

        // Fallback when no ETag entry is stored: a fresh entry with ETag "0" serves as the cache
        // signature, so every such load of one URL shares one cache key.
        EtagEntry params = new EtagEntry();

        params.setUrl(remoteImageUrl);
        params.setEtag("0");

        loadImageWithConfig(
                imgProduct,
                remoteImageUrl,
                params
        );

    }

    public static void showOopsDialog(Context context, String dialogMsg) {

        // A plain Dialog at 90% width whose single button only closes it.
        final Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = dialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * .9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(wlp);

        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        TextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        TextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tvDismiss.setVisibility(View.GONE);
        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tvMsg.setText(dialogMsg);

        tvDismiss.setVisibility(View.GONE);

        btnExploreMenu.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.ok_got_it));
        // The OK button only dismisses; there is no callback.
        btnExploreMenu.setOnClickListener(v -> dismissDialog(dialog, v));

        dialog.show();

    }

    public static void showLightningPayDialog(
            Context context,
            LightningPopup popup,
            String label,
            String couponCode,
            CouponListener listener
    ) {

        // A null context shows nothing.
        if (context != null) {

            final Dialog dialog = new Dialog(context);

            dialog.setContentView(R.layout.layout_dialog_lightning_pay);

            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims what is behind the dialog, with a dim amount of 0.85.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.85F);

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AndroidUtils.getScreenWidth() * .9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            TextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
            AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
            AppCompatTextView txtEnable = dialog.findViewById(R.id.txt_enable);
            TextView textActive = dialog.findViewById(R.id.text_active);
            AppCompatTextView btnLater = dialog.findViewById(R.id.btn_later);
            AppCompatTextView btnNoRemindMe = dialog.findViewById(R.id.btn_no_remind_me);
            TextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
            ShimmerFrameLayout shimmerLayout = dialog.findViewById(R.id.shimmer_layout);
            AppCompatImageView ivError = dialog.findViewById(R.id.iv_error);

            String imageBaseUrl = PrefManager.getInstance().getImageBaseUrl();
            // The image path is appended to the stored base URL, and the same lightning-pay
            // drawable is used as placeholder and error image.
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageBaseUrl.concat(popup.getImage()));
            ThemeResources.Companion themeResources = ThemeResources.Companion;
            requestBuilder
                    .placeholder(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_lightning_pay_image))
                    .error(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_lightning_pay_image))
                    .into(ivError);

            tvDialogHeader.setText(popup.getTitle());
            // popup.getAction() must hold at least three entries: index 0 fills the enable row, 1
            // the later button and 2 the no-reminder link.
            txtEnable.setText(popup.getAction().get(0).getTitle());
            textActive.setText(popup.getAction().get(0).getDescription());
            btnLater.setText(popup.getAction().get(1).getTitle());
            btnNoRemindMe.setText(popup.getAction().get(2).getTitle());
            // Adds the underline flag to the link's existing paint flags, keeping the others.
            btnNoRemindMe.setPaintFlags(btnNoRemindMe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Fill the amount and currency placeholders of the popup description
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The inner replacement runs first and is flattened with toString(), so only the outer
            // currency replacement can keep spans in the result.
            builder.append(CartSpanUtils.replaceTemplate(
                    CartSpanUtils.replaceTemplate(
                            popup.getDescription(),
                            "${lightningAmount}",
                            CurrencyFormatter.Companion.formatAmount(PrefManager.getInstance().getLightningPayAmount())
                    ).toString(),
                    "${currency}",
                    CurrencyFormatter.Companion.buildCurrencySpan()
            ));
            tvDialogMsg.setText(builder);

            // Every action receives the coupon code as its analytics screen-name argument; later,
            // close, enable and disable each dismiss after their callback.
            btnLater.setOnClickListener(v -> onRemindLaterClicked(listener, couponCode, btnLater, dialog, v));
            ivCross.setOnClickListener(v -> onPromptCloseClicked(listener, couponCode, dialog, v));
            shimmerLayout.setOnClickListener(v -> onEnableClicked(listener, couponCode, txtEnable, dialog, v));
            btnNoRemindMe.setOnClickListener(v -> disableCoupon(listener, couponCode, btnNoRemindMe, dialog, v));

            // The view event is logged before show().
            AnalyticsEvents.logLightningPayDrawerView(couponCode);

            dialog.show();

        }

    }

    public static void showPaymentSuccessDialog(Context context, LightningPopup popup) {

        if (context != null) {

            final Dialog dialog = new Dialog(context);

            dialog.setContentView(R.layout.layout_payment_success_dialog);

            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // 80% of the screen width.
            wlp.width = (int) (AndroidUtils.getScreenWidth() * .8);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            TextView tvSuccessMsg = dialog.findViewById(R.id.tv_success_msg);
            TextView tvWoohoo = dialog.findViewById(R.id.tv_woohoo);
            AppCompatTextView tvGotIt = dialog.findViewById(R.id.tv_got_it);

            tvWoohoo.setText(popup.getTitle());
            // Requires at least one action entry for the got-it label.
            tvGotIt.setText(popup.getAction().get(0).getTitle());

            LottieAnimationView lottieView = dialog.findViewById(R.id.lottie_view);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(popup.getDescription());
            tvSuccessMsg.setText(builder);

            lottieView.playAnimation();

            // Got it only dismisses; nothing is reported back.
            tvGotIt.setOnClickListener(v -> dismissDialog(dialog, v));

            dialog.show();

        }

    }

    public static void showLightningPayTimerSheet(
            String finalPrice,
            Context context,
            LightningPopup popup,
            int seconds,
            CouponListener listener
    ) {

        // Seconds to milliseconds, e.g. 30 gives 30000. The progress bar uses the raw seconds as
        // its maximum, so each tick sets progress to the seconds left.
        int durationMillis = seconds * 1000;

        String imageBaseUrl = PrefManager.getInstance().getImageBaseUrl();

        // A local sheet, not stored in bottomSheetDialog, so the order-timer helpers never act on
        // it.
        BottomSheetDialog timerSheet = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);

        timerSheet.setContentView(R.layout.layout_lightning_pay_timer);

        CircularProgressBar progressBar = timerSheet.findViewById(R.id.progressBar);
        AppCompatTextView tvTimer = timerSheet.findViewById(R.id.tv_timer);
        TextView tvCodLabel = timerSheet.findViewById(R.id.tv_cod_label);
        TextView tvHeader = timerSheet.findViewById(com.pelrolia.sdk.R.id.tv_header);
        AppCompatButton btnCancelOrder = timerSheet.findViewById(R.id.btn_cancel_order);

        btnCancelOrder.setText(popup.getAction().get(0).getTitle());
        tvCodLabel.setText(popup.getDescription());

        TextView tvFinalPrice = timerSheet.findViewById(R.id.tv_final_price);
        AppCompatImageView ivTimerWithHand = timerSheet.findViewById(R.id.iv_timer_with_hand);
        AppCompatImageView ivLightning = timerSheet.findViewById(R.id.iv_lightning);

        tvFinalPrice.setText(finalPrice);
        tvHeader.setText(popup.getHeading());

        Glide.with(context)
                .load(imageBaseUrl.concat(popup.getDescriptionImage()))
                .placeholder(R.drawable.ic_hrd_star)
                .error(R.drawable.ic_hrd_star)
                .into(ivTimerWithHand);
        Glide.with(context).load(imageBaseUrl.concat(popup.getHeadingImage())).into(ivLightning);

        // The starting label is the full second count, e.g. 30.
        setTextFromInt(durationMillis / 1000, tvTimer);

        float maxProgress = seconds;
        progressBar.setProgressMax(maxProgress);
        progressBar.setProgress(maxProgress);

        // Ticks once per second. Each tick writes the whole seconds left, animates the ring toward
        // that value over one second and pops the label in with a 200 ms scale. The first tick
        // arrives at start with just under the full time left, so integer division shows 29 for a
        // 30 s timer.
        new CountDownTimer(durationMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secondsLeft = (int) (millisUntilFinished / 1000L);
                DialogHelper.updateTimerText(secondsLeft, tvTimer);
                // durationMillis is set once from the argument; a zero duration skips the ring
                // update.
                if (durationMillis != 0) {
                    CircularProgressBar bar = progressBar;
                    if (bar != null) {
                        bar.setProgressWithAnimation(secondsLeft, 1000L);
                    }
                }
                Animation animation = new ScaleAnimation(
                        0.0F, 1.0F,
                        0.0F, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.5F,
                        Animation.RELATIVE_TO_SELF, 0.5F
                );
                animation.setDuration(200L);
                tvTimer.setAnimation(animation);
                animation.start();
            }

            @Override
            public void onFinish() {
                Dialog dialog = timerSheet;
                // When time runs out with the sheet still showing, the listener gets an empty
                // string and the sheet is dismissed. The cancel button does not stop the timer, so
                // this check is what makes onFinish do nothing after a cancel.
                if (dialog != null && dialog.isShowing()) {
                    listener.onStringSelected("");
                    timerSheet.dismiss();
                }
            }
        }.start();

        // The cancel button only cancels the sheet; the listener is not told.
        btnCancelOrder.setOnClickListener(v -> cancelBottomSheet(timerSheet, v));

        AnalyticsEvents.logLightningPayTimer("view", "Nil");

        timerSheet.show();

    }

    public static void cancelAndNotify(
            BottomSheetDialog sheet,
            boolean isShowFreeItem,
            FreeItemListener freeItemListener,
            View v
    ) {

        // isShowFreeItem carries the update-cart flag from showFreeItemsSheet: in update mode
        // cancel only closes, otherwise onCancel is also sent. onDismiss follows through the
        // dismiss listener.
        sheet.cancel();

        if (!isShowFreeItem)
            freeItemListener.onCancel();

    }

    public static void cancelTimerAndDismiss(
            CountDownTimer timer,
            TimerDialogListener timerDialogListener,
            View v
    ) {

        // Stops the countdown before dismissing so onFinish cannot report a positive result
        // afterwards; it then dismisses the sheet stored in bottomSheetDialog and calls
        // onNegativeBtnClick.
        timer.cancel();

        bottomSheetDialog.dismiss();

        timerDialogListener.onNegativeBtnClick();

    }

    public static void closeSheet(
            BottomSheetDialog sheet,
            View v
    ) {

        sheet.dismiss();

    }

    public static void confirmFreeItemChange(
            BottomSheetDialog sheet,
            boolean isShowFreeItem,
            FreeItemListener freeItemListener,
            View v
    ) {

        // cancel() closes the sheet first; the listener calls below run in the same click, and
        // onDismiss is delivered afterwards.
        sheet.cancel();

        // With an existing free item, only a different first id fires onFreeItemUpdated, and the
        // same id fires nothing. Every other case fires onFreeItemSelected, which can pass a null
        // selection.
        if (
                isShowFreeItem
                        && freeItems != null
                        && selectedFreeItems != null
                        && freeItems.getFreeItemDbDtoList().size() > 0
                        && selectedFreeItems.getFreeItemDbDtoList().size() > 0
        ) {

            // E.g. the sheet opened with item 7 and the user confirms item 9: onFreeItemUpdated.
            // Confirming 7 again sends no callback.
            int oldFreeItemId =
                    freeItems.getFreeItemDbDtoList().get(0).getId();

            int newFreeItemId =
                    selectedFreeItems.getFreeItemDbDtoList().get(0).getId();

            if (oldFreeItemId != newFreeItemId) {

                freeItemListener.onFreeItemUpdated(selectedFreeItems);

            }

        } else {

            freeItemListener.onFreeItemSelected(selectedFreeItems);

        }

    }

    public static void confirmWithIdentifier(
            AttributesListener attributesListener,
            FailureResponse cartFailureResponse,
            BottomSheetDialog dialog,
            View v
    ) {

        // Bottom-sheet positive path: the first attribute is sent with selected=true and the
        // failure's identifier list, and the sheet is dismissed either way.
        if (
                attributesListener != null
                        && cartFailureResponse.getAttributesList() != null
                        && cartFailureResponse.getAttributesList().size() > 0
        )
            attributesListener.onAttributeSelected(
                    cartFailureResponse.getAttributesList().get(0),
                    true,
                    cartFailureResponse.getIdentifier()
            );

        dialog.dismiss();

    }

    public static void dismissSheetCancel(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View v
    ) {

        // Dismiss then negative; the call-store sheet's cancel text uses it, and the listener must
        // be non-null.
        sheet.dismiss();

        listener.onNegativeBtnClick();

    }

    public static void dismissSheetConfirm(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View v
    ) {

        // Dismiss then positive; the call-store sheet's call button uses it.
        sheet.dismiss();

        listener.onPositiveBtnClick();

    }

    public static void dismissSheet(
            BottomSheetDialog sheet,
            View v
    ) {

        sheet.dismiss();

    }

    public static void dismissWithCheckbox(
            BottomSheetDialog sheet,
            CheckboxListener listener,
            AppCompatCheckBox cb,
            View v
    ) {

        // Closes the terms sheet and reports the consent box state; a null listener just closes.
        sheet.dismiss();

        if (listener != null) {

            listener.onCheckedChanged(cb.isChecked());

        }

    }

    public static void notifyFirstAttribute(
            AttributesListener attributesListener,
            FailureResponse cartFailureResponse,
            Dialog failureDialog,
            View v
    ) {

        // Sends the first attribute with selected=false when a listener and a non-empty list
        // exist; the dialog closes either way.
        if (
                attributesListener != null
                        && cartFailureResponse.getAttributesList() != null
                        && cartFailureResponse.getAttributesList().size() > 0
        )
            attributesListener.onAttributeSelected(
                    cartFailureResponse.getAttributesList().get(0),
                    false,
                    null
            );

        failureDialog.dismiss();

    }

    public static void notifySecondAttribute(
            AttributesListener attributesListener,
            FailureResponse cartFailureResponse,
            Dialog failureDialog,
            View v
    ) {

        // Index 1 is read without a size check; callers wire it only when a second attribute
        // exists.
        if (attributesListener != null)
            attributesListener.onAttributeSelected(
                    cartFailureResponse.getAttributesList().get(1),
                    false,
                    null
            );

        failureDialog.dismiss();

    }

    public static void dismissPopupPositive(
            ConfirmListener listener,
            ScreenWidthDialog popupDialog,
            View v
    ) {

        // Optional positive callback, then the ScreenWidthDialog is dismissed.
        if (listener != null)
            listener.onPositiveBtnClick();


        popupDialog.dismiss();

    }

    public static void setSheetFullHeight(DialogInterface dialogInterface) {

        // Used as an OnShowListener; the cast requires a BottomSheetDialog.
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = d.findViewById(com.solmeno.R.id.design_bottom_sheet);

        if (bottomSheet != null) {

            BottomSheetBehavior<View> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            // Sets the peek height to the full display height in pixels, so the sheet opens
            // without a half-collapsed stop.
            behavior.setPeekHeight(
                    Resources.getSystem().getDisplayMetrics().heightPixels
            );

        }

    }

    /**
     * Written by setFlag from the add-on adapter's result and reset by showAddOnsSheet;
     * isRefreshing returns it to decide whether proceed sends the selected links map.
     */
    public static boolean addOnsDeclined;

    /**
     * Read by onSharedDialogPositiveClicked and onSharedDialogNegativeClicked, which dismiss it
     * without a null check, so it must be assigned before those handlers run.
     */
    public static Dialog activeDialog;

    /**
     * Holds the ScreenWidthDialog built by showConfettiDialog(Context, ConfirmListener); the
     * delayed setup shows it and the offer click handlers dismiss it.
     */
    public static ScreenWidthDialog cancelListener;

    /**
     * Dismissed and set to null by dismissInfoDialog and closeInfoDialog, which both assume it is
     * set.
     */
    public static ScreenWidthDialog infoDialog;

    public interface DualMessageListener {
        /**
         * Used by showOtpDialog: onConfirm when resend is tapped, and onMessage with the
         * four-digit code and the source screen name when proceed is tapped.
         */
        void onConfirm();

        void onMessage(String msg1, String msg2);
    }

    public static void onNegativeClicked(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional negative callback, then dismiss; the standard negative exit for the
        // ScreenWidthDialog dialogs.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void onPositiveClicked(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional positive callback, then dismiss; the standard positive exit for the
        // ScreenWidthDialog dialogs.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void showLoyaltyInfoPopup(View root, String loyaltyMsg, boolean isEarned, LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener cb) {


        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View pop = inflater.inflate(R.layout.loyalty_cart_info_popup_window, null, false);

        // A local popup, not stored in popupWindow, so the shared dismiss helpers do not close it;
        // its own cross button, outside taps and back press do.
        PopupWindow popup_msg = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_msg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup_msg.setFocusable(true);
        popup_msg.setOutsideTouchable(true);
        AppCompatImageView ivCrossImage = pop.findViewById(R.id.iv_cross);
        AppCompatTextView tvtermsApply = pop.findViewById(R.id.tv_kfc_terms_apply);
        TextView tvmsg = pop.findViewById(R.id.tv_msg);
        // A blank message keeps the layout's default text.
        if (!CartSpanUtils.isNullOrBlank(loyaltyMsg)) tvmsg.setText(loyaltyMsg);
        RelativeLayout rlMain = pop.findViewById(R.id.rl_main);
        // The 35 px right padding applies to non-Arabic layouts only.
        if (!PrefManager.getInstance().isArabic()) {
            rlMain.setPadding(0, 0, 35, 0);
        }
        // The terms link calls the listener before closing the popup.
        tvtermsApply.setOnClickListener(v -> openTermsAndDismiss(cb, popup_msg, v));
        ivCrossImage.setOnClickListener(v -> dismissPopup(popup_msg, v));
        // show the popup above the anchor, aligned to the start or end depending on the language
        int offsetFactor = 7;
        int gravity = (PrefManager.getInstance().isArabic()) ? Gravity.END : Gravity.START;
        // The content is measured unconstrained before showing so its height is known. The popup
        // is raised by seven times the combined content and anchor heights; e.g. a 120 px popup
        // over a 40 px anchor moves up 1120 px.
        pop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popup_msg.showAsDropDown(root, 0, -((pop.getMeasuredHeight() + root.getHeight()) * offsetFactor), gravity);
    }

    public static void onAttributeConfirm(final AttributesListener listener, final FailureResponse failureResponse, final BottomSheetDialog dialog, View view) {
        // Sends the second attribute with selected=true and the identifiers; index 1 must exist.
        if (listener != null)
            listener.onAttributeSelected(failureResponse.getAttributesList().get(1), true, failureResponse.getIdentifier());
        dialog.dismiss();
    }

    public static void cancelBottomSheet(BottomSheetDialog dialog, View view) {
        // cancel() rather than dismiss(), so cancel and dismiss listeners both fire.
        dialog.cancel();
    }

    public static void onCancelClicked(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void showLocationPermissionDialog(Context context, final ConfirmListener listener) {
        final ScreenWidthDialog dialog = new ScreenWidthDialog(context);
        dialog.setContentView(R.layout.dialog_view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final AppCompatTextView dialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        final AppCompatTextView dialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        final AppCompatTextView btnPositive = dialog.findViewById(R.id.btn_positive);
        final AppCompatTextView btnNegative = dialog.findViewById(R.id.btn_negative);
        dialogHeader.setText(App.getContext().getString(R.string.location_permission_header));
        dialogMsg.setText(App.getContext().getString(R.string.permission_rationale));
        btnNegative.setText(App.getContext().getString(R.string.not_sure));
        btnPositive.setText(App.getContext().getString(R.string.ok));
        // OK reports positive and not sure negative. Back press closes the dialog without either
        // callback.
        btnPositive.setOnClickListener(v -> onPositiveClicked(listener, dialog, v));
        btnNegative.setOnClickListener(v -> onNegativeClicked(listener, dialog, v));
        dialog.show();
    }

    public static void onDialogNegativeClicked(ConfirmListener listener, Dialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void cancelBottomSheetAndConfirm(BottomSheetDialog dialog, ConfirmListener listener, View view) {
        // Cancels first, then calls onPositiveBtnClick when a listener exists; used by the
        // location confirmation sheet's explore button and the remove-item sheet's confirm button.
        dialog.cancel();
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
    }

    public static void dismissInfoDialog(View view) {
        // Dismisses and clears infoDialog; it must have been set.
        infoDialog.dismiss();
        infoDialog = null;
    }

    public static void showLuckyResultDialog(Context context, final ConfirmListener listener, boolean isFailure, String message, String positiveText, String negativeText, String title) {
        final ScreenWidthDialog dialog = new ScreenWidthDialog(context);
        dialog.setContentView(R.layout.dialog_lucky_fail_success);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final ImageView ivStatus = dialog.findViewById(R.id.iv_status_image);
        final AppCompatTextView dialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        final AppCompatTextView dialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        final AppCompatButton btnPositive = dialog.findViewById(R.id.btn_positive);
        final AppCompatButton btnNegative = dialog.findViewById(R.id.btn_negative);
        // A failure shows both buttons and the fail image; a success removes the negative button
        // and shows the success image.
        if (isFailure) {
            btnNegative.setVisibility(View.VISIBLE);
            ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fail_lucky));
        } else {
            btnNegative.setVisibility(View.GONE);
            ivStatus.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_success_lucky));
        }
        dialogHeader.setText(title);
        dialogMsg.setText(message);
        btnNegative.setText(negativeText);
        btnPositive.setText(positiveText);
        // Positive and negative both call back before dismissing; back press closes with no
        // callback.
        btnPositive.setOnClickListener(v -> onPositiveClicked(listener, dialog, v));
        btnNegative.setOnClickListener(v -> onNegativeClicked(listener, dialog, v));
        dialog.show();
    }

    public static void onDialogPositiveClicked(ConfirmListener listener, Dialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onDialogConfirmClicked(ConfirmListener listener, Dialog dialog, View view) {
        // Same steps as onDialogPositiveClicked.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onSharedDialogPositiveClicked(ConfirmListener listener, View view) {
        // Calls back, then dismisses activeDialog; both the listener and activeDialog must be
        // non-null.
        listener.onPositiveBtnClick();
        activeDialog.dismiss();
    }

    public static void showMarketingConsentDialog(Context context, final ConfirmListener listener, String message, String title) {
        final ScreenWidthDialog dialog = new ScreenWidthDialog(context);
        dialog.setContentView(R.layout.dialog_marketing_consent);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // Not cancelable, so back press and outside taps do nothing and the two buttons are the
        // only exits.
        dialog.setCancelable(false);

        final AppCompatTextView dialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        final AppCompatTextView dialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        final AppCompatButton btnPositive = dialog.findViewById(R.id.btn_positive);
        final AppCompatButton btnNegative = dialog.findViewById(R.id.btn_negative);
        dialogHeader.setText(title);
        dialogMsg.setText(message);
        // Positive and negative each call back and then dismiss.
        btnPositive.setOnClickListener(v -> onPositiveClicked(listener, dialog, v));
        btnNegative.setOnClickListener(v -> onNegativeClicked(listener, dialog, v));
        dialog.show();
    }

    public static void onBottomSheetNegativeClicked(ConfirmListener listener, BottomSheetDialog dialog, View view) {
        // Listener first, then dismiss; a null listener throws before the sheet closes.
        listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onSharedDialogNegativeClicked(ConfirmListener listener, View view) {
        // Negative counterpart of onSharedDialogPositiveClicked, with the same non-null
        // requirements.
        listener.onNegativeBtnClick();
        activeDialog.dismiss();
    }

    public static void showMinimumAmountDialog(Context context, final ConfirmListener listener, SpannableString message) {

        // A local dialog, not stored in minimumAmountDialog.
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        final TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        final AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        final AppCompatTextView btn_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView dialog_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        dialog_header.setText(App.getContext().getString(R.string.minimum_amount));
        // The message is a SpannableString, so styling applied by the caller is kept.
        tv_msg.setText(message);
        // The dismiss text reports negative and the explore button positive; the button labels
        // stay as the layout defines them.
        btn_dismiss.setOnClickListener(v -> handleDialogNegativeClick(listener, dialog, v));
        btn_explore_menu.setOnClickListener(v -> handleDialogPositiveClick(listener, dialog, v));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void onBottomSheetPositiveClicked(ConfirmListener listener, BottomSheetDialog dialog, View view) {
        // Listener first, then dismiss; the rate sheet's sure button uses it.
        listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    public static void onRemindLaterClicked(CouponListener listener, String screenName, AppCompatTextView button, Dialog dialog, View view) {
        if (listener != null) {
            // Sends LATER, stores the current time as the last later-click time, logs the button
            // text with the screen name, then dismisses.
            listener.onStringSelected("LATER");
        }
        PrefManager.getInstance().setLastLaterClickTime(System.currentTimeMillis());
        AnalyticsEvents.logLightningPayDrawerClick(screenName, button.getText().toString());
        dialog.dismiss();
    }

    public static void closeInfoDialog(View view) {
        // Same steps as dismissInfoDialog.
        infoDialog.dismiss();
        infoDialog = null;
    }

    public static void showCancelTransactionDialog(Context context, final ConfirmListener listener) {

        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);


        final TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        final AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        final AppCompatTextView btn_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView dialog_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        // All texts come from ThemeResources for the application context rather than from the
        // passed context.
        dialog_header.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cancel_transation));
        btn_explore_menu.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.ok));
        btn_dismiss.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel));
        tv_msg.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cancel_transaction_msg));

        // The OK button reports onNegativeBtnClick; the cancel text closes with no callback.
        btn_explore_menu.setOnClickListener(v -> handleDialogNegativeClick(listener, dialog, v));
        btn_dismiss.setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }

    public static void onPromptCloseClicked(CouponListener listener, String screenName, Dialog dialog, View view) {
        // Sends the negative callback, logs a Close click, then dismisses.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        AnalyticsEvents.logLightningPayDrawerClick(screenName, "Close");
        dialog.dismiss();
    }

    public static void loadImageWithGlide(AppCompatImageView imageView, String imageUrl, ImageRecord imageRecord) {
        // Corners are rounded by the record's value, which RoundedCorners takes in pixels; the
        // placeholder image covers both loading and error.
        Glide.with(imageView)
                .load(imageUrl)
                .error(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .transform(new RoundedCorners(imageRecord.getValue()))
                .placeholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .into(imageView);
    }

    @SuppressLint("SetTextI18n")
    public static BottomSheetDialog showOtpDialog(String sourceScreen, Context context, String message, final DualMessageListener listener) {
        // The sheet is returned after show() so the caller can close it once the code is verified;
        // proceed itself never closes it.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.bottomsheet_otp_verification);
        final AppCompatEditText et1 = dialog.findViewById(R.id.et1);
        final AppCompatEditText et2 = dialog.findViewById(R.id.et2);
        final AppCompatEditText et3 = dialog.findViewById(R.id.et3);
        final AppCompatEditText et4 = dialog.findViewById(R.id.et4);
        final AppCompatButton btn_cancel = dialog.findViewById(R.id.btn_cancel);
        final AppCompatButton btn_proceed = dialog.findViewById(R.id.btn_proceed);
        final AppCompatTextView tv_timer = dialog.findViewById(R.id.tv_timer);
        final AppCompatTextView tv_resend = dialog.findViewById(R.id.tv_resend);
        TextView tv_heading = dialog.findViewById(R.id.tv_heading);
        // The heading fills the set_phone_with_code template with the OTP prompt text and the
        // given number.
        tv_heading.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.set_phone_with_code), ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), message));
        // Text selection is turned off on each box through AndroidUtils.
        AndroidUtils.disableTextSelection(et1);
        AndroidUtils.disableTextSelection(et2);
        AndroidUtils.disableTextSelection(et3);
        AndroidUtils.disableTextSelection(et4);

        // A 46 s countdown with one-second ticks. Seconds below 10 are zero-padded by hand, e.g. 9
        // becomes "09", while larger values pass through as a Long.
        new CountDownTimer(46000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {

                final long sec = millisUntilFinished / 1000;
                tv_timer.setText(String.format(Locale.ENGLISH, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.timer_format), sec < 10 ? "0" + sec : Long.valueOf(sec)));
            }

            @Override
            public void onFinish() {
                // At the end, resend becomes enabled and blue and the timer text switches to the
                // didn't-receive prompt.
                if (tv_resend != null) {
                    tv_timer.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.didnt_receive_code));
                    tv_resend.setEnabled(true);
                    tv_resend.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.customise_blue));

                }

            }
        }.start();

        // Resend clears all four boxes, cancels the sheet and calls onConfirm; the listener must
        // be non-null.
        tv_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et1.setText(null);
                et2.setText(null);
                et3.setText(null);
                et4.setText(null);
                dialog.cancel();
                listener.onConfirm();
            }
        });
        // Focus starts in the first box.
        et1.requestFocus();
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // a second digit typed here moves on to the next field
                if (s.length() == 2) {
                    // Setting et1 back to one character re-enters this watcher with length 1,
                    // which does nothing; the second digit lands in et2 and fires et2's watcher in
                    // turn.
                    et1.setText("" + s.charAt(0));
                    et2.requestFocus();
                    et2.setText("" + s.charAt(1));
                    et2.setSelection(et2.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same forward split as et1; a box that becomes empty moves focus back to et1 with
                // the cursor at its end.
                if (s.length() == 2) {
                    et2.setText("" + s.charAt(0));
                    et3.requestFocus();
                    et3.setText("" + s.charAt(1));
                    et3.setSelection(et3.getText().length());
                } else if (s.length() == 0) {
                    et1.requestFocus();
                    et1.setSelection(et1.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String pass = s.toString();
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same split into et4, or back to et2 when emptied.
                if (s.length() == 2) {
                    et3.setText("" + s.charAt(0));
                    et4.requestFocus();
                    et4.setText("" + s.charAt(1));
                    et4.setSelection(et4.getText().length());
                } else if (s.length() == 0) {
                    et2.requestFocus();
                    et2.setSelection(et2.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // et4 is the last box, so it only handles clearing by moving focus back to et3.
                if (s.length() == 0) {
                    et3.requestFocus();
                    et3.setSelection(et3.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Backspace on a box that is already empty moves focus back; the text watchers only catch
        // boxes that become empty.
        et2.setOnKeyListener((v, keyCode, event) -> {
            return onBackspaceMoveFocus(et2, et1, v, keyCode, event);
        });

        et3.setOnKeyListener((v, keyCode, event) -> {
            return onBackspaceFocusPrevious(et3, et2, v, keyCode, event);
        });

        et4.setOnKeyListener((v, keyCode, event) -> {
            return onBackspaceFocusPreviousField(et4, et3, v, keyCode, event);
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the sheet without calling the listener.
                dialog.cancel();

            }
        });
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed sends the code only when the joined text is exactly four characters;
                // otherwise the tap does nothing. The sheet stays open in both cases.
                String passcode = concatTrimmedTexts(et1, et2, et3, et4);
                if (!CartSpanUtils.isNullOrBlank(passcode) && passcode.length() == 4) {
                    if (listener != null) {
                        listener.onMessage(passcode, sourceScreen);
                    }
                }
            }
        });
        dialog.show();
        return dialog;
    }

    public static void hideDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onEnableClicked(CouponListener listener, String screenName, AppCompatTextView button, Dialog dialog, View view) {
        // Sends ENABLE, logs the enable-row text with the coupon code, then dismisses.
        if (listener != null) {
            listener.onStringSelected("ENABLE");
        }
        AnalyticsEvents.logLightningPayDrawerClick(screenName, button.getText().toString());
        dialog.dismiss();
    }

    /**
     * Loads the image keyed by the record's ETag, so the cached copy is used until the image
     * changes.
     */
    public static void loadImageWithConfig(AppCompatImageView imageView, String imageUrl, EtagEntry params) {
        // Both placeholder and error use placeholder_bg from ThemeResources.
        Glide.with(imageView)
                .load(imageUrl)
                .signature(new ObjectKey(params.getEtag()))
                .placeholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .error(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .into(imageView);
    }

    public static void loadImageRx(AppCompatImageView imageView, String imageUrl) {

        // Looks up the stored ETag entry on an IO thread and delivers on the main thread. A found
        // entry goes to loadProductImage and an empty result, the completion callback, goes to
        // loadImageFromUrl; an error is only logged, so the view keeps its current content.
        AppSession.getInstance().getDataManager().getDatabase().getEtagDao()
                .loadEtagEntry(imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(image -> loadProductImage(imageView, imageUrl, image),
                        AppUtils::logThrowable, () -> loadImageFromUrl(imageUrl, imageView));
    }

    // the dialog is returned without being shown
    public static Dialog showConfettiDialog(Context context, ConfirmListener positiveListener) {
        // Coupon config is read before the context check; a null context returns null.
        CouponConfig couponConfig = PrefManager.getInstance().getCouponConfig();
        if (context != null) {

            // A previous offer dialog is dismissed and dropped so cancelListener holds only the
            // new one.
            if (cancelListener != null) {
                cancelListener.dismiss();
                cancelListener = null;
            }
            // The stored region is passed on as the language key for picking config messages.
            String region_id = PrefManager.getInstance().getRegion();
            cancelListener = new ScreenWidthDialog(context);
            cancelListener.setContentView(R.layout.layout_confetti_dialog);
            final Window window = cancelListener.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);

            AppCompatTextView dialogHeader = cancelListener.findViewById(R.id.tv_dialog_header);
            AppCompatTextView dialogMsg = cancelListener.findViewById(R.id.tv_dialog_msg);
            AppCompatButton btnPositive = cancelListener.findViewById(R.id.btn_positive);
            AppCompatButton btnNegative = cancelListener.findViewById(R.id.btn_negative);

            dialogHeader.setText(ThemeResources.Companion.getOrCreate(context).getString(com.pelrolia.sdk.R.string.woohoo));
            btnNegative.setText(ThemeResources.Companion.getOrCreate(context).getString(R.string.explore_menu));
            btnPositive.setText(ThemeResources.Companion.getOrCreate(context).getString(R.string.checkout));

            // Texts, click wiring and show() happen 1.5 s later. The no-argument Handler binds to
            // the calling thread's looper, so this must be called on a thread that has one.
            new Handler().postDelayed(() -> {

                setupConfettiOfferDialog(btnPositive, btnNegative, dialogMsg, context, couponConfig, region_id, dialogHeader, positiveListener);


            }, 1500);

            return cancelListener;
        } else {
            return null;
        }

    }

    public static void dismissPopupWindow(View view) {
        // Dismisses the shared popup without a null check.
        popupWindow.dismiss();
    }

     // Implements disable coupon logic.
     public static void disableCoupon(final CouponListener callback, final String couponId, final AppCompatTextView txtLightningPay, final Dialog dialog, final View v) {
            // Sends DISABLE, sets the don't-ask preference to true, logs the link text with the
            // coupon code, then dismisses.
            if (callback!= null) {
               callback.onStringSelected("DISABLE");
               }
            PrefManager.getInstance().setDontAskSelectedLightning(true);
            AnalyticsEvents.logLightningPayDrawerClick(couponId, txtLightningPay.getText().toString());
            dialog.dismiss();
          }
    /**
     * Reset to false when showAddOnsSheet opens; isAddOnsAccepted returns it as the second
     * argument of onLinksLoaded.
     */
    public static boolean addOnsAccepted;

     // Implements show location sheet logic.
     public static void showLocationSheet(Context context, ConfirmListener callback) {
           // Only one location sheet at a time: while currentDialog is non-null the call shows
           // nothing.
           if( DialogHelper.currentDialog == null) {
         DialogHelper.currentDialog = new BottomSheetDialog(context);
        // Outside taps do not close it; back press still can, and the dismiss listener then clears
        // the field.
        DialogHelper.currentDialog.setCanceledOnTouchOutside(false);
        DialogHelper.currentDialog.setOnDismissListener(dialog -> {
            // The field is cleared only if it still refers to this sheet, so a newer sheet stored
            // there is kept.
            if (DialogHelper.currentDialog == dialog) {
                DialogHelper.currentDialog = null;
            }
        });
        DialogHelper.currentDialog.setContentView(R.layout.bottomsheet_location);
        // Not sure reports negative and OK positive; both cancel the sheet and clear the field.
        DialogHelper.currentDialog.findViewById(R.id.btn_not_sure).setOnClickListener(view ->
             dismissCurrentNegative(callback, view));
        DialogHelper.currentDialog.findViewById(R.id.btn_ok).setOnClickListener(view ->
             dismissCurrentPositive(callback, view));
        DialogHelper.currentDialog.show();
        }
          }

    public static Dialog showOfferAppliedDialog(Context context) {
        if (context == null)
            return null;
        // A visible previous offer dialog is dismissed first; a hidden one is simply replaced.
        if(pendingDialog != null && pendingDialog.isShowing()){
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        pendingDialog = new Dialog(context);

        pendingDialog.setContentView(R.layout.dialog_offer_applied);

        final Window window = pendingDialog.getWindow();

        WindowManager.LayoutParams wlp = window.getAttributes();
        // Bottom-anchored at 90% width. Assigning flags replaces them all with dim-behind, at a
        // 50% dim.
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        wlp.dimAmount = 0.5f;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        // Defaults to the applied texts. Only a stored deal marked invalid switches to the
        // not-applied title and the error text for its coupon error code; no stored deal counts as
        // valid.
        boolean validCoupon = true;
        Deal deal = PrefManager.getInstance().getDeal();

        String errorTitle = context.getString(R.string.offer_applied_label);
        String errorMessage = context.getString(R.string.congratulations_complete_your_order_to_avail_this_offer);
        if (deal != null ) {
            validCoupon = deal.isValidCoupon();
            if (!validCoupon ) {
                errorTitle = context.getString(R.string.offer_not_applied);
                errorMessage = AppUtils.getPromotionError(deal.getCouponErrorCode());
            }
        }
        AppCompatTextView tvGotIt = pendingDialog.findViewById(R.id.tv_got_it);
        ImageView imgView = pendingDialog.findViewById(R.id.ivOfferNotValidIcon);
        AppCompatTextView tvLabel  = pendingDialog.findViewById(R.id.tv_offer_applied_label);
        AppCompatTextView tvMessage = pendingDialog.findViewById(R.id.tvMessage);
        ImageView imgViewRibbon = pendingDialog.findViewById(R.id.iv_ribbon);
        ImageView imgViewCross = pendingDialog.findViewById(R.id.ivCrossIcon);
        // Valid shows got it, the ribbon and the applied colour; invalid shows okay, the invalid
        // and cross icons and red.
        tvGotIt.setText(context.getString(validCoupon ? R.string.got_it : R.string.okay));
        tvLabel.setText(errorTitle);
        imgView.setVisibility(validCoupon  ? View.GONE : View.VISIBLE);
        tvMessage.setText(errorMessage);
        imgViewRibbon.setVisibility(validCoupon  ? View.VISIBLE : View.GONE);
        imgViewCross.setVisibility(validCoupon  ? View.GONE : View.VISIBLE);

        tvLabel.setTextColor(context.getColor(validCoupon ?
                R.color.colorOfferAppliedText : com.solmeno.R.color.red));
        // Got it only dismisses, through the pendingDialog field.
        tvGotIt.setOnClickListener(DialogHelper::dismissPendingDialog);
        pendingDialog.show();
        return pendingDialog;
    }

    public interface AddOnSelectionListener extends app.shared.DialogHelper.AddOnCallback {
        /**
         * Adds a single onResult to the shared add-on callback. onSelectionChanged forwards to it
         * by default, so the adapter's selection changes reach onResult.
         */
        void onResult(boolean isAccepted);

        default void onSelectionChanged(boolean isAccepted) {
            onResult(isAccepted);
        }

    }

     // Confirms store selection for the order.
     public static void confirmStoreSelection(ConfirmListener callback, Store store, Dialog currentDialog, View v) {
        // The positive callback runs before the selection is logged and the dialog closes; store
        // must be non-null for its address.
        if (callback != null) {
         callback.onPositiveBtnClick();
        }

        AnalyticsEvents.logAreaSelection(
             store.getLocalizedAddress(),
             "",
             "StoreSelection_Success",
             "QR-Code",
             "true");
        currentDialog.dismiss();
    }

     // Shows showAddOnsSheet UI.
     public static BottomSheetDialog showAddOnsSheet(String headerText, String subHeaderText,
                                                                                    Context context, List<BundleProductOptions> bundleProductOptions, AddOnsCallback callback) {
      BottomSheetDialog
              sheet = new BottomSheetDialog(context);
      sheet.setContentView(R.layout.bottomsheet_add_on);
      // Both flags are reset on every open so a previous sheet's answers do not carry over.
      addOnsAccepted = false;
      addOnsDeclined = false;
         RecyclerView rvAddOns = sheet.findViewById(R.id.rv_add_ons);
         AppCompatButton btnProceed = sheet.findViewById(R.id.btn_proceed);
        AppCompatTextView txtHeader = sheet.findViewById(R.id.tv_dialog_header);
        AppCompatTextView txtSubHeader = sheet.findViewById(R.id.tv_dialog_sub_header);
        CompoundButton compoundButton = sheet.findViewById(R.id.cb_do_not_ask);
        txtHeader.setText(headerText);
        txtSubHeader.setText(subHeaderText);
        sheet.setDismissWithAnimation(true);
        // setSheetFullHeight runs on show and opens the sheet at full display height.
        sheet.setOnShowListener(DialogHelper::setSheetFullHeight);
        // The adapter gets every option's links flattened into one list. Its result is stored
        // through setFlag and switches proceed between done on black and no thanks on grey.
        AddOnItemsAdapter addOnItemsAdapter = new AddOnItemsAdapter(flattenProductLinks(bundleProductOptions), new AddOnSelectionListener() {
         @Override
         public void onResult(boolean isAccepted) {
          if (btnProceed != null) {
           DialogHelper.setFlag(isAccepted);
           if (isAccepted) {
            btnProceed.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.done));
            btnProceed.setBackground(context.getDrawable(R.drawable.bg_black));
            btnProceed.setTextColor(context.getColor(R.color.white));
           } else {
            btnProceed.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.no_thanks));
            btnProceed.setBackground(context.getDrawable(R.drawable.shape_ractangle_grey_boarder));
            btnProceed.setTextColor(context.getColor(R.color.colorGray97));
           }
          }
         }
        });

      if (rvAddOns != null) {
         rvAddOns.setLayoutManager(new LinearLayoutManager(App.getContext(), RecyclerView.VERTICAL, false));
       rvAddOns.setAdapter(addOnItemsAdapter);
      }
      btnProceed.setOnClickListener(new View.OnClickListener() {
       @Override
       public void onClick(View view) {
        if (callback != null) {
         // Selected links are passed only when isRefreshing() returns true; otherwise null is
         // passed. The second argument always comes from isAddOnsAccepted().
         callback
              .onLinksLoaded(DialogHelper.isRefreshing() ? addOnItemsAdapter.buildProductMap()
                    : null, DialogHelper.isAddOnsAccepted());
        }
        // Proceed cancels the sheet after the callback, which also fires the dismiss listener's
        // onLoadStarted.
        sheet.cancel();
       }
      });
      sheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
       @Override
       public void onDismiss(DialogInterface dialog) {
        // Every dismissal, including from proceed and from the checkbox, calls onLoadStarted.
        callback.onLoadStarted();
       }
      });
         compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean b) {
                // Any change of the do-not-ask box, checked or unchecked, reports onLoadFinished
                // and closes the sheet.
                callback.onLoadFinished();
                sheet.cancel();
            }
        });

      sheet.show();
      return sheet;
     }

     // Renders show minimum amount dialog UI.
     public static void showMinimumAmountDialog(Context context, String title, String msg, String btnText) {
        // Each call replaces minimumAmountDialog without dismissing the dialog it held before.
        minimumAmountDialog = new Dialog(context);
        // Stored in the shared field so dismissActiveDialog and the shared click helpers can reach
        // this dialog.
        minimumAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        final Window window = minimumAmountDialog.getWindow();
        //noinspection ConstantConditions
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvMsg = minimumAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton btnOkay = minimumAmountDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = minimumAmountDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = minimumAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(title);
        tvMsg.setText(msg);
        tvDismiss.setVisibility(View.GONE);
        btnOkay.setText(btnText);
        // The button closes the captured instance, not the field, so a later replacement of the
        // field does not redirect this button.
        final Dialog shownDialog = minimumAmountDialog;
        btnOkay.setOnClickListener(view -> shownDialog.dismiss());
        minimumAmountDialog.setCancelable(false);
        minimumAmountDialog.setCanceledOnTouchOutside(false);
        minimumAmountDialog.show();
     }


     // Processes confirm and dismiss dialog.
     public static void confirmAndDismissDialog(ConfirmListener callback, Dialog dialog, View view) {
        // Listener-first overload: a null listener is skipped and the dialog always closes.
        if (callback != null) {
         callback.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

     // Processes open terms and dismiss.
     public static void openTermsAndDismiss(LoyaltyPotentialEarningWidgetViewHolder.TermsConditionListener termsListener, PopupWindow termsPopupWindow, View view) {
        // Calls the terms listener before closing the loyalty info popup; the listener must be
        // non-null.
        termsListener.termsConditionClicked();
        termsPopupWindow.dismiss();
    }

     // Processes confirm and dismiss.
     public static void confirmAndDismiss(ConfirmListener callback, Dialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (callback != null) {
         callback.onPositiveBtnClick();
        }
        dialog.dismiss();
     }

     // Processes cancel sheet.
     public static void cancelSheet(BottomSheetDialog sheet, View
            view) {
        // Logs a Cancel click for the lightning-pay timer, then dismisses.
        AnalyticsEvents.logLightningPayTimer("click", "Cancel");
        sheet.dismiss();
     }

     // Shows show CTA sheet UI.
     public static void showCtaSheet(FailureResponse failureResponse, Context context,
                                     AttributesListener listener) {
        // A null context shows nothing.
        if (context != null) {
         BottomSheetDialog sheet = new BottomSheetDialog(context);
         sheet.setContentView(R.layout.bottomsheet_cta);
         AppCompatTextView tvMsg = sheet.findViewById(R.id.tv_msg);
         AppCompatButton btnPositive = sheet.findViewById(R.id.btn_positive);
         AppCompatTextView txt_negative = sheet.findViewById(R.id.tv_negative);
            AppCompatTextView tv_header = sheet.findViewById(com.pelrolia.sdk.R.id.tv_header);
            AppCompatTextView tv_note = sheet.findViewById(R.id.tv_note);
         // Header, note and button texts choose English when the selected language equals
         // LocaleManager's language code.
         if (failureResponse.getHeading() != null)
           tv_header.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
              .Companion.getInstance().getLanguageCode()) ?
          failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
         tvMsg.setText(failureResponse.getMessage());
            // getNote() is dereferenced directly, so responses shown here must carry a note
            // object; a blank note keeps the note view in its layout state.
            if (!CartSpanUtils.isNullOrBlank(failureResponse.getNote().getNote())){
                tv_note.setVisibility(View.VISIBLE);
                tv_note.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
                        .Companion.getInstance().getLanguageCode()) ?
                        failureResponse.getNote().getEnglishNote() : failureResponse.getNote().getArabicNote());
            }

            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0) {
             btnPositive.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
              .Companion.getInstance().getLanguageCode()) ? failureResponse.getAttributesList().get(0).getEn()
                    : failureResponse.getAttributesList().get(0).getAr());
            }

         // Positive sends the first attribute with selected=true and the identifiers.
         btnPositive.setOnClickListener(view ->
            confirmWithIdentifier(listener, failureResponse, sheet, view));
          // A second attribute enables the negative text, which sends it with selected=false;
          // otherwise the text is removed.
          if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
         txt_negative.setText(AppSession.getInstance().getPrefManager().getSelectedLanguage().equalsIgnoreCase(LocaleManager
            .Companion.getInstance().getLanguageCode()) ?
            failureResponse.getAttributesList().get(1).getEn() :
            failureResponse.getAttributesList().get(1).getAr());
         txt_negative.setOnClickListener(view ->
            notifySecondAttribute(listener, failureResponse, sheet, view));
         } else {
            txt_negative.setVisibility(View.GONE);
        }
         sheet.show();
         // The view event is logged right after showing.
         AnalyticsEvents.logReorderPopupView();
      }
    }

    // Shows the payment sheet with saved cards and the available payment methods.
    public static BottomSheetDialog showPaymentOptionsSheet(Context context, int cardPosition, PaymentOption paymentOption,
                                                            boolean clearDefaults, boolean paymentAdapterFlag, String verifyLabel,
                                                            boolean savedCardsFlag, PaymentMethodListener listener) {
        // The one-element arrays let the adapter callbacks, which run after this method returns,
        // update the current method and card that the pay button reads.
        MethodsData[] selectedMethod = new MethodsData[1];
        SavedCard[] selectedCard = new SavedCard[1];
        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(R.layout.layout_bottomsheet_payment);
        AppCompatCheckBox cbSavePayment = sheet.findViewById(R.id.cb_save_payment);
        AppCompatButton btnVerifyNumber = sheet.findViewById(R.id.btn_verify_number);
        ((AppCompatButton) sheet.findViewById(R.id.btn_cancel)).setOnClickListener(view ->
                cancelBottomSheet(sheet, view));
        AppCompatButton btnPayment = sheet.findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(view ->
                submitSelectedPaymentMethod(selectedMethod, selectedCard, listener, cbSavePayment, sheet, view));
        btnVerifyNumber.setOnClickListener(view ->
                reportSavedCardsAndDismiss(listener, sheet, view));
        AppCompatTextView tvSaveCardTitle = sheet.findViewById(R.id.tv_save_card_title);
        ViewPager2 vpSaveCards = sheet.findViewById(R.id.rv_save_cards);
        RecyclerView rvPayments = sheet.findViewById(R.id.rv_payments);
        View saveCartDivider = sheet.findViewById(R.id.save_cart_divider);
        AppCompatTextView tvOtherPayment = sheet.findViewById(R.id.tv_other_payment);
        TextView tvCongratsTitle = sheet.findViewById(R.id.tv_congrats_title);
        ConstraintSet constraintSet = new ConstraintSet();
        LinearLayout llSaveCardError = sheet.findViewById(R.id.ll_save_card_error);
        ConstraintLayout bottomSheet = sheet.findViewById(R.id.bottom_sheet);
        ((AppCompatTextView) sheet.findViewById(R.id.tv_verify_label)).setText(verifyLabel);
        boolean noSavedCards;
        // The title gives the card count with singular or plural wording; e.g. 1 card gives "1 " +
        // save_card and 3 give "3 " + save_cards.
        if (paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0) {
            tvCongratsTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.other_payment_option));
            if (paymentOption.getUserCards().size() == 1) {
                tvSaveCardTitle.setText(String.format("%d %s", paymentOption.getUserCards().size(),
                        context.getString(R.string.save_card)));
            } else {
                tvSaveCardTitle.setText(String.format("%d %s", paymentOption.getUserCards().size(),
                        context.getString(R.string.save_cards)));
            }
            noSavedCards = false;
        } else {
            noSavedCards = true;
        }
        // A save-card config of 1 hides the save-payment checkbox.
        if (PrefManager.getInstance().getSaveCardConfig() == 1) {
            cbSavePayment.setVisibility(View.GONE);
        }
        // Adapters are held in arrays so each adapter's callback can clear the other's selection,
        // keeping a card and a method from being selected at once.
        SaveCardsAdapter[] saveCardsAdapter = new SaveCardsAdapter[1];
        PaymentOptionAdapter[] paymentOptionAdapter = new PaymentOptionAdapter[1];
        if (noSavedCards) {
            // No saved cards: the carousel, its title, its divider and the other-payment label are
            // all hidden.
            setVisibilityAll(View.GONE, tvSaveCardTitle, vpSaveCards, saveCartDivider);
            tvOtherPayment.setVisibility(View.GONE);
        } else {
            // Cards allowed: show the carousel and attach the other-payment label 22 dp below its
            // divider. Cards present but not allowed: hide the carousel, show the error row and
            // attach the label below it.
            if (paymentOption.isShowSavedCards()) {
                setVisibilityAll(View.VISIBLE, tvSaveCardTitle, vpSaveCards, saveCartDivider);
                llSaveCardError.setVisibility(View.GONE);
                constraintSet.clone(bottomSheet);
                constraintSet.connect(tvOtherPayment.getId(), ConstraintSet.TOP, R.id.save_cart_divider,
                        ConstraintSet.BOTTOM, AndroidUtils.dpToPx(22, App.getContext()));
                constraintSet.applyTo(bottomSheet);
            } else {
                setVisibilityAll(View.GONE, tvSaveCardTitle, vpSaveCards, saveCartDivider);
                tvOtherPayment.setVisibility(View.VISIBLE);
                llSaveCardError.setVisibility(View.VISIBLE);
                constraintSet.clone(bottomSheet);
                constraintSet.connect(tvOtherPayment.getId(), ConstraintSet.TOP, R.id.ll_save_card_error,
                        ConstraintSet.BOTTOM, AndroidUtils.dpToPx(22, App.getContext()));
                constraintSet.applyTo(bottomSheet);
            }
            List<SavedCard> userCards = paymentOption.getUserCards();
            saveCardsAdapter[0] = new SaveCardsAdapter(userCards, clearDefaults, cardPosition, savedCardsFlag,
                    new SaveCardsAdapter.CardActionListener() {
                @Override
                public void onCardSelected(SavedCard card) {
                    selectedCard[0] = card;
                    // Pick the method matching the stored default payment method id
                    for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                        // Stops at the first match; with no match selectedMethod keeps its
                        // previous value and the pay button is left as it was.
                        if (paymentOption.getAvailableMethods().get(i).getId().intValue()
                                == PrefManager.getInstance().getDefaultPaymentMethodId()) {
                            selectedMethod[0] = paymentOption.getAvailableMethods().get(i);
                            btnPayment.setEnabled(true);
                            break;
                        }
                    }
                    PaymentOptionAdapter adapter = paymentOptionAdapter[0];
                    if (adapter != null) {
                        // Clears the method list's selection so only the card stays selected.
                        adapter.clearSelection();
                    }
                }

                @Override
                public void onPayTermsClick() {
                    // The terms link closes the sheet and reports onCancel.
                    sheet.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }

                @Override
                public void onLightningPayChanged(int action, SavedCard card) {
                    // Action 1 is logged as a toggle-on: the sheet closes, the default method is
                    // resolved as in onCardSelected and onCardSelected reports the card token. Any
                    // other action reports onFailure with the action and token.
                    AnalyticsEvents.logLightningPayToggle(action == 1, "Checkout");
                    if (action == 1) {
                        sheet.dismiss();
                        selectedCard[0] = card;
                        for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                            if (paymentOption.getAvailableMethods().get(i).getId().intValue()
                                    == PrefManager.getInstance().getDefaultPaymentMethodId()) {
                                selectedMethod[0] = paymentOption.getAvailableMethods().get(i);
                                btnPayment.setEnabled(true);
                                break;
                            }
                        }
                        listener.onCardSelected(action, card.getToken(), selectedMethod[0],
                                cbSavePayment.isChecked(), selectedCard[0]);
                        return;
                    }
                    listener.onFailure(action, card.getToken());
                }
            });
        }
        // Keeps one page on each side of the current card laid out.
        vpSaveCards.setOffscreenPageLimit(1);
        ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float offset) {
                // Offset 0 is the centred card. A neighbour at offset 1 shifts 350 px toward the
                // centre, mirrored for Arabic, and is scaled to 0.75 with alpha 0.25.
                page.setTranslationX((PrefManager.getInstance().getSelectedLanguage().equalsIgnoreCase("Ar") ? -1 : 1)
                        * (-350.0F * offset));
                page.setScaleY(1.0F - Math.abs(offset) * 0.25F);
                page.setScaleX(1.0F - Math.abs(offset) * 0.25F);
                page.setAlpha(1.0F - Math.abs(offset) + 0.25F);
            }
        };
        // Spacing decoration mirrored for Arabic.
        vpSaveCards.addItemDecoration(new SpacingItemDecoration2(false, PrefManager.getInstance().getSelectedLanguage().equalsIgnoreCase("Ar")));
        vpSaveCards.setPageTransformer(pageTransformer);
        // With no saved cards the adapter slot is null, so the carousel gets a null adapter while
        // hidden.
        vpSaveCards.setAdapter(saveCardsAdapter[0]);
        rvPayments.setLayoutManager(new LinearLayoutManager(context));
        if (paymentOption.getAvailableMethods() != null) {
            // clearDefaults sets every method's default value to 0 before the adapter is built,
            // changing the passed PaymentOption.
            if (clearDefaults) {
                for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                    paymentOption.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
            rvPayments.setVisibility(View.VISIBLE);
            rvPayments.setAdapter(paymentOptionAdapter[0] = new PaymentOptionAdapter(paymentOption.getAvailableMethods(),
                    paymentAdapterFlag, new PaymentOptionAdapter.PaymentSelectionListener() {
                @Override
                public void onMethodSelected(List<MethodsData> methods, MethodsData method) {
                    // Picking a method enables pay, clears the card choice and clears the
                    // carousel's selection.
                    btnPayment.setEnabled(true);
                    selectedMethod[0] = method;
                    selectedCard[0] = null;
                    SaveCardsAdapter adapter = saveCardsAdapter[0];
                    if (adapter != null) {
                        adapter.clearSelection();
                    }
                }

                @Override
                public void onVerifyRequested() {
                    // COD verification is reported as onError("COD") and the sheet closes.
                    listener.onError("COD");
                    sheet.dismiss();
                }
            }));
        } else {
            // No methods list hides the method list.
            rvPayments.setVisibility(View.GONE);
        }
        sheet.show();
        // The expanded state is set after show() so the sheet opens fully expanded instead of
        // peeking.
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        // The returned sheet is already showing.
        return sheet;
    }

    // Shows showCountryChangeDialog UI.
    public static void showCountryChangeDialog(Context context, ConfirmListener callback) {
        // A null context shows nothing.
        if (context == null)
            return;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        final Window window = dialog.getWindow();
        //noinspection ConstantConditions
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnConfirm = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
        // No reports negative and confirm positive; both dismiss.
        tvDismiss.setText(R.string.no);
        btnConfirm.setText(R.string.confirm);
        tvHeader.setText(com.pelrolia.sdk.R.string.oops);
        tvMsg.setText(R.string.change_country_confirmation);
        tvDismiss.setOnClickListener(view -> handleDialogNegativeClick(callback, dialog, view));
        btnConfirm.setOnClickListener(view -> handleDialogPositiveClick(callback, dialog, view));
        dialog.show();
    }

    public static void showOrderCancelDialog(final Context context, final String message) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_order_cancel);

            Window window = dialog.getWindow();
            // requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
            wlp.width = width;
            wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            TextView tv_msg = dialog.findViewById(R.id.tv_msg);
            AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
            TextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

            tv_msg.setText(message);
            btn_explore_menu.setText(context.getString(R.string.ok));
            tv_header.setText(context.getString(com.pelrolia.sdk.R.string.oops));

            // OK only dismisses.
            btn_explore_menu.setOnClickListener(v -> dismissDialog(dialog, v));

            dialog.show();
        }

    }

    public static void showRateOnStoreSheet(final Context context, final ConfirmListener confirmListener, boolean
            show) {
        final BottomSheetDialog dialog = new BottomSheetDialog
                (context);
        dialog.setContentView(R.layout.bottomsheet_rate_on_playstore);

        AppCompatTextView tv_desc = dialog.findViewById(R.id.tv_desc);
        AppCompatButton btn_later = dialog.findViewById(R.id.btn_later);
        AppCompatButton btn_sure = dialog.findViewById(R.id.btn_sure);

        // Devices detected by HmsUtils get a different description.
        if (HmsUtils.isHuaweiDevice() && tv_desc != null) {
            tv_desc.setText(R.string.please_take_a_minute_to_rate_is_on_huawei_play_store);
        }

        // show=false turns the sheet into a single acknowledgement: later is hidden, the positive
        // button reads got it and the feedback text is shown.
        if (!show) {
            btn_later.setVisibility(View.GONE);
            btn_sure.setText(R.string.got_it);
            tv_desc.setText(R.string.we_value_feedback);
        }

        // Later reports negative and sure positive, each calling back before dismissing; the sheet
        // cannot be closed by back press or outside taps.
        btn_later.setOnClickListener(v -> onBottomSheetNegativeClicked(confirmListener, dialog, v));

        btn_sure.setOnClickListener(v -> onBottomSheetPositiveClicked(confirmListener, dialog, v));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void showPwaTransitionDialog(final Context context, final String url) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.pwa_transition);

            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
            wlp.width = width;
            wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            ImageView iv_logo = dialog.findViewById(R.id.iv_logo);

            // The logo comes from a URL built by AppUtil, with a bundled icon as placeholder and
            // error image.
            Glide.with(iv_logo.getContext().getApplicationContext())
                    .load(AppUtil.INSTANCE.getImageUrl(SolmeNoPrefManager.INSTANCE.getWallaImageBlack()))
                    .error
                            (ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(com.pelrolia.sdk.R.drawable.walaa_icon))
                    .placeholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(com.pelrolia.sdk.R.drawable.walaa_icon))
                    .into
                            (iv_logo);

            AppCompatImageView iv_loader = dialog.findViewById(R.id.iv_loader);

            // The loader drawable is played through Glide.
            Glide.with(context)
                    .load(com.pelrolia.sdk.R.drawable.pwa_trans)
                    .into(iv_loader);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // After 3 s on the main looper the URL opens and the dialog is dismissed, provided it
            // is still showing and the context is non-null.
            new Handler(Looper.getMainLooper()).postDelayed(() -> openUrlAndDismiss(dialog, context, url), 3000L);
        }
    }

    public static void showOrderRescheduledDialog(Context context, String timeText) {

        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.layout_dialog_order_rescheduled);
            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            int width = (int) (AndroidUtils.getScreenWidth() * 0.8);
            wlp.width = width;
            wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            TextView tv_time = dialog.findViewById(com.pelrolia.sdk.R.id.tv_time);
            tv_time.setText(timeText);
            AppCompatTextView txtPositive = dialog.findViewById(R.id.txt_positive);
            // Both the text button and the cross only dismiss.
            txtPositive.setOnClickListener(v -> dismissDialog(dialog, v));
            AppCompatImageView ivcross = dialog.findViewById(R.id.iv_cross);

            ivcross.setOnClickListener(v -> dismissDialog(dialog, v));

            dialog.show();
        }
    }

    public static void showQrAlertDialog(Context context, String header, String details, String negativeButton,
                                         String positiveButton, final ConfirmListener confirmListener) {

        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);

            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
            wlp.width = width;
            wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            TextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView tv_msg = dialog.findViewById(R.id.tv_msg);
            Button btn_select_store = dialog.findViewById(R.id.btn_select_store);
            Button btn_cacel = dialog.findViewById(R.id.btn_cacel);

            // Not cancelable, so only the two buttons close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            tv_header.setText(header);
            tv_msg.setText(details);
            btn_cacel.setText(negativeButton);
            btn_select_store.setText(positiveButton);

            // Cancel reports negative and select store positive, each skipping a null listener
            // before dismissing.
            btn_cacel.setOnClickListener(v -> negativeThenDismiss(confirmListener, dialog, v));

            btn_select_store.setOnClickListener(v -> positiveThenDismiss(confirmListener, dialog, v));
            dialog.show();
        }
    }

    public static void populateVoucherTnc(Voucher voucher, VoucherBinding binding) {

        // Clears the container and adds one row per localized line for the stored region. A
        // missing reward info, extra JSON or list, or an empty list, leaves the container empty.
        binding.tncContainer.removeAllViews();
        if (voucher.getRewardInfo() != null)
            if (voucher.getRewardInfo().getExtraJson() != null)
                if (voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion()) != null)
                    if (voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion()).size() > 0) {
                        List<String> tnc = voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion());
                        for (int i = 0; i < tnc.size(); i++) {
                            TncRowBinding binding1 = TncRowBinding.inflate(LayoutInflater.from(binding.tncContainer.getContext()));
                            binding1.tvTnc.setText(tnc.get(i).toString());
                            binding.tncContainer.addView(binding1.getRoot());
                        }
                    }
    }

    public static ReviewCartDialog createReviewCartDialog(Context context, ConfirmListener confirmListener, String title, String details, String positiveButton, String negativeButton) {
        // Only constructs the dialog; the context is not passed on and nothing is shown here.
        return new ReviewCartDialog(confirmListener, title, details, positiveButton, negativeButton);
    }

    /**
     * The listener runs before the shared dialog is dismissed. A listener that opens a new
     * minimum-amount dialog replaces minimumAmountDialog, so the new dialog is the one dismissed on the
     * next line.
     */
    public static void onPositiveClickDismiss(ConfirmListener confirmListener, View view) {
        confirmListener.onPositiveBtnClick();
        minimumAmountDialog.dismiss();
    }

    public static void onNegativeClickDismiss(ConfirmListener confirmListener, View view) {
        // Negative counterpart: the field is read after the callback, and the listener must be
        // non-null.
        confirmListener.onNegativeBtnClick();
        minimumAmountDialog.dismiss();
    }

    public static void onPositiveDialogClick(ConfirmListener confirmListener, ScreenWidthDialog
            dialog, View v) {
        // Optional positive callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeDialogClick(ConfirmListener confirmListener, ScreenWidthDialog
            dialog, View v) {
        // Optional negative callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void onSheetPositiveClick(BottomSheetDialog dialog,
                                            ConfirmListener confirmListener, View v) {
        // Dismiss then positive; the listener must be non-null.
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }

    public static void onSheetNegativeClick(BottomSheetDialog dialog,
                                            ConfirmListener confirmListener, View v) {
        // Dismiss then negative; the listener must be non-null.
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void onPositiveDialogPress(ConfirmListener listener,
                                             ScreenWidthDialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeDialogPress(ConfirmListener listener,
                                             ScreenWidthDialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void onPositiveDialogTap(ConfirmListener listener,
                                           ScreenWidthDialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeDialogTap(ConfirmListener confirmListener, ScreenWidthDialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void showMinimumAmountReviewDialog(Context context, String details, final ConfirmListener
            confirmListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = dialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        wlp.width = width;
        wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        TextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        TextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tv_header.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tv_msg.setText(details);
        tv_dismiss.setVisibility(View.GONE);
        // The review cart label is shown in capitals; the button calls back and then dismisses.
        btn_explore_menu.setAllCaps(true);
        btn_explore_menu.setText(context.getString(R.string.review_cart));

        btn_explore_menu.setOnClickListener(view -> handleDialogPositiveClick(confirmListener, dialog, view));

        dialog.show();
    }

    public static void showMinimumAmountDialog(Context context, String title, String details, String positiveButton, final ConfirmListener confirmListener) {
        // Replaces the field without dismissing an earlier dialog it held.
        minimumAmountDialog = new Dialog(context);
        minimumAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = minimumAmountDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        wlp.width = width;
        wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView tv_msg = minimumAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = minimumAmountDialog.findViewById(R.id.btn_explore_menu);
        TextView tv_dismiss = minimumAmountDialog.findViewById(R.id.tv_dismiss);
        TextView tv_header = minimumAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tv_header.setText(title);
        tv_msg.setText(details);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(positiveButton);

        // Captures the instance so the button closes this dialog even if the field is later
        // replaced.
        final Dialog shownDialog = minimumAmountDialog;
        btn_explore_menu.setOnClickListener(view -> confirmAndDismissDialog(confirmListener, shownDialog, view));
        minimumAmountDialog.setCancelable(false);
        minimumAmountDialog.setCanceledOnTouchOutside(false);

        minimumAmountDialog.show();
    }

    public static void validateInstructionInput(AppCompatEditText etEnterInstMsg, Store store, boolean[] flags, AppCompatTextView tvInputError, Context context, InputListener onClickEvent, BottomSheetDialog dialog, View v) {
        // Accepts non-blank text, or any text including empty for DINEIN stores, sending the
        // trimmed value and closing the sheet. Otherwise the error label is recoloured once and
        // flags[0] records it.
        if (!CartSpanUtils.isNullOrBlank(etEnterInstMsg.getText().toString().trim()) || store.getAddressType().equalsIgnoreCase("DINEIN")) {
            onClickEvent.onInputSubmitted(etEnterInstMsg.getText().toString().trim());
            dialog.dismiss();
        } else if (!flags[0]) {
            tvInputError.setTextColor(context.getColor(R.color.instructionsLabelTextColor));
            flags[0] = true;
        }
    }

    public static Dialog showBeatTheQueueDialog(final Context context, final StoreQRPopupData storeQRPopupData, final Store store, final ConfirmListener confirmListener) {

        // Stays null when the context is null; otherwise the shown dialog is returned.
        Dialog dialog = null;

        if (context != null) {
            dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_beat_the_queue);

            Window window = dialog.getWindow();
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
            wlp.width = width;
            wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);

            AppCompatImageView iv_cross = dialog.findViewById(R.id.iv_cross);
            AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
            AppCompatButton btn_order_now = dialog.findViewById(R.id.btn_order_now);
            AppCompatImageView iv_banner = dialog.findViewById(R.id.iv_banner);
            AppCompatTextView tv_store_name = dialog.findViewById(R.id.tv_store_name);
            AppCompatTextView tv_store_address = dialog.findViewById(R.id.tv_store_address);
            LinearLayout ll_data = dialog.findViewById(R.id.ll_data);

            // An effectively final copy for the click lambdas.
            final Dialog finalDialog = dialog;

            String region = PrefManager.getInstance().getRegion();

            // Banner and instruction images are the stored home-image base URL plus a relative
            // path.
            Glide.with(iv_banner)
                    .load(PrefManager.getInstance().getHomeImage() + storeQRPopupData.getImage().getLocalizedImage())
                    .error
                            (ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .placeholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .into(iv_banner);


            tv_store_name.setText(store.getLocalizedName());
            tv_store_address.setText(store.getLocalizedAddress());

            // The selection attempt is logged as soon as the dialog is built.
            AnalyticsEvents.logStoreSelectionAttempt(store.getLocalizedAddress(), store,
                    "QR-Code", "True");
            LayoutInflater inflater = LayoutInflater.from(context);

            ll_data.removeAllViews();
            // One row per instruction; a null list leaves the container empty.
            if (storeQRPopupData.getInstr() != null) {
                for (int i = 0; i < storeQRPopupData.getInstr().size(); i++) {
                    View view = inflater.inflate(R.layout.row_beat_the_queue, ll_data, false);
                    Instr instr = storeQRPopupData.getInstr().get(i);
                    AppCompatImageView iv_instruction = view.findViewById(R.id.iv_instruction);
                    AppCompatTextView tv_instruction = view.findViewById(R.id.tv_instruction);
                    Glide.with(iv_instruction)
                            .load(PrefManager.getInstance().getHomeImage() + instr.getImage())
                            .error
                                    (ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                            .placeholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                            .into(iv_instruction);

                    tv_instruction.setText(instr.getText());
                    ll_data.addView(view);
                }
            }

            // Order now reports positive and logs the success event; the cross and the dismiss
            // text both report negative.
            btn_order_now.setOnClickListener(v -> confirmStoreSelection(confirmListener, store, finalDialog, v));

            iv_cross.setOnClickListener(v -> handleDialogNegativeClick(confirmListener, finalDialog, v));

            tv_dismiss.setOnClickListener(v -> handleDialogNegativeClick(confirmListener, finalDialog, v));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        }

        return dialog;
    }

    public static void setTextFromInt(int n, AppCompatTextView tvInteger) {
        tvInteger.setText(String.valueOf(n));
    }

    public static void setVisibilityAll(int state, AppCompatTextView txtCount, ViewPager2 viewPager, View view) {
        // Applies one visibility to the card title, the carousel and the divider together.
        txtCount.setVisibility(state);
        viewPager.setVisibility(state);
        view.setVisibility(state);
    }

    public static void showSmallOrderFeePopup(AppCompatImageView at, AmountInfoPopUpDetail
            amountInfoPopUpDetail) {

        LayoutInflater inflater = (LayoutInflater)
                at.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_small_order_fee, null, false);

        popupWindow = new PopupWindow(
                customView,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ConstraintLayout cl_container = customView.findViewById(com.pelrolia.sdk.R.id.cl_container);

        // In Arabic the container gets a right margin from the dp_70 dimension, which getDimension
        // returns in pixels. The cast requires the container's layout params to be RelativeLayout
        // ones.
        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) cl_container.getLayoutParams();
            int left = 0;
            int top = 0;
            int right = (int) customView.getContext().getResources().getDimension
                    (com.solmeno.R.dimen.dp_70);
            int bottom = 0;
            rlParams.setMargins(left, top, right, bottom);
            cl_container.setLayoutParams(rlParams);
        }


        // Title and description choose Arabic or English by isArabic; a blank one is hidden.
        String title = (PrefManager.getInstance().isArabic()) ? amountInfoPopUpDetail.getTitle().getAr() : amountInfoPopUpDetail.getTitle().getEn();
        String desc = (PrefManager.getInstance().isArabic()) ? amountInfoPopUpDetail.getDescription().getAr() : amountInfoPopUpDetail.getDescription().getEn();

        if (!CartSpanUtils.isNullOrBlank(title)) {
            ((AppCompatTextView) customView.findViewById(R.id.tv_title)).setText(title);
        } else {
            ((AppCompatTextView) customView.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        }

        if (!CartSpanUtils.isNullOrBlank(desc)) {
            ((AppCompatTextView) customView.findViewById(R.id.tv_description)).setText(desc);
        } else {
            ((AppCompatTextView) customView.findViewById(R.id.tv_description)).setVisibility(View.GONE);
        }

        ((AppCompatImageView) customView.findViewById(R.id.iv_cross)).setOnClickListener(v -> {
           dismissPopupWindow(v);
        });

        // Offset 68 px to the left and raised by dpToPixels(2), which is 136 dp.
        popupWindow.showAsDropDown(at, -68, -DialogHelper.dpToPixels(2, at.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static void showSmallOrderFeeAmountPopup(View view, float orderAmount, float
            smallOrderFee) {
        LayoutInflater inflater = (LayoutInflater)
                view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.layout_small_order_fee, null, false);

        popupWindow = new PopupWindow(
                customView,
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ConstraintLayout cl_container = customView.findViewById(com.pelrolia.sdk.R.id.cl_container);

        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) cl_container.getLayoutParams();
            int left = 0;
            int top = 0;
            // The dimension, already in pixels, is passed as a row count; e.g. 210 px at density 3
            // falls outside 1 to 4 and maps to 50 dp, 150 px.
            int right = DialogHelper.dpToPixels((int) customView.getContext().getResources().getDimension
                    (com.solmeno.R.dimen.dp_70), customView.getContext());
            int bottom = 0;
            rlParams.setMargins(left, top, right, bottom);
            cl_container.setLayoutParams(rlParams);
        }

        // Total of order amount and fee, e.g. 18.0 + 2.0 = 20.0, used in the title.
        float total = orderAmount + smallOrderFee;

        SpannableStringBuilder finalDesc = new SpannableStringBuilder();

        CharSequence msg = customView.getContext().getString(R.string.small_order_fee_desc);
        // First description part: the fee inserted at {amount}, all in red.
        msg = AppUtils.insertBetween(msg.toString(), "{amount}", CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(smallOrderFee)));

        SpannableString ss1 = new SpannableString(msg);
        ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1.length(), 0);
        finalDesc.append(ss1);
        finalDesc.append(" ");

        // Second part in the explore text colour, after a space.
        msg = customView.getContext().getString(R.string.small_order_fee_desc_part);
        ss1 = new SpannableString(msg);
        ss1.setSpan(new ForegroundColorSpan(customView.getContext().getColor(R.color.explore_text_color)), 0, ss1.length(), 0);
        finalDesc.append(ss1);
        CartSpanUtils.formatPriceFloat(total);
        Objects.toString(CurrencyFormatter.Companion.buildCurrencySpan());

        // The title comes from the stored small-order-fee title with the total inserted at
        // {amount}.
        msg = PrefManager.getInstance().getSmallOrderFeeTitle();
        msg = AppUtils.insertBetween(msg.toString(), "{amount}", CurrencyFormatter.Companion.appendCurrency(CartSpanUtils.formatPriceFloat(total)));
        ((AppCompatTextView) customView.findViewById(R.id.tv_title)).setText(msg);
        ((AppCompatTextView) customView.findViewById(R.id.tv_description)).setText(finalDesc, TextView.BufferType.SPANNABLE);

        ((AppCompatImageView) customView.findViewById(R.id.iv_cross)).setOnClickListener(v -> {
           dismissPopupWindow(v);
        });

        // Same placement as showSmallOrderFeePopup.
        popupWindow.showAsDropDown(view, -68, -DialogHelper.dpToPixels(2, view.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static void dismissPopup(PopupWindow popupWindow, View v) {
        // Dismisses the given popup, not the shared field.
        popupWindow.dismiss();
    }

    public interface CountryChangeListener {
        /**
         * onConfirm receives the target country passed to showCountryChangeDialog;
         * onNegativeBtnClick comes from its negative button.
         */
        void onConfirm(String data);

        void onNegativeBtnClick();
    }

    public static void onCallbackPositiveClick(final CountryChangeListener listener, String data, ScreenWidthDialog dialog, View v) {
        // Optional confirm with the data, then dismiss.
        if (listener != null) {
            listener.onConfirm(data);
        }
        dialog.dismiss();
    }

    public static void onCallbackNegativeClick(final CountryChangeListener listener, ScreenWidthDialog dialog, View v) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void showSelectStoreDialog(Context context, ConfirmListener listener) {
        Dialog myDialog = new Dialog(context);
        myDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = myDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        AppCompatTextView tv_msg = myDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = myDialog.findViewById(R.id.btn_explore_menu);
        btn_explore_menu.setText(R.string.ok);
        AppCompatTextView tv_dismiss = myDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = myDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(App.getContext().getString(R.string.select_store));
        tv_msg.setText(R.string.select_store_msg);

        // Dismiss reports negative and OK positive; cancel flags make these the only exits.
        tv_dismiss.setOnClickListener((v) -> handleDialogNegativeClick(listener, myDialog, v));
        btn_explore_menu.setOnClickListener((v) -> handleDialogPositiveClick(listener, myDialog, v));

        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        myDialog.show();
    }

    public static void onScreenDialogPositiveClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void dismissOnNegativeClick(ConfirmListener listener, Dialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void showQrAlert(Context context, String title, String store) {
        if (context != null) {
            Dialog myDialog = new Dialog(context);
            myDialog.setContentView(R.layout.dialog_qr_alert);
            Window window = myDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = (int) (0.9 * AndroidUtils.getScreenWidth());
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(layoutParams);

            AppCompatTextView tv_header = myDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
            TextView tv_msg = myDialog.findViewById(R.id.tv_msg);
            Button btn_select_store = myDialog.findViewById(R.id.btn_select_store);
            Button btn_cacel = myDialog.findViewById(R.id.btn_cacel);


            myDialog.setCancelable(false);
            myDialog.setCanceledOnTouchOutside(false);
            tv_header.setText(title);
            // The message joins the two SDK strings around the store text with single spaces.
            tv_msg.setText(String.format("%s %s %s", ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.we_are_operational_for), store, ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.services_at_moment)));
            // Cancel is hidden; got it only dismisses.
            btn_cacel.setVisibility(View.GONE);
            btn_select_store.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.got_it));
            btn_select_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });
            myDialog.show();
        }
    }

    public static boolean isRefreshing() {
        // Returns addOnsDeclined, which setFlag writes from the add-on adapter's onResult;
        // showAddOnsSheet uses it to decide whether to pass the selected links map.
        return addOnsDeclined;
    }

    public static void onScreenDialogNegativeClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void dismissOnPositiveClick(ConfirmListener listener, Dialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static boolean isAddOnsAccepted() {
        // Returned as the second argument of onLinksLoaded.
        return addOnsAccepted;
    }

    public static void dismissOnNegativeClickIfListener(ConfirmListener listener, Dialog dialog, View view) {
        // Unlike its siblings, a null listener leaves the dialog open.
        if (listener != null) {
            listener.onNegativeBtnClick();
            dialog.dismiss();
        }
    }

    public static Dialog showDialog(Context context, String title, String body, String cta, String dismiss, boolean showDismiss, ConfirmListener listener) {
        // Closes a visible minimum-amount dialog first so only one is on screen; the new one
        // replaces it in the field and is returned.
        if (minimumAmountDialog != null && minimumAmountDialog.isShowing()) {
            minimumAmountDialog.dismiss();
            minimumAmountDialog = null;
        }
        minimumAmountDialog = new Dialog(context);
        minimumAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = minimumAmountDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.9 * AndroidUtils.getScreenWidth());
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        AppCompatTextView tv_msg = minimumAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = minimumAmountDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = minimumAmountDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = minimumAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(title);
        tv_msg.setText(body);
        // showDismiss toggles the secondary text.
        if (showDismiss) {
            tv_dismiss.setVisibility(View.VISIBLE);
        } else {
            tv_dismiss.setVisibility(View.GONE);
        }
        btn_explore_menu.setText(cta);
        tv_dismiss.setText(dismiss);

        // Both buttons call back and then dismiss through minimumAmountDialog; the listener must
        // be non-null.
        btn_explore_menu.setOnClickListener((v) -> onPositiveClickDismiss(listener, v));
        tv_dismiss.setOnClickListener((v) -> onNegativeClickDismiss(listener, v));

        minimumAmountDialog.setCancelable(false);
        minimumAmountDialog.setCanceledOnTouchOutside(false);
        minimumAmountDialog.show();

        return minimumAmountDialog;
    }

    public static void showExploreMenuDialog(Context context, String message, ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (0.9 * AndroidUtils.getScreenWidth());
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        // A blank or null message falls back to the explore text.
        if (CartSpanUtils.isNullOrBlank(message)) {
            tv_msg.setText(context.getString(R.string.feel_free_to_explore_menu));
        } else {
            tv_msg.setText(message);
        }
        tv_dismiss.setVisibility(View.GONE);

        btn_explore_menu.setOnClickListener(v -> handleDialogPositiveClick(listener, dialog, v));

        dialog.show();
    }

    public static BottomSheetDialog showCarhopBottomSheet(Context context, Store store, String dineInTableNumber, InputListener listener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_carhop);

        // hasError is shared between the proceed validation and the text watcher.
        final boolean[] hasError = {false};

        TextView tv_store_name = bottomSheetDialog.findViewById(R.id.tv_store_name);
        AppCompatTextView tv_heading = bottomSheetDialog.findViewById(R.id.tv_heading);
        AppCompatEditText et_carhop = bottomSheetDialog.findViewById(R.id.et_carhop);
        TextView tv_hint = bottomSheetDialog.findViewById(R.id.tv_hint_bottom);
        AppCompatTextView tv_max_cars = bottomSheetDialog.findViewById(R.id.tv_max_char);
        AppCompatButton btn_proceed = bottomSheetDialog.findViewById(R.id.btn_proceed);
        AppCompatImageView ivCar = bottomSheetDialog.findViewById(R.id.iv_car);
        // Carhop starts with the inactive-looking style; dine-in restyles it below.
        btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.select_background));
        btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));

        tv_hint.setText(PrefManager.getInstance().getCarhopNote());
        et_carhop.setHint(PrefManager.getInstance().getCarhopPlaceholder());
        tv_store_name.setText(store.getLocalizedName());
        AndroidUtils.disableTextSelection(et_carhop);


        // DINEIN stores switch to a numeric table-number field limited to 3 characters, use
        // dine-in texts and icon, prefill a given table number and start with the active style.
        if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
            et_carhop.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_heading.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.dine_in_header_text));
            et_carhop.setHint(PrefManager.getInstance().getDineInPlaceholder());
            tv_hint.setText(PrefManager.getInstance().getDineInNote());
            tv_max_cars.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.max_characters_dinein));
            tv_max_cars.setVisibility(View.VISIBLE);
            btn_proceed.setEnabled(true);
            if (ivCar != null) {
                ivCar.setImageResource(R.drawable.ic_dinning_table);
            }
            et_carhop.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(3)
            });
            if (dineInTableNumber != null && !CartSpanUtils.isNullOrBlank(dineInTableNumber.trim())) {
                et_carhop.setText(dineInTableNumber);
            }
            btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
        } else {
            // Other stores limit input to 20 characters when the region equals LocaleManager's
            // language code and to 10 otherwise.
            et_carhop.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(PrefManager.getInstance().getRegion().equals(LocaleManager.Companion.getInstance().getLanguageCode()) ? 20 : 10)
            });
        }


        et_carhop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The style follows typing: always active for dine-in; otherwise active when this
                // change inserted characters. count is the number just inserted, so a deletion
                // gives 0 and the inactive style.
                if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
                } else if (count > 0 && !store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.white));
                } else {
                    btn_proceed.setBackgroundDrawable(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.select_background));
                    btn_proceed.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.login_select_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit after a failed proceed restores the heading colour and clears the
                // flag.
                if (hasError[0]) {
                    hasError[0] = false;
                    tv_heading.setTextColor(context.getColor(R.color.carhopHeading));
                }
            }
        });


        btn_proceed.setOnClickListener(v1 -> {
            // Validation decides between submitting and flagging the error.
            validateInstructionInput(et_carhop, store, hasError, tv_heading, context, listener, bottomSheetDialog, v1);

        });

        // Back press and outside taps close the sheet without calling the listener.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.show();

        return bottomSheetDialog;
    }

    public static void showLoginBottomSheet(Context context, String phoneNUmber, ConfirmListener listener) {
        if (context != null) {

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
            BottomsheetWalaaProfileBinding binding = BottomsheetWalaaProfileBinding.inflate(LayoutInflater.from(context));

            bottomSheetDialog.setContentView(binding.getRoot());
            // Background made transparent and the sheet expanded at once.
            View bottomSheet = bottomSheetDialog.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet); // Get the bottom sheet view
            bottomSheet.setBackgroundResource(android.R.color.transparent);
            BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.solmeno.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
            binding.ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });
            binding.tvPhn.setText(phoneNUmber);
            // Server popup texts replace the layout defaults only when the login section exists.
            SolmeNoPopupData data = LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().getSolmeNoPopupData();
            if (data != null && data.getLoginPopup() != null) {
                binding.tvTitle.setText(data.getLoginPopup().getTitle());
                binding.tvReedemText.setText(data.getLoginPopup().getDesc());
                binding.btnContinue.setText(data.getLoginPopup().getCta());
            }
            binding.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bottomSheetDialog.dismiss();
                }
            });


            // Continue calls back without dismissing; the close and cancel buttons only dismiss.
            binding.btnContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onPositiveBtnClick();
                }
            });
            bottomSheetDialog.show();
        }
    }

    public static void showOopsDialog(Context context, String title, ConfirmListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // In pixels despite the name: 90% of the screen width.
        int dpValue = (int) (0.9 * AndroidUtils.getScreenWidth());
        layoutParams.width = dpValue;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);

        TextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tv_header.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tv_msg.setText(title);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(context.getString(R.string.change));

        // Change calls back through handleConfirmClick and dismisses.
        btn_explore_menu.setOnClickListener(v -> {
            handleConfirmClick(listener, dialog, v);
        });

        dialog.show();
    }

    public static void onScreenDialogConfirmClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void showCategoryPopup(View anchorView, String title) {
        LayoutInflater layoutInflater = (LayoutInflater)
                anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_catergory_popup_window, null, false);
        // Replaces the shared popupWindow.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tv_item_info = popupView.findViewById(R.id.tv_item_info);
        tv_item_info.setText(title);
        tv_item_info.setVisibility(View.VISIBLE);
        RelativeLayout rl_container = popupView.findViewById(R.id.rl_container);
        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    rl_container.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rl_container.setLayoutParams(params);
        }
        AppCompatImageView iv_cross = popupView.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whatever popup the field holds at click time.
                DialogHelper.getPopupWindow().dismiss();
            }
        });
        // Raised by dpToPixels(1), which is 90 dp.
        popupWindow.showAsDropDown(anchorView, -8, -dpToPixels(1, anchorView.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static void showTaxesPopup(View anchorView, List<Amount> taxes, HashMap<String, String> data, String title, boolean isClickFromTaxation) {
        LayoutInflater layoutInflater = (LayoutInflater)
                anchorView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.layout_taxes_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // PopupWindow focusable behavior
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tv_item_info = popupView.findViewById(R.id.tv_item_info);
        tv_item_info.setText(title);
        LinearLayout ll_container = popupView.findViewById(R.id.ll_container);
        RelativeLayout rl_container = popupView.findViewById(R.id.rl_container);
        ll_container.removeAllViews();
        for (Amount taxation : taxes) {
            View customView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_taxes_sub_view, ll_container, false);
            AppCompatTextView tv_taxes_info = customView.findViewById(R.id.tv_taxes_info);
            // Each tax row's label is the mapped text for its type, or the type itself.
            tv_taxes_info.setText(DialogHelper.resolveMappedText(data, taxation.getType()));
            AppCompatTextView tv_taxes_amount = customView.findViewById(R.id.tv_taxes_info_charge);
            // String.format turns the currency span into plain text after the amount.
            tv_taxes_amount.setText(String.format("%s %s", CartSpanUtils.formatPriceFloat(taxation.getAmount()),
                    CurrencyFormatter.Companion.buildCurrencySpan()));
            ll_container.addView(customView);
        }

        // The taxation click is logged only for that entry point.
        if (isClickFromTaxation)
            AnalyticsEvents.logTaxationClick();

        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    rl_container.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rl_container.setLayoutParams(params);
        }
        AppCompatImageView iv_cross = popupView.findViewById(R.id.iv_cross);
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getPopupWindow().dismiss();
            }
        });
        // Raised by a height from the tax count: 1 gives 90 dp, 2 gives 136, 3 gives 165, 4 gives
        // 196, anything else 50.
        popupWindow.showAsDropDown(anchorView, -8, -dpToPixels(taxes.size(), anchorView.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    public static BottomSheetDialog getBottomSheetDialog() {
        // The timer sheet stored by showOrderTimerDialog, or null.
        return bottomSheetDialog;
    }

    public static void onScreenDialogCancelClick(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    // Moves focus back to the previous field when backspace is pressed on an empty field.
    public static boolean onBackspaceMoveFocus(AppCompatEditText currentField, AppCompatEditText previousField, View view, int keyCode, KeyEvent event) {
        // Returns false so the key still gets its default handling.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && currentField.getText().toString().isEmpty()) {
            previousField.requestFocus();
        }
        return false;
    }

    public static void showChangeCountryBottomSheet(Context context, String title, String description, String buttonText,
            List<ContrySpecificValidation> validations, boolean resetOnChange, boolean pickerFlag, boolean forceSelect,
            boolean notifyOnSameCountry, boolean extraFlag, CountrySelectListener listener) {
        // A null validations list shows nothing.
        if (validations != null) {
            new ArrayList<>(validations);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_change_country);
            // The picker is drawn inside the sheet's container and given the stored region, the
            // style map and the countries config.
            CountryPickerDialog.Companion.getInstance()
                    .showCountryPicker((RelativeLayout) bottomSheetDialog.findViewById(com.pelrolia.sdk.R.id.cl_container),
                            title, description, buttonText, resetOnChange, pickerFlag, forceSelect, "",
                            PrefManager.getInstance().getRegion(), false, true, false, buildDialogStyleMap(false),
                            PrefManager.getInstance().getCountriesConfig(), new app.shared.CountryChangeListener() {
                @Override
                public void onCountrySelected(CountriesData data) {
                    bottomSheetDialog.dismiss();
                    // A change is a different code from the stored one, or anything when
                    // forceSelect is set; && binds tighter than ||, so forceSelect alone passes
                    // even with null data.
                    if (data != null && !PrefManager.getInstance().getSelectedCountryCode().equalsIgnoreCase(data.getCountryCode()) || forceSelect) {
                        // resetOnChange flushes TreasureDataManager before the change is applied.
                        if (resetOnChange) {
                            TreasureDataManager.INSTANCE.flush();
                        }
                        // The change time is recorded before the listener is called.
                        PrefManager.getInstance().setCountryChangeTime(System.currentTimeMillis());
                        if (data != null && data.getCountryCode() != null) {
                            // The listener gets the validation found for the picked code.
                            listener.onValidation(AppUtils.findCountryByName(data.getCountryCode()));
                        }
                    } else if (notifyOnSameCountry) {
                        // Picking the current country notifies with null only when
                        // notifyOnSameCountry is set.
                        listener.onValidation(null);
                    }
                }

                @Override
                public void dismiss() {}
            });
            bottomSheetDialog.show();
        }
    }

    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public interface CountrySelectListener {
        /**
         * Receives the validation entry for the chosen country, or null for an unchanged
         * selection.
         */
        void onValidation(ContrySpecificValidation countrySpecificValidation);
    }

    public static BottomSheetDialog showTermsConcernDialog(Context context, String checkBoxMsg, String msg, boolean isAr, boolean isVisibleCheckBox, CheckboxListener checkboxListener) {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(R.layout.bottomsheet_onboarding_term_concern);
        // Transparent container background so the layout's own shape shows.
        bottomSheet.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        AppCompatImageView crossIcon = bottomSheet.findViewById(R.id.iv_cross);
        AppCompatImageView iv_alert = bottomSheet.findViewById(R.id.iv_alert);

        crossIcon.setOnClickListener(view -> dismissSheet(bottomSheet, view));

        AppCompatTextView tv_negative = bottomSheet.findViewById(R.id.btn_negative);
        TextView aTvTitle = bottomSheet.findViewById(R.id.tv_title);
        TextView chkMsTvText = bottomSheet.findViewById(R.id.tv_msg);
        tv_negative.setOnClickListener(view -> closeSheet(bottomSheet, view));
        View aViewIcon = bottomSheet.findViewById(R.id.view_line);
        AppCompatCheckBox checkBox = bottomSheet.findViewById(R.id.check_user_consent);
        // When both Amr flags are on, a warning icon and red checkbox tint are used, and the link
        // spans turn bold.
        if(PrefManager.getInstance().isAmrEnabled() && PrefManager.getInstance().isAmrUiEnabled()) {
            iv_alert.setImageResource(R.drawable.ic_shield_warning);
            checkBox.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, com.solmeno.R.color.red)));
        }
        checkBox.setText(checkBoxMsg);
        // The checkbox and its divider are made visible only on request; otherwise they keep their
        // layout visibility.
        if (isVisibleCheckBox) {
            aViewIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }
        AppCompatTextView tv_positive = bottomSheet.findViewById(R.id.btn_positive);
        // The positive button reports the checkbox state and closes.
        tv_positive.setOnClickListener(view -> dismissWithCheckbox(bottomSheet, checkboxListener, checkBox, view));
        SpannableString ss = new SpannableString(msg);
        ClickableSpan termsSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The terms link closes and reports onDecline; the privacy link closes and reports
                // onAccept.
                bottomSheet.dismiss();
                if (checkboxListener != null) checkboxListener.onDecline();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getColor(com.solmeno.R.color.c_3a3a3a));
                if(PrefManager.getInstance().isAmrEnabled() && PrefManager.getInstance().isAmrUiEnabled())
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                bottomSheet.dismiss();
                checkboxListener.onAccept();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getColor(com.solmeno.R.color.c_3a3a3a));
                if(PrefManager.getInstance().isAmrEnabled() && PrefManager.getInstance().isAmrUiEnabled())
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        try {
            // Spans use fixed word searches and lengths: 18 characters from the English terms
            // word, 14 from the privacy word, and 15 and 8 for Arabic. A missing word gives -1,
            // setSpan throws IndexOutOfBoundsException, which is logged, and spans set earlier
            // remain.
            int termsStart = msg.indexOf(isAr ? "الشروط" : "Terms");
            int privacyStart = msg.indexOf(isAr ? "الخصوصية" : "Privacy");
            int spanEnd = isAr ? termsStart + 15 : termsStart + 18;
            ss.setSpan(termsSpan, termsStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), termsStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanEnd = isAr ? privacyStart + 8 : privacyStart + 14;
            ss.setSpan(privacySpan, privacyStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), privacyStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ex) {
            AppUtils.logException(ex);
        }

        // LinkMovementMethod is needed for the clickable spans to receive taps.
        chkMsTvText.setText(ss);
        chkMsTvText.setMovementMethod(LinkMovementMethod.getInstance());
        bottomSheet.show();
        // The expanded state is set after show().
        bottomSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return bottomSheet;
    }

    public static void setFlag(boolean flag) {
        // Stores the adapter's accept result in addOnsDeclined.
        addOnsDeclined = flag;
    }

    public static void onNegativeClick(@Nullable ConfirmListener listener, Dialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss(); // Dismiss the dialog
    }

    public static boolean onBackspaceFocusPrevious(AppCompatEditText currentField, AppCompatEditText previousField, View v, int keyCode, KeyEvent event) {
        // Moves focus back only when the key is backspace, pressed down, on an empty field.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentField.getText().toString().isEmpty()) {
                previousField.requestFocus();
            }
        }
        return false; // Return false to allow the default handling of the key event
    }

    public static void showChangeCountryDialog(Context context, String title, String msg, List<ContrySpecificValidation> countrySpecificValidations, boolean isCancellable, String selectedCountry, ContrySpecificValidation countrySpecificValidation, CountrySelectListener listener) {
        // Copies the list, so countrySpecificValidations must be non-null.
        List<ContrySpecificValidation> countrySpecificValidationsCopy = new ArrayList<>(countrySpecificValidations);
        BottomSheetDialog bottomSheetDialogCountry = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheetDialogCountry.setContentView(R.layout.bottomsheet_change_country_non_servicable);
        // countrySpecificValidation.getCountry() is read here, so that argument must be non-null.
        CountryPickerDialog.Companion.getInstance().show(bottomSheetDialogCountry.findViewById(com.pelrolia.sdk.R.id.cl_container), title, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.you_seem_to_be_away_from), ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.sure), ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel), isCancellable, selectedCountry, countrySpecificValidation.getCountry(), "", PrefManager.getInstance().getHomeImage(), buildDialogStyleMap(true), false, new app.shared.CountryChangeListener() {
            @Override
            public void onCountrySelected(@Nullable CountriesData countriesData) {
                bottomSheetDialogCountry.dismiss();
                // Only a country different from the stored one records the cache time and
                // notifies; null or the same country just closes.
                if (countriesData != null && !PrefManager.getInstance().getCountry2().equalsIgnoreCase(countriesData.getCountry())) {
                    PrefManager.getInstance().setCountryCacheTime(System.currentTimeMillis());
                    listener.onValidation(AppUtils.findCountryByName(countriesData.getCountry()));
                }
            }

            @Override
            public void dismiss() {
                // Cancel logs the detection event with the stored and target countries, then
                // closes.
                if (countrySpecificValidation != null && countrySpecificValidation.getCountry() != null) {
                    AnalyticsEvents.logCountryDetection("ChangeCountry", "ChangeCountryDialogOnHome", "Cancel", PrefManager.getInstance().getCountry2(), countrySpecificValidation.getCountry());
                }
                bottomSheetDialogCountry.dismiss();
            }
        }, "");
        bottomSheetDialogCountry.show();
    }

    public static void showOrderTimerDialog(Context context, float price, TimerDialogListener listener, @Nullable List<CartItem> cartTables, @Nullable SavedAddress savedAddress) {
        // Duration in milliseconds from preferences.
        int timer = PrefManager.getInstance().getReorderTimerDurationMillis();
        // Stored in the static field so the finish check and cancelTimerAndDismiss can reach it; a
        // second call replaces the field.
        bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_timer_dialog);
        // Not cancelable: the sheet ends through a button or runs out to the positive callback.
        bottomSheetDialog.setCancelable(false);
        AppCompatButton btnCancelOrder = bottomSheetDialog.findViewById(R.id.btn_cancel_order);
        CircularProgressBar circularProgressBar = bottomSheetDialog.findViewById(R.id.progressBar);
        AppCompatTextView textViewTimer = bottomSheetDialog.findViewById(R.id.tv_timer);
        AppCompatTextView tvFinalPrice = bottomSheetDialog.findViewById(R.id.tv_final_price);
        AppCompatImageView ivTimerWithHand = bottomSheetDialog.findViewById(R.id.iv_timer_with_hand);
        AppCompatTextView sheetAddressDetails = bottomSheetDialog.findViewById(R.id.tv_address_label);
        AppCompatTextView sheetTvDeliverAddress = bottomSheetDialog.findViewById(R.id.tv_address_type);
        AppCompatTextView sheetTvDeliveryAdd = bottomSheetDialog.findViewById(R.id.tv_complete_address);
        AppCompatTextView sheetTvNumItems = bottomSheetDialog.findViewById(R.id.tv_num_items);
        AppCompatTextView sheetTvItemDesc = bottomSheetDialog.findViewById(R.id.tv_item_desc);
        AppCompatTextView sheetTvChange = bottomSheetDialog.findViewById(R.id.tv_change);
        AppCompatTextView sheetTvEditItems = bottomSheetDialog.findViewById(R.id.tv_edit_items);
        AppCompatTextView sheetTvChangePayment = bottomSheetDialog.findViewById(R.id.tv_change_payment);
        AppCompatTextView sheetInstructionLabel = bottomSheetDialog.findViewById(R.id.tv_instruction_label);
        AppCompatTextView sheetInstruction = bottomSheetDialog.findViewById(R.id.tv_instructions);
        AppCompatTextView sheetLabelAddressType = bottomSheetDialog.findViewById(R.id.tv_address_type_label);
        AppCompatTextView tvCodInstructionLabel = bottomSheetDialog.findViewById(R.id.tv_cod_label);
        AppCompatTextView aTvAddressType = bottomSheetDialog.findViewById(R.id.tv_address_type);

        // Delivery type 2 shows the delivery address; 1 shows the store, with instructions unless
        // the sub-type is STORE; 4 shows the store with instructions when present. Other types and
        // a null address keep layout defaults.
        if (savedAddress != null) {
            if (savedAddress.getDeliveryType() == 2) {
                sheetAddressDetails.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.delivery_address));
                aTvAddressType.setVisibility(View.VISIBLE);
                sheetLabelAddressType.setVisibility(View.GONE);
                sheetTvDeliverAddress.setText(savedAddress.getAddress().getAddressType());
                // The address line joins flat, building and description with commas.
                sheetTvDeliveryAdd.setText(String.format("%s, %s, %s", savedAddress.getAddress().getFlatNum(), savedAddress.getAddress().getBuildingName(), savedAddress.getAddress().getDescription()));
            } else if (savedAddress.getDeliveryType() == 1) {
                sheetLabelAddressType.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.store_address));
                // Store name language follows the settings' language code "En".
                sheetTvDeliverAddress.setText(AppSession.getInstance().getSettings().getLanguageCode().equalsIgnoreCase("En") ? savedAddress.getStore().getNameEn() : savedAddress.getStore().getNameAr());
                sheetTvDeliveryAdd.setText(savedAddress.getStore().getAddress());
                if (savedAddress.getStore().getAddressSubType().equalsIgnoreCase("STORE")) {
                    sheetInstructionLabel.setVisibility(View.GONE);
                    sheetInstruction.setVisibility(View.GONE);
                    sheetAddressDetails.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.pickup_store_details));
                } else {
                    sheetInstructionLabel.setVisibility(View.VISIBLE);
                    sheetInstruction.setVisibility(View.VISIBLE);
                    sheetInstructionLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.serving_order_to_vehicle));
                    sheetInstruction.setText(savedAddress.getStore().getDeliveryInstructions());
                    sheetAddressDetails.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.carhop_details));
                }
            } else if (savedAddress.getDeliveryType() == 4) {
                sheetLabelAddressType.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.store_address));
                sheetTvDeliverAddress.setText(AppSession.getInstance().getSettings().getLanguageCode().equalsIgnoreCase("En") ? savedAddress.getStore().getNameEn() : savedAddress.getStore().getNameAr());
                sheetTvDeliveryAdd.setText(savedAddress.getStore().getAddress());
                if (CartSpanUtils.isNullOrBlank(savedAddress.getStore().getDeliveryInstructions())) {
                    sheetInstructionLabel.setVisibility(View.GONE);
                    sheetInstruction.setVisibility(View.GONE);
                } else {
                    sheetInstructionLabel.setVisibility(View.VISIBLE);
                    sheetInstruction.setVisibility(View.VISIBLE);
                    sheetInstructionLabel.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.serving_order_to));
                    sheetInstruction.setText(savedAddress.getStore().getDeliveryInstructions());
                }
            }
        }
        tvCodInstructionLabel.setText(PrefManager.getInstance().getInstructionNote());

        // Item count with singular or plural word, then a comma-separated list of product names.
        if (cartTables != null && cartTables.size() > 0) {
            sheetTvNumItems.setText(String.format(Locale.ENGLISH, "%d %s", cartTables.size(), cartTables.size() > 1 ? ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.items) : ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.item)));
            StringBuilder productName = new StringBuilder();
            for (CartItem cartTable : cartTables) {
                productName.append(cartTable.getProductName());
                // The separator is skipped when the item's first index is the last position.
                if (cartTables.indexOf(cartTable) != cartTables.size() - 1) {
                    productName.append(", ");
                }
            }
            sheetTvItemDesc.setText(productName);
        }
        // When the region equals the locale's country code, the timer image is mirrored
        // horizontally.
        if (PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())) {
            if (ivTimerWithHand != null) {
                ivTimerWithHand.setScaleX(-1f);
            }
        }
        // The price uses float's default text, e.g. 12.5f gives "12.5" followed by the currency.
        tvFinalPrice.setText(price + " " + PrefManager.getInstance().getCurrency());
        // Initial label in whole seconds, e.g. 30000 gives 30.
        int totalTimeInSeconds = timer / 1000;
        setTextFromInt(totalTimeInSeconds, textViewTimer);
        CountDownTimer timerDialog = new CountDownTimer(timer, 1000) {
            @Override
            public void onTick(long l) {
                int remainingTimeInSeconds = (int) (l / 1000);
                updateTimerText(remainingTimeInSeconds, textViewTimer);
                if (timer != 0 && circularProgressBar != null) {
                    // Progress is the remaining percentage; e.g. timer 30000 and 21000 left give
                    // 100 − 9000 × 100 / 30000 = 70.
                    long progress = 100 - ((timer - l) * 100 / timer);
                    circularProgressBar.setProgressWithAnimation((int) progress, 1000L);
                }
                Animation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                textViewTimer.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }

            @Override
            public void onFinish() {
                // At zero, if the sheet is still showing, the positive callback runs and the sheet
                // is dismissed.
                if (getBottomSheetDialog() != null && getBottomSheetDialog().isShowing()) {
                    listener.onPositiveBtnClick();
                    getBottomSheetDialog().dismiss();
                }
            }
        }.start();
        // Each exit cancels the countdown first so onFinish cannot send a positive result after
        // the user has left.
        btnCancelOrder.setOnClickListener(v -> cancelTimerAndDismiss(timerDialog, listener, v));
        sheetTvEditItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerDialog.cancel();
                getBottomSheetDialog().dismiss();
                listener.onEditItems();
            }
        });
        sheetTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerDialog.cancel();
                getBottomSheetDialog().dismiss();
                listener.onChangeAddress();
            }
        });
        sheetTvChangePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerDialog.cancel();
                getBottomSheetDialog().dismiss();
                listener.onCancelled();
            }
        });
        bottomSheetDialog.show();
    }

    public static void updateTimerText(int progress, AppCompatTextView textViewTimer) {
        // Shows the remaining seconds as plain digits.
        setTextFromInt(progress, textViewTimer);
    }

    public static void onPositiveClick(@Nullable ConfirmListener listener, Dialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static boolean onBackspaceFocusPreviousField(AppCompatEditText currentField, AppCompatEditText previousField, View v, int keyCode, KeyEvent event) {
        // Same backspace rule as onBackspaceFocusPrevious.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentField.getText().toString().isEmpty()) {
                previousField.requestFocus();
            }
        }
        return false;
    }

    public static BottomSheetDialog showCompleteProfileDialog(Context context, View.OnClickListener listener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        bottomSheetDialog.setContentView(R.layout.dialog_complete_profile);
        // ADJUST_RESIZE lets the sheet resize when the keyboard opens.
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bottomSheetDialog.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        AppCompatButton btnNegative = bottomSheetDialog.findViewById(R.id.btn_negative);
        AppCompatButton btnPositive = bottomSheetDialog.findViewById(R.id.btn_positive);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });
        // Positive forwards the click to the caller, then closes.
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
        return bottomSheetDialog;
    }

    public static void showUpdateDialog(Context context, int typeUpdate) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_available);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        window.setAttributes(layoutParams);
        AppCompatTextView tvUpdate = dialog.findViewById(R.id.tv_update);
        AppCompatTextView tvNextTime = dialog.findViewById(R.id.tv_next_time);
        AppCompatTextView aDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView tvSkip = dialog.findViewById(R.id.tv_skip);
        // Type 3 hides skip and uses the config's skip-update text or a default. Type 1 is forced:
        // not cancelable, only update remains, with the stored fail message, then config text,
        // then a default. Other types keep all three buttons.
        switch (typeUpdate) {
            // skip update
            case 3:
                tvSkip.setVisibility(View.GONE);
                if (AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg() != null) {
                    aDialogMsg.setText(AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg().getSkipUpdate());
                } else {
                    aDialogMsg.setText(R.string.skip_update);
                }
                break;

            // force update
            case 1:
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                tvNextTime.setVisibility(View.GONE);
                tvSkip.setVisibility(View.GONE);
                if (PrefManager.getInstance().getForceUpgradeMsgFail() != null && !PrefManager.getInstance().getForceUpgradeMsgFail().isEmpty()) {
                    aDialogMsg.setText(PrefManager.getInstance().getForceUpgradeMsgFail());
                } else if (AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg() != null && !(CartSpanUtils.isNullOrBlank(AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg().getForceUpdate()))) {
                    aDialogMsg.setText(AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg().getForceUpdate());
                } else {
                    aDialogMsg.setText(R.string.force_update);
                }
                break;
        }

        // Update, skip and next time each log their click with the update type.
        tvUpdate.setOnClickListener((view) -> handleUpdateClick(typeUpdate, dialog, tvUpdate, view));
        tvSkip.setOnClickListener(view -> dismissWithTracking(dialog, typeUpdate, view));
        tvNextTime.setOnClickListener(view -> cancelDialogTracked(dialog, typeUpdate, view));

        dialog.show();
    }

    public static void showVoucherDialog(Context context, Voucher voucher, ConfirmListener confirmListener) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        VoucherBinding voucherLayoutBinding = VoucherBinding.inflate(LayoutInflater.from(context));
        bottomSheetDialog.setContentView(voucherLayoutBinding.getRoot());
        bottomSheetDialog.getWindow().findViewById(com.solmeno.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        voucherLayoutBinding.defaultLayout.setVisibility(View.GONE);
        voucherLayoutBinding.voucherLayout.setVisibility(View.VISIBLE);
        // The promo-code text highlights the code within the formatted label.
        voucherLayoutBinding.tvPromoCode.setText(AndroidUtils.highlightSubstring(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.promo_code_label), voucher.getCouponCode()), voucher.getCouponCode(), R.color.black, 1f, context));
        if (voucher.getRewardInfo() != null && !CartSpanUtils.isNullOrBlank(voucher.getRewardInfo().getDescription())) {
            voucherLayoutBinding.tvDescription.setText(voucher.getRewardInfo().getDescription());
        }
        populateVoucherTnc(voucher, voucherLayoutBinding);
        BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.solmeno.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        voucherLayoutBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        voucherLayoutBinding.tvPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the shown text with the promo_code_copy string removed.
                AndroidUtils.copyToClipboard(context.getString(R.string.promo_code), voucherLayoutBinding.tvPromoCode.getText().toString().replace(context.getString(R.string.promo_code_copy), ""), App.getContext());
            }
        });
        bottomSheetDialog.show();
    }


    public static void showFailureResponseDialog(FailureResponse failureResponse, Context context, AttributesListener attributesListener) {

        // A null context shows nothing.
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = (int) (AndroidUtils.getScreenWidth() * .9);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
            AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

            if (failureResponse.getHeading() != null) {
                // The region comparison chooses English or Arabic for header and buttons.
                tvHeader.setText(AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            }
            tvMsg.setText(failureResponse.getMessage());
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                btn_explore_menu.setText((AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr()));
            // Wired even without attributes; handleFirstAttributeClick then only dismisses.
            btn_explore_menu.setOnClickListener(view -> handleFirstAttributeClick(attributesListener, failureResponse, dialog, view));
            // A second attribute labels the dismiss text; without one it is removed.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
                tv_dismiss.setText(AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? failureResponse.getAttributesList().get(1).getEn() : failureResponse.getAttributesList().get(1).getAr());
                tv_dismiss.setOnClickListener(view -> handleSecondAttributeClick(attributesListener, failureResponse, dialog, view));
            } else {
                tv_dismiss.setVisibility(View.GONE);
            }

            dialog.show();
        }

    }

    public static Dialog showMinimumAmountDialog(Context context, final ConfirmListener mListener, String message, String btnClickMessage, String dimissBtnMessage, String btnMessage) {

        // Only one minimum-amount dialog is kept in minimumAmountDialog. A visible one is closed before
        // its replacement is built, so repeated calls never stack dialogs.
        if (minimumAmountDialog != null && minimumAmountDialog.isShowing()) {
            minimumAmountDialog.dismiss();
            minimumAmountDialog = null;
        }

        minimumAmountDialog = new Dialog(context);
        minimumAmountDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = minimumAmountDialog.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * .9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        AppCompatTextView tv_msg = minimumAmountDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = minimumAmountDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = minimumAmountDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = minimumAmountDialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

        // message fills the header, btnClickMessage the body, btnMessage the button and
        // dimissBtnMessage the secondary text.
        tvHeader.setText(message);
        tv_msg.setText(btnClickMessage);
        btn_explore_menu.setText(btnMessage);
        tv_dismiss.setText(dimissBtnMessage);

        // Both buttons call back and dismiss through minimumAmountDialog.
        btn_explore_menu.setOnClickListener(view -> onPositiveClickDismiss(mListener, view));
        tv_dismiss.setOnClickListener(view -> onNegativeClickDismiss(mListener, view));
        minimumAmountDialog.setCancelable(false);
        minimumAmountDialog.setCanceledOnTouchOutside(false);
        minimumAmountDialog.show();
        return minimumAmountDialog;
    }


    public static Dialog showConfettiDialog(Context context) {
        if (context == null)
            return null;
        // A showing confetti dialog makes this return null and stay; a hidden one is dropped and
        // replaced.
        if (confettiDialog != null && confettiDialog.isShowing()) {
            return null;
        } else {
            confettiDialog = null;
        }
        confettiDialog = new ScreenWidthDialog(context);
        confettiDialog.setContentView(R.layout.layout_confetti_dialog);
        confettiDialog.setCancelable(false);
        confettiDialog.setCanceledOnTouchOutside(false);
        Window window = confettiDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (window.getAttributes() != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
        AppCompatTextView tvHeader = confettiDialog.findViewById(R.id.tv_dialog_header);
        tvHeader.setAllCaps(true);
        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.woohoo));
        AppCompatTextView tvMsg = confettiDialog.findViewById(R.id.tv_dialog_msg);
        tvMsg.setText(context.getString(R.string.your_profile_has_been_updated_enjoy_the_tailored_experience));
        AppCompatButton getItbtn = confettiDialog.findViewById(R.id.btn_positive);
        getItbtn.setVisibility(View.VISIBLE);
        getItbtn.setText(context.getString(R.string.got_it_placed));
        // Got it dismisses through the confettiDialog field.
        getItbtn.setOnClickListener(DialogHelper::onConfettiOkClick);

        confettiDialog.show();

        return confettiDialog;
    }

    public static void onConfettiOkClick(View view) {
        // Dismisses the field without a null check.
        confettiDialog.dismiss();
    }

    public static Dialog showConfettiDialogWithMessage(Context context, double discount, boolean isPercentage) {
        if (context == null)
            return null;
        if (confettiDialog != null && confettiDialog.isShowing()) {
            return null;
        } else {
            confettiDialog = null;
        }
        confettiDialog = new ScreenWidthDialog(context);
        confettiDialog.setContentView(R.layout.layout_confetti_dialog);
        confettiDialog.setCancelable(false);
        confettiDialog.setCanceledOnTouchOutside(false);
        Window window = confettiDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (window.getAttributes() != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            }
        }
        AppCompatTextView tvHeader = confettiDialog.findViewById(R.id.tv_dialog_header);
        tvHeader.setAllCaps(true);
        tvHeader.setText(context.getString(com.pelrolia.sdk.R.string.woohoo));
        AppCompatTextView tvMsg = confettiDialog.findViewById(R.id.tv_dialog_msg);
        // The body is built from the discount and whether it is a percentage.
        tvMsg.setText(AppUtils.buildCouponAppliedText(context, discount, isPercentage));
        AppCompatButton getItBtn = confettiDialog.findViewById(R.id.btn_positive);
        getItBtn.setVisibility(View.VISIBLE);
        getItBtn.setText(context.getString(R.string.got_it_placed));
        getItBtn.setOnClickListener(DialogHelper::onConfettiOkClick);

        confettiDialog.show();

        return confettiDialog;
    }


    public static void showAlreadyAddedNumberDialog(Context context, String countryCode, String phoneNumber, ConfirmListener confirmListener) {
        final ScreenWidthDialog dialog = new ScreenWidthDialog(context);
        dialog.setContentView(R.layout.dialog_number_already_exit);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * .9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton changeNumber = dialog.findViewById(R.id.btn_change_number);
        AppCompatButton proceed = dialog.findViewById(R.id.btn_proceed);
        // The English path fills the template with code and number.
        if(PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            tvMsg.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.already_added_number),countryCode + " " + phoneNumber));
        }else {
            try{
                // Right-to-left layout: number first, then the country code with its plus sign moved to the end
                String message = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.another_number) + "\n "
                        + phoneNumber + " "
                        + countryCode.replace("+", "") + "+ "
                        + ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.already_added_number);
                tvMsg.setText(message);
            }catch (Exception ex) {
                AppUtils.logException(ex);
            }

        }
        // Proceed reports positive and change number negative.
        proceed.setOnClickListener(view -> onPositiveClicked(confirmListener, dialog, view));
        changeNumber.setOnClickListener(view -> onNegativeClicked(confirmListener, dialog, view));
        dialog.show();
    }

    public static void showLocationConfirmationSheet(Context context, ConfirmListener confirmListener, String fetchedLocation) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(R.layout.location_confirmation_bottomsheet);
        // Not cancelable by back press or outside taps.
        sheetDialog.setCancelable(false);
        AppCompatTextView tvFetchedLoc = sheetDialog.findViewById(R.id.tv_fetched_loc);
        AppCompatButton exploreMenuBtn = sheetDialog.findViewById(R.id.btn_explore_menu);
        AppCompatButton changeLocationBtn = sheetDialog.findViewById(R.id.btn_change_location);
        // Explore reports positive after cancel; change location reports negative.
        exploreMenuBtn.setOnClickListener(v -> cancelBottomSheetAndConfirm(sheetDialog, confirmListener, v));
        changeLocationBtn.setOnClickListener(v -> handleDialogNegativeClick(confirmListener, sheetDialog, v));
        tvFetchedLoc.setText(fetchedLocation);
        sheetDialog.show();
    }

    public static void showRemoveItemDialog(Context context, ConfirmListener confirmListener) {
        final ScreenWidthDialog dialog = new ScreenWidthDialog(context);
        dialog.setContentView(R.layout.dialog_view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView positiveBtn = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView negativeBtn = dialog.findViewById(R.id.btn_negative);
        tvHeader.setText(App.getContext().getString(R.string.remove_item));
        tvMsg.setText(App.getContext().getString(R.string.customization_present_in_cart_msg));
        negativeBtn.setText(App.getContext().getString(R.string.no));
        positiveBtn.setText(App.getContext().getString(R.string.yes));
        // Yes reports positive and no negative.
        positiveBtn.setOnClickListener(view -> onPositiveClicked(confirmListener, dialog, view));
        negativeBtn.setOnClickListener(view -> onNegativeClicked(confirmListener, dialog, view));
        dialog.show();
    }

    public static void showDpodPopup(View anchor, String dpodFeeText) {
        LayoutInflater inflater = (LayoutInflater)
                anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView appCompatTextView = popupView.findViewById(R.id.tv_msg);
        appCompatTextView.setText(dpodFeeText);
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        // The cross dismisses through the shared field.
        ivCross.setOnClickListener(DialogHelper::dismissPopupWindow);
        int gravity = PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START;
        // Raised by dpToPixels(2), which is 136 dp.
        popupWindow.showAsDropDown(anchor, -8,
                -1 * dpToPixels(2, anchor.getContext()), gravity);
    }


    public static void showCallStoreSheet(Context context, ConfirmListener confirmListener) {
        if (context != null) {
            BottomSheetDialog sheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
            sheetDialog.setContentView(R.layout.bottomsheet_call_store);
            Window window = sheetDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Full screen width, anchored to the bottom.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = AndroidUtils.getScreenWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            AppCompatTextView mTitle = sheetDialog.findViewById(R.id.tv_title);
            mTitle.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cc_title));
            AppCompatTextView tvL1Body = sheetDialog.findViewById(R.id.tv_msg);
            tvL1Body.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cc_msg));
            RelativeLayout backKeyContainer = sheetDialog.findViewById(R.id.view_pos_btn);
            AppCompatTextView positiveText = sheetDialog.findViewById(R.id.txt_positive);
            positiveText.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cc_call_store));
            AppCompatTextView tvNegative = sheetDialog.findViewById(R.id.tv_negative);
            tvNegative.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel));
            AppCompatImageView imageView = sheetDialog.findViewById(R.id.iv_cross);
            // The cross and cancel report negative, the call container positive, all after
            // dismissing.
            imageView.setOnClickListener(v -> handleSheetNegativeClick(sheetDialog, confirmListener, v));
            tvNegative.setOnClickListener(v -> dismissSheetCancel(sheetDialog, confirmListener, v));
            backKeyContainer.setOnClickListener(v -> dismissSheetConfirm(sheetDialog, confirmListener, v));
            sheetDialog.show();

        }
    }

    // Fills the offer dialog depending on whether the cart already holds items, then shows it
    public static void setupConfettiOfferDialog(AppCompatButton viewCartBtn, AppCompatButton exploreBtn, AppCompatTextView tvMsg, Context context, CouponConfig couponConfig, String language, AppCompatTextView tvHeader, ConfirmListener confirmListener) {
        // A positive stored cart total shows only view cart, otherwise only explore. Non-empty
        // config messages for the language key replace title, text and button label.
        if (PrefManager.getInstance().getCartTotal() > 0.0F) {
            viewCartBtn.setVisibility(View.VISIBLE);
            exploreBtn.setVisibility(View.GONE);
            tvMsg.setText(ThemeResources.Companion.getOrCreate(context).getString(R.string.confetti_offer_applied_cart));
            if (couponConfig != null && couponConfig.getConfettiHomeWithItemsMessage() != null) {
                if (couponConfig.getConfettiHomeWithItemsMessage().getTitle() != null
                        && !TextUtils.isEmpty(couponConfig.getConfettiHomeWithItemsMessage().getTitle().getMsg(language))) {
                    tvHeader.setText(couponConfig.getConfettiHomeWithItemsMessage().getTitle().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithItemsMessage().getDescription() != null
                        && !TextUtils.isEmpty(couponConfig.getConfettiHomeWithItemsMessage().getDescription().getMsg(language))) {
                    tvMsg.setText(couponConfig.getConfettiHomeWithItemsMessage().getDescription().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithItemsMessage().getActionName() != null
                        && !TextUtils.isEmpty(couponConfig.getConfettiHomeWithItemsMessage().getActionName().getMsg(language))) {
                    viewCartBtn.setText(couponConfig.getConfettiHomeWithItemsMessage().getActionName().getMsg(language));
                }
            }
        } else {
            exploreBtn.setVisibility(View.VISIBLE);
            viewCartBtn.setVisibility(View.GONE);
            tvMsg.setText(ThemeResources.Companion.getOrCreate(context).getString(R.string.confetti_offer_applied_explore));
            if (couponConfig != null && couponConfig.getConfettiHomeWithoutItemsMessage() != null) {
                if (couponConfig.getConfettiHomeWithoutItemsMessage().getTitle() != null
                        && !TextUtils.isEmpty(couponConfig.getConfettiHomeWithoutItemsMessage().getTitle().getMsg(language))) {
                    tvHeader.setText(couponConfig.getConfettiHomeWithoutItemsMessage().getTitle().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithoutItemsMessage().getDescription() != null
                        && !TextUtils.isEmpty(couponConfig.getConfettiHomeWithoutItemsMessage().getDescription().getMsg(language))) {
                    tvMsg.setText(couponConfig.getConfettiHomeWithoutItemsMessage().getDescription().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithoutItemsMessage().getActionName() != null
                        && !TextUtils.isEmpty(couponConfig.getConfettiHomeWithoutItemsMessage().getActionName().getMsg(language))) {
                    exploreBtn.setText(couponConfig.getConfettiHomeWithoutItemsMessage().getActionName().getMsg(language));
                }
            }
        }
        viewCartBtn.setOnClickListener(view -> onOfferPositiveClick(confirmListener, view));
        exploreBtn.setOnClickListener(view -> onOfferNegativeClick(confirmListener, view));
        // Shows whatever dialog cancelListener holds now.
        cancelListener.show();
    }

    public static void onOfferPositiveClick(ConfirmListener confirmListener, View view) {
        // Optional positive callback, then the offer dialog is dismissed.
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        cancelListener.dismiss();
    }

    public static void onOfferNegativeClick(ConfirmListener confirmListener, View view) {
        // Optional negative callback, then the offer dialog is dismissed.
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        cancelListener.dismiss();
    }

    public static void dismissPendingDialog(View view) {
        // Dismisses the field without a null check.
        pendingDialog.dismiss();
    }

    public interface AddOnsCallback {
        /**
         * onLinksLoaded comes from proceed, onLoadStarted from every dismissal and onLoadFinished
         * from the do-not-ask box.
         */
        void onLinksLoaded(HashMap<Integer, ProductLinks> linksHashMap, boolean isApiError);

        void onLoadStarted();

        void onLoadFinished();
    }

    public static void onDialogPositiveTap(ConfirmListener confirmListener, Dialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();

    }

    public static void onDialogNegativeTap(ConfirmListener confirmListener, Dialog dialog, View view) {
        // Optional negative callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }


    public static void showCountryChangeDialog(Context context, CountryChangeListener confirmListener, String targetCountry) {
        final ScreenWidthDialog dialog = new ScreenWidthDialog(context);
        dialog.setContentView(R.layout.dialog_country_change);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        ImageView ivStatusImage = dialog.findViewById(R.id.iv_status_image);
        TextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton positiveBtn = dialog.findViewById(R.id.btn_positive);
        AppCompatButton negativeBtn = dialog.findViewById(R.id.btn_negative);
        String countryName;
        // The country name is a fixed string chosen by isArabic and inserted into both texts.
        if (PrefManager.getInstance().isArabic()) {
            countryName = "\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0645\u062a\u062d\u062f\u0629";
        } else {
            countryName = "United Arab Emirates";
        }

        tvHeader.setText(String.format(context.getString(R.string.only_in), countryName));
        tvMsg.setText(String.format(context.getString(R.string.deeplink_change_country_message), countryName));

        // Positive confirms with targetCountry; negative reports the negative callback.
        positiveBtn.setOnClickListener(view -> onCallbackPositiveClick(confirmListener,targetCountry, dialog, view));
        negativeBtn.setOnClickListener(view -> onCallbackNegativeClick(confirmListener, dialog, view));
        dialog.show();
    }

    public static void positiveSheetClick(ConfirmListener confirmListener, Dialog dialog, View view) {
        // Optional positive callback, then dismiss.
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static SpannableString highlightText(String msg, String part) {
        // Colours the first occurrence of part, e.g. "Get 1 FREE" with "FREE" spans 6 to 10. A
        // missing part gives no span. A null msg throws here; a null part is caught and logged.
        SpannableString orderSpannableString =
                new SpannableString(msg);
        try {
            ForegroundColorSpan orderForegroundColorSpan =
                    new ForegroundColorSpan(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_dotted_green));
            int orderStart = msg.indexOf(part);
            int orderEnd = orderStart + part.length();
            if (orderStart != -1 && orderEnd != -1) {
                orderSpannableString.setSpan(
                        orderForegroundColorSpan, orderStart, orderEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return orderSpannableString;
    }}
