/*
 * A Fragment that lists the user's saved and recent delivery addresses and lets them pick, delete
 * or add one, switch order type, or change country, handing every navigation step to the host
 * activity. onAttach binds the host, onCreate reads the arguments and builds the two adapters, and
 * onViewCreated creates the view model, subscribes to its LiveData and attaches the adapters.
 * Picking an address first validates the menu at its coordinates; applyAddressSelection then
 * either applies it directly or goes through confirmCartChangeForAddress to drop or review the
 * cart. The address list and cart contents are mirrored into fields by observers and read later by
 * these decision paths.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.ReviewCartDialog;
import com.sydevan.me.ui.home.location.LocationBaseFragment;
import com.sydevan.me.util.AppConstants;
import com.hardees.uae.R;
import com.torlevex.permissionutil.constants.PermissionConstant;

import java.util.ArrayList;
import java.util.List;

import app.shared.AddressAdapter;
import app.shared.AddressDiffCallback;
import app.shared.AppContainer;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import t.tc.mtm.slky.cegcp.inappui.AppSession;
import app.shared.AppResources;
import app.shared.BaseFragmentListener;
import app.shared.CartItem;
import app.shared.DialogHelper;
import t.tc.mtm.slky.cegcp.inappui.LocationProvider;
import app.shared.NetworkUtils;
import t.tc.mtm.slky.cegcp.inappui.PermissionChecker;
import app.core.shared.common.support.internal.SavedAddressViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.fragment.app.FragmentTransaction;

/**
 * Serves as the AddressAdapter.Listener for both the saved and the recent list, so every row
 * action from either list lands in the callbacks below.
 */
public class SavedAddressFragment extends LocationBaseFragment implements AddressAdapter.Listener {

  /**
   * Argument keys written by newInstance and read back in onCreate; changing one without the other
   * silently leaves the flag at its default.
   */
  private static final String ARG_IS_FROM_CHECKOUT = "isForCheckout";

  private static final String ARG_IS_FOR_CART = "isForCart";

  private static final String ARG_DEAL = "deal";

  /**
   * Assigned in onAttach, which throws unless the context implements SavedAddressHost, so
   * callbacks running while attached can rely on it.
   */
  public SavedAddressFragment.SavedAddressHost host;

  @BindView(R.id.rv_saved_address)
  public RecyclerView rvSavedAddress;

  @BindView(R.id.tv_saved_address_label)
  public AppCompatTextView tvSavedAddressLabel;

  @BindView(R.id.cl_saved_address_container)
  public ConstraintLayout clSavedAddressContainer;

  @BindView(R.id.tv_recent_address_label)
  public AppCompatTextView tvRecentAddressLabel;

  @BindView(R.id.rv_recent_address)
  public RecyclerView rvRecentAddress;

  @BindView(R.id.tv_current_loc)
  public TextView tvCurrentLoc;

  @BindView(R.id.rg_del_type)
  public RadioGroup rgDelType;

  @BindView(R.id.rb_delivery)
  public RadioButton rbDelivery;

  @BindView(R.id.rb_pickup)
  public RadioButton rbPickup;

  @BindView(R.id.rb_dine_in)
  public RadioButton rbDineIn;

  @BindView(R.id.tv_delivery_type_label)
  public AppCompatTextView tvDeliveryTypeLabel;

  @BindView(R.id.toolbar)
  public Toolbar toolbar;
  @BindView(R.id.iv_back)
  public AppCompatImageView ivBack;
  @BindView(R.id.tv_add_address_label)
  public AppCompatTextView tvAddAddressLabel;

  public long lastClickTime = 0L;
  /**
   * Replaced by the address list observer and by loadSavedAddresses; its size is what
   * showNearbyAddresses receives, and it is pushed back to the view model after a country switch.
   */
  public List<Address> savedAddresses;
  public AddressAdapter savedAddressAdapter;
  public AddressAdapter recentAddressAdapter;
  public SavedAddressViewModel savedAddressViewModel;

