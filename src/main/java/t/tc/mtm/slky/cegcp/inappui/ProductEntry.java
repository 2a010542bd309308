package t.tc.mtm.slky.cegcp.inappui;

import app.shared.CartItem;
import com.torlevex.api.db.entity.menu.ProductDbDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.core.main.shared.common.inappui.AddOnItem;

/**
 * A menu product with what the user has done with it: the customisation in progress, the saved
 * customised line, its lines in the cart, its favourite record and the add-ons offered with it.
 */
public class ProductEntry implements Cloneable {

    public ProductDbDto product;
    public CartItemWrapper cartItem;
    public OrderItemWrapper orderItem;
    public List<CartItem> cartItems;
    public TransactionRecord record;
    public List<AddOnItem> variants;
    /** The row's picked spice level and ticked option ids, which the menu adapter reads when binding (nothing sets them yet). */
    public int selectedSpiceLevel;
    public List<Integer> checkedIds = new ArrayList<>();

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public CartItemWrapper getCartItem() {
        return cartItem;
    }

    public void setCartItem(CartItemWrapper cartItem) {
        this.cartItem = cartItem;
    }

    public OrderItemWrapper getOrderItem() {
        return orderItem;
    }

    public void setOrderItem(OrderItemWrapper orderItem) {
        this.orderItem = orderItem;
    }

    public List<CartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public List<AddOnItem> getVariants() {
        return variants;
    }

    public int getSelectedSpiceLevel() {
        return selectedSpiceLevel;
    }

    public List<Integer> getCheckedIds() {
        return checkedIds;
    }

    public TransactionRecord getRecord() {
        return record;
    }

    public void setRecord(TransactionRecord record) {
        this.record = record;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductEntry)) return false;
        ProductEntry that = (ProductEntry) o;
        return Objects.equals(product, that.product) && Objects.equals(cartItem, that.cartItem)
                && Objects.equals(orderItem, that.orderItem) && Objects.equals(cartItems, that.cartItems)
                && Objects.equals(record, that.record);
    }

    @Override
    public int hashCode() {
        return Objects.hash(product, cartItem, orderItem, cartItems, record);
    }
}
