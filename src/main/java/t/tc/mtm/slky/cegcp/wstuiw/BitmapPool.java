/*
 * Declares reusable Bitmap storage that is fetched by width, height and config and can be shrunk
 * on demand.
 */
package t.tc.mtm.slky.cegcp.wstuiw;

import android.graphics.Bitmap;

public interface BitmapPool {

    void trimMemory(int level);

    void clearMemory();

    void put(Bitmap bitmap);

    Bitmap get(int width, int height, Bitmap.Config config);

    Bitmap getDirty(int width, int height, Bitmap.Config config);
}
