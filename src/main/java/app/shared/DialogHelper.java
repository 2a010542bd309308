/*
 * Static helpers build, fill and show the app's modal dialogs, bottom sheets and anchored popup
 * windows, mostly from fixed layouts, and turn button presses into calls on small callback
 * interfaces, closing the window before or after the call. Several windows are kept in static
 * fields (infoDialog, popupWindow, timerDialog, locationDialog, confettiDialog) so later calls can
 * replace, guard or dismiss them. Selection state also lives in statics: the advance-order sheet
 * writes selectedSlot, selectedTime and timeSlotConfirmed, and the add-ons sheet resets
 * timeSlotConfirmed and reports it back, so the order in which those two sheets run matters.
 * Countdown sheets run a CountDownTimer that fires a callback when it ends unless a button cancels
 * it first, and since everything here touches views, calls belong on the main thread.
 */
package app.shared;

import io.reactivex.schedulers.Schedulers;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.lib.core.shared.common.inappui.HmsUtils;
import app.lib.core.shared.common.inappui.EtagEntry;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.FreeItemDbDto;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.model.Amount;
import com.sydevan.me.data.model.Attributes;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DeliveryBreakupModel;
import com.sydevan.me.data.model.DiscountItemPopup;
import com.sydevan.me.data.model.FailureIdentifier;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.FreeItemsPopup;
import com.sydevan.me.data.model.MethodsData;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.confeeticoupon.CouponConfig;
import com.sydevan.me.data.model.lightningpaypopup.LightningPopup;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.qrPickUp.Instr;
import com.sydevan.me.data.model.qrPickUp.StoreQRPopupData;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.slotresponse.Date;
import com.sydevan.me.data.model.slotresponse.Slot;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.adapter.AddOnItemsAdapter;
import com.sydevan.me.ui.adapter.AdvanceOrderDateTimeAdapter;
import com.sydevan.me.ui.adapter.TimeSlotAdapter;
import com.sydevan.me.ui.feedback.PaymentOptionAdapter;
import com.sydevan.me.ui.feedback.SaveCardsAdapter;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import t.tc.mtm.slky.cegcp.inappui.AnalyticsEvents;
import t.tc.mtm.slky.cegcp.inappui.ScreenWidthDialog;
import t.tc.mtm.slky.cegcp.inappui.SpacingItemDecoration2;
import com.torlevex.countrymanager.utils.CountryManagerUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hardees.uae.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.torlevex.countrymanager.model.CountriesData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;
import androidx.constraintlayout.widget.ConstraintSet;
import com.bumptech.glide.signature.ObjectKey;

public class DialogHelper {

    /**
     * The free item currently picked in showFreeItemsSheet. Each opening sets it to the default
     * item, a row tap replaces it with a new FreeItems built from the English and Arabic entries
     * at that row's index, and the confirm button hands it to the callback.
     */
    public static FreeItems selectedAddOnItem;
    /**
     * The item showFreeItemsSheet opened with. In update-cart mode the confirm button compares the
     * id of its first entry with that of selectedAddOnItem to decide whether anything changed.
     */
    public static FreeItems defaultFreeItem;
    /**
     * Non-null while the sheet from showLocationSheet is up. While it is set, further calls to
     * showLocationSheet return without building a second sheet; the sheet's buttons and its
     * dismiss listener set it back to null.
     */
    public static Dialog locationDialog;
    /**
     * The sheet from the most recent showTimerDialog call. dismissTimerDialog, isTimerDialogHidden
     * and the countdown's onFinish all read it, so a second timer sheet makes them act on the
     * newer one. The lightning timer sheet uses its own local variable and does not set this
     * field.
     */
    public static BottomSheetDialog timerDialog;
    /**
     * Whether the advance-order sheet's confirm button was pressed. showAdvanceOrderSheet and
     * showAddOnsSheet both reset it to false on opening; only the advance-order confirm sets it to
     * true, which stops that sheet's dismiss listener from reporting onDismissed and is passed on
     * by the add-ons proceed button.
     */
    public static boolean timeSlotConfirmed = false;
    /**
     * Mirrors the last selection state reported by the add-ons adapter; the add-ons proceed button
     * sends the adapter's product map when it is true and null when it is false. showAddOnsSheet
     * resets it to false each time it opens.
     */
    public static boolean addOnsChosen = false;
    /**
     * The most recent dialog built by showSingleButtonDialog, showSingleMinAmountDialog,
     * showOptionalDismissDialog or showInfoDialog, and the one dismissInfoDialog closes. The
     * middle two dismiss a still-showing one before replacing it; the other two overwrite the
     * field without closing the earlier dialog.
     */
    public static Dialog infoDialog;
    /**
     * The most recent popup from showTaxesPopup, showDpodPopup, showDpodBreakupPopup or
     * showCategoryPopup. dismissPopupWindow and getPopupWindow act on it; each new popup
     * overwrites the reference without closing the earlier popup.
     */
    public static PopupWindow popupWindow;
    /**
     * The current pick in the advance-order sheet, as built by AppUtils2.formatDateTime from
     * selectedTime and a slot string. It is set to null when the chosen date has an empty slot
     * list, which keeps the confirm button from acting.
     */
    public static String selectedSlot;
    /**
     * The Date value of the date currently picked in the advance-order sheet. A later time tap
     * combines this with the tapped slot string, so picking a time keeps the last picked date.
     */
    public static long selectedTime;
    /**
     * The latest dialog from showConfettiDialog. A new call dismisses the previous one first, and
     * the delayed show compares against this field so a replaced dialog is not shown.
     */
    public static ScreenWidthDialog confettiDialog;

    /**
     * Shows a centred one-button message dialog and stores it in infoDialog. The dismiss label is
     * hidden and cancelling is off, so the button is the only way out; it calls
     * callback.onPositiveBtnClick() without a null check, so callback must be non-null, and then
     * dismisses.
     */
    public static void showSingleButtonDialog(Context mContext, String header, String msg, String btnLabel, DialogActionCallback callback) {
        infoDialog = new Dialog(mContext);
        infoDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = infoDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The width is 90% of the screen width, truncated to an int: a 1080-pixel-wide screen
        // gives 972.
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        TextView tv_msg = infoDialog.findViewById(R.id.tv_msg);
        Button btn_explore_menu = infoDialog.findViewById(R.id.btn_explore_menu);
        TextView tv_dismiss = infoDialog.findViewById(R.id.tv_dismiss);
        TextView tv_header = infoDialog.findViewById(R.id.tv_header);
        tv_header.setText(header);
        tv_msg.setText(msg);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(btnLabel);
        // The click handler keeps this local reference instead of reading infoDialog, so the
        // button still closes its own dialog after a later call has put a different dialog in the
        // field.
        final Dialog shownDialog = infoDialog;
        btn_explore_menu.setOnClickListener(v -> {
            callback.onPositiveBtnClick();
            shownDialog.dismiss();
        });
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();
    }

    /**
     * Thin wrapper over setNumberText used by the countdown ticks, so the first value and every
     * tick render the same way.
     */
    public static void setTimerText(int text, AppCompatTextView timerText) {
        setNumberText(text, timerText);
    }

    /**
     * Button callbacks shared by most dialogs here; each method decides which of the two it calls
     * and whether a null callback is allowed. They are util DialogHelper's ConfirmListener
     * (onPositiveBtnClick, onNegativeBtnClick), so either copy's dialogs take them.
     */
    public interface DialogActionCallback extends com.sydevan.me.util.DialogHelper.ConfirmListener {
    }

    /**
     * True when no timer sheet has been created yet or the last one is not showing; only the
     * static timerDialog is checked.
     */
    public static boolean isTimerDialogHidden() {
        return timerDialog == null || !timerDialog.isShowing();
    }

    /**
     * Returns the mapped string for key, falling back to the key itself when the map is null or
     * has no non-null entry for it. With a map holding A to Label, key A yields Label while key B
     * yields B.
     */
    public static String resolveMapValue(HashMap<String, String> map, String key) {
        if (map != null) {
            String value = map.get(key);
            if (value != null) return value;
        }
        return key;
    }

    /**
     * The dp argument is used as a row count: getPopupHeightDp turns it into a height in dp, which
     * is multiplied by the screen density and rounded. Two rows at density 2.75 give 136 times
     * 2.75, that is 374 pixels.
     */
    public static int toPixels(int dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        return Math.round(getPopupHeightDp(dp) * scale);
    }

    /**
     * Writes the integer as plain decimal text with String.valueOf, so no padding or locale digit
     * shaping is applied.
     */
    public static void setNumberText(int text, AppCompatTextView tvTimer) {
        tvTimer.setText(String.valueOf(text));
    }

    // Popup height in dp for the given number of rows.
    public static int getPopupHeightDp(int dp) {
        // Counts other than 1 to 4, including 0 and anything above 4, fall to the 50 dp default.
        switch (dp) {
            case 1:
                return 90;
            case 2:
                return 136;
            case 3:
                return 165;
            case 4:
                return 196;
            default:
                return 50;
        }
    }

