package app.shared;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The reasons of the rating screens' reason spinner, one reason a row, shown in the row layout's
 * text view.
 */
public class FeedbackReasonAdapter extends ArrayAdapter<String> {

    public FeedbackReasonAdapter(Context context, int resource, int textViewResourceId, List<String> reasons) {
        super(context, resource, textViewResourceId, reasons);
    }
}
