package t.tc.mtm.slky.cegcp.inappui;

import androidx.lifecycle.MutableLiveData;

import app.core.common.shared.base.support.ProductCartState;
import app.shared.AppPreferences;
import app.shared.CartItem;

import com.sydevan.personalize.data.model.response.ProductSequenceDC;

import java.util.HashMap;
import java.util.List;

/**
 * The menu session's in-memory state, held by AppSession for the app's lifetime: the cart lines
 * and their per-product states, the favourite product ids, the products cached per category, the
 * personalised product order and the cart overlay flags.
 */
public class MenuCache {

    public final EventLiveData<List<CartItem>> cartItems = new EventLiveData<>();
    public final MutableLiveData<List<ProductCartState>> cartStates = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> favouriteIds = new MutableLiveData<>();
    public final MutableLiveData<String> lastAddedImage = new MutableLiveData<>();
    public final MutableLiveData<List<String>> skuList = new MutableLiveData<>();
    public final MutableLiveData<List<Integer>> idList = new MutableLiveData<>();
    public final HashMap<Integer, List<ProductEntry>> categoryProducts = new HashMap<>();
    public HashMap<Integer, String> categoryNames = new HashMap<>();
    public List<ProductSequenceDC> productSequences;
    public long lastOrderTime;
    public long menuUpdatedAt;
    public long timestamp;
    public int extraItemCount;
    public boolean showCartOverlay;
    public int selectedIndex;
    public int selectedCategoryId;

    public EventLiveData<List<CartItem>> getCartItems() {
        return cartItems;
    }

    public MutableLiveData<List<ProductCartState>> getCartStates() {
        return cartStates;
    }

    public MutableLiveData<List<Integer>> getFavouriteIds() {
        return favouriteIds;
    }

    public MutableLiveData<String> getLastAddedImage() {
        return lastAddedImage;
    }

    public MutableLiveData<List<String>> getSkuList() {
        return skuList;
    }

    public MutableLiveData<List<Integer>> getIdList() {
        return idList;
    }

    public List<ProductEntry> getCategoryProducts(int categoryId) {
        return categoryProducts.get(categoryId);
    }

    public void setCategoryProducts(int categoryId, List<ProductEntry> productEntries) {
        categoryProducts.put(categoryId, productEntries);
    }

    public void setCategoryNames(HashMap<Integer, String> categoryNames) {
        this.categoryNames = categoryNames;
    }

    public List<ProductSequenceDC> getProductSequences() {
        return productSequences;
    }

    public void setProductSequences(List<ProductSequenceDC> productSequences) {
        this.productSequences = productSequences;
    }

    public String getCurrencyCode() {
        return AppPreferences.getInstance().getCurrencyCode();
    }

    public String getOrderCurrency() {
        return AppPreferences.getInstance().getCurrency();
    }

    public long getLastOrderTime() {
        return lastOrderTime;
    }

    public long getMenuUpdatedAt() {
        return menuUpdatedAt;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getExtraItemCount() {
        return extraItemCount;
    }

    public void setShowCartOverlay(boolean showCartOverlay) {
        this.showCartOverlay = showCartOverlay;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedCategoryId(int selectedCategoryId) {
        this.selectedCategoryId = selectedCategoryId;
    }

    /** The name of the category last selected on the menu, or "" when its name is not known. */
    public String getSelectedCategoryName() {
        String name = categoryNames.get(selectedCategoryId);
        return name != null ? name : "";
    }
}
