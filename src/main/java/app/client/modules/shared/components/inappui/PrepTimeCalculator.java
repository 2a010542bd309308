package app.client.modules.shared.components.inappui;

import android.content.Context;

import com.app.ridertrackinglibrary.utils.OrderPhase;

import kotlin.Pair;

/**
 * The minutes left until an order being prepared should be ready (its prep time, up to the prep
 * time plus the store's buffer) counted from when it went into the kitchen, and the text that
 * shows them ("15-20 mins" or "5 mins"). Zero minutes once that time has passed.
 */
public class PrepTimeCalculator {

    /**
     * storePromiseTime and etaRange are (prep minutes, prep plus buffer minutes, or 0 without a
     * buffer); the times are epoch milliseconds.
     */
    public static class Input {
        public final String orderId;
        public final Long inKitchenTime;
        public final Long beingPreparedTime;
        public final Pair<Integer, Integer> storePromiseTime;
        public final Pair<Integer, Integer> etaRange;

        public Input(String orderId, Long inKitchenTime, Long beingPreparedTime, Pair<Integer, Integer> storePromiseTime, Pair<Integer, Integer> etaRange) {
            this.orderId = orderId;
            this.inKitchenTime = inKitchenTime;
            this.beingPreparedTime = beingPreparedTime;
            this.storePromiseTime = storePromiseTime;
            this.etaRange = etaRange;
        }
    }

    public final Context context;

    public PrepTimeCalculator(Context context) {
        this.context = context;
    }

    /**
     * minuteOne and minuteMore are the "%s min" and "%s mins" texts.
     */
    public Pair<Integer, String> calculateEstimate(String minuteOne, String minuteMore, long currentTime, Input input, OrderPhase phase) {
        long start = input.beingPreparedTime != null && input.beingPreparedTime != 0L ? input.beingPreparedTime : input.inKitchenTime;
        int elapsed = (int) ((currentTime - start) / 60_000L);
        int promise = input.etaRange.getFirst();
        int upperBound = input.etaRange.getSecond();
        int latest = (upperBound > 0 ? upperBound : promise) - elapsed;
        if (latest <= 0) {
            return new Pair<>(0, "");
        }
        int earliest = promise - elapsed;
        String text = upperBound > 0 && earliest > 0 && earliest < latest
                ? String.format(minuteMore, earliest + "-" + latest)
                : String.format(latest == 1 ? minuteOne : minuteMore, latest);
        return new Pair<>(latest, text);
    }
}
