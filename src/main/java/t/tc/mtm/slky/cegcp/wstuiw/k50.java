package t.tc.mtm.slky.cegcp.wstuiw;

import android.graphics.Bitmap;

public interface k50 {

    void a(int level);

    void b();

    void c(Bitmap bitmap);

    Bitmap d(int width, int height, Bitmap.Config config);

    Bitmap e(int width, int height, Bitmap.Config config);
}
