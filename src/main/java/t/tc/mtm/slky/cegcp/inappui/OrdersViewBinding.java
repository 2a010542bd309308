/*
 * Holds the four views of an orders screen: a title text, a subtitle text, a RecyclerView and a
 * spacer. It exposes them as final fields for direct access. The constructor passes the binding
 * component, root view and local field count to ViewDataBinding, then stores the views.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

public abstract class OrdersViewBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final RecyclerView recyclerView;
    public final Space spacer;
    public final AppCompatTextView subtitleText;

    /**
     * The view arguments are stored as given, one per field in matching order.
     */
    public OrdersViewBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView titleText, RecyclerView recyclerView, Space spacer, AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.spacer = spacer;
        this.subtitleText = subtitleText;
    }
}
