/*
 * Applies a bitmap transformation to a GIF. The wrapped transformation runs on the first frame,
 * and the result is handed to the GifDrawable so later frames use the same transformation. The
 * original resource is returned, mutated. Disk cache key, equality and hash all come from the
 * wrapped transformation, so two wrappers around equal transformations share cache entries.
 */
package app.shared;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Preconditions;

public class GifBitmapTransformation implements Transformation<GifDrawable> {
  public final Transformation<Bitmap> bitmapTransformation;

  public GifBitmapTransformation(Transformation<Bitmap> wrapped) {
    Preconditions.checkNotNull(wrapped);
    this.bitmapTransformation = wrapped;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public Resource<GifDrawable> transform(
      Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
    GifDrawable gifDrawable = resource.get();
    BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap firstFrame = gifDrawable.getFirstFrame();
    Resource<Bitmap> bitmapResource = new BitmapResource(firstFrame, bitmapPool);

    Resource<Bitmap> transformed =
        bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
    // The temporary first-frame resource is recycled only when the transformation returned a
    // different resource; recycling the one it returned would free the bitmap passed to
    // setFrameTransformation.
    if (!bitmapResource.equals(transformed)) {
      bitmapResource.recycle();
    }
    Bitmap transformedBitmap = transformed.get();

    gifDrawable.setFrameTransformation(bitmapTransformation, transformedBitmap);

    return resource;
  }

  @Override
  public boolean equals(Object other) {
    if (other instanceof GifBitmapTransformation){
      GifBitmapTransformation that = (GifBitmapTransformation)other;
      return this.bitmapTransformation.equals(that.bitmapTransformation);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return bitmapTransformation.hashCode();
  }
}
