/*
 * Used by LocationFragment.onAddressConfirmed in checkout: compares the menu config id held before
 * a refresh with the refreshed one, then tells the fragment's host either that the menu changed or
 * to continue with the confirmed address.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;

import androidx.lifecycle.Observer;

public class MenuConfigObserver implements Observer<Event<MenuConfigModel>> {
    private final MenuConfigModel menuConfigModel;
    private final LocationFragment fragment;
    private final Address address;

    public MenuConfigObserver(LocationFragment fragment, final MenuConfigModel menuConfigModel, final Address address) {
        this.fragment = fragment;
        this.menuConfigModel = menuConfigModel;
        this.address = address;
    }

    @Override
    public void onChanged(Event<MenuConfigModel> menuConfigModelEvent) {
        MenuConfigModel recentConfig;
        // The comparison needs a fresh config and both ids non-blank; otherwise the address
        // continues unchecked, and the fresh config is stored only when the comparison runs.
        if ((recentConfig = menuConfigModelEvent.getData()) != null &&
                menuConfigModel != null &&
                !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId()) &&
                !CartSpanUtils.isNullOrBlank(recentConfig.getMenuConfigId())
        ) {

            fragment.storeViewModel.saveMenuConfigDetailApi(recentConfig);
            // Ids are compared ignoring case, so A1 and a1 count as the same menu.
            if (!menuConfigModel.getMenuConfigId().equalsIgnoreCase(recentConfig.getMenuConfigId())) {
                fragment.host.onMenuChanged();
            } else {
                fragment.host.continueWithAddress(address);
            }
        } else {
            fragment.host.continueWithAddress(address);
        }
    }
}
