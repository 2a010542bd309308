/*
 * Feeds the side-menu RecyclerView from an array of titles, with one separator row added at a
 * fixed position. getItemViewType picks a separator or text row for each position, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills text rows with a title,
 * an optional icon and a start margin that depends on whether the row has an icon. A tap is passed
 * to MenuItemClickListener with the title index, which does not count the separator.
 */
package com.sydevan.me.ui.home.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.util.AppUtils;
import com.hardees.uae.R;

public class SideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Array indices are title indices. Adapter positions above TRACK_ORDER_INDEX are one higher
     * because of the separator.
     */
    public String[] menuTitles;
    public Context context;
    /**
     * Adapter position of the separator row, and the point after which positions shift down by one
     * to reach a title.
     */
    private static final int TRACK_ORDER_INDEX = 4;
    public MenuItemClickListener listener;

    public interface MenuItemClickListener {
        void onMenuItemSelected(int position, String title);
    }

    public SideMenuAdapter(String[] menuTitles, MenuItemClickListener listener, Context context) {
        this.menuTitles = menuTitles;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the separator. For example, 8 titles give 9 rows, with position 4 as
        // the separator.
        return menuTitles.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The row at this position is a separator
        if (position == TRACK_ORDER_INDEX) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the separator set in getItemViewType. Every other type gets a text row.
        if (viewType == 0) {
            return new SeparatorViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_sidemenu_seperator, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sidemeuu_text, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Errors while binding, such as an index past the end of the array, are logged and not
        // rethrown, so the row keeps whatever it showed before.
        try {
            if (viewHolder instanceof ViewHolder) {
                ViewHolder holder = (ViewHolder) viewHolder;
                // Rows after the separator map to the previous title
                holder.tvName.setText(menuTitles[position > TRACK_ORDER_INDEX ? position - 1 : position]);
                // Icons are looked up by raw adapter position, not title index. Only rows 0 to 3,
                // which come before the separator, can get one.
                int iconRes = getIconResource(position);
                if (iconRes != 0) {
                    holder.ivIcon.setImageResource(iconRes);
                    holder.ivIcon.setVisibility(View.VISIBLE);
                    holder.ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                } else {
                    holder.ivIcon.setVisibility(View.GONE);
                }
                // Clears any compound drawables and padding on a reused holder so that only ivIcon
                // shows an image.
                holder.tvName.setCompoundDrawablesRelative(null, null, null, null);
                holder.tvName.setCompoundDrawablePadding(0);
                setTextStartMargin(holder.tvName, iconRes != 0);
                // The lambda captures the position at bind time and uses it when the row is
                // tapped.
                holder.tvName.setOnClickListener(v -> onMenuItemClicked(position, v));
            }
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }

    private void onMenuItemClicked(int position, View v) {
        // Shifts the position past the separator before calling the listener. For example, adapter
        // position 6 reaches the listener as index 5, with menuTitles[5].
        listener.onMenuItemSelected(position > TRACK_ORDER_INDEX ? position - 1 : position, menuTitles[position > TRACK_ORDER_INDEX ? position - 1 : position]);
    }

    /**
     * Returns a nonzero drawable id for positions 0 to 3 and 0 for any other position.
     * onBindViewHolder treats 0 as no icon.
     */
    public final int getIconResource(int position) {
        switch (position) {
            case 0:
                return R.drawable.ic_track_;
            case 1:
                return 2131232230;
            case 2:
                return 2131231892;
            case 3:
                return 2131231943;
            default:
                return 0;
        }
    }

    /**
     * Needs the text view's parent to supply MarginLayoutParams, or the cast throws. Rows with an
     * icon get the icon-text gap dimension as start margin, and the rest get 0.
     */
    private void setTextStartMargin(AppCompatTextView textView, boolean hasIcon) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
        params.setMarginStart(hasIcon
                ? context.getResources().getDimensionPixelSize(R.dimen.side_menu_item_icon_text_gap)
                : 0);
        textView.setLayoutParams(params);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_side_menu_name)
        AppCompatTextView tvName;
        @BindView(R.id.iv_side_menu_icon)
        AppCompatImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and ivIcon through the generated binding class, so both are set before
            // the first bind.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the separator row, which has no data to bind.
     */
    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }

}
