// A view binding as Android's build writes for res/layout/rider_map_instruction.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Binding for rider_map_instruction: a LinearLayout root carrying one Button found by id.
 */
public final class RiderMapInstructionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnInstruction;

  /**
   * Called only from bind, once btnInstruction is known to be non-null.
   */
  private RiderMapInstructionBinding(@NonNull LinearLayout rootView, @NonNull Button btnInstruction) {
    this.rootView = rootView;
    this.btnInstruction = btnInstruction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RiderMapInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, shapes the root's layout parameters during inflation; the root is attached
   * by addView only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static RiderMapInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rider_map_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RiderMapInstructionBinding bind(@NonNull View rootView) {
    int id;
    // A single lookup still uses the labeled block, so a missing button reaches the same error
    // path as in the larger bindings.
    missingId: {
      id = R.id.btn_instruction;
      Button btnInstruction = ViewBindings.findChildViewById(rootView, id);
      if (btnInstruction == null) {
        break missingId;
      }

      return new RiderMapInstructionBinding((LinearLayout) rootView, btnInstruction);
    }
    // A missing btn_instruction therefore produces a message ending in id/btn_instruction.
    String missingId = rootView.getResources().getResourceName(id);
    // As a result, bind and both inflate overloads never return a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
