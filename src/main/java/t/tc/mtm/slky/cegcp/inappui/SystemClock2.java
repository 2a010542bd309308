/*
 * Singleton gRPC Deadline.Ticker that reads time from System.nanoTime, the JVM's monotonic clock,
 * for measuring deadlines.
 */
package t.tc.mtm.slky.cegcp.inappui;

import io.grpc.Deadline;

public final class SystemClock2 extends Deadline.Ticker {

    public static final SystemClock2 INSTANCE = new SystemClock2();

    private SystemClock2() {
        // singleton
    }

    @Override
    public long nanoTime() {
        return System.nanoTime();
    }

}
