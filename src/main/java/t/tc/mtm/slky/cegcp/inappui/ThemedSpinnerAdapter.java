/*
 * A SpinnerAdapter that also gets and sets the Resources.Theme used for its drop-down views.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.content.res.Resources;
import android.widget.SpinnerAdapter;

public interface ThemedSpinnerAdapter extends SpinnerAdapter
{
    Resources.Theme getDropDownViewTheme();

    void setDropDownViewTheme(Resources.Theme theme);
}
