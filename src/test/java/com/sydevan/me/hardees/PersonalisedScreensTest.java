package com.sydevan.me.hardees;

import static com.sydevan.me.AppRun.find;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hardees.uae.R;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.search.SearchItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The screens that ask the personalisation service, for a user whose delivered order held Chicken Tenders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class PersonalisedScreensTest {

    /** The search result row showing name, or null. */
    private static View row(View list, String name) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            if (find(((ViewGroup) list).getChildAt(i), name) != null) return ((ViewGroup) list).getChildAt(i);
        }
        return null;
    }

    /** The search screen opened by the home's search icon, "chicken" searched: the Chicken Tenders row. */
    private static View searchChicken(AppRun run, HardeesHomeActivity host) throws Exception {
        AppRun.click(host.getSupportFragmentManager().findFragmentByTag(HardeesHomeFragment.class.getSimpleName()).getView().findViewById(R.id.iv_search));
        run.run(3_000, null);
        SearchItemFragment search = null;
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchItemFragment) search = (SearchItemFragment) f;
        }
        EditText text = search.getView().findViewById(R.id.et_search);
        text.setText("chicken");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        run.run(3_000, null);
        return row(search.getView().findViewById(R.id.rv_menu_item), "Chicken Tenders 3 pcs");
    }

    @Test
    public void searchTagsTheProductsTheUserOrderedBefore() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        // The side menu that the start opened is closed by its button.
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        View tenders = searchChicken(run, host);
        assertNotNull(find(tenders, "Ordered before"));
        assertTrue(find(tenders, "Ordered before").isShown());

        // The user logs out (side menu, profile, Log out); another, who has ordered nothing, logs in on the same phone
        // (the guest side menu's Log in): their search tags nothing.
        host.onBackPressed();
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.rl_login));
        run.run(3_000, null);
        AppRun.click(host.findViewById(R.id.tv_logout));
        run.run(4_000, null);
        // The home starts again for the guest.
        host = (HardeesHomeActivity) run.current;
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1_000, null);
        AppRun.click(host.findViewById(R.id.rl_guest_login));
        run.run(3_000, null);
        run.signInOnLoginScreen("501234585", "Lina Test", "lina@example.com");
        tenders = searchChicken(run, host);
        assertNotNull(tenders);
        assertNull(find(tenders, "Ordered before"));
    }

    @Test
    public void offersListFirstTheDealThatSavesMostOnTheUsersLastOrder() throws Exception {
        AppRun run = new AppRun();
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run);
        AppRun.click(find(host.findViewById(R.id.rv_side_menu), "Offers"));
        run.run(3_000, null);

        // 5 off beats 10% of the order's 36; the server's own list has the 10% first.
        ViewGroup deals = host.findViewById(R.id.rv_deals);
        assertNotNull(find(deals.getChildAt(0), "5 off orders over 25"));
    }

    @Test
    public void cartOffersProductsFromTheCategoriesTheUserHasNotOrderedFrom() throws Exception {
        AppRun run = new AppRun();
        // A user of its own: the upsell follows the user's orders, and other test classes order for the shared one.
        HardeesHomeActivity host = DeliveredOrder.homeWithDeliveredOrder(run, "501234580");
        AppRun.click(find(host.findViewById(R.id.rv_side_menu), "My orders"));
        run.run(3_000, null);
        AppRun.click(find(((ViewGroup) host.findViewById(R.id.rv_order_list)).getChildAt(0), "Reorder"));
        // The upsell answer comes over the network: waited for in real time.
        for (int i = 0; i < 20 && find(host.getWindow().getDecorView(), "Famous Star Burger") == null; i++) {
            run.run(500, null);
            Thread.sleep(200);
        }

        // The cart's own suggestions are sides and drinks; the burger comes from the personalised upsell.
        assertNotNull(find(host.getWindow().getDecorView(), "Famous Star Burger"));
    }
}
