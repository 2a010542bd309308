package app.shared;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import androidx.emoji2.viewsintegration.EmojiEditTextHelper;

/**
 * Ties one EditText to an EmojiEditTextHelper and forwards emoji settings, key listeners and input
 * connections to it.
 */
public class EditTextEmojiHelper {

    public final EditText editText;

    public final EmojiEditTextHelper helper;

    /**
     * Instantiates a new Emoji editText helper.
     *
     * @param editText the editText
     */
    public EditTextEmojiHelper(EditText editText) {
        this.editText = editText;
        helper = new EmojiEditTextHelper(editText, false);
    }

    /**
     * Set the KeyListener to be used with this EditText.
     *
     * @param keyListener The KeyListener to be installed.
     * @return The wrapped KeyListener, or the given one if it is not wrapped.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        return shouldWrapKeyListener(keyListener)
                ? helper.getKeyListener(keyListener) : keyListener;
    }

    /**
     * Checks whether we should wrap the given KeyListener or not.
     *
     * @param keyListener The KeyListener being installed.
     * @return True if we should wrap the KeyListener, false for a NumberKeyListener.
     * @see #wrapKeyListener(KeyListener)
     */
    public boolean shouldWrapKeyListener(KeyListener keyListener) {
        // Numeric key listeners are returned unwrapped, so number-only fields keep their own input
        // filtering.
        return !(keyListener instanceof NumberKeyListener);
    }

    /**
     * Loads emoji attributes from an {@link android.util.AttributeSet}.
     *
     * @param attrs The attribute set.
     * @param defStyleAttr the default style attribute
     */
    public void loadEmojiAttributes(final AttributeSet attrs, final int defStyleAttr) {
        final Context context = editText.getContext();
        // The TypedArray must be recycled after reading; the finally block recycles it even if a
        // read throws.
        final TypedArray array  = context.obtainStyledAttributes(attrs, androidx.appcompat.R.styleable.AppCompatTextView, defStyleAttr, 0);
        // Emoji support stays on unless the attribute is present and set to false.
        boolean enabled = true;
        try {
            if (array.hasValue(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled)) {
                enabled = array.getBoolean(androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled, true);
            }
        } finally {
            array.recycle();
        }
        // Runs after recycle on every path, so a missing attribute still enables emoji rather than
        // leaving the helper untouched.
        setEmojiEnabled(enabled);
    }

    /**
     * Set whether this EditText uses emoji.
     *
     * @param enabled If true, this EditText uses emoji. If false, this EditText does not use emoji.
     */
    public void setEmojiEnabled(boolean enabled) {
        helper.setEnabled(enabled);
    }

    /**
     * Returns the InputConnection for the TextView class to use.
     *
     * @param inputConnection The InputConnection created by TextView.
     * @param outAttrs The mutable EditorInfo.
     */
    public InputConnection onCreateInputConnection(InputConnection inputConnection,
                                                   EditorInfo outAttrs) {
        // Whatever the helper returns is what the caller should hand back from its own
        // onCreateInputConnection.
        return helper.onCreateInputConnection(inputConnection, outAttrs);
    }
}
