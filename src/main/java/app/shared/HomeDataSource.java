package app.shared;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.Home;

/**
 * Data access for t_home: the cached home screen, one row per langCountry key.
 */
public interface HomeDataSource {
    void insert(Home home);

    Home findByLangCountry(String langCountry);

    void deleteByLangCountry(String langCountry);

    void deleteAll();

    LiveData<Menu2> observeByLangCountry(String langCountry);

    boolean existsByLangCountry(String langCountry);
}
