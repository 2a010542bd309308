/*
 * Binds a totals row to its title and value TextViews. bind looks both up by id and throws a
 * NullPointerException naming the first missing id. Otherwise it returns the binding with rootView
 * cast to LinearLayoutCompat.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hardees.uae.R;

public final class ItemTotalsBinding implements ViewBinding {
  public final LinearLayoutCompat root;

  public final TextView titleView;

  public final TextView valueView;

  public ItemTotalsBinding(LinearLayoutCompat rootView, TextView titleView,
      TextView valueView) {
    this.root = rootView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return root;
  }

  public static ItemTotalsBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // The title is checked first, so with both children missing the message names totalsTitle.
      id = R.id.totalsTitle;
      TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.totalsValue;
      TextView valueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayoutCompat, and only
      // after both children were found.
      return new ItemTotalsBinding((LinearLayoutCompat) rootView, titleView, valueView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