  /**
   * Both flags come from the arguments and default to false; they pick the branch in
   * applyAddressSelection and are forwarded to every host navigation call.
   */
  public boolean forCheckout;
  public boolean forCart;

  public Deal deal;
  /**
   * Mirrors the repository cart LiveData and stays null until its first emission; the decision
   * code treats null the same as a non-empty cart, so a confirmation dialog is shown.
   */
  public List<CartItem> cartItems;

  /**
   * Example: newInstance(true, false, null) yields a fragment whose onCreate sets forCheckout to
   * true, forCart to false and deal to null.
   */
  public static SavedAddressFragment newInstance(
      boolean forCheckout, boolean forCart, Deal deal) {
    Bundle args = new Bundle();
    args.putBoolean(ARG_IS_FROM_CHECKOUT, forCheckout);
    args.putBoolean(ARG_IS_FOR_CART, forCart);
    args.putParcelable(ARG_DEAL, deal);

    SavedAddressFragment fragment = new SavedAddressFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_saved_addresses;
  }

  @Override
  public void onAddressSelected(Address address) {

    // Hidden inside the observer, so the dialog stays up until the validation LiveData emits for
    // the current view lifecycle.
    showProgressDialog();
    // Validate menu for "delivery" type before applying the selection.
    savedAddressViewModel.validateMenu("DELIVERY",
            address.getLatitude(), address.getLongitude(), address.getMenuId(), address.getMenuTemplateId())
        .observe(getViewLifecycleOwner(), menuValidationResult -> {

          // The selection is persisted regardless of success or failure.
          savedAddressViewModel.persistAddressSelection(address, null, forCheckout,
              forCart, "My Address");

          // Dismissed before branching so both the success and the failure path leave no progress
          // dialog behind.
          hideProgressDialog();
          // A successful result with null data is handled as a failure and routed to
          // handleAttributedFailure.
          if (menuValidationResult.isSuccessful() && menuValidationResult.getData() != null) {

            LocationValidator locationValidator = menuValidationResult.getData();
            // Take the validated ids only when both are set
            if (locationValidator.getMenuId() != 0 && locationValidator.getMenuTempId() != 0) {
              // Example: a validator with menu id 5 and template id 0 leaves the address's own ids
              // untouched, while 5 and 9 overwrite both before the selection is applied.
              address.setMenuTemplateId(locationValidator.getMenuTempId());
              address.setMenuId(locationValidator.getMenuId());
            }

            // Apply address selection
            applyAddressSelection(address, locationValidator);

          } else {
            // The validation failure is passed on as-is, so a 400 carrying attributes can still
            // offer a redirection.
            handleAttributedFailure(menuValidationResult.getFailureResponse());
          }
        }
        );
  }

  /**
   * Only a 400 response with a non-empty attribute list gets the attribute dialog; any other code
   * or an empty or null list falls back to the base handleFailure. In the dialog callback only an
   * attribute of type REDIRECTION reaches the host; other types close without action.
   */
  public final void handleAttributedFailure(FailureResponse failureResponse) {

    if (failureResponse.getCode() == 400
        && failureResponse.getAttributesList() != null
        && failureResponse.getAttributesList().size() != 0) {
      DialogHelper.showFailureDialog(failureResponse, getActivity(), (attributes, isForce, data) -> {
        if (attributes != null && attributes.getType() != null) {
          if (attributes.getType()
              .equals("REDIRECTION")) {
            host.handleRedirection(attributes.getAction());
          }
        }
      });
    } else {
      handleFailure(failureResponse);
    }
  }

