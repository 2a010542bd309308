/*
 * Gives the upsell sheet's code direct fields for its controls, each looked up once from the
 * LinearLayout root. inflate creates the layout and bind wraps one that already exists; both end
 * in the private constructor.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.hardees.uae.R;

/**
 * The views of R.layout.upsell_sheet, looked up once by id.
 */
public final class UpsellSheetBinding {
  public final LinearLayout root;

  public final AppCompatImageView closeButton;

  public final RecyclerView upgradesRecyclerView;

  public final LinearLayout optionsLayout;

  public final RecyclerView optionsRecyclerView;

  public final AppCompatButton confirmButton;

  private UpsellSheetBinding(LinearLayout rootView) {
    this.root = rootView;
    // An id missing from the layout leaves its field null instead of failing.
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.upgradesRecyclerView = rootView.findViewById(R.id.upgradesRecyclerView);
    this.optionsLayout = rootView.findViewById(R.id.optionsLayout);
    this.optionsRecyclerView = rootView.findViewById(R.id.optionsRecyclerView);
    this.confirmButton = rootView.findViewById(R.id.confirmButton);
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static UpsellSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added only when attachToParent is true, so a caller
    // passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.upsell_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UpsellSheetBinding bind(View rootView) {
    // rootView must be a LinearLayout, or the cast throws.
    return new UpsellSheetBinding((LinearLayout) rootView);
  }
}
