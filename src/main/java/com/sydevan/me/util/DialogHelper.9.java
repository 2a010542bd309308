package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.checkoutapi.MethodsData;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.CouponConfig;
import com.torlevex.api.model.menu.ProductLinks;
import com.torlevex.api.model.others.Identifier;
import com.torlevex.api.model.savedcards.SavedCard;
import java.util.HashMap;
import java.util.List;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

/**
 * All members are static. The dialogs that are shown are kept in static fields so later calls can
 * find, replace or dismiss them.
 */
public class DialogHelper {

    /**
     * The popup shown by showDpodPopup is kept here and replaced on each call.
     */
    public static PopupWindow popupWindow;
    /**
     * This holds the single minimum-amount dialog, which is replaced on each
     * showMinimumAmountDialog call.
     */
    public static Dialog currentDialog2;
    public static Dialog pendingDialog;

    public static FreeItems freeItems;
    /**
     * setupConfettiOfferDialog shows this dialog and the offer handlers dismiss it, so it must be
     * set first.
     */
    public static ScreenWidthDialog cancelListener;
    /**
     * This holds the confetti dialog and blocks a second one while it is visible.
     */
    public static ScreenWidthDialog confettiDialog;
    public static Dialog currentDialog;


    public static void showFailureResponseDialog(FailureResponse failureResponse, Context context, AttributesListener attributesListener) {

        // A null context shows nothing. failureResponse is dereferenced without a check, so it
        // must be non-null.
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            // A transparent window background means only the layout's own background is drawn, not
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            // The width is 90% of the screen, truncated by the int cast. For example, 1080 px
            // gives 972, and 1081 px gives 972.9, which becomes 972.
            layoutParams.width = (int) (AndroidUtils.getScreenWidth() * .9);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
            AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvHeader = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);

            if (failureResponse.getHeading() != null) {
                // The English header is chosen only when the stored region equals the current
                // language code, ignoring case. Any other region, and a language mismatch, shows
                // the Arabic header. The same rule picks the button labels below.
                tvHeader.setText(AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            }
            tvMsg.setText(failureResponse.getMessage());
            // The first attribute's label is applied only when the list has at least one entry.
            // The click handler is attached whatever the list holds, so a null or empty list
            // leaves the layout's default label on an active button.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                btn_explore_menu.setText((AppSession.getInstance().getPrefManager().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr()));
            btn_explore_menu.setOnClickListener(view -> handleFirstAttributeClick(attributesListener, failureResponse, dialog, view));
            // A second action is offered only when there are two or more attributes. Otherwise the
            // dismiss text is removed from the layout entirely.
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

        // Only one minimum-amount dialog is kept in currentDialog2. A visible one is closed before
        // its replacement is built, so repeated calls never stack dialogs.
        if (currentDialog2 != null && currentDialog2.isShowing()) {
            currentDialog2.dismiss();
            currentDialog2 = null;
        }

        currentDialog2 = new Dialog(context);
        currentDialog2.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = currentDialog2.getWindow();

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * .9);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        AppCompatTextView tv_msg = currentDialog2.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = currentDialog2.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = currentDialog2.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = currentDialog2.findViewById(com.pelrolia.sdk.R.id.tv_header);

        // Going by the code, message fills the header, btnClickMessage fills the body, btnMessage
        // labels the main button and dimissBtnMessage labels the secondary text.
        tvHeader.setText(message);
        tv_msg.setText(btnClickMessage);
        btn_explore_menu.setText(btnMessage);
        tv_dismiss.setText(dimissBtnMessage);

