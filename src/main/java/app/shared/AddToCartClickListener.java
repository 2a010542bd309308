/*
 * Handles the result of an add-to-cart quantity check. On success it pushes the held quantity plus
 * one, marked true, into the view's quantity stream. On a quantity error it shows a dialog built
 * from the server's message.
 */
package app.shared;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.AddToCartView;

public class AddToCartClickListener implements AddToCartView.QuantityCallback {
    public final AddToCartView view;
    public final int quantity;

    public AddToCartClickListener(AddToCartView view, int quantity) {
        this.view = view;
        this.quantity = quantity;
    }

    @Override
    public void onSuccess() {
        QuantityChange q = new QuantityChange(quantity + 1, true);
        view.getQuantityObservable().onNext(new Event<>(q));
    }

    @Override
    public void onQuantityError(int wanted, String qtyError, String variable) {
        // Every occurrence of variable in qtyError is replaced with the decimal form of wanted.
        // For example, wanted 3 puts "3" at each placeholder.
        String error = qtyError.replace(variable, String.format("%d", wanted));
        DialogHelper.showOopsDialog(view.getContext(), error);
    }
}
