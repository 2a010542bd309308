/*
 * Maps stream timestamps onto a timeline that starts at firstSampleTimestamp, using one offset
 * fixed when the first sample is adjusted. unwrapTimestamp turns 33-bit 90 kHz values into
 * microseconds, resolving wraparound against the last sample, then passes them to adjustTimestamp.
 * A first sample timestamp of Long.MAX_VALUE leaves the offset as it was. setFirstSampleTimestamp
 * is only allowed before any sample is adjusted or after reset.
 */
package app.shared;

/** Adjusts timestamps; -9223372036854775807L marks an unset time. */
public final class TimestampAdjuster {
    public long firstSampleTimestamp;
    public volatile long lastSampleTimestamp = -9223372036854775807L;
    public long timestampOffset;

    /** Converts a 90 kHz clock value to microseconds. */
    public static long ptsToUs(long pts) {
        // Multiplies before dividing to keep precision; for example, 90000 ticks give 1000000
        // microseconds.
        return (pts * 1000000) / 90000;
    }

    /** Converts microseconds to a 90 kHz clock value. */
    public static long usToPts(long us) {
        return (us * 90000) / 1000000;
    }

    public TimestampAdjuster(long firstSampleTimestamp) {
        setFirstSampleTimestamp(firstSampleTimestamp);
    }

    public long adjustTimestamp(long timestamp) {
        if (timestamp == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        // Once a sample has been seen, only the last timestamp changes and the existing offset is
        // reused.
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            this.lastSampleTimestamp = timestamp;
        } else {
            long firstTimestamp = this.firstSampleTimestamp;
            if (firstTimestamp != Long.MAX_VALUE) {
                // For example, a first sample timestamp of 0 and an incoming 5000 give an offset
                // of -5000, so this sample maps to 0.
                this.timestampOffset = firstTimestamp - timestamp;
            }
            // Publishes the first timestamp under the lock and wakes any thread waiting on this
            // object.
            synchronized (this) {
                this.lastSampleTimestamp = timestamp;
                notifyAll();
            }
        }
        return this.timestampOffset + timestamp;
    }

    public long unwrapTimestamp(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            // The 33-bit value wraps around; pick the candidate closest to the last sample.
            long lastPts = usToPts(this.lastSampleTimestamp);
            // 8589934592 is 2^33; adding 2^32 rounds to the nearest wrap count. For example,
            // lastPts 2^33+10 and pts 5 give wrapCount 1, so the candidates are 5 and 2^33+5, and
            // the closer one, 2^33+5, is kept.
            long wrapCount = (4294967296L + lastPts) / 8589934592L;
            long ptsWrapBelow = ((wrapCount - 1) * 8589934592L) + pts;
            pts += wrapCount * 8589934592L;
            if (Math.abs(ptsWrapBelow - lastPts) < Math.abs(pts - lastPts)) {
                pts = ptsWrapBelow;
            }
        }
        return adjustTimestamp(ptsToUs(pts));
    }

    public long getLastAdjustedTimestamp() {
        long result;
        if (this.lastSampleTimestamp != -9223372036854775807L) {
            result = this.lastSampleTimestamp + this.timestampOffset;
        } else {
            long firstTimestamp = this.firstSampleTimestamp;
            result = firstTimestamp != Long.MAX_VALUE ? firstTimestamp : -9223372036854775807L;
        }
        return result;
    }

    public long getFirstSampleTimestamp() {
        return this.firstSampleTimestamp;
    }

    public long getTimestampOffset() {
        long result;
        long firstTimestamp = this.firstSampleTimestamp;
        // A Long.MAX_VALUE first sample is reported as offset 0; otherwise the offset stays unset
        // until the first sample arrives.
        if (firstTimestamp == Long.MAX_VALUE) {
            result = 0;
        } else {
            result = this.lastSampleTimestamp != -9223372036854775807L ? this.timestampOffset : -9223372036854775807L;
        }
        return result;
    }

    public void reset() {
        this.lastSampleTimestamp = -9223372036854775807L;
    }

    public synchronized void setFirstSampleTimestamp(long firstSampleTimestamp) {
        Preconditions2.checkState(this.lastSampleTimestamp == -9223372036854775807L);
        this.firstSampleTimestamp = firstSampleTimestamp;
    }
}
