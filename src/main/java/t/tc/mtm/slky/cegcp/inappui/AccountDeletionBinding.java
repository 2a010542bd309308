/*
 * Holds the views of the account-deleted screen. inflate builds the layout and finds the exit
 * button, and getRoot hands the frame to whoever shows it.
 */
package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the account-deleted screen (fragment_account_deletion): the root frame and the exit
 * button.
 */
public final class AccountDeletionBinding implements ViewBinding {
    public final FrameLayout root;

    /**
     * The same FrameLayout object as root, reachable under a second name.
     */
    public final FrameLayout frameRoot;

    public final AppCompatButton btnExit;

    public AccountDeletionBinding(FrameLayout root, AppCompatButton btnExit) {
        this.root = root;
        this.frameRoot = root;
        this.btnExit = btnExit;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static AccountDeletionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached and added by hand, so the inflated view itself (not the parent) is
        // cast to FrameLayout; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_account_deletion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new AccountDeletionBinding((FrameLayout) root, root.findViewById(R.id.btn_exit));
    }
}
