// A view binding as Android's build writes for res/layout/fragment_store_map.xml.
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.hardees.uae.R;

public final class FragmentStoreMapBinding implements ViewBinding {
  /**
   * The view the binding was built on, returned by getRoot; rootLayout below is the same object
   * under a public name.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final android.widget.FrameLayout mapContainer;

  /**
   * A nested binding for the included search bar; its views are reached as searchLayout's fields.
   */
  @NonNull
  public final LayoutMapSearchBinding searchLayout;

  @NonNull
  public final android.widget.TextView tvSearchMessage;

  @NonNull
  public final android.widget.ImageView scanQr;

  @NonNull
  public final android.widget.ImageView ivCurrentLoc;

  @NonNull
  public final android.widget.TextView guidelineTxt;

  @NonNull
  public final android.widget.LinearLayout storeListContainer;

  @NonNull
  public final android.widget.TextView tvStoreCount;

  @NonNull
  public final android.widget.ImageView ivOutletDropDown;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvStores;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvVerticalStores;

  @NonNull
  public final android.widget.TextView btnProceed;

  /**
   * This is a ConstraintLayout Group, so a visibility change on it applies to every view it
   * references.
   */
  @NonNull
  public final androidx.constraintlayout.widget.Group mapGroup;

  @NonNull
  public final android.widget.LinearLayout locationErrorLayout;

  @NonNull
  public final android.widget.TextView tvLocationError;

  @NonNull
  public final android.widget.TextView txtOkBtn;

  @NonNull
  public final LayoutMapNoStoreBinding noStoreLayout;

  @NonNull
  public final LayoutMapNoResultsBinding noResultsLayout;

  /**
   * Typed only as View, so any widget class in the layout under this id binds here.
   */
  @NonNull
  public final android.view.View backgroundOrderMode;

  @NonNull
  public final LayoutMapOrderModeBinding orderModeLayout;

  @NonNull
  public final LayoutMapQrBinding qrLayout;

