package com.sydevan.me.ui.custonviews.autocomplete;

/**
 * Told when a row of the drop down is picked, and when the drop down asks to be closed.
 */
public interface DropDownListener<T> {

    void onItemSelected(T item);

    void onDismiss();
}
