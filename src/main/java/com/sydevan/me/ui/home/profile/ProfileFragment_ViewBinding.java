/*
 * Binds the views of a profile screen layout to fields of a ProfileFragment and routes clicks on
 * eleven of those views to its single onViewClicked method. The constructor looks each view up in
 * the given root by resource id, casts it, assigns it to the fragment and, for clickable ones,
 * attaches a debouncing listener. It keeps its own reference to every clickable view so that
 * unbind can remove the listeners after the fragment's fields have been nulled. The constructor
 * must run once against an inflated layout, and unbind may be called at most once afterwards.
 */
package com.sydevan.me.ui.home.profile;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hardees.uae.R;

import vn.luongvo.widget.iosswitchview.SwitchView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; set to null by unbind, which is also how a second unbind call is
   * detected.
   */
  public ProfileFragment target;

  /**
   * Each view* field holds a clickable view separately from the fragment's own field, because
   * unbind nulls the fragment's fields before it detaches listeners.
   */
  public View viewIvBack;

  public View viewBtSave;

  public View viewTvAddresses;

  public View viewTvFav;

  public View viewTvEdit;

  public View viewTvOrders;

  public View viewTvSupport;

  public View viewTvLogout;

  public View viewTvAddNewNumber;

  public View viewTvCompleteProfile;

  public View viewTvEditProfile;

  /**
   * The save-cards view has no matching fragment field, so this is the only reference through
   * which its listener can later be cleared.
   */
  public View viewTvSaveCards;

  /**
   * Every lookup throws if the id is absent from source or the view has the wrong type, so a
   * mismatched layout fails here, possibly after listeners on earlier views were already attached.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused for each clickable view; it is assigned to both the fragment field and the matching
    // view* field before the listener is set.
    View view;
    // The description string only feeds the exception message naming the field and method that
    // could not be bound.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, and that flag is shared by all such listeners, so a quick double tap across two
    // bound views triggers only one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All clickable views call the same method, so the fragment must tell them apart by the
        // clicked view, typically by its id.
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are bound in one call that finds and casts together, and no
    // view* field is kept for them since there is no listener to remove.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.llNumber = Utils.findRequiredViewAsType(source, R.id.ll_number, "field 'llNumber'", LinearLayout.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", AppCompatTextView.class);
    // The edit action is wired the same way as back: lookup, cast, keep the reference, then attach
    // the shared click route.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    viewTvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
    target.tlName = Utils.findRequiredViewAsType(source, R.id.il_name, "field 'tlName'", TextInputLayout.class);
    // tlNumber is bound from ll1_number as a plain LinearLayout, separate from llNumber, which
    // comes from ll_number.
    target.tlNumber = Utils.findRequiredViewAsType(source, R.id.ll1_number, "field 'tlNumber'", LinearLayout.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", TextInputEditText.class);
    target.tlEmail = Utils.findRequiredViewAsType(source, R.id.il_email, "field 'tlEmail'", TextInputLayout.class);
    // The save button goes through the same onViewClicked entry as the text actions, so any save
    // handling depends on the fragment's dispatch.
    view = Utils.findRequiredView(source, R.id.bt_save, "field 'btSave' and method 'onViewClicked'");
    target.btSave = Utils.castView(view, R.id.bt_save, "field 'btSave'", AppCompatButton.class);
    viewBtSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clProfile = Utils.findRequiredViewAsType(source, R.id.cl_profile, "field 'clProfile'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_fav, "field 'tvFav' and method 'onViewClicked'");
    target.tvFav = Utils.castView(view, R.id.tv_fav, "field 'tvFav'", AppCompatTextView.class);
    viewTvFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addresses, "field 'tvAddresses' and method 'onViewClicked'");
    target.tvAddresses = Utils.castView(view, R.id.tv_addresses, "field 'tvAddresses'", AppCompatTextView.class);
    viewTvAddresses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_orders, "field 'tvOrders' and method 'onViewClicked'");
    target.tvOrders = Utils.castView(view, R.id.tv_orders, "field 'tvOrders'", AppCompatTextView.class);
    viewTvOrders = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_support, "field 'tvSupport' and method 'onViewClicked'");
    target.tvSupport = Utils.castView(view, R.id.tv_support, "field 'tvSupport'", AppCompatTextView.class);
    viewTvSupport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", AppCompatTextView.class);
    viewTvLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_new_number, "field 'tvAddNewNumber' and method 'onViewClicked'");
    target.tvAddNewNumber = Utils.castView(view, R.id.tv_add_new_number, "field 'tvAddNewNumber'", AppCompatTextView.class);
    viewTvAddNewNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit_profile, "field 'tvEditProfile' and method 'onViewClicked'");
    target.tvEditProfile = Utils.castView(view, R.id.tv_edit_profile, "field 'tvEditProfile'", AppCompatTextView.class);
    viewTvEditProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_complete_profile, "field 'tvCompleteProfile' and method 'onViewClicked'");
    target.tvCompleteProfile = Utils.castView(view, R.id.tv_complete_profile, "field 'tvCompleteProfile'", AppCompatTextView.class);
    viewTvCompleteProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The switch is bound only as a field; no listener of any kind is attached to it here.
    target.switchView = Utils.findRequiredViewAsType(source, R.id.switchview, "field 'switchView'", SwitchView.class);
    target.tvMarketingOfferDetails = Utils.findRequiredViewAsType(source, R.id.tv_marketing_offer_details, "field 'tvMarketingOfferDetails'", AppCompatTextView.class);
    target.tvMarketingOfferTitle = Utils.findRequiredViewAsType(source, R.id.tv_marketing_offer_title, "field 'tvMarketingOfferTitle'", AppCompatTextView.class);
    target.clMarketingConsent = Utils.findRequiredViewAsType(source, R.id.cl_marketing_consent, "field 'clMarketingConsent'", ConstraintLayout.class);
    // This view is required only for its click route: nothing is cast or stored on the fragment,
    // so the description names just the method.
    view = Utils.findRequiredView(source, R.id.tv_save_cards, "method 'onViewClicked'");
    viewTvSaveCards = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Calling unbind twice fails fast here instead of dereferencing view references that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a call that throws part way still counts as unbound.
    this.target = null;

    // After this the fragment holds no reference to these views, and any fragment code touching
    // them must expect null.
    target.ivBack = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvImage = null;
    target.tvName = null;
    target.llNumber = null;
    target.tvEmail = null;
    target.tvEdit = null;
    target.etName = null;
    target.tlName = null;
    target.tlNumber = null;
    target.etEmail = null;
    target.tlEmail = null;
    target.btSave = null;
    target.clProfile = null;
    target.tvFav = null;
    target.tvAddresses = null;
    target.tvOrders = null;
    target.tvSupport = null;
    target.tvLogout = null;
    target.tvAddNewNumber = null;
    target.tvEditProfile = null;
    target.tvCompleteProfile = null;
    target.switchView = null;
    target.tvMarketingOfferDetails = null;
    target.tvMarketingOfferTitle = null;
    target.clMarketingConsent = null;

    // Listeners are removed through the view* fields because the fragment fields above are already
    // null at this point.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewBtSave.setOnClickListener(null);
    viewBtSave = null;
    viewTvFav.setOnClickListener(null);
    viewTvFav = null;
    viewTvAddresses.setOnClickListener(null);
    viewTvAddresses = null;
    viewTvOrders.setOnClickListener(null);
    viewTvOrders = null;
    viewTvSupport.setOnClickListener(null);
    viewTvSupport = null;
    viewTvLogout.setOnClickListener(null);
    viewTvLogout = null;
    viewTvAddNewNumber.setOnClickListener(null);
    viewTvAddNewNumber = null;
    viewTvEditProfile.setOnClickListener(null);
    viewTvEditProfile = null;
    viewTvCompleteProfile.setOnClickListener(null);
    viewTvCompleteProfile = null;
    // The save-cards listener can only be removed here, since this is the sole reference to that
    // view.
    viewTvSaveCards.setOnClickListener(null);
    viewTvSaveCards = null;
  }
}
