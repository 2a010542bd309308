package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.ReviewCartDialog;
import com.solmeno.common.preference.SolmeNoPrefManager;
import com.solmeno.presentation.AppUtil;
import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.config.AmountInfoPopUpDetail;
import com.torlevex.api.model.config.qrPickUp.Instr;
import com.torlevex.api.model.config.qrPickUp.StoreQRPopupData;
import java.util.List;
import java.util.Objects;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import app.lib.core.shared.common.inappui.HmsUtils;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.lib.core.shared.common.inappui.TncRowBinding;
import app.lib.core.shared.common.inappui.VoucherTncBinding;

public class DialogHelper {

    /**
     * Shared by every caller. showMinimumAmountDialog overwrites it without dismissing the
     * previous dialog, and onPositiveClickDismiss and onNegativeClickDismiss dismiss whatever it
     * holds at that moment. Calling either of those before any showMinimumAmountDialog throws a
     * NullPointerException.
     */
    public static Dialog currentDialog2;
    /**
     * Each small-order-fee popup replaces this reference, and the popup it held before is not
     * dismissed here. Reading it only gives the most recently built popup.
     */
    public static PopupWindow popupWindow;

    public interface ConfirmListener {
        void onPositiveBtnClick();
        void onNegativeBtnClick();
    }

    public static void showOrderCancelDialog(final Context context, final String message) {
        // A null context shows nothing, with no error.
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_order_cancel);

            Window window = dialog.getWindow();
            // Throws if the dialog has no window. The transparent background leaves only the
            // layout's own background visible.
            Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // 90% of the screen width, truncated. For example, 1080 px gives 972 px.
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

            btn_explore_menu.setOnClickListener(v -> dismissDialogOnClick(dialog, v));

