package com.sydevan.me.ui.home.profile.myaddresses;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;
import app.shared.InstructionsViewModel;
import app.shared.MenuCartRepository;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The user's saved addresses for the current country: fetched from the server into the local
 * table, shown from that table, and deleted on the server.
 */
public class MyAddressesViewModel extends InstructionsViewModel {

    public final MenuCartRepository repository;
    public final MutableLiveData<List<Address>> addresses = new MutableLiveData<>();
    public final MutableLiveData<Result<String>> deleteAddressResult = new MutableLiveData<>();

    public MyAddressesViewModel(MenuCartRepository repository) {
        super(repository);
        this.repository = repository;
    }

    public LiveData<List<Address>> getAddresses() {
        return addresses;
    }

    public LiveData<Result<String>> getDeleteAddressResult() {
        return deleteAddressResult;
    }

    /**
     * Fetches the list again from the server; it is also saved to the local table.
     */
    public LiveData<List<Address>> fetchAddresses() {
        return repository.fetchAddresses();
    }

    /**
     * Reads the current country's addresses from the local table into getAddresses.
     */
    public void refreshAddresses() {
        String country = AppPreferences.getInstance().getDefaultCountry().toUpperCase();
        Completable.fromAction(() -> addresses.postValue(
                        repository.getDataManager().getDatabase().getAddressDao().getAddressesByCountry(country)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, throwable -> addresses.postValue(new ArrayList<>()));
    }

    public void updateAddresses(List<Address> list) {
        addresses.setValue(list);
    }

    /**
     * The cart belongs to the previous country, so it is emptied when it holds entries.
     */
    public void onCountryChanged(boolean hasCartEntries) {
        if (hasCartEntries) {
            repository.clearCartTable(false);
        }
    }

    /**
     * On success the address leaves the shown list and the server's message is posted; a failure
     * goes to the failure holder.
     */
    public void deleteAddress(String addressId) {
        repository.getDataManager().getApiManager().deleteSavedAddress(addressId).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                if (result.isSuccessful()) {
                    List<Address> remaining = new ArrayList<>();
                    if (addresses.getValue() != null) {
                        for (Address address : addresses.getValue()) {
                            if (!addressId.equals(address.getAddressId())) {
                                remaining.add(address);
                            }
                        }
                    }
                    addresses.postValue(remaining);
                    deleteAddressResult.postValue(new Result<>(result.getMsg()));
                } else {
                    getFailureResponseLiveData().postValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }
}
