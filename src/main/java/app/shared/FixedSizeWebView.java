/*
 * Lets a transparent WebView with no scrollbars choose its own size and ignore the parent's
 * constraints. Each dimension is a fixed dp value when that value is nonzero, otherwise a
 * percentage of the screen's pixel size. onMeasure recomputes the size from the current display
 * metrics on every pass and reports it directly.
 */
package app.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;

/**
 * WebView that defines its own size whenever possible
 */
public class FixedSizeWebView extends WebView {

    /**
     * A nonzero dp value takes precedence over the matching percent field. If both are zero, the
     * dimension measures 0.
     */
    public int widthDp;
    public int heightDp;
    public int widthPercent;
    public int heightPercent;
    /**
     * Reused on every measure pass; holds sizes in pixels.
     */
    public final Point size = new Point();

    public FixedSizeWebView(Context context, int width, int height, int widthPercent, int heightPercent) {
        super(context);
        this.widthDp = width;
        this.heightDp = height;
        this.widthPercent = widthPercent;
        this.heightPercent = heightPercent;

        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setVerticalFadingEdgeEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setBackgroundColor(Color.TRANSPARENT);
        setId(188293);

    }

    public void updateSize() {
        if (widthDp != 0) {
            // applyDimension multiplies dp by the screen density. For example, 100 dp at density
            // 2.0 gives 200 px, and the int cast truncates any fraction.
            size.x = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources()
                    .getDisplayMetrics());
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The integer product is divided as a float and then truncated. For example, 50
            // percent of 1080 px gives 540, and 33 percent gives 356.4, so 356.
            size.x = (int) (widthPercent *  dm.widthPixels / 100.0f);
        }

        if (heightDp != 0) {
            size.y = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources()
                    .getDisplayMetrics());
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            size.y = (int) (heightPercent *  dm.heightPixels / 100.0f);

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs first and setMeasuredDimension then overwrites its result, so the
        // measure specs have no effect on the final size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateSize();
        setMeasuredDimension(size.x, size.y);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
