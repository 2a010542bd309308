/*
 * Binds an inflated card layout to typed fields. bind looks up the image and text children by id
 * and throws a NullPointerException naming the first id not found. Otherwise it returns a binding
 * whose root and cardView are the same view.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hardees.uae.R;

public final class ItemCardBinding implements ViewBinding {
  public final CardView root;

  public final CardView cardView;

  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  public ItemCardBinding(CardView rootView, CardView cardView,
      AppCompatImageView imageView, AppCompatTextView textView) {
    this.root = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  public static ItemCardBinding bind(View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // rootView must itself be a CardView, or this cast throws ClassCastException before any
      // child is looked up.
      CardView cardView = (CardView) rootView;

      id = R.id.cardImage;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.cardText;
      AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemCardBinding((CardView) rootView, cardView, imageView, textView);
    }
    // Reached only through break; the missing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
