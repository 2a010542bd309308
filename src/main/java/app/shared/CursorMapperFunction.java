/*
 * A single shared function that casts its input to a Cursor and returns vj2.N's result for it.
 */
package app.shared;

import android.database.Cursor;

public final class CursorMapperFunction implements vj2.b {
    public static final CursorMapperFunction INSTANCE = new CursorMapperFunction();

    public static vj2.b getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object input) {
        return vj2.N((Cursor) input);
    }
}
