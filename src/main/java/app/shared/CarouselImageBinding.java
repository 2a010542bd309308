/*
 * Holds an inbox image row's root view with its image and date views, each found once by id so a
 * bind does not search the tree again. inflate builds a new row from the layout and wraps it,
 * while the constructor can wrap a row inflated elsewhere.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hardees.uae.R;

/**
 * The views of an image-only inbox row (row_inflate_app_inbox_carousel_image).
 */
public final class CarouselImageBinding {
    public final View rootView;
    public final ImageView ivCarouselImage;
    public final TextView tvDate;

    /**
     * findViewById returns null for an id the layout lacks, so both view fields rely on the layout
     * having these ids.
     */
    public CarouselImageBinding(View rootView) {
        this.rootView = rootView;
        this.ivCarouselImage = rootView.findViewById(R.id.iv_carousel_image);
        this.tvDate = rootView.findViewById(R.id.tv_date);
    }

    public View getRoot() {
        return rootView;
    }

    public static CarouselImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new CarouselImageBinding(inflater.inflate(R.layout.row_inflate_app_inbox_carousel_image, parent, attachToParent));
    }
}
