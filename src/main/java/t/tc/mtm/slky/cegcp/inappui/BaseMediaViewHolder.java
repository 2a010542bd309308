package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * Base of every home widget row: the home adapters bind it with its widget (payloads null on a
 * full bind, else the partial-rebind payloads) and tell it when it is attached to or detached
 * from the window; rows that play media also follow the screen's resume and pause.
 */
public class BaseMediaViewHolder extends RecyclerView.ViewHolder {

    public BaseMediaViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(HomeWidgets widgets, List<Object> payloads) {
    }

    public void onAttached() {
    }

    public void onDetached() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
