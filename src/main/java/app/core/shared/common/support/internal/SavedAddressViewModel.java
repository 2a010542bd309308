package app.core.shared.common.support.internal;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;
import java.util.List;

import app.client.shared.core.common.inappui.StoreViewModel;
import t.tc.mtm.slky.cegcp.inappui.ApiDataSource;

/**
 * The saved-addresses screen: the user's saved addresses (from the server) and recent ones (from
 * the local table), each shown up to the settings' count with a "more" row until expanded, the
 * address deletion and the chosen address.
 */
public class SavedAddressViewModel extends StoreViewModel {

    public final MediatorLiveData<List<Address>> savedList = new MediatorLiveData<>();
    public final MutableLiveData<List<Address>> savedItems = new MutableLiveData<>();
    public final MutableLiveData<List<Address>> recentItems = new MutableLiveData<>();
    public final MutableLiveData<Result<String>> deleteResult = new MutableLiveData<>();
    public List<Address> savedAddresses = new ArrayList<>();
    public List<Address> recentAddresses = new ArrayList<>();
    public boolean savedExpanded;
    public boolean recentExpanded;
    public boolean addressTypeSelected;

    public SavedAddressViewModel(ApiDataSource repository) {
        super(repository);
    }

    public LiveData<List<Address>> getAddressListData() {
        return savedList;
    }

    /** Fetches the saved addresses again; the answer also reaches getAddressListData. */
    public LiveData<List<Address>> getSavedAddressesData() {
        MutableLiveData<List<Address>> addresses = getAddresses();
        savedList.addSource(addresses, savedList::setValue);
        return addresses;
    }

    public LiveData<List<Address>> getRecentAddressesData() {
        return repository.getRecentAddresses();
    }

    public LiveData<List<Address>> getAddressItemsData() {
        return savedItems;
    }

    public LiveData<List<Address>> getRecentItemsData() {
        return recentItems;
    }

    /** The server's message after an address was deleted. */
    public LiveData<Result<String>> getResultData() {
        return deleteResult;
    }

    public void setAddresses(List<Address> addresses) {
        savedList.setValue(addresses);
    }

    public void setSavedAddresses(List<Address> addresses) {
        savedAddresses = addresses;
        savedItems.setValue(withMoreRow(addresses, savedExpanded, 3));
    }

    public void setRecentAddresses(List<Address> addresses) {
        recentAddresses = addresses;
        recentItems.setValue(withMoreRow(addresses, recentExpanded, 4));
    }

    /** The "more" row of the saved list was tapped: the whole list is shown. */
    public void setSavedListExpanded(boolean expanded) {
        savedExpanded = expanded;
        setSavedAddresses(savedAddresses);
    }

    public void setRecentListExpanded(boolean expanded) {
        recentExpanded = expanded;
        setRecentAddresses(recentAddresses);
    }

    /** Up to the settings' count of rows, then a "more" row (view type 3 saved, 4 recent) holding how many are hidden. */
    public final List<Address> withMoreRow(List<Address> addresses, boolean expanded, int moreType) {
        int max = repository.getMaxCount();
        if (expanded || addresses.size() <= max) return new ArrayList<>(addresses);
        List<Address> items = new ArrayList<>(addresses.subList(0, max));
        Address more = new Address();
        more.setPosition(moreType);
        more.setMoreListSize(addresses.size() - max);
        items.add(more);
        return items;
    }

    /** Both lists collapsed and the saved addresses fetched again. */
    public void resetState() {
        savedExpanded = false;
        recentExpanded = false;
        getSavedAddressesData();
    }

    public void clearSelection() {
        setSelectedStore(null);
    }

    public void resetAddressSelection() {
        setSelectedStore(null);
    }

    public void setAddressTypeSelected(boolean selected) {
        addressTypeSelected = selected;
    }

    /** The chosen address and the screen it was chosen on, for analytics. */
    public void persistAddressSelection(Address address, Store store, boolean isForCheckout, boolean isForCart, String source) {
        repository.recordLocationChange(address, store, source);
    }

    public void setSelectedAddress(Address address) {
        repository.saveSelectedAddress(address);
    }

    public void setCartAddress(Address address) {
        repository.submitAddressToCart(address, null, repository.getCartKey());
    }

    /** After a country switch the cart of the previous country is emptied when it holds entries. */
    public void setHasCartItems(boolean hasCartItems) {
        onCountryUpdated(hasCartItems);
    }

    /** Deletes the address on the server; on success it leaves the list and the server's message is posted. */
    public void deleteAddress(String addressId) {
        repository.getDataManager().getApiManager().deleteSavedAddress(addressId).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                if (result.isSuccessful()) {
                    List<Address> remaining = new ArrayList<>();
                    for (Address address : savedAddresses) {
                        if (!addressId.equals(address.getAddressId())) {
                            remaining.add(address);
                        }
                    }
                    savedList.setValue(remaining);
                    deleteResult.setValue(new Result<>(result.getMsg()));
                } else {
                    getFailureResponseLiveData().setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }
}
