/*
 * An end-to-end Robolectric run. AppRun drives the app from launch to the home as a guest through
 * CartStart.home, clicks the home fragment's search icon and finds the open SearchItemFragment
 * among the activity's fragments. search() then types each query and fires the keyboard's search
 * action, and the assertions read the fragment's result list and error views directly. The finally
 * block stops AppRun whether or not an assertion fails.
 */
package com.sydevan.me.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.Fragment;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        // A null list gives an empty name list, so the contains checks fail as assertions rather
        // than with a NullPointerException.
        if (entries != null) for (ProductEntry e : entries) names.add(e.getProduct().getName());
        return names;
    }

    /** The text typed and the keyboard's search key, a moment (the screen's 300 ms debounce) after the last search. */
    private static void search(AppRun app, SearchItemFragment search, String text) throws Exception {
        Thread.sleep(400);
        search.etSearch.setText(text);
        // Calling onEditorAction with IME_ACTION_SEARCH acts as the search key press on the text
        // set just before.
        search.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.run(3_000, null);
    }

    @Test
    public void searchFindsProductsByName() throws Exception {
        AppRun app = new AppRun();
        try {
            // From the launcher as a guest (Skip login, No thanks), the home's search icon.
            CartStart.home(app);
            HardeesHomeActivity home = (HardeesHomeActivity) app.current;
            // The home fragment is looked up with its simple class name as the tag; if it was
            // added under another tag the lookup returns null and getView throws.
            AppRun.click(home.getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName()).getView().findViewById(R.id.iv_search));
            app.run(2_000, null);
            SearchItemFragment search = null;
            // The loop keeps the last SearchItemFragment it meets; if none is open, search stays
            // null and the first search call throws.
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof SearchItemFragment) search = (SearchItemFragment) f;
            }

            search(app, search, "burger");
            assertTrue(names(search.menuItems).contains("Famous Star Burger"));
            assertTrue(names(search.menuItems).contains("Mushroom Swiss Burger"));
            assertEquals(View.VISIBLE, search.rvMenuItem.getVisibility());

            search(app, search, "pizza");
            assertEquals(View.VISIBLE, search.clErrorContainer.getVisibility());
            // getGlobalVisibleRect returns true only when part of the message lies on screen, so
            // this checks that the message is actually shown within the class's 360 by 720 dp
            // screen, not just present in the layout.
            assertTrue(AppRun.find(search.clErrorContainer, "No items match your search").getGlobalVisibleRect(new android.graphics.Rect()));
        } finally {
            app.stop();
        }
    }
}
