package app.support;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.Address;

import java.util.List;

/**
 * Data access for t_address: the user's saved addresses, each stamped with its country.
 */
public interface AddressDao {
    void insert(Address address);

    void update(Address address);

    List<Address> getAddressesByCountry(String country);

    LiveData<Integer> getAddressCount(String country);

    void deleteByCountry(String country);

    void deleteAll();
}
