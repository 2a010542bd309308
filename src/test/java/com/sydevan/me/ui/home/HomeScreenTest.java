package com.sydevan.me.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.drawable.BitmapDrawable;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hardees.uae.R;
import com.pelrolia.sdk.presentation.pelrolia_home.ui.HomeLoyaltyFragment;
import com.sydevan.me.AppRun;
import com.sydevan.me.hardees.ui.home.HardeesHomeActivity;
import com.sydevan.me.hardees.ui.home.location.addlocation.HardeesDeliveryPickupFragment;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;
import com.sydevan.me.ui.video.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the first launch: Skip login, "No thanks" to the location prompt, and the home screen; its video row plays the video full screen.
 * A screen opened over the home (the side menu's FAQs) takes the taps on its empty part.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class HomeScreenTest {

    private AppRun run;
    private RecyclerView rows;

    @Before
    public void skipToHome() throws Exception {
        run = new AppRun();
        run.launch(null);
        run.run(3000, null);
        AppRun.click(run.current.findViewById(R.id.tv_skip_login));
        for (int i = 0; i < 30 && !(run.current instanceof HardeesHomeActivity); i++) run.run(200, null);
        AppRun.click(run.current.findViewById(R.id.btn_no_thanks));
        for (int i = 0; i < 50 && (rows == null || rows.getAdapter().getItemCount() == 0); i++) {
            run.run(200, null);
            rows = run.current.findViewById(R.id.rv_home);
        }
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void homeListsTheServersWidgets() throws Exception {
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            run.run(200, null);
            texts(rows, seen);
        }
        assertTrue(seen.toString(), seen.toString().contains("[Offers]") && seen.toString().contains("[Explore the menu]"));
    }

    @Test
    public void theHeaderAsksForALocation() throws Exception {
        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("SELECT LOCATION") && screen.contains("Get accurate pricing and menu listing"));
    }

    @Test
    public void theBestSellersAndWhatsNewRowsShowTheCountrysMenu() throws Exception {
        // No store picked: the country's default menu is the one shown.
        run.run(9000, null);
        rows = run.current.findViewById(R.id.rv_home);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            run.run(200, null);
            texts(rows, seen);
        }
        // Best sellers: 101, 103, 201; what's new: 202, 102.
        assertTrue(seen.toString(), seen.toString().contains("[Best sellers][Famous Star Burger]") && seen.toString().contains("[Spicy Chicken Sandwich][Mushroom Swiss Burger]"));
    }

    @Test
    public void theMegaMenuListsTheMenusCategories() throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        run.openSideMenuRow(host, "Explore menu");
        run.run(3000, null);
        AppRun.click(host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()).getView().findViewById(R.id.menu_layout));
        run.run(2000, null);
        MegaMenuBottomSheet sheet = (MegaMenuBottomSheet) host.getSupportFragmentManager().findFragmentByTag(MegaMenuBottomSheet.class.getSimpleName());
        View sides = AppRun.find(sheet.rvMegaMenu, "Sides");
        assertTrue(AppRun.describe(host), AppRun.find(sheet.rvMegaMenu, "Burgers") != null && sides != null && AppRun.find(sheet.rvMegaMenu, "Drinks") != null);
        AppRun.tap(sheet.rvMegaMenu, "Sides");
        run.run(3000, null);

        // The menu's own texts (the home's rows stay shown under it).
        StringBuilder screen = new StringBuilder();
        texts(host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()).getView(), screen);
        assertTrue(screen.toString(), !sheet.isAdded() && screen.toString().contains("Fries") && !screen.toString().contains("Famous Star Burger"));
    }

    @Test
    public void offersLinkOpensTheServersCoupons() throws Exception {
        ((HardeesHomeActivity) run.current).onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("foodapp://offers")));
        run.run(3000, null);

        String screen = AppRun.describe(run.current);
        assertTrue(screen, screen.contains("DealsAndOffersFragment") && screen.contains("WELCOME10") && screen.contains("FLAT5"));
    }

    @Test
    public void theHomesVideoPlaysFullScreen() throws Exception {
        View play = run.flingTo(rows, R.id.iv_youtube_icon);
        // What ends the player's threads (its loader's, its playback's) is kept.
        List<Throwable> ended = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> ended.add(e));
        try {
            AppRun.click(play);
            run.run(3_000, null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        assertTrue(String.valueOf(run.current), run.current instanceof VideoActivity);
        VideoActivity video = (VideoActivity) run.current;
        assertEquals(run.server.baseUrl() + "images/home/made_to_order.mp4", video.getIntent().getStringExtra("video_url"));
        assertTrue(video.playerView.getPlayer() == video.player && video.player.getPlayWhenReady());
        assertTrue(ended.toString(), ended.stream().noneMatch(e -> e instanceof LinkageError)); // no class of the player missing
    }

    @Test
    public void theLargeBannersSlideOpensTheCategoryItLinks() throws Exception {
        // The server's Featured banner (BANNER_LARGE_305x158): its first slide links the Chicken category.
        ViewPager2 slides = run.current.findViewById(R.id.vp_background);
        View slide = slides.findViewById(R.id.image);
        assertTrue(AppRun.describe(run.current), slide != null && slide.isShown());
        AppRun.click(slide);
        run.run(3000, null);

        StringBuilder menu = new StringBuilder();
        texts(((HardeesHomeActivity) run.current).getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName()).getView(), menu);
        assertTrue(menu.toString(), menu.toString().contains("[Chicken Tenders 3 pcs]") && !menu.toString().contains("Famous Star Burger"));
    }

    @Test
    public void aMembersBottomBarFromTheServersHomeOpensTheRewards() throws Exception {
        // The guest signs in from the side menu, and joins the rewards from its Rewards row (the walk-through's Sign me up).
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1000, null);
        AppRun.click(host.findViewById(R.id.rl_guest_login));
        run.run(3000, null);
        run.signInOnLoginScreen("501234589", "Sam", "sam@example.com");
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(500, null);
        AppRun.click(host.findViewById(R.id.ll_rewards));
        run.run(3000, null);
        Dialog walkThrough = ShadowDialog.getLatestDialog();
        AppRun.click(walkThrough.findViewById(R.id.cb_terms));
        AppRun.click(walkThrough.findViewById(R.id.tv_become_member));
        // Joined: the welcome pop-up. A new member's points are still on their way (Explore rewards waits for them): its cross closes it.
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog().findViewById(R.id.tv_explore_rewards) == null; i++) run.run(200, null);
        AppRun.click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_cross));
        run.run(2000, null);

        // Started again, the member's home: the server's bottom bar (an empty cart's item is its Favourites fallback).
        host = (HardeesHomeActivity) run.startAgain();
        StringBuilder bar = new StringBuilder();
        texts(host.findViewById(R.id.llBottomBar), bar);
        assertEquals("[Favourites][][Offers][][Search][][Rewards][][Scan][][Favourites][]", bar.toString());
        AppRun.tap(host.findViewById(R.id.llBottomBar), "Rewards");
        run.run(3000, null);

        assertTrue(AppRun.describe(host), host.getSupportFragmentManager().findFragmentByTag(HomeLoyaltyFragment.class.getSimpleName()).isVisible());
    }

    @Test
    public void aGuestsFavouritesShowsTheEmptyFavouritesWithExploreMenu() throws Exception {
        // A guest has no favourite items: the page shows its empty state, whose Explore menu opens the first category.
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        AppRun.tap(host.findViewById(R.id.llBottomBar), "Favourites");
        run.run(3000, null);
        MenuFragment menu = (MenuFragment) host.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getSimpleName());
        View page = null;
        for (Fragment f : menu.getChildFragmentManager().getFragments()) {
            if (f instanceof MenuListFragment && ((MenuListFragment) f).categoryId == 100) page = f.getView();
        }
        assertEquals(menu.positionOf(100), menu.vpMenu.getCurrentItem());
        AppRun.tap(page, "Explore menu");
        run.run(1000, null);
        assertEquals(0, menu.vpMenu.getCurrentItem());
    }

    @Test
    public void theBottomBarsScanOpensTheStorePickup() throws Exception {
        // No home tab is chosen: Scan opens the config's default pickup screen (STORE).
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        AppRun.tap(host.findViewById(R.id.llBottomBar), "Scan");
        run.run(3000, null);

        assertTrue(AppRun.describe(host), host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesDeliveryPickupFragment);
    }

    @Test
    public void theOrderTypeTabsShowAndPickupOpensTheStorePickup() throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        TabLayout tabs = host.findViewById(R.id.tb_delivery_type);
        StringBuilder seen = new StringBuilder();
        texts(tabs, seen);
        assertEquals("[Delivery][Pickup][Carhop][Drive-thru][Dine-in]", seen.toString());
        // A user reads the tabs first: a tab opens nothing within 1 s of the home's start on the wall clock
        // (HomeFragment.lastTabSwitchTime), which the looper's steps hardly move.
        Thread.sleep(1000);
        AppRun.click(tabs.getTabAt(1).view);
        run.run(3000, null);

        assertTrue(AppRun.describe(host), host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) instanceof HardeesDeliveryPickupFragment);
    }

    @Test
    public void trackOrderRefusesANumberOffTheStartRuleAtOnce() throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        run.openSideMenuRow(host, "Track order");
        run.run(2000, null);
        ((TextView) host.findViewById(R.id.et_mobile_number)).setText("412345678");
        run.run(200, null);
        assertEquals("Please enter a valid mobile number", String.valueOf(((TextInputLayout) host.findViewById(R.id.til_mobile_num)).getError()));
    }

    @Test
    public void theLargeBannerAndTheBottomBarShowTheServersPictures() throws Exception {
        // Glide's decoded picture (a BitmapDrawable), not the placeholder shape the slide holds until then.
        run.run(3000, null);
        ImageView slide = run.current.findViewById(R.id.vp_background).findViewById(R.id.image);
        ImageView icon = run.current.findViewById(R.id.llBottomBar).findViewById(R.id.ivHomeBottom);
        assertTrue(slide.getDrawable() + " " + icon.getDrawable(), slide.getDrawable() instanceof BitmapDrawable && icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aGuestsLoginFromTheRewardsRowLeavesOneHomeSignedIn() throws Exception {
        // The side menu's Log in to unlock rewards, Add number, My profile's Complete your profile, its Login.
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        AppRun.click(host.findViewById(R.id.iv_menu));
        run.run(1000, null);
        AppRun.click(host.findViewById(R.id.ll_rewards));
        run.run(2000, null);
        AppRun.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Add number");
        run.run(2000, null);
        AppRun.tap(host.getWindow().getDecorView(), "Complete your profile");
        run.run(3000, null);
        AppRun.tap(run.current.getWindow().getDecorView(), "Login");
        run.run(2000, null);
        // The login over the profile form: the number, the terms, the OTP, the new profile saved.
        ((TextView) top(R.id.et_mobile_number)).setText("501234590");
        AppRun.click(top(R.id.bt_select));
        run.run(3000, null);
        run.acceptTerms();
        String otp = run.server.lastOtp("501234590");
        int[] boxes = {R.id.et1, R.id.et2, R.id.et3, R.id.et4};
        for (int i = 0; i < 4; i++) ((TextView) top(boxes[i])).setText(String.valueOf(otp.charAt(i)));
        AppRun.click(top(R.id.bt_verify));
        run.run(4000, null);
        ((TextView) top(R.id.et_name)).setText("Sam");
        ((TextView) top(R.id.et_email)).setText("sam@example.com");
        AppRun.click(top(R.id.bt_save));
        run.run(4000, null);
        // The first home came forward (no second one over it), on My profile, signed in.
        assertTrue(AppRun.describe(run.current), run.current == host && !host.isFinishing() && AppRun.find(host.getWindow().getDecorView(), "sam@example.com") != null);
    }

    /** The last shown view of that id on the current screen (the one on top of those under it). */
    private View top(int id) {
        List<View> found = new ArrayList<>();
        collect(run.current.getWindow().getDecorView(), id, found);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> out) {
        if (!view.isShown()) return;
        if (view.getId() == id) out.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, out);
    }

    private static void texts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) out.append('[').append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void aScreenOverTheHomeTakesTheTapsOnItsEmptyPart() throws Exception {
        HardeesHomeActivity host = (HardeesHomeActivity) run.current;
        run.openSideMenuRow(host, "FAQs");
        run.run(3_000, null);
        Fragment faqs = host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        ViewGroup screen = (ViewGroup) faqs.getView();
        int bottom = 0;
        for (int i = 0; i < screen.getChildCount(); i++) {
            int[] at = new int[2];
            screen.getChildAt(i).getLocationInWindow(at);
            bottom = Math.max(bottom, at[1] + screen.getChildAt(i).getHeight());
        }
        // A finger on the empty part below the questions, where the home beneath shows a view that takes taps.
        View under = takesTaps(host.getSupportFragmentManager().findFragmentByTag("HardeesHomeFragment").getView(), bottom);
        Rect shown = new Rect();
        under.getGlobalVisibleRect(shown);
        long now = SystemClock.uptimeMillis();
        host.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), shown.centerY(), 0));
        host.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.centerX(), shown.centerY(), 0));
        run.run(3_000, null);

        assertTrue(AppRun.describe(host), host.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container) == faqs);
        assertEquals(PixelFormat.OPAQUE, screen.getBackground().getOpacity());
    }

    /** The first shown view under root that takes clicks and shows wholly below the given height of the window. */
    private static View takesTaps(View root, int below) {
        Rect shown = new Rect();
        if (root.isShown() && root.hasOnClickListeners() && root.getGlobalVisibleRect(shown) && shown.top > below) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = takesTaps(((ViewGroup) root).getChildAt(i), below);
                if (found != null) return found;
            }
        }
        return null;
    }
}
