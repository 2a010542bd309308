/*
 * Estimates a steady rate from a stream of timestamps. Each timestamp goes into the active window.
 * While that window is not stable, or dirty is set, the same timestamps also feed a candidate
 * window, which restarts from the previous timestamp whenever its last interval was an outlier.
 * Once the candidate becomes stable it is swapped in as the active window, so a new rhythm
 * replaces the old one after enough consistent intervals. The getters report nothing until the
 * active window is stable.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.Arrays;

public final class FrequencyEstimator {
    /**
     * Sentinel for "no timestamp yet"; the interval getters also return it while not ready.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    public Window2 window = new Window2();
    public Window2 candidate = new Window2();
    public boolean pending;
    public int unstableCount;
    public long lastTimestamp = TIME_UNSET;
    // While set, the candidate keeps being fed even when the current window is stable
    public boolean dirty = false;

    /**
     * Compares the interval between consecutive samples with the first interval, baseDelta.
     * Intervals within MAX_DELTA of it are averaged; any other interval marks one of SIZE ring
     * slots as an outlier.
     */
    public static final class Window2 {
        private static final int SIZE = 15;
        private static final long MAX_DELTA = 1_000_000L;

        public long firstTimestamp;
        public long lastTimestamp;

        public long baseDelta;
        public long deltaCount;
        public long deltaSum;
        public long sampleCount;

        public int outlierCount;

        public final boolean[] outlierSlots = new boolean[SIZE];

        /**
         * Maps a sample index onto the ring; for example, index 17 lands in slot 2.
         */
        public static int slotOf(long idx) {
            // idx is logically non-negative.
            return (int)(idx % (long)SIZE);
        }

        public long getAverage() {
            // Mean of the accepted intervals only, because outlier intervals never enter deltaSum;
            // it is 0 before any interval exists.
            return deltaCount == 0L ? 0L : (deltaSum / deltaCount);
        }

        public long getDeltaSum() {
            return deltaSum;
        }

        /**
         * The most recent interval was stored in slot sampleCount - 1, because addSample picks the
         * slot before incrementing sampleCount.
         */
        public boolean isLastSlotOutlier() {
            if (sampleCount == 0L) return false;
            int slot = slotOf(sampleCount - 1L);
            return outlierSlots[slot];
        }

        /**
         * Needs at least 16 samples, i.e. 15 intervals. An outlier slot blocks stability until a
         * later inlier lands in the same slot, which is at least 15 samples later.
         */
        public boolean isStable() {
            // Stable once more than SIZE samples were seen and no slot holds an outlier
            return (sampleCount > SIZE) && outlierCount == 0;
        }

        /**
         * The first sample only records a start time. The second fixes baseDelta, and every later
         * interval is compared with it until reset.
         */
        public void addSample(long timestamp) {
            if (sampleCount == 0L) {
                firstTimestamp = timestamp;
            } else if (sampleCount == 1L) {
                long delta = timestamp - firstTimestamp;
                baseDelta = delta;
                deltaCount = 1L;
                deltaSum = delta;
            } else {
                long delta = timestamp - lastTimestamp;
                int slot = slotOf(sampleCount); // target slot for this delta

                long diff = Math.abs(delta - baseDelta);

                // Example: with baseDelta 33,333,333, an interval of 34,000,000 differs by 666,667
                // and is accepted, while 35,000,000 differs by 1,666,667 and is an outlier.
                if (diff <= MAX_DELTA) {
                    // Inlier
                    deltaCount++;
                    deltaSum += delta;

                    // If the slot was previously marked as outlier, clear it
                    if (outlierSlots[slot]) {
                        outlierSlots[slot] = false;
                        outlierCount--;
                    }
                } else {
                    // Outlier: mark slot once
                    if (!outlierSlots[slot]) {
                        outlierSlots[slot] = true;
                        outlierCount++;
                    }
                }
            }

            sampleCount++;
            lastTimestamp = timestamp;
        }

        /**
         * firstTimestamp, lastTimestamp and baseDelta are left as they are; the next two samples
         * overwrite them before they are read again.
         */
        public void reset() {
            sampleCount = 0L;
            deltaCount = 0L;
            deltaSum = 0L;
            outlierCount = 0;
            java.util.Arrays.fill(outlierSlots, false);
        }
    }

    public FrequencyEstimator() {
    }

    /**
     * Converts the mean interval into events per 1e9 time units; for example, a mean of 33,333,333
     * gives about 30.0. Returns -1 while not ready.
     */
    public float getFrequency() {
        return isReady()
                ? (float) (1.0E9D / window.getAverage())
                : -1.0f;
    }

    public long getTotalInterval() {
        return !isReady()
                ? TIME_UNSET
                : window.getDeltaSum();
    }

    public long getAverageInterval() {
        return !isReady()
                ? TIME_UNSET
                : window.getAverage();
    }



    public boolean isReady() {
        return window.isStable();
    }

    public int getUnstableCount() {
        return unstableCount;
    }

    public void reset() {
        window.reset();
        candidate.reset();
        pending = false;
        lastTimestamp = TIME_UNSET;
        unstableCount = 0;
    }

    /**
     * Order matters. The window is updated first, and its stability decides whether the candidate
     * is fed. The candidate may then replace the window. Only after that is lastTimestamp
     * advanced, so the candidate can still be reseeded with the previous timestamp.
     */
    public void addTimestamp(long timestamp) {
        window.addSample(timestamp);

        boolean windowStable = window.isStable();

        // If window is stable and there's no accumulated dirty state, reset pending
        if (windowStable && !dirty) {
            pending = false;
        } else {
            // Otherwise begin or continue the candidate
            if (lastTimestamp != TIME_UNSET) {
                // A fresh candidate, or one whose last interval was an outlier, is restarted from
                // the previous and current timestamps, so it only ever holds a run of consistent
                // intervals.
                if (!pending || candidate.isLastSlotOutlier()) {
                    candidate.reset();
                    candidate.addSample(lastTimestamp);
                }
                pending = true;
                candidate.addSample(timestamp);
            }
        }

        // Promote candidate only if it is both pending and stable
        if (pending && candidate.isStable()) {
            // The swap reuses the old window as the next candidate; because pending becomes false,
            // that candidate is reset before it is fed again.
            Window2 tmp = window;
            window = candidate;
            candidate = tmp;
            pending = false;
            dirty = false;
        }

        lastTimestamp = timestamp;
        // Counts consecutive calls that ended with an unstable window; any stable result sets it
        // back to 0.
        unstableCount = window.isStable() ? 0 : unstableCount + 1;
    }

}