  @Override
  public void onDeliveryTypeSelected(String addressType) {
    // Flagged before the mapping, so even an unmatched type counts as a type selection in the view
    // model.
    savedAddressViewModel.setAddressTypeSelected(true);

    int openMenu = -1;

    // Maps the type string to a code for the second switch. An unknown string stays at -1, and
    // DELIVERY maps to 0, for which the second switch has no case; in both situations no menu is
    // opened.
    switch (addressType) {
      case "DELIVERY":
        openMenu = 0;
        break;
      case "STORE":
        openMenu = 1;
        break;
      case "CARHOP":
        openMenu = 2;
        break;
      case "DRIVETHRU":
        openMenu = 3;
        break;
      case "DINEIN":
        openMenu = 4;
        break;
      default:
    }

    switch (openMenu) {
      case 1:
        // Every menu opened from here passes isFutureOrder as false, together with the current
        // checkout, cart and deal state.
        host.openStoreMenu(forCheckout, forCart, false, deal);
        break;
      case 2:
        host.openCarhopMenu(forCheckout, forCart, false, deal);
        break;
      case 3:
        host.openDriveThruMenu(forCheckout, forCart, false, deal);
        break;
      case 4:
        host.openDineInMenu(forCheckout, forCart, false, deal);
        break;

      default:
    }
    // Reported for every type, including those that opened no menu.
    host.onScreenOpened(SavedAddressFragment.class.getSimpleName());
  }

  @Override
  public void onAddressClicked(Address address) {
    // Unlike onAddressSelected, this path skips menu validation and leaves selection and
    // navigation to the host after clearing the view model's selection.
    savedAddressViewModel.clearSelection();

    host.selectAddressAndNavigate(address, forCheckout, forCart, deal);
  }

  @Override
  public void onDeleteAddressClicked(String addressId) {
    // Deletion happens only on the positive button; the negative button does nothing.
    DialogHelper.showDeleteAddressDialog(getContext(), new DialogHelper.DialogActionCallback() {
      @Override
      public void onPositiveBtnClick() {
        // Offline, only a toast is shown and no progress dialog appears. Online, the progress
        // dialog stays up until the result or failure observer from observeViewModel hides it.
        if (NetworkUtils.isNetworkAvailable()) {
          showProgressDialog();
          savedAddressViewModel.deleteAddress(addressId);
        } else {
          showShortToast(AppResources.Companion.getInstance(App.getAppContext())
              .getString(R.string.txt_no_internet));
        }
      }

      @Override
      public void onNegativeBtnClick() {

      }
    });
  }

  @Override
  public void onShowMoreSaved() {
    savedAddressViewModel.setSavedListExpanded(true);
  }

  @Override
  public void onShowMoreRecent() {
    savedAddressViewModel.setRecentListExpanded(true);
  }

  @Override
  public void onAddressDetailsClicked(Address address) {
    host.openAddressDetails(address, true);
  }

