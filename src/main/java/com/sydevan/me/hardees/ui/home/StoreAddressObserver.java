/*
 * An observer whose decision rests on the result captured at construction, not on the address it
 * receives. When that result was successful, its data is cast to LocationValidator, and its store
 * is set as the fragment's address with false.
 */
package com.sydevan.me.hardees.ui.home;

import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.LocationValidator;

import androidx.lifecycle.Observer;

public class StoreAddressObserver implements Observer<Result<Address>> {
    public final HomeFragment fragment;
    public final Result pendingResult;

    public StoreAddressObserver(HomeFragment fragment, Result result){
        this.fragment = fragment;
        this.pendingResult = result;
    }

    @Override
    public void onChanged(Result<Address> addressResult) {
        if (pendingResult.isSuccessful())
            fragment.setStoreAsAddress(((LocationValidator)pendingResult.getData()).getStore(), false);
    }
}
