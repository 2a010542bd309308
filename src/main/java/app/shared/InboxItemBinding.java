/*
 * Holds the views of one inbox message row. They are found once by id in the constructor and kept
 * in public fields for binding. inflate builds the row from its layout and passes the root to the
 * constructor.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hardees.uae.R;

/**
 * The views of an inbox message row (row_inflate_app_inbox_message).
 */
public final class InboxItemBinding {
    public final ConstraintLayout rootView;
    public final View groupSectionTitle;
    public final TextView tvSectionTitle;
    public final ImageView ivReadState;
    public final TextView tvTitle;
    public final TextView tvMessage;
    public final TextView tvLabel;
    public final View largeMediaView;
    public final View smallBannerContainer;
    public final ImageView ivSmallBanner;
    public final TextView tvDate;

    /**
     * Each field is null when the layout has no view with that id, since findViewById returns null
     * for an unknown id.
     */
    public InboxItemBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.groupSectionTitle = rootView.findViewById(R.id.group_section_title);
        this.tvSectionTitle = rootView.findViewById(R.id.tv_section_title);
        this.ivReadState = rootView.findViewById(R.id.iv_read_state);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.tvMessage = rootView.findViewById(R.id.tv_message);
        this.tvLabel = rootView.findViewById(R.id.tv_label);
        this.largeMediaView = rootView.findViewById(R.id.large_media_view);
        this.smallBannerContainer = rootView.findViewById(R.id.small_banner_container);
        this.ivSmallBanner = rootView.findViewById(R.id.iv_small_banner);
        this.tvDate = rootView.findViewById(R.id.tv_date);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
     */
    public static InboxItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new InboxItemBinding((ConstraintLayout) inflater.inflate(R.layout.row_inflate_app_inbox_message, parent, attachToParent));
    }
}
