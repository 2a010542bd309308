/*
 * Shows a filterable list of the adapter's rows in a PopupWindow anchored under an EditText. The
 * builder gathers the field, adapter, callbacks and look. The constructor hooks a text watcher and
 * a focus listener onto the field and a selection listener onto the adapter. Each qualifying text
 * change runs showFiltered, which builds the content view on first use, filters, and opens the
 * window once the field is attached. destroy unhooks the field and frees the adapter.
 */
package app.shared.support.common.core.util;

import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.sydevan.me.ui.custonviews.autocomplete.BaseDropDown;
import com.sydevan.me.ui.custonviews.autocomplete.DropDownLayoutParams;
import com.sydevan.me.ui.custonviews.autocomplete.DropDownListener;

/**
 * A drop down window under an EditText. Typing filters the adapter's rows while suggestions are on;
 * a picked row or the footer label goes to the callbacks.
 */
public final class ListPopup<T> {

    private final EditText source;
    private final BaseDropDown<T> adapter;
    private final PopupCallbacks<T> callbacks;
    private final String footerText;
    private final PopupWindow window;
    private final TextWatcher watcher;
    /**
     * Read on every text change; while false, typing only reaches callbacks.afterTextChanged.
     */
    private boolean suggestionsEnabled;
    /**
     * Set by the caller around writing a picked row's text into the field, so that change does not
     * reopen the list.
     */
    private boolean selectionInProgress;
    /**
     * False until showFiltered first builds the content view; destroy sets it back, so a later
     * show builds the view again.
     */
    private boolean viewCreated;
    private int offsetY;

    private ListPopup(Builder<T> builder) {
        source = builder.source;
        adapter = builder.adapter;
        callbacks = builder.callbacks;
        footerText = builder.footerText;
        suggestionsEnabled = builder.suggestionsEnabled;
        window = new PopupWindow(source.getContext());
        window.setBackgroundDrawable(builder.background);
        window.setElevation(builder.elevation);
        // The window is told of touches outside it, so an outside tap can close it.
        window.setOutsideTouchable(true);
        // The window works alongside the soft keyboard, so the field keeps taking input while the
        // list is open.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        adapter.setListener(new DropDownListener<T>() {
            @Override
            public void onItemSelected(T item) {
                // Without callbacks, a picked row always closes the window; with callbacks, their
                // return value decides.
                if (callbacks == null || callbacks.onItemSelected(source.getText(), item)) {
                    dismiss();
                }
            }

            @Override
            public void onDismiss() {
                // The footer label is reported first and then always closes the window, unlike a
                // row pick.
                if (callbacks != null) {
                    callbacks.onFooterClicked();
                }
                dismiss();
            }
        });
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Callbacks see every change, including text written by a selection or typed while
                // suggestions are off.
                if (callbacks != null) {
                    callbacks.afterTextChanged(s);
                }
                // Text set by a selection is not a query.
                if (!selectionInProgress && suggestionsEnabled && source.hasFocus()) {
                    showFiltered(s);
                }
            }
        };
        source.addTextChangedListener(watcher);
        // This replaces any focus listener the field already had; losing focus always closes the
        // window.
        source.setOnFocusChangeListener((v, hasFocus) -> {
            if (callbacks != null) {
                callbacks.onFocusChanged(hasFocus);
            }
            if (!hasFocus) {
                dismiss();
            }
        });
    }

    public static <T> Builder<T> builder(EditText source) {
        return new Builder<>(source);
    }

    /**
     * Filters the rows by the text and shows the window under the field.
     */
    public void showFiltered(CharSequence text) {
        // The content view, its size and the data observer are set up once, on the first show.
        if (!viewCreated) {
            adapter.registerObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Redraws an open window when the adapter's data changes, so it reflects the
                    // new rows.
                    if (window.isShowing()) {
                        window.update();
                    }
                }
            });
            View content = adapter.createView();
            adapter.setLabelText(footerText);
            // A null or empty footer text hides the label.
            adapter.setLabelVisible(!TextUtils.isEmpty(footerText));
            window.setContentView(content);
            DropDownLayoutParams size = adapter.createLayoutConfig();
            window.setWidth(size.width);
            window.setHeight(size.height);
            viewCreated = true;
        }
        adapter.filter(text);
        if (callbacks != null) {
            callbacks.onFilter(text);
        }
        // A field not yet attached to a window has no token to anchor to, so the rows are filtered
        // but not shown; a window that is already open just stays open with the new rows.
        if (!window.isShowing() && source.getWindowToken() != null) {
            adapter.onShow();
            window.showAsDropDown(source, 0, offsetY);
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * Closes the window and lets go of the field and the adapter.
     */
    public void destroy() {
        dismiss();
        // Removing the watcher and the focus listener stops the field from calling back into this
        // popup.
        source.removeTextChangedListener(watcher);
        source.setOnFocusChangeListener(null);
        adapter.clearViews();
        adapter.release();
        viewCreated = false;
    }

    public void setSuggestionsEnabled(boolean enabled) {
        suggestionsEnabled = enabled;
    }

    public void setSelectionInProgress(boolean inProgress) {
        selectionInProgress = inProgress;
    }

    /**
     * The drop down is laid out under the field from its start; only the vertical gap applies.
     */
    public void setOffset(int horizontal, int vertical) {
        offsetY = vertical;
    }

    public static final class Builder<T> {

        private final EditText source;
        private float elevation;
        private Drawable background;
        private BaseDropDown<T> adapter;
        private PopupCallbacks<T> callbacks;
        private boolean suggestionsEnabled;
        private String footerText;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> setElevation(float elevation) {
            this.elevation = elevation;
            return this;
        }

        public Builder<T> setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder<T> setAdapter(BaseDropDown<T> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder<T> setCallbacks(PopupCallbacks<T> callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public Builder<T> setSuggestionsEnabled(boolean enabled) {
            this.suggestionsEnabled = enabled;
            return this;
        }

        public Builder<T> setFooterText(String footerText) {
            this.footerText = footerText;
            return this;
        }

        /**
         * The adapter must be set before build, because the constructor calls it at once; the
         * other settings may stay at their defaults.
         */
        public ListPopup<T> build() {
            return new ListPopup<>(this);
        }
    }
}
