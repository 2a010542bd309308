package t.tc.mtm.slky.cegcp.inappui;

import com.sydevan.me.data.db.entity.HomeWidgets;

import java.util.List;

import app.shared.Menu2;

/**
 * What the home list shows: its widgets, in the order the server sorted them. The home view model
 * publishes it and the home fragment lays the widgets out. It is a home menu without its stored
 * row, so the native display messages are put into it as into the stored home.
 */
public class HomeState extends Menu2 {

    public void setWidgets(List<HomeWidgets> widgets) {
        this.widgets = widgets;
    }
}
