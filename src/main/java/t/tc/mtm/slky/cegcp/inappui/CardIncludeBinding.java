package t.tc.mtm.slky.cegcp.inappui;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of the layout included in the card item: it holds the included root.
 */
public final class CardIncludeBinding implements ViewBinding {
    public final View rootView;

    public CardIncludeBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CardIncludeBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CardIncludeBinding(rootView);
    }
}
