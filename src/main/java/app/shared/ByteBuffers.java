/*
 * Writes the remaining bytes of a ByteBuffer to an OutputStream and then puts the buffer's
 * position back where it was. Heap-backed buffers go out in one write from their backing array.
 * Other buffers first try the channel field of a FileOutputStream, read through UnsafeAccess at an
 * offset resolved once when the class loads. If that fails, they are copied in chunks through a
 * per-thread scratch array held by a soft reference. An offset of -1 turns the channel path off.
 */
package app.shared;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

public final class ByteBuffers {
    public static final ThreadLocal<SoftReference<byte[]>> bufferCache = new ThreadLocal<>();
    public static final Class<?> fileOutputStreamClass = loadClass("java.io.FileOutputStream");
    public static final long channelOffset = getChannelOffset(fileOutputStreamClass);

    /**
     * Returns null when this thread has cached nothing or the garbage collector has cleared the
     * soft reference.
     */
    public static byte[] getCachedBuffer() {
        SoftReference<byte[]> ref = bufferCache.get();
        return ref == null ? null : ref.get();
    }

    /**
     * Returns -1 when the class is null, UnsafeAccess is unavailable, or any Throwable is raised
     * while looking up the field.
     */
    public static long getChannelOffset(Class<?> cls) {
        try {
            if (cls != null && UnsafeAccess.isAvailable()) {
                return UnsafeAccess.fieldOffset(cls.getDeclaredField("channel"));
            }
        } catch (Throwable ignore){}
        return -1;
    }


    /**
     * The result may be shorter than requested: with a cached 2048-byte array and a request of
     * 3000, shouldReplace is false (2048 is not below 1500), so the 2048-byte array is reused and
     * callers must work in chunks.
     */
    public static byte[] acquireBuffer(int capacity) {
        capacity = Math.max(capacity, 1024);

        byte[] buffer = getCachedBuffer();
        if (buffer == null || shouldReplace(capacity, buffer.length)) {
            buffer = new byte[capacity];
            // Only arrays up to 16384 bytes are cached, so one large write does not pin a large
            // array to the thread.
            if (capacity <= 0x4000) {
                cacheBuffer(buffer);
            }
        }

        return buffer;
    }

    /**
     * Returns null rather than throwing when the class is absent, which leaves channelOffset at
     * -1.
     */
    public static Class<?> loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            return null;
        }
    }

    public static void cacheBuffer(byte[] buf) {
        bufferCache.set(new SoftReference<>(buf));
    }

    /**
     * The finally block restores the position even if a write throws, so callers see the buffer
     * unchanged.
     */
    public static void writeBuffer(ByteBuffer buffer, OutputStream outputStream) throws IOException {
        int pos = buffer.position();
        try {
            if (buffer.hasArray()) {
                // The array offset is added because a sliced buffer's position counts from its own
                // start, not from the start of the backing array.
                outputStream.write(buffer.array(), buffer.arrayOffset() + buffer.position(), buffer.remaining());
            } else if (!writeViaChannel(buffer, outputStream)) {
                byte[] temp = acquireBuffer(buffer.remaining());
                while (buffer.hasRemaining()) {
                    // Each pass copies at most temp.length bytes, which covers a reused scratch
                    // array smaller than the data.
                    int length = Math.min(buffer.remaining(), temp.length);
                    buffer.get(temp, 0, length);
                    outputStream.write(temp, 0, length);
                }
            }
        } finally {
            ((Buffer) buffer).position(pos);
        }
    }

    // Writes straight to the FileOutputStream's channel when its field can be read.
    public static boolean writeViaChannel(ByteBuffer buffer, OutputStream out)
            throws IOException {
        boolean success = false;
        // Returns false, sending the caller to the copy loop, when the offset is unknown, the
        // stream is not a FileOutputStream, or the field holds null or a non-channel.
        if (channelOffset >= 0 && fileOutputStreamClass.isInstance(out)) {
            WritableByteChannel channel = null;
            try {
                channel = (WritableByteChannel) UnsafeAccess.getObject(out, channelOffset);

            } catch (ClassCastException ignore) {
            }
            if (channel != null) {
                // This advances the buffer's position; writeBuffer resets it afterwards.
                channel.write(buffer);
                success = true;
            }
        }
        return success;
    }


    /**
     * Replaces only when the current array is below half the target: target 4000 with current 1500
     * gives true, current 2500 gives false.
     */
    public static boolean shouldReplace(int target, int currentCapacity) {
        return currentCapacity < target && currentCapacity < ((float) target * 0.5F);
    }


}
