package app.shared;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * Data access for t_home_widgets: the widgets of the cached home screens, keyed by langCountry.
 */
public interface HomeWidgetsDao {
    void insertWidgets(List<HomeWidgets> widgets);

    List<HomeWidgets> getByLanguage(String language);

    void deleteByKey(String langCountry);

    void deleteAll();
}
