/*
 * Turns a gRPC Context into a Status that explains its cancellation, or returns null while the
 * context is still live. A null cause becomes CANCELLED, a TimeoutException becomes
 * DEADLINE_EXCEEDED, and any other cause goes through Status.fromThrowable.
 */
package app.shared;

import com.google.common.base.Preconditions;
import io.grpc.Context;
import io.grpc.Status;

import java.util.concurrent.TimeoutException;

public final class ContextStatusUtil {

    /**
     * Returns null when context.isCancelled() is false. Otherwise the result depends on the cancellation
     * cause, with null and TimeoutException causes handled first.
     */
    public static Status statusOf(Context context) {
        Preconditions.checkNotNull(context, "context must not be null");
        if (!context.isCancelled()) {
            return null;
        }
        Throwable cancellationCause = context.cancellationCause();
        if (cancellationCause == null) {
            return Status.CANCELLED.withDescription("io.grpc.Context was cancelled without error");
        }
        if (cancellationCause instanceof TimeoutException) {
            return Status.DEADLINE_EXCEEDED.withDescription(cancellationCause.getMessage()).withCause(cancellationCause);
        }
        Status status = Status.fromThrowable(cancellationCause);
        // fromThrowable returns UNKNOWN carrying the throwable itself when no Status is found in
        // its cause chain; that case is reported as CANCELLED instead.
        if (Status.Code.UNKNOWN.equals(status.getCode())
                && status.getCause() == cancellationCause) {
            return Status.CANCELLED.withDescription("Context cancelled").withCause(cancellationCause);
        }
        return status.withCause(cancellationCause);
    }
}
