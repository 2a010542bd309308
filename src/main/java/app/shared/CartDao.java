package app.shared;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * Data access for t_cart: the cart lines.
 */
public interface CartDao {
    void insert(CartItem cartItem);

    void insertAll(List<CartItem> cartItems);

    void delete(CartItem cartItem);

    void update(CartItem cartItem);

    void deleteByCartId(int cartId);

    void removeByProductId(int productId);

    void clearCart();

    void deleteDiscountItems();

    List<CartEntry> getCartItemsWithProducts();

    List<CartItem> getCartItems();

    List<CartItem> getAllCartItems();

    LiveData<List<CartEntry>> getCartItemsLive();

    List<CartItem> getCartItemsByProductId(int productId);

    ProductDbDto getLastProduct();

    /** The image of the product last added to the cart (the cart overlay shows it), null when empty. */
    default String getCartSnapshot() {
        ProductDbDto lastProduct = getLastProduct();
        return lastProduct != null ? lastProduct.getImage() : null;
    }

    ProductDbDto getDiscountedProduct();

    LiveData<Float> getTotalSaving();

    LiveData<Float> getTotalSellingPrice();

    LiveData<Integer> getTotalQuantity();
}
