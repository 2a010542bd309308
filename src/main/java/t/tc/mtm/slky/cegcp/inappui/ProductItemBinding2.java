/*
 * Wraps a product_addon_item row and keeps its views in final fields, found once by id. Both
 * inflate and bind end in the private constructor. The root is cast to ConstraintLayout, so any
 * other root type throws ClassCastException.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hardees.uae.R;

/**
 * The views of R.layout.product_addon_item, looked up once by id.
 */
public final class ProductItemBinding2 {
  public final ConstraintLayout root;

  public final ConstraintLayout background;

  public final AppCompatImageView imgAddon;

  public final AppCompatImageView rebbonImage;

  public final AppCompatImageView selectionIcon;

  public final AppCompatTextView title;

  public final AppCompatTextView price;

  private ProductItemBinding2(ConstraintLayout rootView) {
    this.root = rootView;
    // background is the same object as root, not a separate child, so styling it styles the whole
    // add-on row.
    this.background = rootView;
    this.imgAddon = rootView.findViewById(R.id.imgAddon);
    this.rebbonImage = rootView.findViewById(R.id.rebbonImage);
    this.selectionIcon = rootView.findViewById(R.id.selectionIcon);
    this.title = rootView.findViewById(R.id.title);
    this.price = rootView.findViewById(R.id.price);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static ProductItemBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and is added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.product_addon_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductItemBinding2 bind(View rootView) {
    return new ProductItemBinding2((ConstraintLayout) rootView);
  }
}
