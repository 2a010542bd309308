package t.tc.mtm.slky.cegcp.inappui;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.core.common.shared.base.support.ProductCartState;
import app.shared.AppContainer;
import app.shared.AppPreferences;
import app.shared.CartEntry;
import app.shared.CartItem;
import app.shared.FavoriteProductEntity;

import com.google.gson.Gson;
import com.sydevan.personalize.data.model.response.ProductSequenceDC;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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
    /**
     * The products read from t_fav_products in this run, by id, each with its favourite record while it is one (a
     * product taken off keeps its state with no record, so its row's heart follows).
     */
    public final LinkedHashMap<Integer, ProductCartState> favouriteStates = new LinkedHashMap<>();

    public boolean followingTables;

    /**
     * From the first read on, the cart lines and each product's state follow the cart table (for
     * the app's lifetime, on the main thread) and the favourite ids are loaded from t_fav_products.
     */
    public synchronized void followTables() {
        if (followingTables) {
            return;
        }
        followingTables = true;
        new Handler(Looper.getMainLooper()).post(() -> AppContainer.getInstance().getDatabase().getCartDao().getCartItemsLive().observeForever(entries -> {
            List<CartItem> lines = new ArrayList<>();
            if (entries != null) {
                for (CartEntry entry : entries) {
                    lines.add(entry.getCartItem());
                }
            }
            cartItems.setValue(lines);
            cartStates.setValue(toStates(lines));
        }));
        refreshFavouriteIds();
    }

    /**
     * Reloads the favourite product ids from t_fav_products, off the main thread; the favourites'
     * ids and keys (skuList/idList) are what the Favourite items tab asks the catalogue for.
     */
    public void refreshFavouriteIds() {
        Completable.fromAction(() -> {
            List<Integer> ids = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            List<FavoriteProductEntity> favourites = AppContainer.getInstance().getDatabase().getFavoritesDao().getAll();
            for (FavoriteProductEntity favourite : favourites) {
                ids.add(favourite.getId());
                keys.add(String.valueOf(favourite.getFavoriteProductTableProductId()));
            }
            favouriteIds.postValue(ids);
            skuList.postValue(keys);
            idList.postValue(new ArrayList<>(ids));
            new Handler(Looper.getMainLooper()).post(() -> postFavouriteStates(favourites, ids));
        }).subscribeOn(Schedulers.io()).subscribe(() -> { }, Throwable::printStackTrace);
    }

    /** The favourites' states follow t_fav_products, and the rows' states are posted again with them. */
    public void postFavouriteStates(List<FavoriteProductEntity> favourites, List<Integer> ids) {
        Gson gson = new Gson();
        for (FavoriteProductEntity favourite : favourites) {
            ProductCartState state = favouriteStates.get(favourite.getId());
            if (state == null && favourite.getProductsV1() != null) {
                state = new ProductCartState();
                state.product = gson.fromJson(gson.toJson(favourite.getProductsV1()), com.torlevex.api.db.entity.menu.ProductDbDto.class);
                // The stored record names its price orignalPrice; the catalogue's record (the row's price) originalPrice.
                state.product.setOriginalPrice(state.product.getOrignalPrice());
                favouriteStates.put(favourite.getId(), state);
            }
            if (state != null && state.record == null) {
                state.record = new TransactionRecord();
            }
        }
        for (Integer id : favouriteStates.keySet()) {
            if (!ids.contains(id)) {
                favouriteStates.get(id).record = null;
            }
        }
        cartStates.setValue(toStates(cartItems.getValue() != null ? cartItems.getValue() : new ArrayList<>()));
    }

    /**
     * One state per product in the cart or read as a favourite: the product (as the catalogue's record) with its
     * lines and its favourite record.
     */
    public List<ProductCartState> toStates(List<CartItem> lines) {
        Gson gson = new Gson();
        LinkedHashMap<Integer, ProductCartState> states = new LinkedHashMap<>();
        for (CartItem line : lines) {
            if (line == null || line.getProduct() == null) {
                continue;
            }
            ProductCartState state = states.get(line.getProductId());
            if (state == null) {
                state = new ProductCartState();
                state.product = gson.fromJson(gson.toJson(line.getProduct()), com.torlevex.api.db.entity.menu.ProductDbDto.class);
                state.cartInfo = new ArrayList<>();
                states.put(line.getProductId(), state);
            }
            state.cartInfo.add(line);
        }
        for (Integer id : favouriteStates.keySet()) {
            if (states.containsKey(id)) {
                states.get(id).record = favouriteStates.get(id).record;
            } else {
                states.put(id, favouriteStates.get(id));
            }
        }
        return new ArrayList<>(states.values());
    }

    public EventLiveData<List<CartItem>> getCartItems() {
        followTables();
        return cartItems;
    }

    public MutableLiveData<List<ProductCartState>> getCartStates() {
        followTables();
        return cartStates;
    }

    public MutableLiveData<List<Integer>> getFavouriteIds() {
        followTables();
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
