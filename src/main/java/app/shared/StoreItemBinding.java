/*
 * Data-binding class for a store list item with a root layout, four child views and no bound
 * variables. The constructor maps the views into a five-slot array, hands them to the base class
 * and marks everything dirty. executeBindings only clears the flags, because there is nothing to
 * bind.
 */
package app.shared;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.hardees.uae.R;

public class StoreItemBinding extends ItemBindingBase {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view ids to their slot in the bindings array. Slot 0 is the root ConstraintLayout,
     * which has no entry here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, so the binding reports pending work until the first executeBindings.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.imgStore, 1);
        viewIds.put(butterknife.R.id.title, 2);
        viewIds.put(R.id.txtDistance, 3);
        viewIds.put(R.id.bottomLineView, 4);
    }

    public StoreItemBinding(BindingComponentSource bindingComponent, View view) {
        // 5 is the size of the bindings array: the root plus the four mapped child views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, includes, viewIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag before requestRebind keeps hasPendingBindings true until the
            // scheduled executeBindings clears it.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    public StoreItemBinding(BindingComponentSource bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (View) bindings[4], (AppCompatImageView) bindings[1],
                (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        // The order matters: the root tag is cleared, then setRootTag links the view to this
        // binding, then invalidateAll schedules the first pass.
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
