package com.sydevan.me.ui.orderstatus;


/**
 * The background-location info sheet's answer on the order status screen: enabling asks for the
 * location permission.
 */
public final class OrderStatusInfoCallback {

    public final OrderStatusFragment fragment;

    public OrderStatusInfoCallback(OrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    public void onEnableLocation() {
        fragment.requestLocationPermission();
    }
}
