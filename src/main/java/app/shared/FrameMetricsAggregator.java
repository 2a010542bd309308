package app.shared;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Counts, per selected frame metric, how many frames of the tracked activities took each
 * whole number of milliseconds. Frame metrics are only collected on API 24 and above.
 * <br><br>
 * Call <code>add(activity)</code> to start tracking an activity and <code>remove(activity)</code>
 * to stop tracking it and get the counts collected so far.
 */
public class FrameMetricsAggregator {

    public BaseAggregator aggregator;

    /**
     * Creates a FrameMetricsAggregator that collects timing data for frame render duration only
     * (one value per-frame) when used.
     */
    public FrameMetricsAggregator() {
        // Mask bit 0x01 selects TOTAL_DURATION, which is counted in slot 0.
        this(0x01);
    }

    public void add(Activity activity) {
        aggregator.startTracking(activity);
    }

    /**
     * This returns null below API 24. On API 24 and above it returns the aggregator's own count
     * arrays, shared by all tracked activities, rather than a snapshot.
     */
    public SparseIntArray[] remove(Activity activity) {
        return aggregator.stopTracking(activity);
    }

    /**
     * Creates a FrameMetricsAggregator that collects timing data of the types passed in metrics.
     *
     * @param metrics a bit mask of the metrics to collect
     */
    public FrameMetricsAggregator(int metrics) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            aggregator = new Api24Aggregator(metrics);
        } else {
            aggregator = new BaseAggregator();
        }
    }

    /**
     * Helper class to allow shims for framework methods implemented on different API levels.
     */
    public static class BaseAggregator {
        // Begin recording frame metrics for the specified activity.
        public void startTracking(Activity activity) {
        }

        // Stop recording frame metrics for the specified activity and return the metrics
        // collected so far during the tracking session.
        public SparseIntArray[] stopTracking(Activity activity) {
            return null;
        }
    }

    /**
     * Helper class to implement shims for framework methods that are present on API 24+.
     */
    public static class Api24Aggregator extends BaseAggregator {
        /**
         * Slot i counts the metric whose mask bit is 1 << i, keyed by rounded milliseconds. Slots
         * for unselected metrics stay null.
         */
        public SparseIntArray[] mDurations = new SparseIntArray[9];
        public int mMetricsMask;
        // Tracks all of the activity windows that frame metrics are being collected for.
        public ArrayList<WeakReference<Activity>> mActivities = new ArrayList<>();
        /**
         * These are static, so one background thread delivers frame metrics for every aggregator.
         * It starts on first use and is never stopped here.
         */
        public static Handler sHandler;
        public static HandlerThread sHandlerThread;

        public Api24Aggregator(int metricsMask) {
            mMetricsMask = metricsMask;
        }

        @Override
        public void startTracking(Activity activity) {
            if (sHandlerThread == null) {
                sHandlerThread = new HandlerThread("FrameMetricsAggregator");
                sHandlerThread.start();
                sHandler = new Handler(sHandlerThread.getLooper());
            }

            // Create the arrays for the selected metrics that don't have one yet.
            for (int i = 0; i <= 8; i++) {
                // Shift binds tighter than &, so this tests bit i. Mask bits above 0x100 never get
                // an array. Arrays that already exist keep their counts across tracking sessions.
                if (mDurations[i] == null && (mMetricsMask & 1 << i) != 0) {
                    mDurations[i] = new SparseIntArray();
                }
            }

            // Add the frame listener and keep a reference to the activity.
            activity.getWindow().addOnFrameMetricsAvailableListener(mFrameListener,
                    sHandler);
            mActivities.add(new WeakReference<Activity>(activity));
        }

        @Override
        @SuppressWarnings("ReferenceEquality")
        public SparseIntArray[] stopTracking(Activity activity) {
            for (WeakReference<Activity> weakRef : mActivities) {
                // Removing right before the break keeps the for-each loop from throwing
                // ConcurrentModificationException. Only the first match is removed, and cleared
                // references stay in the list.
                if (weakRef.get() == activity) {
                    mActivities.remove(weakRef);
                    break;
                }
            }

            // Remove the OnFrameMetrics listener to prevent metrics from being collected.
            activity.getWindow().removeOnFrameMetricsAvailableListener(mFrameListener);

            return mDurations;
        }

        // Each mask bit selects one frame metric and the array its durations are counted in.
        public Window.OnFrameMetricsAvailableListener mFrameListener = new
                Window.OnFrameMetricsAvailableListener() {
                    @Override
                    public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics,
                                                        int dropCountSinceLastInvocation) {

                        if ((mMetricsMask & 0x01) != 0) {
                            recordDuration(mDurations[0],
                                    frameMetrics.getMetric(FrameMetrics.TOTAL_DURATION));
                        }
                        if ((mMetricsMask & 0x02) != 0) {
                            recordDuration(mDurations[1],
                                    frameMetrics.getMetric(FrameMetrics.INPUT_HANDLING_DURATION));
                        }
                        if ((mMetricsMask & 0x04) != 0) {
                            recordDuration(mDurations[2],
                                    frameMetrics.getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION));
                        }
                        if ((mMetricsMask & 0x08) != 0) {
                            recordDuration(mDurations[3],
                                    frameMetrics.getMetric(FrameMetrics.DRAW_DURATION));
                        }
                        if ((mMetricsMask & 0x10) != 0) {
                            recordDuration(mDurations[4],
                                    frameMetrics.getMetric(FrameMetrics.SYNC_DURATION));
                        }
                        // Bit 0x40 maps to slot 6 and bit 0x20 to slot 5, so the order of these
                        // checks does not matter.
                        if ((mMetricsMask & 0x40) != 0) {
                            recordDuration(mDurations[6],
                                    frameMetrics.getMetric(FrameMetrics.SWAP_BUFFERS_DURATION));
                        }
                        if ((mMetricsMask & 0x20) != 0) {
                            recordDuration(mDurations[5],
                                    frameMetrics.getMetric(FrameMetrics.COMMAND_ISSUE_DURATION));
                        }
                        if ((mMetricsMask & 0x80) != 0) {
                            recordDuration(mDurations[7],
                                    frameMetrics.getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION));
                        }
                        if ((mMetricsMask & 0x100) != 0) {
                            recordDuration(mDurations[8],
                                    frameMetrics.getMetric(FrameMetrics.ANIMATION_DURATION));
                        }
                    }
                };

        public void recordDuration(SparseIntArray duration, long nanos) {
            if (duration != null) {
                // Round nanos to the nearest millisecond to use as the index.
                int ms = (int) ((nanos + 500000) / 1000000);
                // Negative durations are dropped without being counted.
                if (nanos >= 0) {
                    duration.put(ms, duration.get(ms) + 1);
                }
            }
        }
    }
}
