package com.sydevan.me.ui.home.menu.checkout;

import app.client.mobile.shared.modules.inappui.OrderPrepTimeDialog;

import com.sydevan.me.util.AppUtils;

/**
 * Answers the checkout's preparation-time dialog: proceeding or closing lets the dialog go (the
 * order stays "now"); a picked future slot becomes the order's time, as a slot from the
 * future-order sheet does.
 */
public class PrepTimeDialogListener implements OrderPrepTimeDialog.Listener {

    private final CheckOutFragment fragment;

    public PrepTimeDialogListener(CheckOutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProceed() {
        fragment.dismissPrepTimeDialog();
    }

    @Override
    public void onClose() {
        fragment.dismissPrepTimeDialog();
    }

    @Override
    public void onFutureOrderSelected(String slot) {
        fragment.dismissPrepTimeDialog();
        CheckOutFragment.setOrderNotes(fragment, slot);
        fragment.selectedTimeIndex = 0;
        fragment.tvSelectTimeLabel.setText(AppUtils.formatDeliveryTime(slot));
        // The radios are set with their listeners detached, as the future-order sheet does.
        fragment.rbFuture.setOnCheckedChangeListener(null);
        fragment.rbNow.setOnCheckedChangeListener(null);
        fragment.rbFuture.setChecked(true);
        fragment.rbNow.setChecked(false);
        fragment.rbNow.setOnCheckedChangeListener(fragment);
        fragment.rbFuture.setOnCheckedChangeListener(fragment);
    }
}
