package com.sydevan.me.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import t.tc.mtm.slky.cegcp.inappui.ProductEntry;

/** Search from the home: a name the menu holds lists its products, one it lacks shows the empty result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class SearchItemTest {

    private static List<String> names(List<ProductEntry> entries) {
        List<String> names = new ArrayList<>();
        if (entries != null) for (ProductEntry e : entries) names.add(e.getProduct().getName());
        return names;
    }

    private static void search(AppRun app, SearchItemFragment search, String text) throws Exception {
        search.lastSearchTimeMillis = 0;
        search.etSearch.setText(text);
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.run(3_000, null);
    }

    @Test
    public void searchFindsProductsByName() throws Exception {
        AppRun app = new AppRun();
        try {
            HardeesHomeActivity home = (HardeesHomeActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), HardeesHomeActivity.class));
            app.run(5_000, null);
            home.openSearch(null);
            app.run(2_000, null);
            SearchItemFragment search = null;
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchItemFragment) search = (SearchItemFragment) f;
            }

            search(app, search, "burger");
            assertTrue(names(search.menuItems).contains("Famous Star Burger"));
            assertTrue(names(search.menuItems).contains("Mushroom Swiss Burger"));
            assertEquals(View.VISIBLE, search.rvMenuItem.getVisibility());

            search(app, search, "pizza");
            assertEquals(View.VISIBLE, search.clErrorContainer.getVisibility());
        } finally {
            app.stop();
        }
    }
}
