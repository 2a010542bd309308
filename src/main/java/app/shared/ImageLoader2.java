package app.shared;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an inbox image into a view, with the placeholder while loading and on failure.
 */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    public static void load(ImageView view, Context context, String url, Drawable placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(view);
    }
}
