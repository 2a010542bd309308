package app.support;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.Address;

import java.util.List;

/**
 * Data access for t_address: the user's saved addresses, each stamped with its country, and beside them (keyed by id and
 * position) the user's recent ones.
 */
public interface AddressDao {
    void insert(Address address);

    void update(Address address);

    List<Address> getAddressesByCountry(String country);

    LiveData<Integer> getAddressCount(String country);

    void deleteByCountry(String country);

    void deleteAll();

    /** The user's recent addresses (position 1) or picked places (position 2), newest first; landmark holds the user key. */
    LiveData<List<Address>> observeRecent(String userKey);

    List<Address> getRecentAddresses(String userKey);

    List<Address> getRecentPlaces(String userKey);

    void deleteById(String locationId);
}
