/*
 * Reacts to the result of loading a store, choosing an order type from the fragment's deep-link
 * pickup data. A successful store whose menu id or menu temp id differs from the view model's,
 * while the user has saved addresses, triggers a cart-drop confirmation handled by
 * CartDropConfirmListener. Otherwise the store's address type and subtype are set from the deep
 * link's type and passed straight to the fragment's QR handlers. A failure hides the progress
 * dialog and passes the failure response to the fragment.
 */
package com.sydevan.me.ui.home;

import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;
import com.hardees.uae.R;

import app.shared.DialogHelper;
import androidx.lifecycle.Observer;
import app.shared.StringUtils;

public class StoreResultObserver implements Observer<Result<Store>> {

    public final HomeFragment homeFragment;
    /**
     * Passed unchanged to the QR handlers, and read back by CartDropConfirmListener through this
     * observer.
     */
    public final boolean fromQr;

    public StoreResultObserver(HomeFragment homeFragment, boolean fromQr) {
        this.homeFragment = homeFragment;
        this.fromQr = fromQr;
    }

    @Override
    public void onChanged(Result<Store> fragmentCompatibleResult) {
        // A null emission is ignored and leaves any progress dialog showing.
        if (fragmentCompatibleResult != null) {
            if (fragmentCompatibleResult.isSuccessful()) {
                final Store data = fragmentCompatibleResult.getData();

                // Confirmation is needed only when the address list is non-null and non-empty and
                // either menu id differs. For example, a store menu id of 4 against the view
                // model's 4, with a temp id of 7 against 9, asks first; equal ids on both go
                // straight to the branch below.
                if (homeFragment.homeViewModel.getAddressesLiveData().getValue() != null && homeFragment.homeViewModel.getAddressesLiveData().getValue().size() != 0 &&
                        (data.getMenuId() != homeFragment.homeViewModel.getMenuId() ||
                                data.getMenuTempId() != homeFragment.homeViewModel.getMenuTempId())) {
                    // The cart is not cleared here; CartDropConfirmListener clears it only if the
                    // user confirms, and a decline leaves the cart and store selection unchanged.
                    DialogHelper.showOptionalDismissDialog(homeFragment.getActivity(), homeFragment.homeViewModel.getLocChangeCartDropTittle(), homeFragment.homeViewModel.getLocChangeCartDropMessage(), homeFragment.homeViewModel.getCartDropYesButtonTxt(), homeFragment.homeViewModel.getCartDropNoButtonTxt(), true, new CartDropConfirmListener(this, data));
                } else {

                    // By default pickup
                    data.setAddressType("PICKUP");

                    // Auto select order type and menu
                    if (HomeFragment.getDeepLinkPickupData(homeFragment).getType().equalsIgnoreCase("fromStore")) {
                        data.setAddressSubType("STORE");
                        HomeFragment.handleQrStore(homeFragment, fromQr, HomeFragment.getDeepLinkPickupData(homeFragment), data, false);

                        // open category from sub menu id as well
                        if (!StringUtils.isBlank(HomeFragment.getDeepLinkPickupData(homeFragment).getSubMenuId())) {
                            String subMenuId = HomeFragment.getDeepLinkPickupData(homeFragment).getSubMenuId();
                            HomeFragment.openCategoryFromLink(homeFragment, Integer.parseInt((subMenuId)));
                        }
                    } else if (HomeFragment.getDeepLinkPickupData(homeFragment).getType().equalsIgnoreCase("carhop")) {
                        homeFragment.hideProgressDialog();
                        data.setAddressSubType("CARHOP");
                        HomeFragment.showStoreQrPopup(homeFragment, fromQr, HomeFragment.getDeepLinkPickupData(homeFragment), data);
                    } else if (HomeFragment.getDeepLinkPickupData(homeFragment).getType().equalsIgnoreCase("DineIn")) {
                        boolean dineIn = homeFragment.homeViewModel.isOrderTypeAllowed("DINEIN");
                        if (dineIn) {
                            data.setAddressType("DINEIN");
                            homeFragment.hideProgressDialog();
                            data.setAddressSubType("DINEIN");
                            HomeFragment.showStoreQrPopup(homeFragment, fromQr, HomeFragment.getDeepLinkPickupData(homeFragment), data);
                        } else {
                            // Unlike the confirm path, no hide happens in this branch; the hide
                            // after the if-else covers it.
                            homeFragment.showLongToast(homeFragment.getString(R.string.dine_in_not_available));
                        }
                    } else if (HomeFragment.getDeepLinkPickupData(homeFragment).getType().equalsIgnoreCase("driveThru")) {
                        data.setAddressSubType("DRIVETHRU");
                        data.setAddressType("DRIVETHRU");
                        HomeFragment.handleQrStore(homeFragment, fromQr, HomeFragment.getDeepLinkPickupData(homeFragment), data, false);

                        // open category from sub menu id as well
                        if (!StringUtils.isBlank(HomeFragment.getDeepLinkPickupData(homeFragment).getSubMenuId())) {
                            String subMenuId = HomeFragment.getDeepLinkPickupData(homeFragment).getSubMenuId();
                            HomeFragment.openCategoryFromLink(homeFragment, Integer.parseInt((subMenuId)));
                        }
                    }
                }
                // Runs after every successful result, including right after the confirmation
                // dialog opens, so the progress dialog is gone while the user decides; a confirm
                // shows it again.
                homeFragment.hideProgressDialog();
            } else {
                homeFragment.hideProgressDialog();
                homeFragment.handleFailure(fragmentCompatibleResult.getFailureResponse());
            }
        }
    }
}
