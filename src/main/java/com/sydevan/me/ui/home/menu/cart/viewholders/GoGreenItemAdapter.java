/*
 * Lists the visible go-green options as checkboxes and reports each toggle to an
 * OptionalGoGreenListener. Whenever options are set, they are filtered to those with VISIBLE equal
 * to 1. Each option's ENABLE field holds its checked state, 1 for checked and 2 for unchecked;
 * binding reads it and toggling writes it back into the option object. updateOptions replaces the
 * list and redraws every row.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.model.GoGreenOptions;
import com.hardees.uae.R;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppPreferences;

public class GoGreenItemAdapter extends RecyclerView.Adapter<GoGreenItemAdapter.GoGreenItemViewHolder> {

    public List<GoGreenOptions> options;
    public OptionalGoGreenViewHolder.OptionalGoGreenListener listener;

    public GoGreenItemAdapter(List<GoGreenOptions> options, OptionalGoGreenViewHolder.OptionalGoGreenListener listener) {
        setVisibleOptions(options);
        this.listener = listener;
    }

    /**
     * Always builds a new list, so a null input gives an empty list and later changes to the
     * caller's list do not show up here. For example, options with VISIBLE values 1, 0, 1 keep the
     * first and the third.
     */
    public final void setVisibleOptions(List<GoGreenOptions> options) {
        this.options = new ArrayList<>();
        if (options != null) {
            for (GoGreenOptions option : options) {
                if (option.isVISIBLE() == 1) {
                    this.options.add(option);
                }
            }
        }
    }

    /**
     * Net count of checks minus unchecks made through the listener since the adapter was created.
     * Binding never changes it, so it does not reflect how many options start enabled.
     */
    public int selectedCount = 0;

    @Override
    public void onBindViewHolder(@NonNull GoGreenItemViewHolder holder, int position) {
        GoGreenOptions goGreenOption = options.get(position);
        // Any locale key other than En, in any letter case, shows the Arabic name.
        if (AppPreferences.getInstance().getLocaleKey().equalsIgnoreCase("En")) {
            holder.checkBox.setText(goGreenOption.getName_en());
        } else {
            holder.checkBox.setText(goGreenOption.getName_ar());
        }
        // The stored state is applied with no listener attached, so binding a recycled checkbox
        // is not counted or reported as a click.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(goGreenOption.isENABLE() == 1);
        holder.itemView.setSelected(goGreenOption.isENABLE() == 1);
        // A toggle writes 1 or 2 into the option itself and reports it together with the position
        // this row had when it was bound.
        holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            holder.itemView.setSelected(isChecked);
            if (isChecked) {
                selectedCount++;
            } else {
                selectedCount--;
            }
            goGreenOption.setENABLE(isChecked ? 1 : 2);
            listener.onOptionClicked(position, goGreenOption);
        });
        // The box already holds this state, so this setChecked does not fire the listener just
        // attached.
        holder.checkBox.setChecked(goGreenOption.isENABLE() == 1);
        // An unchecked option is reported on every bind, not only when the user clears it.
        if (goGreenOption.isENABLE() == 2) {
            listener.onOptionClicked(position, goGreenOption);
        }
    }


    @NonNull
    @Override
    public GoGreenItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.go_green_items, parent, false);
        return new GoGreenItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list, which the listener-only constructor leaves until updateOptions runs, counts
        // as zero rows.
        return options == null ? 0 : options.size();
    }

    public void updateOptions(List<GoGreenOptions> options) {
        setVisibleOptions(options);
        notifyDataSetChanged();
    }

    /**
     * Leaves options null, so the adapter shows nothing until updateOptions supplies a list.
     */
    public GoGreenItemAdapter(OptionalGoGreenViewHolder.OptionalGoGreenListener listener) {
        this.listener = listener;
    }

    public static class GoGreenItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_items) public AppCompatCheckBox checkBox;
        public GoGreenItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
