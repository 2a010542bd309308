/*
 * Wraps a product_item row and keeps its views in final fields, so callers look each view up once
 * rather than on every bind. inflate inflates without attaching, adds the view to the parent
 * itself when asked, and then goes through bind like any caller holding an existing view. The
 * row's root must be a ConstraintLayout, because bind casts it and throws ClassCastException
 * otherwise.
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
 * The views of R.layout.product_item, looked up once by id.
 */
public final class ProductItemBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout upgradeContainer;

  public final AppCompatImageView imgUpgrade;

  public final AppCompatImageView rebbonImage;

  public final AppCompatImageView checkButton;

  public final AppCompatTextView title;

  public final AppCompatTextView title2;

  public final AppCompatTextView newPrice;

  public final AppCompatTextView oldPrice;

  private ProductItemBinding(ConstraintLayout rootView) {
    this.root = rootView;
    // upgradeContainer is the root itself, not a child found by id, so anything set on it applies
    // to the whole row.
    this.upgradeContainer = rootView;
    // findViewById returns null for an id the layout lacks, so any of these child fields can be
    // null.
    this.imgUpgrade = rootView.findViewById(R.id.imgUpgrade);
    this.rebbonImage = rootView.findViewById(R.id.rebbonImage);
    this.checkButton = rootView.findViewById(R.id.checkButton);
    this.title = rootView.findViewById(R.id.title);
    this.title2 = rootView.findViewById(R.id.title2);
    this.newPrice = rootView.findViewById(R.id.newPrice);
    this.oldPrice = rootView.findViewById(R.id.oldPrice);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static ProductItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. When attachToParent is true it must be non-null
    // for the addView below.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductItemBinding bind(View rootView) {
    return new ProductItemBinding((ConstraintLayout) rootView);
  }
}
