package app.shared.support.common.core.util;

import android.text.Editable;

/**
 * Events of a {@link ListPopup}: typing, filtering, focus, a picked row and the footer label.
 */
public interface PopupCallbacks<T> {

    /**
     * @return true when the popup should close
     */
    boolean onItemSelected(Editable text, T item);

    void onFooterClicked();

    void afterTextChanged(Editable editable);

    void onFilter(CharSequence constraint);

    void onFocusChanged(boolean isFocused);
}
