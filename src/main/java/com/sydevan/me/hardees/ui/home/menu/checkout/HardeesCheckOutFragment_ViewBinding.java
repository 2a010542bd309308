/*
 * Binds the pickup-store details, phone number, landmark, order summary and item list views of the
 * checkout layout into a HardeesCheckOutFragment, on top of the parent binding. The constructor
 * requires each of the eight ids to be present with the declared type and throws
 * IllegalStateException otherwise. unbind nulls the same eight fields in one pass and then lets
 * the parent clear its own; it fails with IllegalStateException if it has already run.
 */
package com.sydevan.me.hardees.ui.home.menu.checkout;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment_ViewBinding;
import com.hardees.uae.R;

public class HardeesCheckOutFragment_ViewBinding extends CheckOutFragment_ViewBinding {
  public HardeesCheckOutFragment boundFragment;

  public HardeesCheckOutFragment_ViewBinding(HardeesCheckOutFragment target, View source) {
    // The parent binds first, so a failing lookup in the parent throws before any of these
    // assignments run.
    super(target, source);

    boundFragment = target;
    target.clPickupAddressDetails = Utils.findRequiredViewAsType(source, R.id.cl_pickup_address_details, "field 'clPickupAddressDetails'", ConstraintLayout.class);
    target.tvPickupStoreName = Utils.findRequiredViewAsType(source, R.id.tv_pickup_store_name, "field 'tvPickupStoreName'", AppCompatTextView.class);
    target.tvPickupAddress = Utils.findRequiredViewAsType(source, R.id.tv_pickup_address, "field 'tvPickupAddress'", AppCompatTextView.class);
    target.tvPickupStoreStatus = Utils.findRequiredViewAsType(source, R.id.tv_pickup_store_status, "field 'tvPickupStoreStatus'", AppCompatTextView.class);
    target.tvPhoneNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_phone_number_value, "field 'tvPhoneNumberValue'", AppCompatTextView.class);
    target.tvOrderSummary = Utils.findRequiredViewAsType(source, R.id.tv_order_summary, "field 'tvOrderSummary'", AppCompatTextView.class);
    target.listViewItem = Utils.findRequiredViewAsType(source, R.id.listViewItem, "field 'listViewItem'", ListView.class);
    target.tvLandmark = Utils.findRequiredViewAsType(source, R.id.tv_landmark, "field 'tvLandmark'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    HardeesCheckOutFragment target = boundFragment;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Reset before the fields are cleared, so the binding cannot be unbound twice.
    boundFragment = null;

    target.clPickupAddressDetails = null;
    target.tvPickupStoreName = null;
    target.tvPickupAddress = null;
    target.tvPickupStoreStatus = null;
    target.tvPhoneNumberValue = null;
    target.tvOrderSummary = null;
    target.listViewItem = null;
    target.tvLandmark = null;

    // Called after this class's fields are gone, mirroring the order of the constructor.
    super.unbind();
  }
}
