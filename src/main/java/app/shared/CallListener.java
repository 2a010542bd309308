package app.shared;

import io.grpc.Status;
import io.grpc.Metadata;

/**
 * Callbacks for the events of a call.
 *
 * @param <RespT> response message type
 */
public interface CallListener<RespT> {

    /**
     * Called when the call starts.
     */
    void onStart();
    /**
     * Called for each response message.
     */
    void onNext(RespT value);
    /**
     * Called when the response headers are received.
     */
    void onHeaders(Metadata headers);
    /**
     * Called when the call is closed with the given status.
     */
    void onClose(Status status);
}
