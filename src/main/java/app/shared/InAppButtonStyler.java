/*
 * Styles a button from in-app notification button data: it shows and tags the button, sets its
 * text, text colour and click handler, and can build a rounded background from the data's radius,
 * fill and border colour. The corner radius is scaled by the density that getScreenDensityDpi
 * reads.
 */
package app.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.clevertap.android.sdk.inapp.CTInAppNotificationButton;

public abstract class InAppButtonStyler extends BaseActivity3 {

    public int getScreenDensityDpi() {
        int densityDpi = 0;

        // With no window manager service the method returns 0.
        WindowManager windowManager = (WindowManager) e.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return densityDpi;
        }
        // From API 30 (R) the density comes from the resource configuration; older releases read
        // the default display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            densityDpi = e.getResources().getConfiguration().densityDpi;
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            densityDpi = metrics.densityDpi;
        }
        return densityDpi;
    }

    public void applyStyle(final Button button, final CTInAppNotificationButton buttonData, final int buttonId) {
        if (buttonData != null) {
            button.setVisibility(View.VISIBLE);
            button.setTag(buttonId);
            button.setText(buttonData.getText());
            // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse,
            // here and for the fill and border colours below.
            button.setTextColor(Color.parseColor(buttonData.getTextColor()));
            button.setOnClickListener(new ClickHandler());

            ShapeDrawable backgroundColor = null;
            ShapeDrawable frameColor = null;

            if (!buttonData.getBorderRadius().isEmpty()) {
                // Radius is the data value times 480/dpi times 2, so "10" at 480 dpi gives 20 px
                // and at 240 dpi gives 40 px.
                final float cornerRadius = Float.parseFloat(buttonData.getBorderRadius()) * (480f / getScreenDensityDpi()) * 2;
                backgroundColor = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null,
                        new float[]{0, 0, 0, 0, 0, 0, 0, 0}));
                backgroundColor.getPaint().setColor(Color.parseColor(buttonData.getBackgroundColor()));
                backgroundColor.getPaint().setStyle(Paint.Style.FILL);
                backgroundColor.getPaint().setAntiAlias(true);

                frameColor = new ShapeDrawable(new RoundRectShape(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}, null,
                        new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius}));
            }

            // Without a border radius no frame exists, so a border colour alone changes nothing.
            if (!buttonData.getBorderColor().isEmpty() && frameColor != null) {
                frameColor.getPaint().setColor(Color.parseColor(buttonData.getBorderColor()));
                // LayerDrawable by default insets each layer by the padding of the layers before
                // it, so the fill sits 1 px inside the frame and leaves a 1 px border; with no
                // padding the fill covers the frame.
                frameColor.setPadding(1, 1, 1, 1);
                frameColor.getPaint().setStyle(Paint.Style.FILL);
            }

            // An empty border radius leaves the button's existing background in place.
            if (backgroundColor != null) {
                final Drawable[] layers = new Drawable[]{frameColor, backgroundColor};
                LayerDrawable drawable = new LayerDrawable(layers);
                button.setBackground(drawable);
            }
        } else {
            // Null data hides the button without keeping its layout space.
            button.setVisibility(View.GONE);
        }
    }
}
