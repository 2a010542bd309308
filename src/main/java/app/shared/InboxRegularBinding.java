/*
 * View binding for the regular app-inbox row: inflate builds the row view and bind looks up its
 * children by id, returning an object whose final fields give typed access to the header, icon,
 * banner, texts, close icon and call-to-action button. bind checks every required id and fails
 * fast with the resource name of the first absent view, so a layout edit that removes one of them
 * fails at bind time instead of as a later null dereference.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hardees.uae.R;

public final class InboxRegularBinding {
    /**
     * Root of the inflated row; bind casts the given view to ConstraintLayout, so the layout's top
     * element must be one.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnCta;

    @NonNull
    public final ConstraintLayout clHeader;

    @NonNull
    public final ConstraintLayout consSmallBanner;

    @NonNull
    public final AppCompatImageView ivCross;

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final AppCompatImageView ivSmallBanner;

    @NonNull
    public final AppCompatTextView tvDescription;

    @NonNull
    public final AppCompatTextView tvHeader;

    @NonNull
    public final AppCompatTextView tvTime;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Takes the views in exactly the order bind passes them; several parameters share a type, so
     * reordering either side would still compile but wire the wrong views.
     */
    public InboxRegularBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView btnCta,
                                @NonNull ConstraintLayout clHeader, @NonNull ConstraintLayout consNotiBg,
                                @NonNull ConstraintLayout consSmallBanner, @NonNull AppCompatImageView ivCross,
                                @NonNull AppCompatImageView ivIcon, @NonNull AppCompatImageView ivSmallBanner,
                                @NonNull LinearLayout llCta, @NonNull AppCompatTextView tvDescription,
                                @NonNull AppCompatTextView tvHeader, @NonNull AppCompatTextView tvTime,
                                @NonNull AppCompatTextView tvTitle, @NonNull View viewEndLine,
                                @NonNull View viewHeader, @NonNull View viewStartLine) {
        // Fields are set once here and never reassigned, so a binding always points at the views
        // of the row it was made for.
        this.rootView = rootView;
        this.btnCta = btnCta;
        this.clHeader = clHeader;
        this.consSmallBanner = consSmallBanner;
        this.ivCross = ivCross;
        this.ivIcon = ivIcon;
        this.ivSmallBanner = ivSmallBanner;
        this.tvDescription = tvDescription;
        this.tvHeader = tvHeader;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToParent false and adds the view afterwards when asked, so bind receives
     * the row root itself rather than the parent that inflate would return; with attachToParent
     * true, parent must be non-null.
     */
    @NonNull
    public static InboxRegularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_inflate_app_inbox_regular_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InboxRegularBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets any failed lookup jump to the shared error path; id always holds
        // the id just tried, so the message names the absent view, and reaching the return means
        // all fifteen lookups succeeded.
        missingId:
        {
            // Lookups run in this fixed order, so when several views are absent only the first one
            // in this order is reported.
            id = R.id.btn_cta;
            AppCompatTextView btnCta = rootView.findViewById(id);
            if (btnCta == null) {
                break missingId;
            }

            id = R.id.cl_header;
            ConstraintLayout clHeader = rootView.findViewById(id);
            if (clHeader == null) {
                break missingId;
            }

            id = R.id.cons_noti_bg;
            ConstraintLayout consNotiBg = rootView.findViewById(id);
            if (consNotiBg == null) {
                break missingId;
            }

            id = R.id.cons_small_banner_bg;
            ConstraintLayout consSmallBanner = rootView.findViewById(id);
            if (consSmallBanner == null) {
                break missingId;
            }

            id = R.id.iv_cross;
            AppCompatImageView ivCross = rootView.findViewById(id);
            if (ivCross == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            AppCompatImageView ivIcon = rootView.findViewById(id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_small_banner;
            AppCompatImageView ivSmallBanner = rootView.findViewById(id);
            if (ivSmallBanner == null) {
                break missingId;
            }

            id = R.id.ll_cta;
            LinearLayout llCta = rootView.findViewById(id);
            if (llCta == null) {
                break missingId;
            }

            id = R.id.tv_description;
            AppCompatTextView tvDescription = rootView.findViewById(id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_header;
            AppCompatTextView tvHeader = rootView.findViewById(id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.tv_time;
            AppCompatTextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_end_line;
            View viewEndLine = rootView.findViewById(id);
            if (viewEndLine == null) {
                break missingId;
            }

            id = R.id.view_header;
            View viewHeader = rootView.findViewById(id);
            if (viewHeader == null) {
                break missingId;
            }

            id = R.id.view_start_line;
            View viewStartLine = rootView.findViewById(id);
            if (viewStartLine == null) {
                break missingId;
            }

            // The root cast happens only here; a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            return new InboxRegularBinding((ConstraintLayout) rootView, btnCta, clHeader, consNotiBg,
                    consSmallBanner, ivCross, ivIcon, ivSmallBanner, llCta, tvDescription, tvHeader, tvTime,
                    tvTitle, viewEndLine, viewHeader, viewStartLine);
        }
        // getResourceName turns the numeric id into a readable package:id/name string for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
