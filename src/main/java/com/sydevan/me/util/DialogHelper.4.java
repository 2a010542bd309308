package com.sydevan.me.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.cart.viewholders.LoyaltyPotentialEarningWidgetViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.CouponConfig;
import com.torlevex.api.model.others.Identifier;

import io.reactivex.android.schedulers.AndroidSchedulers;
import java.util.List;
import java.util.Locale;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import lib.shared.app.common.core.inappui.ImageRecord;
import lib.shared.app.common.core.inappui.ImageTransformation;
import t.tc.mtm.slky.cegcp.inappui.RxSchedulers;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class DialogHelper {

    public static FreeItems freeItems;

    public static boolean addOnsDeclined;

    /**
     * Dismissed by the shared-dialog click helpers without a null check, so it must be set before
     * they run.
     */
    public static Dialog activeDialog;

    /**
     * dismissPopupWindow expects this to be set and does not clear it.
     */
    public static PopupWindow popupWindow;

    /**
     * Holds the latest dialog built by showConfettiDialog.
     */
    public static ScreenWidthDialog cancelListener;

    /**
     * Set back to null by the info-dialog close helpers.
     */
    public static ScreenWidthDialog infoDialog;

    public interface ConfirmListener {
        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }

    public interface AttributesListener {
        void onAttributeSelected(Attributes temp, boolean isSelected, List<Identifier> identifierList);
    }

    public interface DualMessageListener {
        void onConfirm();

        void onMessage(String msg1, String msg2);
    }

    public interface CouponListener {
        void onStringSelected(String value);

        void onNegativeBtnClick();
    }

    /**
     * The listener is optional; the dialog is dismissed either way, always after the callback.
     */
    public static void onNegativeClicked(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void onPositiveClicked(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void showLoyaltyInfoPopup(View root, String loyaltyMsg, boolean isEarned, LoyaltyPotentialEarningWidgetViewHolder.Callback cb) {


        LayoutInflater inflater = (LayoutInflater) root.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View pop = inflater.inflate(R.layout.loyalty_cart_info_popup_window, null, false);

        PopupWindow popup_msg = new PopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup_msg.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Being focusable and outside-touchable lets a touch outside close the popup; the
        // transparent background leaves the layout's own shape visible.
        popup_msg.setFocusable(true);
        popup_msg.setOutsideTouchable(true);
        AppCompatImageView ivCrossImage = pop.findViewById(R.id.iv_cross);
        AppCompatTextView tvtermsApply = pop.findViewById(R.id.tv_kfc_terms_apply);
        TextView tvmsg = pop.findViewById(R.id.tv_msg);
        // A null or blank message keeps whatever text the layout defines.
        if (!CartSpanUtils.isNullOrBlank(loyaltyMsg)) tvmsg.setText(loyaltyMsg);
        RelativeLayout root1 = pop.findViewById(R.id.rl_main);
        if (!PrefManager.getInstance().isArabic()) {
            // Padding is in pixels, 35 on the right side only, and is skipped for Arabic.
            root1.setPadding(0, 0, 35, 0);
        }
        tvtermsApply.setOnClickListener(v -> onLoyaltyTermsClicked(cb, popup_msg, v));
        ivCrossImage.setOnClickListener(v -> onLoyaltyPopupClose(popup_msg, v));
        // show the popup above the anchor, aligned to the start or end depending on the language
        int int_visiblity = 7;
        int gravity = (PrefManager.getInstance().isArabic()) ? Gravity.END : Gravity.START;
        // The y offset is negative, so the popup moves up from its drop-down spot by seven times
        // the popup's measured height plus the anchor's height; with 60 and 40 pixels that is
        // -(100 * 7) = -700.
        popup_msg.showAsDropDown(root, 0, -((pop.getMeasuredHeight() + root.getHeight()) * int_visiblity), gravity);
    }

    public static void onAttributeConfirm(final AttributesListener listener, final FailureResponse failureResponse, final BottomSheetDialog dialog, View view) {
        if (listener != null)
            listener.onAttributeSelected(failureResponse.getAttributesList().get(1), true, failureResponse.getIdentifier());
        dialog.dismiss();
    }

    /**
     * cancel() rather than dismiss(), so any cancel listener set on the sheet also runs.
     */
    public static void cancelBottomSheet(BottomSheetDialog dialog, View view) {
        dialog.cancel();
    }

    public static void onCancelClicked(ConfirmListener listener, ScreenWidthDialog dialog, View view) {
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
        btnPositive.setOnClickListener(v -> onPermissionPositiveClicked(listener, dialog, v));
        btnNegative.setOnClickListener(v -> onPermissionNegativeClicked(listener, dialog, v));
        dialog.show();
    }

    public static void onDialogNegativeClicked(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * cancel() also fires any cancel listener on the sheet, and that happens before the positive
     * callback.
     */
    public static void cancelBottomSheetAndConfirm(BottomSheetDialog dialog, ConfirmListener listener, View view) {
        dialog.cancel();
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
    }

    /**
     * infoDialog must be set before this runs; clearing it afterwards leaves the field free for
     * the next info dialog.
     */
    public static void dismissInfoDialog(View view) {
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
        // On failure both buttons show; on success the negative button is hidden, though its text
        // and listener are still set.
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
        btnPositive.setOnClickListener(v -> onLuckyPositiveClicked(listener, dialog, v));
        btnNegative.setOnClickListener(v -> onLuckyNegativeClicked(listener, dialog, v));
        dialog.show();
    }

    public static void onDialogPositiveClicked(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onDialogConfirmClicked(ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * No null checks here: listener and activeDialog must both be set. The callback runs before
     * the dismiss.
     */
    public static void onSharedDialogPositiveClicked(ConfirmListener listener, View view) {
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
        // Back press does not close this dialog; only its two buttons end it.
        dialog.setCancelable(false);

        final AppCompatTextView dialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        final AppCompatTextView dialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        final AppCompatButton btnPositive = dialog.findViewById(R.id.btn_positive);
        final AppCompatButton btnNegative = dialog.findViewById(R.id.btn_negative);
        dialogHeader.setText(title);
        dialogMsg.setText(message);
        btnPositive.setOnClickListener(v -> onConsentPositiveClicked(listener, dialog, v));
        btnNegative.setOnClickListener(v -> onConsentNegativeClicked(listener, dialog, v));
        dialog.show();
    }

    /**
     * Unlike most click helpers here, the listener must be non-null.
     */
    public static void onBottomSheetNegativeClicked(ConfirmListener listener, BottomSheetDialog dialog, View view) {
        listener.onNegativeBtnClick();
        dialog.dismiss();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * As in the positive case, listener and activeDialog must both be non-null.
     */
    public static void onSharedDialogNegativeClicked(ConfirmListener listener, View view) {
        listener.onNegativeBtnClick();
        activeDialog.dismiss();
    }

    public static void showMinimumAmountDialog(Context context, final ConfirmListener listener, SpannableString message) {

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
        // The header id comes from the SDK's R class, so the layout must contain a view with that
        // id.
        AppCompatTextView dialog_header = dialog.findViewById(com.pelrolia.sdk.R.id.tv_header);
        dialog_header.setText(App.getContext().getString(R.string.minimum_amount));
        tv_msg.setText(message);
        btn_dismiss.setOnClickListener(v -> onMinimumAmountDismissClicked(listener, dialog, v));
        btn_explore_menu.setOnClickListener(v -> onExploreMenuClicked(listener, dialog, v));
        // Neither back press nor a touch outside closes it, so one of the two buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The listener must be non-null.
     */
    public static void onBottomSheetPositiveClicked(ConfirmListener listener, BottomSheetDialog dialog, View view) {
        listener.onPositiveBtnClick();
        dialog.dismiss();
    }

    public static void onRemindLaterClicked(CouponListener listener, String screenName, AppCompatTextView button, Dialog dialog, View view) {
        if (listener != null) {
            listener.onStringSelected("LATER");
        }
        // The click time is stored in milliseconds since the epoch before the dialog closes.
        PrefManager.getInstance().setLastLaterClickTime(System.currentTimeMillis());
        // The analytics label is the button's current, possibly localised, text.
        AnalyticsEvents.trackDialogAction(screenName, button.getText().toString());
        dialog.dismiss();
    }

    /**
     * Same as dismissInfoDialog; infoDialog must be non-null.
     */
    public static void closeInfoDialog(View view) {
        infoDialog.dismiss();
        infoDialog = null;
    }

    public static void showCancelTransactionDialog(Context context, final ConfirmListener listener) {

        final Dialog dialog = new Dialog(context);
        // Reuses the minimum-amount layout and relabels it: the explore-menu button confirms and
        // the dismiss text cancels. Unlike that dialog, this one stays cancelable.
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
        dialog_header.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cancel_transation));
        btn_explore_menu.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.ok));
        btn_dismiss.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel));
        tv_msg.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.cancel_transaction_msg));

        btn_explore_menu.setOnClickListener(v -> onCancelTransactionConfirmed(listener, dialog, v));
        btn_dismiss.setOnClickListener(v -> onCancelTransactionDismissed(dialog, v));
        dialog.show();
    }

    public static void closeDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onPromptCloseClicked(CouponListener listener, String screenName, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        AnalyticsEvents.trackDialogAction(screenName, "Close");
        dialog.dismiss();
    }

    /**
     * The same placeholder drawable is used while loading and on error; imageRecord must be
     * non-null because its value builds the transformation.
     */
    public static void loadImageWithGlide(AppCompatImageView imageView, String imageUrl, ImageRecord imageRecord) {
        com.bumptech.glide.a.u(imageView)
                .s(imageUrl)
                .error(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .transform(new ImageTransformation(imageRecord.getValue()))
                .placeholder(ThemeResources.Companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                .into(imageView);
    }

    @SuppressLint("SetTextI18n")
    public static BottomSheetDialog showOtpDialog(String sourceScreen, Context context, String message, final DualMessageListener listener) {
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
        tv_heading.setText(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.set_phone_with_code), ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), message));
        AndroidUtils.disableTextSelection(et1);
        AndroidUtils.disableTextSelection(et2);
        AndroidUtils.disableTextSelection(et3);
        AndroidUtils.disableTextSelection(et4);

        // Counts down 46000 ms in 1000 ms ticks, so the first tick shows about 45 seconds; when it
        // ends, the timer text changes and resend is enabled and recoloured.
        new CountDownTimer(46000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {

                final long sec = millisUntilFinished / 1000;
                // Seconds below ten get a leading zero, e.g. 9000 ms left shows "09" while 45000
                // shows 45.
                tv_timer.setText(String.format(Locale.ENGLISH, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.timer_format), sec < 10 ? "0" + sec : Long.valueOf(sec)));
            }

            @Override
            public void onFinish() {
                if (tv_resend != null) {
                    tv_timer.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.didnt_receive_code));
                    tv_resend.setEnabled(true);
                    tv_resend.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.customise_blue));

                }

            }
        }.start();

        // Resend clears all four digits and cancels this sheet before calling onConfirm, so the
        // listener runs with the sheet already closed.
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
        et1.requestFocus();
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // a second digit typed here moves on to the next field
                if (s.length() == 2) {
                    // Each setText here re-enters the watcher of the field it changes with a
                    // single character, which matches no branch, so the split does not recurse.
                    // Focus moves first so typing continues in et2.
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
                // Same split as et1: of two characters the first stays here and the second goes to
                // et3 with the cursor after it.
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
                // The last field only steps back when cleared; it has no two-character split
                // because no field follows it.
                if (s.length() == 0) {
                    et3.requestFocus();
                    et3.setSelection(et3.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each key listener returns the helper's result, which tells the framework whether the key
        // event was consumed.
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
                dialog.cancel();

            }
        });
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passcode = concatTrimmedTexts(et1, et2, et3, et4);
                // Only exactly four non-blank characters reach the listener, together with the
                // source screen name; other input is ignored. Proceed never dismisses the sheet.
                if (!CartSpanUtils.isNullOrBlank(passcode) && passcode.length() == 4) {
                    if (listener != null) {
                        listener.onMessage(passcode, sourceScreen);
                    }
                }
            }
        });
        dialog.show();
        // Returned so the caller can close the sheet, since proceed leaves it open.
        return dialog;
    }

    public static void hideDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onEnableClicked(CouponListener listener, String screenName, AppCompatTextView button, Dialog dialog, View view) {
        if (listener != null) {
            listener.onStringSelected("ENABLE");
        }
        AnalyticsEvents.trackDialogAction(screenName, button.getText().toString());
        dialog.dismiss();
    }

    /**
     * Looks the image up by URL in the local database first. Of the three callbacks, the first
     * receives a stored record, the second logs a throwable, and the last takes no record and
     * loads straight from the URL.
     */
    public static void loadImageRx(AppCompatImageView imageView, String imageUrl) {

        AppSession.getInstance().getDatabase().getImageDao()
                .getByUrl(imageUrl)
                .f(RxSchedulers.io())
                .c(AndroidSchedulers.mainThread())
                .d(image -> loadProductImage(imageView, imageUrl, image),
                        AppUtils::logThrowable, () -> loadImageFromUrl(imageUrl, imageView));
    }

    // the dialog is returned without being shown
    public static Dialog showConfettiDialog(Context context, ConfirmListener positiveListener) {
        CouponConfig couponConfig = PrefManager.getInstance().getCouponConfig();
        // A null context creates nothing, returns null and leaves any earlier confetti dialog in
        // place.
        if (context != null) {

            // Only one confetti dialog is kept in cancelListener; an earlier one is dismissed
            // before being replaced.
            if (cancelListener != null) {
                cancelListener.dismiss();
                cancelListener = null;
            }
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

            // Handler() with no argument binds to the calling thread's looper, so this method must
            // run on a looper thread, normally the main one. The message and offer setup arrive
            // 1500 ms after the header and button labels; coupon config and region are read before
            // the delay.
            new Handler().postDelayed(() -> {

                configureConfettiOffer(btnPositive, btnNegative, dialogMsg, context, couponConfig, region_id, dialogHeader, positiveListener);


            }, 1500);

            // The caller must show this dialog itself.
            return cancelListener;
        } else {
            return null;
        }

    }

    public static void dismissPopupWindow(View view) {
        popupWindow.dismiss();
    }
}
