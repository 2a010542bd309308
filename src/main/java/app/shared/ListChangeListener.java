/*
 * Receives notice of list positions that were inserted, removed, moved, or changed with a payload.
 */
package app.shared;

public interface ListChangeListener {

    void onInserted(int positionStart, int itemCount);

    void onRemoved(int positionStart, int itemCount);

    void onMoved(int fromPosition, int toPosition);

    void onChanged(int positionStart, int itemCount, Object payload);

}
