/*
 * Compares each menu-config event with the config and cart count captured at construction. When
 * both configs have non-blank ids that differ, ignoring case, and the cart is not empty, the new
 * config is saved and the home screen refreshed. In every other case, only the captured cart count
 * is set.
 */
package com.sydevan.me.hardees.ui.home;

import com.sydevan.me.util.CartSpanUtils;
import com.sydevan.me.data.model.Event;
import com.torlevex.api.model.dpod.MenuConfigModel;

import androidx.lifecycle.Observer;

public class MenuConfigObserver implements Observer<Event<MenuConfigModel>> {
    public final HardeesHomeFragment fragment;
    public final int count;
    public final MenuConfigModel menuConfig;

    public MenuConfigObserver(HardeesHomeFragment fragment, MenuConfigModel menuConfig, int count){
        this.fragment = fragment;
        this.menuConfig = menuConfig;
        this.count = count;
    }

    @Override
    public void onChanged(Event<MenuConfigModel> event) {
        MenuConfigModel menuConfigModel = event.getData();

        if (menuConfig != null &&
                !CartSpanUtils.isNullOrBlank(menuConfig.getMenuConfigId())
                && menuConfigModel != null &&
                !CartSpanUtils.isNullOrBlank(menuConfigModel.getMenuConfigId())){
            // Example: a stored id "A", an event id "B" and two cart items lead to save and
            // refresh. Equal ids, or a null or empty cart, lead to setting the count.
            if (!menuConfig.getMenuConfigId().equalsIgnoreCase(menuConfigModel.getMenuConfigId()) &&
                    fragment.cartItems != null && fragment.cartItems.size()>0){
                fragment.homeViewModel.saveMenuConfigDetailApi(menuConfigModel);
                fragment.refreshHome();

            }else {
                fragment.setCartCount(count);
            }

        }else {
            fragment.setCartCount(count);
        }
    }
}
