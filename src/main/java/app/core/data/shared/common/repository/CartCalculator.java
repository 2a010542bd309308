package app.core.data.shared.common.repository;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;

import java.util.ArrayList;
import java.util.List;

import app.shared.AppContainer;
import app.shared.CartEntry;

/**
 * Builds the cart's add-on row from the suggested product ids: each suggested product of the
 * stored menu, in the app's language, that the cart does not hold yet, in the suggestion order.
 */
public class CartCalculator {

    public Result<AddOnsCartItem> buildAddOns(AppContainer dataManager, List<CartEntry> cartItems,
                                              List<Integer> suggestionIds) {
        List<ProductDbDto> addOns = new ArrayList<>();
        for (Integer id : suggestionIds) {
            if (!isInCart(cartItems, id)) {
                ProductDbDto product = dataManager.getDatabase().getProductMenuDao()
                        .getProduct(id, dataManager.getPreferences().getLanguage());
                if (product != null) {
                    addOns.add(product);
                }
            }
        }
        return new Result<>(new AddOnsCartItem(addOns), Result.Status.SUCCESS);
    }

    public boolean isInCart(List<CartEntry> cartItems, int productId) {
        for (CartEntry entry : cartItems) {
            if (entry.getCartItem().getProductId() == productId) {
                return true;
            }
        }
        return false;
    }
}
