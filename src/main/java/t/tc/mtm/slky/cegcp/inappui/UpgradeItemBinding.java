/*
 * Gives callers direct fields for one upgrade row's views, so each child is looked up only once.
 * inflate creates the layout and attaches it when asked, and bind wraps a view that already
 * exists. Both end in the private constructor, which does all the findViewById calls.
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
 * The views of R.layout.upgrade_item, looked up once by id.
 */
public final class UpgradeItemBinding {
  public final ConstraintLayout root;

  public final ConstraintLayout upgradeContainer;

  public final AppCompatImageView imgUpgrade;

  public final AppCompatImageView rebbonImage;

  public final AppCompatImageView imgSelection;

  public final AppCompatTextView tvUpgradePack;

  public final ConstraintLayout detailsLayout;

  public final AppCompatTextView tvUpgradeName;

  public final AppCompatTextView tvUpgradePriceLatest;

  public final AppCompatTextView tvUpgradePriceDetails;

  public final AppCompatTextView tvUpgradeSize;

  private UpgradeItemBinding(ConstraintLayout rootView) {
    this.root = rootView;
    // upgradeContainer is the root itself, not a separate child, so root and upgradeContainer are
    // the same ConstraintLayout.
    this.upgradeContainer = rootView;
    // findViewById returns null for an id the layout lacks; in that case the field is null and the
    // constructor does not fail.
    this.imgUpgrade = rootView.findViewById(R.id.imgUpgrade);
    this.rebbonImage = rootView.findViewById(R.id.rebbonImage);
    this.imgSelection = rootView.findViewById(R.id.imgSelection);
    this.tvUpgradePack = rootView.findViewById(R.id.tvUpgradePack);
    this.detailsLayout = rootView.findViewById(R.id.detailsLayout);
    this.tvUpgradeName = rootView.findViewById(R.id.tvUpgradeName);
    this.tvUpgradePriceLatest = rootView.findViewById(R.id.tvUpgradePriceLatest);
    this.tvUpgradePriceDetails = rootView.findViewById(R.id.tvUpgradePriceDetails);
    this.tvUpgradeSize = rootView.findViewById(R.id.tvUpgradeSize);
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static UpgradeItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand, so the returned root is the row's own
    // view, never the parent. A caller passing true must also pass a non-null parent.
    View root = inflater.inflate(R.layout.upgrade_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UpgradeItemBinding bind(View rootView) {
    // Throws ClassCastException when rootView is not a ConstraintLayout.
    return new UpgradeItemBinding((ConstraintLayout) rootView);
  }
}
