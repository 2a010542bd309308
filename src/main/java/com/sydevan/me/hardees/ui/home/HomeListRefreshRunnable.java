package com.sydevan.me.hardees.ui.home;

import java.util.ArrayList;

/**
 * Rebuilds the home list from the fragment's current data.
 */
public class HomeListRefreshRunnable implements Runnable{
    public final HardeesHomeFragment fragment;
    public HomeListRefreshRunnable(HardeesHomeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Passes a copy because mergeWidgetData replaces entries in place. Argument order sets the
        // slots: banner items fill best sellers, item list fills WHATS_NEW, last order is tracked
        // and active order is reordered.
        fragment.homeAdapter.mergeWidgetData(new ArrayList<>(HardeesHomeFragment.getHomeWidgetList(fragment)), HardeesHomeFragment.getBannerItems(fragment), HardeesHomeFragment.getItemList(fragment), HardeesHomeFragment.getLastOrderHistory(fragment), HardeesHomeFragment.getActiveOrderHistory(fragment), HardeesHomeFragment.getAuthResponse(fragment));
        HardeesHomeFragment.refreshDeliveryType(fragment);
    }
}
