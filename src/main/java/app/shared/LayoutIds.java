package app.shared;

import com.hardees.uae.R;

/**
 * Layouts by the names their bindings use.
 */
public final class LayoutIds {
    public static final int row_inflate_app_inbox_regular_view = R.layout.row_inflate_app_inbox_regular_view;

    private LayoutIds() {
    }
}
