package com.sydevan.me.ui.home.menu.menu;

import static com.sydevan.me.AppRun.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.concurrent.Executors;

import app.shared.ApiManager;
import app.shared.AppPreferences;
import app.shared.CartItem;
import app.shared.MenuItemDetailFragment;

/** Make it a meal: the product's options screen offers its meal from the server's upgrades; the meal picked and added. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class UpgradeTest {

    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    @Test
    public void mealPickedFromTheUpgrades() throws Exception {
        AppRun run = new AppRun();
        // An empty cart, as on a fresh install (the database outlives a test in this JVM).
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().clearCart()).get();
        AppPreferences.getInstance().setBlobStorageApi(run.server.baseUrl() + "blob/");
        ApiManager.getInstance().initBlobClient(run.server.baseUrl() + "blob/");
        HardeesHomeActivity host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        host.findViewById(R.id.btn_no_thanks).performClick();
        run.run(2_000, null);
        host.openMenu();
        run.run(3_000, null);
        MenuFragment menu = (MenuFragment) host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        MenuListFragment page = null;
        for (Fragment f : menu.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) page = (MenuListFragment) f;
        }
        tap(page.rvItems, "Famous Star Burger");
        run.run(3_000, null);

        MenuItemDetailFragment detail = (MenuItemDetailFragment) host.getSupportFragmentManager().findFragmentByTag(MenuItemDetailFragment.class.getSimpleName());
        // The upgrade header above the options offers the product and its meal; the meal is picked.
        assertTrue(find(detail.recyclerView, "Famous Star Burger") != null);
        tap(detail.recyclerView, "Famous Star Meal");
        run.run(3_000, null);
        assertTrue(find(detail.recyclerView, "Choose your side") != null); // the meal's options
        detail.getView().findViewById(R.id.tv_add_to_cart).performClick();
        run.run(2_000, null);

        List<CartItem> cart = Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getCartDao().getCartItems()).get();
        assertEquals(1, cart.size());
        assertEquals(103, cart.get(0).getProductId());
        assertEquals(32f, cart.get(0).getSellingPrice(), 0.001f);
    }
}
