/*
 * Shows the user's saved addresses in a vertical list, switches to an empty-state panel when there
 * are none, and lets the user add, open or delete an address or change country. onAttach takes the
 * hosting activity as AddressesHost, onCreate builds the adapter, onCreateView binds the views,
 * and onViewCreated sets up the list and obtains the view model, so viewModel stays null until
 * onViewCreated has run. The addresses and deals fields are filled by LiveData observers and read
 * later by the country picker and the country-change code. A country change runs switchCountry,
 * then waits for the menu sync to finish before it refetches the addresses and reports their count
 * to the host.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.promotions.Deal;
import com.hardees.uae.R;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.ArrayList;
import java.util.List;

import app.shared.AddressAdapter;
import app.shared.AddressDiffCallback;
import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import app.shared.BaseFragment;
import app.shared.CartEntry;
import app.shared.DialogHelper;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import app.core.common.shared.base.support.MyAddressesLocationCallback;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import androidx.lifecycle.ViewModelProvider;

/**
 * Receives row callbacks from addressAdapter: detail taps go to the host and delete taps go to the
 * view model.
 */
public class MyAddressesFragment extends BaseFragment implements AddressAdapter.Listener {

    /**
     * Hosting activity, set in onAttach; navigation, loading and error display all go through it
     * without null checks.
     */
    public AddressesHost host;
    /**
     * Assigned in observeViewModel through the app's view model factory and scoped to this
     * fragment; it is null before onViewCreated.
     */
    public MyAddressesViewModel viewModel;

    @BindView(R.id.btn_add_addresses)
    public AppCompatButton btnAddAddresses;

    @BindView(R.id.rv_address_list)
    public RecyclerView rvAddressList;

    @BindView(R.id.iv_back)
    public AppCompatImageView ivBack;

