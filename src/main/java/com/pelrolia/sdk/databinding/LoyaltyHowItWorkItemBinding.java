// A view binding as Android's build writes for res/layout/loyalty_how_it_work_item.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the loyalty_item layout for how-it-works entries: a LinearLayout root with two required
 * TextViews, tvQuestion and tvAnswer.
 */
public final class LoyaltyHowItWorkItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final TextView tvAnswer;

  /**
   * Reached only from bind, which has already checked that both views exist.
   */
  private LoyaltyHowItWorkItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvQuestion, @NonNull TextView tvAnswer) {
    this.rootView = rootView;
    this.tvQuestion = tvQuestion;
    this.tvAnswer = tvAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyHowItWorkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyHowItWorkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching happens in the next
    // step, so root is always the inflated layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.loyalty_how_it_work_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyHowItWorkItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. Lookups run tv_question then tv_answer, and a break leaves id
    // at the one that failed.
    int id;
    missingId: {
      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }
      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      return new LoyaltyHowItWorkItemBinding((LinearLayout) rootView, tvQuestion, tvAnswer);
    }
    // getResourceName yields a name of the form package:id/tv_answer, so the NullPointerException
    // message points at the layout id that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
