package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The generated data binding of the layout the map's store-selection toolbar includes.
 */
public abstract class IncludedLayoutBinding extends ViewDataBinding {
    protected IncludedLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
