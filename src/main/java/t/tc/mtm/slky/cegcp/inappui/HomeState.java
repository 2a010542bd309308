package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

/**
 * What the home list shows: its widgets, in the order the server sorted them. The home view model
 * publishes it and the home fragment lays the widgets out.
 */
public class HomeState {

    public List<HomeWidgets> widgets;

    public List<HomeWidgets> getWidgets() {
        return widgets;
    }

    public void setWidgets(List<HomeWidgets> widgets) {
        this.widgets = widgets;
    }
}
