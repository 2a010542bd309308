/*
 * Shows one menu product for customising, fed by the activity-scoped checkout view model.
 * onViewCreated gets that view model and then subscribes to its cart detail. Each emission copies
 * the product, rebuilds the screen's customisation and cart line, and loads the adapter, title,
 * image and description. If the product now has more bundle options than the saved customisation,
 * the customisation is deleted and the host is sent back instead. A nested subscription resolves
 * the category name, and a limited-offer countdown drives the timer views until the offer ends.
 */
package app.shared;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import com.sydevan.me.App;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.CustomizationUiDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.ui.home.menu.menudetail.CustomizationAdapter;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.google.gson.Gson;
import com.hardees.uae.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.module.shared.common.inappui.CartItemUpdate;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import t.tc.mtm.slky.cegcp.inappui.DateUtils2;

public class MenuItemDetailFragment extends CustomizeItemsFragmentMenu {

    /** The home activity's checkout view model, which carries the product posted for this screen. */
    public CheckoutViewModel presenter;
    /** The name of the product's category, once the menu's categories are loaded. */
    public String categoryName;

    /**
     * Builds the fragment with its "mode" and "scroll_to_addon" argument flags;
     * newInstanceForSubmenu also adds a "listName" string.
     */
    public static MenuItemDetailFragment newInstance(boolean mode, boolean scrollToAddon) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mode", mode);
        bundle.putBoolean("scroll_to_addon", scrollToAddon);

        MenuItemDetailFragment fragment = new MenuItemDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MenuItemDetailFragment newInstanceForSubmenu(boolean mode, boolean scrollToAddon, String listName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("mode", mode);
        bundle.putBoolean("scroll_to_addon", scrollToAddon);
        bundle.putString("listName", listName);
        MenuItemDetailFragment fragment = new MenuItemDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns true when the product offers more bundle options than the saved customisation holds.
     * In that case it also deletes the stored customisation and leaves update mode, so the caller
     * must not load the old selection. Any null along the chain gives false with no side effect.
     * Example: 3 options on the product against 2 saved gives true.
     */
    private boolean hasExtraBundleOptions(ProductDbDto productDbDto, CartCustomization customization) {
        if (productDbDto != null
                && productDbDto.getBundleProductOptions() != null
                && customization != null
                && customization.getCustomization() != null
                && customization.getCustomization().getBundleProductOptions() != null
                && productDbDto.getBundleProductOptions().size() > customization.getCustomization().getBundleProductOptions().size()) {
            presenter.deleteCustomization();
            updateMode = false;
            return true;
        }
        return false;
    }

    private void scheduleDelayedRefresh() {
        // Waits 200 ms on the current thread's looper, then calls the host's onBack if a host is
        // still set.
        new Handler().postDelayed(() -> {
            if (host != null) {
                host.onBack();
            }
        }, 200L);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is scoped to the activity, so it is shared with other fragments of the
        // same activity; it must exist before observeCart runs, because observeCart dereferences
        // it.
        presenter = new ViewModelProvider(requireActivity(), AppComponent.getInstance().getViewModelFactory()).get(CheckoutViewModel.class);
        observeCart();
    }

    /** The product handed over by the menu gets its limited-offer timer, as one from the cart does. */
    @Override
    public void onCartUpdate(CartItemUpdate update) {
        super.onCartUpdate(update);
        setupLimitedOfferTimer(product);
    }

    public void observeCart() {
        // Removing earlier observers first keeps repeated calls from stacking duplicate handlers
        // on the same live data.
        presenter.getCartDetailLive().removeObservers(this);
        presenter.getCartDetailLive().observe(this, (DetailProductCustomizationCart cartDetail) -> {
            // A Gson round trip gives the screen its own product copy; the bundle option list is
            // then set from the source object directly.
            product = new Gson().fromJson(new Gson().toJson(cartDetail.getProductDbDto()), ProductDbDto.class);
            product.setBundleProductOptions(cartDetail.getProductDbDto().getBundleProductOptions());
            setupLimitedOfferTimer(product);

            cartTable = cartLine(cartDetail.getCart(), cartDetail.getCartId());
            CartCustomization customizationSelect = cartDetail.getCustomization();
            // customization becomes null when nothing is saved, while savedCustomization keeps its
            // previous value in that case.
            customization = toWrapper(customizationSelect);
            if (customizationSelect != null) {
                savedCustomization = toWrapper(customizationSelect);
            }
            // The cart id doubles as the item index passed to the adapter.
            itemIndex = cartDetail.getCartId();

            // Returning here skips the adapter load, analytics and hideProgressDialog, leaving the
            // delayed back navigation as the only outcome.
            if (hasExtraBundleOptions(product, customizationSelect)) {
                scheduleDelayedRefresh();
                return;
            }

            adapter.loadProduct(product, customization, null, itemIndex, cartDetail.isFromCartScreen(), null);
            setTitle(product.getName());
            loadItemImage(product.getImage());
            setDescription(product.getDescription());
            AnalyticsEvents.trackViewItem(cartDetail.getProductDbDto(), customizationSelect, AnalyticsEvents.categoryNameById(product.getCatId()), null);
            presenter.getExtrasLive().removeObservers(this);
            // Scans every category, so with duplicate ids the last match wins; a category id of -1
            // leaves categoryName unchanged.
            presenter.getExtrasLive().observe(this, (List<CategoryEntry> categoryEntries) -> {
                if (product.getCatId() != -1) {
                    for (CategoryEntry categoryEntry : categoryEntries) {
                        if (categoryEntry.getCategory().getId() == product.getCatId()) {
                            categoryName = categoryEntry.getCategory().getName();
                        }
                    }
                }
            });
            hideProgressDialog();
        });
        // Fired once per observeCart call, not once per cart emission.
        presenter.fireScreenEvent("Customization");
    }

    @Override
    public void initRecyclerView() {
        // Passes the fragment as both adapter arguments.
        adapter = new CustomizationAdapter(this, this);
        adapter.notifyDataSetChanged();

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // A snap preference of -1 is LinearSmoothScroller.SNAP_TO_START, so a smooth scroll ends
        // with the target's top at the list's top.
        smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            public int getVerticalSnapPreference() {
                return -1;
            }
        };
    }

