package com.sydevan.me.util;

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
import com.torlevex.api.model.DeliveryBreakupModel;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.HashMap;
import java.util.List;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.ColorResolver;
import t.tc.mtm.slky.cegcp.inappui.LoyaltyPopupBinding;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * Utility class for showing Dialogues and bottom sheets
 */
public class DialogHelper {

    /**
     * These static fields hold the latest dialog, sheet or popup of each kind. The dismiss helpers
     * act on whatever is stored at the time of the call.
     */
    public static FreeItems freeItems;
    public static FreeItems selectedFreeItems;
    public static Dialog currentDialog;
    public static BottomSheetDialog bottomSheetDialog;
    public static boolean isDialogVisible;
    public static boolean isSheetVisible;
    public static Dialog currentDialog2;
    public static PopupWindow popupWindow;
    public static ScreenWidthDialog confettiDialog;
    public static ScreenWidthDialog screenWidthDialog;
    public static Dialog pendingDialog;


    public static void dismissActiveDialog() {

        if (currentDialog2 != null && currentDialog2.isShowing()) {
            currentDialog2.dismiss();
        }

    }

    public static void dismissBreakupPopup() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Unlike dismissActiveDialog, this does not check for null or whether the dialog is showing,
     * so currentDialog2 must be set.
     */
    public static void dismissActiveDialogOnClick(View v) {
        currentDialog2.dismiss();
    }


