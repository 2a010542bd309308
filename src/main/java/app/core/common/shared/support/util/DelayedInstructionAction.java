package app.core.common.shared.support.util;

import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;

/**
 * Posted by the cart's instruction row a moment after "add instructions" is tapped: once the row
 * has opened, it tells the listener the instruction field is in use, as a tap on the field does.
 */
public class DelayedInstructionAction implements Runnable {
    private final CartInstructionsViewHolder holder;
    private final CartInstructionsViewHolder.InstructionsListener listener;

    public DelayedInstructionAction(CartInstructionsViewHolder holder, CartInstructionsViewHolder.InstructionsListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onInstructionFieldClicked();
        }
    }
}
