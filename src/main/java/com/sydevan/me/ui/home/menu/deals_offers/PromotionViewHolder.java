/*
 * Renders one deal card in a RecyclerView list and keeps its apply button, messages and slot
 * countdown in step with the cart, the stored applied deal and the session clock. The adapter
 * calls bind, which resets the card, fills its texts and marks the deal as applied or not. It then
 * runs the minimum cart, time status, day slot and service type checks in that order. Apply is
 * enabled once at the start of bind, and each later check can only disable it. Countdown timers
 * are tracked both in activeTimer and in a position-keyed map owned by the caller, so a recycled
 * holder cancels its old timer before starting another. Clicks leave through
 * PromotionActionListener.
 */
package com.sydevan.me.ui.home.menu.deals_offers;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.AppUtils;
import com.sydevan.me.util.CurrencyFormatter;
import com.sydevan.me.util.CartSpanUtils;
import com.hardees.uae.R;
import app.shared.CartItem;
import com.torlevex.api.model.config.CouponErrorReasons;
import com.torlevex.api.model.others.Day;
import com.torlevex.api.model.others.DaySlots;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.DateUtils2;
import t.tc.mtm.slky.cegcp.inappui.SessionClock;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;

public class PromotionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Snapshot of the stored applied deal taken at construction; bind reads the preference again
     * into a local of the same name instead.
     */
    public final Deal appliedDeal;
    /**
     * Countdown tick period, so the timer text refreshes once a second.
     */
    public final long tickIntervalMs = 1000;
    /**
     * Deal last passed to bind; the terms click and the service type check read it, so both rely
     * on bind having run.
     */
    public Deal deal;
    @BindView(R.id.tv_offer_header)
    AppCompatTextView tvOfferHeader;
    @BindView(R.id.tv_offer_desc)
    AppCompatTextView tvOfferDesc;
    @BindView(R.id.tv_offer_apply)
    protected AppCompatTextView tvOfferApply;
    @BindView(R.id.tv_offer_tc)
    AppCompatTextView tvOfferTc;
    @BindView(R.id.tv_coupon_code)
    protected AppCompatTextView tvCouponCode;
    @BindView(R.id.top_View)
    ConstraintLayout topView;

    @BindView(R.id.tv_offers_label)
    AppCompatTextView tvOffersLabel;

    @BindView(R.id.tvPendingTime)
    AppCompatTextView tvPendingTime;

    @BindView(R.id.cvTimer)
    CardView cvTimer;
    @BindView(R.id.tvSecLeft)
    AppCompatTextView tvSecLeft;
    @BindView(R.id.tvOfferError)
    AppCompatTextView tvOfferError;
    @BindView(R.id.tvAdditionalItemMessage)
    AppCompatTextView tvAdditionalItemMessage;

    /**
     * Shortfall to the deal's minimum cart amount, set by updateMinCartMessage and reset to zero
     * on every bind or whenever the minimum is met.
     */
    public double amountRemaining = 0d;

    /**
     * Timer this holder started, kept so it can still be cancelled after the holder's adapter
     * position has changed.
     */
    private CountDownTimer activeTimer;

    /**
     * Views are bound first, so the click listeners below attach to inflated views rather than to
     * null fields.
     */
    public PromotionViewHolder(View itemView, final PromotionActionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        appliedDeal = PrefManager.getInstance().getDeal();
        tvOfferApply.setOnClickListener(v -> onApplyClicked(listener, v));
        tvOfferTc.setOnClickListener(v -> onTermsClicked(listener, v));
    }

    /**
     * Builds the details dialog content: the localized rule name is the title, or empty when no
     * deal is bound. The additional-item message is the body only while it is visible, so hidden
     * leftover text is not passed on.
     */
    public final void onTermsClicked(PromotionActionListener listener, View v) {
        String positiveBtnString = ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.okay);

        String title = "";
        if (deal != null) {
            if (PrefManager.getInstance().isArabic()) {
                title = deal.getRuleNameAr();
            } else {
                title = deal.getRuleNameEn();
            }
        }

        CharSequence additionalItemMessage = "";
        if (tvAdditionalItemMessage.getVisibility() == View.VISIBLE)
            additionalItemMessage = tvAdditionalItemMessage.getText();


        listener.onOfferDetailsRequested(getAdapterPosition(), false, positiveBtnString, title, additionalItemMessage);

    }

    /**
     * Compares the value AppUtils.getCartDealDiscount computes for the cart and deal with the
     * minimum cart amount. For example, a minimum of 50 and a computed 35 give amountRemaining 15,
     * disable apply and show two string resources around the currency span and the formatted 15. A
     * null or empty cart counts as meeting the minimum.
     */
    public void updateMinCartMessage(Deal deal, List<CartItem> cartTable) {
        double cartTotal = AppUtils.getCartDealDiscount(cartTable, deal);
        if (cartTable != null && !cartTable.isEmpty() && cartTotal < deal.getMinCartAmount()) {
            amountRemaining = deal.getMinCartAmount() - cartTotal;
            tvOfferApply.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
            setApplyEnabled(false);
            tvAdditionalItemMessage.setVisibility(View.VISIBLE);
            tvAdditionalItemMessage.setText(TextUtils.concat(ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.add_additional_items_woth), " ", CurrencyFormatter.Companion.buildCurrencySpan(), " ", CartSpanUtils.formatPrice(amountRemaining), " ", ThemeResources.Companion.getOrCreate(App.getContext()).getString(R.string.to_apply)));
        } else {
            // Both branches set the same text colour, and neither re-enables apply; only the
            // shortfall and the message visibility differ.
            amountRemaining = 0d;
            tvOfferApply.setTextColor(ThemeResources.Companion.getOrCreate(App.getContext()).getColor(R.color.black));
            tvAdditionalItemMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the first element of the pair from AppUtils.getDealTimeStatus as an error, or hides
     * the error view when it is null or blank; the second element is not read.
     */
    public final void updateOfferError(Deal deal) {
        Pair<String, ?> error = AppUtils.getDealTimeStatus(deal, tvOfferError.getContext());
        if (!CartSpanUtils.isNullOrBlank(error.first)) {
            tvOfferError.setText(error.first);
            tvOfferError.setVisibility(View.VISIBLE);
        } else {
            tvOfferError.setVisibility(View.GONE);
        }
    }

    public final void setTopViewVisible(boolean visible) {
        topView.setVisibility(visible
                ? View.VISIBLE
                : View.GONE
        );
    }


    /**
     * Holders are recycled, so the state left by an earlier binding is reset first: apply enabled,
     * shortfall zero, error and timer hidden.
     */
    public void bind(Deal deal, boolean loyaltyMode, float totalBill, int positionType, String title, HashMap<Integer, CountDownTimer> countDownTimerHashMap, String orderSubType, List<CartItem> cartTable) {
        this.deal = deal;

        // Only an empty string hides the label; a null title still shows it.
        if (title != null && title.isEmpty()) {
            tvOffersLabel.setVisibility(View.GONE);
        } else {
            tvOffersLabel.setVisibility(View.VISIBLE);
            tvOffersLabel.setText(title);
        }
        setApplyEnabled(true);
        amountRemaining = 0d;
        tvOfferError.setVisibility(View.GONE);
        cvTimer.setVisibility(View.GONE);

        String temp = null;
        if (deal != null) {
            if (PrefManager.getInstance().isArabic()) {
                temp = deal.getShortDescAr();
            } else {
                temp = deal.getShortDescEn();
            }
        }


        // The stored language flag picks the Arabic or English text, and empty text clears the
        // view so a recycled card shows no old description.
        if (!TextUtils.isEmpty(temp)) {
            tvOfferDesc.setText(CurrencyFormatter.Companion.highlightCurrency(temp));
        } else {
            tvOfferDesc.setText("");
        }

        String ruleName = null;
        if (PrefManager.getInstance().isArabic()) {
            ruleName = deal.getRuleNameAr();
        } else {
            ruleName = deal.getRuleNameEn();
        }
        if (!TextUtils.isEmpty(ruleName)) {
            tvOfferHeader.setText(CurrencyFormatter.Companion.highlightCurrency(ruleName));
        } else {
            tvOfferHeader.setText("");
        }

        tvCouponCode.setText(deal.getCouponCode());
        // The preference is read again rather than the constructor snapshot, so a deal applied
        // after this holder was created is seen. A deal counts as applied only when the stored
        // coupon id is not blank and equals this deal's id.
        Deal appliedDeal = PrefManager.getInstance().getDeal();
        if (appliedDeal != null && !CartSpanUtils.isNullOrBlank(appliedDeal.getCouponId()) && appliedDeal.getCouponId().equals(deal.getCouponId())) {
            tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.applied));
            setApplyEnabled(false);
            // For an applied deal the minimum cart check is skipped when positionType is 1;
            // otherwise the shortfall message can still appear.
            if (positionType != 1) {
                updateMinCartMessage(deal, cartTable);
            }
        } else {
            tvOfferApply.setText(tvOfferApply.getContext().getString(R.string.apply));
            updateMinCartMessage(deal, cartTable);
        }

        // The time status error is set before the slot timer starts, and updateTimer hides that
        // error view again whenever a countdown runs.
        updateOfferError(deal);
        setTopViewVisible(true);
        startSlotTimer(deal, countDownTimerHashMap);
        updateServiceTypeMessage(orderSubType);
    }

    /**
     * Leaves the card unchanged when the deal's order type contains the upper-cased sub type, and
     * a null sub type is tested as the empty string. Otherwise it disables apply and replaces the
     * additional-item text with the configured service-type error, hiding the view when none is
     * configured. This overwrites any shortfall message set earlier in bind.
     */
    public final void updateServiceTypeMessage(String orderSubType) {
        String error_message = "";
        if (deal.getOrderType() != null && !deal.getOrderType().isEmpty() && deal.getOrderType().contains(orderSubType == null ? "" : orderSubType.toUpperCase())) {

        } else {
            CouponErrorReasons couponErrorReasons = PrefManager.getInstance().getCouponErrorReasons();
            if (couponErrorReasons != null && couponErrorReasons.getServiceTypeNotAvailable() != null)
                error_message = AppUtils.getPromotionError(couponErrorReasons.getServiceTypeNotAvailable());
            tvAdditionalItemMessage.setVisibility(CartSpanUtils.isNullOrBlank(error_message) ? View.GONE : View.VISIBLE);
            tvAdditionalItemMessage.setText(error_message);
            setApplyEnabled(false);
        }
    }

    /**
     * The three checks split at one minute and one hour: 3,600,000 ms or more, 60,000 up to below
     * 3,600,000, and below 60,000. Every value, zero and negatives included, falls in exactly one
     * range.
     */
    public boolean isMoreThanHour(long millis) {
        return millis >= 60 * 60 * 1000;
    }

    public boolean isMinutesRemaining(long millis) {
        return millis >= 60 * 1000 && millis < 60 * 60 * 1000;
    }

    public boolean isSecondsRemaining(long millis) {
        return millis < 60 * 1000;
    }

    /**
     * Hours appear only when at least one full hour remains. For example, 3,725,000 ms gives 1 h,
     * 2 min and 5 s, printed "01:02:05", while 125,000 ms prints "02:05".
     */
    public final String formatRemaining(long millis) {
        long seconds = secondsOf(millis);
        long minutes = minutesOf(millis);
        long hours = hoursOf(millis);

        // Determine the appropriate format based on the remaining time
        String formattedTime;

        if (hours > 0) {
            formattedTime = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            formattedTime = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        return formattedTime;
    }

    public final long hoursOf(long millis) {
        return millis / (1000 * 60 * 60);
    }

    /**
     * Minutes and seconds wrap at 60 to give clock fields, while hoursOf does not wrap, so 30
     * hours print as 30.
     */
    public final long minutesOf(long millis) {
        return (millis / (1000 * 60)) % 60;
    }

    public final long secondsOf(long millis) {
        return (millis / 1000) % 60;
    }

    /**
     * Called once when a countdown starts and then on every tick; it restores full opacity in case
     * showSlotUnavailable dimmed the timer during an earlier binding.
     */
    public void updateTimer(long millis) {
        cvTimer.setVisibility(View.VISIBLE);
        cvTimer.setAlpha(1.0f);

        tvPendingTime.setText(formatRemaining(millis));
        tvOfferError.setVisibility(View.GONE);
        ThemeResources themeResources = ThemeResources.Companion.getOrCreate(tvSecLeft.getContext());

        if (isMoreThanHour(millis)) {
            tvPendingTime.setTextColor(themeResources.getColor(R.color.black));
            // Labels switch to the plural above 1 hour and above 9 minutes or seconds, so 1 h 59
            // min still reads singular. Below a minute the time also takes a separate colour
            // resource.
            tvSecLeft.setText(themeResources.getString(hoursOf(millis) > 1 ? R.string.hours_left : R.string.hour_left));
        } else if (isMinutesRemaining(millis)) {

            tvPendingTime.setTextColor(themeResources.getColor(R.color.black));
            tvSecLeft.setText(themeResources.getString(minutesOf(millis) > 9 ? R.string.mins_left : R.string.min_left));
        } else if (isSecondsRemaining(millis)) {

            tvPendingTime.setTextColor(themeResources.getColor(R.color._FF0F0F));
            tvSecLeft.setText(themeResources.getString(secondsOf(millis) > 9 ? R.string.secs_left : R.string.sec_left));
        }
    }

    /**
     * Disabling also dims the button to half opacity; within this class only bind turns it back
     * on.
     */
    private void setApplyEnabled(boolean isEnable) {
        tvOfferApply.setEnabled(isEnable);
        tvOfferApply.setClickable(isEnable);
        tvOfferApply.setAlpha(isEnable ? 1.0f : 0.5f);
    }

    public final void hideTimer() {
        cvTimer.setVisibility(View.GONE);

    }

    /**
     * Decides whether the deal is live now. With no day slots, only the timer is hidden. With the
     * session clock unset (zero or less), no slots for today or no slot containing the current
     * time, the timer is hidden, apply is disabled and the top view is hidden. Otherwise the first
     * matching slot's end time sets the countdown length.
     */
    public final void startSlotTimer(Deal deal, HashMap<Integer, CountDownTimer> countDownTimerHashMap) {
        if (deal == null) return;
        // Cancelling first means every early return below also leaves no timer running from a
        // previous binding.
        cancelExistingTimer(countDownTimerHashMap);
        DaySlots daySlots = deal.getDaySlots();
        if (daySlots == null || daySlots.isDaySlotsNull()) {
            hideTimer();
            return;
        }

        long currentTime = SessionClock.getInstance().getCurrentTime();
        if (currentTime <= 0) {
            hideTimer();
            setApplyEnabled(false);
            setTopViewVisible(false);
            return;
        }

        String nowTimeStr = DateUtils2.formatHttpDate(currentTime, "HH:mm:ss");
        // Today's key is the upper-cased text for the pattern EEE, and a key missing from the
        // slots map counts as no slots today.
        String nowDayStr = DateUtils2.formatHttpDate(currentTime, "EEE").toUpperCase();
        Map<String, List<Day>> daysSlotsMap = daySlots.getDaysSlotsMap();
        List<Day> todaySlots = daysSlotsMap.get(nowDayStr);

        if (todaySlots == null || todaySlots.isEmpty()) {
            hideTimer();
            setApplyEnabled(false);
            setTopViewVisible(false);
            return;
        }

        long remainingMillis = 0;
        // Only the first slot that contains the current time is used; if none matches,
        // remainingMillis stays 0.
        for (Day slot : todaySlots) {
            if (AppUtils.isTimeInRange(nowTimeStr, slot.getFrom(), slot.getTo())) {
                remainingMillis = AppUtils.getTimeDifferenceMillis(nowTimeStr, slot.getTo());
                break;
            }
        }

        // A zero or negative remainder is handled like a closed slot.
        if (remainingMillis > 0) {
            startCountdown(remainingMillis, countDownTimerHashMap);
        } else {
            hideTimer();
            setTopViewVisible(false);
            setApplyEnabled(false);
        }
    }

    /**
     * Runs when a countdown finishes. It keeps the timer visible but dimmed at "00:00" with the
     * seconds label, shows the configured slot-unavailable message and disables apply. The message
     * view stays visible even when no text is configured.
     */
    public final void showSlotUnavailable() {
        cvTimer.setVisibility(View.VISIBLE);
        cvTimer.setAlpha(0.5f);
        tvPendingTime.setText(formatRemaining(0));
        tvPendingTime.setTextColor(ThemeResources.Companion.getOrCreate(tvPendingTime.getContext()).getColor(R.color.black));
        tvSecLeft.setText(ThemeResources.Companion.getOrCreate(tvSecLeft.getContext()).getString(R.string.secs_left));
        tvAdditionalItemMessage.setVisibility(View.VISIBLE);


        CouponErrorReasons couponErrorReasons = PrefManager.getInstance().getCouponErrorReasons();
        String error_message = "";
        if (couponErrorReasons != null && couponErrorReasons.getSlotUnavailable() != null)
            error_message = AppUtils.getPromotionError(couponErrorReasons.getSlotUnavailable());

        tvAdditionalItemMessage.setText(error_message);
        setApplyEnabled(false);
    }

    public void startCountdown(long millisRemaining, HashMap<Integer, CountDownTimer> countDownTimerHashMap) {
        cancelExistingTimer(countDownTimerHashMap);

        // Paints the starting value straight away, so the card shows the time without waiting for
        // the timer's first callback.
        updateTimer(millisRemaining);

        CountDownTimer timer = new CountDownTimer(millisRemaining, tickIntervalMs) {
            @Override
            public void onTick(long millisUntilFinished) {
                updateTimer(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                onTimerExpired(PromotionViewHolder.this);
            }
        }.start();

        // The timer is stored both under the current position in the caller's map and in
        // activeTimer, so a later bind of this holder or the owner of the map can cancel it.
        countDownTimerHashMap.put(getAdapterPosition(), timer);
        activeTimer = timer;
    }

    /**
     * Cancels in two ways. The holder's own timer is removed from the map by value, since its key
     * may be an old position. Then any timer stored under the current position is cancelled,
     * because another holder may have started it for the same row.
     */
    public void cancelExistingTimer(HashMap<Integer, CountDownTimer> countDownTimerHashMap) {
        if (activeTimer != null) {
            activeTimer.cancel();
            countDownTimerHashMap.values().remove(activeTimer);
            activeTimer = null;
        }
        if (countDownTimerHashMap.containsKey(getAdapterPosition())) {
            cancelTimer(getAdapterPosition(), countDownTimerHashMap);
        }
    }

    /**
     * Does nothing when no timer is stored under the position.
     */
    public void cancelTimer(int adapterPosition, HashMap<Integer, CountDownTimer> countDownTimerHashMap) {
        CountDownTimer countDownTimer = countDownTimerHashMap.get(adapterPosition);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimerHashMap.remove(adapterPosition);
        }
    }

    /**
     * Static hook that the timer's onFinish calls with the holder the timer belongs to.
     */
    public static void onTimerExpired(PromotionViewHolder holder) {
        holder.showSlotUnavailable();
    }

    /**
     * Drops clicks while the holder has no binding adapter position (a negative value), such as
     * while it is being removed.
     */
    public final void onApplyClicked(PromotionActionListener listener, View v) {
        int pos = getBindingAdapterPosition();
        if (pos < 0) return;
        listener.onApplyRequested(pos);
    }


    /**
     * Callbacks to the list owner; positions are adapter positions, and onOfferDetailsRequested
     * receives the button text, title and body built by onTermsClicked.
     */
    public interface PromotionActionListener {
        void onApplyRequested(int position);

        void onOfferDetailsRequested(int position, boolean infoScreen, String positiveBtnStr, String title, CharSequence body);
    }

}
