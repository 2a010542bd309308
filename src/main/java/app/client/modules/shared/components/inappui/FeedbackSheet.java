/*
 * Shows the bottomsheet_location_info layout as a bottom sheet. Its enable-location button is
 * forwarded to the OrderStatusInfoCallback set by the factory, and the close icon only dismisses.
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
import com.sydevan.me.ui.orderstatus.OrderStatusInfoCallback;

/**
 * The order status screen's background-location info sheet (opened from the info icon of the
 * "please enable background location" bar): enable location, or close.
 */
public class FeedbackSheet extends BaseBottomSheetDialogFragment {

    public static final Factory companion = new Factory();

    public static final class Factory {
        public FeedbackSheet newInstance(OrderStatusInfoCallback callback) {
            FeedbackSheet sheet = new FeedbackSheet();
            // The callback is set on a field, not put in the arguments. A sheet the system
            // rebuilds after recreation therefore has none, which is why the click handler checks
            // for null.
            sheet.callback = callback;
            return sheet;
        }
    }

    public OrderStatusInfoCallback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_location_info, container, false);
        view.findViewById(R.id.btn_enable_location).setOnClickListener(v -> {
            // Dismisses first and notifies afterwards, so the sheet closes whether or not a
            // callback is set.
            dismiss();
            if (callback != null) {
                callback.onEnableLocation();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        return view;
    }
}