            dialog.show();
        }

    }

    public static void showRateOnStoreSheet(final Context context, final ConfirmListener confirmListener, boolean
            show) {
        final com.google.android.material.bottomsheet.a dialog = new com.google.android.material.bottomsheet.a
                (context);
        dialog.setContentView(R.layout.bottomsheet_rate_on_playstore);

        AppCompatTextView tv_desc = dialog.findViewById(R.id.tv_desc);
        AppCompatButton btn_later = dialog.findViewById(R.id.btn_later);
        AppCompatButton btn_sure = dialog.findViewById(R.id.btn_sure);

        if (HmsUtils.isHuaweiDevice() && tv_desc != null) {
            tv_desc.setText(R.string.please_take_a_minute_to_rate_is_on_huawei_play_store);
        }

        // Runs after the Huawei branch, so when show is false its description replaces the Huawei
        // one. The sheet is reduced to a single acknowledgement button.
        if (!show) {
            btn_later.setVisibility(View.GONE);
            btn_sure.setText(R.string.got_it);
            tv_desc.setText(R.string.we_value_feedback);
        }

        btn_later.setOnClickListener(v -> onLaterClick(confirmListener, dialog, v));

        btn_sure.setOnClickListener(v -> onSureClick(confirmListener, dialog, v));
        // With both cancel paths off, only the two buttons close the sheet.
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

            // The logo load is bound to the application context, and the loader image to the
            // dialog's context.
            Glide.with(iv_logo.getContext().getApplicationContext())
                    .load(AppUtil.INSTANCE.getImageUrl(SolmeNoPrefManager.INSTANCE.getWallaImageBlack()))
                    .k
                            (ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(com.pelrolia.sdk.R.drawable.walaa_icon))
                    .X(ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(com.pelrolia.sdk.R.drawable.walaa_icon))
                    .into
                            (iv_logo);

            AppCompatImageView iv_loader = dialog.findViewById(R.id.iv_loader);

            Glide.with(context)
                    .load(com.pelrolia.sdk.R.drawable.pwa_trans)
                    .into(iv_loader);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // After 3000 ms this runs openUrlAndDismiss on the main thread. No token is kept, so
            // nothing here can cancel it, and it keeps the dialog and the context alive until it
            // fires. The dialog cannot be cancelled by the user, so this callback is the only
            // close path in this method.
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
            // This dialog is narrower, at 80%. For example, 1080 px gives 864 px.
            int width = (int) (AndroidUtils.getScreenWidth() * 0.8);
            wlp.width = width;
            wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            TextView tv_time = dialog.findViewById(com.pelrolia.sdk.R.id.tv_time);
            tv_time.setText(timeText);
            AppCompatTextView txtPositive = dialog.findViewById(R.id.txt_positive);
            txtPositive.setOnClickListener(v -> onPositiveDialogDismiss(dialog, v));
            AppCompatImageView ivcross = dialog.findViewById(R.id.iv_cross);

            ivcross.setOnClickListener(v -> onCrossDismiss(dialog, v));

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

            // Only the two buttons can close this dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            tv_header.setText(header);
            tv_msg.setText(details);
            btn_cacel.setText(negativeButton);
            btn_select_store.setText(positiveButton);

            btn_cacel.setOnClickListener(v -> negativeThenDismiss(confirmListener, dialog, v));

            btn_select_store.setOnClickListener(v -> positiveThenDismiss(confirmListener, dialog, v));
            dialog.show();
        }
    }

    public static void populateVoucherTnc(Voucher voucher, VoucherTncBinding binding) {

        // Cleared before rebuilding so repeated calls do not stack rows. Any missing level, or an
        // empty list, leaves the container empty.
        binding.tncContainer.removeAllViews();
        if (voucher.getRewardInfo() != null)
            if (voucher.getRewardInfo().getExtraJson() != null)
                if (voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion()) != null)
                    if (voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion()).size() > 0) {
                        List<String> tnc = voucher.getRewardInfo().getExtraJson().getLocalizedTnc(PrefManager.getInstance().getRegion());
                        for (int i = 0; i < tnc.size(); i++) {
                            // Each row is inflated with no parent and then added, so the container
                            // supplies its layout params.
                            TncRowBinding binding1 = TncRowBinding.inflate(LayoutInflater.from(binding.tncContainer.getContext()));
                            binding1.tvTnc.setText(tnc.get(i).toString());
                            binding.tncContainer.addView(binding1.getRoot());
                        }
                    }
    }

    /**
     * Only constructs the dialog. The caller is responsible for showing it.
     */
    public static ReviewCartDialog createReviewCartDialog(Context context, ConfirmListener confirmListener, String title, String details, String positiveButton, String negativeButton) {
        ReviewCartDialog dialog = new ReviewCartDialog(confirmListener, title, details, positiveButton, negativeButton);
        return dialog;
    }

    /**
     * The listener runs before the shared dialog is dismissed. A listener that opens a new
     * minimum-amount dialog replaces currentDialog2, so the new dialog is the one dismissed on the
     * next line.
     */
    public static void onPositiveClickDismiss(ConfirmListener confirmListener, View view) {
        confirmListener.onPositiveBtnClick();
        currentDialog2.dismiss();
    }

    public static void onNegativeClickDismiss(ConfirmListener confirmListener, View view) {
        confirmListener.onNegativeBtnClick();
        currentDialog2.dismiss();
    }

    /**
     * A null listener is tolerated, and the dialog is dismissed in every case.
     */
    public static void onPositiveDialogClick(ConfirmListener confirmListener, ScreenWidthDialog
            dialog, View v) {
        if (confirmListener != null) {
            confirmListener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeDialogClick(ConfirmListener confirmListener, ScreenWidthDialog
            dialog, View v) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Dismisses first and then notifies, the reverse of the ScreenWidthDialog handlers. A null
     * listener throws here after the sheet has already closed.
     */
    public static void onSheetPositiveClick(com.google.android.material.bottomsheet.a dialog,
                                            ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onPositiveBtnClick();
    }

    public static void onSheetNegativeClick(com.google.android.material.bottomsheet.a dialog,
                                            ConfirmListener confirmListener, View v) {
        dialog.dismiss();
        confirmListener.onNegativeBtnClick();
    }

    public static void onPositiveDialogPress(ConfirmListener listener,
                                             ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeDialogPress(ConfirmListener listener,
                                             ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    public static void onPositiveDialogTap(ConfirmListener listener,
                                           ScreenWidthDialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    public static void onNegativeDialogTap(ConfirmListener confirmListener, ScreenWidthDialog dialog, View view) {
        if (confirmListener != null) {
            confirmListener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * context must be non-null here, because it is used without a check.
     */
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
        // The button label is forced to upper case whatever the string resource's case.
        btn_explore_menu.setAllCaps(true);
        btn_explore_menu.setText(context.getString(R.string.review_cart));

        btn_explore_menu.setOnClickListener(view -> confirmAndClose(confirmListener, dialog, view));

        dialog.show();
    }

    public static void showMinimumAmountDialog(Context context, String title, String details, String positiveButton, final ConfirmListener confirmListener) {
        // The dialog is stored in the shared field so that the static click handlers can dismiss
        // it.
        currentDialog2 = new Dialog(context);
        currentDialog2.setContentView(R.layout.dialog_minimum_amount_cart);

        Window window = currentDialog2.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        int width = (int) (AndroidUtils.getScreenWidth() * 0.90);
        wlp.width = width;
        wlp.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        TextView tv_msg = currentDialog2.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = currentDialog2.findViewById(R.id.btn_explore_menu);
        TextView tv_dismiss = currentDialog2.findViewById(R.id.tv_dismiss);
        TextView tv_header = currentDialog2.findViewById(com.pelrolia.sdk.R.id.tv_header);

        tv_header.setText(title);
        tv_msg.setText(details);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(positiveButton);

        btn_explore_menu.setOnClickListener(view -> confirmAndDismissActive(confirmListener, view));
        currentDialog2.setCancelable(false);
        currentDialog2.setCanceledOnTouchOutside(false);

        currentDialog2.show();
    }

    public static void validateInstructionInput(AppCompatEditText etEnterInstMsg, Store store, boolean[] flags, AppCompatTextView tvInputError, Context context, InputListener onClickEvent, com.google.android.material.bottomsheet.a dialog, View v) {
        // Accepts the input when the trimmed text is non-blank, or when the store is DINEIN even
        // if the text is empty. Because of short-circuiting, getAddressType() is only read when
        // the text is blank.
        if (!StringUtils.isNullOrBlank(etEnterInstMsg.getText().toString().trim()) || store.getAddressType().equalsIgnoreCase("DINEIN")) {
            onClickEvent.onSubmit(etEnterInstMsg.getText().toString().trim());
            dialog.dismiss();
        } else if (!flags[0]) {
            tvInputError.setTextColor(context.getColor(R.color.instructionsLabelTextColor));
            flags[0] = true;
        }
    }

    /**
     * Returns null when context is null. Otherwise it returns the dialog, already shown, so the
     * caller can dismiss it.
     */
    public static Dialog showBeatTheQueueDialog(final Context context, final StoreQRPopupData storeQRPopupData, final Store store, final ConfirmListener confirmListener) {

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

            // dialog is reassigned above, so it is not effectively final. The lambdas below need
            // this final copy.
            final Dialog finalDialog = dialog;

            String region = PrefManager.getInstance().getRegion();

            Glide.with(iv_banner)
                    .load(PrefManager.getInstance().getHomeImage() + storeQRPopupData.getImage().getLocalizedImage(region))
                    .k
                            (ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .X(ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                    .into(iv_banner);


            tv_store_name.setText(store.getLocalizedName());
            tv_store_address.setText(store.getLocalizedAddress());

            // Logged every time the dialog is built, before the user picks any option.
            AnalyticsEvents.logStoreSelectionAttempt(store.getLocalizedAddress(), store,
                    "QR-Code", "True");
            LayoutInflater inflater = LayoutInflater.from(context);

            // Cleared first so that rebuilding does not duplicate rows. A null instruction list
            // leaves the container empty.
            ll_data.removeAllViews();
            if (storeQRPopupData.getInstr() != null) {
                for (int i = 0; i < storeQRPopupData.getInstr().size(); i++) {
                    // Inflated against ll_data so that the row's layout params are resolved for
                    // that parent. attachToRoot is false because the row is added explicitly
                    // below.
                    View view = inflater.inflate(R.layout.row_beat_the_queue, ll_data, false);
                    Instr instr = storeQRPopupData.getInstr().get(i);
                    AppCompatImageView iv_instruction = view.findViewById(R.id.iv_instruction);
                    AppCompatTextView tv_instruction = view.findViewById(R.id.tv_instruction);
                    Glide.with(iv_instruction)
                            .load(PrefManager.getInstance().getHomeImage() + instr.getImage())
                            .k
                                    (ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                            .X(ThemeResources.companion.getOrCreate(App.getContext()).getDrawable(R.drawable.placeholder_bg))
                            .into(iv_instruction);

                    tv_instruction.setText(instr.getText());
                    ll_data.addView(view);
                }
            }

            btn_order_now.setOnClickListener(v -> confirmStoreSelection(confirmListener, store, finalDialog, v));

            iv_cross.setOnClickListener(v -> confirmAndDismiss(confirmListener, finalDialog, v));

            tv_dismiss.setOnClickListener(v -> confirmAndDismissDialog(confirmListener, finalDialog, v));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
        }

        return dialog;
    }

    public static void setTextFromInt(int n, AppCompatTextView tvInteger) {
        tvInteger.setText(String.valueOf(n));
    }

    /**
     * Applies the same visibility state to all three views.
     */
    public static void setVisibilityAll(int state, AppCompatTextView txtCount, ViewPager2 viewPager, View view) {
        txtCount.setVisibility(state);
        viewPager.setVisibility(state);
        view.setVisibility(state);
    }

    /**
     * Receives the trimmed instruction text, which may be empty for DINEIN stores.
     */
    public interface InputListener {
        public void onSubmit(String instruction);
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

        // Together with the two flags below, this lets the popup close on an outside tap or the
        // back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        ConstraintLayout cl_container = customView.findViewById(com.pelrolia.sdk.R.id.cl_container);

        if (PrefManager.getInstance().isArabic()) {
            // The cast requires cl_container's parent in layout_small_order_fee to be a
            // RelativeLayout, or it throws ClassCastException. Only the right margin is set, and
            // only for Arabic.
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) cl_container.getLayoutParams();
            int left = 0;
            int top = 0;
            int right = DialogHelper.dpToPixels((int) customView.getContext().getResources().getDimension
                    (com.solmeno.R.dimen.dp_70), customView.getContext());
            int bottom = 0;
            rlParams.setMargins(left, top, right, bottom);
            cl_container.setLayoutParams(rlParams);
        }


        // getTitle() and getDescription() must be non-null. Their ar or en text is chosen by the
        // app language.
        String title = (PrefManager.getInstance().isArabic()) ? amountInfoPopUpDetail.getTitle().getAr() : amountInfoPopUpDetail.getTitle().getEn();
        String desc = (PrefManager.getInstance().isArabic()) ? amountInfoPopUpDetail.getDescription().getAr() : amountInfoPopUpDetail.getDescription().getEn();

        // A blank title hides the view instead of showing an empty row. The description below
        // follows the same rule.
        if (!StringUtils.isNullOrBlank(title)) {
            ((AppCompatTextView) customView.findViewById(R.id.tv_title)).setText(title);
        } else {
            ((AppCompatTextView) customView.findViewById(R.id.tv_title)).setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrBlank(desc)) {
            ((AppCompatTextView) customView.findViewById(R.id.tv_description)).setText(desc);
        } else {
            ((AppCompatTextView) customView.findViewById(R.id.tv_description)).setVisibility(View.GONE);
        }

        ((AppCompatImageView) customView.findViewById(R.id.iv_cross)).setOnClickListener(v -> {
           onPopupClose(v);
        });

        // The x offset of -68 is raw pixels, while the y offset is 2 dp converted to pixels. In
        // Arabic the popup anchors to the end edge.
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
            int right = DialogHelper.dpToPixels((int) customView.getContext().getResources().getDimension
                    (com.solmeno.R.dimen.dp_70), customView.getContext());
            int bottom = 0;
            rlParams.setMargins(left, top, right, bottom);
            cl_container.setLayoutParams(rlParams);
        }

        // Example: an order amount of 18.5 and a fee of 2.0 give a total of 20.5, which fills
        // {amount} in the title.
        float total = orderAmount + smallOrderFee;

        SpannableStringBuilder finalDesc = new SpannableStringBuilder();

        String msg = customView.getContext().getString(R.string.small_order_fee_desc);
        // {amount} in the description takes the fee alone, not the total, formatted with the
        // currency.
        msg = AppUtils.insertBetween(msg, "{amount}", PriceFormatter.Companion.appendCurrency(StringUtils.formatPriceFloat(smallOrderFee)));

        SpannableString ss1 = new SpannableString(msg);
        // The whole first sentence is red. The second part uses the theme text colour, with one
        // space between them.
        ss1.setSpan(new ForegroundColorSpan(Color.RED), 0, ss1.length(), 0);
        finalDesc.append(ss1);
        finalDesc.append(" ");

        msg = customView.getContext().getString(R.string.small_order_fee_desc_part);
        ss1 = new SpannableString(msg);
        ss1.setSpan(new ForegroundColorSpan(customView.getContext().getColor(R.color.explore_text_color)), 0, ss1.length(), 0);
        finalDesc.append(ss1);
        StringUtils.formatPriceFloat(total);
        Objects.toString(PriceFormatter.Companion.getGlobalCurrencySymbol());

        msg = PrefManager.getInstance().getSmallOrderFeeTitle();
        msg = AppUtils.insertBetween(msg, "{amount}", PriceFormatter.Companion.appendCurrency(StringUtils.formatPriceFloat(total)));
        ((AppCompatTextView) customView.findViewById(R.id.tv_title)).setText(msg);
        ((AppCompatTextView) customView.findViewById(R.id.tv_description)).setText(finalDesc, TextView.BufferType.SPANNABLE);

        ((AppCompatImageView) customView.findViewById(R.id.iv_cross)).setOnClickListener(v -> {
           onAmountPopupClose(v);
        });

        popupWindow.showAsDropDown(view, -68, -DialogHelper.dpToPixels(2, view.getContext()), PrefManager.getInstance().isArabic() ? Gravity.END : Gravity.START);
    }

    /**
     * Dismisses the popup passed in, which need not be the one in the static field.
     */
    public static void dismissPopup(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    /**
     * Used by the country-change callbacks below. Only onConfirm carries data.
     */
    public interface CountryChangeListener {
        void onConfirm(String data);

        void onNegativeBtnClick();
    }

    /**
     * data is forwarded only on confirm. The dialog is dismissed even when listener is null.
     */
    public static void onCallbackPositiveClick(final CountryChangeListener listener, String data, ScreenWidthDialog dialog, View v) {
        if (listener != null) {
            listener.onConfirm(data);
        }
        dialog.dismiss();
    }

    public static void onCallbackNegativeClick(final CountryChangeListener listener, ScreenWidthDialog dialog, View v) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss();
    }
}