    /**
     * Shows a two button Dialog
     */
    public static Dialog createTwoButtonDialog(Context context, String dialogHeaderText, String dialogMessage, String btnYes, String btnNo, final ConfirmListener confirmListener) {
        // The dialog cannot be cancelled by back or an outside tap, so only its two buttons close
        // it, and each one reports to the listener.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        TextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnYesLocationSettings = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNoLocationSettings = dialog.findViewById(R.id.btn_negative);
        tvDialogHeader.setText(dialogHeaderText);
        tvDialogMsg.setText(dialogMessage);
        btnNoLocationSettings.setText(btnNo);
        btnYesLocationSettings.setText(btnYes);
        btnYesLocationSettings.setOnClickListener(v -> positiveAndDismissDialog(dialog, confirmListener, v));
        btnNoLocationSettings.setOnClickListener(v -> cancelAndDismissDialog(dialog, confirmListener, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses first, so the dialog is already closed when the listener runs.
     */
    public static void cancelAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void negativeAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }


    /**
     * Shows a single button no-store dialog
     */
    public static Dialog createNoStoreDialog(Context context, String dialogHeaderText, String dialogMessage, String btnNo, final ConfirmListener confirmListener) {
        // Has one button only, which reports a negative click. Back and outside taps are disabled.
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
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;

    }

    /**
     * The single positive button is the only way to close this dialog, because it cannot be
     * cancelled.
     */
    public static Dialog createValidationCheckoutDialog(Context context, String dialogHeaderText, String dialogMessage, String btnPositive, final ConfirmListener confirmListener) {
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
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }

    /**
     * Shows Minimum Amount Dialog
     */
    public static void showMinimumAmountDialog(Context context, String dialogMessage, final ConfirmListener confirmListener) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        TextView tvDialogMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton tvChange = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tvExploreMenu = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvDialogHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        tvDialogHeader.setText(context.getString(com.pelrolia.sdk.R.string.oops));
        tvDialogMsg.setText(dialogMessage);
        tvChange.setText(context.getString(R.string.change));
        // Hides the dismiss text, leaving the change button as the only action.
        tvExploreMenu.setVisibility(View.GONE);
        tvChange.setText(context.getString(R.string.change));
        tvChange.setOnClickListener(v -> onDialogPositiveClick(confirmListener, dialog, v));
        dialog.show();
    }

    public static void confirmAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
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
        // With a null context nothing is shown and the listener is never called.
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
            tvExploreMenu.setText(context.getString(R.string.explore_menu));
            tvExploreMenu.setOnClickListener(v -> onDialogNegativeClick(confirmListener, dialog, v));
            tvChange.setOnClickListener(v -> onDialogPositiveTap(confirmListener, dialog, v));
            dialog.show();
        }
    }

    /**
     * Shows the delete address confirmation dialog
     */
    public static void showDeleteAddressDialog(Context context, final ConfirmListener confirmListener) {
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
        btnPositive.setOnClickListener(v -> positiveSheetClickAlt(confirmListener, deleteAddressDialog, v));
        btnNegative.setOnClickListener(v -> negativeSheetClickAlt(confirmListener, deleteAddressDialog, v));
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
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
        AppCompatButton btnRemove = dialog.findViewById(R.id.btn_remove);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(v -> onNegativeClick(confirmListener, dialog, v));
        btnRemove.setOnClickListener(v -> onPositiveClick(confirmListener, dialog, v));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Receives the result of a button press in the dialogs built here. Which callback a button
     * triggers depends on the click helper it is wired to.
     */
    public static interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    /**
     * Dismiss Bottom Sheet Dialog
     */
    public static void dismissBottomSheetDialog() {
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
        // The one-element arrays act as mutable holders, so a selection made elsewhere can be read
        // here. If neither a method nor a card is set, nothing is reported and the sheet stays
        // open.
        MethodsData methodsData = selectedMethod[0];
        if (methodsData != null || selectedCard[0] != null) {
            // The listener runs before the sheet is dismissed.
            listener.onMethodSelected(methodsData, checkBox.isChecked(), selectedCard[0]);
            sheet.dismiss();
        }
    }

    /**
     * The error is reported before the sheet is dismissed.
     */
    public static void reportSavedCardsAndDismiss(PaymentMethodListener listener, BottomSheetDialog sheet, View view) {
        listener.onError("Saved Cards");
        sheet.dismiss();
    }

    /**
     * Payment Method Listener for Bottom Sheet Payment Method
     */
    public interface PaymentMethodListener {
        void onMethodSelected(MethodsData methodsData, boolean isMadaCardChecked, SavedCard savedCard);

        void onCardSelected(int position, String cardNumber, MethodsData methodsData, boolean isMadaCardChecked, SavedCard savedCard);

        void onFailure(int errorType, String message);

        void onError(String error);

        void onCancel();
    }

    /**
     * Receives text from an input sheet; the helpers here pass it already trimmed.
     */
    public interface InputListener {
        void onInputSubmitted(String input);
    }



    /**
     * Each field is trimmed on its own and then joined in order from et1 to et4. For example, "
     * 1", "2 ", "3" and "4" give "1234".
     */
    public static String concatTrimmedTexts(AppCompatEditText et1, AppCompatEditText et2, AppCompatEditText et3, AppCompatEditText et4) {
        return et1.getText().toString().trim() + et2.getText().toString().trim() + et3.getText().toString().trim() + et4.getText().toString().trim();
    }

    /**
     * The input is trimmed before the listener sees it, and the listener runs before the sheet is
     * dismissed.
     */
    public static void submitTextInput(InputListener _inputListener, AppCompatEditText et, BottomSheetDialog dialog, View view) {
        _inputListener.onInputSubmitted(et.getText().toString().trim());
        dialog.dismiss();
    }

    /**
     * Shows the delivery charge breakup next to the anchor. Each call replaces the static
     * popupWindow, so dismissBreakupPopup only reaches the most recent popup.
     */
    public static void showDeliveryBreakupPopup(View anchorView, String title, List<DeliveryBreakupModel> cellList, boolean isLocalized) {
        LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupWindowView = inflater.inflate(R.layout.layout_dpod_breakup_popup_window, null, false);
        popupWindow = new PopupWindow(popupWindowView, RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A focusable popup that is touchable outside is closed by a tap outside it or by back, as
        // well as by the cross icon.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatImageView crossImg = popupWindowView.findViewById(R.id.iv_cross);
        AppCompatTextView tvChargeMsg = popupWindowView.findViewById(R.id.tv_msg);
        tvChargeMsg.setText(title);

        LinearLayout llCharges = popupWindowView.findViewById(R.id.ll_container);
        RelativeLayout rlChargeContainer = popupWindowView.findViewById(R.id.rl_container);
        // Clears the container so only the rows from cellList are shown.
        llCharges.removeAllViews();

        for (DeliveryBreakupModel priceSubItemCell : cellList) {

            View chargesView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.layout_dpod_sub_view, llCharges, false);
            AppCompatTextView tvTaxChargesVal = chargesView.findViewById(R.id.tv_taxes_info_charge);
            AppCompatTextView tvChargesInfo = chargesView.findViewById(R.id.tv_taxes_info);
            tvChargesInfo.setText(priceSubItemCell.getLabel().getLocalizedName(isLocalized));
            tvTaxChargesVal.setText(CurrencyFormatter.Companion.formatPrice(priceSubItemCell.getValue()));
            chargesView.findViewById(R.id.iv_price_increase).setVisibility(View.GONE);
            // A null or blank type takes the else branch: black text and no increase icon.
            if (!CartSpanUtils.isNullOrBlank(priceSubItemCell.getType())) {
                // The "DISCOUNT" and "surcharge" type checks ignore case. Any other non-blank type
                // gets black text and no icon.
                if ("DISCOUNT".equalsIgnoreCase(priceSubItemCell.getType())) {
                    tvTaxChargesVal.setTextColor(ColorResolver.getColor(tvTaxChargesVal.getContext(), R.color.price_discount));
                } else {
                    tvTaxChargesVal.setTextColor(ColorResolver.getColor(tvTaxChargesVal.getContext(), R.color.black)
                    );
                }
                chargesView.findViewById(R.id.iv_price_increase).setVisibility(
                        "surcharge".equalsIgnoreCase(priceSubItemCell.getType()) ? View.VISIBLE : View.GONE);

            } else {
                tvTaxChargesVal.setTextColor(ColorResolver.getColor(tvTaxChargesVal.getContext(), R.color.black));
                chargesView.findViewById(R.id.iv_price_increase).setVisibility(View.GONE);

            }
            llCharges.addView(chargesView);
        }
        // In Arabic the container gets a right margin of 60 px (raw pixels, not dp), and the popup
        // aligns to the anchor's end edge.
        if (PrefManager.getInstance().isArabic()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlChargeContainer.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rlChargeContainer.setLayoutParams(params);

        }
        crossImg.setOnClickListener(view -> dismissPopup2(view));
        // The vertical offset is negated, so the popup rises above its drop-down spot. The row
        // count is cellList.size() + 1, so an empty list still gets the 1-row height of 90 dp.
        popupWindow.showAsDropDown(anchorView, -8,
                -dpToPixels(cellList.size() + 1, anchorView.getContext()),
                PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Converts a row count into the popup's vertical offset in pixels, using display density. For
     * example, 3 rows give 165 dp, which at density 2.0 rounds to 330 px.
     */
    public static int dpToPixels(int numRows, Context context) {

        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) Math.round(getBreakupRowHeight(numRows) * scale);
        return pixels;
    }

    /**
     * Height in dp of the breakup popup for the given number of rows.
     */
    public static int getBreakupRowHeight(int numRows) {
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
     * Calls the listener before dismissing. currentDialog2 must be non-null here, because it is
     * used without a check.
     */
    public static void confirmAndDismissActive(ConfirmListener listener, View v) {
        listener.onPositiveBtnClick();
        currentDialog2.dismiss();
    }



    /**
     * The button is enabled only when the free item list is non-empty. That list must be non-null
     * whenever freeItemsDb is non-null.
     */
    public static void styleFreeItemsButton(AppCompatButton btPlaceMyOrder, FreeItems freeItemsDb){
        if (freeItemsDb != null && freeItemsDb.getFreeItemDbDtoList().size() > 0) {
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.customize_btn_cont_bg));
            btPlaceMyOrder.setTextColor(ThemeResources.companion.getOrCreate(App.getContext()).getColor(
                    R.color.white));
            btPlaceMyOrder.setEnabled(true);
        } else {
            btPlaceMyOrder.setEnabled(false);
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.select_background));
            btPlaceMyOrder.setTextColor(ThemeResources.companion.getOrCreate(App.getContext()).getColor(
                    R.color.login_select_text_color));
        }
    }

    /**
     * The button is enabled whenever a product is given, and disabled with the unselected style
     * for null.
     */
    public static void styleProductButton(AppCompatButton btPlaceMyOrder, ProductDbDto productDb){

        if (productDb != null) {
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.customize_btn_cont_bg));
            btPlaceMyOrder.setTextColor(ThemeResources.companion.getOrCreate(App.getContext()).getColor(
                    R.color.white));
            btPlaceMyOrder.setEnabled(true);
        } else {
            btPlaceMyOrder.setEnabled(false);
            btPlaceMyOrder.setBackgroundDrawable(
                    ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(
                            R.drawable.select_background));
            btPlaceMyOrder.setTextColor(ThemeResources.companion.getOrCreate(App.getContext()).getColor(
                    R.color.login_select_text_color));
        }

    }




    public static void positiveAndDismissDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }


    /**
     * Runs the listener while the dialog is still showing, then dismisses it. A null listener is
     * skipped, but the dialog still closes.
     */
    public static void positiveThenDismiss(ConfirmListener confirmListener, Dialog dialog, View v) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void positiveThenClose(ConfirmListener confirmListener, Dialog dialog, View v) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Same order as positiveThenDismiss, for the negative button.
     */
    public static void negativeThenDismiss(ConfirmListener confirmListener, Dialog dialog, View v) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }


    public static void negativeAndCloseDialog(Dialog dialog, ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    /**
     * Does nothing unless the dialog is showing and a context is given. FLAG_ACTIVITY_NEW_TASK
     * lets the view intent start from a context that is not an Activity.
     */
    public static void openUrlAndDismiss(Dialog dialogForApp, Context context, String url) {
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
        if (context != null) {
            Dialog dialog = new Dialog(context);
            LoyaltyPopupBinding binding = LoyaltyPopupBinding.inflate(LayoutInflater.from(context));
            dialog.setContentView(binding.getRoot());

            Window dialogWindow = dialog.getWindow();
            // The window is sized only when one exists; the listeners and texts are set either
            // way.
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(layoutParams);
            }
            binding.closeButton.setOnClickListener(v1 -> negativeAndDismissDialog(dialog, listener, v1));
            binding.ctaButton.setOnClickListener(v -> confirmAndDismissDialog(dialog, listener, v));


            SolmeNoPopupData popupData = LoyaltyPrefManager.Instance.instance.getSolmeNoPopupData();
            if (popupData != null && popupData.getSuccessPopup() != null) {
                binding.titleText.setText(popupData.getSuccessPopup().getTitle());
                binding.descriptionText.setText(popupData.getSuccessPopup().getDesc());
                binding.ctaButton.setText(popupData.getSuccessPopup().getCta());
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        return currentDialog;

    }

    /**
     * Mixes style ids from the app and from the loyalty SDK, keyed by fixed names.
     */
    public static HashMap<String, Integer> buildDialogStyleMap(boolean forCountrySelector) {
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

    /**
     * Returns the key itself when the map is null or has no non-null value for it. For example, a
     * key "Done" missing from the map yields "Done".
     */
    public static String resolveMappedText(HashMap<String, String> map, String key) {
        if (map != null && map.get(key) != null) {
            return map.get(key);
        }else {
            return key;
        }
    }

    /**
     * Only the first attribute is checked. The listener is told only when its type is
     * "REDIRECTION" and its action is "order-history", ignoring case. The dialog is dismissed in
     * every case, even for a null or empty list.
     */
    public static void handleOrderHistoryRedirect(List<Attributes> attrs,
                                                  ConfirmListener listener, Dialog dialog, View v) {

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

}
