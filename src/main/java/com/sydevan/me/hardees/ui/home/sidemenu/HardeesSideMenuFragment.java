/*
 * Builds the side menu from one of four string-array resources, chosen by whether the lucky draw
 * is enabled and whether location is permitted. It drops the nutrition entry unless the stored
 * country is KSA and hands the titles to a HardeesSideMenuAdapter. setupMenu creates the adapter
 * and wires the list, and onProfileRefreshed later swaps its items in place. Taps come back
 * through onMenuItemClick, which matches the tapped title against localized strings and calls the
 * matching HardeesSideMenuHost method. The host is the attaching context, checked in onAttach, and
 * the views and viewModel used here belong to the base fragment.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.menu.MenuRepository;
import com.sydevan.me.ui.home.menu.MenuViewModel;
import com.sydevan.me.ui.home.sidemenu.SideMenuBaseFragment;
import com.bumptech.glide.Glide;
import com.hardees.uae.R;
import com.pelrolia.sdk.data.remote.ApiManager;
import com.pelrolia.sdk.data.repository.LoyaltyOnBoardingRepositoryImpl;
import com.pelrolia.sdk.domain.use_case.onboarding.AuthUseCase;
import com.pelrolia.sdk.presentation.onboarding.LoyaltyOnBoardingViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import t.tc.mtm.slky.cegcp.inappui.AppSession;
import t.tc.mtm.slky.cegcp.inappui.LocaleManager;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.ThemeResources;
import t.tc.mtm.slky.cegcp.inappui.ViewModelFactory;

public class HardeesSideMenuFragment extends SideMenuBaseFragment implements HardeesSideMenuAdapter.OnMenuItemClickListener {

    /**
     * Adds the extra destinations this menu can open to the base host. onAttach rejects any
     * context that does not implement it.
     */
    public interface HardeesSideMenuHost extends SideMenuBaseFragment.SideMenuHost {
        @Override
        void onLuckyDrawClicked();

        void openPrivacyPolicy(int pos);

        void openFavorites();

        void openHardeesOnBoarding();
    }

    public HardeesSideMenuHost hardeesHost;
    public HardeesSideMenuAdapter adapter;
    public LoyaltyOnBoardingViewModel loyaltyViewModel;
    public MenuViewModel menuViewModel;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof HardeesSideMenuHost)) {
            // Failing here means every later hardeesHost call can assume a host is present.
            throw new IllegalStateException(context.getResources().getString(com.pelrolia.sdk.R.string.host_must_implement_iloginhost));
        }
        hardeesHost = (HardeesSideMenuHost) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built directly, so each view creation gets a fresh instance. menuViewModel below comes
        // from a provider scoped to this fragment and is reused instead.
        loyaltyViewModel = new LoyaltyOnBoardingViewModel(
                new AuthUseCase(new LoyaltyOnBoardingRepositoryImpl(ApiManager.Instance.INSTANCE.getApiManagerInstance().getPelroliaService()))
        );
        ViewModelFactory factory = new ViewModelFactory(new MenuRepository(AppSession.getInstance()));
        menuViewModel = new ViewModelProvider(this, factory).get(MenuViewModel.class);
    }

    @Override
    public void onProfileRefreshed() {
        String[] menuArray;
        super.onProfileRefreshed();

        // There are four cases. Lucky draw on with location permitted gives loginMenuOptions2.
        // Lucky draw on without location gives menuOptions1. Lucky draw off with location gives
        // loginMenuOptions1. Neither gives menuOptions.
        if (PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.loginMenuOptions2);
        } else if (PrefManager.getInstance().isLuckyDrawEnabled() && !viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.menuOptions1);
        } else if (!PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.loginMenuOptions1);
        } else {
            menuArray = getResources().getStringArray(R.array.menuOptions);
        }

        // The nutrition entry is only offered for KSA
        if (!"KSA".equalsIgnoreCase(PrefManager.getInstance().getStoredCountry())) {
            // Arrays.asList is fixed-size, so the list is copied into an ArrayList before remove.
            // remove drops the first entry exactly equal to the nutrition string, matched
            // case-sensitively, and does nothing if no entry matches.
            List<String> menuList = new ArrayList<>(Arrays.asList(menuArray));
            menuList.remove(getString(R.string.nutrition_menu));
            menuArray = menuList.toArray(new String[0]);
        }

        // The adapter exists only after setupMenu. A refresh before that leaves the list alone,
        // but the lucky-draw row is still shown or hidden.
        if (adapter != null) adapter.setItems(menuArray);
        luckyDrawLayout.setVisibility(PrefManager.getInstance().isLuckyDrawEnabled() ? View.VISIBLE : View.GONE);
        updateRecyclerMargin();
    }

    @Override
    public void setupMenu() {
        Locale locale = Locale.getDefault();
        // Shows the Arabic label when the default locale's language equals the LocaleManager
        // language code, and the English label otherwise.
        tvLanguage.setText(locale.getLanguage().equalsIgnoreCase(LocaleManager.Companion.getInstance().getLanguageCode()) ? getString(R.string.lang_arabic) : getString(R.string.lang_english));

        String[] menuArray;

        // Same selection and KSA filter as onProfileRefreshed, so the two copies must change
        // together.
        if (PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.loginMenuOptions2);
        } else if (PrefManager.getInstance().isLuckyDrawEnabled() && !viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.menuOptions1);
        } else if (!PrefManager.getInstance().isLuckyDrawEnabled() && viewModel.isLocationPermitted()) {
            menuArray = getResources().getStringArray(R.array.loginMenuOptions1);
        } else {
            menuArray = getResources().getStringArray(R.array.menuOptions);
        }
        if (!"KSA".equalsIgnoreCase(PrefManager.getInstance().getStoredCountry())) {
            List<String> menuList = new ArrayList<>(Arrays.asList(menuArray));
            menuList.remove(getString(R.string.nutrition_menu));
            menuArray = menuList.toArray(new String[0]);
        }
        // Each call builds a new adapter with this fragment as listener, so taps reach
        // onMenuItemClick.
        adapter = new HardeesSideMenuAdapter(menuArray, this, getContext());
        rvSideMenu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvSideMenu.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A signed-in (verified) user's row names the rewards; anyone else is asked to log in for them.
        tvText.setText(ThemeResources.Companion.getOrCreate(App.getContext()).getString(app.shared.AppPreferences.getInstance().isUserVerified() ? com.pelrolia.sdk.R.string.hardees_rewards : R.string.login_to_unlock));
        luckyDrawLayout.setVisibility(PrefManager.getInstance().isLuckyDrawEnabled() ? View.VISIBLE : View.GONE);
        updateRecyclerMargin();
    }

    public void loadNotificationIcon(AppCompatImageView ivNotification, String imageUrl, int placeholderResId) {
        // Joins the stored home-image base and the relative path by plain concatenation. Glide
        // ties the load to this fragment's lifecycle and shows the placeholder while loading.
        Glide.with(this).load(PrefManager.getInstance().getHomeImage() + imageUrl).placeholder(placeholderResId).into(ivNotification);
    }

    public void updateNotificationIcon(Integer unreadCount) {
        // A null or non-positive count shows the read icon. For example, 3 loads the unread icon
        // URL with its placeholder, while 0 or null loads the read one.
        if (unreadCount != null && unreadCount > 0) {
            loadNotificationIcon(ivNotification, viewModel.getUnreadNotificationIconURL(), R.drawable.ic_nc_home_unread);
        } else {
            loadNotificationIcon(ivNotification, viewModel.getReadNotificationIconURL(), R.drawable.ic_nc_home_read);
        }
    }


    public void setNotificationVisible(boolean visible) {
        ivNotification.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Compares the title case-insensitively with localized strings in order and runs only the
     * first match. A title matching none, such as text_favorite_orders, does nothing. Branches
     * gated by NetworkUtils show a no-internet toast instead of calling the host when offline.
     */
    public final void handleMenuOption(int position, String menuTitle) {
        if (menuTitle.equalsIgnoreCase(getString(R.string.my_profile))) {
            hardeesHost.onLoginClicked();
        } else if (menuTitle.equalsIgnoreCase(getString(com.pelrolia.sdk.R.string.hardees_rewards))) {
            // The rewards title comes from the SDK's resources, the same string setupMenu puts on
            // tvText for verified users.
            hardeesHost.openLoyaltyHome(viewModel.refreshPending, viewModel.getDeviceIdentifier());
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.my_orders))) {
            viewModel.trackOrdersClicked();
            hardeesHost.openExplore();
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.my_favorites))) {
            hardeesHost.openFavorites();
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.explore_menu))) {
            viewModel.trackMenuClicked();
            hardeesHost.onMenuOpened();
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.offers_menu))) {
            viewModel.trackOffersClicked();
            hardeesHost.onCartAnimate(true, 0.0f, 0);
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.feedback_menu))) {
            if (viewModel.isReorderEnabled()) hardeesHost.onFavoritesClicked();
            else {
                hardeesHost.openHardeesOnBoarding();
            }
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.faq_s))) {
            // This call runs before the network check, so it happens even when offline. The terms
            // branch below clears the saved-address prefs the same way.
            viewModel.clearNotifications();
            if (NetworkUtils.isNetworkAvailable()) {
                hardeesHost.onOrdersOpened();
            } else showShortToast(getString(R.string.txt_no_internet));
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.terms_of_use_menu))) {
            viewModel.clearSavedAddressPrefs();
            if (NetworkUtils.isNetworkAvailable()) {
                hardeesHost.onLoyaltyTabSelected(position);
            } else showShortToast(getString(R.string.txt_no_internet));
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.privacy_policy_menu))) {
            if (NetworkUtils.isNetworkAvailable()) {
                hardeesHost.openPrivacyPolicy(position);
            } else showShortToast(getString(R.string.txt_no_internet));
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.nutrition_menu))) {
            if (NetworkUtils.isNetworkAvailable()) {
                hardeesHost.onSignOutRequested();
            } else showShortToast(getString(R.string.txt_no_internet));
        } else if (menuTitle.equalsIgnoreCase(getString(R.string.lucky_menu))) {
            hardeesHost.onLuckyDrawClicked();
        }
    }

    @Override
    public void onMenuClosed() {

    }

    @Override
    public void onMenuItemClick(int index, String item) {
        // index is the position the row was bound at and item its shown title. The base fragment's
        // menu animation is reset before the option is handled.
        resetMenuAnimation();
        handleMenuOption(index, item);
    }
}
