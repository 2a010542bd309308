/*
 * Maps gRPC message-encoding names to Decompressor instances, so a decoder can be found from a
 * content-encoding name; a shared registry preloaded with the gzip and identity encodings is
 * available through getInstance.
 */
package app.shared;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import io.grpc.Decompressor;

public final class HandlerRegistry {

    public static final HandlerRegistry instance = new HandlerRegistry(
            new ContentEncoding.GzipEncoding(),
            ContentEncoding.IdentityEncoding.IDENTITY
    );


    /**
     * Concurrent map, so lookups and the constructor's puts need no external locking.
     */
    public final ConcurrentMap<String, Decompressor> handlers = new ConcurrentHashMap<>();

    public HandlerRegistry(Decompressor... availableDecoders) {
        for (Decompressor decoder : availableDecoders) {
            // Keyed by each decoder's getMessageEncoding(); a later decoder with the same name
            // replaces an earlier one.
            handlers.put(decoder.getMessageEncoding(), decoder);
        }
    }

    public static HandlerRegistry getInstance() {
        return instance;
    }

    public Decompressor findHandler(String contentEncoding) {
        // Returns null for any encoding name that was not registered.
        return handlers.get(contentEncoding);
    }

}
