package app.shared;

import io.grpc.Context;
import io.grpc.Status;

import java.util.concurrent.TimeoutException;

public final class ContextStatusUtil {

    /**
     * Returns null when context.m() is false. Otherwise the result depends on the cancellation
     * cause, with null and TimeoutException causes handled first.
     */
    public static Status statusOf(Context context) {
        q53.o(context, "context must not be null");
        if (!context.m()) {
            return null;
        }
        Throwable cancellationCause = context.h();
        if (cancellationCause == null) {
            return Status.g.q("io.grpc.Context was cancelled without error");
        }
        if (cancellationCause instanceof TimeoutException) {
            return Status.i.q(cancellationCause.getMessage()).p(cancellationCause);
        }
        Status status = Status.k(cancellationCause);
        // An UNKNOWN status whose l() is the cause itself is replaced with a "Context cancelled"
        // status.
        if (Status.Code.UNKNOWN.equals(status.m())
                && status.l() == cancellationCause) {
            return Status.g.q("Context cancelled").p(cancellationCause);
        }
        return status.p(cancellationCause);
    }
}
