/*
 * A bottom sheet built through the Factory, which sets the listener field straight on a new
 * instance before it is shown. onCreateView inflates the layout and wires both buttons the same
 * way: dismiss first, then call the listener.
 */
package app.client.modules.shared.components.inappui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hardees.uae.R;

import app.shared.BaseBottomSheetDialogFragment;

/**
 * Shown when a scheduled order could not be moved: call the store, or close. Each choice closes
 * the sheet and reports to the listener.
 */
public class RescheduleFailedSheet extends BaseBottomSheetDialogFragment {

    public static final Factory companion = new Factory();

    public interface Listener {
        void onCallStoreClicked();

        void onClose();
    }

    public static final class Factory {
        public RescheduleFailedSheet newInstance(Listener listener) {
            RescheduleFailedSheet sheet = new RescheduleFailedSheet();
            // The listener lives in a plain field, not in the fragment's arguments Bundle.
            sheet.listener = listener;
            return sheet;
        }
    }

    public Listener listener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_reschedule_failed, container, false);
        view.findViewById(R.id.btn_call_store).setOnClickListener(v -> {
            // In both handlers the sheet is dismissed before the listener is told, so the callback
            // runs with the sheet already closing.
            dismiss();
            listener.onCallStoreClicked();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        return view;
    }
}