        btn_explore_menu.setOnClickListener(view -> onMinimumAmountPositiveClick(mListener, view));
        tv_dismiss.setOnClickListener(view -> onMinimumAmountNegativeClick(mListener, view));
        // Back press and outside taps are disabled, so the dialog closes only through its
        // handlers.
        currentDialog2.setCancelable(false);
        currentDialog2.setCanceledOnTouchOutside(false);
        currentDialog2.show();
        return currentDialog2;
    }


    /**
     * The boolean tells whether the first or the second attribute of the failure response was
     * chosen.
     */
    public interface AttributesListener {
        void onAttributeSelected(Attributes attributesList, boolean isFirst, List<Identifier> identifierList);
    }


    public static Dialog showConfettiDialog(Context context) {
        if (context == null)
            return null;
        // A confetti dialog that is already visible blocks a new one, and the call returns null. A
        // stale reference to a hidden dialog is cleared and replaced.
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
        AppCompatTextView tvMsg2 = confettiDialog.findViewById(R.id.tv_dialog_msg);
        tvMsg2.setText(context.getString(R.string.your_profile_has_been_updated_enjoy_the_tailored_experience));
        AppCompatButton getItbtn = confettiDialog.findViewById(R.id.btn_positive);
        getItbtn.setVisibility(View.VISIBLE);
        getItbtn.setText(context.getString(R.string.got_it_placed));
        getItbtn.setOnClickListener(DialogHelper::onConfettiOkClick);

        confettiDialog.show();

        return currentDialog;
    }

    /**
     * This is the same single-instance rule as showConfettiDialog. The body comes from the
     * discount and its percentage flag rather than a fixed string.
     */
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
        tvMsg.setText(AppUtils.buildCouponAppliedText(context, discount, isPercentage));
        AppCompatButton getItBtn = confettiDialog.findViewById(R.id.btn_positive);
        getItBtn.setVisibility(View.VISIBLE);
        getItBtn.setText(context.getString(R.string.got_it_placed));
        getItBtn.setOnClickListener(DialogHelper::onConfettiDismissClick);

        confettiDialog.show();

        return currentDialog;
    }

    public interface AddOnSelectionListener {
        void onResult(boolean isAdded);
    }


    /**
     * The Arabic and English layouts differ only in how the message is assembled. Both buttons
     * close through their handlers.
     */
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
        AppCompatTextView tvMsg2 = dialog.findViewById(R.id.tv_msg);
        AppCompatButton changeNumber = dialog.findViewById(R.id.btn_change_number);
        AppCompatButton proceed = dialog.findViewById(R.id.btn_proceed);
        // A region that matches the current language code, ignoring case, takes the formatted
        // branch with code and number joined by a space. Every other region builds the message by
        // hand in the else branch.
        if(PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode())) {
            tvMsg2.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.already_added_number),countryCode + " " + phoneNumber));
        }else {
            // Any exception while building the right-to-left text, such as a null countryCode
            // reaching replace, is only logged. The message view then keeps whatever text the
            // layout gave it. For example, code "+12" and number "3456" give "...\n 3456 12+ ...".
            try{
                // Right-to-left layout: number first, then the country code with its plus sign moved to the end
                String message = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.another_number) + "\n "
                        + phoneNumber + " "
                        + countryCode.replace("+", "") + "+ "
                        + ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.already_added_number);
                tvMsg2.setText(message);
            }catch (Exception ex) {
                AppUtils.logException(ex);
            }

        }
        proceed.setOnClickListener(view -> onNumberProceedClick(confirmListener, dialog, view));
        changeNumber.setOnClickListener(view -> onChangeNumberClick(confirmListener, dialog, view));
        dialog.show();
    }

    public static void showLocationConfirmationSheet(Context context, ConfirmListener confirmListener, String fetchedLocation) {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setContentView(R.layout.location_confirmation_bottomsheet);
        // With back and outside taps disabled, the sheet closes only through one of its two
        // buttons.
        sheetDialog.setCancelable(false);
        AppCompatTextView tvFetchedLoc = sheetDialog.findViewById(R.id.tv_fetched_loc);
        AppCompatButton exploreMenuBtn = sheetDialog.findViewById(R.id.btn_explore_menu);
        AppCompatButton changeLocationBtn = sheetDialog.findViewById(R.id.btn_change_location);
        exploreMenuBtn.setOnClickListener(v -> onExploreMenuClick(sheetDialog, confirmListener, v));
        changeLocationBtn.setOnClickListener(v -> onChangeLocationClick(sheetDialog, confirmListener, v));
        tvFetchedLoc.setText(fetchedLocation);
        sheetDialog.show();
    }

    /**
     * Labels come from the application context, and both buttons route through their handlers.
     */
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
        AppCompatTextView tvMsg2 = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView positiveBtn = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView negativeBtn = dialog.findViewById(R.id.btn_negative);
        tvHeader.setText(App.getContext().getString(R.string.remove_item));
        tvMsg2.setText(App.getContext().getString(R.string.customization_present_in_cart_msg));
        negativeBtn.setText(App.getContext().getString(R.string.no));
        positiveBtn.setText(App.getContext().getString(R.string.yes));
        positiveBtn.setOnClickListener(view -> onRemoveItemYesClick(confirmListener, dialog, view));
        negativeBtn.setOnClickListener(view -> onRemoveItemNoClick(confirmListener, dialog, view));
        dialog.show();
    }

    /**
     * anchor supplies the inflater, the context for the dp conversion and the position of the
     * popup.
     */
    public static void showDpodPopup(View anchor, String dpodFeeText) {
        LayoutInflater inflater = (LayoutInflater)
                anchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_popup_window, null, false);
        // Each call replaces the shared popupWindow, so dismissPopupWindow acts only on the latest
        // popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside,
        // or back, close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView appCompatTextView = popupView.findViewById(R.id.tv_msg);
        appCompatTextView.setText(dpodFeeText);
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(DialogHelper::dismissPopupWindow);
        // The popup is aligned to the end edge of the anchor in Arabic and to the start edge
        // otherwise.
        int gravity = PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START;
        // The popup is shifted 8 px toward the left and raised by the pixel value of 2 dp, so it
        // overlaps the anchor slightly instead of sitting below it.
        popupWindow.showAsDropDown(anchor, -8,
                -1 * dpToPixels(2, anchor.getContext()), gravity);
    }

    public interface TimerDialogListener {

        void onPositiveBtnClick();

        void onNegativeBtnClick();

        void onCancelled();

        void onEditItems();

        void onChangeAddress();

    }


    public static void showCallStoreSheet(Context context, ConfirmListener confirmListener) {
        if (context != null) {
            BottomSheetDialog sheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
            sheetDialog.setContentView(R.layout.bottomsheet_call_store);
            Window window = sheetDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            // The sheet spans the full screen width and is pinned to the bottom.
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
            // The cross icon, the cancel text and the call-store container each route to a
            // separate handler. Only the container leads to the confirm path.
            imageView.setOnClickListener(v -> handleSheetNegativeClick(sheetDialog, confirmListener, v));
            tvNegative.setOnClickListener(v -> dismissSheetCancel(sheetDialog, confirmListener, v));
            backKeyContainer.setOnClickListener(v -> dismissSheetConfirm(sheetDialog, confirmListener, v));
            sheetDialog.show();

        }
    }

    // Fills the offer dialog depending on whether the cart already holds items, then shows it
    public static void setupConfettiOfferDialog(AppCompatButton viewCartBtn, AppCompatButton exploreBtn, AppCompatTextView tvMsg, Context context, CouponConfig couponConfig, String language, AppCompatTextView tvHeader, ConfirmListener confirmListener) {
        // A cart total above zero shows the view-cart path, and zero or less shows the explore
        // path. In each path the built-in message is set first, and each config string replaces
        // its default only when it is non-empty for the given language.
        if (PrefManager.getInstance().getCartTotal() > 0.0F) {
            viewCartBtn.setVisibility(View.VISIBLE);
            exploreBtn.setVisibility(View.GONE);
            tvMsg.setText(ThemeResources.Companion.getOrCreate(context).getString(R.string.confetti_offer_applied_cart));
            if (couponConfig != null && couponConfig.getConfettiHomeWithItemsMessage() != null) {
                if (couponConfig.getConfettiHomeWithItemsMessage().getTitle() != null
                        && !TextUtil.isNullOrEmpty(couponConfig.getConfettiHomeWithItemsMessage().getTitle().getMsg(language))) {
                    tvHeader.setText(couponConfig.getConfettiHomeWithItemsMessage().getTitle().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithItemsMessage().getDescription() != null
                        && !TextUtil.isNullOrEmpty(couponConfig.getConfettiHomeWithItemsMessage().getDescription().getMsg(language))) {
                    tvMsg.setText(couponConfig.getConfettiHomeWithItemsMessage().getDescription().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithItemsMessage().getActionName() != null
                        && !TextUtil.isNullOrEmpty(couponConfig.getConfettiHomeWithItemsMessage().getActionName().getMsg(language))) {
                    viewCartBtn.setText(couponConfig.getConfettiHomeWithItemsMessage().getActionName().getMsg(language));
                }
            }
        } else {
            exploreBtn.setVisibility(View.VISIBLE);
            viewCartBtn.setVisibility(View.GONE);
            tvMsg.setText(ThemeResources.Companion.getOrCreate(context).getString(R.string.confetti_offer_applied_explore));
            if (couponConfig != null && couponConfig.getConfettiHomeWithoutItemsMessage() != null) {
                if (couponConfig.getConfettiHomeWithoutItemsMessage().getTitle() != null
                        && !TextUtil.isNullOrEmpty(couponConfig.getConfettiHomeWithoutItemsMessage().getTitle().getMsg(language))) {
                    tvHeader.setText(couponConfig.getConfettiHomeWithoutItemsMessage().getTitle().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithoutItemsMessage().getDescription() != null
                        && !TextUtil.isNullOrEmpty(couponConfig.getConfettiHomeWithoutItemsMessage().getDescription().getMsg(language))) {
                    tvMsg.setText(couponConfig.getConfettiHomeWithoutItemsMessage().getDescription().getMsg(language));
                }
                if (couponConfig.getConfettiHomeWithoutItemsMessage().getActionName() != null
                        && !TextUtil.isNullOrEmpty(couponConfig.getConfettiHomeWithoutItemsMessage().getActionName().getMsg(language))) {
                    exploreBtn.setText(couponConfig.getConfettiHomeWithoutItemsMessage().getActionName().getMsg(language));
                }
            }
        }
        viewCartBtn.setOnClickListener(view -> onOfferPositiveClick(confirmListener, view));
        exploreBtn.setOnClickListener(view -> onOfferNegativeClick(confirmListener, view));
        // This shows the dialog held in cancelListener, not one built here. The buttons and texts
        // passed in are expected to belong to that dialog, and cancelListener must be assigned
        // before this call.
        cancelListener.show();
    }

    /**
     * The listener is optional, but the shared dialog is always dismissed after the callback runs.
     * The callback therefore sees the dialog still open.
     */
    public static void onOfferPositiveClick(ConfirmListener confirmListener, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        cancelListener.dismiss();
    }

    public static void onOfferNegativeClick(ConfirmListener confirmListener, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        cancelListener.dismiss();
    }

    /**
     * pendingDialog must be assigned before this runs as a click handler.
     */
    public static void dismissPendingDialog(View view) {
        pendingDialog.dismiss();
    }


    public interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface DualMessageListener {
        void onMessage(String message1, String message2);

        void onConfirm();
    }


    public interface PaymentMethodListener {
        void onMethodSelected(MethodsData methodsData, boolean isWalletSelected, SavedCard savedCard);

        void onCardSelected(int existingBalance, String paymentType, MethodsData methodsData, boolean isWalletSelected, SavedCard savedCard);

        void onFailure(int exitingBalance, String paymentType);

        void onError(String message);

        void onCancel();
    }

    public interface CountrySelectListener {
        void onValidation(CountrySpecificValidation mValidation);
    }

    public interface InputListener {
        void onInputSubmitted(String input);
    }

    public interface CouponListener {
        void onStringSelected(String couponLink);
        void onNegativeBtnClick();
    }

    public interface AddOnsCallback {
        void onLinksLoaded(HashMap<Integer, ProductLinks> linksHashMap, boolean isApiError);

        void onLoadStarted();

        void onLoadFinished();
    }


    public interface ProductCallback {
        void onProductAdded(ProductDbDto productDbDto);

        void onAddStarted();

        void onAddFinished();
    }

    /**
     * The listener may be null. The dialog is dismissed in every case, after the callback.
     */
    public static void onDialogPositiveTap(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();

    }

    /**
     * This follows the same rule as the positive tap: an optional callback first, then an
     * unconditional dismiss.
     */
    public static void onDialogNegativeTap(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    // Counrty chang dialog
    public interface CountryChangeListener {
        void onCountrySelected(String country);
        void onNegativeBtnClick();

    }

    public interface CheckboxListener {
        void onAccept();

        void onDecline();

        void onCheckedChanged2(boolean isChecked);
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
        // The displayed country name is fixed and depends only on the Arabic setting.
        // targetCountry is not shown to the user and is only handed to the positive callback.
        String countryName;
        if (PrefManager.getInstance().isArabic()) {
            countryName = "\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0645\u062a\u062d\u062f\u0629";
        } else {
            countryName = "United Arab Emirates";
        }

        // Both strings are format templates that take the country name as their one argument.
        tvHeader.setText(String.format(context.getString(R.string.only_in), countryName));
        tvMsg.setText(String.format(context.getString(R.string.deeplink_change_country_message), countryName));

        positiveBtn.setOnClickListener(view -> onCallbackPositiveClick(confirmListener,targetCountry, dialog, view));
        negativeBtn.setOnClickListener(view -> onCallbackNegativeClick(confirmListener, dialog, view));
        dialog.show();
    }

    /**
     * The listener may be null, and the dialog is dismissed after any callback.
     */
    public static void positiveSheetClick(ConfirmListener confirmListener, Dialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public interface FreeItemListener {
        void onFreeItemSelected(FreeItems mySelection);
        void onFreeItemChanged(FreeItems freeItems);
        void onCancel();

        void onDismiss2();
    }

    /**
     * The first occurrence of part in msg is coloured with the green cart colour.
     */
    public static SpannableString highlightText(String msg, String part) {
        SpannableString orderSpannableString =
                new SpannableString(msg);
        // A null part throws inside the try, from indexOf or length. The error is logged and the
        // string is returned without any colour.
        try {
            ForegroundColorSpan orderForegroundColorSpan =
                    new ForegroundColorSpan(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.cart_dotted_green));
            int orderStart = msg.indexOf(part);
            int orderEnd = orderStart + part.length();
            // A part that is not found gives orderStart -1, and no span is set. For example, msg
            // "Save 5 now" with part "5" gives start 5 and end 6, which colours one character.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
            if (orderStart != -1 && orderEnd != -1) {
                orderSpannableString.setSpan(
                        orderForegroundColorSpan, orderStart, orderEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
        return orderSpannableString;
    }


}
