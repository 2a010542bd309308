package app.shared;

/**
 * A row of the cart list; its view type picks the view holder.
 */
public interface CartRow {

    int getItemViewType();
}
