/*
 * Adapter that forwards each received cursor, together with its owner, to
 * HomeCursorHandler.handleCursor.
 */
package app.shared;

import android.database.Cursor;

public final class HomeCursorConsumer implements CursorConsumer {
    public final HomeCursorHandler owner;

    public HomeCursorConsumer(HomeCursorHandler owner) {
        this.owner = owner;
    }

    public static CursorConsumer create(HomeCursorHandler owner) {
        return new HomeCursorConsumer(owner);
    }

    @Override
    public void accept(Object obj) {
        // obj must be a Cursor; anything else throws ClassCastException.
        HomeCursorHandler.handleCursor(this.owner, (Cursor) obj);
    }
}
