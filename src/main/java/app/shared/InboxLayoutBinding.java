/*
 * Groups the inbox screen's views after inflating its layout: a toolbar holder, the message list
 * and an empty-state wrapper. All lookups run once in the constructor against the one root.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;

/**
 * The views of the inbox view (layout_app_inbox_view): its toolbar's back and clear-all actions,
 * the message list and the empty state.
 */
public final class InboxLayoutBinding {

    public static final class Toolbar {
        public final TextView actionText;
        public final ImageView backButton;

        /**
         * Searches the whole inbox root, not a separate toolbar view, so these ids must be unique
         * within that layout.
         */
        public Toolbar(View root) {
            this.actionText = root.findViewById(R.id.tv_cta_action);
            this.backButton = root.findViewById(R.id.iv_back);
        }
    }

    public static final class EmptyState {
        public final View view;

        /**
         * Wraps the view as found; it is null if the layout has no tv_inbox_empty.
         */
        public EmptyState(View view) {
            this.view = view;
        }
    }

    public final View rootView;
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final EmptyState emptyState;

    public InboxLayoutBinding(View rootView) {
        this.rootView = rootView;
        this.toolbar = new Toolbar(rootView);
        this.recyclerView = rootView.findViewById(R.id.rv_inbox);
        this.emptyState = new EmptyState(rootView.findViewById(R.id.tv_inbox_empty));
    }

    public View root() {
        return rootView;
    }

    /**
     * Inflated with no parent and left unattached, so the caller must add root() to its container.
     */
    public static InboxLayoutBinding inflate(LayoutInflater inflater) {
        return new InboxLayoutBinding(inflater.inflate(R.layout.layout_app_inbox_view, null, false));
    }
}
