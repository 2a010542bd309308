package app.shared;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.hardees.uae.R;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MenuItemDetailFragment extends CustomizeItemsFragmentMenu {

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

    private boolean hasExtraBundleOptions(ProductDbDto productDbDto, CartCustomization customization) {
        if (productDbDto != null
                && productDbDto.getBundleProductOptions() != null
                && customization != null
                && customization.getBundleSelection().getSelectedItems() != null
                && productDbDto.getBundleProductOptions().size() > customization.getBundleSelection().getSelectedItems().size()) {
            presenter.clearCustomization();
            presenter.setEditMode(false);
            return true;
        }
        return false;
    }

    private void scheduleDelayedRefresh() {
        new Handler().postDelayed(() -> {
            if (contentView != null) {
                contentView.navigateBack();
            }
        }, 200L);
    }

    @Override
    public void observeCart() {
        presenter.getCartDetailLive().observe(this, (DetailProductCustomizationCart cartDetail) -> {
            product = cartDetail.getProductDbDto();
            setupLimitedOfferTimer(product);

            cartDetails = cartDetail.getCart();
            CartCustomization customizationSelect = cartDetail.getCustomization();
            customization = customizationSelect;
            if (customizationSelect != null) {
                selectedOptions2 = customizationSelect.getSelectedOptions();
            }
            cartId = cartDetail.getCartId();

            if (hasExtraBundleOptions(product, customization)) {
                scheduleDelayedRefresh();
                return;
            }

            menuAdapter.bindProduct(product, customization, cartDetails, cartId, cartDetail.isFromCartScreen());
            setTitle(product.getName());
            loadProductImages(product.getImage());
            setDescription(product.getDescription());
            presenter.trackProductView(product, customization, AnalyticsEvents.categoryNameById(product.getCatId()), defaultQuantity);
            presenter.getExtrasLive().removeObservers(this);
            presenter.getExtrasLive().observe(this, (List<CategoryEntry> categoryEntries) -> {
                if (product.getCatId() != -1) {
                    for (CategoryEntry categoryEntry : categoryEntries) {
                        if (categoryEntry.getCategory().getId() == product.getCatId()) {
                            categoryName = categoryEntry.getCategory().getName();
                        }
                    }
                }
            });
            LoaderHelper.hideLoader();
        });
        presenter.fireScreenEvent("Customization");
    }

    @Override
    public void setupAdapter() {
        menuAdapter = new CustomizationAdapter(this, this);
        menuAdapter.notifyDataSetChanged();

        layoutManager = new LinearLayoutManager(getContext());
        rvMenuDetail.setLayoutManager(layoutManager);
        rvMenuDetail.setAdapter(menuAdapter);

        contentLayout = new SnapScroller(getActivity()) {
            @Override
            public int getSnapPreference() {
                return -1;
            }
        };
    }

    public final void setupLimitedOfferTimer(ProductDbDto product) {
        if (product != null && product.getLimitedOffer() == 1 && OfferDateUtils.isOfferActive(product)) {
            try {
                flTimer.setVisibility(View.VISIBLE);

                Date toDate = OfferDateUtils.parseDate(product.getTo());
                Date fromDate = OfferDateUtils.parseDate(OfferDateUtils.getCurrentDate());
                long millis = toDate.getTime() - fromDate.getTime();

                tvTimer.setCountDown(true);
                tvTimer.setBase(SystemClock.elapsedRealtime() + millis);
                tvTimer.start();
                tvTimer.setOnChronometerTickListener(chronometer -> {
                    long time = chronometer.getBase() - SystemClock.elapsedRealtime();

                    if (time <= 0L) {
                        // Track LTO expiration event
                        AnalyticsEvents.trackLtoExpiredView("Product Detail");

                        tvTimer.stop();

                        // Show expiration dialog
                        ContrySpecificValidation validations = AppUtils2.findValidationByCountry(AppPreferences.getInstance().getCountryKeyLower());
                        String message = validations.getLtoDealExpired();
                        tvTimerText.setText(message);
                        tvAddToCart.setEnabled(false);
                        AnalyticsEvents.trackPopUpView("Product Detail", AppResources.Companion.getInstance(App.getAppContext()).getString(R.string.oops), message);

                        DialogHelper.showItemUnavailableDialog(getContext(), validations.getLtoDealExpired(), new LtoExpiredDialogListener(this, message));
                    } else {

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
                AppUtils2.logException(e);
                flTimer.setVisibility(View.GONE);
            }
        } else if (product != null && product.getLimitedOffer() == 1 && !OfferDateUtils.isOfferActive(product)) {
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
}
