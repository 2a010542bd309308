package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Stands in for androidx data binding's ViewDataBinding (databinding-runtime is not served): the
 * base of a generated binding, holding its root view. No expressions or observable fields are
 * evaluated.
 */
public abstract class ViewDataBinding implements ViewBinding {

    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