  @Override
  public void onChangeCountryClicked() {
    // The sheet is told whether the cart has items, and picking a country starts switchCountry
    // whose LiveData is observed on the view lifecycle.
    savedAddressViewModel.changeClickedFirebaseEvent("ChangeCountryOnSavedAddress", "ClickOnChangeCountry");

    DialogHelper.showChangeCountrySheet(getActivity(),
            getString(R.string.select_country),getString(R.string.pickup_des_country_change), getString(R.string.done),
            AppSession.getInstance().getConfig().getConfig().getConfigModel().getContrySpecificValidation(),
            (cartItems != null && cartItems.size()>0),true,false,false,false,
            contryValidatorModel -> savedAddressViewModel.switchCountry(contryValidatorModel.getCountry())
            .observe(getViewLifecycleOwner(),
                    countryResponse -> {

                      // A null response leaves the stored country, menu status and cart untouched
                      // and only shows a toast.
                      if (countryResponse != null) {
                        hideProgressDialog();
                        savedAddressViewModel.changeCountryDoneClickedFirebaseEvent(savedAddressViewModel.getDefaultCountry(),contryValidatorModel.getCountry(),  "ChangeCountryOnSavedAddress", "Confirm", false);
                    // The English and Arabic country names are stored together so both reflect the
                    // chosen country before the cart is reset.
                    AppContainer.getInstance().getPrefs()
                        .setCountry(contryValidatorModel.getCountry());
                    AppContainer.getInstance().getPrefs()
                            .setCountryAr(contryValidatorModel.getCountryAr());
                    AppContainer.getInstance().getPrefs()
                        .setMenuStatus(Result.Status.FAILURE);
                    host.resetCart();
                    // In checkout the host is only told the country changed; the list here is not
                    // reloaded because finishSelection follows straight away.
                    if (forCheckout) {
                      host.setCountryChanged(true);
                    } else {
                      // Outside checkout the current list is handed back, view model state and
                      // selection are reset, and refreshUserProfile reloads the addresses once the
                      // menu sync reports no progress.
                      savedAddressViewModel.setAddresses(savedAddresses);
                      savedAddressViewModel.resetState();
                      savedAddressViewModel.resetSelection();
                      refreshUserProfile();
                      savedAddressViewModel.setHasCartItems(cartItems != null && cartItems.size() > 0);
                    }
                    // Runs on both branches, so a successful switch always ends the selection
                    // screen.
                    host.finishSelection();
                  } else {
                    showShortToast(getString(R.string.txt_something_went_wrong));
                  }
                }
            ));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host is the attaching context itself; any other context fails fast with an
    // IllegalStateException instead of a later null host.
    if (context instanceof SavedAddressFragment.SavedAddressHost) {
      host = (SavedAddressFragment.SavedAddressHost) context;
    } else {
      throw new IllegalStateException(
          context.getResources().getString(R.string.host_must_implement_iloginhost));
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Each key is checked before reading, so a missing key keeps the field's default of false or
    // null.
    if (getArguments() != null) {
      if (getArguments().containsKey(ARG_IS_FROM_CHECKOUT)) {
        forCheckout = getArguments().getBoolean(ARG_IS_FROM_CHECKOUT, false);
      }
      if (getArguments().containsKey(ARG_IS_FOR_CART)) {
        forCart = getArguments().getBoolean(ARG_IS_FOR_CART, false);
      }
      if (getArguments().containsKey(ARG_DEAL)) {
        deal = getArguments().getParcelable(ARG_DEAL);
      }
    }

    // Built here and not in onViewCreated because the adapters need forCheckout, which is only
    // known after the arguments are read; the views are attached later in setupRecyclerViews.
    initAdapters();
  }

  @OnClick({R.id.iv_back, R.id.tv_add_address_label, R.id.tv_current_loc})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        host.goBack();
        break;
      // The current-location label and the add label share one path: the view model's address
      // selection is reset, then the add-address screen opens with the same flags.
      case R.id.tv_current_loc:
      case R.id.tv_add_address_label:
        savedAddressViewModel.resetAddressSelection();

        host.openAddAddress(forCheckout, forCart, deal);
        break;
      default:
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // savedAddressViewModel is created here, and every click handler and loadSavedAddresses depend on it.
    observeViewModel();
    // The adapters already exist from onCreate, so observers registered on the line above may
    // submit lists before the RecyclerViews receive them.
    setupRecyclerViews();
  }

  /**
   * Reached from refreshUserProfile after the menu sync ends. A null or empty list sends the host
   * back and opens add-address, then still reports a count of 0 to showNearbyAddresses.
   */
  public final void loadSavedAddresses() {
    savedAddresses.clear();
    showProgressDialog();
    savedAddressViewModel.getSavedAddressesData().observe(getViewLifecycleOwner(), addresses -> {
        hideProgressDialog();
      savedAddresses = addresses;
      if (savedAddresses == null || savedAddresses.size() == 0) {
        host.goBack();
        host.openAddAddress(forCheckout, forCart, deal);
      }

      // Without location permission the host gets a null location, e.g. three saved addresses give
      // showNearbyAddresses(3, null); with permission the call waits for fetchLocation.
      if (!PermissionChecker.hasPermission(getActivity(),
          PermissionConstant.PermissionType.LOCATION)) {
        int count = savedAddresses != null ? savedAddresses.size() : 0;
        host.showNearbyAddresses(count, null);
      } else {
        LocationProvider.Companion
            .getOrCreate(getActivity())
            .fetchLocation(location -> host.showNearbyAddresses(savedAddresses != null ? savedAddresses.size() : 0, location));
      }

    });

  }

