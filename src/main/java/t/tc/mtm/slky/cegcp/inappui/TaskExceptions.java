/*
 * Builds a CancellationException that carries both a message and a cause; initCause is needed
 * because that class has no constructor taking a cause.
 */
package t.tc.mtm.slky.cegcp.inappui;

import java.util.concurrent.CancellationException;

public final class TaskExceptions {
    public static final CancellationException CancellationException(String str, Throwable th) {
        CancellationException cancellationException = new CancellationException(str);
        cancellationException.initCause(th);
        return cancellationException;
    }
}
