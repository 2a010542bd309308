/*
 * Adapter that carries a store handler, a list and a move position. It forwards each cursor it
 * receives, together with those values, to StoreCursorHandler.handleCursor.
 */
package app.shared;

import android.database.Cursor;

import java.util.List;

public final class CursorListConsumer implements CursorConsumer {
    public final List items;
    public final int movePos;
    public final StoreCursorHandler owner;

    public CursorListConsumer(StoreCursorHandler owner, List items, int movePos) {
        this.owner = owner;
        this.items = items;
        this.movePos = movePos;
    }

    public static CursorConsumer create(StoreCursorHandler owner, List items, int movePos) {
        return new CursorListConsumer(owner, items, movePos);
    }

    @Override
    public void accept(Object obj) {
        // obj must be a Cursor; any other type throws ClassCastException here.
        StoreCursorHandler.handleCursor(this.owner, this.items, this.movePos, (Cursor) obj);
    }
}
