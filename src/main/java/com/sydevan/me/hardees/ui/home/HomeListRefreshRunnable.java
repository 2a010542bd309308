/*
 * A posted task that rebuilds the home list. It hands the adapter a copy of homeWidgets, since
 * mergeWidgetData replaces entries in the list it gets, and then reselects the delivery type.
 */
package com.sydevan.me.hardees.ui.home;

import java.util.ArrayList;

public class HomeListRefreshRunnable implements Runnable{
    public final HardeesHomeFragment fragment;
    public HomeListRefreshRunnable(HardeesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.homeAdapter.mergeWidgetData(new ArrayList<>(fragment.homeWidgets), fragment.productGroups, fragment.featuredProducts, fragment.deliveryOrderList, fragment.storeOrderList, fragment.authResponse);
        fragment.selectDeliveryTypeFromAddress();
    }
}
