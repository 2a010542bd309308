/*
 * Base cursor adapter that inflates one layout resource for both list rows and drop-down rows,
 * leaving data binding to subclasses through CursorAdapter's abstract bindView.
 */
package app.shared;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.cursoradapter.widget.CursorAdapter;

public abstract class CursorLayoutAdapter extends CursorAdapter {
    @Deprecated
    public CursorLayoutAdapter(Context context, int layout, Cursor c,
            boolean autoRequery) {
        super(context, c, autoRequery);

        this.layoutResId = layout;
        // The drop-down layout starts equal to the row layout; both fields are public and can be
        // changed after construction.
        this.dropDownLayoutResId = layout;
        this.inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the adapter view attaches the returned row itself.
        return inflater.inflate(layoutResId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(dropDownLayoutResId, parent, false);
    }

    public int layoutResId;
    public int dropDownLayoutResId;
    public LayoutInflater inflater;
}
