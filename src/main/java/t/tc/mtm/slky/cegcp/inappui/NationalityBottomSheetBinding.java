/*
 * Holds the nationality sheet's search field, list and two buttons, each found once after the
 * layout is inflated, so callers reach them as fields. inflate is where the lookups happen; the
 * constructor only stores the views it is given.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Binding of the nationality sheet (layout nationality_bottom_sheet): the search field, the list
 * and the Confirm and Cancel buttons.
 */
public final class NationalityBottomSheetBinding implements ViewBinding {
    public final View root;
    public final EditText etSearch;
    public final RecyclerView rvNationalities;
    public final Button btnConfirm;
    public final Button btnCancel;

    public NationalityBottomSheetBinding(View root, EditText etSearch, RecyclerView rvNationalities,
                                         Button btnConfirm, Button btnCancel) {
        this.root = root;
        this.etSearch = etSearch;
        this.rvNationalities = rvNationalities;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static NationalityBottomSheetBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the view stays unattached and the caller places getRoot() itself.
        // Any id missing from the layout leaves its field null.
        View root = inflater.inflate(R.layout.nationality_bottom_sheet, null, false);
        return new NationalityBottomSheetBinding(root, root.findViewById(R.id.etSearch),
                root.findViewById(R.id.rvNationalities), root.findViewById(R.id.btnConfirm),
                root.findViewById(R.id.btnCancel));
    }
}
