package t.tc.mtm.slky.cegcp.inappui;

import android.os.SystemClock;

/**
 * The server's clock for this session: the time the server last gave (epoch millis), moved on by
 * the time elapsed on the device since it was saved. 0 until the server has given its time.
 */
public class SessionClock {

    private static final SessionClock INSTANCE = new SessionClock();

    private long serverTime;
    private long savedAtElapsed;

    public static SessionClock getInstance() {
        return INSTANCE;
    }

    public synchronized void save(long serverTime) {
        this.serverTime = serverTime;
        this.savedAtElapsed = SystemClock.elapsedRealtime();
    }

    public synchronized long getCurrentTime() {
        if (serverTime == 0) {
            return 0;
        }
        return serverTime + (SystemClock.elapsedRealtime() - savedAtElapsed);
    }
}
