package app.shared;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base of the app's bottom sheets.
 */
public class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
