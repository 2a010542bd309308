/*
 * Shows time slots as radio buttons, checking whichever slots are flagged default and labelling
 * each with its value converted from the yyyy-MM-dd HH:mm pattern to hh:mm a. A tap makes that
 * slot the single default, passes the slot's raw value to the listener, then redraws the whole
 * list so the other buttons uncheck. The adapter keeps its own list, filled by submitList, but
 * flips the default flag on the very Slot objects the caller supplied.
 */
package com.sydevan.me.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.slotresponse.Slot;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.TimeFormatter;

public class TimeSlotAdapter extends RecyclerView.Adapter<TimeSlotAdapter.ViewHolder> {

    private List<Slot> slots = new ArrayList<>();
    private DateSelectedListener listener;

    public TimeSlotAdapter(DateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The checked state comes only from the slot's default flag, so the click handler must
        // update the flags before the redraw or the selection is lost on rebind.
        holder.rbDate.setChecked(slots.get(position).getDefault());
        holder.rbDate.setText(TimeFormatter.convertFormat(slots.get(position).getValue(), "yyyy-MM-dd HH:mm", "hh:mm a"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_advance_date, parent, false));
    }

    public void clearDefaults() {
        for (Slot slot : slots) {
            slot.setDefault(false);
        }
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    public void submitList(List<Slot> slots) {
        this.slots.clear();
        this.slots.addAll(slots);
        notifyDataSetChanged();
    }

    public interface DateSelectedListener {
        void onDateSelected(String dateTime);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_date)
        public AppCompatRadioButton rbDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rbDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking a radio button that is already checked leaves it checked, so
                    // choosing the same slot again still notifies the listener.
                    if (rbDate.isChecked()) {
                        int position = getLayoutPosition();
                        clearDefaults();
                        slots.get(position).setDefault(true);
                        listener.onDateSelected(slots.get(position).getValue());
                        notifyDataSetChanged();
                    }

                }
            });

        }
    }


}
