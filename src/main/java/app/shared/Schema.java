/*
 * Per-type operations on messages of type T: equality, hashing, merging, initialization and size
 * checks, parsing from bytes or a reader, writing through the shaded Writer, freezing and creating
 * new instances.
 */
package app.shared;

import com.google.crypto.tink.shaded.protobuf.Writer;

import java.io.IOException;

public interface Schema<T> {

    boolean equals(T m1, T m2);

    int hashCode(T message);

    /**
     * Merges the {@code other} message into {@code message}.
     */
    void mergeInto(T message, T other);

    boolean isInitialized(T message);

    int getSerializedSize(T message);

    void mergeFromBytes(T message, byte[] data, int position, int limit, ShadedArrayDecoders.Registers options) throws IOException;

    void makeImmutable(T message);

    void writeTo(T message, Writer writer) throws IOException;

    void mergeFromReader(T message, ShadedReader reader, ShadedExtensionRegistry extensionRegistry) throws IOException;

    T newInstance();
}
