/*
 * Declares a closeable, lifecycle-bound source that returns detected items for a bitmap as a Task.
 */
package app.shared;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.util.List;

public interface AsyncItemSource extends Closeable, LifecycleBound {
    Task<List<DetectedItem>> fetchItems(@RecentlyNonNull BitmapVisionImage bitmapVisionImage);
}
