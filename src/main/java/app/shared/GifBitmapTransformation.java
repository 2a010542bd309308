package app.shared;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Transforms the GIF's first frame and hands the bitmap transformation to the drawable, which
 * applies it to every frame.
 */
public class GifBitmapTransformation implements ImageTransformation<AnimatedGifDrawable> {
  public final ImageTransformation<Bitmap> bitmapTransformation;

  public GifBitmapTransformation(ImageTransformation<Bitmap> wrapped) {
    Checks.checkNotNull(wrapped);
    this.bitmapTransformation = wrapped;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    bitmapTransformation.updateDiskCacheKey(messageDigest);
  }

  @Override
  public ImageResource<AnimatedGifDrawable> transform(
      Context context, ImageResource<AnimatedGifDrawable> resource, int outWidth, int outHeight) {
    AnimatedGifDrawable gifDrawable = resource.get();
    BitmapStore bitmapPool = Glide.get(context).getBitmapPool();
    Bitmap firstFrame = gifDrawable.getFirstFrame();
    ImageResource<Bitmap> bitmapResource = new BitmapImageResource(firstFrame, bitmapPool);

    ImageResource<Bitmap> transformed =
        bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);
    // Recycles the first-frame resource only when the transformation returned a new one; recycling
    // the returned input would free a bitmap that is still in use.
    if (!bitmapResource.equals(transformed)) {
      bitmapResource.recycle();
    }
    Bitmap transformedBitmap = transformed.get();

    gifDrawable.setFrameTransformation(bitmapTransformation, transformedBitmap);

    // The same resource is returned; the change lives in the drawable's frame transformation.
    return resource;
  }

  /**
   * Equality and hash follow the wrapped transformation, matching the disk cache key.
   */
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
