/*
 * Glide decoder that turns a ByteBuffer into a Bitmap. It wraps the buffer with
 * ImageDecoder.createSource and delegates to Glide's ImageDecoder-based bitmap decoder.
 */
package app.shared;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapImageDecoderResourceDecoder;

public final class ByteBufferBitmapDecoder implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final BitmapImageDecoderResourceDecoder bitmapDecoder = new BitmapImageDecoderResourceDecoder();

    @Override
    public boolean handles(ByteBuffer source, Options options) throws IOException {
        // Every buffer is accepted, so decoding errors surface only from decode, not from this
        // check.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(ByteBuffer source, int width, int height, Options options) throws IOException {
        // width and height go straight to the delegate as the requested target size.
        return this.bitmapDecoder.decode(ImageDecoder.createSource(source), width, height, options);
    }
}
