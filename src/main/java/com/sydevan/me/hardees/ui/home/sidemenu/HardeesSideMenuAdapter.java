/*
 * Drives a vertical side-menu list from an array of localized titles. A title equal to the
 * line_menu string becomes a separator row. Any other title becomes a text row whose icon is found
 * by matching the title against other localized strings. Binding resets the icon, drawables and
 * start margin of every text row, so a recycled holder keeps nothing from an earlier row. A tap on
 * a row's text passes its position and shown text to the listener given at construction.
 */
package com.sydevan.me.hardees.ui.home.sidemenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.data.preference.PrefManager;
import com.hardees.uae.R;

import java.util.Arrays;

import app.shared.Logger;

public class HardeesSideMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String[] items;
    public final Context context;
    public OnMenuItemClickListener listener;

    public HardeesSideMenuAdapter(String[] items, OnMenuItemClickListener onMenuItemClickListener, Context context) {
        this.items = items;
        this.context = context;
        this.listener = onMenuItemClickListener;
    }

    /**
     * Compares the title case-insensitively with each string resource in turn, read through the
     * context so the current locale's text is used, and returns the first matching drawable id.
     * my_favorites and text_favorite_orders give the same icon. An unmatched title, such as the
     * separator string, gives 0, which onBindViewHolder treats as no icon.
     */
    public final int getMenuIconResource(String menuTitle) {
        if (menuTitle.equalsIgnoreCase(context.getString(R.string.my_profile))) {
            return R.drawable.ic_my_profile;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.track_order_menu))) {
            return R.drawable.ic_track_sidemenu;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.my_orders))) {
            return R.drawable.ic_myorders;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.my_favorites))
                || menuTitle.equalsIgnoreCase(context.getString(R.string.text_favorite_orders))) {
            return R.drawable.ic_my_favourite;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.explore_menu))) {
            return R.drawable.ic_explore_sidemenu;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.offers_menu))) {
            return R.drawable.ic_coupon;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.feedback_menu))) {
            return R.drawable.ic_feedback;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.faq_s))) {
            return R.drawable.ic_question;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.terms_of_use_menu))) {
            return R.drawable.ic_tnc;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.privacy_policy_menu))) {
            return R.drawable.ic_privacy_policy;
        } else if (menuTitle.equalsIgnoreCase(context.getString(R.string.nutrition_menu))) {
            return R.drawable.nutrition_info;
        }
        return 0;
    }

    public final void onItemClicked(int position, AppCompatTextView tvName, View view) {
        // Sends the text currently shown on the row rather than re-reading items.
        listener.onMenuItemClick(position, tvName.getText().toString());
    }

    public void setItems(String[] items) {
        this.items = items;
        // Redraws every row, because no difference between the old and new arrays is computed.
        notifyDataSetChanged();
    }


    public interface OnMenuItemClickListener {
        void onMenuItemClick(int index, String item);
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Separator rows use view type 0, text rows view type 1
        if (items != null && items[position].equalsIgnoreCase(context.getString(R.string.line_menu))) {
            return 0;
        }
        // Every other title, and any position when items is null, is a text row.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(true);
        if (holder instanceof ViewHolder) {

            Logger.log("side_menu_pos", String.valueOf(position));
            Logger.log("side_menu_pos", PrefManager.getInstance().getDialCode());
            Logger.log("side_menu_values", Arrays.toString(items));

            ((ViewHolder) holder).tvName.setText(items[position]);
            int iconRes = getMenuIconResource(items[position]);
            // Both branches set visibility because a recycled holder may have shown or hidden its
            // icon for an earlier row.
            if (iconRes != 0) {
                ((ViewHolder) holder).ivIcon.setImageResource(iconRes);
                ((ViewHolder) holder).ivIcon.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).ivIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            } else {
                ((ViewHolder) holder).ivIcon.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tvName.setCompoundDrawablesRelative(null, null, null, null);
            ((ViewHolder) holder).tvName.setCompoundDrawablePadding(0);
            // The compound drawables and padding are cleared just above for the same recycling
            // reason. The start margin then follows whether an icon is shown.
            applyIconMargin(((ViewHolder) holder).tvName, iconRes != 0);
            ((ViewHolder) holder).tvName.setOnClickListener(v -> onItemClicked(position, ((ViewHolder) holder).tvName, v));
        }
    }

    /**
     * Uses the side_menu_item_icon_text_gap dimension in pixels as the start margin when an icon
     * is shown, and 0 otherwise, so icon-less text sits at the row's start. The cast requires
     * MarginLayoutParams on the text view. setLayoutParams is called again so the change takes
     * effect.
     */
    public final void applyIconMargin(AppCompatTextView tvName, boolean hasIcon) {
        int iconMargin = hasIcon ? context.getResources()
                .getDimensionPixelSize(R.dimen.side_menu_item_icon_text_gap) : 0;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tvName.getLayoutParams();
        params.setMarginStart(iconMargin);
        tvName.setLayoutParams(params);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // View type 0 from getItemViewType inflates the separator layout. attachToRoot is
            // false because the RecyclerView attaches the row itself.
            return new SeparatorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sidemenu_seperator, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sidemeuu_text, parent, false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_side_menu_name)
        AppCompatTextView tvName;
        @BindView(R.id.iv_side_menu_icon)
        AppCompatImageView ivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvName and ivIcon through the generated binding, which assigns these
            // package-private fields by id.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The lucky-draw banner row; its ViewHolderBanner_ViewBinding binds lucky_draw_layout.
     */
    public static class ViewHolderBanner extends RecyclerView.ViewHolder {
        @BindView(R.id.lucky_draw_layout)
        ConstraintLayout lucky_draw_layout;

        public ViewHolderBanner(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        public SeparatorViewHolder(View itemView) {
            super(itemView);
        }
    }
}
