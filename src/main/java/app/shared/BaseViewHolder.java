package app.shared;

import android.view.View;

import t.tc.mtm.slky.cegcp.inappui.BaseMediaViewHolder;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * Base of the home screen's widget holders.
 */
public class BaseViewHolder extends BaseMediaViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Fills the holder from its widget; payloads may be null. A holder whose views are all static
     * keeps this empty one.
     */
    public void bind(HomeWidgets widgets, List<Object> payloads) {
    }
}
