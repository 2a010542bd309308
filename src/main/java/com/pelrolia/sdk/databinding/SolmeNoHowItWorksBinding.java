// A view binding as Android's build writes for res/layout/solme_no_how_it_works.xml.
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
 * Gives typed access to the how-it-works layout's root LinearLayout and six views inside it;
 * instances come only from bind, which fills every field or throws.
 */
public final class SolmeNoHowItWorksBinding implements ViewBinding {
  /**
   * Set from the view passed to bind after a cast to LinearLayout, so that view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final LinearLayout llAnswers;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvContinue;

  private SolmeNoHowItWorksBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvQuestion, @NonNull LinearLayout llAnswers, @NonNull TextView tvNote, @NonNull TextView tvContinue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDescription = tvDescription;
    this.tvQuestion = tvQuestion;
    this.llAnswers = llAnswers;
    this.tvNote = tvNote;
    this.tvContinue = tvContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolmeNoHowItWorksBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams for the root, so its layout_*
    // attributes are ignored and the caller attaches it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SolmeNoHowItWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's root instead of the parent; the parent
    // still supplies LayoutParams. With attachToParent true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.solme_no_how_it_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolmeNoHowItWorksBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and stop at the first null, leaving id set to that view's id;
    // only children of rootView are searched.
    missingId: {
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_question;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = R.id.ll_answers;
      LinearLayout llAnswers = ViewBindings.findChildViewById(rootView, id);
      if (llAnswers == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // Reached only if all six lookups found a view; a found view of the wrong class would
      // already have thrown ClassCastException at its assignment.
      return new SolmeNoHowItWorksBinding((LinearLayout) rootView, tvTitle, tvDescription, tvQuestion, llAnswers, tvNote, tvContinue);
    }
    // E.g. if tv_note and tv_continue are both missing, the message names tv_note, the earlier
    // check, in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
