/*
 * InputStream over one protobuf message that serializes it lazily. The stream is in one of three
 * states: message still held, bytes buffered in partial after a read too small for the whole
 * message, or drained with both null. A bulk read writes the message straight into the caller's
 * buffer when it fits, while single-byte reads and smaller bulk reads serialize it once into
 * partial and read from there; writeTo sends whatever remains to an OutputStream.
 */
package t.tc.mtm.slky.cegcp.inappui;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class ProtoByteStream extends InputStream implements ProtoStreamSource, Marker3 {
    public com.google.protobuf.MessageLite message;
    public ByteArrayInputStream partial;
    public final MessageParser<?> complete;

    public ProtoByteStream(com.google.protobuf.MessageLite message, MessageParser<?> parser) {
        this.message = message;
        this.complete = parser;
    }

    /**
     * Reports the full serialized size while unread, then the bytes left in partial, then 0.
     */
    @Override
    public int available() {
        com.google.protobuf.MessageLite current = this.message;
        int size;
        if (current != null) {
            size = current.getSerializedSize();
        } else {
            ByteArrayInputStream stream = this.partial;
            if (stream != null) {
                size = stream.available();
            } else {
                size = 0;
            }
        }

        return size;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        ByteArrayInputStream stream = null;
        com.google.protobuf.MessageLite current = this.message;
        int size;
        if (current != null) {
            size = current.getSerializedSize();
            // An empty message is treated as end of stream at once, returning -1 rather than 0.
            if (size == 0) {
                this.message = null;
                this.partial = null;
                return -1;
            } else if (length >= size) {
                // The whole message fits, so it is serialized straight into the buffer.
                CodedOutputStream output = CodedOutputStream.newInstance(buffer, offset, size);
                this.message.writeTo(output);
                output.flush();
                // checkNoSpaceLeft throws if fewer than size bytes were written into the window.
                output.checkNoSpaceLeft();
                this.message = null;
                this.partial = null;
                return size;
            } else {
                // The message is larger than the request: with size 100 and length 40, the whole
                // message is buffered, this call returns 40 bytes from partial, and later calls
                // continue from byte 40.
                this.partial = new ByteArrayInputStream(this.message.toByteArray());
                this.message = null;
            }
        }

        if (this.partial != null) {
            stream = this.partial;
        }

        return stream != null ? stream.read(buffer, offset, length) : -1;
    }

    @Override
    public int read() {
        if (this.message != null) {
            this.partial = new ByteArrayInputStream(this.message.toByteArray());
            this.message = null;
        }

        ByteArrayInputStream stream = null;
        if (this.partial != null) {
            stream = this.partial;
        }

        return stream != null ? stream.read() : -1;
    }

    @Override
    public int writeTo(OutputStream target) throws IOException {
        com.google.protobuf.MessageLite current = this.message;
        int written;
        if (current != null) {
            written = current.getSerializedSize();
            this.message.writeTo(target);
            this.message = null;
        } else {
            ByteArrayInputStream stream = this.partial;
            if (stream != null) {
                written = (int) StreamUtils.copy(stream, target);
                this.partial = null;
            } else {
                written = 0;
            }
        }

        return written;
    }

    /**
     * Available only until the first read or writeTo consumes the message; after that it throws
     * even if bytes remain in partial.
     */
    public com.google.protobuf.MessageLite getMessage() {
        com.google.protobuf.MessageLite current = this.message;
        if (current == null) {
            throw new IllegalStateException("message not available");
        } else {
            return current;
        }
    }

    public MessageParser<?> getMessageType() {
        return this.complete;
    }
}
