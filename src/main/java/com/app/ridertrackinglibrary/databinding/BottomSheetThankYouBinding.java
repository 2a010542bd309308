// A view binding as Android's build writes for res/layout/bottom_sheet_thank_you.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the thank-you sheet's LinearLayout root and four children. closeButton is typed as an
 * ImageView, not a Button, so callers handle it as a plain clickable view.
 */
public final class BottomSheetThankYouBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button doneButton;

  /**
   * Assigns the views found by bind; it is private, so no caller can pass in views of its own.
   */
  private BottomSheetThankYouBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView messageText, @NonNull ImageView closeButton, @NonNull Button doneButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.closeButton = closeButton;
    this.doneButton = doneButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the root's layout_ attributes then have no parent to
   * produce LayoutParams.
   */
  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Gives the parent to the inflater for LayoutParams only, then calls addView only if
   * attachToParent is true; that path needs a non-null parent.
   */
  @NonNull
  public static BottomSheetThankYouBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_thank_you, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up title_text, message_text, close_button and done_button in that order and stops at the
   * first that is not found.
   */
  @NonNull
  public static BottomSheetThankYouBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id pointing at the missing view, and the constructor call at the end of the
    // block is skipped.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even when all four children
      // were found.
      return new BottomSheetThankYouBinding((LinearLayout) rootView, titleText, messageText, closeButton, doneButton);
    }
    // Maps the failing ID back to its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
