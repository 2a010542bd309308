// A view binding as Android's build writes for res/layout/google_map_fragment.xml.
package com.app.ridertrackinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.app.ridertrackinglibrary.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;
/**
 * Binds the map screen under a CoordinatorLayout root. Seven children are held as views; the other
 * four are included layouts, held as their own binding objects rather than as raw views.
 */
public final class GoogleMapFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout mapLayout;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final FrameLayout mapFragmentContainer;

  @NonNull
  public final ImageView ivTrackingError;

  /**
   * An included layout is exposed as its binding, so its inner views are reached through that
   * object's fields and need no second lookup.
   */
  @NonNull
  public final RiderMapHeaderBinding headerView;

  @NonNull
  public final RiderMapMessageBinding messageView;

  @NonNull
  public final RiderMapCompactBinding compactView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The scroll container found by bottom_sheet; it is looked up separately from
   * bottomSheetContent, which is found by its own ID.
   */
  @NonNull
  public final NestedScrollView bottomSheet;

  @NonNull
  public final RiderMapSheetContentBinding bottomSheetContent;

  /**
   * Receives the sub-bindings already built; the four included layouts are bound inside bind,
   * before this runs.
   */
  private GoogleMapFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout mapLayout, @NonNull FrameLayout mapContainer, @NonNull FrameLayout mapFragmentContainer, @NonNull ImageView ivTrackingError, @NonNull RiderMapHeaderBinding headerView, @NonNull RiderMapMessageBinding messageView, @NonNull RiderMapCompactBinding compactView, @NonNull ProgressBar progressBar, @NonNull NestedScrollView bottomSheet, @NonNull RiderMapSheetContentBinding bottomSheetContent) {
    this.rootView = rootView;
    this.mapLayout = mapLayout;
    this.mapContainer = mapContainer;
    this.mapFragmentContainer = mapFragmentContainer;
    this.ivTrackingError = ivTrackingError;
    this.headerView = headerView;
    this.messageView = messageView;
    this.compactView = compactView;
    this.progressBar = progressBar;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContent = bottomSheetContent;
  }

  /**
   * Returns the root typed as CoordinatorLayout, the same type the cast in bind requires.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and with no parent, so the root's layout_ attributes produce no
   * LayoutParams.
   */
  @NonNull
  public static GoogleMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here; adding to parent happens only when attachToParent is true,
   * and then parent must not be null.
   */
  @NonNull
  public static GoogleMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.google_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups in a fixed order. Four of them also bind an included layout, and the first
   * failure ends the method.
   */
  @NonNull
  public static GoogleMapFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.map_layout;
      FrameLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FrameLayout mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_tracking_error;
      ImageView ivTrackingError = ViewBindings.findChildViewById(rootView, id);
      if (ivTrackingError == null) {
        break missingId;
      }

      // The included layout is found as a plain View, because its root type is set by its own
      // layout file, then handed to its binding's bind method.
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // This call runs right away, so any exception it throws leaves this method before
      // message_view and the later IDs are looked up.
      RiderMapHeaderBinding binding_headerView = RiderMapHeaderBinding.bind(headerView);

      id = R.id.message_view;
      View messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }
      RiderMapMessageBinding binding_messageView = RiderMapMessageBinding.bind(messageView);

      id = R.id.compact_view;
      View compactView = ViewBindings.findChildViewById(rootView, id);
      if (compactView == null) {
        break missingId;
      }
      RiderMapCompactBinding binding_compactView = RiderMapCompactBinding.bind(compactView);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Looked up as a NestedScrollView, so a view with this ID of any other type fails the
      // assignment with ClassCastException.
      id = R.id.bottom_sheet;
      NestedScrollView bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      // Found under rootView like the others, not inside bottomSheet, and bound only after every
      // earlier lookup succeeded.
      id = R.id.bottom_sheet_content;
      View bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }
      RiderMapSheetContentBinding binding_bottomSheetContent = RiderMapSheetContentBinding.bind(bottomSheetContent);

      // The final cast requires rootView to be a CoordinatorLayout.
      return new GoogleMapFragmentBinding((CoordinatorLayout) rootView, mapLayout, mapContainer, mapFragmentContainer, ivTrackingError, binding_headerView, binding_messageView, binding_compactView, progressBar, bottomSheet, binding_bottomSheetContent);
    }
    // Reached only by a break, with id naming the first view that was not found in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
