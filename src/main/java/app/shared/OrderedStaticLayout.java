/*
 * Static layout that carries an extra integer order and sorts in ascending order by it.
 */
package app.shared;

import android.text.Layout;

public final class OrderedStaticLayout extends BaseStaticLayout implements Comparable<OrderedStaticLayout> {
    public final int order;

    public OrderedStaticLayout(CharSequence source, Layout.Alignment alignment, float width, int topPadding, int bottomPadding, float firstArg, int i, float characterWidth, boolean interCharacter, int measuredWidth, int secondArg) {
        super(source, alignment, width, topPadding, bottomPadding, firstArg, i, characterWidth, interCharacter, measuredWidth);
        // secondArg is kept only as the sort order; the other arguments all go to
        // BaseStaticLayout.
        this.order = secondArg;
    }

    @Override
    public int compareTo(OrderedStaticLayout other) {
        int i = other.order;
        int i2 = this.order;
        // Compared without subtraction, so extreme values cannot overflow. For example, an order
        // of 3 against 5 gives -1.
        if (i < i2) {
            return -1;
        }
        return i > i2 ? 1 : 0;
    }
}
