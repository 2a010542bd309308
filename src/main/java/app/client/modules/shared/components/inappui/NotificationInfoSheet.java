/*
 * Shows the bottomsheet_notification_info layout as a bottom sheet. Its only action, the got-it
 * button, dismisses it, and it reports nothing back to the screen.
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
 * The order status screen's sheet telling a guest without the notification permission why to
 * allow notifications.
 */
public class NotificationInfoSheet extends BaseBottomSheetDialogFragment {

    /**
     * Each call returns a new sheet with no arguments or state; the caller shows it with its own
     * fragment manager.
     */
    public static NotificationInfoSheet getInstance() {
        return new NotificationInfoSheet();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_notification_info, container, false);
        view.findViewById(R.id.btn_got_it).setOnClickListener(v -> dismiss());
        return view;
    }
}
