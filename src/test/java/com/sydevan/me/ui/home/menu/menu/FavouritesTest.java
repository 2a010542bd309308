package com.sydevan.me.ui.home.menu.menu;

import static com.sydevan.me.AppRun.find;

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

import java.util.concurrent.Executors;

import app.shared.ApiManager;
import app.shared.AppPreferences;

/** Favourites on the menu: a product's heart tapped in its category, the Favourite items tab lists it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class FavouritesTest {

    private static MenuListFragment shownPage(MenuFragment menu) {
        for (Fragment f : menu.getChildFragmentManager().getFragments()) {
            if (f.isVisible()) return (MenuListFragment) f;
        }
        return null;
    }

    @Test
    public void favouriteListedInItsTab() throws Exception {
        AppRun run = new AppRun();
        // No favourites yet, as on a fresh install (the database outlives a test in this JVM).
        Executors.newSingleThreadExecutor().submit(() -> DbHelper.getInstance().getFavoritesDao().deleteAll()).get();
        AppPreferences.getInstance().setBlobStorageApi(run.server.baseUrl() + "blob/");
        ApiManager.getInstance().initBlobClient(run.server.baseUrl() + "blob/");
        HardeesHomeActivity host = (HardeesHomeActivity) run.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
        run.run(3_000, null);
        host.findViewById(R.id.btn_no_thanks).performClick();
        run.run(2_000, null);
        host.openMenu();
        run.run(3_000, null);
        MenuFragment menu = (MenuFragment) host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());

        // The heart on the product's row in its category.
        View row = find(shownPage(menu).rvItems, "Famous Star Burger");
        while (row.getParent() != shownPage(menu).rvItems) row = (View) row.getParent();
        row.findViewById(R.id.fl_fav).performClick();
        run.run(2_000, null);

        int fav = -1;
        for (int i = 0; i < menu.tabLayout.getTabCount(); i++) {
            if ("Favourite items".contentEquals(menu.tabLayout.getTabAt(i).getText())) fav = i;
        }
        menu.tabLayout.getTabAt(fav).select();
        run.run(4_000, null);
        assertTrue(find(shownPage(menu).rvItems, "Famous Star Burger") != null);
        assertTrue(find(shownPage(menu).rvItems, "Mushroom Swiss Burger") == null);
    }
}
