package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The footer row of a paged list while the next page loads (item_page_loader); it binds nothing.
 */
public class LoaderViewHolder extends RecyclerView.ViewHolder {
    public LoaderViewHolder(View itemView) {
        super(itemView);
    }
}
