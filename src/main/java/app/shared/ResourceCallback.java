package app.shared;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.Resource;

/**
 * A load reports either a ready resource with its data source, or the failure.
 */
public interface ResourceCallback {
  /**
   * Called when this resource is ready to be used.
   */
  void onResourceReady(Resource<?> resource, DataSource dataSource);

  /**
   * Called when an exception occurs that prevents the load from completing normally.
   */
  void onLoadFailed(GlideException e);

  Object getResource();
}
