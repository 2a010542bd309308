/*
 * Declares a buffered byte source that is also an NIO ReadableByteChannel and can be passed
 * wherever a channel is read. It groups lookahead (request, require, peek), searching (the indexOf
 * methods, rangeEquals, select) and typed reads of bytes, numbers, byte strings and strings.
 */
package app.shared;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import okio.ByteString;

public interface BufferedByteSource extends ByteSourceBase, ReadableByteChannel {
    @Deprecated
    ByteBuffer2 buffer();

    long bufferSize() throws IOException;

    boolean rangeEquals(long offset, ByteString bytes) throws IOException;

    long indexOfByte(byte value) throws IOException;

    long indexOfByteString(ByteString bytes) throws IOException;

    long indexOfBytes(ByteString bytes) throws IOException;

    InputStream inputStream();

    byte readByte() throws IOException;

    byte[] readByteArray() throws IOException;

    byte[] readByteArrayOf(long byteCount) throws IOException;

    ByteString readByteString(long byteCount) throws IOException;

    int readInt() throws IOException;

    int readIntLe() throws IOException;

    long readLong() throws IOException;

    short readShort() throws IOException;

    short readShortLe() throws IOException;

    String readString(Charset charset) throws IOException;

    String readUtf8() throws IOException;

    String readUtf8(long byteCount) throws IOException;

    /**
     * Reports through its boolean result, while require returns nothing and can signal a shortfall
     * only by throwing.
     */
    boolean request(long byteCount) throws IOException;

    void require(long byteCount) throws IOException;

    /**
     * Returns the same interface, so a peeked source offers every read declared here.
     */
    BufferedByteSource peek();

    int select(ByteStringOptions options) throws IOException;

    long select(ByteSink2 sink) throws IOException;

    void skip(long byteCount) throws IOException;

    void readFully(ByteBuffer2 sink, long byteCount) throws IOException;

    long bytesRemaining() throws IOException;

    void readFully(byte[] sink) throws IOException;

    boolean isExhausted() throws IOException;
}
