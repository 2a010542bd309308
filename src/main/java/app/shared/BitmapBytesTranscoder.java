package app.shared;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements uv1<Bitmap, byte[]> {

    public final Bitmap.CompressFormat compressFormat;
    public final int quality;

    public BitmapBytesTranscoder() {
        // The default is JPEG at quality 100, the top of the 0–100 range Bitmap.compress accepts.
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat,
                                 int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public mr1<byte[]> a(mr1<Bitmap> toTranscode, xp1 options) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole bitmap is encoded into memory. Bitmap.compress ignores quality for lossless
        // formats such as PNG.
        toTranscode.get().compress(compressFormat, quality, baos);
        toTranscode.b();
        return new yu1(baos.toByteArray());
    }
}
