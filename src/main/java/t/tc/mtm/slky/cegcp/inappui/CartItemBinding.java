/*
 * View binding for the cart_item layout. inflate builds the layout and hands its root to bind.
 * bind looks up the required TextView and throws with the missing view's resource name when it is
 * absent.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

public final class CartItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final TextView textView;

  public CartItemBinding(FrameLayout rootView, TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CartItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView means the inflater returns the
    // layout's own root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.cart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CartItemBinding bind(View rootView) {
    int id;
    // Breaking out of this labelled block skips the return, so a missing view falls through to the
    // error path below.
    missingId: {
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a FrameLayout.
      return new CartItemBinding((FrameLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
