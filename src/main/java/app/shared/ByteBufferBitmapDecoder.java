package app.shared;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Decodes a Bitmap from a ByteBuffer through ImageDecoder, which needs Android API 28 or later.
 */
public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final DefaultBitmapDecoder bitmapDecoder = new DefaultBitmapDecoder();

    @Override
    public boolean handles(ByteBuffer source, Options options) throws IOException {
        // Every buffer is accepted, so decode failures surface only from decode.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) throws IOException {
        return this.bitmapDecoder.decode(ImageDecoder.createSource(source), width, height, options);
    }
}
