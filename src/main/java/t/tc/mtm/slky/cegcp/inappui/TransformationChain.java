/*
 * Applies several Glide transformations in sequence, feeding each one's output into the next. The
 * whole chain also feeds the disk-cache key and defines equality. At least one transformation is
 * required.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

public class TransformationChain<T> implements Transformation<T> {
  public final Collection<? extends Transformation<T>> transformations;

  @SafeVarargs
  public TransformationChain(Transformation<T>... transformationArr) {
    if (transformationArr.length != 0) {
      this.transformations = Arrays.asList(transformationArr);
      return;
    }
    throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Each transformation adds to the digest in turn, so chains with the same members in a
    // different order get different keys.
    for (Transformation<T> transformation : this.transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public Resource<T> transform(Context context, Resource<T> resourceHolder, int outWidth, int outHeight) {
    Resource<T> resourceHolder2 = resourceHolder;
    for (Transformation<T> transformation : this.transformations) {
      Resource<T> transform = transformation.transform(context, resourceHolder2, outWidth, outHeight);
      // An intermediate resource is recycled once it has been replaced, unless it is the caller's
      // original input or the new output itself. For example, with A then B, A's output is
      // recycled once B returns a different resource, while the input passed in is never recycled
      // here.
      if (!(resourceHolder2 == null || resourceHolder2.equals(resourceHolder) || resourceHolder2.equals(transform))) {
        resourceHolder2.recycle();
      }
      resourceHolder2 = transform;
    }
    return resourceHolder2;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TransformationChain) {
      // Two chains are equal only when they hold equal transformations in the same order.
      return this.transformations.equals(((TransformationChain) obj).transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.transformations.hashCode();
  }
}