    @BindView(R.id.tv_toolbar_title)
    public AppCompatTextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.iv_item_not_found)
    public AppCompatImageView ivItemNotFound;

    @BindView(R.id.tv_empty_header)
    public AppCompatTextView tvEmptyHeader;

    @BindView(R.id.tv_empty_sub_header)
    public AppCompatTextView tvEmptySubHeader;

    @BindView(R.id.btn_add_address)
    public AppCompatButton btnAddAddress;

    @BindView(R.id.cl_empty_address_container)
    public ConstraintLayout clEmptyAddressContainer;

    /**
     * Built once in onCreate, so setupRecycler can attach the same adapter each time the view is
     * recreated.
     */
    public AddressAdapter addressAdapter;

    /**
     * Latest list from the view model; it may be null. loadAddresses clears it in place before
     * refetching, and changeCountry passes it to updateAddresses.
     */
    public List<Address> addresses;
    /**
     * Live cart entries; a non-empty list tells the country sheet and onCountryChanged that the
     * cart holds items.
     */
    public List<CartEntry> deals;

    /**
     * Called with the country picked in the sheet. A non-null map from switchCountry counts as
     * success, and a null map counts as failure and shows a generic toast. On success the new
     * country names are saved and the menu sync status is set to FAILURE before
     * loadMenuAndAddresses waits on menu sync progress.
     */
    public final void changeCountry(ContrySpecificValidation contrySpecificValidation) {
        showProgressDialog();
        viewModel.switchCountry(contrySpecificValidation.getCountry())
                .observe(getViewLifecycleOwner(), map -> {
                    if (map != null) {
                        hideProgressDialog();
                        AppContainer.getInstance().getPreferences().setCountry(contrySpecificValidation.getCountry());
                        AppContainer.getInstance().getPreferences().setCountryAr(contrySpecificValidation.getCountryAr());
                        AppContainer.getInstance().getPreferences().setMenuSyncStatus(Result.Status.FAILURE);
                        viewModel.updateAddresses(addresses);
                        loadMenuAndAddresses();
                        // A null cart list counts as empty here, as it does in showCountryPicker.
                        viewModel.onCountryChanged(deals != null && deals.size() > 0);
                        host.navigateHome();
                        host.hideLoading();
                        AppContainer.getInstance().getPreferences().setSelectedStore(null);
                    } else {
                        hideProgressDialog();
                        showShortToast(getString(R.string.txt_something_went_wrong));
                    }
                });
    }

    /**
     * Empties the current list, then observes fetchAddresses. On each emission it refreshes,
     * stores the new list and either reports the count to the host or, if location permission is
     * granted, starts a location fetch with a MyAddressesLocationCallback that wraps this
     * fragment.
     */
    public final void loadAddresses() {
        if (addresses != null) addresses.clear();
        viewModel.fetchAddresses()
                .observe(getViewLifecycleOwner(), addresses -> {
                    viewModel.refreshAddresses();
                    this.addresses = addresses;

                    if (!PermissionChecker.hasPermission(getActivity(), PermissionConstant.PermissionType.LOCATION))
                        host.onAddressCountLoaded(this.addresses != null ? this.addresses.size() : 0, null);
                    else
                        LocationProvider.Companion.getOrCreate(getActivity())
                                .fetchLocation(new MyAddressesLocationCallback(this));
                });
    }

    public static MyAddressesFragment newInstance() {
        return new MyAddressesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at once when the activity is not an AddressesHost, because host is dereferenced
        // later without checks.
        if (context instanceof AddressesHost) {
            host = (AddressesHost) context;
        } else {
            throw new IllegalStateException(context.getResources().getString(R.string.host_must_implement_iloginhost));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my_addresses, container, false);
        ButterKnife.bind(this, root);
        // Consume touches so they do not reach views underneath this fragment.
        root.setOnTouchListener((v, event) -> true);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists; this fragment is passed as the adapter's listener.
        addressAdapter = new AddressAdapter(new AddressDiffCallback(), this, false);
    }

    /**
     * One handler serves four views. Both add buttons open a blank address form: not for editing,
     * not from checkout, and with no deal.
     */
    @OnClick({R.id.iv_back, R.id.btn_add_addresses, R.id.tv_change_country, R.id.btn_add_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                host.navigateBack();
                break;
            case R.id.btn_add_addresses:
            case R.id.btn_add_address:
                host.openAddressForm(false, false, null);
                break;
            case R.id.tv_change_country:
                showCountryPicker();
                break;
        }
    }

    /**
     * Logs the click, then opens the country sheet only when the pref manager and its config
     * exist; otherwise nothing else happens. The chosen country comes back through
     * this::changeCountry.
     */
    public void showCountryPicker() {
        viewModel.changeClickedFirebaseEvent("ChangeCountryOnSavedAddress", "ClickOnChangeCountry");
        if (AppContainer.getInstance().getPrefManager() != null
                && AppContainer.getInstance().getPrefManager().getConfig() != null) {

            DialogHelper.showChangeCountrySheet(getActivity(),
                    getString(R.string.select_country),
                    getString(R.string.pickup_des_country_change),
                    getString(R.string.done),
                    AppContainer.getInstance().getPrefManager().getConfig().getContrySpecificValidation(),
                    deals != null && deals.size() > 0,
                    true, false, false, false, this::changeCountry);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: views are bound in onCreateView, the adapter exists from onCreate,
        // and observeViewModel assigns viewModel for every later call.
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle();
        setupRecycler();
        observeViewModel();
    }

    public void setToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.my_addresses));
    }

    public void setupRecycler() {
        rvAddressList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvAddressList.setAdapter(addressAdapter);
    }

    /**
     * Registers its observers against the view lifecycle, so they stop when the view is destroyed
     * and are added again when it is recreated.
     */
    public void observeViewModel() {
        viewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(MyAddressesViewModel.class);
        viewModel.fireScreenEvent("My Address");
        viewModel.fireScreenViewCustomEvent(MyAddressesFragment.class.getSimpleName());

        // Asks for a reload so the getAddresses observer below receives current data.
        viewModel.refreshAddresses();

        viewModel.getAddresses().observe(getViewLifecycleOwner(), addresses -> {
            this.addresses = addresses;

            if (addresses != null && addresses.size() != 0) {
                setEmptyState(false);
                // A copy is submitted because ListAdapter ignores a list instance it already
                // holds, and loadAddresses clears this.addresses in place.
                addressAdapter.submitList(new ArrayList<>(addresses));
            } else
                setEmptyState(true);
        });

        // Whatever string the delete result carries is shown through host.showError, after the
        // progress dialog from onDeleteAddressClicked is hidden.
        viewModel.getDeleteAddressResult().observe(getViewLifecycleOwner(), result -> {
            hideProgressDialog();
            host.showError(result.getData());
        });

        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), stringEvent -> {
            hideProgressDialog();
            // The dialog is hidden on every emission, but the failure itself is handled only the
            // first time the event is seen, so re-observing after view recreation does not repeat
            // it.
            if (!stringEvent.isAlreadyHandled()) {
                handleFailure(stringEvent.peekContent());
            }
        });

        // Keeps deals current for showCountryPicker and changeCountry.
        AppContainer.getInstance().getDatabase().getCartDao().getCartItemsLive()
                .observe(getViewLifecycleOwner(), cartEntries -> this.deals = cartEntries);
    }

    /**
     * Toggles between the list and the empty panel. The add button belonging to each is toggled
     * with it, so exactly one add button is visible.
     */
    public void setEmptyState(boolean show) {
        rvAddressList.setVisibility(show ? View.GONE : View.VISIBLE);
        clEmptyAddressContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        btnAddAddresses.setVisibility(show ? View.GONE : View.VISIBLE);
        btnAddAddress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddressSelected(Address address) {

    }

    @Override
    public void onShowMoreSaved() {

    }

    @Override
    public void onAddressClicked(Address address) {

    }

    @Override
    public void onAddressDetailsClicked(Address address) {
        // Opens the detail screen with showAllDetails set to true.
        host.openAddressDetail(address, true);
    }

    @Override
    public void onShowMoreRecent() {

    }

    @Override
    public void onChangeCountryClicked() {

    }

    @Override
    public void onDeleteAddressClicked(String addressId) {
        // With no network the tap is ignored. Otherwise the progress dialog stays up until the
        // delete-result or failure observer hides it.
        if (NetworkUtils.isNetworkAvailable()) {
            showProgressDialog();
            viewModel.deleteAddress(addressId);
        }
    }

    /**
     * Shows a global progress indicator, then watches menu sync progress, showing the menu dialog
     * while a sync is running.
     */
    public void loadMenuAndAddresses() {
        AppContainer.getInstance().showProgress(true, "");
        AppContainer.getInstance().getMenuSyncProgress().observe(getViewLifecycleOwner(), homeMenuSyncProgressModel -> {
            if (homeMenuSyncProgressModel.isProgress()) {
                showMenuProgressDialog();
            } else {
                hideMenuProgressDialog();
                // Removes every observer this view lifecycle has on the sync progress, so the
                // address reload below runs once per completed sync.
                AppContainer.getInstance().getMenuSyncProgress().removeObservers(getViewLifecycleOwner());
                loadAddresses();

                viewModel.getUserProfileUpdatedData().observe(getViewLifecycleOwner(), userModel -> {

                });
            }
        });
    }

    /**
     * The contract the hosting activity must implement; onAttach enforces it.
     */
    public interface AddressesHost {
        void openAddressForm(boolean forEdit, boolean fromCheckout, Deal deal);

        void openAddressDetail(Address address, boolean showAllDetails);

        void navigateBack();

        void navigateHome();

        void hideLoading();

        void showError(String response);

        /**
         * addressCount is 0 when the list is null, and the Location is null when location
         * permission is missing.
         */
        void onAddressCountLoaded(int addressCount, Location distance);
    }
}
