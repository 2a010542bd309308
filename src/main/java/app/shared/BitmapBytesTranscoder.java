/*
 * Glide transcoder that turns a decoded Bitmap into compressed bytes, by default JPEG at quality
 * 100, and then releases the bitmap.
 */
package app.shared;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat,
                                 int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // compress writes the encoded image into the in-memory stream; quality runs from 0 to 100.
        toTranscode.get().compress(compressFormat, quality, baos);
        // Recycled only after compress has finished, since the bytes now come from the stream.
        toTranscode.recycle();
        return new BytesResource(baos.toByteArray());
    }
}