  /**
   * Private, so instances come only through bind, which finds every required view before calling
   * it.
   */
  private FragmentStoreMapBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout, @NonNull android.widget.FrameLayout mapContainer, @NonNull LayoutMapSearchBinding searchLayout, @NonNull android.widget.TextView tvSearchMessage, @NonNull android.widget.ImageView scanQr, @NonNull android.widget.ImageView ivCurrentLoc, @NonNull android.widget.TextView guidelineTxt, @NonNull android.widget.LinearLayout storeListContainer, @NonNull android.widget.TextView tvStoreCount, @NonNull android.widget.ImageView ivOutletDropDown, @NonNull androidx.recyclerview.widget.RecyclerView rvStores, @NonNull androidx.recyclerview.widget.RecyclerView rvVerticalStores, @NonNull android.widget.TextView btnProceed, @NonNull androidx.constraintlayout.widget.Group mapGroup, @NonNull android.widget.LinearLayout locationErrorLayout, @NonNull android.widget.TextView tvLocationError, @NonNull android.widget.TextView txtOkBtn, @NonNull LayoutMapNoStoreBinding noStoreLayout, @NonNull LayoutMapNoResultsBinding noResultsLayout, @NonNull android.view.View backgroundOrderMode, @NonNull LayoutMapOrderModeBinding orderModeLayout, @NonNull LayoutMapQrBinding qrLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.mapContainer = mapContainer;
    this.searchLayout = searchLayout;
    this.tvSearchMessage = tvSearchMessage;
    this.scanQr = scanQr;
    this.ivCurrentLoc = ivCurrentLoc;
    this.guidelineTxt = guidelineTxt;
    this.storeListContainer = storeListContainer;
    this.tvStoreCount = tvStoreCount;
    this.ivOutletDropDown = ivOutletDropDown;
    this.rvStores = rvStores;
    this.rvVerticalStores = rvVerticalStores;
    this.btnProceed = btnProceed;
    this.mapGroup = mapGroup;
    this.locationErrorLayout = locationErrorLayout;
    this.tvLocationError = tvLocationError;
    this.txtOkBtn = txtOkBtn;
    this.noStoreLayout = noStoreLayout;
    this.noResultsLayout = noResultsLayout;
    this.backgroundOrderMode = backgroundOrderMode;
    this.orderModeLayout = orderModeLayout;
    this.qrLayout = qrLayout;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and never attaches, so the root's layout_ attributes are not applied
   * until it is added somewhere.
   */
  @NonNull
  public static FragmentStoreMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent still lets the inflater build layout params for the root, even when the
    // root is not attached.
    View root = inflater.inflate(R.layout.fragment_store_map, parent, false);
    // Attaching is done here by hand, after inflation, so bind works on the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child under rootView in a fixed order and throws at the first one that
   * is absent.
   */
  @NonNull
  public static FragmentStoreMapBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // A break out of this labelled block skips construction and falls through to the error below;
    // reaching the return means every lookup succeeded.
    missingId: {
      // The root itself becomes the rootLayout field, cast without a check; a root of another
      // class throws ClassCastException here.
      androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
      id = R.id.map_container;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when no view has the id.
      android.widget.FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }
      id = R.id.search_layout;
      View searchLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (searchLayoutView == null) {
        break missingId;
      }
      // The nested binding is created only after its root view is found, and before the next
      // lookup runs.
      LayoutMapSearchBinding searchLayout = LayoutMapSearchBinding.bind(searchLayoutView);
      id = R.id.tv_search_message;
      android.widget.TextView tvSearchMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMessage == null) {
        break missingId;
      }
      id = R.id.scan_qr;
      android.widget.ImageView scanQr = ViewBindings.findChildViewById(rootView, id);
      if (scanQr == null) {
        break missingId;
      }
      id = R.id.iv_current_loc;
      android.widget.ImageView ivCurrentLoc = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLoc == null) {
        break missingId;
      }
      id = R.id.guidelineTxt;
      android.widget.TextView guidelineTxt = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTxt == null) {
        break missingId;
      }
      id = R.id.store_list_container;
      android.widget.LinearLayout storeListContainer = ViewBindings.findChildViewById(rootView, id);
      if (storeListContainer == null) {
        break missingId;
      }
      id = R.id.tv_store_count;
      android.widget.TextView tvStoreCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreCount == null) {
        break missingId;
      }
      id = R.id.iv_outlet_drop_down;
      android.widget.ImageView ivOutletDropDown = ViewBindings.findChildViewById(rootView, id);
      if (ivOutletDropDown == null) {
        break missingId;
      }
      id = R.id.rv_stores;
      androidx.recyclerview.widget.RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }
      id = R.id.rv_vertical_stores;
      androidx.recyclerview.widget.RecyclerView rvVerticalStores = ViewBindings.findChildViewById(rootView, id);
      if (rvVerticalStores == null) {
        break missingId;
      }
      id = R.id.btn_proceed;
      android.widget.TextView btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }
      id = R.id.map_group;
      androidx.constraintlayout.widget.Group mapGroup = ViewBindings.findChildViewById(rootView, id);
      if (mapGroup == null) {
        break missingId;
      }
      id = R.id.location_error_layout;
      android.widget.LinearLayout locationErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationErrorLayout == null) {
        break missingId;
      }
      id = R.id.tv_location_error;
      android.widget.TextView tvLocationError = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationError == null) {
        break missingId;
      }
      id = R.id.txtOkBtn;
      android.widget.TextView txtOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtOkBtn == null) {
        break missingId;
      }
      id = R.id.no_store_layout;
      // An included layout is found by its include id, then wrapped in its own binding on the next
      // non-blank line.
      View noStoreLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noStoreLayoutView == null) {
        break missingId;
      }
      LayoutMapNoStoreBinding noStoreLayout = LayoutMapNoStoreBinding.bind(noStoreLayoutView);
      id = R.id.no_results_layout;
      View noResultsLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLayoutView == null) {
        break missingId;
      }
      LayoutMapNoResultsBinding noResultsLayout = LayoutMapNoResultsBinding.bind(noResultsLayoutView);
      id = R.id.backgroundOrderMode;
      android.view.View backgroundOrderMode = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOrderMode == null) {
        break missingId;
      }
      id = R.id.order_mode_layout;
      View orderModeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (orderModeLayoutView == null) {
        break missingId;
      }
      LayoutMapOrderModeBinding orderModeLayout = LayoutMapOrderModeBinding.bind(orderModeLayoutView);
      id = R.id.qr_layout;
      View qrLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (qrLayoutView == null) {
        break missingId;
      }
      // This is the last lookup; at this point all 21 children have been found.
      LayoutMapQrBinding qrLayout = LayoutMapQrBinding.bind(qrLayoutView);
      // rootView is passed twice: once as the root and once as rootLayout.
      return new FragmentStoreMapBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rootLayout, mapContainer, searchLayout, tvSearchMessage, scanQr, ivCurrentLoc, guidelineTxt, storeListContainer, tvStoreCount, ivOutletDropDown, rvStores, rvVerticalStores, btnProceed, mapGroup, locationErrorLayout, tvLocationError, txtOkBtn, noStoreLayout, noResultsLayout, backgroundOrderMode, orderModeLayout, qrLayout);
    }
    // getResourceName turns the id into package:type/entry form; if tv_store_count were missing,
    // the message would end with <package>:id/tv_store_count.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks any required view fail at bind time rather than at
    // first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
