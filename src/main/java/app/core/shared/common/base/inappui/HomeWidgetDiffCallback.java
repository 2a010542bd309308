package app.core.shared.common.base.inappui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.sydevan.me.data.db.entity.HomeWidgets;

/**
 * Tells the home widget list which rows stand for the same widget (same layout type) and which have
 * changed (HomeWidgets' own equality).
 */
public class HomeWidgetDiffCallback extends DiffUtil.ItemCallback<HomeWidgets> {

    @Override
    public boolean areItemsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
        return oldItem.getLayoutType() == newItem.getLayoutType();
    }

    @Override
    public boolean areContentsTheSame(@NonNull HomeWidgets oldItem, @NonNull HomeWidgets newItem) {
        return oldItem.equals(newItem);
    }
}
