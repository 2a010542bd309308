package app.shared;

import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * A t_home row with its t_home_widgets rows (joined on langCountry).
 */
public class Menu2 {

    public Home home;

    public List<HomeWidgets> widgets;

    public Home getHome() {
        return home;
    }

    public List<HomeWidgets> getWidgets() {
        return widgets;
    }
}
