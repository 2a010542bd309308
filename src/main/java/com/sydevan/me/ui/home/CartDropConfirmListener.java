/*
 * Handles the answer to the dialog that warns the cart will be dropped because a newly loaded
 * store's menu differs from the current one. A positive answer clears the cart, then applies the
 * same deep-link order-type choice that StoreResultObserver applies when no confirmation is
 * needed, using the observer's fragment and fromQr flag. A negative answer changes nothing.
 */
package com.sydevan.me.ui.home;

import com.sydevan.me.data.model.Store;
import com.hardees.uae.R;

import app.shared.DialogHelper;
import app.shared.StringUtils;

public class CartDropConfirmListener implements DialogHelper.DialogActionCallback {

    /**
     * Source of the fragment, its view model and the fromQr flag passed on to the QR handlers.
     */
    public final StoreResultObserver observer;
    /**
     * Store returned by the lookup; its address type and subtype are set here before it is handed
     * on.
     */
    public final Store store;

    public CartDropConfirmListener(StoreResultObserver observer, Store data) {
        this.observer = observer;
        this.store = data;
    }

    @Override
    public void onPositiveBtnClick() {
        // The progress dialog shown here is hidden in the carhop, dine-in and unmatched branches
        // below.
        observer.homeFragment.showProgressDialog();
        observer.homeFragment.homeViewModel.clearCart(true);

        // By default pickup
        store.setAddressType("PICKUP");

        // Auto select order type and menu
        if (HomeFragment.getDeepLinkPickupData(observer.homeFragment).getType().equalsIgnoreCase("fromStore")) {
            store.setAddressSubType("STORE");
            HomeFragment.handleQrStore(observer.homeFragment, observer.fromQr, HomeFragment.getDeepLinkPickupData(observer.homeFragment), store, false);

            // open category from sub menu id as well
            if (!StringUtils.isBlank(HomeFragment.getDeepLinkPickupData(observer.homeFragment).getSubMenuId())) {
                String subMenuId = HomeFragment.getDeepLinkPickupData(observer.homeFragment).getSubMenuId();
                // Only blankness is checked, so a non-numeric sub menu id makes parseInt throw
                // NumberFormatException.
                HomeFragment.openCategoryFromLink(observer.homeFragment, Integer.parseInt(subMenuId));
            }
        } else if (HomeFragment.getDeepLinkPickupData(observer.homeFragment).getType().equalsIgnoreCase("carhop")) {
            observer.homeFragment.hideProgressDialog();
            store.setAddressSubType("CARHOP");
            HomeFragment.showStoreQrPopup(observer.homeFragment, observer.fromQr, HomeFragment.getDeepLinkPickupData(observer.homeFragment), store);
        } else if (HomeFragment.getDeepLinkPickupData(observer.homeFragment).getType().equalsIgnoreCase("DineIn")) {
            boolean dineIn = observer.homeFragment.homeViewModel.isOrderTypeAllowed("DINEIN");
            if (dineIn) {
                store.setAddressType("DINEIN");
                observer.homeFragment.hideProgressDialog();
                store.setAddressSubType("DINEIN");
                HomeFragment.showStoreQrPopup(observer.homeFragment, observer.fromQr, HomeFragment.getDeepLinkPickupData(observer.homeFragment), store);
            } else {
                observer.homeFragment.hideProgressDialog();
                observer.homeFragment.showLongToast(observer.homeFragment.getString(R.string.dine_in_not_available));
            }
        } else {
            observer.homeFragment.hideProgressDialog();
        }
    }

    @Override
    public void onNegativeBtnClick() {

    }
}