    /**
     * Builds a drop-down popup anchored to view that lists each tax amount with a label, under the
     * item total text. One row is inflated per Amount in taxInfo, labels go through
     * resolveMapValue, and the popup is stored in popupWindow so the close icon and
     * dismissPopupWindow can reach it.
     */
    public static void showTaxesPopup(View view, List<Amount> taxInfo, HashMap<String, String> taxesKeyValuePair, String itemTotal, boolean showCriticalPopup) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_taxes_popup_window, null, false);
        // Sized to wrap its content; the reference replaces whatever the shared popupWindow field
        // held.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Focusable plus outside-touchable with a background set lets a touch outside the popup
        // close it, besides the close icon.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tvItemInfo = popupView.findViewById(R.id.tv_item_info);
        tvItemInfo.setText(itemTotal);
        LinearLayout llContainer = popupView.findViewById(R.id.ll_container);
        RelativeLayout rlContainer = popupView.findViewById(R.id.rl_container);
        // Clears any rows the inflated layout already carries, so only the taxInfo entries appear.
        llContainer.removeAllViews();
        for (Amount taxObject : taxInfo) {
            View viewTax = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_taxes_sub_view, llContainer, false);
            AppCompatTextView tvTaxesInfo = viewTax.findViewById(R.id.tv_taxes_info);
            AppCompatTextView tvTaxesInfoCharge = viewTax.findViewById(R.id.tv_taxes_info_charge);
            // The Amount's type is the lookup key; with no matching entry the raw type string is
            // shown as the label.
            tvTaxesInfo.setText(resolveMapValue(taxesKeyValuePair, taxObject.getType()));
            // Each charge is the formatted amount, a space, and the stored currency.
            tvTaxesInfoCharge.setText(String.format("%s %s", StringUtils.formatPrice(taxObject.getAmount()), AppSession.getInstance().getPrefManager().getCurrency()));
            llContainer.addView(viewTax);
        }
        // This flag only decides whether the taxation click is logged; the popup looks the same
        // either way.
        if (showCriticalPopup) {
            AnalyticsEvents.logTaxationClick();
        }
        // Under Arabic locale the container gets a 60-pixel right margin, in raw pixels rather
        // than dp, and the popup is later aligned to the end edge instead of the start.
        if (AppPreferences.getInstance().isArabicLocale()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rlContainer.setLayoutParams(params);
        }
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared field at click time, so the icon closes whatever popup the
                // field holds then.
                DialogHelper.getPopupWindow().dismiss();
            }
        });
        // The negative vertical offset lifts the popup from its drop-down position by the height
        // toPixels gives for the number of tax rows; the 8-pixel horizontal shift is fixed.
        popupWindow.showAsDropDown(view, -8, -toPixels(taxInfo.size(), view.getContext()), AppPreferences.getInstance().isArabicLocale() ? Gravity.END : Gravity.START);
    }

    /**
     * Shows a sheet for choosing a future date and time slot. Dates from every SlotResponse are
     * flattened into one list, and each date maps to the slot list of the response it came from.
     * The first date and its first slot are preselected, and the labels, selectedTime and
     * selectedSlot follow every tap. Confirm hands the formatted slot to the callback; closing any
     * other way reports onDismissed. Nothing happens when context is null.
     */
    public static void showAdvanceOrderSheet(Context context, List<SlotResponse> slotsListObject, int orderTypeHeader, AdvanceOrderCallback callback) {
        if (context != null) {
            // Cleared on every opening so the dismiss listener reports a dismissal unless this
            // sheet's own confirm sets it again.
            timeSlotConfirmed = false;
            final BottomSheetDialog advanceOrderSheet = new BottomSheetDialog(context);
            advanceOrderSheet.setContentView(R.layout.bottomsheet_advance_order);
            RecyclerView rv_time = advanceOrderSheet.findViewById(R.id.rv_time);
            RecyclerView rv_date = advanceOrderSheet.findViewById(R.id.rv_date);
            AppCompatTextView tv_select_label = advanceOrderSheet.findViewById(R.id.tv_select_label);
            AppCompatTextView tv_order_time = advanceOrderSheet.findViewById(R.id.tv_order_time);
            AppCompatTextView tv_order_date = advanceOrderSheet.findViewById(R.id.tv_order_date);
            ConstraintLayout cl_confirm_container = advanceOrderSheet.findViewById(R.id.cl_confirm_container);
            rv_date.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            rv_time.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            tv_select_label.setText(StringUtils.buildSelectDateTimeText(orderTypeHeader));
            // Fires when a time row is tapped. The string is read in the yyyy-MM-dd HH:mm pattern,
            // joined with the date already in selectedTime, and shown in 12-hour form, so a time
            // part of 14:30 reads as 02:30 PM after the around text.
            TimeSlotAdapter timeSlotsAdapter = new TimeSlotAdapter(new TimeSlotAdapter.DateSelectedListener() {
                @Override
                public void onDateSelected(String date) {
                    setSelectedSlot(AppUtils2.formatDateTime(getSelectedTime(), date));
                    tv_order_time.setText(String.format(Locale.ENGLISH, ", %s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.around), TimeFormatter.convertFormat(date, "yyyy-MM-dd HH:mm", "hh:mm a")));
                }
            });
            // dateList keeps every date in arrival order for the date adapter; dateTimeMap keys
            // each date's long value to its response's slot list, so dates from the same response
            // share one list object.
            List<Date> dateList = new ArrayList<>();
            HashMap<Long, List<com.sydevan.me.data.model.slotresponse.Slot>> dateTimeMap = new HashMap<>();
            // Preselection needs a non-empty response list whose first entry has a date list; that
            // list must also hold at least one element, since get(0) is called on it.
            if (slotsListObject != null && slotsListObject.size() > 0 && slotsListObject.get(0).getDate() != null) {
                // Flags the first date as default so the date adapter can show it as selected.
                slotsListObject.get(0).getDate().get(0).setDefault(true);
                for (SlotResponse dateObject : slotsListObject) {
                    dateList.addAll(dateObject.getDate());
                    for (Date slotDate : dateObject.getDate()) {
                        // If two responses contain the same date value, the later response's slots
                        // replace the earlier mapping while dateList keeps both dates.
                        dateTimeMap.put(slotDate.getValue(), dateObject.getSlots());
                    }
                }
                List<com.sydevan.me.data.model.slotresponse.Slot> defaultTimeSlot = dateTimeMap.get(dateList.get(0).getValue());
                // Preselection happens only when the first date has at least one slot with a
                // non-null value; otherwise the labels stay empty and the time list stays empty
                // until a date is tapped.
                if (defaultTimeSlot != null && defaultTimeSlot.size() > 0 && defaultTimeSlot.get(0).getValue() != null) {
                    tv_order_date.setText(AppUtils2.formatRelativeDay(dateList.get(0).getValue()));
                    tv_order_time.setText(String.format(", %s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.around), TimeFormatter.convertFormat(defaultTimeSlot.get(0).getValue(), "yyyy-MM-dd HH:mm", "hh:mm a")));
                    // The first slot is marked default before the list is submitted so the adapter
                    // can show it checked.
                    defaultTimeSlot.get(0).setDefault(true);
                    // selectedTime is set before setSelectedSlot because the formatted pick is
                    // built from it.
                    selectedTime = dateList.get(0).getValue();
                    setSelectedSlot(AppUtils2.formatDateTime(selectedTime, defaultTimeSlot.get(0).getValue()));
                    timeSlotsAdapter.submitList(defaultTimeSlot);
                }
            }
            // Tapping a date repeats the preselection for that date: the time adapter's defaults
            // are cleared, that date's first slot is marked default and becomes the pick, and its
            // slots replace the time list.
            AdvanceOrderDateTimeAdapter dateAdapter = new AdvanceOrderDateTimeAdapter(dateList, new AdvanceOrderDateTimeAdapter.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int position) {
                    // With an empty map, because no response had usable dates, taps do nothing.
                    if (dateTimeMap.size() > 0) {
                        List<com.sydevan.me.data.model.slotresponse.Slot> timeSlotList = dateTimeMap.get(dateList.get(position).getValue());
                        if (timeSlotList != null && timeSlotList.size() > 0) {
                            tv_order_date.setText(AppUtils2.formatRelativeDay(dateList.get(position).getValue()));
                            tv_order_time.setText(String.format(", %s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.around),
                                    TimeFormatter.convertFormat(timeSlotList.get(0).getValue(),
                                            "yyyy-MM-dd HH:mm", "hh:mm a")));
                            selectedTime = dateList.get(position).getValue();
                            setSelectedSlot(AppUtils2.formatDateTime(selectedTime, timeSlotList.get(0).getValue()));
                            timeSlotsAdapter.clearDefaults();
                            timeSlotList.get(0).setDefault(true);
                            timeSlotsAdapter.submitList(timeSlotList);
                        } else if (timeSlotList != null && timeSlotList.size() == 0) {
                            tv_order_date.setText("");
                            tv_order_time.setText("");
                            setSelectedSlot(null);
                            timeSlotsAdapter.submitList(timeSlotList);
                        }
                    }
                }
            });
            rv_date.setAdapter(dateAdapter);
            rv_time.setAdapter(timeSlotsAdapter);
            // Both cancel() and dismiss() reach this listener, so it is the one place that reports
            // closing without a confirmed choice.
            advanceOrderSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null && !isTimeSlotConfirmed()) {
                        callback.onDismissed();
                    }
                }
            });
            cl_confirm_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm needs a non-blank pick and a callback. The flag is set before
                    // cancel() so that the dismiss listener, reached through cancel(), sees the
                    // confirmation and skips onDismissed.
                    if (!StringUtils.isBlank(getSelectedSlot()) && callback != null) {
                        setTimeSlotConfirmed(true);
                        callback.onSlotSelected(getSelectedSlot());
                        advanceOrderSheet.cancel();
                    }
                }
            });
            advanceOrderSheet.show();
        }
    }

    public static boolean isTimeSlotConfirmed() {
        return timeSlotConfirmed;
    }

    /**
     * Returns the value just stored, so a caller can assign and test in one expression.
     */
    public static boolean setTimeSlotConfirmed(boolean confirmed) {
        return timeSlotConfirmed = confirmed;
    }

    public static String getSelectedSlot() {
        return selectedSlot;
    }

    /**
     * Like the other setters here it returns what it stored; null is allowed and means the chosen
     * date has no slot.
     */
    public static String setSelectedSlot(String date) {
        return selectedSlot = date;
    }

    public static long getSelectedTime() {
        return selectedTime;
    }

    /**
     * Returns the stored date value; the advance-order sheet writes the field directly rather than
     * through this setter.
     */
    public static long setSelectedTime(long date) {
        return selectedTime = date;
    }

    /**
     * Reports the outcome of showAddOnsSheet: onAddOnsConfirmed when proceed is pressed,
     * onDoNotAskAgain when the checkbox changes, and onDismissed each time the sheet closes,
     * including after the other two.
     */
    public interface AddOnsResultCallback {
        void onAddOnsConfirmed(HashMap<Integer, ProductLinks> selectedAddOnsMap, boolean timeSlotConfirmed);

        void onDoNotAskAgain();

        void onDismissed();
    }

    /**
     * Called by the add-ons adapter; showAddOnsSheet reads the boolean as whether any add-on is
     * now selected.
     */
    public interface AddOnCallback {
        void onSelectionChanged(boolean v1);
    }

    /**
     * Shows the update prompt in one of three shapes chosen by type. Type 1 is the forced shape:
     * cancelling is off and both skip controls are hidden. Type 3 hides only the skip control and
     * uses the skip-update message, and any other value keeps the layout's texts and all controls.
     */
    public static void showUpdateAvailableDialog(Context context, int type) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_available);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        window.setAttributes(wlp);
        AppCompatTextView tvUpdate = dialog.findViewById(R.id.tv_update);
        AppCompatTextView rvNextTime = dialog.findViewById(R.id.tv_next_time);
        AppCompatTextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView tvSkip = dialog.findViewById(R.id.tv_skip);
        // Values other than 1 and 3 leave the layout unchanged.
        switch (type) {
            case 1:
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                rvNextTime.setVisibility(View.GONE);
                tvSkip.setVisibility(View.GONE);
                // Message priority for type 1: a non-empty stored force-update message, then a
                // non-blank force-update text from the config's error messages, then the bundled
                // string.
                if (AppPreferences.getInstance().getForceUpdateMessage() != null && !AppPreferences.getInstance().getForceUpdateMessage().isEmpty()) {
                    tvDialogMsg.setText(AppPreferences.getInstance().getForceUpdateMessage());
                } else if (AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg() != null && !StringUtils.isBlank(AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg().getForceUpdate())) {
                    tvDialogMsg.setText(AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg().getForceUpdate());
                } else {
                    tvDialogMsg.setText(R.string.force_update);
                }
                break;
            case 3:
                tvSkip.setVisibility(View.GONE);
                // The config text is used whenever the chain down to the other-error messages
                // exists, whether or not its skip-update text is filled.
                if (AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages() != null && AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg() != null) {
                    tvDialogMsg.setText(AppSession.getInstance().getPrefManager().getConfig().getErrorMessages().getOtherErrorMsg().getSkipUpdate());
                } else {
                    tvDialogMsg.setText(R.string.skip_update);
                }
                break;
        }
        // For type 1 the dialog is not cancelled, so it remains open after the store page is
        // launched; other types close it first. The click is logged with the type and Update.
        tvUpdate.setOnClickListener(view -> {
            if (type != 1) dialog.cancel();
            AppUtils.openPlayStore(tvUpdate.getContext(), "com.example.app");
            AnalyticsEvents.logAppUpdateClick(type, "Update");
        });
        // Both dismissal controls close the dialog and log the same Dismiss label with the type.
        tvSkip.setOnClickListener(view -> {
            dialog.cancel();
            AnalyticsEvents.logAppUpdateClick(type, "Dismiss");
        });
        rvNextTime.setOnClickListener(view -> {
            dialog.cancel();
            AnalyticsEvents.logAppUpdateClick(type, "Dismiss");
        });
        dialog.show();
    }

    /**
     * Asks the user to rate the app in a sheet that cannot be cancelled, so one of its buttons
     * must close it; callback is used without a null check. For a rating other than five stars the
     * later button is hidden and the texts switch to a feedback acknowledgement.
     */
    public static void showRateOnPlayStoreSheet(Context context, DialogActionCallback callback, boolean isFiveStarRating) {
        final BottomSheetDialog rateOnPlayStoreSheet = new BottomSheetDialog(context);
        rateOnPlayStoreSheet.setContentView(R.layout.bottomsheet_rate_on_playstore);
        AppCompatTextView tv_desc = rateOnPlayStoreSheet.findViewById(R.id.tv_desc);
        Button btn_later = rateOnPlayStoreSheet.findViewById(R.id.btn_later);
        Button btn_sure = rateOnPlayStoreSheet.findViewById(R.id.btn_sure);
        // When HmsUtils reports the device check as true, the description is replaced with an
        // alternative rating text.
        if (HmsUtils.isHuaweiDevice() && tv_desc != null) {
            tv_desc.setText(R.string.please_take_a_minute_to_rate_is_on_huawei_play_store);
        }
        // Runs after the device check, so for a non-five-star rating its description wins over the
        // one set above.
        if (!isFiveStarRating) {
            btn_later.setVisibility(View.GONE);
            btn_sure.setText(R.string.got_it);
            tv_desc.setText(R.string.we_value_feedback);
        }
        btn_later.setOnClickListener(view -> {
            callback.onNegativeBtnClick();
            rateOnPlayStoreSheet.dismiss();
        });
        btn_sure.setOnClickListener(view -> {
            callback.onPositiveBtnClick();
            rateOnPlayStoreSheet.dismiss();
        });
        rateOnPlayStoreSheet.setCancelable(false);
        rateOnPlayStoreSheet.setCanceledOnTouchOutside(false);
        rateOnPlayStoreSheet.show();
    }

    /**
     * Centred oops dialog with one button; a blank msg falls back to the bundled explore-menu
     * text, and callback may be null.
     */
    public static void showExploreMenuDialog(Context context, String msg, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(context.getString(R.string.oops));
        // Blank covers null, empty and whitespace-only messages as far as StringUtils.isBlank
        // treats them so.
        if (StringUtils.isBlank(msg)) {
            tv_msg.setText(context.getString(R.string.feel_free_to_explore_menu));
        } else {
            tv_msg.setText(msg);
        }
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Shows the countdown sheet that confirms an order automatically when time runs out. It fills
     * the address block by delivery type, the item count and names, the total and the payment
     * label, then starts a CountDownTimer whose length comes from preferences. When it finishes
     * with the sheet still showing it calls onPositiveBtnClick and closes; each of the four
     * buttons cancels the timer, closes the sheet and calls its own callback method instead.
     */
    public static void showTimerDialog(Context context, float orderTotal, TimerSheetCallback callback, List<CartEntry> cartItems, SavedAddress address) {
        // Duration in milliseconds; every shown value below divides it by 1000 to get seconds.
        int reorderTimerDurationMillis = AppPreferences.getInstance().getReorderTimerDurationMillis();
        // Stored in the static field so dismissTimerDialog and isTimerDialogHidden can reach it;
        // the sheet is non-cancelable, so back and outside taps leave it open.
        timerDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        timerDialog.setContentView(R.layout.bottomsheet_timer_dialog);
        timerDialog.setCancelable(false);
        Button btnCancelOrder = timerDialog.findViewById(R.id.btn_cancel_order);
        CircularProgressBar progressBar = timerDialog.findViewById(R.id.progressBar);
        AppCompatTextView tvTimer = timerDialog.findViewById(R.id.tv_timer);
        AppCompatTextView tvFinalPrice = timerDialog.findViewById(R.id.tv_final_price);
        AppCompatImageView ivTimerWithHand = timerDialog.findViewById(R.id.iv_timer_with_hand);
        AppCompatTextView tvAddressLabel = timerDialog.findViewById(R.id.tv_address_label);
        AppCompatTextView tvAddressType = timerDialog.findViewById(R.id.tv_address_type);
        AppCompatTextView tvCompleteAddress = timerDialog.findViewById(R.id.tv_complete_address);
        AppCompatTextView tvNumItems = timerDialog.findViewById(R.id.tv_num_items);
        AppCompatTextView tvItemDesc = timerDialog.findViewById(R.id.tv_item_desc);
        AppCompatTextView tvChange = timerDialog.findViewById(R.id.tv_change);
        AppCompatTextView tvEditItems = timerDialog.findViewById(R.id.tv_edit_items);
        AppCompatTextView tvChangePayment = timerDialog.findViewById(R.id.tv_change_payment);
        AppCompatTextView tvInstructionLabel = timerDialog.findViewById(R.id.tv_instruction_label);
        AppCompatTextView tvInstructions = timerDialog.findViewById(R.id.tv_instructions);
        AppCompatTextView tvAddressTypeLabel = timerDialog.findViewById(R.id.tv_address_type_label);
        AppCompatTextView tvCodLabel = timerDialog.findViewById(R.id.tv_cod_label);
        // Looked up with the same id as tvAddressType, so both names refer to one view.
        AppCompatTextView tvDpodLabel = timerDialog.findViewById(R.id.tv_address_type);
        if (address != null) {
            // Type 2 shows a delivery address: its tag on the type line and flat number, building
            // name and description joined with commas. Types 1 and 4 show the store, and any other
            // type leaves the layout's defaults.
            if (address.getDeliveryType() == 2) {
                tvAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.delivery_address));
                tvDpodLabel.setVisibility(View.VISIBLE);
                tvAddressTypeLabel.setVisibility(View.GONE);
                tvAddressType.setText(address.getAddress().getTag());
                tvCompleteAddress.setText(String.format("%s, %s, %s", address.getAddress().getFlatNum(), address.getAddress().getBuildingName(), address.getAddress().getDescription()));
            } else if (address.getDeliveryType() == 1) {
                tvAddressTypeLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.store_address));
                // The store's English name is used only when the stored language equals En
                // ignoring case; any other language gets the Arabic name.
                tvAddressType.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase("En") ? address.getStore().getNameEn() : address.getStore().getNameAr());
                tvCompleteAddress.setText(address.getStore().getAddress());
                // For type 1 an address subtype of STORE hides the instruction rows; any other
                // subtype shows the store's delivery instructions under the vehicle-service label.
                if (address.getStore().getAddressSubType().equalsIgnoreCase("STORE")) {
                    tvInstructionLabel.setVisibility(View.GONE);
                    tvInstructions.setVisibility(View.GONE);
                    tvAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.pickup_store_details));
                } else {
                    tvInstructionLabel.setVisibility(View.VISIBLE);
                    tvInstructions.setVisibility(View.VISIBLE);
                    tvInstructionLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.serving_order_to_vehicle));
                    tvInstructions.setText(address.getStore().getDeliveryInstructions());
                    tvAddressLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.carhop_details));
                }
            } else if (address.getDeliveryType() == 4) {
                tvAddressTypeLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.store_address));
                tvAddressType.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase("En") ? address.getStore().getNameEn() : address.getStore().getNameAr());
                tvCompleteAddress.setText(address.getStore().getAddress());
                // For type 4 the instruction rows appear only when the store has non-blank
                // delivery instructions.
                if (StringUtils.isBlank(address.getStore().getDeliveryInstructions())) {
                    tvInstructionLabel.setVisibility(View.GONE);
                    tvInstructions.setVisibility(View.GONE);
                } else {
                    tvInstructionLabel.setVisibility(View.VISIBLE);
                    tvInstructions.setVisibility(View.VISIBLE);
                    tvInstructionLabel.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.serving_order_to));
                    tvInstructions.setText(address.getStore().getDeliveryInstructions());
                }
            }
        }
        // The payment label comes from preferences on every opening, whatever the delivery type.
        tvCodLabel.setText(AppPreferences.getInstance().getCodLabel());
        // With a null or empty cart the count and description keep their layout text.
        if (cartItems != null && cartItems.size() > 0) {
            // Singular label for exactly one entry and plural otherwise: three entries give 3
            // followed by the items string.
            tvNumItems.setText(String.format(Locale.ENGLISH, "%d %s", cartItems.size(), cartItems.size() > 1 ? AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.items) : AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.item)));
            StringBuilder items = new StringBuilder();
            for (CartEntry item : cartItems) {
                items.append(item.getCartItem().getProduct().getName());
                // A comma and space follow every entry whose indexOf position is not the last,
                // producing A, B, C for three entries.
                if (cartItems.indexOf(item) != cartItems.size() - 1) {
                    items.append(", ");
                }
            }
            tvItemDesc.setText(items);
        }
        // In the Arabic language the timer illustration is mirrored horizontally.
        if (AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getArabicCode()) && ivTimerWithHand != null) {
            ivTimerWithHand.setScaleX(-1.0f);
        }
        // The float total is concatenated directly, so 25.5 shows as 25.5, a space and the
        // currency, without the price formatting used by the popups.
        tvFinalPrice.setText(orderTotal + " " + AppPreferences.getInstance().getCurrency());
        // Shows whole seconds before the first tick: 30000 ms gives 30.
        setNumberText(reorderTimerDurationMillis / 1000, tvTimer);
        CountDownTimer timer = new CountDownTimer(reorderTimerDurationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is the time left in milliseconds. Dividing truncates, so 29999 ms shows 29.
                setTimerText((int) (millisUntilFinished / 1000), tvTimer);
                // The ring shows the remaining share in percent: with 30000 ms total and 12000
                // left, elapsed is 18000, times 100 divided by 30000 is 60, so the target is 40.
                // The zero check keeps the division from running when the configured duration is
                // 0.
                if (reorderTimerDurationMillis != 0 && progressBar != null)
                    progressBar.setProgressWithAnimation((int) (100 - ((reorderTimerDurationMillis - millisUntilFinished) * 100 / reorderTimerDurationMillis)), 1000L);
                // Each tick restarts a 200 ms scale from zero to full size around the view's
                // centre, so every new number pops in.
                ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                tvTimer.setAnimation(anim);
                anim.start();
            }

            @Override
            public void onFinish() {
                // Reads the static field, so the automatic confirmation fires only while the
                // current timer sheet is on screen; a sheet closed without cancelling the timer
                // stays closed silently.
                if (getTimerDialog() != null && getTimerDialog().isShowing()) {
                    callback.onPositiveBtnClick();
                    getTimerDialog().dismiss();
                }
            }
        }.start();
        // The timer is cancelled first so onFinish cannot fire the automatic confirmation after
        // the user has chosen.
        btnCancelOrder.setOnClickListener(view -> {
            timer.cancel();
            timerDialog.dismiss();
            callback.onNegativeBtnClick();
        });
        // Edit items, change and change payment follow the same cancel, dismiss, callback order;
        // the change text calls onTimerConfirm.
        tvEditItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                getTimerDialog().dismiss();
                callback.onTimerEdit();
            }
        });
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                getTimerDialog().dismiss();
                callback.onTimerConfirm();
            }
        });
        tvChangePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timer.cancel();
                getTimerDialog().dismiss();
                callback.onTimerPayment();
            }
        });
        timerDialog.show();
    }

    /**
     * Receives the timer sheet's outcomes: onPositiveBtnClick when the countdown ends with the
     * sheet showing, onNegativeBtnClick from the cancel button, and onTimerEdit, onTimerConfirm
     * and onTimerPayment from the edit-items, change and change-payment texts.
     */
    public interface TimerSheetCallback {
        void onTimerConfirm();

        void onTimerEdit();

        void onTimerPayment();

        void onNegativeBtnClick();

        void onPositiveBtnClick();
    }

    /**
     * No-op when no sheet exists or it is already closed; the field keeps its reference either
     * way.
     */
    public static void dismissTimerDialog() {
        if (timerDialog != null && timerDialog.isShowing()) {
            timerDialog.dismiss();
        }
    }

    public static BottomSheetDialog getTimerDialog() {
        return timerDialog;
    }

    /**
     * Applies one visibility to the saved-card title, pager and divider together; showPaymentSheet
     * uses it to show or hide its saved-card block.
     */
    public static void setTimerViewsVisibility(int visibility, AppCompatTextView cardsTitle, ViewPager2 savedCards, View divider) {
        cardsTitle.setVisibility(visibility);
        savedCards.setVisibility(visibility);
        divider.setVisibility(visibility);
    }

    /**
     * Outcome of showAdvanceOrderSheet: onSlotSelected with the formatted slot on confirm,
     * onDismissed when the sheet closes without a confirm.
     */
    public interface AdvanceOrderCallback {
        void onDismissed();

        void onSlotSelected(String date);
    }

    /**
     * Shows the location prompt as a single instance. Outside taps don't close it, though back
     * does, and the dismiss listener then clears the field. callback may be null.
     */
    public static void showLocationSheet(Context context, final DialogActionCallback callback) {
        // While a location sheet is recorded the call is ignored, so repeated triggers don't stack
        // sheets.
        if (locationDialog == null) {
            locationDialog = new BottomSheetDialog(context);
            locationDialog.setCanceledOnTouchOutside(false);
            locationDialog.setOnDismissListener(dialog -> {
                // Clears the field only while it still points at this sheet, so a late dismissal
                // of an old sheet cannot wipe a newer one.
                if (locationDialog == dialog) {
                    locationDialog = null;
                }
            });
            locationDialog.setContentView(R.layout.bottomsheet_location);
            // Each button calls back before cancelling and clears the field itself as well.
            locationDialog.findViewById(R.id.btn_not_sure).setOnClickListener(view -> {
                if (callback != null) {
                    callback.onNegativeBtnClick();
                }
                locationDialog.cancel();
                locationDialog = null;
            });
            locationDialog.findViewById(R.id.btn_ok).setOnClickListener(view -> {
                if (callback != null) {
                    callback.onPositiveBtnClick();
                }
                locationDialog.cancel();
                locationDialog = null;
            });
            locationDialog.show();
        }

    }

    /**
     * Store-selection prompt in the shared message layout, sized to its content instead of 90% of
     * the screen, with OK and dismiss controls. Cancelling is off, so one of the two must be used;
     * callback may be null.
     */
    public static void showSelectStoreDialog(Context context, DialogActionCallback dialogActionCallback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        btn_explore_menu.setText(R.string.ok);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(App.getAppContext().getString(R.string.select_store));
        tv_msg.setText(R.string.select_store_msg);
        tv_dismiss.setOnClickListener(v -> {
            if (dialogActionCallback != null) dialogActionCallback.onNegativeBtnClick();
            dialog.dismiss();
        });
        btn_explore_menu.setOnClickListener(v -> {
            if (dialogActionCallback != null) dialogActionCallback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows a server-described failure as a sheet. The heading is picked by language when present,
     * the message and an optional note are shown, and up to two attributes become the buttons;
     * pressing one passes that Attributes, true and the response's identifiers to the callback,
     * then closes. Nothing happens when context is null.
     */
    public static void showFailureSheet(FailureResponse failureResponse, Context context, FailureActionCallback callback) {
        if (context != null) {
            final BottomSheetDialog crossButton = new BottomSheetDialog(context);
            crossButton.setContentView(R.layout.bottomsheet_cta);
            AppCompatTextView tv_msg = crossButton.findViewById(R.id.tv_msg);
            AppCompatButton count = crossButton.findViewById(R.id.btn_positive);
            AppCompatTextView btn_explore_menu = crossButton.findViewById(R.id.tv_negative);
            AppCompatTextView tv_header = crossButton.findViewById(R.id.tv_header);
            TextView tv_note = crossButton.findViewById(R.id.tv_note);
            // English heading when the stored language equals the English code ignoring case; any
            // other language gets the Arabic heading.
            if (failureResponse.getHeading() != null)
                tv_header.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            tv_msg.setText(failureResponse.getMessage());
            // getNote() is dereferenced directly, so the response must carry a note object; the
            // note row appears only for non-blank text.
            if (!StringUtils.isBlank(failureResponse.getNote().getNote())) {
                tv_note.setVisibility(View.VISIBLE);
                tv_note.setText(failureResponse.getNote().getNote());
            }
            // The first attribute labels the main button; with no attributes the button keeps its
            // layout text and only closes the sheet.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                count.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr());
            count.setOnClickListener(v -> {
                if (callback != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                    callback.onFailureAction(failureResponse.getAttributesList().get(0), true, failureResponse.getIdentifier());
                crossButton.dismiss();
            });
            // The second attribute, when present, drives the text button; otherwise that button is
            // hidden.
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
                btn_explore_menu.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getAttributesList().get(1).getEn() : failureResponse.getAttributesList().get(1).getAr());
                btn_explore_menu.setOnClickListener(v -> {
                    if (callback != null)
                        callback.onFailureAction(failureResponse.getAttributesList().get(1), true, failureResponse.getIdentifier());
                    crossButton.dismiss();
                });
            } else {
                btn_explore_menu.setVisibility(View.GONE);
            }
            crossButton.show();
            // Logged right after showing, for every failure sheet this method opens.
            AnalyticsEvents.logReorderPopupView();
        }

    }

    /**
     * Tells the user which services a store offers now; the message is the operational-for text,
     * the store name and the at-the-moment text joined with spaces. The cancel button is hidden
     * and the remaining button just closes the dialog.
     */
    public static void showStoreOperationalAlert(Context context, String header, String storeName) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
            AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
            Button btn_select_store = dialog.findViewById(R.id.btn_select_store);
            Button btn_cacel = dialog.findViewById(R.id.btn_cacel);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tv_header.setText(header);
            tv_msg.setText(String.format("%s %s %s", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.we_are_operational_for), storeName, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.services_at_moment)));
            btn_cacel.setVisibility(View.GONE);
            btn_select_store.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.got_it));
            btn_select_store.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Oops dialog with the given message and one change button; callback may be null.
     */
    public static void showCartErrorDialog(Context context, String msg, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(context.getString(R.string.oops));
        tv_msg.setText(msg);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(context.getString(R.string.change));
        btn_explore_menu.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Two-button confirmation for changing country: no reports onNegativeBtnClick, confirm reports
     * onPositiveBtnClick, and a null context shows nothing.
     */
    public static void showChangeCountryDialog(Context context, DialogActionCallback dialogActionCallback) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
            AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
            AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
            tv_dismiss.setText(R.string.no);
            btn_explore_menu.setText(R.string.confirm);
            tv_header.setText(R.string.oops);
            tv_msg.setText(R.string.change_country_confirmation);
            tv_dismiss.setOnClickListener(v -> {
                if (dialogActionCallback != null) dialogActionCallback.onNegativeBtnClick();
                dialog.dismiss();
            });
            btn_explore_menu.setOnClickListener(v -> {
                if (dialogActionCallback != null) dialogActionCallback.onPositiveBtnClick();
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Minimum-amount prompt whose message is a SpannableString, so spans set by the caller
     * survive; cancelling is off, leaving the two controls as the only exits.
     */
    public static void showMinimumAmountSpannable(Context context, DialogActionCallback dialogActionCallback, SpannableString msg) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(App.getAppContext().getString(R.string.minimum_amount));
        tv_msg.setText(msg);
        tv_dismiss.setOnClickListener(v -> {
            if (dialogActionCallback != null) dialogActionCallback.onNegativeBtnClick();
            dialog.dismiss();
        });
        btn_explore_menu.setOnClickListener(v -> {
            if (dialogActionCallback != null) dialogActionCallback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Receives the attribute behind a pressed failure button. showFailureSheet passes true and the
     * response's identifiers; the dialog variants pass false and null.
     */
    public interface FailureActionCallback {
        void onFailureAction(Attributes attrs, boolean isButtonClicked, List<FailureIdentifier> failureIdentifier);
    }

    /**
     * Receives the trimmed text from the carhop sheet when proceed is accepted.
     */
    public interface CarhopCallback {
        void onCarhopConfirmed(String carhopString);
    }

    /**
     * Collects a carhop or dine-in entry for a store and returns the shown sheet. For dine-in the
     * field takes up to three digits, the button is active from the start and an empty entry is
     * accepted. For other address types the length limit depends on language, the button style
     * follows typing, and proceeding with blank text only recolours the heading. store and its
     * address type must be non-null.
     */
    public static BottomSheetDialog showCarhopSheet(Context context, Store store, CarhopCallback callback) {
        BottomSheetDialog carhopSheet = new BottomSheetDialog(context, R.style.BottomSheetDialogStyle);
        carhopSheet.setContentView(R.layout.bottomsheet_carhop);
        // A one-element array so the lambdas below can change the error flag.
        final boolean[] isErrorTextColorSet = {false};
        TextView storeName = carhopSheet.findViewById(R.id.tv_store_name);
        AppCompatTextView heading = carhopSheet.findViewById(R.id.tv_heading);
        AppCompatEditText et_carhop = carhopSheet.findViewById(R.id.et_carhop);
        TextView bottomHint = carhopSheet.findViewById(R.id.tv_hint_bottom);
        TextView maxText = carhopSheet.findViewById(R.id.tv_max_char);
        AppCompatButton proceed_button = carhopSheet.findViewById(R.id.btn_proceed);
        AppCompatImageView iv_car = carhopSheet.findViewById(R.id.iv_car);
        // Starts with the inactive style; the dine-in branch and typing switch to the active one.
        proceed_button.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
        proceed_button.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
        bottomHint.setText(AppPreferences.getInstance().getCarhopHint());
        et_carhop.setHint(AppPreferences.getInstance().getCarhopInputHint());
        storeName.setText(store.getLocalizedName());
        if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
            et_carhop.setInputType(InputType.TYPE_CLASS_NUMBER); //Set Input type as Number.
            heading.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.dine_in_header_text));
            et_carhop.setHint(AppPreferences.getInstance().getDineInInputHint());
            bottomHint.setText(AppPreferences.getInstance().getDineInHint());
            maxText.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.max_characters_dinein));
            maxText.setVisibility(View.VISIBLE);
            proceed_button.setEnabled(true);
            if (iv_car != null) iv_car.setImageResource(R.drawable.ic_dinning_table);
            // setFilters replaces any filters from the layout with this single three-character
            // limit.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(3);
            et_carhop.setFilters(FilterArray);
            proceed_button.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            proceed_button.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
        } else {
            // Non-dine-in entries are capped at 20 characters when the language equals the English
            // code exactly and at 10 otherwise.
            int MAX_LENGTH = AppPreferences.getInstance().getLanguage().equals(LanguageConfig.Companion.getInstance().getEnglishCode()) ? 20 : 10;
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(MAX_LENGTH);
            et_carhop.setFilters(FilterArray);
        }
        et_carhop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Dine-in always keeps the active style. For other types the style follows the
                // last edit: count is the number of characters just inserted. An insertion lights the
                // button, and an edit that inserts nothing, such as a deletion, greys it even when
                // text remains.
                if (store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    proceed_button.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    proceed_button.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
                } else if (count > 0 && !store.getAddressType().equalsIgnoreCase("DINEIN")) {
                    proceed_button.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
                    proceed_button.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
                } else {
                    proceed_button.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
                    proceed_button.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first edit after an error restores the heading colour and clears the flag,
                // so the colour is swapped once per error.
                if (isErrorTextColorSet[0]) {
                    isErrorTextColorSet[0] = false;
                    heading.setTextColor(context.getColor(R.color.carhopHeading));
                }
            }
        });
        proceed_button.setOnClickListener(v -> {
            // Blank after trimming blocks only non-dine-in entries; the error colour is applied
            // once and stays until the next edit.
            if (StringUtils.isBlank(et_carhop.getText().toString().trim()) && !store.getAddressType().equalsIgnoreCase("DINEIN")) {
                if (!isErrorTextColorSet[0]) {
                    heading.setTextColor(context.getColor(R.color.instructionsLabelTextColor));
                    isErrorTextColorSet[0] = true;
                }
            } else {
                callback.onCarhopConfirmed(et_carhop.getText().toString().trim());
                carhopSheet.dismiss();
            }
        });
        // Back and outside taps close the sheet without calling the callback.
        carhopSheet.setCancelable(true);
        carhopSheet.setCanceledOnTouchOutside(true);
        carhopSheet.show();
        return carhopSheet;
    }

    /**
     * Two-button dialog kept in infoDialog; a still-showing infoDialog is dismissed first so only
     * one is on screen. Both buttons call the callback without a null check and then dismiss the
     * dialog infoDialog holds at click time. Returns the new dialog.
     */
    public static Dialog showSingleMinAmountDialog(Context context, DialogActionCallback dialogActionCallback, String headerText, String msg, String negButton, String posButton) {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        infoDialog = new Dialog(context);
        infoDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = infoDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = infoDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = infoDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = infoDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = infoDialog.findViewById(R.id.tv_header);
        tv_header.setText(headerText);
        tv_msg.setText(msg);
        btn_explore_menu.setText(posButton);
        tv_dismiss.setText(negButton);
        btn_explore_menu.setOnClickListener(v -> {
            dialogActionCallback.onPositiveBtnClick();
            infoDialog.dismiss();
        });
        tv_dismiss.setOnClickListener(v -> {
            dialogActionCallback.onNegativeBtnClick();
            infoDialog.dismiss();
        });
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();
        return infoDialog;
    }

    /**
     * Works like showSingleMinAmountDialog with the label parameters in a different order, plus
     * showDismiss, which hides the negative control when false.
     */
    public static Dialog showOptionalDismissDialog(Context context, String headerText, String msg, String posButton, String negButton, boolean showDismiss, DialogActionCallback dialogActionCallback) {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
            infoDialog = null;
        }
        infoDialog = new Dialog(context);
        infoDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = infoDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = infoDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = infoDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = infoDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = infoDialog.findViewById(R.id.tv_header);
        tv_header.setText(headerText);
        tv_msg.setText(msg);
        tv_dismiss.setVisibility(showDismiss ? View.VISIBLE : View.GONE);
        btn_explore_menu.setText(posButton);
        tv_dismiss.setText(negButton);
        btn_explore_menu.setOnClickListener(v -> {
            dialogActionCallback.onPositiveBtnClick();
            infoDialog.dismiss();
        });
        tv_dismiss.setOnClickListener(v -> {
            dialogActionCallback.onNegativeBtnClick();
            infoDialog.dismiss();
        });
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();
        return infoDialog;
    }

    /**
     * Receives the validation entry for a newly picked country, or null when the sheet is asked to
     * report an unchanged pick.
     */
    public interface CountryCallback {
        void onCountrySelected(ContrySpecificValidation object);
    }

    /**
     * Hosts the country picker in a sheet. The picker gets the stored countries config, language,
     * image base URL and the style map; when it reports a pick the sheet closes and the callback
     * may get the matching validation entry. Nothing is shown when allCountriesList is null.
     */
    public static void showChangeCountrySheet(Context context, String defaultCountryConfig, String countryFromCache, String phoneNoOrUserId, List<ContrySpecificValidation> allCountriesList, boolean disableValue, boolean showSpinByDefault, boolean shouldShowCancelButton, boolean showErrorDialog, boolean isfromWelcomeScreen, CountryCallback callback) {
        if (allCountriesList != null) {
            List<ContrySpecificValidation> filteredList = new ArrayList<>(allCountriesList);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
            bottomSheetDialog.setContentView(R.layout.bottomsheet_change_country);
            // The countries the picker lists come from the config held by the preference manager.
            CountryPickerDialog.Companion.getInstance().showChangeCountry(bottomSheetDialog.findViewById(R.id.cl_container), defaultCountryConfig, countryFromCache, phoneNoOrUserId, disableValue, showSpinByDefault, shouldShowCancelButton, CountryManagerUtils.INSTANCE.parseCountryList(AppContainer.getInstance().getPrefManager().getCountriesConfig()), AppPreferences.getInstance().getLanguage(), false, true, false, buildStyleMap(false), AppPreferences.getInstance().getImageBaseUrl(), new CountryChangeListener() {
                @Override
                public void onCountrySelected(CountriesData country) {
                    bottomSheetDialog.dismiss();
                    // A pick counts when its code differs from the stored country code ignoring
                    // case, or in every case when the cancel button is shown. With the cancel
                    // button shown and the same country picked, the change time is still recorded
                    // and the callback still runs.
                    if ((country != null && !AppPreferences.getInstance().getCountryCode().equalsIgnoreCase(country.getCode())) || shouldShowCancelButton) {
                        // When disableValue is set, stored analytics user data is cleared before
                        // the change is recorded.
                        if (disableValue) FirebaseLogger.INSTANCE.clearUserData();
                        AppPreferences.getInstance().setCountryChangeTime(System.currentTimeMillis());
                        // The callback runs only for a pick with a non-null code; a null pick
                        // under the cancel-button rule records the time and stops there.
                        if (country != null && country.getCode() != null)
                            callback.onCountrySelected(AppUtils2.findValidationByCountry(country.getCode()));
                    } else if (showErrorDialog) {
                        callback.onCountrySelected(null);
                    }
                }

                // The picker's dismiss request is ignored here, leaving the sheet open.
                @Override
                public void dismiss() {
                }
            });
            bottomSheetDialog.show();
        }
    }


    /**
     * Offers to switch away from a country the app cannot serve, using the non-serviceable picker
     * layout. A pick that differs from the stored code records the change time and reports the
     * matching validation entry; the picker's cancel logs an analytics event and closes the sheet.
     */
    public static void showCountryNonServiceableSheet(Context context, String defaultCountryConfig, String countryFromCache, List<ContrySpecificValidation> allCountriesList, boolean disableValue, String phoneNoOrUserId, ContrySpecificValidation countrySpecificValidation, CountryCallback callback) {
        List<ContrySpecificValidation> filteredList = new ArrayList<>(allCountriesList);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_change_country_non_servicable);

        CountryPickerDialog.Companion.getInstance().showNonServiceableCountry(bottomSheetDialog.findViewById(R.id.cl_container), defaultCountryConfig, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.you_seem_to_be_away_from), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.sure), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel), disableValue, phoneNoOrUserId, countrySpecificValidation.getCountry(), CountryManagerUtils.INSTANCE.parseCountryList(AppContainer.getInstance().getPrefManager().getCountriesConfig()), AppPreferences.getInstance().getImageBaseUrl(), buildStyleMap(true), false, new CountryChangeListener() {
            @Override
            public void onCountrySelected(CountriesData country) {
                bottomSheetDialog.dismiss();
                // Picking the current country, or nothing, just closes the sheet without a
                // callback.
                if (country != null && !AppPreferences.getInstance().getCountryCode().equalsIgnoreCase(country.getCode())) {
                    AppPreferences.getInstance().setCountryChangeTime(System.currentTimeMillis());
                    callback.onCountrySelected(AppUtils2.findValidationByCountry(country.getCode()));
                }
            }

            // Logs only when the validation entry and its country are present, then closes either
            // way.
            @Override
            public void dismiss() {
                if (countrySpecificValidation != null && countrySpecificValidation.getCountry() != null) {
                    AnalyticsEvents.logPopUpEvent("ChangeCountry", "ChangeCountryDialogOnHome", "Cancel", AppPreferences.getInstance().getCountryCode(), countrySpecificValidation.getCountry());
                }
                bottomSheetDialog.dismiss();
            }
        });
        bottomSheetDialog.show();
    }

    /**
     * Maps the fixed style keys the country picker reads to this app's style resources; a fresh
     * map is built on every call.
     */
    public static HashMap<String, Integer> buildStyleMap(boolean isNonServiceable) {
        HashMap<String, Integer> styleMap = new HashMap<>();
        styleMap.put("TITLE_STYLE", R.style.titleTextStyle);
        styleMap.put("DESCRIPTION_STYLE", R.style.descriptionTextStyle);
        styleMap.put("COUNTRY_TEXT_STYLE", R.style.countryTextStyle);
        styleMap.put("BUTTON_DONE_STYLE", R.style.confirmChangeCountryBtmsheetBtnStyle);
        styleMap.put("BUTTON_DISMISS_STYLE", R.style.BottomsheetDialogDismiss);
        styleMap.put("CART_DROP_TEXT_STYLE", R.style.cartDropTextStyle);
        styleMap.put("NEED_LOCAL_NUMBER_TEXT_STYLE", R.style.localNumberTextStyle);
        return styleMap;
    }

    /**
     * Tells the user a chosen location lies outside the current country. With a suggested country
     * the text names both; without one it names only the current country. The button closes the
     * sheet and then calls onPositiveBtnClick, so callback must be non-null.
     */
    public static void showLocationNonServiceableSheet(Context context, String header, String suggestedCountry, boolean hasSuggestedCountry, boolean hasCartItems, DialogActionCallback callback) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetDialog);
        bottomSheetDialog.setContentView(R.layout.bottomsheet_location_dragging_non_serviceable);
        AppCompatTextView tvDropCartMsg = bottomSheetDialog.findViewById(R.id.tv_drop_cart_msg);
        AppCompatTextView tvDescription = bottomSheetDialog.findViewById(R.id.tv_description);
        AppCompatButton btnChangeCountry = bottomSheetDialog.findViewById(R.id.btn_change_country);
        // The drop-cart warning appears only when the cart has items and a country is suggested.
        tvDropCartMsg.setVisibility(hasCartItems && hasSuggestedCountry ? View.VISIBLE : View.GONE);
        tvDescription.setText(hasSuggestedCountry
                ? String.format(AppResources.Companion.getInstance(App.getAppContext())
                .getString(R.string.this_location_is_outside_uae_would_you_like_to_change_your_country_to_kuwait), AppPreferences.getInstance().getCountryName(),
                suggestedCountry)
                : String.format(AppResources.Companion.getInstance(App.getAppContext())
                .getString(R.string.the_location_that_you_are_looking_for_seems_outside_uae_do_you_want_to_change_country),
                AppPreferences.getInstance().getCountryName()));
        btnChangeCountry.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            callback.onPositiveBtnClick();
        });
        bottomSheetDialog.show();
    }

    /**
     * Confirms a fetched address in a non-cancelable sheet; each button dismisses first and then
     * calls back, so callback must be non-null.
     */
    public static void showLocationConfirmSheet(Context context, final DialogActionCallback callback, String fetchedAddress) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(R.layout.location_confirmation_bottomsheet);
        dialog.setCancelable(false);
        AppCompatTextView fetched_address = dialog.findViewById(R.id.tv_fetched_loc);
        Button btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        Button btn_change_location = dialog.findViewById(R.id.btn_change_location);
        btn_explore_menu.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onPositiveBtnClick();
        });
        btn_change_location.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onNegativeBtnClick();

        });
        fetched_address.setText(fetchedAddress);
        dialog.show();
    }

    /**
     * Oops dialog showing the given message with a single OK that only closes it.
     */
    public static void showOopsDialog(Context context, String rdailyErrorMsg) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_dismiss.setVisibility(View.GONE);
        tv_header.setText(context.getString(R.string.oops));
        tv_msg.setText(rdailyErrorMsg);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.ok_got_it));
        btn_explore_menu.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Item-unavailable notice; the explore-menu button calls back when callback is non-null and
     * closes.
     */
    public static void showItemUnavailableDialog(Context context, String errorMsg, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_dismiss.setVisibility(View.GONE);
        tv_header.setText(context.getString(R.string.lto_item_not_available));
        tv_msg.setText(errorMsg);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.explore_menu));
        btn_explore_menu.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Yes or no prompt before removing an item whose customisation is in the cart; both buttons
     * work with a null callback.
     */
    public static void showRemoveCustomizationDialog(Context context, DialogActionCallback callback) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_view);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNegative = alertDialog.findViewById(R.id.btn_negative);

        tvDialogHeader.setText(App.getAppContext().getString(R.string.remove_item));
        tvDialogMsg.setText(App.getAppContext().getString(R.string.customization_present_in_cart_msg));
        btnNegative.setText(App.getAppContext().getString(R.string.no));
        btnPositive.setText(App.getAppContext().getString(R.string.yes));

        btnPositive.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null) callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Coupon-not-applied prompt that cannot be cancelled, so one of its two buttons must be used;
     * the dialog is returned so callers can close it.
     */
    public static ScreenWidthDialog showCouponNotAppliedDialog(Context context, DialogActionCallback callback) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_view);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        tvDialogHeader.setText(context.getString(R.string.dialog_coupon_not_applied_header));
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        tvDialogMsg.setText(context.getString(R.string.dialog_coupon_not_applied_msg));
        AppCompatTextView btnPositive = alertDialog.findViewById(R.id.btn_positive);
        btnPositive.setText(context.getString(R.string.dialog_coupon_not_applied_pos_btn));
        AppCompatTextView btnNegative = alertDialog.findViewById(R.id.btn_negative);
        btnNegative.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnPositive.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null) callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        return alertDialog;
    }

    /**
     * Outcome of showCountryChangeDialog: the code passed in on the positive button,
     * onNegativeBtnClick on the other.
     */
    public interface CountryChangeCallback {
        void onCountryChangeConfirmed(String code);

        void onNegativeBtnClick();

    }

    /**
     * Asks to switch to a single named country, shown in the header and message, and passes the
     * given code back on confirm; both buttons work with a null callback.
     */
    public static void showCountryChangeDialog(Context context, CountryChangeCallback callback, String code) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_country_change);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        ImageView ivStatusImage = alertDialog.findViewById(R.id.iv_status_image);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatButton btnNegative = alertDialog.findViewById(R.id.btn_negative);
        String countryName = "United Arab Emirates";
        // In Arabic locale the English literal is replaced by the fixed string below before both
        // texts are formatted.
        if (AppPreferences.getInstance().isArabicLocale()) {
            countryName = "\u0627\u0644\u0625\u0645\u0627\u0631\u0627\u062a \u0627\u0644\u0639\u0631\u0628\u064a\u0629 \u0627\u0644\u0645\u062a\u062d\u062f\u0629";
        }
        tvDialogHeader.setText(String.format(context.getString(R.string.only_in), countryName));
        tvDialogMsg.setText(String.format(context.getString(R.string.deeplink_change_country_message), countryName));
        btnPositive.setOnClickListener(v -> {
            if (callback != null) {
                callback.onCountryChangeConfirmed(code);
            }
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null) {
                callback.onNegativeBtnClick();
            }
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Single-button notice with caller texts that cannot be cancelled; the button closes it and
     * then calls onNegativeBtnClick, so callback must be non-null.
     */
    public static Dialog showNoStoreDialog(Context context, String header, String body, String button, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view_no_store);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_dialog_header = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tv_dialog_msg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btn_negative = dialog.findViewById(R.id.btn_negative);
        tv_dialog_header.setText(header);
        tv_dialog_msg.setText(body);
        btn_negative.setText(button);
        btn_negative.setOnClickListener(v -> {
            dialog.dismiss();
            callback.onNegativeBtnClick();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Confirms cancelling a transaction: OK reports through onNegativeBtnClick, and the cancel
     * text only closes the dialog.
     */
    public static void showCancelTransactionDialog(Context context, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel_transation));
        btn_explore_menu.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.ok));
        tv_dismiss.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel));
        tv_msg.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.cancel_transaction_msg));
        // The callback and the dismissal both sit inside the null check, so with a null callback
        // OK leaves the dialog open.
        btn_explore_menu.setOnClickListener(v -> {
            if (callback != null) {
                callback.onNegativeBtnClick();
                dialog.dismiss();
            }
        });
        tv_dismiss.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Like showSingleButtonDialog without a callback: the button only closes the dialog, and the
     * dialog replaces the infoDialog reference.
     */
    public static void showInfoDialog(Context context, String infoHeader, String message, String btnCta) {
        infoDialog = new Dialog(context);
        infoDialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = infoDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = infoDialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = infoDialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = infoDialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = infoDialog.findViewById(R.id.tv_header);
        tv_header.setText(infoHeader);
        tv_msg.setText(message);
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(btnCta);
        final Dialog shownDialog = infoDialog;
        btn_explore_menu.setOnClickListener(v -> {
            shownDialog.dismiss();
        });
        infoDialog.setCancelable(false);
        infoDialog.setCanceledOnTouchOutside(false);
        infoDialog.show();
    }

    /**
     * Single-action validation dialog with the alert window animation; it cannot be cancelled, and
     * the button dismisses before calling onPositiveBtnClick, so callback must be non-null.
     */
    public static Dialog showCartValidationDialog(Context context, String title, String msg, String positiveText, final DialogActionCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view_cart_validation_checkout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        TextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);
        TextView tvMsg = dialog.findViewById(R.id.tv_dialog_msg);
        TextView tvPositive = dialog.findViewById(R.id.btn_positive);
        tvHeader.setText(title);
        tvMsg.setText(msg);
        tvPositive.setText(positiveText);
        tvPositive.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onPositiveBtnClick();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Two-button alert in the QR alert layout with caller texts; either button works with a null
     * callback, and a null context shows nothing.
     */
    public static void showTwoButtonDialog(Context context, String header, String body, String negativeCta, String positiveCta, DialogActionCallback callback) {
        if (context != null) {
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_qr_alert);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
            AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
            Button btn_select_store = dialog.findViewById(R.id.btn_select_store);
            Button btn_cacel = dialog.findViewById(R.id.btn_cacel);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            tv_header.setText(header);
            tv_msg.setText(body);
            btn_cacel.setText(negativeCta);
            btn_select_store.setText(positiveCta);
            btn_cacel.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onNegativeBtnClick();
                }
                dialog.dismiss();
            });
            btn_select_store.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onPositiveBtnClick();
                }
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Two-button confirmation in the generic dialog layout; both buttons dismiss first and then
     * call back without a null check. Returns the shown dialog.
     */
    public static Dialog showConfirmDialog(Context context, String headerText, String body, String positiveCta, String negativeCta, DialogActionCallback callback) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyAlertDialogTheme;
        AppCompatTextView tvDialogHeader = dialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView tvPositive = dialog.findViewById(R.id.btn_positive);
        AppCompatTextView tvNegativeCta = dialog.findViewById(R.id.btn_negative);
        tvDialogHeader.setText(headerText);
        tvDialogMsg.setText(body);
        tvNegativeCta.setText(negativeCta);
        tvPositive.setText(positiveCta);
        tvPositive.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onPositiveBtnClick();
        });
        tvNegativeCta.setOnClickListener(view -> {
            dialog.dismiss();
            callback.onNegativeBtnClick();
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * One-message popup anchored to view and stored in popupWindow; it is lifted by the two-row
     * height from toPixels and aligned to the end edge in Arabic, the start edge otherwise.
     */
    public static void showDpodPopup(View view, String msg) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tvItemInfo = popupView.findViewById(R.id.tv_msg);
        tvItemInfo.setText(msg);
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> popupWindow.dismiss());
        AppPreferences.getInstance().isArabicLocale();
        popupWindow.showAsDropDown(view, -8, -toPixels(2, view.getContext()), AppPreferences.getInstance().isArabicLocale() ? Gravity.END : Gravity.START);
    }

    /**
     * Delivery-charge breakdown popup: one row per DeliveryBreakupModel with its localized label
     * and formatted value plus currency, coloured and flagged by type. It is lifted by the height
     * for the row count plus one, so three rows use the four-row height.
     */
    public static void showDpodBreakupPopup(View view, String msg, List<DeliveryBreakupModel> breakupList, boolean isEnLocale) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_dpod_breakup_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tvItemInfo = popupView.findViewById(R.id.tv_msg);
        tvItemInfo.setText(msg);
        LinearLayout llContainer = popupView.findViewById(R.id.ll_container);
        RelativeLayout rlContainer = popupView.findViewById(R.id.rl_container);
        llContainer.removeAllViews();
        for (DeliveryBreakupModel data : breakupList) {
            View viewTax = LayoutInflater.from(view.getContext()).inflate(R.layout.layout_dpod_sub_view, llContainer, false);
            AppCompatTextView tvTaxesInfoCharge = viewTax.findViewById(R.id.tv_taxes_info_charge);
            AppCompatTextView tvTaxesInfo = viewTax.findViewById(R.id.tv_taxes_info);
            // isEnLocale decides which localized label text is shown.
            tvTaxesInfo.setText(data.getLabel().getLocalizedName(isEnLocale));
            tvTaxesInfoCharge.setText(String.format("%s %s", StringUtils.formatPrice(data.getValue()), AppSession.getInstance().getPrefManager().getCurrency()));
            ImageView ic = viewTax.findViewById(R.id.iv_price_increase);
            ic.setVisibility(View.GONE);
            // A DISCOUNT type in any case colours the value with the discount colour and any other
            // type black; only a surcharge type shows the increase icon. A blank type is plain
            // black with no icon.
            if (!StringUtils.isBlank(data.getType())) {
                tvTaxesInfoCharge.setTextColor("DISCOUNT".equalsIgnoreCase(data.getType()) ? ContextCompat.getColor(tvTaxesInfoCharge.getContext(), R.color.price_discount) : ContextCompat.getColor(tvTaxesInfoCharge.getContext(), R.color.black));
                AppCompatImageView iv = viewTax.findViewById(R.id.iv_price_increase);
                iv.setVisibility("surcharge".equalsIgnoreCase(data.getType()) ? View.VISIBLE : View.GONE);
            } else {
                tvTaxesInfoCharge.setTextColor(ContextCompat.getColor(tvTaxesInfoCharge.getContext(), R.color.black));
                AppCompatImageView iv = viewTax.findViewById(R.id.iv_price_increase);
                iv.setVisibility(View.GONE);
            }
            llContainer.addView(viewTax);
        }
        if (AppPreferences.getInstance().isArabicLocale()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rlContainer.setLayoutParams(params);
        }
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> popupWindow.dismiss());
        AppPreferences.getInstance().isArabicLocale();
        popupWindow.showAsDropDown(view, -8, -toPixels(breakupList.size() + 1, view.getContext()), AppPreferences.getInstance().isArabicLocale() ? Gravity.END : Gravity.START);
    }

    /**
     * Confirms deleting saved cards: remove reports positive, cancel reports negative, and
     * cancelling is off.
     */
    public static void showDeleteSavedCardsDialog(Context context, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_delete_save_cards);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        Button btn_remove = dialog.findViewById(R.id.btn_remove);
        AppCompatTextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(v -> {
            if (callback != null) callback.onNegativeBtnClick();
            dialog.dismiss();
        });
        btn_remove.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Oops dialog offering change as the positive button and explore menu as the dismiss text; a
     * null context shows nothing.
     */
    public static void showExploreOopsDialog(Context context, String error, DialogActionCallback callback) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
            AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
            AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
            tv_header.setText(context.getString(R.string.oops));
            tv_msg.setText(error);
            btn_explore_menu.setText(context.getString(R.string.change));
            tv_dismiss.setText(context.getString(R.string.explore_menu));
            tv_dismiss.setOnClickListener(v -> {
                if (callback != null) callback.onNegativeBtnClick();
                dialog.dismiss();
            });
            btn_explore_menu.setOnClickListener(v -> {
                if (callback != null) callback.onPositiveBtnClick();
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Oops dialog with only the change button; the dismiss text is hidden.
     */
    public static void showChangeOopsDialog(Context context, String error, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tv_msg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btn_explore_menu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tv_header = dialog.findViewById(R.id.tv_header);
        tv_header.setText(context.getString(R.string.oops));
        tv_msg.setText(error);
        btn_explore_menu.setText(context.getString(R.string.change));
        tv_dismiss.setVisibility(View.GONE);
        btn_explore_menu.setText(context.getString(R.string.change));
        btn_explore_menu.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Category info popup with one message line, lifted by the one-row height; Arabic adds the
     * 60-pixel right margin and end alignment.
     */
    public static void showCategoryPopup(View view, String msg) {
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.layout_catergory_popup_window, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        AppCompatTextView tv_item_info = popupView.findViewById(R.id.tv_item_info);
        tv_item_info.setText(msg);
        tv_item_info.setVisibility(View.VISIBLE);
        RelativeLayout rlContainer = popupView.findViewById(R.id.rl_container);
        if (AppPreferences.getInstance().isArabicLocale()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
            params.setMargins(0, 0, 60, 0);
            rlContainer.setLayoutParams(params);
        }
        AppCompatImageView ivCross = popupView.findViewById(R.id.iv_cross);
        ivCross.setOnClickListener(v -> getPopupWindow().dismiss());
        popupWindow.showAsDropDown(view, -8, -toPixels(1, view.getContext()), AppPreferences.getInstance().isArabicLocale() ? Gravity.END : Gravity.START);
    }

    /**
     * Delete-address confirmation: OK is positive and not sure is negative.
     */
    public static void showDeleteAddressDialog(Context context, DialogActionCallback callback) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_view);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNegative = alertDialog.findViewById(R.id.btn_negative);

        tvDialogHeader.setText(App.getAppContext().getString(R.string.delete));
        tvDialogMsg.setText(App.getAppContext().getString(R.string.are_you_sure_you_want_to_delete_this_address));
        btnNegative.setText(App.getAppContext().getString(R.string.not_sure));
        btnPositive.setText(App.getAppContext().getString(R.string.ok));

        btnPositive.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null) callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Shows the location-permission rationale: OK is positive and not sure negative, and neither
     * needs a callback.
     */
    public static void showLocationPermissionDialog(Context context, DialogActionCallback callback) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_view);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNegative = alertDialog.findViewById(R.id.btn_negative);

        tvDialogHeader.setText(App.getAppContext().getString(R.string.location_permission_header));
        tvDialogMsg.setText(App.getAppContext().getString(R.string.permission_rationale));
        btnNegative.setText(App.getAppContext().getString(R.string.not_sure));
        btnPositive.setText(App.getAppContext().getString(R.string.ok));

        btnPositive.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null) callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    /**
     * Gives the popup held by the shared field, which may be null or already closed.
     */
    public static PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Explains that an order could not be cancelled, using the response's heading, message and
     * first attribute when present and fixed texts otherwise. Only a first attribute of type
     * REDIRECTION with action order-history makes the button call onPositiveBtnClick; every other
     * case just closes.
     */
    public static void showOrderCancelDialog(FailureResponse failureResponse, Context context, DialogActionCallback callback) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_header);
            AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
            // INVISIBLE hides the dismiss text but keeps its space in the layout, unlike GONE.
            tvDismiss.setVisibility(View.INVISIBLE);
            tvDismiss.setOnClickListener(v -> {
                dialog.dismiss();
            });
            List<Attributes> attributesList = failureResponse.getAttributesList();
            if (failureResponse.getHeading() != null)
                tvHeader.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            else
                tvHeader.setText("Oops \uD83D\uDE22");
            if (failureResponse.getMessage()!=null)
                tvMsg.setText(failureResponse.getMessage());
            else
                tvMsg.setText("Unable to cancel the order, as payment is already processed");
            if (attributesList != null && attributesList.size() > 0)
                btnExploreMenu.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? attributesList.get(0).getEn() : attributesList.get(0).getAr());
            else
                btnExploreMenu.setText("Ok");
            btnExploreMenu.setOnClickListener(v -> {
                // The type and action checks ignore case; when they match, callback is used
                // without a null check.
                if (attributesList != null && attributesList.size() > 0 && attributesList.get(0).getType() != null) {
                    if (attributesList.get(0).getType().equalsIgnoreCase("REDIRECTION") && attributesList.get(0).getAction() != null && attributesList.get(0).getAction().equalsIgnoreCase("order-history")) {
                        callback.onPositiveBtnClick();
                    }
                }
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    /**
     * Fills a dialog the caller created with the prayer-time layout; both it and context must be
     * non-null for anything to happen. The first attribute drives the notify button and the
     * second, if present, the pre-order button; each passes its Attributes with false and null
     * identifiers, then dismisses the caller's dialog.
     */
    public static void showFridayPrayerDialog(Dialog dialog, FailureResponse failureResponse, Context context, FailureActionCallback callback) {
        if (context != null && dialog != null) {
            dialog.setContentView(R.layout.dialog_friday_prayer_hardees);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatTextView tvTitle = dialog.findViewById(R.id.tv_title);
            AppCompatTextView tvTiming = dialog.findViewById(R.id.tv_timing);
            Button btnNotify = dialog.findViewById(R.id.btn_notify);
            Button btnPreOrder = dialog.findViewById(R.id.btn_pre_order);
            if (failureResponse.getHeading() != null)
                tvTitle.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            tvMsg.setText(failureResponse.getMessage());
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                btnNotify.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr());
            btnNotify.setOnClickListener(v -> {
                if (callback != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                    callback.onFailureAction(failureResponse.getAttributesList().get(0), false, null);
                dialog.dismiss();
            });
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
                btnPreOrder.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getAttributesList().get(1).getEn() : failureResponse.getAttributesList().get(1).getAr());
                btnPreOrder.setOnClickListener(v -> {
                    if (callback != null)
                        callback.onFailureAction(failureResponse.getAttributesList().get(1), false, null);
                    dialog.dismiss();
                });
            } else {
                btnPreOrder.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }

    /**
     * Dialog version of showFailureSheet: the same heading and attribute rules, but callbacks get
     * false and null identifiers, no note is shown and no view is logged.
     */
    public static void showFailureDialog(FailureResponse failureResponse, Context context, FailureActionCallback callback) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_minimum_amount_cart);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
            AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
            AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
            AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_header);
            if (failureResponse.getHeading() != null)
                tvHeader.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getHeading().getEnglishHeader() : failureResponse.getHeading().getArabicHeader());
            tvMsg.setText(failureResponse.getMessage());
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                btnExploreMenu.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getAttributesList().get(0).getEn() : failureResponse.getAttributesList().get(0).getAr());
            btnExploreMenu.setOnClickListener(v -> {
                if (callback != null && failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 0)
                    callback.onFailureAction(failureResponse.getAttributesList().get(0), false, null);
                dialog.dismiss();
            });
            if (failureResponse.getAttributesList() != null && failureResponse.getAttributesList().size() > 1) {
                tvDismiss.setText(AppSession.getInstance().getPreferences().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode()) ? failureResponse.getAttributesList().get(1).getEn() : failureResponse.getAttributesList().get(1).getAr());
                tvDismiss.setOnClickListener(v -> {
                    if (callback != null)
                        callback.onFailureAction(failureResponse.getAttributesList().get(1), false, null);
                    dialog.dismiss();
                });
            } else {
                tvDismiss.setVisibility(View.GONE);
            }
            dialog.show();
        }
    }

    /**
     * Invalid-coupon notice that cannot be cancelled, with only the positive button visible; it
     * carries the same label resource as the hidden negative button.
     */
    public static void showCouponInvalidDialog(Context context, DialogActionCallback callback) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_view);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatTextView btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatTextView btnNegative = alertDialog.findViewById(R.id.btn_negative);

        tvDialogHeader.setText(context.getString(R.string.dialog_coupon_not_applied_header));
        tvDialogMsg.setText(context.getString(R.string.Invalid_coupon_change_order_mode));
        btnPositive.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnNegative.setText(context.getString(R.string.dialog_coupon_not_applied_neg_btn));
        btnNegative.setVisibility(View.GONE);
        btnPositive.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null) callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }

    /**
     * Confirms removing an item and shows its image loaded through the ETag lookup. Cancel just
     * closes; confirm closes and then calls onPositiveBtnClick when callback is non-null.
     */
    public static void showRemoveItemSheet(Context context, String url, DialogActionCallback callback) {
        BottomSheetDialog removeItemSheet = new BottomSheetDialog(context);
        removeItemSheet.setContentView(R.layout.bottomsheet_remove_item);
        AppCompatImageView iv_product_image = removeItemSheet.findViewById(R.id.iv_product_image);
        loadItemImage(iv_product_image, url);
        Button btn_cancel = removeItemSheet.findViewById(R.id.btn_cancel);
        Button btn_confirm = removeItemSheet.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(view -> removeItemSheet.cancel());
        btn_confirm.setOnClickListener(view -> {
            removeItemSheet.cancel();
            if (callback != null) callback.onPositiveBtnClick();
        });
        removeItemSheet.show();
    }

    /**
     * Lets the user pick one discounted or free product under a deal and returns the shown sheet,
     * or null when context, deal, its discount or the item list is missing or empty. Each row
     * shows the struck-through price, the price after the deal's discount and a percentage; rows
     * act as a single-choice group keyed by product id. The header text depends on whether every
     * row ended up free.
     */
    public static BottomSheetDialog showFreeItemSheet(Context context, List<ProductItem> items, Deal deal, FreeItemSheetCallback callback) {
        if (context == null || deal == null || deal.getDiscountAmount() == null|| items == null || items.size() == 0)
            return null;
        // Single-element array so the row lambdas can change the pick; it starts on the first
        // item.
        ProductItem selectedItem[] = new ProductItem[1];
        selectedItem[0] = items.get(0);
        BottomSheetDialog freeItemSheet = new BottomSheetDialog(context);

        // The behaviour's state is set to expanded before the content is attached, so the sheet
        // opens in the expanded state.
        freeItemSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        freeItemSheet.setContentView(R.layout.bottomsheet_free_item);
        // Clears the background of the bottom-sheet container so only the content layout's own
        // background shows.
        freeItemSheet.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        Button btn_cancel = freeItemSheet.findViewById(R.id.btn_cancel);
        AppCompatButton btn_confirm = freeItemSheet.findViewById(R.id.btn_confirm);
        AppCompatImageView iv_cross = freeItemSheet.findViewById(R.id.iv_cross);
        TextView tv_congrats_des = freeItemSheet.findViewById(R.id.tv_congrats_des);
        TextView tv_title = freeItemSheet.findViewById(R.id.tv_title);
        // cancel() also dismisses, so the dismiss listener adds onFreeItemSheetDismissed to the
        // cancel and confirm callbacks.
        btn_cancel.setOnClickListener(view -> {
            freeItemSheet.cancel();
            callback.onFreeItemSheetCancelled();
        });
        btn_confirm.setOnClickListener(view -> {
            freeItemSheet.cancel();
            callback.onFreeItemSheetConfirmed(selectedItem[0]);
        });
        freeItemSheet.setOnDismissListener(dialogInterface -> callback.onFreeItemSheetDismissed());
        LinearLayout ll_free_item = freeItemSheet.findViewById(R.id.ll_free_item);
        int childCount = ll_free_item != null ? ll_free_item.getChildCount() : 0;
        if (childCount > 0) {
            ll_free_item.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();
        // Stays true only if every row turns out free; one discounted row switches the header to
        // the discount message.
        boolean isFreeTextDisplayed = true;
        for (int i = 0; i < items.size(); i++) {
            ProductItem item = items.get(i);
            View view = LayoutInflater.from(ll_free_item.getContext()).inflate(R.layout.layout_free_item_new, ll_free_item, false);
            View viewDivider = view.findViewById(R.id.view_divider);
            AppCompatTextView tvName = view.findViewById(R.id.tv_name);
            AppCompatTextView tvPrice = view.findViewById(R.id.tv_price);
            TextView tvFree = view.findViewById(R.id.tv_free);
            TextView tvPercentOff = view.findViewById(R.id.tv_percentage_off);
            AppCompatImageView ivImage = view.findViewById(R.id.iv_image);
            // The last row hides its divider.
            if (i == items.size() - 1) {
                viewDivider.setVisibility(View.GONE);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
            }
            Glide.with(ivImage.getContext().getApplicationContext()).load(AppPreferences.getInstance().getProductImageBaseUrl() + item.product.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(ivImage);
            tvName.setText(item.getProduct().getName());
            // Non-positive prices hide the price text, and the percentage below is skipped for
            // them.
            if(item.getProduct().getFinalPrice() > 0){
                tvPrice.setBackgroundResource(R.drawable.strikethru_transp);
                tvPrice.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),StringUtils.formatPrice(item.getProduct().getFinalPrice()),AppSession.getInstance().getPrefManager().getCurrency()));
                tvPrice.setVisibility(View.VISIBLE);
            }else {
                tvPrice.setVisibility(View.GONE);
            }
            // Price left after the discount: a 20 product under a 5 discount leaves 15, while a 4
            // product under the same discount goes to minus 1 and counts as free.
            double finalPriceDiscountedItem = item.getProduct().getFinalPrice() - deal.getDiscountAmount();
            if(item.getProduct().getFinalPrice() > 0){
            // Discount as a share of the price: 5 off 20 gives 25 percent.
            float percentage = ((deal.getDiscountAmount() / item.getProduct().getFinalPrice())*100);
            tvPercentOff.setText(String.format(context.getString(R.string.discounted_percentage),StringUtils.formatPrice(percentage)));
            }

            if(finalPriceDiscountedItem <= 0)  {
                tvFree.setText(context.getString(R.string.free));
                tvFree.setTextColor(AppResources.Companion.getInstance(context).getColor(R.color.frog_green));
                tvPercentOff.setVisibility(View.GONE);
            }else{
                tvFree.setText( String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price),StringUtils.formatPrice(item.getProduct().getFinalPrice() - deal.getDiscountAmount().floatValue()),AppSession.getInstance().getPrefManager().getCurrency()));
                tvFree.setTextColor(AppResources.Companion.getInstance(context).getColor(R.color.color_303030));
                tvPercentOff.setVisibility(View.VISIBLE);
                isFreeTextDisplayed = false;
            }

            // Walks all rows, checking the radio of the row whose product id equals the tapped
            // view's tag and unchecking the rest; tapping the checked row again keeps the pick as
            // it was.
            view.setOnClickListener(clickedView -> {
                for (int j = 0; j < items.size(); j++) {
                    RadioButton rbFree = viewList.get(j).findViewById(R.id.rb_free_item);
                    if (items.get(j).getProduct().getId() == ((int) clickedView.getTag())) {
                        if (!rbFree.isChecked()) {
                            rbFree.setChecked(true);
                            selectedItem[0] = items.get(j);
                        }
                        updateFreeItemButton(btn_confirm, selectedItem[0]);
                    } else {
                        rbFree.setChecked(false);
                    }
                }
            });
            // The tag holds the product id the click handler compares; it must be an Integer for
            // the int cast there.
            view.setTag(items.get(i).getProduct().getId());
            viewList.add(view);
            ll_free_item.addView(view);
        }
        if (isFreeTextDisplayed) {
            // Free item message
            FreeItemsPopup freeItemsPopup = AppPreferences.getInstance().getFreeItemsPopup();
            if (freeItemsPopup != null) {
                // The configured message is used when non-blank, otherwise the bundled text;
                // either way the first occurrence of the free word is highlighted. getMessage()
                // must be non-null when a popup config exists.
                tv_congrats_des.setText(highlightText(!StringUtils.isBlank(freeItemsPopup.getMessage().getMsg()) ? freeItemsPopup.getMessage().getMsg() : context.getString(R.string.free_item_congrats_des), context.getString(R.string.free)));
            } else {
                tv_congrats_des.setText(highlightText(context.getString(R.string.free_item_congrats_des), context.getString(R.string.free)));
            }

        } else {
            // Discounted item message
            DiscountItemPopup discountItemPopup = AppPreferences.getInstance().getDiscountItemPopup();
            if (discountItemPopup != null) {
                tv_congrats_des.setText(!StringUtils.isBlank(discountItemPopup.getMessage().getMsg()) ? discountItemPopup.getMessage().getMsg() : context.getString(R.string.discount_item_congrats_des));
            } else {
                tv_congrats_des.setText(context.getString(R.string.discount_item_congrats_des));
            }

        }
        tv_title.setText(context.getString(R.string.discount_item_title));
        // The confirm style follows the starting pick, and the row whose product id matches it is
        // checked.
        updateFreeItemButton(btn_confirm, selectedItem[0]);
        if (selectedItem[0] != null) {
            for (int i = 0; i < items.size(); i++) {
                if (selectedItem[0].product.getId() == items.get(i).getProduct().getId()) {
                    RadioButton rbFree = viewList.get(i).findViewById(R.id.rb_free_item);
                    rbFree.setChecked(true);
                    break;
                }
            }
        }

        freeItemSheet.show();
        return freeItemSheet;
    }

    /**
     * Outcomes of showFreeItemSheet: onFreeItemSheetCancelled from cancel,
     * onFreeItemSheetConfirmed with the picked item from confirm, and onFreeItemSheetDismissed on
     * every close.
     */
    public interface FreeItemSheetCallback {
        void onFreeItemSheetDismissed();

        void onFreeItemSheetCancelled();

        void onFreeItemSheetConfirmed(ProductItem item);
    }

    /**
     * Outcomes of showFreeItemsSheet: onFreeItemDismissed on every close, onFreeItemCancelled on
     * cancel outside update mode, onFreeItemSelected on an update-mode confirm with a different
     * item, and onFreeItemUpdated on other confirms.
     */
    public interface FreeItemCallback {
        void onFreeItemDismissed();

        void onFreeItemCancelled();

        void onFreeItemUpdated(FreeItems items);

        void onFreeItemSelected(FreeItems item);
    }

    /**
     * Active style and enabled when a pick exists; disabled with the inactive style when it is
     * null.
     */
    public static void updateFreeItemButton(AppCompatButton cta, ProductItem items) {
        if (items != null) {
            cta.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            cta.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
            cta.setEnabled(true);
        } else {
            cta.setEnabled(false);
            cta.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
            cta.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
        }
    }

    /**
     * Shows the cart's free-item choice and returns the shown sheet, or null when context, the DTO
     * or either language list is missing. The pick starts at defaultItem, or, when that is null,
     * at a FreeItems built from the first English and Arabic entries. In update-cart mode confirm
     * reports only a changed pick; otherwise it reports the pick as an update.
     */
    public static BottomSheetDialog showFreeItemsSheet(Context context, FreeItems defaultItem, FreeItems freeItemDbDto, boolean isUpdatedCart, FreeItemCallback callback) {
        if (context == null || freeItemDbDto == null || freeItemDbDto.getArFreeItemDbDtoList() == null || freeItemDbDto.getEnFreeItemDbDtoList() == null)
            return null;
        // When no default is given, both language lists must hold at least one entry.
        if (defaultItem == null)
            defaultItem = new FreeItems(freeItemDbDto.getEnFreeItemDbDtoList().get(0), freeItemDbDto.getArFreeItemDbDtoList().get(0));
        selectedAddOnItem = defaultItem;
        defaultFreeItem = defaultItem;
        // Stores 1 when the language equals the English code exactly and 0 otherwise.
        freeItemDbDto.setEng(AppPreferences.getInstance().getLanguage().equals(LanguageConfig.Companion.getInstance().getEnglishCode()) ? 1 : 0);
        BottomSheetDialog freeItemSheet = new BottomSheetDialog(context);

        freeItemSheet.setContentView(R.layout.bottomsheet_free_item);

        Button btn_cancel = freeItemSheet.findViewById(R.id.btn_cancel);
        AppCompatButton btn_confirm = freeItemSheet.findViewById(R.id.btn_confirm);
        AppCompatTextView tv_congrats_des = freeItemSheet.findViewById(R.id.tv_congrats_des);
        // Free item message
        FreeItemsPopup freeItemsPopup = AppPreferences.getInstance().getFreeItemsPopup();
        // Without configured text the highlight runs over the layout's own description.
        if (tv_congrats_des != null) {
            if (freeItemsPopup != null) {
                tv_congrats_des.setText(highlightText(!StringUtils.isBlank(freeItemsPopup.getMessage().getMsg()) ? freeItemsPopup.getMessage().getMsg() : tv_congrats_des.getText().toString(), context.getString(R.string.free)));
            } else {
                tv_congrats_des.setText(highlightText(tv_congrats_des.getText().toString(), context.getString(R.string.free)));
            }
        }
        // Only update mode relabels confirm; cancel gets the same label in both modes.
        if (isUpdatedCart) {
            btn_confirm.setText(context.getString(R.string.update_cart));
            btn_cancel.setText(context.getString(R.string.cancel));
        } else {
            btn_cancel.setText(context.getString(R.string.cancel));
        }

        // In update mode cancelling calls nothing extra; only the dismiss listener reports.
        btn_cancel.setOnClickListener(view -> {
            freeItemSheet.cancel();
            if (!isUpdatedCart) {
                callback.onFreeItemCancelled();
            }
        });
        btn_confirm.setOnClickListener(view -> {
            freeItemSheet.cancel();
            // In update mode with entries on both sides, confirm either reports onFreeItemSelected
            // for a different id or nothing, and returns before onFreeItemUpdated. With default id
            // 7, a pick of 7 reports nothing and a pick of 9 reports onFreeItemSelected.
            if (isUpdatedCart) {

                if (defaultFreeItem != null && selectedAddOnItem != null && defaultFreeItem.getFreeItemDbDtoList().size() > 0 && selectedAddOnItem.getFreeItemDbDtoList().size() > 0) {

                    // Only a different free item needs an update
                    if (defaultFreeItem.getFreeItemDbDtoList().get(0).getId().intValue() != selectedAddOnItem.getFreeItemDbDtoList().get(0).getId().intValue()) {
                        callback.onFreeItemSelected(selectedAddOnItem);
                    }
                    return;
                }
            }
            // Reached outside update mode, or in update mode when either item is null or has an
            // empty list.
            callback.onFreeItemUpdated(selectedAddOnItem);
        });
        // Also runs after cancel and confirm, since both close the sheet with cancel().
        freeItemSheet.setOnDismissListener(dialogInterface -> callback.onFreeItemDismissed());
        NestedScrollView freeItemHeightCtrModule = freeItemSheet.findViewById(R.id.scroll_view);
        LinearLayout ll_free_item = freeItemSheet.findViewById(R.id.ll_free_item);
        int childCount = ll_free_item != null ? ll_free_item.getChildCount() : 0;
        if (childCount > 0) {
            ll_free_item.removeAllViews();
        }
        List<View> viewList = new ArrayList<>();
        if (freeItemDbDto.getFreeItemDbDtoList() != null && freeItemHeightCtrModule != null) {
            // Each row is budgeted 85 dp and at most three rows fit before scrolling: at density 3
            // a row is 255 pixels, so five items give a 765-pixel area and two items 510.
            float sizeOfEachLayout = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 85, freeItemHeightCtrModule.getResources().getDisplayMetrics());
            int displayCount = Math.min(freeItemDbDto.getFreeItemDbDtoList().size(), 3);
            int totalHeight = (int) (displayCount * sizeOfEachLayout);
            freeItemHeightCtrModule.getLayoutParams().height = totalHeight;
        }

        for (int i = 0; i < freeItemDbDto.getFreeItemDbDtoList().size(); i++) {
            FreeItemDbDto freeItemDbDtoObject = freeItemDbDto.getFreeItemDbDtoList().get(i);
            // Sets every entry's quantity to 1 on the passed DTO while its row is built.
            freeItemDbDtoObject.setQty(1);
            View view = LayoutInflater.from(ll_free_item.getContext()).inflate(R.layout.layout_free_item_new, ll_free_item, false);
            View viewDivider = view.findViewById(R.id.view_divider);
            AppCompatTextView tvName = view.findViewById(R.id.tv_name);
            AppCompatTextView tvPrice = view.findViewById(R.id.tv_price);
            AppCompatImageView ivImage = view.findViewById(R.id.iv_image);
            if (i == freeItemDbDto.getFreeItemDbDtoList().size() - 1)
                viewDivider.setVisibility(View.GONE);
            else
                viewDivider.setVisibility(View.VISIBLE);
            Glide.with(ivImage).load(AppPreferences.getInstance().getProductImageBaseUrl() + freeItemDbDtoObject.getImage())
                    .placeholder(R.drawable.placeholder_bg)
                    .into(ivImage);
            tvName.setText(freeItemDbDtoObject.getName());
            // Price text comes from AppUtils2.formatSwapped with the currency and the formatted
            // price.
            tvPrice.setText(AppUtils2.formatSwapped(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.txt_product_price), AppSession.getInstance().getPrefManager().getCurrency(), StringUtils.formatPrice(freeItemDbDtoObject.getFinalPrice())));

            view.setOnClickListener(clickedView -> {
                for (int j = 0; j < freeItemDbDto.getFreeItemDbDtoList().size(); j++) {
                    RadioButton rbFree = viewList.get(j).findViewById(R.id.rb_free_item);
                    // Matches the entry id against the int tag; a tap on the already-checked row
                    // keeps the current pick.
                    if (freeItemDbDto.getFreeItemDbDtoList().get(j).getId() == ((int) clickedView.getTag())) {
                        if (!rbFree.isChecked()) {
                            rbFree.setChecked(true);
                            // A new FreeItems is built from the entries at the same index in both
                            // language lists; if that throws, the error is logged and the previous
                            // pick stays.
                            try {
                                selectedAddOnItem = new FreeItems(freeItemDbDto.getEnFreeItemDbDtoList().get(j), freeItemDbDto.getArFreeItemDbDtoList().get(j));
                            } catch (Exception e) {
                                AppUtils2.logException(e);
                            }
                        }
                        updateConfirmButton(btn_confirm, selectedAddOnItem);
                    } else {
                        rbFree.setChecked(false);
                    }
                }
            });
            view.setTag(freeItemDbDtoObject.getId());
            viewList.add(view);
            ll_free_item.addView(view);
        }
        // The button reflects the starting pick, and the row whose id equals the pick's first
        // entry id is checked.
        updateConfirmButton(btn_confirm, selectedAddOnItem);
        if (selectedAddOnItem != null && selectedAddOnItem.getFreeItemDbDtoList().size() > 0) {
            for (int i = 0; i < freeItemDbDto.getFreeItemDbDtoList().size(); i++) {
                if (selectedAddOnItem.getFreeItemDbDtoList().get(0).getId().intValue() == freeItemDbDto.getFreeItemDbDtoList().get(i).getId().intValue()) {
                    RadioButton rbFree = viewList.get(i).findViewById(R.id.rb_free_item);
                    rbFree.setChecked(true);
                    break;
                }
            }
        }

        freeItemSheet.show();
        return freeItemSheet;
    }

    /**
     * Enabled only when the FreeItems exists and has at least one entry.
     */
    public static void updateConfirmButton(AppCompatButton cta, FreeItems items) {
        if (items != null && items.getFreeItemDbDtoList().size() > 0) {
            cta.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.customize_btn_cont_bg));
            cta.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.white));
            cta.setEnabled(true);
        } else {
            cta.setEnabled(false);
            cta.setBackgroundDrawable(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.select_background));
            cta.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.login_select_text_color));
        }
    }

    /**
     * Colours the first occurrence of textToHighlight inside text; if it is absent the string
     * comes back unstyled, and failures inside are logged. For Get one FREE today and highlight
     * FREE the span covers indices 8 to 12.
     */
    public static SpannableString highlightText(String text, String textToHighlight) {
        SpannableString spannableString = new SpannableString(text);
        try {
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.cart_dotted_green));
            int startIndex = text.indexOf(textToHighlight);
            int endIndex = startIndex + textToHighlight.length();
            if (startIndex != -1 && endIndex != -1) {
                spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            AppUtils2.logException(e);
        }
        return spannableString;
    }

    /**
     * Oops dialog with one uppercase review-cart button; callback may be null.
     */
    public static void showReviewCartDialog(Context context, String msg, DialogActionCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_minimum_amount_cart);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvMsg = dialog.findViewById(R.id.tv_msg);
        AppCompatButton btnExploreMenu = dialog.findViewById(R.id.btn_explore_menu);
        AppCompatTextView tv_dismiss = dialog.findViewById(R.id.tv_dismiss);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_header);
        tvHeader.setText(context.getString(R.string.oops));
        tvMsg.setText(msg);
        tv_dismiss.setVisibility(View.GONE);
        btnExploreMenu.setAllCaps(true);
        btnExploreMenu.setText(context.getString(R.string.review_cart));
        btnExploreMenu.setOnClickListener(v -> {
            if (callback != null) callback.onPositiveBtnClick();
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Offers optional add-ons from every bundle option's product links. The proceed button's label
     * and style follow whether anything is selected, and pressing it reports the adapter's product
     * map, or null with nothing selected, together with timeSlotConfirmed. A change of the
     * do-not-ask box reports that and closes. Every close reports onDismissed, so callback must be
     * non-null.
     */
    public static BottomSheetDialog showAddOnsSheet(String headerText, String subHeaderText, Context context, List<BundleProductOptions> addOnsItem, AddOnsResultCallback callback) {
        final BottomSheetDialog addOnSheet = new BottomSheetDialog(context);
        addOnSheet.setContentView(R.layout.bottomsheet_add_on);
        // Both statics are reset here, and nothing in this sheet sets timeSlotConfirmed to true
        // again.
        timeSlotConfirmed = false;
        addOnsChosen = false;
        RecyclerView rv_add_ons = addOnSheet.findViewById(R.id.rv_add_ons);
        AppCompatButton btn_proceed = addOnSheet.findViewById(R.id.btn_proceed);
        CheckBox cb_do_not_ask = addOnSheet.findViewById(R.id.cb_do_not_ask);
        AppCompatTextView tvHeader = addOnSheet.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvSubHeader = addOnSheet.findViewById(R.id.tv_dialog_sub_header);
        tvHeader.setText(headerText);
        tvSubHeader.setText(subHeaderText);
        addOnSheet.setDismissWithAnimation(true);
        addOnSheet.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = addOnSheet.findViewById(R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(bottomSheet);
                // The peek height is set to the full display height so the sheet opens up to its
                // full content instead of a partial peek.
                sheetBehavior.setPeekHeight(Resources.getSystem().getDisplayMetrics().heightPixels);
            }
        });
        // The adapter gets one flat list from flattenProductLinks.
        AddOnItemsAdapter adapter = new AddOnItemsAdapter(flattenProductLinks(addOnsItem), new AddOnCallback() {
            @Override
            public void onSelectionChanged(boolean hasSelection) {
                if (btn_proceed != null) {
                    setAddOnsChosen(hasSelection);
                    if (hasSelection) {
                        btn_proceed.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.done));
                        btn_proceed.setBackground(context.getDrawable(R.drawable.bg_black));
                        btn_proceed.setTextColor(context.getColor(R.color.white));
                    } else {
                        btn_proceed.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.no_thanks));
                        btn_proceed.setBackground(context.getDrawable(R.drawable.shape_ractangle_grey_boarder));
                        btn_proceed.setTextColor(context.getColor(R.color.colorGray97));
                    }
                }
            }
        });
        if (rv_add_ons != null) {
            rv_add_ons.setLayoutManager(new LinearLayoutManager(App.getAppContext(), LinearLayoutManager.VERTICAL, false));
            rv_add_ons.setAdapter(adapter);
        }
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map comes from the adapter only when a selection was reported; the sheet
                // closes afterwards in both cases.
                if (callback != null)
                    callback.onAddOnsConfirmed(isAddOnsChosen() ? adapter.buildProductMap() : null, isTimeSlotConfirmed());
                addOnSheet.cancel();
            }
        });
        addOnSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismissed();
            }
        });

        // Any change of the checkbox, checking or unchecking, reports onDoNotAskAgain and closes
        // the sheet.
        cb_do_not_ask.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                callback.onDoNotAskAgain();
                addOnSheet.cancel();

            }
        });
        addOnSheet.show();
        return addOnSheet;
    }

    /**
     * Collects a four-digit code in four single-character fields and returns the shown sheet. A
     * 46-second countdown enables the resend link at its end; typing overflows into the next field
     * and deleting steps back. Proceed submits only a complete code and leaves the sheet open,
     * while resend clears the fields, closes the sheet and asks for a new code.
     */
    public static BottomSheetDialog showOtpSheet(String orderId, Context context, String phoneNumberToVerify, OtpCallback callback) {
        final BottomSheetDialog otpVerificationSheet = new BottomSheetDialog(context);
        otpVerificationSheet.setContentView(R.layout.bottomsheet_otp_verification);
        AppCompatEditText et1 = otpVerificationSheet.findViewById(R.id.et1);
        AppCompatEditText et2 = otpVerificationSheet.findViewById(R.id.et2);
        AppCompatEditText et3 = otpVerificationSheet.findViewById(R.id.et3);
        AppCompatEditText et4 = otpVerificationSheet.findViewById(R.id.et4);
        Button btn_cancel = otpVerificationSheet.findViewById(R.id.btn_cancel);
        Button btn_proceed = otpVerificationSheet.findViewById(R.id.btn_proceed);
        AppCompatTextView tv_timer = otpVerificationSheet.findViewById(R.id.tv_timer);
        AppCompatTextView tvResend = otpVerificationSheet.findViewById(R.id.tv_resend);
        AppCompatTextView tvHeader = otpVerificationSheet.findViewById(R.id.tv_heading);
        tvHeader.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.set_phone_with_code), AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.please_enter_the_4_digit_otp_sent_to_your_mobile_number), phoneNumberToVerify));
        // Each tick shows whole seconds, zero-padded below ten: 7400 ms left shows 07.
        CountDownTimer countDownTimer = new CountDownTimer(46 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                tv_timer.setText(String.format(Locale.ENGLISH, AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.timer_format),
                        seconds < 10 ? "0" + seconds : seconds
                ));
            }

            @Override
            public void onFinish() {
                // The end text and resend activation are applied only when the resend view exists.
                if (tvResend != null) {
                    tv_timer.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.didnt_receive_code));
                    tvResend.setEnabled(true);
                    tvResend.setTextColor(AppResources.Companion.getInstance(App.getAppContext()).getColor(R.color.customise_blue));
                }
            }
        };
        countDownTimer.start();
        // Resend clears all four fields before closing, then asks the callback for a new code.
        tvResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et1.setText(null);
                et2.setText(null);
                et3.setText(null);
                et4.setText(null);
                otpVerificationSheet.cancel();
                callback.onOtpResend();
            }
        });
        // Focus starts in the first field.
        et1.requestFocus();
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A second character in the first field is moved on: with 3 present and 5 typed,
                // the field becomes 3 and the second field gets 5 with its cursor at the end.
                // Setting the first field back to one character fires this watcher again with
                // length 1, which does nothing.
                if (s.length() == 2) {
                    et1.setText(s.charAt(0) + "");
                    et2.requestFocus();
                    et2.setText(s.charAt(1) + "");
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
                Log.d("beforeTextChanged", String.valueOf(s.length()));
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same overflow into the third field; becoming empty sends focus back to the first
                // field with its cursor at the end.
                if (s.length() == 2) {
                    et2.setText(s.charAt(0) + "");
                    et3.requestFocus();
                    et3.setText(s.charAt(1) + "");
                    et3.setSelection(et3.getText().length());
                } else if (s.length() == 0) {
                    et1.requestFocus();
                    et1.setSelection(et1.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("beforeTextChanged", String.valueOf(s.length()));
            }
        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Overflow into the last field, and back to the second when emptied.
                if (s.length() == 2) {
                    et3.setText(s.charAt(0) + "");
                    et4.requestFocus();
                    et4.setText(s.charAt(1) + "");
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
                // The last field has no next field; becoming empty moves focus back to the third.
                if (s.length() == 0) {
                    et3.requestFocus();
                    et3.setSelection(et3.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Delete on an already empty field changes no text, so the watchers don't run; this key
        // listener moves focus back instead. Returning false leaves the key for normal handling.
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (et2.getText().toString().isEmpty()) {
                            et1.requestFocus();
                        }
                    }
                }
                return false;
            }
        });

        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (et3.getText().toString().isEmpty()) {
                            et2.requestFocus();
                        }
                    }
                }
                return false;
            }
        });
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (et4.getText().toString().isEmpty()) {
                            et3.requestFocus();
                        }
                    }
                }
                return false;
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpVerificationSheet.cancel();
            }
        });
        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String otp = concatOtpDigits(et1, et2, et3, et4);
                // The joined code must be exactly four characters after trimming each field;
                // anything shorter is ignored without a message.
                if (!StringUtils.isBlank(otp) && otp.length() == 4 && callback != null)
                    callback.onOtpSubmit(otp, orderId);
            }
        });
        otpVerificationSheet.show();
        return otpVerificationSheet;
    }

    /**
     * Joins the trimmed contents of the four fields in order: 1, 2, empty and 4 give 124, which
     * proceed rejects for having three characters.
     */
    public static String concatOtpDigits(AppCompatEditText et1, AppCompatEditText et2, AppCompatEditText et3, AppCompatEditText et4) {
        return et1.getText().toString().trim()
                + et2.getText().toString().trim()
                + et3.getText().toString().trim()
                + et4.getText().toString().trim();
    }


    /**
     * Outcomes of showOtpSheet: onOtpResend after the sheet closes through resend, onOtpSubmit
     * with the four-digit code and the order id passed in.
     */
    public interface OtpCallback {
        void onOtpResend();

        void onOtpSubmit(String otp, String orderId);
    }

    /**
     * Builds a ReviewCartDialog from the callback, message and button styling and returns it
     * without showing it.
     */
    public static ReviewCartDialog createReviewCartDialog(Context context, final DialogActionCallback callback, String msg, String buttonColor, String buttonText, String buttonTextColor) {
        return new ReviewCartDialog(callback, msg, buttonColor, buttonText, buttonTextColor);
    }

    /**
     * Shows the coupon-applied confetti dialog after a 1.5-second delay and returns it at once,
     * before it is on screen, or null when context is null. After the delay the buttons and texts
     * depend on whether the cart total is above zero, with configured messages replacing single
     * texts when non-blank.
     */
    public static Dialog showConfettiDialog(Context context, DialogActionCallback callback) {
        // Read once at call time, so config changes during the delay are not picked up.
        CouponConfig config = AppPreferences.getInstance().getCouponConfig();
        if (context != null) {
            // An earlier confetti dialog is closed and replaced, so at most one is pending or
            // showing.
            if (confettiDialog != null) {
                confettiDialog.dismiss();
                confettiDialog = null;
            }
            confettiDialog = new ScreenWidthDialog(context);
            confettiDialog.setContentView(R.layout.layout_confetti_dialog);
            Window window = confettiDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = WRAP_CONTENT;
            wlp.height = WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatTextView tvDialogHeader = confettiDialog.findViewById(R.id.tv_dialog_header);
            AppCompatTextView tvDialogMsg = confettiDialog.findViewById(R.id.tv_dialog_msg);
            AppCompatButton btnPositive = confettiDialog.findViewById(R.id.btn_positive);
            AppCompatButton btnNegative = confettiDialog.findViewById(R.id.btn_negative);
            tvDialogHeader.setText(AppResources.Companion.getInstance(context).getString(R.string.woohoo));
            btnNegative.setText(AppResources.Companion.getInstance(context).getString(R.string.explore_menu));
            btnPositive.setText(AppResources.Companion.getInstance(context).getString(R.string.checkout));
            // Captured so the delayed task can tell whether it is still the current confetti
            // dialog.
            final ScreenWidthDialog shownDialog = confettiDialog;
            // Handler() binds to the calling thread's looper, so this must be called on a thread
            // with one, normally the main thread.
            new Handler().postDelayed(() -> {
                // Skips showing when a newer call replaced this dialog or when the context is an
                // Activity that is finishing or destroyed, so no window is added to a dead
                // activity.
                if (shownDialog != confettiDialog || (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()))) {
                    return;
                }
                // A positive cart total shows checkout and hides explore menu; a zero total does
                // the reverse.
                if (AppPreferences.getInstance().getCartTotal() > 0.0f) {
                    btnPositive.setVisibility(View.VISIBLE);
                    btnNegative.setVisibility(View.GONE);
                    tvDialogMsg.setText(AppResources.Companion.getInstance(context).getString(R.string.confetti_offer_applied_cart));
                    // The title, description and action texts are each overridden separately, and
                    // only when the configured text is non-blank.
                    if (config != null && config.getConfettiHomeWithItemsMessage() != null) {
                        if (config.getConfettiHomeWithItemsMessage().getTitle() != null
                                && !StringUtils.isBlank(config.getConfettiHomeWithItemsMessage().getTitle().getMsg())) {
                            tvDialogHeader.setText(config.getConfettiHomeWithItemsMessage().getTitle().getMsg());
                        }
                        if (config.getConfettiHomeWithItemsMessage().getDescription() != null
                                && !StringUtils.isBlank(config.getConfettiHomeWithItemsMessage().getDescription().getMsg())) {
                            tvDialogMsg.setText(config.getConfettiHomeWithItemsMessage().getDescription().getMsg());
                        }
                        if (config.getConfettiHomeWithItemsMessage().getActionName() != null
                                && !StringUtils.isBlank(config.getConfettiHomeWithItemsMessage().getActionName().getMsg())) {
                            btnPositive.setText(config.getConfettiHomeWithItemsMessage().getActionName().getMsg());
                        }
                    }
                } else {
                    btnNegative.setVisibility(View.VISIBLE);
                    btnPositive.setVisibility(View.GONE);
                    tvDialogMsg.setText(AppResources.Companion.getInstance(context).getString(R.string.confetti_offer_applied_explore));
                    if (config != null && config.getConfettiHomeWithoutItemsMessage() != null) {
                        if (config.getConfettiHomeWithoutItemsMessage().getTitle() != null
                                && !StringUtils.isBlank(config.getConfettiHomeWithoutItemsMessage().getTitle().getMsg())) {
                            tvDialogHeader.setText(config.getConfettiHomeWithoutItemsMessage().getTitle().getMsg());
                        }
                        if (config.getConfettiHomeWithoutItemsMessage().getDescription() != null
                                && !StringUtils.isBlank(config.getConfettiHomeWithoutItemsMessage().getDescription().getMsg())) {
                            tvDialogMsg.setText(config.getConfettiHomeWithoutItemsMessage().getDescription().getMsg());
                        }
                        if (config.getConfettiHomeWithoutItemsMessage().getActionName() != null
                                && !StringUtils.isBlank(config.getConfettiHomeWithoutItemsMessage().getActionName().getMsg())) {
                            btnNegative.setText(config.getConfettiHomeWithoutItemsMessage().getActionName().getMsg());
                        }
                    }
                }
                btnPositive.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onPositiveBtnClick();
                    }
                    shownDialog.dismiss();
                });
                btnNegative.setOnClickListener(v -> {
                    if (callback != null) {
                        callback.onNegativeBtnClick();
                    }
                    shownDialog.dismiss();
                });
                shownDialog.show();
            }, 1500L);
            return confettiDialog;
        }
        return null;
    }

    /**
     * Bottom-aligned offer-applied dialog at 90% width with half-strength dimming; the got-it text
     * closes it. Returns null for a null context.
     */
    public static Dialog showOfferAppliedDialog(Context mContext) {
        if (mContext != null) {
            Dialog dialog = new Dialog(mContext);
            dialog.setContentView(R.layout.dialog_offer_applied);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
            windowLayoutParams.gravity = Gravity.BOTTOM;
            // Assigning flags replaces every flag the window already had with just the dim-behind
            // flag.
            windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            windowLayoutParams.dimAmount = 0.5f;
            windowLayoutParams.width = (int) (AppUtils.getScreenWidth() * 0.9);
            windowLayoutParams.height = WRAP_CONTENT;
            window.setAttributes(windowLayoutParams);
            AppCompatTextView tvGotIt = dialog.findViewById(R.id.tv_got_it);
            tvGotIt.setOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    /**
     * result must be non-null, since its ETag is read.
     */
    public static void loadImageWithPlaceholder(AppCompatImageView imageView, String imageUrl, EtagEntry result) {
        // The ETag is the Glide signature, so a changed ETag misses the cached image and reloads
        // while the same ETag reuses it; the placeholder drawable also serves as the error image.
        Glide.with(imageView).load(imageUrl).placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg)).signature(new ObjectKey(result.getEtag())).error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg)).into(imageView);
    }

    /**
     * Looks up the ETag entry stored for the URL and loads the image with that entry as its cache
     * signature.
     */
    public static void loadItemImage(final AppCompatImageView imageView, final String imageUrl) {
        // The lookup runs on the IO scheduler and results come back on the main thread, where
        // Glide's into() is called. An error is only logged and no image is loaded.
        AppSession.getInstance().getDataManager().getDatabase().getEtagDao().loadEtagEntry(imageUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(imageResult -> loadImageWithPlaceholder(imageView, imageUrl, imageResult),
                        ex -> AppUtils2.logThrowable(ex),
                        () -> {
                            // The completion handler builds an entry for the URL with ETag 0 and
                            // loads with it.
                            EtagEntry imageResult = new EtagEntry();
                            imageResult.setUrl(imageUrl);
                            imageResult.setEtag("0");
                            loadImageWithPlaceholder(imageView, imageUrl, imageResult);
                        });
    }

    public static boolean isAddOnsChosen() {
        return addOnsChosen;
    }

    /**
     * Returns the stored value, like the other setters here.
     */
    public static boolean setAddOnsChosen(boolean value) {
        return addOnsChosen = value;
    }

    /**
     * Concatenates every option's product links in order; an empty input gives an empty list.
     */
    public static List<ProductLinks> flattenProductLinks(List<BundleProductOptions> productsList) {
        List<ProductLinks> flattenedList = new ArrayList<>();
        for (BundleProductOptions productOption : productsList) {
            flattenedList.addAll(productOption.getProductLinksList());
        }
        return flattenedList;
    }

    /**
     * Shows a store's QR ordering dialog with a banner, store name and address, and one row per
     * instruction. It cannot be cancelled; order now, the close icon and the dismiss text all call
     * onPositiveBtnClick and close, and only order now logs the successful selection. Returns null
     * for a null context.
     */
    public static Dialog showBeatTheQueueDialog(Context context, StoreQRPopupData popupData, Store store, DialogActionCallback callback) {
        if (context != null) {
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_beat_the_queue);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.CENTER;
            wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wlp);
            AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
            AppCompatTextView tvDismiss = dialog.findViewById(R.id.tv_dismiss);
            AppCompatButton btnOrderNow = dialog.findViewById(R.id.btn_order_now);
            AppCompatImageView ivBanner = dialog.findViewById(R.id.iv_banner);
            AppCompatTextView tvStoreName = dialog.findViewById(R.id.tv_store_name);
            AppCompatTextView tvStoreAddress = dialog.findViewById(R.id.tv_store_address);
            LinearLayout llData = dialog.findViewById(R.id.ll_data);
            Log.e("image_url", AppPreferences.getInstance().getImageBaseUrl() + popupData.getImage().getLocalizedImage());
            Glide.with(ivBanner).load(AppPreferences.getInstance().getImageBaseUrl() + popupData.getImage().getLocalizedImage())
                    .placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
                    .error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
                    .into(ivBanner);
            tvStoreName.setText(store.getLocalizedName());
            tvStoreAddress.setText(store.getLocalizedAddress());
            // A selection attempt is logged as soon as the dialog is built, before any button is
            // pressed.
            AnalyticsEvents.logStoreSelectionAttempt(store.getLocalizedAddress(), store, "QR-Code", "True");
            LayoutInflater inflater = LayoutInflater.from(context);
            llData.removeAllViews();
            // Instruction rows are added after clearing the container; without instructions it
            // stays empty.
            if (popupData.getInstr() != null) {
                for (int i = 0; i < popupData.getInstr().size(); i++) {
                    View row = inflater.inflate(R.layout.row_beat_the_queue, llData, false);
                    Instr instr = popupData.getInstr().get(i);
                    AppCompatImageView ivInstruction = row.findViewById(R.id.iv_instruction);
                    AppCompatTextView tvInstruction = row.findViewById(R.id.tv_instruction);
                    Glide.with(ivInstruction).load(AppPreferences.getInstance().getImageBaseUrl() + instr.getImage())
                            .placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
                            .error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.placeholder_bg))
                            .into(ivInstruction);
                    tvInstruction.setText(instr.getText());
                    llData.addView(row);
                }
            }
            btnOrderNow.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onPositiveBtnClick();
                }
                AnalyticsEvents.logAreaSelection(store.getLocalizedAddress(), "", "StoreSelection_Success", "QR-Code", "true");
                dialog.dismiss();
            });
            ivCross.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onPositiveBtnClick();
                }
                dialog.dismiss();
            });
            tvDismiss.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onPositiveBtnClick();
                }
                dialog.dismiss();
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return dialog;
        }
        return null;
    }

    /**
     * Tells the user a phone number is already added, with proceed as positive and change number
     * as negative.
     */
    public static void showNumberAlreadyExistsDialog(Context context, String countryCode, String phoneNumber, DialogActionCallback callback) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_number_already_exit);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = (int) (AppUtils.getScreenWidth() * 0.9);
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvMsg = alertDialog.findViewById(R.id.tv_msg);
        AppCompatButton btnChangeNumber = alertDialog.findViewById(R.id.btn_change_number);
        AppCompatButton btnProceed = alertDialog.findViewById(R.id.btn_proceed);
        // English formats the code and number into the resource string; other languages build the
        // text by concatenation, moving the plus sign after the code's digits, so +12 reads as 12+
        // after the number.
        if (AppPreferences.getInstance().getLanguage().equalsIgnoreCase(LanguageConfig.Companion.getInstance().getEnglishCode())) {
            tvMsg.setText(String.format(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.already_added_number), countryCode + " " + phoneNumber));
        } else {
            // Failures while building the message, for example a null country code, are logged and
            // the layout text stays.
            try {
                tvMsg.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.another_number) + "\n " + phoneNumber + " " + countryCode.replace("+", "")
                        + "+ " + AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.already_added_number));
            } catch (Exception e) {
                AppUtils2.logException(e);
            }
        }
        btnProceed.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPositiveBtnClick();
            }
            alertDialog.dismiss();
        });
        btnChangeNumber.setOnClickListener(v -> {
            if (callback != null) {
                callback.onNegativeBtnClick();
            }
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Offers lightning pay in a strongly dimmed dialog. Texts come from the LightningPopup: title,
     * description with placeholders filled, and actions at indexes 0 to 2 for enable, later and
     * no-remind. Each control reports through the callback when it is non-null, logs the click and
     * closes; later and no-remind also write preferences.
     */
    public static void showLightningPayDialog(Context mContext, LightningPopup lightningPopup, String outletMode, String screenName, LightningCallback dialogActionCallback) {
        if (mContext == null) {
            return;
        }
        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.layout_dialog_lightning_pay);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // A 0.85 dim darkens the screen behind the dialog more than the default.
            window.setDimAmount(0.85f);
        }
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (AppUtils2.getScreenWidth() * 0.9);
        windowLayoutParams.height = WRAP_CONTENT;
        window.setAttributes(windowLayoutParams);

        AppCompatTextView msg = dialog.findViewById(R.id.tv_dialog_msg);
        AppCompatImageView ivCross = dialog.findViewById(R.id.iv_cross);
        AppCompatTextView txtEnable = dialog.findViewById(R.id.txt_enable);
        AppCompatTextView textActive = dialog.findViewById(R.id.text_active);
        AppCompatTextView btnLater = dialog.findViewById(R.id.btn_later);
        AppCompatTextView btnNoRemindMe = dialog.findViewById(R.id.btn_no_remind_me);
        AppCompatTextView tvHeader = dialog.findViewById(R.id.tv_dialog_header);
        ShimmerFrameLayout shimmerLayout = dialog.findViewById(R.id.shimmer_layout);
        AppCompatImageView ivLightning = dialog.findViewById(R.id.iv_error);
        String baseUrl = AppPreferences.getInstance().getImageBaseUrl();
        Glide.with(mContext).load(baseUrl.concat(lightningPopup.getImage()))
                .error(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_lightning_pay_image))
                .placeholder(AppResources.Companion.getInstance(App.getAppContext()).getDrawable(R.drawable.ic_lightning_pay_image))
                .into(ivLightning);
        tvHeader.setText(lightningPopup.getTitle());
        // The action list must hold at least three entries for the three lines below.
        txtEnable.setText(lightningPopup.getAction().get(0).getTitle());
        textActive.setText(lightningPopup.getAction().get(0).getDescription());
        btnLater.setText(lightningPopup.getAction().get(1).getTitle());
        btnNoRemindMe.setText(lightningPopup.getAction().get(2).getTitle());


        // Adds the underline flag while keeping the paint flags already set.
        btnNoRemindMe.setPaintFlags(btnNoRemindMe.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Replaces the ${lightningAmount} placeholder with the formatted stored lightning amount
        // and ${currency} with the stored currency.
        ssb.append(lightningPopup.getDescription().replace("${lightningAmount}", "" + StringUtils.formatPrice(AppSession.getInstance().getPrefManager().getLightningPayAmount())).replace("${currency}", AppPreferences.getInstance().getCurrency()));
        msg.setText(ssb);
        btnLater.setOnClickListener(view -> {
            if (dialogActionCallback != null) {
                dialogActionCallback.onLightningAction("LATER");
            }
            // Later stores the current time after reporting.
            AppPreferences.getInstance().setLightningPayLaterTime(System.currentTimeMillis());
            AnalyticsEvents.logLightningPayDrawerClick(screenName, btnLater.getText().toString());
            dialog.dismiss();

        });

        ivCross.setOnClickListener(view -> {
            if (dialogActionCallback != null) {
                dialogActionCallback.onNegativeBtnClick();
            }
            AnalyticsEvents.logLightningPayDrawerClick(screenName, "Close");
            dialog.dismiss();
        });
        // Tapping the shimmer block reports ENABLE.
        shimmerLayout.setOnClickListener(v -> {
            if (dialogActionCallback != null) {
                dialogActionCallback.onLightningAction("ENABLE");
            }
            AnalyticsEvents.logLightningPayDrawerClick(screenName, txtEnable.getText().toString());
            dialog.dismiss();
        });
        btnNoRemindMe.setOnClickListener(v -> {
            if (dialogActionCallback != null) {
                dialogActionCallback.onLightningAction("DISABLE");
            }
            // No-remind both reports DISABLE and stores a disabled flag.
            AppPreferences.getInstance().setLightningPayDisabled(true);
            AnalyticsEvents.logLightningPayDrawerClick(screenName, btnNoRemindMe.getText().toString());
            dialog.dismiss();
        });
        AnalyticsEvents.logLightningPayDrawerView(screenName);
        dialog.show();
    }

    /**
     * Shows a countdown sheet for a lightning payment, with texts and images from the
     * LightningPopup. When the countdown ends with the sheet still showing, the callback gets an
     * empty action string and the sheet closes; the cancel button only logs and closes.
     */
    public static void showLightningTimerSheet(String price, Context mContext, LightningPopup lightningPopup, int timer, LightningCallback callback) {
        // Holds milliseconds: timer 10 gives 10000.
        int reorderTimerDurationSeconds = timer * 1000;
        String baseUrl = AppPreferences.getInstance().getImageBaseUrl();
        // This local variable hides the static timerDialog, so dismissTimerDialog and
        // isTimerDialogHidden do not see this sheet.
        BottomSheetDialog timerDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);
        timerDialog.setContentView(R.layout.layout_lightning_pay_timer);
        CircularProgressBar progressBar = timerDialog.findViewById(R.id.progressBar);
        AppCompatTextView tvTimer = timerDialog.findViewById(R.id.tv_timer);
        AppCompatTextView tvCODLabel = timerDialog.findViewById(R.id.tv_cod_label);
        AppCompatTextView tvHeader = timerDialog.findViewById(R.id.tv_header);
        Button btnCancelOrder = timerDialog.findViewById(R.id.btn_cancel_order);
        btnCancelOrder.setText(lightningPopup.getAction().get(0).getTitle());
        tvCODLabel.setText(lightningPopup.getDescription());
        TextView tvFinalPrice = timerDialog.findViewById(R.id.tv_final_price);
        AppCompatImageView ivTimerWithHand = timerDialog.findViewById(R.id.iv_timer_with_hand);
        AppCompatImageView ivLightning = timerDialog.findViewById(R.id.iv_lightning);
        tvFinalPrice.setText(price);
        tvHeader.setText(lightningPopup.getHeading());
        Glide.with(mContext).load(baseUrl.concat(lightningPopup.getDescriptionImage()))
                .placeholder(R.drawable.ic_hrd_star)
                .error(R.drawable.ic_hrd_star)
                .into(ivTimerWithHand);
        Glide.with(mContext).load(baseUrl.concat(lightningPopup.getHeadingImage()))
                .into(ivLightning);
        setNumberText(reorderTimerDurationSeconds / 1000, tvTimer);
        // The ring runs in seconds: its maximum and start value both equal timer, and each tick
        // animates it down to the whole seconds left, so with timer 10 a tick at 6500 ms shows and
        // targets 6.
        progressBar.setProgressMax(timer);
        progressBar.setProgress(timer);
        CountDownTimer countDownTimer = new CountDownTimer(reorderTimerDurationSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int sec = (int) (millisUntilFinished / 1000);
                setTimerText(sec, tvTimer);
                if (reorderTimerDurationSeconds != 0 && progressBar != null)
                    progressBar.setProgressWithAnimation(sec, 1000L);
                ScaleAnimation anim = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(200);
                tvTimer.setAnimation(anim);
                anim.start();
            }

            @Override
            public void onFinish() {
                // Cancel closes the sheet without stopping the timer; this check makes the later
                // finish do nothing.
                if (timerDialog != null && timerDialog.isShowing()) {
                    callback.onLightningAction("");
                    timerDialog.dismiss();
                }
            }
        };
        countDownTimer.start();
        btnCancelOrder.setOnClickListener(v -> {
            AnalyticsEvents.logLightningPayTimer("click", "Cancel");
            timerDialog.dismiss();
        });
        AnalyticsEvents.logLightningPayTimer("view", "Nil");
        timerDialog.show();
    }

    /**
     * Payment success dialog at 80% width with the model's title, description and first action
     * label; it plays the Lottie animation and closes on got-it. A null context shows nothing.
     */
    public static void showPaymentSuccessDialog(Context mContext, LightningPopup lightningSuccessModel) {
        if (mContext == null) return;

        Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.layout_payment_success_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.gravity = Gravity.CENTER;
        windowLayoutParams.width = (int) (AppUtils2.getScreenWidth() * 0.8);
        windowLayoutParams.height = WRAP_CONTENT;
        window.setAttributes(windowLayoutParams);
        TextView tvSuccessMsg = dialog.findViewById(R.id.tv_success_msg);
        TextView tvWooHoo = dialog.findViewById(R.id.tv_woohoo);
        TextView tvGotIt = dialog.findViewById(R.id.tv_got_it);
        tvWooHoo.setText(lightningSuccessModel.getTitle());
        tvGotIt.setText(lightningSuccessModel.getAction().get(0).getTitle());
        LottieAnimationView lottieAnimationView = dialog.findViewById(R.id.lottie_view);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(lightningSuccessModel.getDescription());
        tvSuccessMsg.setText(ssb);
        lottieAnimationView.playAnimation();
        tvGotIt.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * No-op when infoDialog is null or hidden; the field keeps its reference.
     */
    public static void dismissInfoDialog() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
    }

    /**
     * No-op when the shared popup is null or hidden; the field keeps its reference.
     */
    public static void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

    }

    /**
     * onLightningAction gets ENABLE, LATER or DISABLE from the lightning dialog and an empty
     * string when the timer sheet runs out; onNegativeBtnClick comes from the dialog's close icon.
     */
    public interface LightningCallback {
        void onLightningAction(String type);

        void onNegativeBtnClick();
    }

    /**
     * Shows a win or lose result. A failure shows the negative button and failure image; success
     * hides that button and shows the success image. leftCta labels the positive button and
     * rightCta the negative one.
     */
    public static void showLuckyResultDialog(Context context, DialogActionCallback callback, boolean isFailure, String text, String leftCta, String rightCta, String header) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_lucky_fail_success);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WRAP_CONTENT;
        wlp.height = WRAP_CONTENT;
        window.setAttributes(wlp);
        ImageView ivStatusImage = alertDialog.findViewById(R.id.iv_status_image);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatButton btnNegative = alertDialog.findViewById(R.id.btn_negative);
        if (isFailure) {
            btnNegative.setVisibility(View.VISIBLE);
            ivStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fail_lucky));
        } else {
            btnNegative.setVisibility(View.GONE);
            ivStatusImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_success_lucky));
        }
        tvDialogHeader.setText(header);
        tvDialogMsg.setText(text);
        btnNegative.setText(rightCta);
        btnPositive.setText(leftCta);
        btnPositive.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPositiveBtnClick();
            }
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null)
                callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Marketing consent prompt with caller texts; neither back nor an outside tap closes it, so
     * one of the two buttons is needed.
     */
    public static void showMarketingConsentDialog(Context context, DialogActionCallback callback, String msg, String header) {
        ScreenWidthDialog alertDialog = new ScreenWidthDialog(context);
        alertDialog.setContentView(R.layout.dialog_marketing_consent);
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.width = WRAP_CONTENT;
        wlp.height = WRAP_CONTENT;
        window.setAttributes(wlp);
        alertDialog.setCancelable(false);
        AppCompatTextView tvDialogHeader = alertDialog.findViewById(R.id.tv_dialog_header);
        AppCompatTextView tvDialogMsg = alertDialog.findViewById(R.id.tv_dialog_msg);
        AppCompatButton btnPositive = alertDialog.findViewById(R.id.btn_positive);
        AppCompatButton btnNegative = alertDialog.findViewById(R.id.btn_negative);
        tvDialogHeader.setText(header);
        tvDialogMsg.setText(msg);
        btnPositive.setOnClickListener(v -> {
            if (callback != null) {
                callback.onPositiveBtnClick();
            }
            alertDialog.dismiss();
        });
        btnNegative.setOnClickListener(v -> {
            if (callback != null)
                callback.onNegativeBtnClick();
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    /**
     * Lets the user choose a saved card or another payment method and returns the shown, expanded
     * sheet. Picking a card clears the method list's selection and picking a method clears the
     * card. Pay acts only once something is picked and reports method, save flag and card.
     * Lightning pay toggles and card removals inside the carousel are forwarded as their own
     * callbacks.
     */
    public static BottomSheetDialog showPaymentSheet(Context context, int cardPosition, PaymentOption paymentOption, boolean resetDefaults, boolean paymentOptionsEnabled, String verifyLabel, boolean cardsEnabled, PaymentCallback callback) {
        // One-element arrays so the listeners can record the current pick.
        MethodsData[] selectedMethod = new MethodsData[1];
        SavedCard[] selectedCard = new SavedCard[1];
        BottomSheetDialog paymentSheet = new BottomSheetDialog(context);
        paymentSheet.setContentView(R.layout.layout_bottomsheet_payment);
        AppCompatCheckBox cbSavePayment = paymentSheet.findViewById(R.id.cb_save_payment);
        Button btnVerifyNumber = paymentSheet.findViewById(R.id.btn_verify_number);
        AppCompatButton btnCancel = paymentSheet.findViewById(R.id.btn_cancel);
        // Cancel closes without any callback.
        btnCancel.setOnClickListener(v -> paymentSheet.dismiss());
        AppCompatButton btnPayment = paymentSheet.findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(v -> {
            if (selectedMethod[0] != null || selectedCard[0] != null) {
                callback.onPaymentConfirmed(selectedMethod[0], cbSavePayment.isChecked(), selectedCard[0]);
                paymentSheet.dismiss();
            }
        });
        // The verify button reports Saved Cards and closes.
        btnVerifyNumber.setOnClickListener(v -> {
            callback.onPaymentOptionSelected("Saved Cards");
            paymentSheet.dismiss();
        });
        AppCompatTextView tvSaveCardTitle = paymentSheet.findViewById(R.id.tv_save_card_title);
        ViewPager2 rvSaveCards = paymentSheet.findViewById(R.id.rv_save_cards);
        RecyclerView rvPayments = paymentSheet.findViewById(R.id.rv_payments);
        View saveCartDivider = paymentSheet.findViewById(R.id.save_cart_divider);
        AppCompatTextView tvOtherPayment = paymentSheet.findViewById(R.id.tv_other_payment);
        AppCompatTextView tvCongratsTitle = paymentSheet.findViewById(R.id.tv_congrats_title);
        ConstraintSet constraintSet = new ConstraintSet();
        LinearLayout llSaveCardError = paymentSheet.findViewById(R.id.ll_save_card_error);
        ConstraintLayout bottomSheet = paymentSheet.findViewById(R.id.bottom_sheet);
        AppCompatTextView tvVerifyLabel = paymentSheet.findViewById(R.id.tv_verify_label);
        tvVerifyLabel.setText(verifyLabel);
        boolean noSavedCards;
        // With any saved cards the title is singular for exactly one card and plural otherwise.
        if (paymentOption.getUserCards() != null && paymentOption.getUserCards().size() > 0) {
            tvCongratsTitle.setText(AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.other_payment_option));
            if (paymentOption.getUserCards().size() == 1) {
                tvSaveCardTitle.setText(String.format("%d %s", Integer.valueOf(paymentOption.getUserCards().size()), context.getString(R.string.save_card)));
            } else {
                tvSaveCardTitle.setText(String.format("%d %s", Integer.valueOf(paymentOption.getUserCards().size()), context.getString(R.string.save_cards)));
            }
            noSavedCards = false;
        } else {
            noSavedCards = true;
        }
        // Flag 1 hides the save-payment checkbox.
        if (AppPreferences.getInstance().getSavePaymentFlag() == 1) {
            cbSavePayment.setVisibility(View.GONE);
        }
        SaveCardsAdapter[] saveCardsAdapter = new SaveCardsAdapter[1];
        PaymentOptionAdapter[] paymentOptionAdapter = new PaymentOptionAdapter[1];
        // Without saved cards the card block and the other-payment title are hidden and no card
        // adapter is created, so the pager gets no adapter.
        if (noSavedCards) {
            setTimerViewsVisibility(View.GONE, tvSaveCardTitle, rvSaveCards, saveCartDivider);
            tvOtherPayment.setVisibility(View.GONE);
        } else {
            // With cards, isShowSavedCards chooses between the carousel and an error row; the
            // other-payment title is re-anchored 22 dp under whichever is visible. In connect, 3
            // and 4 are ConstraintSet.TOP and BOTTOM.
            if (paymentOption.isShowSavedCards()) {
                setTimerViewsVisibility(View.VISIBLE, tvSaveCardTitle, rvSaveCards, saveCartDivider);
                llSaveCardError.setVisibility(View.GONE);
                constraintSet.clone(bottomSheet);
                constraintSet.connect(tvOtherPayment.getId(), 3, R.id.save_cart_divider, 4, AppUtils.dpToPixels(22, App.getAppContext()));
                constraintSet.applyTo(bottomSheet);
            } else {
                setTimerViewsVisibility(View.GONE, tvSaveCardTitle, rvSaveCards, saveCartDivider);
                tvOtherPayment.setVisibility(View.VISIBLE);
                llSaveCardError.setVisibility(View.VISIBLE);
                constraintSet.clone(bottomSheet);
                constraintSet.connect(tvOtherPayment.getId(), 3, R.id.ll_save_card_error, 4, AppUtils.dpToPixels(22, App.getAppContext()));
                constraintSet.applyTo(bottomSheet);
            }
            // Cards are listed with resetDefaults, cardPosition and cardsEnabled passed through to
            // the adapter.
            saveCardsAdapter[0] = new SaveCardsAdapter(paymentOption.getUserCards(), resetDefaults, cardPosition, cardsEnabled, new SaveCardsAdapter.CardActionListener() {
                @Override
                public void onCardSelected(SavedCard card) {
                    selectedCard[0] = card;
                    // Picking a card also picks the method whose id equals the stored card payment
                    // method id; if none matches, the method pick stays as it was.
                    for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                        if (paymentOption.getAvailableMethods().get(i).getId().intValue() == AppPreferences.getInstance().getCardPaymentMethodId()) {
                            selectedMethod[0] = paymentOption.getAvailableMethods().get(i);
                            btnPayment.setEnabled(true);
                            break;
                        }
                    }
                    if (paymentOptionAdapter[0] != null) {
                        paymentOptionAdapter[0].clearSelection();
                    }
                }

                // The terms link closes the sheet and reports a dismissal when callback is
                // non-null.
                @Override
                public void onPayTermsClick() {
                    paymentSheet.dismiss();
                    if (callback != null) {
                        callback.onPaymentDismissed();
                    }
                }

                // Action 1 closes the sheet, picks the card and the card method and reports
                // onPaymentWithCard with the card's token; any other action is forwarded as
                // onCardRemoved with the token.
                @Override
                public void onLightningPayChanged(int action, SavedCard card) {
                    AnalyticsEvents.logLightningPayToggle(action == 1, "Checkout");
                    if (action == 1) {
                        paymentSheet.dismiss();
                        selectedCard[0] = card;
                        for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                            if (paymentOption.getAvailableMethods().get(i).getId().intValue() == AppPreferences.getInstance().getCardPaymentMethodId()) {
                                selectedMethod[0] = paymentOption.getAvailableMethods().get(i);
                                btnPayment.setEnabled(true);
                                break;
                            }
                        }
                        callback.onPaymentWithCard(action, card.getToken(), selectedMethod[0], cbSavePayment.isChecked(), selectedCard[0]);
                        return;
                    }
                    callback.onCardRemoved(action, card.getToken());
                }
            });
        }
        // Keeps one page on each side laid out so neighbouring cards stay visible while the
        // transformer scales them.
        rvSaveCards.setOffscreenPageLimit(1);
        ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages slide 350 pixels per position, mirrored in Arabic, and shrink and fade
                // with distance: at position 1 a page is shifted by minus 350, scaled to 0.75 and
                // at alpha 0.25; at 0.5 it is shifted by minus 175 and scaled to 0.875.
                page.setTranslationX((AppPreferences.getInstance().getLanguage().equalsIgnoreCase("Ar") ? -1 : 1) * (-350.0f * position));
                page.setScaleY(1.0f - Math.abs(position) * 0.25f);
                page.setScaleX(1.0f - Math.abs(position) * 0.25f);
                page.setAlpha(1.0f - Math.abs(position) + 0.25f);
            }
        };
        rvSaveCards.addItemDecoration(new SpacingItemDecoration2(false, AppPreferences.getInstance().getLanguage().equalsIgnoreCase("Ar")));
        rvSaveCards.setPageTransformer(pageTransformer);
        rvSaveCards.setAdapter(saveCardsAdapter[0]);
        rvPayments.setLayoutManager(new LinearLayoutManager(context));
        if (paymentOption.getAvailableMethods() != null) {
            // resetDefaults clears the default marker on every method before the list is shown,
            // changing the passed objects.
            if (resetDefaults) {
                for (int i = 0; i < paymentOption.getAvailableMethods().size(); i++) {
                    paymentOption.getAvailableMethods().get(i).setDefaultValue(0);
                }
            }
            rvPayments.setVisibility(View.VISIBLE);
            paymentOptionAdapter[0] = new PaymentOptionAdapter(paymentOption.getAvailableMethods(), paymentOptionsEnabled, new PaymentOptionAdapter.PaymentSelectionListener() {
                @Override
                public void onMethodSelected(List<MethodsData> list, MethodsData data) {
                    // Picking a method enables pay and clears any card pick.
                    btnPayment.setEnabled(true);
                    selectedMethod[0] = data;
                    selectedCard[0] = null;
                    if (saveCardsAdapter[0] != null) {
                        saveCardsAdapter[0].clearSelection();
                    }
                }

                // Verify reports COD and closes.
                @Override
                public void onVerifyRequested() {
                    callback.onPaymentOptionSelected("COD");
                    paymentSheet.dismiss();
                }
            });
            rvPayments.setAdapter(paymentOptionAdapter[0]);
        } else {
            rvPayments.setVisibility(View.GONE);
        }
        paymentSheet.show();
        // The state is set after show so the whole sheet is visible at once.
        paymentSheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return paymentSheet;
    }

    /**
     * Outcomes of showPaymentSheet: a dismissal from the terms link, an option label from the
     * verify controls, a lightning pay card choice, the final pick from pay, and a card removal
     * with the adapter's action and token.
     */
    public interface PaymentCallback {
        void onPaymentDismissed();

        void onPaymentOptionSelected(String text);

        void onPaymentWithCard(int action, String token, MethodsData selectedMethod, boolean isSaveChecked, SavedCard selectedCard);

        void onPaymentConfirmed(MethodsData methodsData, boolean value, SavedCard selectedCard);

        void onCardRemoved(int position, String token);
    }
}
