package app.core.shared.common.base.inappui;

import android.view.View;

import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;

/**
 * The home list's empty row (layout_default_blank): a widget type the list has no row for, or a
 * row switched off, takes its place and shows nothing.
 */
public class BlankViewHolder extends BaseMediaViewHolder {

    public BlankViewHolder(View itemView) {
        super(itemView);
    }
}
