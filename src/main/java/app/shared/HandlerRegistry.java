package app.shared;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class HandlerRegistry {

    public static final HandlerRegistry instance = new HandlerRegistry(
            new Encodings.GzipEncoding(),
            Encodings.IdentityEncoding.IDENTITY
    );


    public final ConcurrentMap<String, Handler2> handlers = new ConcurrentHashMap<>();

    public HandlerRegistry(Handler2... availableDecoders) {
        // Each decoder is keyed by its encoding name, and a later decoder with the same name
        // replaces an earlier one.
        for (Handler2 decoder : availableDecoders) {
            handlers.put(decoder.getEncodingName(), decoder);
        }
    }

    public static HandlerRegistry getInstance() {
        return instance;
    }

    public Handler2 findHandler(String contentEncoding) {
        // Returns null for an unknown encoding. A null name throws NullPointerException from
        // ConcurrentHashMap.
        return handlers.get(contentEncoding);
    }

}
