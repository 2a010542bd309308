/*
 * Lists advance-order dates as radio buttons, checking each one whose Date is flagged default. A
 * tap that leaves a button checked clears every default flag, sets the flag on the tapped date,
 * reports its position to the listener and rebinds all rows, so only that button stays checked on
 * screen.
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

import com.sydevan.me.data.model.slotresponse.Date;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppUtils2;

public class AdvanceOrderDateTimeAdapter extends RecyclerView.Adapter<AdvanceOrderDateTimeAdapter.ViewHolder> {
    public List<Date> dates = new ArrayList<>();
    public OnDateSelectedListener listener;

    public AdvanceOrderDateTimeAdapter(List<Date> dates, OnDateSelectedListener listener) {
        // Copies the Date references into the adapter's own list. The Date objects stay shared
        // with the caller, so default flags changed here are visible there.
        this.dates.addAll(dates);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View timeItemView = inflater.inflate(R.layout.view_advance_date, parent, false);
        return new ViewHolder(timeItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.rbDate.setChecked(dates.get(position).getDefault());
        holder.rbDate.setText(AppUtils2.formatRelativeDay(dates.get(position).getValue()));
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rb_date)
        public AppCompatRadioButton rbDate;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rbDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (rbDate.isChecked()) {
                        // The position is read at click time so that it matches the row the holder
                        // shows now.
                        int position = ViewHolder.this.getLayoutPosition();
                        // Clearing before setting leaves exactly one default. For example, with
                        // the default at 0, a tap on row 2 leaves only row 2 true and reports 2;
                        // the full refresh then unchecks row 0.
                        clearDefaults();
                        getOuterAdapter().dates.get(position).setDefault(true);
                        listener.onDateSelected(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }


        final AdvanceOrderDateTimeAdapter getOuterAdapter() {
            return AdvanceOrderDateTimeAdapter.this;
        }
    }

    public final void clearDefaults() {
        for (com.sydevan.me.data.model.slotresponse.Date date : dates) {
            date.setDefault(false);
        }
    }

    public interface OnDateSelectedListener {
        void onDateSelected(int position);
    }
}
