package t.tc.mtm.slky.cegcp.inappui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.hardees.uae.R;

/**
 * Views of the loyalty success pop-up (loyalty_popup): close button, title, description and the
 * call-to-action button.
 */
public final class LoyaltyPopupBinding implements ViewBinding {
    public final LinearLayout root;

    public final ImageView closeButton;

    public final TextView titleText;

    public final TextView descriptionText;

    public final TextView ctaButton;

    public LoyaltyPopupBinding(LinearLayout root, ImageView closeButton, TextView titleText, TextView descriptionText, TextView ctaButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.ctaButton = ctaButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LoyaltyPopupBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.loyalty_popup, null, false);
        return new LoyaltyPopupBinding((LinearLayout) root, root.findViewById(R.id.close_button), root.findViewById(R.id.title_text),
                root.findViewById(R.id.description_text), root.findViewById(R.id.cta_button));
    }
}
