/*
 * Adds no behavior: it passes its arguments to BaseContainerView and declares ContainerCallbacks.
 */
package app.shared;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ContainerView extends BaseContainerView implements ContainerCallbacks {

    public ContainerView(Context context, ViewGroup viewGroup, View animationAsset) {
        super(context, viewGroup, animationAsset);
    }
}