  public final void initAdapters() {
    // Prepare adapters for the recycler views.
    savedAddressAdapter = new AddressAdapter(new AddressDiffCallback(), this, forCheckout);
    recentAddressAdapter = new AddressAdapter(new AddressDiffCallback(), this, forCheckout);
  }

  public final void setupRecyclerViews() {

    rvSavedAddress.setLayoutManager(
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // With no item animator, list updates appear without change or move animations.
    rvSavedAddress.setItemAnimator(null);
    rvSavedAddress.setAdapter(savedAddressAdapter);

    rvRecentAddress.setLayoutManager(
        new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    rvRecentAddress.setItemAnimator(null);
    rvRecentAddress.setAdapter(recentAddressAdapter);
  }


  public void refreshUserProfile() {
    // The shared progress is raised before observing, and each sync emission shows or hides the
    // menu progress dialog.
    AppContainer.getInstance().showProgress(true, "");
    AppContainer.getInstance().getMenuSyncProgress()
        .observe(getViewLifecycleOwner(), homeMenuSyncProgressModel -> {

          if (homeMenuSyncProgressModel.isProgress()) {
            showMenuProgressDialog();
          } else {
            hideMenuProgressDialog();
            // Removing every observer on the sync LiveData for this owner makes the reload below
            // run once; otherwise each later sync emission would reload the addresses again.
            AppContainer.getInstance().getMenuSyncProgress().removeObservers(getViewLifecycleOwner());
            loadSavedAddresses();
            // The observer ignores the emitted value; only the subscription to profile-updated
            // data matters here.
            savedAddressViewModel.getUserProfileUpdatedData()
                .observe(SavedAddressFragment.this.getViewLifecycleOwner(), uris -> {
                });
          }
        });
  }

  public void observeViewModel() {

    // Scoped to this fragment through the shared factory, so a recreated view gets the same
    // instance while the fragment lives.
    savedAddressViewModel = new ViewModelProvider(this,
        AppComponent.getInstance().getViewModelFactory())
        .get(SavedAddressViewModel.class);

    savedAddressViewModel.captureCurrentScreen(getActivity(),
        SavedAddressFragment.class.getSimpleName());
    savedAddressViewModel.fireScreenViewCustomEvent(SavedAddressFragment.class.getSimpleName());
    // State and selection are reset each time the view is created, before any observer is
    // attached.
    savedAddressViewModel.resetState();
    savedAddressViewModel.resetSelection();

    savedAddressViewModel.getRecentAddressesData()
        .observe(getViewLifecycleOwner(), recentAddresses -> {

          // A null or empty recent list hides its label and list; a non-empty one is shown and
          // forwarded to the view model.
          if (recentAddresses != null && recentAddresses.size() > 0) {
            setRecentSectionVisibility(View.VISIBLE);
            savedAddressViewModel.setRecentAddresses(recentAddresses);
          } else {
            setRecentSectionVisibility(View.GONE);
          }
        });

    savedAddressViewModel.getAddressListData()
        .observe(getViewLifecycleOwner(), addressList -> {

          // Stored even when null, so later reads in loadSavedAddresses and the country switch see
          // the latest emission.
          savedAddresses = addressList;

          // An empty list hides the add label as well as the saved label and list, through
          // setSavedSectionVisibility.
          if (addressList != null && addressList.size() > 0) {

            setSavedSectionVisibility(View.VISIBLE);

            savedAddressViewModel.setSavedAddresses(addressList);
          } else {

            setSavedSectionVisibility(View.GONE);
          }
        });

    savedAddressViewModel.getFailureResponseLiveData()
        .observe(getViewLifecycleOwner(), failureEvent -> {
          // An event already handled is not shown again, but the progress dialog is hidden either
          // way.
          if (!failureEvent.isAlreadyHandled()) {
            handleFailure(failureEvent.peekContent());
          }
          hideProgressDialog();
        });

    savedAddressViewModel.getAddressItemsData()
        .observe(getViewLifecycleOwner(), addressItems -> {
          hideProgressDialog();

          // A fresh ArrayList is submitted each time, so the adapter receives a new list object
          // even when the view model emits the same one again.
          savedAddressAdapter
              .submitList(new ArrayList(addressItems));
        });

    savedAddressViewModel.getRecentItemsData()
        .observe(getViewLifecycleOwner(), addressItems -> {
          recentAddressAdapter.submitList(new ArrayList(addressItems));
        });
    // Any result hides the progress dialog and passes its data string to the host.
    savedAddressViewModel.getResultData().observe(getViewLifecycleOwner(), result -> {
      hideProgressDialog();
      host.showServerMessage(result.getData());
    });

    // Keeps cartItems current for the cart checks in applyAddressSelection and the country sheet.
    AppSession.getInstance().getRepository().getCartItems()
        .observe(getViewLifecycleOwner(), cartEntries -> cartItems = cartEntries);
  }

  /** The host asks for the lists again (after an address was added or edited elsewhere). */
  public void refreshAddresses() {
    clearViewModelState();
  }

  public void clearViewModelState() {
    // The same reset pair observeViewModel runs when the view is created.
    savedAddressViewModel.resetState();
    savedAddressViewModel.resetSelection();
  }

  public final void setRecentSectionVisibility(int visible) {
    tvRecentAddressLabel.setVisibility(visible);
    rvRecentAddress.setVisibility(visible);
  }

  public final void setSavedSectionVisibility(int visible) {
    tvAddAddressLabel.setVisibility(visible);
    tvSavedAddressLabel.setVisibility(visible);
    rvSavedAddress.setVisibility(visible);
  }

  // Change request codes: 0 and 3 review the cart (checkout / home), 1 and 2 drop it (checkout / home).
  public final void applyAddressSelection(Address selectedAddress,
      LocationValidator locationValidator) {
    // In checkout an address is applied directly when its menu id and template id both match the
    // view model's, or when the cart is known to be empty; otherwise code 0 (template differs) or
    // 1 (menu differs) asks first. Example: view model menu 7 template 2, address menu 7 template
    // 3, cart with two items gives code 0.
    if (forCheckout) {

      if (selectedAddress.getMenuId() == savedAddressViewModel.getMenuId()) {

        if (savedAddressViewModel.getMenuTempId() != selectedAddress.getMenuTemplateId()) {
          // A null cart counts as non-empty, so the review dialog is shown.
          if (null == cartItems || (0 != cartItems.size())) {
            confirmCartChangeForAddress(selectedAddress,
                0,
                locationValidator);
          } else {
            savedAddressViewModel.saveHomeJsonVersion(locationValidator);
            savedAddressViewModel.setSelectedAddress(selectedAddress);
            host.useAddressForMenu(selectedAddress);
            return;
          }
        } else {
          savedAddressViewModel.saveHomeJsonVersion(locationValidator);
          savedAddressViewModel.setSelectedAddress(selectedAddress);
          host.useAddressForMenu(selectedAddress);
          return;
        }
      } else if (null == cartItems || 0 != cartItems.size()) {
        confirmCartChangeForAddress(selectedAddress,
            1,
            locationValidator);
      } else {
        savedAddressViewModel.saveHomeJsonVersion(locationValidator);
        savedAddressViewModel.setSelectedAddress(selectedAddress);
        // Only when the menu id changes with an empty cart does the checkout path also record the
        // cart address.
        savedAddressViewModel.setCartAddress(selectedAddress);
        host.useAddressForMenu(selectedAddress);
      }
    } else if (forCart) {
        savedAddressViewModel.saveHomeJsonVersion(locationValidator);
        savedAddressViewModel.setSelectedAddress(selectedAddress);
        host.applyAddressWithClickType(selectedAddress, deal, AppConstants.ClickType.DEFAULT);
    } else {
      // Outside checkout and cart flows the same comparisons apply, but the codes are 3 (template
      // differs) and 2 (menu differs), and direct application goes through useAddressForDelivery
      // with the deal.
      if (selectedAddress.getMenuId() == savedAddressViewModel.getMenuId()) {
        if (savedAddressViewModel.getMenuTempId() != selectedAddress.getMenuTemplateId()) {
          if (null == cartItems || (0 != cartItems.size())) {
            confirmCartChangeForAddress(selectedAddress,
                3,
                locationValidator);
          } else {
          savedAddressViewModel.setSelectedAddress(selectedAddress);
          host.useAddressForDelivery(selectedAddress, deal);
          savedAddressViewModel.saveHomeJsonVersion(locationValidator);
          }
        } else {
          savedAddressViewModel.setSelectedAddress(selectedAddress);
          host.useAddressForDelivery(selectedAddress, deal);
          savedAddressViewModel.saveHomeJsonVersion(locationValidator);
          return;
        }
      } else if (null == cartItems || 0 != cartItems.size()) {
          confirmCartChangeForAddress(selectedAddress,
              2, locationValidator);
      }  else {
        // The customization table is cleared only on this path, where the menu id differs and the
        // cart is empty.
        savedAddressViewModel.clearCustomizationTable();
        savedAddressViewModel.setSelectedAddress(selectedAddress);
        savedAddressViewModel.setCartAddress(selectedAddress);
        savedAddressViewModel.saveHomeJsonVersion(locationValidator);
        host.useAddressForDelivery(selectedAddress, deal);
      }
    }
  }

  public final void confirmCartChangeForAddress(Address selectedAddress, int updateCartForChange, LocationValidator locationValidator) {
    // Codes 1 and 2 show the drop-cart dialog; every other value, including 0 and 3, shows the
    // review dialog below.
    if (updateCartForChange == 1
        || updateCartForChange == 2) {
      DialogHelper.showOptionalDismissDialog(getActivity(), savedAddressViewModel.getLocChangeCartDropTittle(),
          savedAddressViewModel.getLocChangeCartDropMessage(), savedAddressViewModel.getCartDropYesButtonTxt(),
          savedAddressViewModel.getCartDropNoButtonTxt(), true,
              new DialogHelper.DialogActionCallback() {

                @Override
                public void onPositiveBtnClick() {
                  // The click type is recorded before the selection, cart address and version are
                  // saved. Code 1 has the host prepare the drop, code 2 drops through the view
                  // model, and both then continue with useAddressForDelivery.
                  clickType = AppConstants.ClickType.DROP_CART_POSITIVE;
                  savedAddressViewModel.setSelectedAddress(selectedAddress);
                  savedAddressViewModel.setCartAddress(selectedAddress);
                  savedAddressViewModel.saveHomeJsonVersion(locationValidator);
              if (updateCartForChange == 1) {
                host.prepareCartDrop();
                host.useAddressForDelivery(selectedAddress, deal);

              } else {
                savedAddressViewModel.dropCart(true);
                host.useAddressForDelivery(selectedAddress, deal);
              }
            }

            @Override
          public void onNegativeBtnClick() {
            // Declining leaves the selection, cart and menu ids unchanged.
            clickType = AppConstants.ClickType.DROP_CART_NEGATIVE;
              // Nothing else to do here, the selection stays unchanged
          }
        });
    } else {
      // A review dialog still showing is dismissed and released before a new one is created.
      if (reviewCartDialog != null && reviewCartDialog.getShowsDialog()) {
        reviewCartDialog.dismiss();
        reviewCartDialog = null;
      }

      reviewCartDialog = DialogHelper
              .createReviewCartDialog(getActivity(),
          new DialogHelper.DialogActionCallback() {
            @Override
            public void onPositiveBtnClick() {
              if (reviewCartDialog != null) {
                reviewCartDialog.dismiss();
              }
              // Positive answer: delivery use first, then the address is applied with
              // REVIEW_CART_POSITIVE.
              clickType = AppConstants.ClickType.REVIEW_CART_POSITIVE;

              host.useAddressForDelivery(selectedAddress, deal);
              host.applyAddressWithClickType(selectedAddress, deal, clickType);
            }

            @Override
            public void onNegativeBtnClick() {
              if (reviewCartDialog != null) {
                reviewCartDialog.dismiss();
              }
              clickType = AppConstants.ClickType.REVIEW_CART_NEGATIVE;
              // Negative answer: checkout uses the address for the menu, the home flow for
              // delivery, and both then apply it with REVIEW_CART_NEGATIVE.
              if (forCheckout) {
                host.useAddressForMenu(selectedAddress);
              } else {
                host.useAddressForDelivery(selectedAddress, deal);
                    }
              host.applyAddressWithClickType(selectedAddress, deal, clickType);
            }
          }, savedAddressViewModel.getLocChangeReviewTittle(),
              savedAddressViewModel.getLocChangeReviewMessage(),
              forCheckout ? savedAddressViewModel.getCartReviewOkayCTA()
                  : savedAddressViewModel.getCartReviewGoToHomeCTA(),
              savedAddressViewModel.getCartReviewPositiveCTAHome());
      FragmentTransaction transaction = getActivity().getSupportFragmentManager()
          .beginTransaction();
      final Fragment previousFragment = getActivity().getSupportFragmentManager()
          .findFragmentByTag(ReviewCartDialog.class.getSimpleName());
      // A fragment already added under the review dialog's tag is removed in the same transaction,
      // so only one copy is shown.
      if (previousFragment != null) {
        transaction.remove(previousFragment);
      }

      // Adding to the back stack lets Back pop the dialog.
      transaction.addToBackStack(null);
      reviewCartDialog.show(transaction, ReviewCartDialog.class.getSimpleName());
      // Selection, cart address, version and menu ids are saved as soon as the dialog is shown,
      // before the user answers.
      savedAddressViewModel.setCartAddress(selectedAddress);
      savedAddressViewModel.saveHomeJsonVersion(locationValidator);
      savedAddressViewModel.setSelectedAddress(selectedAddress);
      host.updateMenuIds(AppConstants.UpdateMenuType.MENUTEMPID,selectedAddress.getMenuId(),selectedAddress.getMenuTemplateId());
    }
  }

  @Override
  public String getSelectedType() {
    return "DELIVERY";
  }

  /**
   * Contract the attaching activity must implement; this fragment reaches other screens and cart
   * or menu state only through these calls.
   */
  public interface SavedAddressHost extends BaseFragmentListener {
    void openAddressDetails(Address addressId, boolean isFromMyAccount);
    void selectAddressAndNavigate(Address addressId, boolean forCheckout, boolean forCart, Deal selectedDeal);

    /**
     * Each call from this fragment passes isFutureOrder as false.
     */
    void openDriveThruMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal selectedDeal);

    void openCarhopMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal selectedDeal);

    void openDineInMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal selectedDeal);

    void openStoreMenu(boolean forCheckout, boolean forCart, boolean isFutureOrder, Deal selectedDeal);

    void openAddAddress(boolean forCheckout, boolean forCart, Deal selectedDeal);

    void goBack();

    void finishSelection();

    void applyAddressWithClickType(Address addressId, Deal selectedDeal,
        AppConstants.ClickType clickType);

    void prepareCartDrop();

    void updateMenuIds(AppConstants.UpdateMenuType menuType, int menuId, int menuTemplateId);

    void useAddressForMenu(Address selectedAddress);

    void useAddressForDelivery(Address selectedAddress, Deal selectedDeal);

    void showServerMessage(String data);

    /**
     * location is null when location permission is missing.
     */
    void showNearbyAddresses(int addressesCount, Location location);

    void handleRedirection(String action);

    void setCountryChanged(boolean changed);

    void resetCart();
  }
}
