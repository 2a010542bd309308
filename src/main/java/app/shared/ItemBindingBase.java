package app.shared;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * The generated data-binding base of a store row (StoreItemBinding): the store image, name and
 * distance, the bottom line, and the row's root layout.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public final View bottomLineView;
    public final AppCompatImageView imgStore;
    public final ConstraintLayout rootLayout;
    public final AppCompatTextView title;
    public final AppCompatTextView txtDistance;

    protected ItemBindingBase(Object bindingComponent, View root, int localFieldCount, View bottomLineView,
            AppCompatImageView imgStore, ConstraintLayout rootLayout, AppCompatTextView title,
            AppCompatTextView txtDistance) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLineView = bottomLineView;
        this.imgStore = imgStore;
        this.rootLayout = rootLayout;
        this.title = title;
        this.txtDistance = txtDistance;
    }
}
