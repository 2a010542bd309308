/*
 * Shows the user's saved addresses as a vertical list on top of the base addresses screen, plus a
 * cart container whose visibility follows the list's empty state. onCreate builds the adapter once
 * per fragment instance. observeViewModel gets the screen's view model, logs screen events, asks
 * for the addresses and then observes the address list, delete results, failures and the cart
 * items stored in the local database. Every observer is tied to the view lifecycle, so updates
 * stop when the view is destroyed. showAddresses chooses between the empty state and submitting
 * the list to the adapter.
 */
package com.sydevan.me.hardees.ui.home.profile.myaddresses;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesFragment;
import com.hardees.uae.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;

import java.util.ArrayList;
import java.util.List;

import app.shared.AddressAdapter;
import app.shared.AddressDiffCallback;
import t.tc.mtm.slky.cegcp.inappui.AppComponent;
import com.sydevan.me.ui.home.profile.myaddresses.MyAddressesViewModel;
import app.shared.AppContainer;

public class HardeesMyAddressesFragment extends MyAddressesFragment {

    /**
     * Assigned by the matching view-binding class and shown or hidden only through setEmptyState.
     */
    @BindView(R.id.cl_cart)
    ConstraintLayout clCart;

    public static HardeesMyAddressesFragment newInstance() {
        return new HardeesMyAddressesFragment();
    }

    /**
     * Runs the base empty-state handling first, then hides the cart container when the flag is
     * true and shows it when false. showAddresses passes true for a null or empty list, so the
     * cart container is hidden exactly when there are no addresses.
     */
    @Override
    public void setEmptyState(boolean fromApi) {

        super.setEmptyState(fromApi);
        clCart.setVisibility(fromApi ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setupRecycler() {

        rvAddressList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        rvAddressList.setAdapter(addressAdapter);
        // Turning off nested scrolling lets the list scroll together with its scrolling parent
        // instead of on its own.
        rvAddressList.setNestedScrollingEnabled(false);
    }

    @Override
    public void setToolbarTitle() {

        tvToolbarTitle.setText(getString(R.string.my_address));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // onCreate runs once per fragment instance while its view can be recreated, so the adapter
        // and its state are kept across view rebuilds.
        addressAdapter = new AddressAdapter(new AddressDiffCallback(), this, false);
    }

    @Override
    public void observeViewModel() {
        // The view model is scoped to this fragment and built by the app component's factory, so
        // it survives configuration changes for as long as the fragment does.
        viewModel = new ViewModelProvider(this, AppComponent.getInstance().getViewModelFactory()).get(MyAddressesViewModel.class);
        viewModel.fireScreenEvent("My Address");
        viewModel.captureCurrentScreen(getActivity(), MyAddressesFragment.class.getSimpleName());
        // The load is requested before the observers attach; LiveData hands its latest value to a
        // new observer, so a result that arrives first is not lost.
        loadAddresses();
        viewModel.getAddresses().observe(getViewLifecycleOwner(), this::showAddresses);
        viewModel.getDeleteAddressResult().observe(getViewLifecycleOwner(), this::showResultMessage);
        viewModel.getFailureResponseLiveData().observe(getViewLifecycleOwner(), this::onFailureEvent);
        AppContainer.getInstance().getDatabase().getCartDao().getCartItemsLive()
                .observe(getViewLifecycleOwner(), this::setCachedAddresses);
    }

    /**
     * A null or empty list only switches on the empty state and leaves the adapter's current
     * contents alone. Otherwise a new ArrayList copy of the incoming list is submitted, so the
     * adapter never holds the caller's list instance.
     */
    public final void showAddresses(List buyerAddressList) {
        this.addresses = buyerAddressList;
        if (addresses == null || addresses.size() == 0) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
            addressAdapter.submitList(new ArrayList<>(buyerAddressList));
        }
    }

    /**
     * The result's data is cast to String and shown through the host's error display. A non-String
     * payload would fail the cast.
     */
    public final void showResultMessage(Result result) {
        hideProgressDialog();
        host.showError((String) result.getData());
    }

    /**
     * The progress dialog is hidden for every failure event, but handleFailure runs only for
     * events not already marked as handled.
     */
    private void onFailureEvent(Event<FailureResponse> failureResponseEvent) {
        hideProgressDialog();
        if (!failureResponseEvent.isAlreadyHandled()) {
            FailureResponse failureResponse = failureResponseEvent.peekContent();
            handleFailure(failureResponse);
        }
    }

    /**
     * Keeps the cart item list from the local database observer in the inherited deals field.
     */
    public final void setCachedAddresses(List cachedAddresses) {
        this.deals = cachedAddresses;
    }
}
