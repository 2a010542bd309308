/*
 * Holds one decoder input sample for ExoPlayer: a growable ByteBuffer, its crypto info and a
 * timestamp. allocationMode decides whether growth allocates heap buffers, allocates direct
 * buffers or throws. Writers call ensureSpaceForWrite before writing, then flip before the data is
 * read, and clear resets the buffer for reuse.
 */
package app.shared;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.CryptoInfo;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class InputBuffer extends com.google.android.exoplayer2.decoder.Buffer {

    public final CryptoInfo cryptoInfo;

    public ByteBuffer data;

    public final int allocationMode;

    public long timeUs;

    public InputBuffer(final int allocationMode) {
        this.cryptoInfo = new CryptoInfo();
        this.allocationMode = allocationMode;
    }

    public static InputBuffer createNoDataBuffer() {
        // With replacement disabled the buffer can never allocate, so it stays skipped while data
        // is null.
        return new InputBuffer(DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DISABLED);
    }

    @Override
    public void clear() {
        super.clear();
        // Resets position and limit only; capacity and the backing storage are kept for reuse.
        if (data != null) {
            ((Buffer) data).clear();
        }
    }

    public final ByteBuffer allocate(int size) {
        switch (allocationMode) {
            case DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_NORMAL:
                return ByteBuffer.allocate(size);
            case DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DIRECT:
                return ByteBuffer.allocateDirect(size);
            // Any other mode refuses to grow and reports current capacity against the request,
            // e.g. "Buffer too small (0 < 100)" when no buffer exists yet.
            default:
                ByteBuffer existingData = data;
                int currentCapacity = existingData == null ? 0 : existingData.capacity();
                throw new IllegalStateException("Buffer too small (" + currentCapacity + " < " + size + ")");
        }
    }

    public void ensureSpaceForWrite(int size) {
        // The first write allocates exactly the requested size.
        if (data == null) {
            data = allocate(size);
            return;
        }
        int currentCapacity = data.capacity();
        int position = data.position();
        // Example: capacity 100, position 80, size 40 gives 120 > 100, so a 120-byte buffer is
        // allocated and the first 80 bytes are copied into it.
        int requiredCapacity = position + size;
        if (currentCapacity < requiredCapacity) {
            ByteBuffer newData = allocate(requiredCapacity);
            // With position 0 there is nothing to keep; after the copy, newData's position equals
            // the old position, so writing continues where it stopped.
            if (position > 0) {
                ((Buffer) data).position(0);
                ((Buffer) data).limit(position);
                newData.put(data);
            }
            data = newData;
        }
    }

    public final void flip() {
        ((Buffer) data).flip();
    }

    public final boolean isEncrypted() {
        return getFlag(C.BUFFER_FLAG_ENCRYPTED);
    }

    public final boolean isSkipped() {
        // True only when no data was allocated and the mode forbids allocation.
        return data == null && allocationMode == DecoderInputBuffer.BUFFER_REPLACEMENT_MODE_DISABLED;
    }
}
