package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProfileLayoutBinding implements w19 {

    public final LinearLayout root;

    public final TextView firstText;

    public final TextView secondText;

    public ProfileLayoutBinding(LinearLayout root, TextView firstText, TextView secondText) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public static ProfileLayoutBinding bind(View view) {
        int id = ViewIds.firstText;
        TextView firstView = (TextView) x19.a(view, id);
        if (firstView != null) {
            id = ViewIds.secondText;
            TextView secondView = (TextView) x19.a(view, id);
            if (secondView != null) {
                return new ProfileLayoutBinding((LinearLayout) view, firstView, secondView);
            }
        }

        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }
}
