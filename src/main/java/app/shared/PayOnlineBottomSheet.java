/*
 * Inflates the bottomsheet_pay_online layout and wires its pay-online, pay-cash and close views.
 * Each click first dismisses the sheet, then calls the matching Callback method if one is set.
 */
package app.shared;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hardees.uae.R;
import com.torlevex.api.model.config.PopUpJourneyData;

/**
 * The checkout's pay-online prompt for a collected order: pay online, pay cash, or close. Each
 * choice closes the sheet and reports to the callback.
 */
public class PayOnlineBottomSheet extends BaseBottomSheetDialogFragment {

    /**
     * A shared factory instance; callers create sheets through companion.create.
     */
    public static final Factory companion = new Factory();

    public interface Callback {
        void onCashClicked();

        void onOnlineClicked();

        void onCrossClicked();
    }

    public static final class Factory {
        public PayOnlineBottomSheet create(PopUpJourneyData data, Callback callback) {
            PayOnlineBottomSheet sheet = new PayOnlineBottomSheet();
            // The callback is held only in this field and not in the fragment's arguments, so a
            // sheet the system recreates has none. The null checks in onCreateView cover that
            // case.
            sheet.callback = callback;
            return sheet;
        }
    }

    /**
     * It is public, so callers may also set or replace it after create.
     */
    public Callback callback;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottomsheet_pay_online, container, false);
        view.findViewById(R.id.btn_pay_online).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onOnlineClicked();
            }
        });
        view.findViewById(R.id.btn_pay_cash).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCashClicked();
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCrossClicked();
            }
        });
        return view;
    }
}
