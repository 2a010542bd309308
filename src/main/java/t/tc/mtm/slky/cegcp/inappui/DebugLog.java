/*
 * Routes the shared logger's records to standard output, starts with logging switched off, and
 * keeps the logger and its handlers at one level so that a single call can turn output on or off.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

public class DebugLog {

    public static final Logger LOGGER = Logger.getLogger(DebugLog.class.getName());


    static {
        LOGGER.addHandler(new StreamHandler(System.out, new SimpleFormatter()));
        disableLogging();
    }

    public static void disableLogging() {
        setLogLevel(Level.OFF);
    }

    public static boolean isFinerEnabled() {
        // This is an identity check against FINER, so it returns false when the level is FINEST or
        // ALL even though FINER records would then be logged.
        return DebugLog.LOGGER.getLevel() == Level.FINER;
    }

    public static void logFiner(String message) {
        LOGGER.log(Level.FINER, message);
    }

    /**
     * Each handler also filters by its own level, so the level is applied to the logger and to
     * every attached handler; raising only the logger would still leave the output filtered.
     */
    public static void setLogLevel(Level level) {
        DebugLog.LOGGER.setLevel(level);
        Handler[] handlers = DebugLog.LOGGER.getHandlers();
        for (Handler handler : handlers) {
            handler.setLevel(level);
        }
    }


}
