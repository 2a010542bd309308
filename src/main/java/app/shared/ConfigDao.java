package app.shared;

import androidx.lifecycle.LiveData;

/**
 * Data access for t_config: the app config, one row per language.
 */
public interface ConfigDao {
    void insert(ConfigHolder configHolder);

    LiveData<ConfigHolder> getConfig(String name);
}