    /**
     * Handles three cases. An active limited offer gets a live countdown. A limited offer outside
     * its hours gets placeholder text, with flTimer's visibility left as it was. Anything else,
     * null included, hides flTimer.
     */
    public final void setupLimitedOfferTimer(ProductDbDto product) {
        if (product != null && product.getLimitedOffer() == 1 && DateUtils2.applyOpeningHoursToDto(product)) {
            try {
                flTimer.setVisibility(View.VISIBLE);

                // Both times go through parseTimeHms, so millis is the gap between the offer's end
                // time and the current local time; a negative gap makes the first tick take the
                // expired branch.
                Date toDate = DateUtils2.parseTimeHms(product.getTo());
                Date fromDate = DateUtils2.parseTimeHms(DateUtils2.currentTimeLocal());
                long millis = toDate.getTime() - fromDate.getTime();

                tvTimer.setCountDown(true);
                // Setting the base that far ahead of elapsedRealtime makes the countdown reach
                // zero when the offer ends, unaffected by wall-clock changes.
                tvTimer.setBase(SystemClock.elapsedRealtime() + millis);
                tvTimer.start();
                tvTimer.setOnChronometerTickListener(chronometer -> {
                    // Remaining milliseconds, recomputed from the base on every tick.
                    long time = chronometer.getBase() - SystemClock.elapsedRealtime();

                    if (time <= 0L) {
                        // Track LTO expiration event
                        AnalyticsEvents.trackLtoExpiredView("Product Detail");

                        // Stopping first ends further ticks, so the expiry analytics and dialog
                        // happen once.
                        tvTimer.stop();

                        // Show expiration dialog
                        ContrySpecificValidation validations = AppUtils2.findValidationByCountry(AppPreferences.getInstance().getCountryKeyLower());
                        String message = validations.getLtoDealExpired();
                        tvTimerText.setText(message);
                        // Disables add-to-cart so the expired offer cannot be ordered from this
                        // screen.
                        tvAddToCart.setEnabled(false);
                        AnalyticsEvents.trackPopUpView("Product Detail", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.oops), message);

                        DialogHelper.showItemUnavailableDialog(getContext(), validations.getLtoDealExpired(), new LtoExpiredDialogListener(this, message));
                    } else {

                        // Each unit is the remainder after the larger one, and whole days are
                        // dropped: 3,723,000 ms gives 1 h 2 min 3 s, and 25 h shows as 1 h.
                        long hours = TimeUnit.MILLISECONDS.toHours(time) - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(time));
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(time));
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time));

                        tvTimerText.setText(
                                String.format("",
                                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.limited_time_offer),
                                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.ends_in),
                                        hours,
                                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.hour),
                                        minutes,
                                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.minute),
                                        seconds,
                                        AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.second)
                                )
                        );
                    }
                });
            } catch (Exception e) {
                // Any failure in parsing or starting the timer is logged and hides the timer
                // instead of propagating.
                AppUtils2.logException(e);
                flTimer.setVisibility(View.GONE);
            }
        } else if (product != null && product.getLimitedOffer() == 1 && !DateUtils2.applyOpeningHoursToDto(product)) {
            // Limited offer that is not currently active: show an empty countdown
            tvTimerText.setText(String.format("",
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.ends_in),
                    "_",
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.hour),
                    " _",
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.minute),
                    " _",
                    AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.second)));

        } else {
            flTimer.setVisibility(View.GONE);
        }
    }

    /** The cart line being edited: the one with this cart id, else null. */
    private static CartItem cartLine(List<CartItem> cart, int cartId) {
        // A null list or no matching id gives null; with duplicate ids the first line wins.
        if (cart != null) {
            for (CartItem line : cart) {
                if (line.getCartId() == cartId) {
                    return line;
                }
            }
        }
        return null;
    }

    /** The saved customisation (customisation table) as the screen's customisation; its options carry over as JSON. */
    private static CartItemWrapper toWrapper(CartCustomization saved) {
        if (saved == null) {
            return null;
        }
        CartItemWrapper wrapper = new CartItemWrapper();
        wrapper.setProductId(saved.getCustomizationTableProductId());
        wrapper.setAddOnSelected(saved.getIsAddOnAdded());
        if (saved.getCustomization() != null) {
            // The Gson round trip yields a separate CustomizationUiDto, so edits on screen leave
            // the saved object untouched; a null customisation leaves the wrapper's unset.
            wrapper.setCustomization(new Gson().fromJson(new Gson().toJson(saved.getCustomization()), CustomizationUiDto.class));
        }
        return wrapper;
    }
}
