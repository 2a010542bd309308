/*
 * Acts as both a ViewHolderBase2 and a ViewLifecycle: bind adds a root view to the inherited
 * container and unbind removes it again.
 */
package app.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class GroupViewHolder extends ViewHolderBase2 implements ViewLifecycle {
    public GroupViewHolder(Context context, ViewGroup group, View view) {
        super(context, group, view);
    }

    public static GroupViewHolder fromGroup(ViewGroup group) {
        // The cast throws ClassCastException if createFrom returns a holder of another type for
        // this group.
        return (GroupViewHolder) ViewHolderBase2.createFrom(group);
    }

    @Override
    public void bind(View rootView) {
        container.add(rootView);
    }

    @Override
    public void unbind(View rootView) {
        container.remove(rootView);
    }
}
