package app.client.modules.shared.components.inappui;

import android.os.Handler;
import android.os.Looper;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * The order status screen's prep-time countdown: once started, a minute later it hands its values
 * back through the callback, which works the estimate out again (and starts it for the next
 * minute); stop cancels the pending tick.
 */
public class CountdownTimer {

    public final int prepTime;
    public final Long inKitchenTime;
    public final Long beingPreparedTimestamp;
    public final OrderInfo.OrderStatus status;
    public final CountdownCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable tick = this::onTick;

    public CountdownTimer(int prepTime, Long inKitchenTime, Long beingPreparedTimestamp, OrderInfo.OrderStatus status, CountdownCallback callback) {
        this.prepTime = prepTime;
        this.inKitchenTime = inKitchenTime;
        this.beingPreparedTimestamp = beingPreparedTimestamp;
        this.status = status;
        this.callback = callback;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 60_000L);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    public final void onTick() {
        callback.onTick(prepTime, inKitchenTime, beingPreparedTimestamp, status);
    }
}
