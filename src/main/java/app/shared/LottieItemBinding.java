/*
 * The constructor takes the row's FrameLayout root and looks up each child once by id. inflate
 * builds the row detached before wrapping it. No lookup is checked, so a missing id leaves that
 * field null.
 */
package app.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hardees.uae.R;

/**
 * Views of one row of CountryListAdapter's animated list (country_lottie_item): the selection bar,
 * flag, name, dial code, radio and the animation a chosen row plays, under a click area.
 */
public final class LottieItemBinding implements ViewBinding {
    public final FrameLayout layoutItem;
    public final View selectionIndicator;
    public final ImageView ivFlag;
    public final TextView tvCountryName;
    public final TextView tvDialCode;
    public final RadioButton rbCountry;
    public final LottieAnimationView lottieView;
    public final View layoutSelect;

    /**
     * The root must be the row's FrameLayout, because every field is searched from it.
     */
    public LottieItemBinding(FrameLayout root) {
        layoutItem = root;
        selectionIndicator = root.findViewById(R.id.selection_indicator);
        ivFlag = root.findViewById(R.id.iv_flag);
        tvCountryName = root.findViewById(R.id.tv_country_name);
        tvDialCode = root.findViewById(R.id.tv_dial_code);
        rbCountry = root.findViewById(R.id.rb_country);
        lottieView = root.findViewById(R.id.lottie_view);
        layoutSelect = root.findViewById(R.id.layout_select);
    }

    @Override
    public FrameLayout getRoot() {
        return layoutItem;
    }

    public static LottieItemBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into LayoutParams, so
        // whatever container adds the row supplies its own.
        return new LottieItemBinding((FrameLayout) inflater.inflate(R.layout.country_lottie_item, null, false));
    }
}
