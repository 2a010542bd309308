// A view binding as Android's build writes for res/layout/bottomsheet_walaa_profile.xml.
package com.pelrolia.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pelrolia.sdk.R;

/**
 * Holds the bottom sheet layout's root and six child views so callers reach them as fields rather
 * than searching the view tree again.
 */
public final class BottomsheetWalaaProfileBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivClose;

    public final TextView tvTitle;

    public final TextView tvReedemText;

    public final TextView tvPhn;

    public final TextView btnContinue;

    public final TextView btnCancel;

    private BottomsheetWalaaProfileBinding(LinearLayout rootView, ImageView ivClose, TextView tvTitle, TextView tvReedemText,
                                           TextView tvPhn, TextView btnContinue, TextView btnCancel) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.tvReedemText = tvReedemText;
        this.tvPhn = tvPhn;
        this.btnContinue = btnContinue;
        this.btnCancel = btnCancel;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container. The children
     * are found with plain findViewById and no presence check, so an id absent from the layout
     * leaves its field null instead of throwing as the other bindings do.
     */
    public static BottomsheetWalaaProfileBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bottomsheet_walaa_profile, null, false);
        // The cast assumes a LinearLayout root; any other root element fails here with
        // ClassCastException.
        return new BottomsheetWalaaProfileBinding((LinearLayout) root, root.findViewById(R.id.iv_close), root.findViewById(R.id.tv_title),
                root.findViewById(R.id.tv_reedem_text), root.findViewById(R.id.tv_phn), root.findViewById(R.id.btn_continue),
                root.findViewById(R.id.btn_cancel));
    }
}
