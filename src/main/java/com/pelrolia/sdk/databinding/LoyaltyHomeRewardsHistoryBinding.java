// A view binding as Android's build writes for res/layout/loyalty_home_rewards_history.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelrolia.sdk.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Binds the home rewards-history section's root, its list and two text views, found once in bind
 * so callers use the fields directly.
 */
public final class LoyaltyHomeRewardsHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRewardsHistory;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvViewAll;

  private LoyaltyHomeRewardsHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRewardsHistory, @NonNull TextView tvHistory,
      @NonNull TextView tvViewAll) {
    this.rootView = rootView;
    this.rvRewardsHistory = rvRewardsHistory;
    this.tvHistory = tvHistory;
    this.tvViewAll = tvViewAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoyaltyHomeRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attaching; the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoyaltyHomeRewardsHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.loyalty_home_rewards_history, parent, false);
    // The root is added to parent before bind runs, so a missing child throws with the root
    // already attached, and a null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoyaltyHomeRewardsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go rv_rewards_history, tv_history, tv_view_all, each setting id first; if tv_history
    // and tv_view_all are both absent, tv_history is named in the exception.
    missingId: {
      id = R.id.rv_rewards_history;
      RecyclerView rvRewardsHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvRewardsHistory == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      // tv_view_all also appears in the home offer layout; the search starts at this root, so it
      // returns this layout's own view.
      id = R.id.tv_view_all;
      TextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAll == null) {
        break missingId;
      }

      return new LoyaltyHomeRewardsHistoryBinding((LinearLayout) rootView, rvRewardsHistory,
          tvHistory, tvViewAll);
    }
    // Reached only through a break, so id holds the first missing view, which getResourceName
    // turns into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
