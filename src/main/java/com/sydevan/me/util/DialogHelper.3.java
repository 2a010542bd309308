package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torlevex.api.model.base.Attributes;
import com.torlevex.api.model.base.FailureResponse;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.lightningpaypopup.LightningPopup;
import com.torlevex.api.model.others.Identifier;
import java.util.List;
import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.core.shared.common.support.inappui.DrawableRequestBuilder;
import t.tc.mtm.slky.cegcp.inappui.GlideRequestBuilder;
import app.core.shared.common.support.inappui.ImageLoadParams;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class DialogHelper {


    public interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }


    public interface FreeItemListener {
        void onFreeItemSelected(FreeItems m);

        void onFreeItemChanged(FreeItems m);

        void onDismiss2();

        void onCancel();
    }

    public interface CouponListener {
        void onStringSelected(String m);

        void onNegativeBtnClick();
    }


    public interface TimerDialogListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();

        void onCancelled();

        void onChangeAddress();

        void onEditItems();
    }


    public interface AttributesListener {

        void onAttributeSelected(Attributes id, boolean isApply, List<Identifier> identifierList);
    }

    public interface CheckboxListener {
        void onAccept();

        void onDecline();

        void onCheckedChanged2(boolean isChecked);
    }


    /**
     * Shared by dismissCurrentNegative and dismissCurrentPositive. It must be set before either
     * runs, and both clear it afterwards.
     */
    public static Dialog currentDialog;

    public static void cancelDialogTracked(Dialog dialog, int updateType, View v) {
        dialog.cancel();
        AnalyticsEvents.logAppUpdateClick(updateType, "Dismiss");
    }

    /**
     * Update type 1 leaves the dialog open after sending the user to the store. Any other type
     * cancels it first.
     */
    public static void handleUpdateClick(int updateType, Dialog updateDialog, AppCompatTextView tvUpdate, View v) {
        if (updateType != 1) {
            updateDialog.cancel();
        }
        AndroidUtils.openPlayStore(tvUpdate.getContext(), "com.hardees.uae");
        AnalyticsEvents.logAppUpdateClick(updateType, "Update");
    }

    public static void dismissWithPositive(ConfirmListener listener, Dialog popupDialog, View v) {
        // The listener is optional and runs before the dialog closes.
        if (listener != null) listener.onPositiveBtnClick();
        popupDialog.dismiss();
    }

    public static void dismissWithTracking(Dialog updateDialog, int updateType, View v) {
        updateDialog.cancel();
        AnalyticsEvents.logAppUpdateClick(updateType, "Dismiss");
    }


    /**
     * Static, so the last pick survives between sheets until it is overwritten.
     */
    public static FreeItems selectedFreeItems;
    public static BottomSheetDialog bottomSheetDialog;

    public static void loadProductImage(
            AppCompatImageView imgProduct,
            String imageUrl,
            ImageLoadParams params
    ) throws Exception {

        loadImageWithConfig(imgProduct, imageUrl, params);

    }

    public static void notifySheetDismissed(
            FreeItemListener freeItemListener,
            DialogInterface dialog
    ) {

        // The listener must be non-null.
        freeItemListener.onDismiss2();

    }

    public static FreeItems freeItems;

    public static void showFailureResponseDialog(
            Dialog dialog,
            FailureResponse response,
            Context context,
            AttributesListener attributesListener
    ) {

        // Nothing is shown when the context or dialog is null. The response itself must be
        // non-null.
        if (context != null && dialog != null) {

            dialog.setContentView(R.layout.dialog_friday_prayer_hardees);

            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // The dialog is 90% of the screen width, e.g. 1080 px gives 972 px.
            wlp.width = (int) (AndroidUtils.getScreenWidth() * .9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            TextView tvMsg = dialog.findViewById(R.id.tv_msg);
            TextView tvTitle = dialog.findViewById(R.id.tv_title);
            AppCompatTextView tvTiming = dialog.findViewById(R.id.tv_timing);
            AppCompatButton btnNotify = dialog.findViewById(R.id.btn_notify);
            AppCompatButton btnPreOrder = dialog.findViewById(R.id.btn_pre_order);

            // A null heading leaves the title as the layout's text. The English header is used
            // when the saved language matches the English code ignoring case; otherwise the Arabic
            // one is used.
            if (response.getHeading() != null) {
                tvTitle.setText(
                        AppSession.getInstance().getUserPrefs().getLanguage()
                                .equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode())
                                ? response.getHeading().getEnglishHeader()
                                : response.getHeading().getArabicHeader()
                );
            }

            tvMsg.setText(response.getMessage());

            if (response.getAttributesList() != null && response.getAttributesList().size() > 0) {
                btnNotify.setText(
                        AppSession.getInstance().getUserPrefs().getLanguage()
                                .equalsIgnoreCase(LocaleManager.Companion.getInstance().getEnglishCode())
                                ? response.getAttributesList().get(0).getEn()
                                : response.getAttributesList().get(0).getAr()
                );
            }

            // The first button is always wired. With an empty or null attribute list,
            // notifyFirstAttribute only dismisses.
            btnNotify.setOnClickListener(v -> notifyFirstAttribute(attributesListener, response, dialog, v));

            // The second button is wired only when there are at least two attributes. This keeps
            // get(1) in notifySecondAttribute in range, since that method does no size check.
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
        btnPositive.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));

        AppCompatTextView btnNegative = popupDialog.findViewById(R.id.btn_negative);
        btnNegative.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnNegative.setVisibility(View.GONE);

        btnPositive.setOnClickListener(v -> dismissPopupPositive(listener, popupDialog, v));
        btnNegative.setOnClickListener(v -> dismissPopupNegative(listener, popupDialog, v));

        // Back press and outside touch are both disabled. With the negative button hidden, the
        // positive button is the only way to close this dialog.
        popupDialog.setCancelable(false);
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.show();

    }

    public static void showRemoveItemSheet(Context context, String imageUrl, ConfirmListener listener) {

        final BottomSheetDialog sheet = new BottomSheetDialog(context);

        sheet.setContentView(R.layout.bottomsheet_remove_item);

        setProductImage(sheet.findViewById(R.id.iv_product_image), imageUrl);

        AppCompatButton btnCancel = sheet.findViewById(R.id.btn_cancel);
        AppCompatButton btnConfirm = sheet.findViewById(com.pelrolia.sdk.R.id.btn_confirm);

        btnCancel.setOnClickListener(v -> dismissRemoveItemSheet(sheet, v));
        btnConfirm.setOnClickListener(v -> confirmRemoveItem(sheet, listener, v));

        sheet.show();

    }

    public static void showItemNotAvailableDialog(Context context, String dialogMsg, ConfirmListener listener) {

        // This dialog keeps the default cancelable setting, so back or an outside touch closes it
        // without calling the listener.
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
        tvHeader.setText(context.getString(R.string.lto_item_not_available));
        tvMsg.setText(dialogMsg);

        tvDismiss.setVisibility(View.GONE);

        btnExploreMenu.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.explore_menu));
        btnExploreMenu.setOnClickListener(v -> dismissDialogPositive(listener, dialog, v));

        dialog.show();

    }

    public static void selectFreeItem(
            FreeItems finalFreeItems,
            List<View> itemViews,
            AppCompatButton btnDone,
            View v
    ) {

        // itemViews must have at least one row per entry of getFreeItemDbDtoList, in the same
        // order. Each row's view tag must be an Integer id, because a null tag throws on unboxing.
        for (int i = 0; i < finalFreeItems.getFreeItemDbDtoList().size(); i++) {

            View row = itemViews.get(i);

            RadioButton rb = row.findViewById(R.id.rb_free_item);

            if (finalFreeItems.getFreeItemDbDtoList().get(i).getId()
                    == (int) v.getTag()) {

                if (!rb.isChecked()) {

                    rb.setChecked(true);

                    // The selection is built from getEnFreeItemDbDtoList at the same index, so
                    // that list must line up with getFreeItemDbDtoList. A repeat tap on a checked
                    // row keeps the existing selection.
                    selectedFreeItems =
                            new FreeItems(
                                    finalFreeItems.getEnFreeItemDbDtoList().get(i)
                            );

                }

                styleFreeItemsButton(btnDone, selectedFreeItems);

            } else {

                // Unchecking every other row makes the rows behave as one radio group.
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

        // cancel rather than dismiss, so any cancel listener on the dialog also runs.
        currentDialog.cancel();

        currentDialog = null;

    }

    public static void dismissCurrentPositive(
            ConfirmListener listener,
            View view
    ) {

        if (listener != null)
            listener.onPositiveBtnClick();

        currentDialog.cancel();

        currentDialog = null;

    }

    public static void loadImageFromUrl(
            String remoteImageUrl,
            AppCompatImageView imgProduct
    ) throws Exception {

        ImageLoadParams params = new ImageLoadParams();

        params.setImageUrl(remoteImageUrl);
        // The URL is set both in the params and passed directly to the loader.
        params.setImageKey("0");

        loadImageWithConfig(
                imgProduct,
                remoteImageUrl,
                params
        );

    }

    public static void showOopsDialog(Context context, String dialogMsg) {

        // This reuses the item-not-available layout. Its single button only dismisses and reports
        // nothing.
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
        btnExploreMenu.setOnClickListener(v -> dismissDialogTap(dialog, v));

        dialog.show();

    }

    public static void showLightningPayDialog(
            Context context,
            LightningPopup popup,
            String label,
            String couponCode,
            CouponListener listener
    ) {

        if (context != null) {

            final Dialog dialog = new Dialog(context);

            dialog.setContentView(R.layout.layout_dialog_lightning_pay);

            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dim flag with 0.85 darkens the screen behind the popup far more than a plain
            // dialog.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.85F);

            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (CommonUtils.getDeviceWidth() * .9);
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
            // The base URL and image path are joined with no separator added, so they must already
            // fit together.
            DrawableRequestBuilder requestBuilder = Glide.with(context).load(imageBaseUrl.concat(popup.getImage()));
            ThemeResources.Companion themeResources = ThemeResources.Companion;
            ((GlideRequestBuilder) ((GlideRequestBuilder) requestBuilder
                    .placeholder(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_lightning_pay_image)))
                    .error(themeResources.getOrCreate(App.getContext()).getDrawable(R.drawable.ic_lightning_pay_image)))
                    .into(ivError);

            tvDialogHeader.setText(popup.getTitle());
            // The popup must carry at least three actions. Index 0 is the enable row, 1 is later
            // and 2 is don't-remind-me.
            txtEnable.setText(popup.getAction().get(0).getTitle());
            textActive.setText(popup.getAction().get(0).getDescription());
            btnLater.setText(popup.getAction().get(1).getTitle());
            btnNoRemindMe.setText(popup.getAction().get(2).getTitle());
            // OR-ing the flag adds the underline and keeps the paint flags already set.
            btnNoRemindMe.setPaintFlags(btnNoRemindMe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

            // Fill the amount and currency placeholders of the popup description
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The amount placeholder is replaced first, then the currency placeholder in that
            // result. "${lightningAmount} ${currency}" becomes the formatted saved amount, a
            // space, and the currency code.
            builder.append(CommonUtils.replacePlaceholder(
                    CommonUtils.replacePlaceholder(
                            popup.getDescription(),
                            "${lightningAmount}",
                            PriceFormatter.format(PrefManager.getInstance().getLightningPayAmount())
                    ).toString(),
                    "${currency}",
                    CurrencyHelper.INSTANCE.getCurrencyCode()
            ));
            tvDialogMsg.setText(builder);

            btnLater.setOnClickListener(v -> selectLaterOption(listener, couponCode, btnLater, dialog, v));
            ivCross.setOnClickListener(v -> dismissLightningPopup(listener, couponCode, dialog, v));
            shimmerLayout.setOnClickListener(v -> enableLightningPay(listener, couponCode, txtEnable, dialog, v));
            btnNoRemindMe.setOnClickListener(v -> disableCoupon(listener, couponCode, btnNoRemindMe, dialog, v));

            // The view event is logged before show, once per call.
            AnalyticsEvents.logLightningPayPopupView(couponCode);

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
            // The success dialog is 80% of the device width, e.g. 1080 px gives 864 px. The popup
            // needs at least one action.
            wlp.width = (int) (CommonUtils.getDeviceWidth() * .8);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            TextView tvSuccessMsg = dialog.findViewById(R.id.tv_success_msg);
            TextView tvWoohoo = dialog.findViewById(R.id.tv_woohoo);
            AppCompatTextView tvGotIt = dialog.findViewById(R.id.tv_got_it);

            tvWoohoo.setText(popup.getTitle());
            tvGotIt.setText(popup.getAction().get(0).getTitle());

            LottieAnimationView lottieView = dialog.findViewById(R.id.lottie_view);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(popup.getDescription());
            tvSuccessMsg.setText(builder);

            lottieView.playAnimation();

            tvGotIt.setOnClickListener(v -> dismissDialog(dialog, v));

            dialog.show();

        }

    }

    /**
     * The countdown runs in whole seconds: 30 seconds gives 30000 ms with one tick per 1000 ms.
     * The int product overflows past about 2,147,483 seconds.
     */
    public static void showLightningPayTimerSheet(
            String finalPrice,
            Context context,
            LightningPopup popup,
            int seconds,
            CouponListener listener
    ) {

        int durationMillis = seconds * 1000;

        String imageBaseUrl = PrefManager.getInstance().getImageBaseUrl();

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

        ((GlideRequestBuilder) ((GlideRequestBuilder) Glide.with(context)
                .load(imageBaseUrl.concat(popup.getDescriptionImage()))
                .placeholder(R.drawable.ic_hrd_star))
                .error(R.drawable.ic_hrd_star))
                .into(ivTimerWithHand);
        Glide.with(context).load(imageBaseUrl.concat(popup.getHeadingImage())).into(ivLightning);

        // The starting text equals the given seconds.
        setTimerText(durationMillis / 1000, tvTimer);

        // The progress range is measured in seconds and starts full, e.g. max 30 and progress 30
        // for a 30 second timer.
        float maxProgress = seconds;
        progressBar.setProgressMax(maxProgress);
        progressBar.setProgress(maxProgress);

        // The timer is never cancelled when the sheet closes another way. The isShowing check in
        // onFinish is the only thing that stops a late callback.
        new CountDownTimer(durationMillis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is truncated to whole seconds, so 29,600 ms left shows 29.
                int secondsLeft = (int) (millisUntilFinished / 1000L);
                DialogHelper.updateTimerText(secondsLeft, tvTimer);
                if (durationMillis != 0) {
                    CircularProgressBar bar = progressBar;
                    if (bar != null) {
                        bar.q(secondsLeft, 1000L);
                    }
                }
                // Each tick replays a 200 ms scale-in from zero around the text centre, so the
                // number pops on every change.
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
                // The listener gets an empty string only if the sheet is still showing when time
                // runs out. A sheet closed earlier gets no callback, and the listener must be
                // non-null here.
                if (dialog != null && dialog.isShowing()) {
                    listener.onStringSelected("");
                    timerSheet.dismiss();
                }
            }
        }.start();

        // Cancelling the order only routes the sheet onward. The countdown keeps running.
        btnCancelOrder.setOnClickListener(v -> cancelLightningOrder(timerSheet, v));

        AnalyticsEvents.logLightningPayTimerEvent("view", "Nil");

        timerSheet.show();

    }

    public static void cancelAndNotify(
            BottomSheetDialog sheet,
            boolean isShowFreeItem,
            FreeItemListener freeItemListener,
            View v
    ) {

        sheet.cancel();

        // onCancel fires only when no free item is being shown. The sheet is cancelled either way.
        if (!isShowFreeItem)
            freeItemListener.onCancel();

    }

    public static void cancelTimerAndDismiss(
            CountDownTimer timer,
            TimerDialogListener timerDialogListener,
            View v
    ) {

        timer.cancel();

        // The timer is cancelled before the static sheet is dismissed, so no tick lands after it
        // closes. bottomSheetDialog must be set before this runs.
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

        sheet.cancel();

        // With an existing free item, only a different first id fires onFreeItemChanged, and the
        // same id fires nothing. Every other case fires onFreeItemSelected, which can pass a null
        // selection.
        if (
                isShowFreeItem
                        && freeItems != null
                        && selectedFreeItems != null
                        && freeItems.getFreeItemDbDtoList().size() > 0
                        && selectedFreeItems.getFreeItemDbDtoList().size() > 0
        ) {

            // Only the first entry of each list is compared.
            int oldFreeItemId =
                    freeItems.getFreeItemDbDtoList().get(0).getId();

            int newFreeItemId =
                    selectedFreeItems.getFreeItemDbDtoList().get(0).getId();

            if (oldFreeItemId != newFreeItemId) {

                freeItemListener.onFreeItemChanged(selectedFreeItems);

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

        // Only this path reports isApply as true and passes the response's identifiers. The sheet
        // is dismissed even when nothing is reported.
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

        // Unlike the other handlers, this one requires a non-null listener. The sheet is closed
        // before the callback.
        sheet.dismiss();

        listener.onNegativeBtnClick();

    }

    public static void dismissSheetConfirm(
            BottomSheetDialog sheet,
            ConfirmListener listener,
            View v
    ) {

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

        sheet.dismiss();

        // Only the checkbox state is reported here. onAccept and onDecline are not called.
        if (listener != null) {

            listener.onCheckedChanged2(cb.isChecked());

        }

    }

    public static void notifyFirstAttribute(
            AttributesListener attributesListener,
            FailureResponse cartFailureResponse,
            Dialog failureDialog,
            View v
    ) {

        // Reports the first attribute with isApply false and no identifiers, and only when the
        // list is non-empty.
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

        // Expects at least two attributes, which showFailureResponseDialog ensures by wiring this
        // only in that case.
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

        if (listener != null)
            listener.onPositiveBtnClick();


        popupDialog.dismiss();

    }


    public static ScreenWidthDialog confettiDialog;

    public static void setSheetFullHeight(DialogInterface dialogInterface) {

        // The interface must be a BottomSheetDialog, or the cast throws. Nothing happens when the
        // sheet container is not found.
        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = d.findViewById(com.solmeno.R.id.design_bottom_sheet);

        if (bottomSheet != null) {

            BottomSheetBehavior<View> behavior =
                    BottomSheetBehavior.from(bottomSheet);

            // The height comes from the system display metrics in pixels, e.g. 2400 on a 1080×2400
            // screen.
            behavior.T0(
                    Resources.getSystem().getDisplayMetrics().heightPixels
            );

        }

    }


}
