/*
 * Wires the clickable views of the profile layout to HardeesProfileFragment.onViewClicked in the
 * ButterKnife binding style. The constructor first lets the ProfileFragment binding handle the
 * inherited fields. It then looks up each of the fourteen clickable ids and attaches a debouncing
 * listener that forwards the click to the target. Each view is kept in a field so that unbind can
 * detach its listener later. unbind clears this class's listeners and references before handing
 * over to the base unbind.
 */
package com.sydevan.me.hardees.ui.home.profile;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.home.profile.ProfileFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesProfileFragment_ViewBinding extends ProfileFragment_ViewBinding {
  /**
   * A non-null value marks the bindings as live; unbind sets it to null, and this is how a second
   * unbind call is detected.
   */
  public HardeesProfileFragment fragment;

  public View viewSave;

  public View viewAddNewNumber;

  public View viewOrders;

  public View viewEdit;

  public View viewSaveCards;

  public View viewLogout;

  public View viewBack;

  public View viewCancel;

  public View viewDeleteAcc;

  public View viewAddresses;

  public View viewCompleteProfile;

  public View viewEditProfile;

  public View viewFav;

  public View viewSupport;

  /**
   * findRequiredView throws if an id is missing from the source view, with a message naming
   * onViewClicked. DebouncingOnClickListener ignores a click that arrives before the previous one
   * has finished being handled.
   */
  public HardeesProfileFragment_ViewBinding(final HardeesProfileFragment target, View source) {
    super(target, source);

    this.fragment = target;

    View view;
    // Each block repeats the same steps: find the view, store it for unbind, and forward its
    // clicks to the fragment's shared handler.
    view = Utils.findRequiredView(source, R.id.tv_delete_acc, "method 'onViewClicked'");
    viewDeleteAcc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_save, "method 'onViewClicked'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_profile, "method 'onViewClicked'");
    viewCompleteProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_profile, "method 'onViewClicked'");
    viewEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fav, "method 'onViewClicked'");
    viewFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addresses, "method 'onViewClicked'");
    viewAddresses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_orders, "method 'onViewClicked'");
    viewOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support, "method 'onViewClicked'");
    viewSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    viewLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_new_number, "method 'onViewClicked'");
    viewAddNewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_cards, "method 'onViewClicked'");
    viewSaveCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. Clearing the listeners and fields stops the views
   * from keeping the fragment reachable through its anonymous listeners.
   */
  @Override
  public void unbind() {
    HardeesProfileFragment target = this.fragment;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    viewDeleteAcc.setOnClickListener(null);
    viewDeleteAcc = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCompleteProfile.setOnClickListener(null);
    viewCompleteProfile = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEditProfile.setOnClickListener(null);
    viewEditProfile = null;
    viewFav.setOnClickListener(null);
    viewFav = null;
    viewAddresses.setOnClickListener(null);
    viewAddresses = null;
    viewOrders.setOnClickListener(null);
    viewOrders = null;
    viewSupport.setOnClickListener(null);
    viewSupport = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
    viewAddNewNumber.setOnClickListener(null);
    viewAddNewNumber = null;
    viewSaveCards.setOnClickListener(null);
    viewSaveCards = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    // The base bindings are released only after this class has cleared its own.
    super.unbind();
  }
}
