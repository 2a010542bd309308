// A view binding as Android's build writes for res/layout/bottom_sheet_rider_instructions.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds a sheet made of a title, a RecyclerView and two buttons under a LinearLayout root. Every
 * field is final and set once, so a binding can only exist when all four children were found.
 */
public final class BottomSheetRiderInstructionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView instructionsRecyclerView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  /**
   * Stores the views exactly as bind found them; nothing here checks or changes them.
   */
  private BottomSheetRiderInstructionsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull RecyclerView instructionsRecyclerView, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.instructionsRecyclerView = instructionsRecyclerView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the root's layout_ XML attributes are ignored
   * because no parent builds LayoutParams for them.
   */
  @NonNull
  public static BottomSheetRiderInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, then adds the root itself only when attachToParent is
   * true. A true flag with a null parent fails at addView.
   */
  @NonNull
  public static BottomSheetRiderInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_rider_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in the order title, list, confirm, cancel, and the first one absent
   * decides the error message.
   */
  @NonNull
  public static BottomSheetRiderInstructionsBinding bind(@NonNull View rootView) {
    int id;
    // The only way out of this block other than the return is a break, so the code after the block
    // runs only when a view is missing.
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.instructions_recycler_view;
      RecyclerView instructionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (instructionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, which matches getRoot's declared return
      // type.
      return new BottomSheetRiderInstructionsBinding((LinearLayout) rootView, titleText, instructionsRecyclerView, confirmButton, cancelButton);
    }
    // id still holds the ID that failed, so if confirm_button is missing, the message ends with
    // that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
