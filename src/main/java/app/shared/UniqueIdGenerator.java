/*
 * Builds a 10-byte block from the current time, a process-wide counter and the process id, turns
 * it and the app id into strings through CommonUtils, and stores the combined upper-case result in
 * a static field. Each constructor call overwrites that field, so toString on any instance returns
 * the most recently generated id.
 */
package app.shared;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class UniqueIdGenerator {

    /**
     * Shared by all instances, so ids made in the same millisecond still differ in bytes 6 and 7
     * until the 16-bit value wraps.
     */
    public static final AtomicLong sequence = new AtomicLong(0);
    public static String uuid;

    public UniqueIdGenerator(AppInfo appInfo) {
        // Layout: bytes 0-3 hold whole seconds, 4-5 the milliseconds, 6-7 the sequence and 8-9 the
        // process id, each big-endian.
        byte[] uuidBytes = new byte[10];
        writeTimestamp(uuidBytes);
        writeSequence(uuidBytes);
        writeProcessId(uuidBytes);
        String appInfoHash = CommonUtils.B(appInfo.getId());
        String uniquePrefix = CommonUtils.w(uuidBytes);
        // The three adjacent pieces join back into the first 20 characters of the prefix, followed
        // by the first 12 of the app-id string; both strings must be at least that long or
        // substring throws.
        uuid = String.format(Locale.US, "%s%s%s%s",
                uniquePrefix.substring(0, 12),
                uniquePrefix.substring(12, 16),
                uniquePrefix.subSequence(16, 20),
                appInfoHash.substring(0, 12)).toUpperCase(Locale.US);
    }

    public static byte[] toIntBytes(long i) {
        ByteBuffer buf = ByteBuffer.allocate(4);
        buf.putInt((int) i);
        buf.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buf).position(0);
        return buf.array();
    }

    /**
     * Keeps only the low 16 bits: e.g. 65537 becomes bytes 00 01.
     */
    public static byte[] toShortBytes(long l) {
        ByteBuffer buf = ByteBuffer.allocate(2);
        buf.putShort((short) l);
        buf.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buf).position(0);
        return buf.array();
    }

    public final void writeProcessId(byte[] uuidBytes) {
        byte[] processId = toShortBytes(((Integer) android.os.Process.myPid()).shortValue());
        uuidBytes[8] = processId[0];
        uuidBytes[9] = processId[1];
    }

    public final void writeSequence(byte[] uuidBytes) {

        long sequenceValue = sequence.incrementAndGet();
        byte[] sequenceBytes = toShortBytes(sequenceValue);
        uuidBytes[6] = sequenceBytes[0];
        uuidBytes[7] = sequenceBytes[1];
    }

    /**
     * Example: a clock value of 5250 ms gives seconds 5, stored as 00 00 00 05, and millis 250,
     * stored as 00 FA.
     */
    public final void writeTimestamp(byte[] uuidBytes) {

        long timestamp = (new Date()).getTime();
        long justSeconds = timestamp / 1000;
        long millis = timestamp % 1000;

        byte[] secondsBytes = toIntBytes(justSeconds);
        uuidBytes[0] = secondsBytes[0];
        uuidBytes[1] = secondsBytes[1];
        uuidBytes[2] = secondsBytes[2];
        uuidBytes[3] = secondsBytes[3];

        byte[] millisBytes = toShortBytes(millis);
        uuidBytes[4] = millisBytes[0];
        uuidBytes[5] = millisBytes[1];
    }

    @Override
    public String toString() {
        return uuid;
    }
}
