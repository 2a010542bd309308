/*
 * An empty dialog fragment whose builder keeps only the preselected time and the selectable range
 * and ignores every colour, title and button setting. Unlike the library's picker it shows no time
 * wheels, so its listener is never called.
 */
package com.akexorcist.snaptimepicker;

import androidx.fragment.app.DialogFragment;

/**
 * Stands in for the snap time picker library, which is not served: an empty dialog fragment that
 * keeps its settings; no time is picked, so its listener is never called.
 */
public class SnapTimePickerDialog extends DialogFragment {

    public interface Listener {
        void onTimePicked(int hour, int minute);
    }

    private Listener listener;
    private TimeValue preselectedTime;
    private TimeRange selectableTimeRange;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class Builder {

        private TimeValue preselectedTime;
        private TimeRange selectableTimeRange;

        public Builder setThemeColor(int colorRes) {
            return this;
        }

        public Builder setTitleColor(int colorRes) {
            return this;
        }

        public Builder setTitle(int stringRes) {
            return this;
        }

        public Builder setButtonTextAllCaps(boolean allCaps) {
            return this;
        }

        public Builder setPositiveButtonColor(int colorRes) {
            return this;
        }

        public Builder setNegativeButtonColor(int colorRes) {
            return this;
        }

        public Builder setPositiveButtonText(int stringRes) {
            return this;
        }

        public Builder setNegativeButtonText(int stringRes) {
            return this;
        }

        public Builder setPreselectedTime(TimeValue time) {
            preselectedTime = time;
            return this;
        }

        public Builder setSelectableTimeRange(TimeRange range) {
            selectableTimeRange = range;
            return this;
        }

        public SnapTimePickerDialog build() {
            SnapTimePickerDialog dialog = new SnapTimePickerDialog();
            dialog.preselectedTime = preselectedTime;
            dialog.selectableTimeRange = selectableTimeRange;
            return dialog;
        }
    }
}
