/*
 * Wraps an Android Bitmap as vision image data whose width, height and rotation are fixed when it
 * is built, with format set to -1. fromContentUri loads a bitmap from a content URI through the
 * shared BitmapLoader and wraps it with rotation 0. It then passes the start time and the bitmap's
 * byte size to reportMetrics, which sends them to a "vision-common" logger. The getters return the
 * fields as stored; byteBuffer is a public volatile field that no constructor sets, so
 * getByteBuffer yields null until something assigns it.
 */
package app.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_common.zzgw;
import com.google.android.gms.internal.mlkit_vision_common.zzgy;

import java.io.IOException;
import java.nio.ByteBuffer;

public class BitmapVisionImage implements VisionImageData {

    public volatile Bitmap bitmap;
    public final int width;
    public final int height;
    public final int rotation;
    public final int format;
    public volatile ByteBuffer byteBuffer;
    public volatile ImagePlaneSet imagePlanes;

    /**
     * Checks the bitmap for null before reading its size, so a null input fails with
     * NullPointerException. Width and height are copied once, so later reassigning the volatile
     * bitmap field does not change them.
     */
    public BitmapVisionImage(Bitmap bitmap, int rotation) {
        this.bitmap = Preconditions.checkNotNull(bitmap);
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        this.rotation = rotation;
        format = -1;
    }

    /**
     * Creates an image from a content URI.
     *
     * @param context  An {@link Context}.
     * @param imageUri An image URI.
     * @throws IOException       if the image URI is invalid.
     * @throws NullPointerException if the input bitmap is null.
     */
    public static BitmapVisionImage fromContentUri(
            @RecentlyNonNull Context context, @RecentlyNonNull Uri imageUri) throws IOException {
        Preconditions.checkNotNull(context, "Please provide a valid Context");
        Preconditions.checkNotNull(imageUri, "Please provide a valid imageUri");
        // The start time is read before the bitmap is loaded, so the value handed to reportMetrics
        // precedes the load.
        long startMs = SystemClock.elapsedRealtime();
        Bitmap bitmap =
                BitmapLoader.getInstance().loadBitmap(context.getContentResolver(), imageUri);
        BitmapVisionImage image = new BitmapVisionImage(bitmap, 0);
        // Above API level 19 the bitmap's allocation size is reported, which can exceed
        // getByteCount when the bitmap reuses a larger buffer; older levels fall back to
        // getByteCount.
        int allocationByteCount =
                Build.VERSION.SDK_INT > 19 ? bitmap.getAllocationByteCount() : bitmap.getByteCount();
        reportMetrics(-1, 4, startMs, -1, -1, allocationByteCount, 0);
        return image;
    }

    @KeepForSdk
    public int getWidth() {
        return this.width;
    }

    @KeepForSdk
    public int getHeight() {
        return this.height;
    }

    @RecentlyNullable
    @KeepForSdk
    public Bitmap getBitmap() {
        return bitmap;
    }

    @RecentlyNullable
    @KeepForSdk
    public Image.Plane[] getPlanes() {
        if (imagePlanes == null) {
            return null;
        }
        imagePlanes.getImage();
        throw null;
    }

    @RecentlyNullable
    @KeepForSdk
    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    @KeepForSdk
    public int getFormat() {
        return format;
    }

    @KeepForSdk
    public int getRotation() {
        return rotation;
    }

    public static void reportMetrics(
            int streamHandle, int createSource, long startMs, int width, int height,
            int byteCount, int rotation) {
        zzgw logger = zzgw.zza("vision-common");
        zzgy.zza(logger, streamHandle, createSource, startMs, width, height, byteCount, rotation);
    }

}
