package com.sydevan.me.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.pelrolia.sdk.domain.model.reward_history.Voucher;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torlevex.api.db.entity.cart.CartTable;
import com.torlevex.api.model.SavedAddress;
import com.torlevex.api.model.cartModel.FreeItems;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.countrymanager.model.CountriesData;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.AndroidUtils;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.ColorResolver;
import app.shared.core.common.lib.util.CountryDialogBuilder;
import app.shared.core.common.lib.util.CountrySelectionCallback;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import app.shared.core.common.lib.util.VoucherBinding;

/**
 * This class acts as utility methods for general and reusable dialogs
 */
public class DialogHelper {
    /**
     * These static fields hold state shared across calls, so a later dialog replaces the earlier
     * reference.
     */
    public static BottomSheetDialog bottomSheetDialog;
    public static ScreenWidthDialog confettiDialog, cancelListener;
    public static boolean addOnsDeclined = false;
    public static PopupWindow popupWindow;
    public static Dialog currentDialog2, pendingDialog;
    public static FreeItems freeItems;

    public static BottomSheetDialog showTermsConcernDialog(Context context, String checkBoxMsg, String msg, boolean isAr, boolean isVisibleCheckBox, CheckboxListener checkboxListener) {
        BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        bottomSheet.setContentView(R.layout.bottomsheet_onboarding_term_concern);
        // The sheet container is made transparent so that only the content layout's own background
        // is visible.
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
        // The warning icon and red checkbox tint apply only when both AMR preferences are enabled.
        if(PrefManager.getInstance().isAmrEnabled() && PrefManager.getInstance().isAmrUiEnabled()) {
            iv_alert.setImageResource(R.drawable.ic_shield_warning);
            checkBox.setButtonTintList(ColorStateList.valueOf(ColorResolver.getColor(context, com.solmeno.R.color.red)));
        }
        checkBox.setText(checkBoxMsg);
        // The checkbox and its divider are only ever switched to visible here. When the flag is
        // false, they keep their layout visibility.
        if (isVisibleCheckBox) {
            aViewIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.VISIBLE);
        }
        AppCompatTextView tv_positive = bottomSheet.findViewById(R.id.btn_positive);
        tv_positive.setOnClickListener(view -> dismissWithCheckbox(bottomSheet, checkboxListener, checkBox, view));
        SpannableString ss = new SpannableString(msg);
        // Tapping the span starting at "Terms" closes the sheet, then calls onDecline when a
        // listener is given.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                bottomSheet.dismiss();
                if (checkboxListener != null) checkboxListener.onDecline();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Link text takes a fixed color instead of the default link color, and it is bold
                // only when both AMR flags are on.
                ds.setColor(context.getColor(com.solmeno.R.color.c_3a3a3a));
                if(PrefManager.getInstance().isAmrEnabled() && PrefManager.getInstance().isAmrUiEnabled())
                    ds.setTypeface(Typeface.DEFAULT_BOLD);
            }
        };
        ClickableSpan clickableSpan1 = new ClickableSpan() {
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
            // Span ranges use fixed lengths from where the keyword starts: 18 characters from
            // "Terms" and 14 from "Privacy" in English, 15 and 8 in Arabic. For example, "Terms"
            // found at index 10 gives a clickable range of 10 to 28. If msg is reworded, these
            // lengths must change with it.
            int clickStartIndex2 = msg.indexOf(isAr ? "الشروط" : "Terms");
            int clickStartIndex3 = msg.indexOf(isAr ? "الخصوصية" : "Privacy");
            int clickEnd2 = isAr ? clickStartIndex2 + 15 : clickStartIndex2 + 18;
            ss.setSpan(clickableSpan2, clickStartIndex2, clickEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), clickStartIndex2, clickEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            clickEnd2 = isAr ? clickStartIndex3 + 8 : clickStartIndex3 + 14;
            ss.setSpan(clickableSpan1, clickStartIndex3, clickEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), clickStartIndex3, clickEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (IndexOutOfBoundsException ex) {
            AppUtils.logException(ex);
        }

        chkMsTvText.setText(ss);
        // ClickableSpan only receives taps when the TextView uses a link movement method.
        chkMsTvText.setMovementMethod(LinkMovementMethod.getInstance());
        bottomSheet.show();
        bottomSheet.getBehavior().Y0(BottomSheetBehavior.STATE_EXPANDED);
        return bottomSheet;
    }

    public static void setFlag(boolean flag) {
        addOnsDeclined = flag;
    }

    /**
     * The listener is optional, and the dialog is dismissed either way.
     */
    public static void onNegativeClick(@Nullable ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onNegativeBtnClick();
        }
        dialog.dismiss(); // Dismiss the dialog
    }

    /**
     * Focus moves back only when the current field is already empty. The first backspace therefore
     * deletes the last character, and the next one steps to the previous field.
     */
    public static boolean onBackspaceFocusPrevious(AppCompatEditText currentField, AppCompatEditText previousField, View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (currentField.getText().toString().isEmpty()) {
                previousField.requestFocus();
            }
        }
        return false; // Return false to allow the default handling of the key event
    }

    public static void showChangeCountryDialog(Context context, String title, String msg, List<CountrySpecificValidation> countrySpecificValidations, boolean isCancellable, String selectedCountry, CountrySpecificValidation countrySpecificValidation, CountrySelectListener listener) {
        List<CountrySpecificValidation> countrySpecificValidationsCopy = new ArrayList<>(countrySpecificValidations);
        BottomSheetDialog bottomSheetDialogCountry = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheetDialogCountry.setContentView(R.layout.bottomsheet_change_country_non_servicable);
        CountryDialogBuilder.Companion.getInstance().show(bottomSheetDialogCountry.findViewById(com.pelrolia.sdk.R.id.cl_container), title, ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.you_seem_to_be_away_from), ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.sure), ThemeResources.Companion.getOrCreate(App.getContext()).getString(com.pelrolia.sdk.R.string.cancel), isCancellable, selectedCountry, countrySpecificValidation.getCountry(), "", PrefManager.getInstance().getHomeImage(), buildDialogStyleMap(true), false, new CountrySelectionCallback() {
            @Override
            public void onResult(@Nullable CountriesData countriesData) {
                bottomSheetDialogCountry.dismiss();
                // Picking the country already stored, ignoring case, only closes the sheet. A
                // different country resets the country cache time before the listener is told.
                if (countriesData != null && !PrefManager.getInstance().getCountry2().equalsIgnoreCase(countriesData.getCountry())) {
                    PrefManager.getInstance().setCountryCacheTime(System.currentTimeMillis());
                    listener.onValidation(AppUtils.findCountryByName(countriesData.getCountry()));
                }
            }

            @Override
            public void dismiss() {
                // The cancel event is logged only when a detected country is known.
                if (countrySpecificValidation != null && countrySpecificValidation.getCountry() != null) {
                    AnalyticsEvents.logCountryDetection("ChangeCountry", "ChangeCountryDialogOnHome", "Cancel", PrefManager.getInstance().getCountry2(), countrySpecificValidation.getCountry());
                }
                bottomSheetDialogCountry.dismiss();
            }
        }, "");
        bottomSheetDialogCountry.show();
    }

    public static void showOrderTimerDialog(Context context, float price, TimerDialogListener listener, @Nullable List<CartTable> cartTables, @Nullable SavedAddress savedAddress) {
        int timer = PrefManager.getInstance().getReorderTimerDurationMillis();
        // This is kept in the shared static field, so each call replaces the sheet reference left
        // by the previous one.
        bottomSheetDialog = new BottomSheetDialog(context, com.pelrolia.sdk.R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_timer_dialog);
        // Back press and outside taps cannot close this sheet. It ends only through the countdown
        // or one of the buttons below, and each button cancels the timer first.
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

        if (savedAddress != null) {
            // Type 2 shows a delivery address, while types 1 and 4 show the store name and
            // address. Any other type leaves the layout's defaults.
            if (savedAddress.getDeliveryType() == 2) {
                sheetAddressDetails.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.delivery_address));
                aTvAddressType.setVisibility(View.VISIBLE);
                sheetLabelAddressType.setVisibility(View.GONE);
                sheetTvDeliverAddress.setText(savedAddress.getAddress().getAddressType());
                sheetTvDeliveryAdd.setText(String.format("%s, %s, %s", savedAddress.getAddress().getAddressLine1(), savedAddress.getAddress().getAddressLine2(), savedAddress.getAddress().getAddressLine3()));
            } else if (savedAddress.getDeliveryType() == 1) {
                sheetLabelAddressType.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.store_address));
                // The store name is in English only when the language code equals "En", ignoring
                // case. Every other language uses the Arabic name.
                sheetTvDeliverAddress.setText(AppSession.getInstance().getSettings().getLanguageCode().equalsIgnoreCase("En") ? savedAddress.getStore().getNameEn() : savedAddress.getStore().getNameAr());
                sheetTvDeliveryAdd.setText(savedAddress.getStore().getAddress());
                // Sub-type "STORE" hides the serving instructions. Any other sub-type shows them,
                // using the vehicle serving label.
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
                // For this type, the instructions are shown only when the store has a non-blank
                // delivery instruction.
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

        if (cartTables != null && cartTables.size() > 0) {
            // Locale.ENGLISH keeps the count in Western digits whatever the app language is. One
            // entry uses the singular label, and more than one uses the plural.
            sheetTvNumItems.setText(String.format(Locale.ENGLISH, "%d %s", cartTables.size(), cartTables.size() > 1 ? ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.items) : ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.item)));
            StringBuilder productName = new StringBuilder();
            for (CartTable cartTable : cartTables) {
                productName.append(cartTable.getProductName());
                // A separator goes between product names but not after the last one.
                if (cartTables.indexOf(cartTable) != cartTables.size() - 1) {
                    productName.append(", ");
                }
            }
            sheetTvItemDesc.setText(productName);
        }
        if (PrefManager.getInstance().getRegion().equalsIgnoreCase(LocaleManager.Companion.getInstance().getCountryCode())) {
            if (ivTimerWithHand != null) {
                ivTimerWithHand.setScaleX(-1f);
            }
        }
        // The float is joined as Java prints it, so 12.5f shows "12.5" and 12f shows "12.0",
        // followed by the currency.
        tvFinalPrice.setText(price + " " + PrefManager.getInstance().getCurrency());
        // Integer division drops the leftover milliseconds. For example, 30500 ms shows 30 before
        // the first tick.
        int totalTimeInSeconds = timer / 1000;
        setTextFromInt(totalTimeInSeconds, textViewTimer);
        CountDownTimer timerDialog = new CountDownTimer(timer, 1000) {
            @Override
            public void onTick(long l) {
                // The remaining time is truncated to whole seconds, so l = 29990 shows 29, not 30.
                int remainingTimeInSeconds = (int) (l / 1000);
                updateTimerText(remainingTimeInSeconds, textViewTimer);
                if (timer != 0 && circularProgressBar != null) {
                    // Progress runs from 100 down toward 0 as time passes. For example, timer
                    // 30000 and l 24000 give 100 - (6000 * 100 / 30000) = 80. The arithmetic is
                    // long integer division, and the timer != 0 check keeps it from dividing by
                    // zero.
                    long progress = (long) (100 - ((timer - l) * 100 / timer));
                    circularProgressBar.q((int) progress, 1000L);
                }
                // Each tick pops the timer text from zero to full size around its centre over 200
                // ms.
                Animation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);
                textViewTimer.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }

            @Override
            public void onFinish() {
                // The order is confirmed automatically when the countdown ends, but only while the
                // sheet is still showing.
                if (getBottomSheet() != null && getBottomSheet().isShowing()) {
                    listener.onPositiveBtnClick();
                    getBottomSheet().dismiss();
                }
            }
        }.start();
        btnCancelOrder.setOnClickListener(v -> cancelTimerAndDismiss(timerDialog, listener, v));
        sheetTvEditItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled before dismissing so onFinish cannot fire later and
                // confirm an order the user chose to edit.
                timerDialog.cancel();
                getBottomSheet().dismiss();
                listener.onEditItems();
            }
        });
        sheetTvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerDialog.cancel();
                getBottomSheet().dismiss();
                listener.onChangeAddress();
            }
        });
        // The change-payment link reports onCancelled, not a separate payment callback.
        sheetTvChangePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timerDialog.cancel();
                getBottomSheet().dismiss();
                listener.onCancelled();
            }
        });
        bottomSheetDialog.show();
    }

    public static void updateTimerText(int progress, AppCompatTextView textViewTimer) {
        setTextFromInt(progress, textViewTimer);
    }

    /**
     * The listener is optional, and the dialog is dismissed either way.
     */
    public static void onPositiveClick(@Nullable ConfirmListener listener, Dialog dialog, View view) {
        if (listener != null) {
            listener.onPositiveBtnClick();
        }
        dialog.dismiss();
    }

    /**
     * Same rule as onBackspaceFocusPrevious: returning false lets the key still delete normally.
     */
    public static boolean onBackspaceFocusPreviousField(AppCompatEditText currentField, AppCompatEditText previousField, View v, int keyCode, KeyEvent event) {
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
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller's listener runs before the sheet closes.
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
        // The dialog is 90% of screen width, so 1080 px gives 972 px.
        layoutParams.width = (int) (AndroidUtils.getScreenWidth() * 0.9);
        window.setAttributes(layoutParams);
        AppCompatTextView tvUpdate = dialog.findViewById(R.id.tv_update);
        AppCompatTextView tvNextTime = dialog.findViewById(R.id.tv_next_time);
        AppCompatTextView aDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView tvSkip = dialog.findViewById(R.id.tv_skip);
        // Only 3 (skip) and 1 (force) adjust the dialog. Other values show the layout as inflated.
        switch (typeUpdate) {
            // skip update
            case 3:
                tvSkip.setVisibility(View.GONE);
                // Each level of the config chain may be null. Any gap falls back to the bundled
                // skip message.
                if (AppSession.getInstance().getConfig().getVersionUpdate() != null && AppSession.getInstance().getConfig().getVersionUpdate().getData() != null && AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages() != null && AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages().getOtherErrorMsg() != null) {
                    aDialogMsg.setText(AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages().getOtherErrorMsg().getSkipUpdate());
                } else {
                    aDialogMsg.setText(R.string.skip_update);
                }
                break;

            // force update
            case 1:
                // A forced update cannot be dismissed by back press or an outside tap, and its
                // skip and later options are hidden.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                tvNextTime.setVisibility(View.GONE);
                tvSkip.setVisibility(View.GONE);
                // Message priority is: the stored force-upgrade message if it is non-empty, then a
                // non-blank config message, then the bundled string.
                if (PrefManager.getInstance().getForceUpgradeMsgFail() != null && !PrefManager.getInstance().getForceUpgradeMsgFail().isEmpty()) {
                    aDialogMsg.setText(PrefManager.getInstance().getForceUpgradeMsgFail());
                } else if (AppSession.getInstance().getConfig().getVersionUpdate() != null && AppSession.getInstance().getConfig().getVersionUpdate().getData() != null && AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages() != null && AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages().getOtherErrorMsg() != null && !(CartSpanUtils.isNullOrBlank(AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages().getOtherErrorMsg().getForceUpdate()))) {
                    aDialogMsg.setText(AppSession.getInstance().getConfig().getVersionUpdate().getData().getErrorMessages().getOtherErrorMsg().getForceUpdate());
                } else {
                    aDialogMsg.setText(R.string.force_update);
                }
                break;
        }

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
        // The coupon code is highlighted in black inside the formatted promo label.
        voucherLayoutBinding.tvPromoCode.setText(AndroidUtils.highlightSubstring(String.format(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.promo_code_label), voucher.getCouponCode()), voucher.getCouponCode(), R.color.black, 1f, context));
        if (voucher.getRewardInfo() != null && !CartSpanUtils.isNullOrBlank(voucher.getRewardInfo().getDescription())) {
            voucherLayoutBinding.tvDescription.setText(voucher.getRewardInfo().getDescription());
        }
        populateVoucherTnc(voucher, voucherLayoutBinding);
        BottomSheetBehavior.from(bottomSheetDialog.findViewById(com.solmeno.R.id.design_bottom_sheet)).Y0(BottomSheetBehavior.STATE_EXPANDED);
        voucherLayoutBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });
        voucherLayoutBinding.tvPromoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy-label text is stripped out of the shown text before copying, so that
                // only the code reaches the clipboard.
                AndroidUtils.copyToClipboard(context.getString(R.string.promo_code), voucherLayoutBinding.tvPromoCode.getText().toString().replace(context.getString(R.string.promo_code_copy), ""), App.getContext());
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * popupWindow must have been assigned before this is called.
     */
    public static void dismissPopup2(View view) {
        popupWindow.dismiss();
    }

    public interface ConfirmListener {
        void onPositiveBtnClick();

        void onNegativeBtnClick();
    }

    public interface CountrySelectListener {
        void onValidation(CountrySpecificValidation countrySpinnerModel);
    }

    /**
     * The countdown ending reports onPositiveBtnClick. Edit items, change address and change
     * payment report onEditItems, onChangeAddress and onCancelled.
     */
    public interface TimerDialogListener {
        void onPositiveBtnClick();

        void onEditItems();

        void onNegativeBtnClick();

        void onCancelled();

        void onChangeAddress();
    }

    public interface CheckboxListener {
        void onCheckedChanged2(boolean checked);

        void onAccept();

        void onDecline();
    }
}
