/*
 * Refreshes every stored cart row against the current menu on a worker thread, then starts a
 * follow-up task. doInBackground loads the cart entries with their products and looks up each
 * product in the menu database for the current language. syncCartItem then copies identifiers and
 * menu keys onto the row, a branch per product type recomputes prices, and the row is marked
 * available or unavailable before all rows are written back. Rows that can't be patched are
 * collected in a map keyed by cart id, by the helpers and by doInBackground itself. After the
 * write, each collected row is deleted, and reorder rows are rebuilt through addProductById and
 * addToCart, which fill the cartItems field for a final insert; onPostExecute then starts
 * CartSyncTask2.
 */
package app.shared;

import t.tc.mtm.slky.cegcp.inappui.AdjustTracker;
import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.SubOption;

import io.reactivex.Completable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * As with any AsyncTask, doInBackground runs on a worker thread and onPostExecute on the main
 * thread; the Boolean result handed from one to the other is true whenever doInBackground
 * completes.
 */
public class CartSyncTask extends AsyncTask<StoreMenuDbDto, Integer, Boolean> {
    /**
     * Rows that addToCart builds while the delete loop re-adds reorder items. They are inserted in
     * one batch at the very end of doInBackground, after every delete has run.
     */
    public List<CartItem> cartItems = new ArrayList<>();

    @Override
    public Boolean doInBackground(StoreMenuDbDto... rParams) {
        // Each CartEntry pairs a stored CartItem with its product. getCartItem() returns the
        // object that the loop mutates and later writes back, so every change below lands on the
        // saved row.
        List<CartEntry> cartItemsData = DbHelper.getInstance().getCartDao().getCartItemsWithProducts();
        List<CartItem> cartItemsList = new ArrayList<>();
        // Keyed by cart id, so a row flagged by several checks is still deleted only once; the
        // value is the row itself, which the delete loop reads quantity, product id and reorder
        // flag from.
        HashMap<Integer, CartItem> cartItemMap = new HashMap<>();
        for (int i = 0; i < cartItemsData.size(); i++) {
            // Read on each pass; the product lookup below uses it, so the menu copy comes in the
            // user's current language.
            String langCode = AppPreferences.getInstance().getLanguage();
            CartEntry cartItemDB = cartItemsData.get(i);
            // Fresh menu copy of the product. Null means the current menu no longer has it in this
            // language, which the else branch at the bottom handles.
            ProductDbDto productDbDto = DbHelper.getInstance().getProductMenuDao().getProduct(cartItemDB.getProduct().getId(), langCode);
            if (productDbDto != null) {
                AddToCartTracker tracker = new AddToCartTracker();
                // Only the tracking is skipped when refresh is disabled; the sync and repricing
                // below still run.
                if (!AppPreferences.getInstance().isRefreshDisabled()) {
                    tracker.track(productDbDto);
                }

                // Must run before the type branches: it fills a missing product from the menu
                // copy, which the branches and helpers then dereference through getProduct(), and
                // it may already queue the row.
                syncCartItem(cartItemDB, productDbDto, cartItemMap);
                // Type names match ignoring case. A simple product has one price, e.g. final price
                // 12.5 and quantity 3 give 37.5 for both selling and original price.
                if (productDbDto.getTypeId().equalsIgnoreCase("simple")) {
                    cartItemDB.getCartItem().setSellingPrice(productDbDto.getFinalPrice() * cartItemDB.getCartItem().getQuantity());
                    cartItemDB.getCartItem().setOriginalPrice(productDbDto.getFinalPrice() * cartItemDB.getCartItem().getQuantity());
                } else if (productDbDto.getTypeId().equalsIgnoreCase("configurable") && productDbDto.getInSide() == 0) {
                    // inSide 0 and 1 take the same path. A configurable product with any other
                    // inSide value matches none of the branches, so its stored totals stay as they
                    // were.
                    updateConfigurableItems(cartItemDB, cartItemMap, productDbDto);
                } else if (productDbDto.getTypeId().equalsIgnoreCase("configurable") && productDbDto.getInSide() == 1) {
                    updateConfigurableItems(cartItemDB, cartItemMap, productDbDto);
                } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle")) {
                    // Copies menu prices into the row's selected links and sub-options in place,
                    // and returns true when the option structure no longer lines up; a true result
                    // queues the row for deletion.
                    boolean productBundleOptionsChange = hasBundleOptionsChanged(cartItemDB, productDbDto);
                    if (productBundleOptionsChange && !cartItemMap.containsKey(cartItemDB.getCartItem().getCartId())) {
                        cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());
                    }
                    // Copies the product's refreshed options, item list, selected item and type
                    // onto the customization, so the price calculator below reads the prices just
                    // updated.
                    if (cartItemDB.getCartItem().getCustomization() != null) {
                        cartItemDB.getCartItem().getCustomization().getCustomization().setBundleProductOptions(cartItemDB.getCartItem().getProduct().getBundleProductOptions());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setConfigurableProductOptions(cartItemDB.getCartItem().getProduct().getConfigurableProductOptions());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setItems(cartItemDB.getCartItem().getProduct().getItemsList());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setSelectedItem(cartItemDB.getCartItem().getProduct().getSelectedItem());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setTypeId(cartItemDB.getCartItem().getProduct().getTypeId());
                    }
                    // Recomputes the unit price from the customization. The result is stored as
                    // both prices on the customization and, multiplied by quantity, as the row
                    // totals, e.g. 20.0 with quantity 2 gives 40.0.
                    CustomizationPriceCalculator calculateCustomizationPrice = new CustomizationPriceCalculator(productDbDto, cartItemDB.getCartItem().getCustomization(), null, 0, false);
                    Float customizationPrice = calculateCustomizationPrice.calculatePrice(calculateCustomizationPrice.getModification().getCustomizationData());
                    if (cartItemDB.getCartItem().getCustomization() != null) {
                        cartItemDB.getCartItem().getCustomization().getCustomization().setSellingPrice(customizationPrice);
                        cartItemDB.getCartItem().getCustomization().getCustomization().setOriginalPrice(customizationPrice);
                    }
                    float finalPrice = customizationPrice;
                    cartItemDB.getCartItem().setSellingPrice(finalPrice * cartItemDB.getCartItem().getQuantity());
                    cartItemDB.getCartItem().setOriginalPrice(finalPrice * cartItemDB.getCartItem().getQuantity());
                } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                    // True only when a selected link of the chosen item has no menu link with the
                    // same id; plain price changes are patched in place and the row is kept.
                    if (updateBundleGroupPrices(cartItemDB, productDbDto) && !cartItemMap.containsKey(cartItemDB.getCartItem().getCartId())) {
                        cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());
                    }
                    // Same copy as in the bundle branch, so the calculator below sees the item
                    // prices and link prices just refreshed.
                    if (cartItemDB.getCartItem().getCustomization() != null) {
                        cartItemDB.getCartItem().getCustomization().getCustomization().setBundleProductOptions(cartItemDB.getCartItem().getProduct().getBundleProductOptions());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setConfigurableProductOptions(cartItemDB.getCartItem().getProduct().getConfigurableProductOptions());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setItems(cartItemDB.getCartItem().getProduct().getItemsList());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setSelectedItem(cartItemDB.getCartItem().getProduct().getSelectedItem());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setTypeId(cartItemDB.getCartItem().getProduct().getTypeId());
                        cartItemDB.getCartItem().getCustomization().getCustomization().setTypeId(cartItemDB.getCartItem().getProduct().getTypeId());
                    }
                    // Same repricing as the bundle branch: unit price from the customization, row
                    // totals as unit price times quantity.
                    CustomizationPriceCalculator calculateCustomizationPrice = new CustomizationPriceCalculator(productDbDto, cartItemDB.getCartItem().getCustomization(), null, 0, false);
                    Float customizationPrice = calculateCustomizationPrice.calculatePrice(calculateCustomizationPrice.getModification().getCustomizationData());
                    if (cartItemDB.getCartItem().getCustomization() != null) {
                        cartItemDB.getCartItem().getCustomization().getCustomization().setSellingPrice(customizationPrice);
                        cartItemDB.getCartItem().getCustomization().getCustomization().setOriginalPrice(customizationPrice);
                    }
                    float finalPrice = customizationPrice;
                    cartItemDB.getCartItem().setSellingPrice(finalPrice * cartItemDB.getCartItem().getQuantity());
                    cartItemDB.getCartItem().setOriginalPrice(finalPrice * cartItemDB.getCartItem().getQuantity());
                }

                // Reached for every type, including a type matched by none of the branches above.
                CartItem cartItem = cartItemDB.getCartItem();
                if (cartItem.getProduct() != null) {
                    // The product copy inside the row takes the menu's current price fields and
                    // display day. The row totals were already set above and are not recomputed
                    // from these values.
                    cartItem.getProduct().setOrignalPrice(productDbDto.getOrignalPrice());
                    cartItem.getProduct().setFinalPrice(productDbDto.getFinalPrice());
                    cartItem.getProduct().setSellingPrice(productDbDto.getSellingPrice());
                    cartItem.getProduct().setSpecialPrice(productDbDto.getSpecialPrice());
                    cartItem.getProduct().setStrikeOutPrice(productDbDto.getStrikeOutPrice());
                    cartItem.getProduct().setDisplayDay(productDbDto.getDisplayDay());
                }
                // Both conditions are needed: getIsFromLocalDb() must be non-zero and the product
                // must be offered for the saved address's service. Otherwise the row is kept and
                // only flagged unavailable.
                if (productDbDto.getIsFromLocalDb() != 0 && isAvailableForDelivery(productDbDto)) {
                    cartItem.setUnavailable(false);
                } else {
                    cartItem.setUnavailable(true);
                }
                cartItemsList.add(cartItem);
            } else {
                // The menu lacks this product: the row is neither repriced nor deleted, just
                // flagged unavailable and saved with the others.
                CartItem cartItem = cartItemDB.getCartItem();
                cartItem.setUnavailable(true);
                cartItemsList.add(cartItem);
            }
        }

        // Writes every row, unavailable ones included, before any deletion, so the delete loop
        // below removes rows that are already stored in their updated form.
        DbHelper.getInstance().getCartDao().insertAll(cartItemsList);
        // Only the first row's getFromReorder value decides. When it is 1 and refresh is enabled,
        // each row with an add-on added is queued, so it is deleted and re-added without
        // customization; e.g. three rows, two with add-ons, put those two cart ids in the map.
        if (cartItemsList.size() > 0 && cartItemsList.get(0).getFromReorder() == 1 && !AppPreferences.getInstance().isRefreshDisabled()) {
            for (int i = 0; i < cartItemsList.size(); i++) {
                if (cartItemsList.get(i).getCustomization() != null && cartItemsList.get(i).getCustomization().getIsAddOnAdded() == 1) {
                    cartItemMap.put(cartItemsList.get(i).getCartId(), cartItemsList.get(i));
                }
            }
        }

        // Entries collected in the map are removed and, for transaction type 1, added again from the menu
        for (Map.Entry<Integer, CartItem> entry : cartItemMap.entrySet()) {
            CartItem cartItem = entry.getValue();
            // Read before the delete. The re-added row is built from quantity and product id
            // alone, so its customization and add-ons are not carried over.
            int quantity = cartItem.getQuantity();
            int productId = cartItem.getProductId();
            // The row's own reorder flag; rows with any value other than 1 are only deleted and
            // not re-added.
            int tranType = cartItem.getFromReorder();
            DbHelper.getInstance().getCartDao().deleteByCartId(entry.getKey());
            if (tranType == 1) {
                addProductById(quantity, productId);
            }
        }

        // Inserted only after every deleteByCartId call above has run, so no delete in that loop
        // comes after these new rows exist.
        if (cartItems != null && cartItems.size() > 0) {
            DbHelper.getInstance().getCartDao().insertAll(cartItems);
        }
        // A failure inside the loop surfaces as an exception, not as false.
        return true;
    }

    /**
     * Compares a bundle row's stored options with the menu's by position, copying new prices onto
     * selected links and sub-options. Both lists null gives false. Exactly one list null, a count
     * mismatch, or a selected link whose id the menu no longer has gives true. Unselected links
     * are never compared.
     */
    public final boolean hasBundleOptionsChanged(CartEntry cartItemDB, ProductDbDto productDbDto) {
        boolean priceChanged = false;
        List<BundleProductOptions> newBundleOptions = productDbDto.getBundleProductOptions();
        // This list belongs to the stored row, so price writes through it or through the long
        // getter chains below change the row directly.
        List<BundleProductOptions> oldBundleOptions = cartItemDB.getCartItem().getProduct().getBundleProductOptions();
        if (oldBundleOptions != null && newBundleOptions != null) {
            // Different option counts return true straight away without copying any price, e.g. 3
            // stored options against 2 in the menu.
            if (oldBundleOptions.size() != newBundleOptions.size()) {
                priceChanged = true;
            } else {
                for (int i = 0; i < oldBundleOptions.size(); i++) {
                    if (newBundleOptions.size() > i) {
                        // Maps link id to menu link so each stored link is found by id rather than
                        // by position; duplicate ids keep the last menu link.
                        Map<Integer, ProductLinks> newProductLinkList = new HashMap<>();
                        for (ProductLinks link : newBundleOptions.get(i).getProductLinksList()) {
                            newProductLinkList.put(link.getId(), link);
                        }
                        for (int j = 0; j < oldBundleOptions.get(i).getProductLinksList().size(); j++) {
                            ProductLinks oldLink = oldBundleOptions.get(i).getProductLinksList().get(j);
                            ProductLinks newLink = newProductLinkList.get(oldLink.getId());
                            // A selected link with sub-options on both sides syncs only its
                            // sub-option prices. When the menu link is missing, newLink != null
                            // fails here and control reaches the else-if below.
                            if (oldLink.getSelected() == 1 && oldLink.getSubOptionList() != null && oldLink.getSubOptionList().size() > 0 && newLink != null && newLink.getSubOptionList() != null && newLink.getSubOptionList().size() > 0) {
                                List<SubOption> newSubOptionList = newLink.getSubOptionList();
                                List<SubOption> oldSubOptionList = oldLink.getSubOptionList();
                                SubOption selectedOldSubOption = null;
                                for (SubOption subOption : oldSubOptionList) {
                                    if (subOption.getSelected() == 1) {
                                        selectedOldSubOption = subOption;
                                        break;

                                    }
                                }
                                // The search above only gates this loop: when no stored sub-option
                                // is selected, no price is copied.
                                if (selectedOldSubOption != null) {
                                    for (int k = 0; k < oldSubOptionList.size(); k++) {
                                        if (oldSubOptionList.get(k).getSelected() == 1) {
                                            // The first menu sub-option with the same id is used,
                                            // and the inner loop stops there; a selected
                                            // sub-option the menu lacks keeps its stored price and
                                            // does not set the flag.
                                            for (int l = 0; l < newSubOptionList.size(); l++) {
                                                if (oldSubOptionList.get(k).getId() == newSubOptionList.get(l).getId()) {
                                                    if (oldSubOptionList.get(k).getPrice() != newSubOptionList.get(l).getPrice()) {
                                                        // Reaches the same object as
                                                        // oldSubOptionList.get(k), so the stored row's
                                                        // sub-option takes the menu price.
                                                        cartItemDB.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).getSubOptionList().get(k).setPrice(newSubOptionList.get(l).getPrice());
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (oldLink.getSelected() == 1) {
                                // A selected link without sub-options takes the menu price when it
                                // differs. A link the menu no longer has is the only case inside
                                // the loops that returns true.
                                if (newLink != null && oldLink.getPrice() != newLink.getPrice()) {
                                    cartItemDB.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).setPrice(newLink.getPrice());
                                } else if (newLink == null) {
                                    priceChanged = true;
                                }
                            }
                        }
                    }
                }
            }

        } else if (oldBundleOptions != null && newBundleOptions == null) {
            // The row has options but the menu copy has none.
            priceChanged = true;
        } else if (newBundleOptions != null && oldBundleOptions == null) {
            // The menu copy has options that the row never stored.
            priceChanged = true;
        }
        return priceChanged;
    }

    /**
     * Reprices a configurable row from the menu's item list, queuing it in cartItemMap when the
     * items can't be matched. Rows with a customization are priced by the customization's selected
     * item. Otherwise the item lists are matched by sku, and missing lists or any unmatched item
     * queue the row.
     */
    public final void updateConfigurableItems(CartEntry cartItemDB, HashMap<Integer, CartItem> cartItemMap, ProductDbDto productDbDto) {
        // With a customization, only the selling price is set, to the matching item's final price
        // times quantity; the original price is left as is. When no sku matches, both prices stay
        // unchanged.
        if (cartItemDB.getCartItem().getCustomization() != null) {
            for (Item item : productDbDto.getItemsList()) {
                if (cartItemDB.getCartItem().getCustomization() != null && cartItemDB.getCartItem().getCustomization().getCustomization() != null && item.getSku() == cartItemDB.getCartItem().getCustomization().getCustomization().getSelectedItem()) {
                    cartItemDB.getCartItem().setSellingPrice(item.getFinalPrice() * cartItemDB.getCartItem().getQuantity());
                }
            }
        } else if (productDbDto != null && productDbDto.getItemsList() != null && cartItemDB.getCartItem().getProduct() != null && cartItemDB.getCartItem().getProduct().getItemsList() != null && productDbDto.getItemsList().size() == cartItemDB.getCartItem().getProduct().getItemsList().size()) {
            // Counts menu items that found a stored item with the same sku; the break below makes
            // each menu item count at most once.
            int count = 0;
            for (int i = 0; i < productDbDto.getItemsList().size(); i++) {
                for (int j = 0; j < cartItemDB.getCartItem().getProduct().getItemsList().size(); j++) {
                    if (productDbDto.getItemsList().get(i).getSku() == cartItemDB.getCartItem().getProduct().getItemsList().get(j).getSku()) {
                        // Copies the menu price into the row's item list; when this item is the
                        // selected one, the selling price follows, e.g. final price 9.0 and
                        // quantity 2 give 18.0.
                        cartItemDB.getCartItem().getProduct().getItemsList().get(j).setFinalPrice(productDbDto.getItemsList().get(i).getFinalPrice());
                        count++;
                        if (cartItemDB.getCartItem().getProduct().getSelectedItem() == productDbDto.getItemsList().get(i).getSku()) {
                            cartItemDB.getCartItem().setSellingPrice(productDbDto.getItemsList().get(i).getFinalPrice() * cartItemDB.getCartItem().getQuantity());
                        }
                        break;
                    }
                }
            }

            // The lists have equal size here, so any menu sku absent from the row leaves count
            // short: e.g. 3 menu items with 2 matched give 2, not 3, and the row is queued.
            if (count != productDbDto.getItemsList().size()) {
                cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());
            }

        } else {
            // Reached when either item list is missing or the sizes differ; the row is queued
            // without any repricing.
            cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());
        }
    }

    /**
     * Decides whether the product is offered for the service of the saved address. A product
     * without services data counts as available, and without a saved address the delivery flag
     * decides. A flag counts only when it equals 1.
     */
    public final boolean isAvailableForDelivery(ProductDbDto productDbDto) {
        boolean isAvailableForDelivery = true;
        if (productDbDto.getServices() != null) {
            SavedAddress savedAddress = AppContainer.getInstance().getPreferences().getSavedAddress();
            if (savedAddress != null) {
                // Delivery types 0, 2 and 3 use the delivery flag, 1 is takeaway (or car hop), 4 is dine-in
                switch (savedAddress.getDeliveryType()) {
                    case 0:
                    case 2:
                    case 3:
                        isAvailableForDelivery = productDbDto.getServices().getDelivery() == 1;

                        break;
                    case 1:
                        // The store's address subtype is compared ignoring case; any subtype other
                        // than CARHOP falls back to the takeaway flag.
                        if (savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")) {
                            isAvailableForDelivery = productDbDto.getServices().getCarHop() == 1;
                        } else {
                            isAvailableForDelivery = productDbDto.getServices().getTakeAway() == 1;
                        }
                        break;

                    case 4:
                        isAvailableForDelivery = productDbDto.getServices().getDineIn() == 1;

                        break;
                    // An unlisted delivery type, e.g. 5, leaves the product available.
                    default:
                        isAvailableForDelivery = true;
                }
            } else {
                isAvailableForDelivery = productDbDto.getServices().getDelivery() == 1;

            }
        }
        return isAvailableForDelivery;
    }

    /**
     * For a bundle_group row, copies menu final prices onto the stored items and, for the selected
     * item only, onto its selected links and sub-options. Returns true only when a selected link
     * without sub-options has no menu link with the same id. Missing items and missing sub-options
     * leave the result false.
     */
    public final boolean updateBundleGroupPrices(CartEntry cartItemDB, ProductDbDto productDbDto) {
        List<Item> newItemList = productDbDto.getItemsList();
        Map<Integer, Item> newList = new HashMap<>();
        // Keyed by sku; when the menu repeats a sku, the last item wins.
        for (Item item : newItemList) {
            newList.put(item.getSku(), item);
        }
        boolean isItemRemoved = false;
        List<Item> oldItemList = cartItemDB.getCartItem().getProduct().getItemsList();
        for (int i = 0; i < oldItemList.size(); i++) {
            // A stored item whose sku the menu lacks is skipped and keeps its old prices.
            Item newItem = newList.get(oldItemList.get(i).getSku());

            if (newItem != null) {
                // Final price is copied for every matched item, selected or not.
                cartItemDB.getCartItem().getProduct().getItemsList().get(i).setFinalPrice(newItem.getFinalPrice());
                // Only the selected item's options are walked, paired by position j; stored
                // options beyond the menu's count are skipped by the size check below.
                if (oldItemList.get(i).getSku() == cartItemDB.getCartItem().getProduct().getSelectedItem()) {
                    List<BundleProductOptions> newBundleOptions = newItem.getBundleProductOptions();
                    List<BundleProductOptions> oldBundleOptions = oldItemList.get(i).getBundleProductOptions();
                    for (int j = 0; j < oldBundleOptions.size(); j++) {
                        if (newBundleOptions.size() > j) {
                            Map<Integer, ProductLinks> newProductLinkList = new HashMap<>();
                            for (ProductLinks link : newBundleOptions.get(j).getProductLinksList()) {
                                newProductLinkList.put(link.getId(), link);
                            }
                            for (int k = 0; k < oldBundleOptions.get(j).getProductLinksList().size(); k++) {
                                ProductLinks oldLink = oldBundleOptions.get(j).getProductLinksList().get(k);
                                ProductLinks newLink = newProductLinkList.get(oldLink.getId());
                                if (oldLink.getSelected() == 1 && oldLink.getSubOptionList() != null && oldLink.getSubOptionList().size() > 0 && newLink != null && newLink.getSubOptionList() != null && newLink.getSubOptionList().size() > 0) {
                                    List<SubOption> newSubOptionList = newLink.getSubOptionList();
                                    List<SubOption> oldSubOptionList = oldLink.getSubOptionList();
                                    for (int l = 0; l < oldSubOptionList.size(); l++) {
                                        if (oldSubOptionList.get(l).getSelected() == 1) {
                                            SubOption selectedSubOption = null;
                                            // No break, so with repeated ids the last menu
                                            // sub-option wins; a sub-option the menu lacks keeps
                                            // its stored price.
                                            for (SubOption subOption : newSubOptionList) {
                                                if (subOption.getId() == oldSubOptionList.get(l).getId()) {
                                                    selectedSubOption = subOption;
                                                }
                                            }
                                            if (selectedSubOption != null) {
                                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getSubOptionList().get(l).setPrice(selectedSubOption.getPrice());
                                            }

                                        }
                                    }


                                } else if (oldLink.getSelected() == 1) {
                                    // Same rule as in hasBundleOptionsChanged: a differing price
                                    // is copied, and a vanished selected link sets the result.
                                    if (newLink != null && oldLink.getPrice() != newLink.getPrice()) {
                                        cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setPrice(newLink.getPrice());
                                    } else if (newLink == null) {
                                        isItemRemoved = true;
                                    }
                                }

                            }


                        }
                    }
                }
            }
        }
        return isItemRemoved;
    }

    /**
     * Aligns the row's product with its menu copy: product identifiers, menu keys, item
     * identifiers and bundle link identifiers. Rows whose structure no longer lines up are queued
     * in cartItemMap. Prices are left to the type-specific methods that doInBackground calls
     * afterwards.
     */
    public final void syncCartItem(CartEntry cartItemDB, ProductDbDto productDbDto, HashMap<Integer, CartItem> cartItemMap) {
        // A row without a product takes the menu copy itself, so every comparison below then
        // compares the product with itself and changes nothing.
        if (cartItemDB.getCartItem().getProduct() == null) {
            cartItemDB.getCartItem().setProduct(productDbDto);
        }
        // Java precedence groups this as (visibility differs and promo id differs) or sku differs
        // or sdm id differs; when true, all four fields are copied. E.g. a change of promo id
        // alone copies nothing.
        if (productDbDto.getVisibility() != cartItemDB.getCartItem().getProduct().getVisibility() && productDbDto.getPromoId() != cartItemDB.getCartItem().getProduct().getPromoId() || productDbDto.getSku() != cartItemDB.getCartItem().getProduct().getSku() || productDbDto.getSdmId() != cartItemDB.getCartItem().getProduct().getSdmId()) {
            cartItemDB.getCartItem().getProduct().setPromoId(productDbDto.getPromoId());
            cartItemDB.getCartItem().getProduct().setSku(productDbDto.getSku());
            cartItemDB.getCartItem().getProduct().setSdmId(productDbDto.getSdmId());
            cartItemDB.getCartItem().getProduct().setVisibility(productDbDto.getVisibility());
        }
        // The menu keys are copied on every run, whether or not the identifiers above changed.
        cartItemDB.getCartItem().setLangMenuIdCatIdProductId(productDbDto.getLangMenuIdCatIdProductId());
        cartItemDB.getCartItem().setLangMenuIdProductId(productDbDto.getLangMenuIdProductId());
        cartItemDB.getCartItem().getProduct().setLangMenuIdProductId(productDbDto.getLangMenuIdProductId());
        cartItemDB.getCartItem().getProduct().setLangMenuIdCatIdProductId(productDbDto.getLangMenuIdCatIdProductId());
        cartItemDB.getCartItem().getProduct().setLangMenuId(productDbDto.getLangMenuId());
        cartItemDB.getCartItem().getProduct().setLangMenuIdCatId(productDbDto.getLangMenuIdCatId());
        cartItemDB.getCartItem().getProduct().setMenuId(productDbDto.getMenuId());
        cartItemDB.getCartItem().getProduct().setMenuTempId(productDbDto.getMenuTempId());

        if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group") || productDbDto.getTypeId().equalsIgnoreCase("configurable")) {
            // Items are compared only when both lists exist and have the same size; otherwise this
            // method changes nothing for these two types.
            if (productDbDto.getItemsList() != null && cartItemDB.getCartItem().getProduct().getItemsList() != null && productDbDto.getItemsList().size() == cartItemDB.getCartItem().getProduct().getItemsList().size()) {
                for (Item item : productDbDto.getItemsList()) {
                    for (int i = 0; i < cartItemDB.getCartItem().getProduct().getItemsList().size(); i++) {
                        // Items are matched by id, not by position, so a reordered menu list still
                        // pairs them correctly.
                        if (item.getId() == cartItemDB.getCartItem().getProduct().getItemsList().get(i).getId()) {
                            if (item.getVisibility() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getVisibility() && item.getPromoId() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getPromoId() || item.getSku() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getSku() || item.getSdmId() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getSdmId()) {
                                // Checked before the sku is overwritten below, so the row's
                                // selected item follows the item to its new sku, e.g. selected 101
                                // becomes 205.
                                if (cartItemDB.getCartItem().getProduct().getItemsList().get(i).getSku() == cartItemDB.getCartItem().getProduct().getSelectedItem()) {
                                    cartItemDB.getCartItem().getProduct().setSelectedItem(item.getSku());
                                }
                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).setPromoId(item.getPromoId());
                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).setSku(item.getSku());
                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).setSdmId(item.getSdmId());
                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).setVisibility(item.getVisibility());
                                cartItemDB.getCartItem().getProduct().setItemsList(cartItemDB.getCartItem().getProduct().getItemsList());
                            }


                            // Both option lists must exist and match in count. When they don't, a
                            // bundle_group row is queued, while a configurable row is left alone.
                            if (item.getBundleProductOptions() != null && cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions() != null && item.getBundleProductOptions().size() == cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().size()) {
                                for (int j = 0; j < cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().size(); j++) {
                                    // Options are paired by position and must share compId. A
                                    // mismatch queues the row, but the loop still goes on to later
                                    // positions.
                                    if (cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getCompId() == item.getBundleProductOptions().get(j).getCompId()) {
                                        for (ProductLinks link : item.getBundleProductOptions().get(j).getProductLinksList()) {
                                            // Fresh lists for each menu link, so a pass collects
                                            // only the stored links with this link's id whose mod
                                            // group, sdm id or sku differ.
                                            ArrayList<ProductLinks> updatedProductLinks = new ArrayList<>();
                                            ArrayList<Integer> dirtyPropduct = new ArrayList<>();

                                            for (int k = 0; k < cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().size(); k++) {
                                                if (link.getId() == cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getId()) {
                                                    // Identity fields are updated in place on the stored
                                                    // link before it is moved.
                                                    if (link.getModGroupId() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getModGroupId() || link.getSdmId() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getSdmId() || link.getSku() != cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).getSku()) {
                                                        cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setSku(link.getSku());
                                                        cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setModGroupId(link.getModGroupId());
                                                        cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k).setSdmId(link.getSdmId());
                                                        updatedProductLinks.add(cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().get(k));
                                                        dirtyPropduct.add(k);
                                                    }

                                                }
                                            }
                                            // Changed links are moved to the end of the list
                                            for (int a : dirtyPropduct) {
                                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().remove(a);
                                            }

                                            for (ProductLinks link2 : updatedProductLinks) {
                                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList().add(link2);
                                            }

                                            cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).setProductLinksList(cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions().get(j).getProductLinksList());
                                        }

                                    } else {
                                        // Queued, but the remaining options of this item are still
                                        // synced.
                                        cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());
                                    }
                                }
                                cartItemDB.getCartItem().getProduct().getItemsList().get(i).setBundleProductOptions(cartItemDB.getCartItem().getProduct().getItemsList().get(i).getBundleProductOptions());
                            } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                                cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());
                            }
                        }
                    }
                }
                cartItemDB.getCartItem().getProduct().setItemsList(cartItemDB.getCartItem().getProduct().getItemsList());
            }
        } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle")) {
            if (productDbDto.getBundleProductOptions() != null && cartItemDB.getCartItem().getProduct().getBundleProductOptions() != null && productDbDto.getBundleProductOptions().size() == cartItemDB.getCartItem().getProduct().getBundleProductOptions().size()) {
                List<BundleProductOptions> newBundleOptionsList = productDbDto.getBundleProductOptions();
                syncBundleOptions(newBundleOptionsList, cartItemDB, cartItemMap);
            } else {
                cartItemMap.put(cartItemDB.getCartItem().getCartId(), cartItemDB.getCartItem());

            }
        }
    }

    /**
     * Pairs a bundle row's stored options with the menu's by position and syncs link identifiers.
     * The first compId mismatch or link-count mismatch queues the row and stops, leaving later
     * options unsynced. The caller only calls this when both option lists have the same size,
     * which keeps get(i) on the menu list in range.
     */
    public final void syncBundleOptions(List<BundleProductOptions> newBundleOptionsList, CartEntry cartEntryDb, HashMap<Integer, CartItem> cartItemMap) {
        for (int i = 0; i < cartEntryDb.getCartItem().getProduct().getBundleProductOptions().size(); i++) {
            if (newBundleOptionsList.get(i).getCompId() == cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getCompId()) {
                if (cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList() != null && !(newBundleOptionsList.get(i).getProductLinksList() == null) && newBundleOptionsList.get(i).getProductLinksList().size() == cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().size()) {
                    for (ProductLinks link : newBundleOptionsList.get(i).getProductLinksList()) {
                        ArrayList<ProductLinks> updatedProductLinks = new ArrayList<>();
                        ArrayList<Integer> dirtyPropduct = new ArrayList<>();

                        // For each menu link, stored links with the same id and a differing mod
                        // group, sdm id or sku take the menu values and are collected for moving.
                        for (int j = 0; j < cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().size(); j++) {
                            if (link.getId() == cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).getId()) {
                                if (link.getModGroupId() != cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).getModGroupId() || link.getSdmId() != cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).getSdmId() || link.getSku() != cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).getSku()) {
                                    cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).setSku(link.getSku());
                                    cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).setModGroupId(link.getModGroupId());
                                    cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j).setSdmId(link.getSdmId());
                                    updatedProductLinks.add(cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().get(j));
                                    dirtyPropduct.add(j);
                                }
                            }
                        }
                        for (int a : dirtyPropduct) {
                            // The (int) cast selects List.remove(int), removal by position,
                            // instead of remove(Object).
                            cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().remove((int) a);
                        }

                        // Collected links are appended after removal, so changed links end up last
                        // in the option's list.
                        for (ProductLinks link2 : updatedProductLinks) {
                            cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList().add(link2);
                        }

                        cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).setProductLinksList(cartEntryDb.getCartItem().getProduct().getBundleProductOptions().get(i).getProductLinksList());

                    }

                } else {
                    // Missing or differently sized link lists: the row is queued and the outer
                    // loop stops.
                    cartItemMap.put(cartEntryDb.getCartItem().getCartId(), cartEntryDb.getCartItem());
                    break;
                }
            } else {
                // compId mismatch at this position: the row is queued and later options are left
                // as stored.
                cartItemMap.put(cartEntryDb.getCartItem().getCartId(), cartEntryDb.getCartItem());
                break;

            }
            cartEntryDb.getCartItem().getProduct().setBundleProductOptions(cartEntryDb.getCartItem().getProduct().getBundleProductOptions());
        }
    }

    /**
     * Re-adds a product by id from the menu in the current language. When the menu lacks it,
     * nothing is added, so the row deleted by the caller is not replaced.
     */
    public void addProductById(int quantity, int productId) {
        String langCode = AppPreferences.getInstance().getLanguage();
        ProductDbDto popularItem = DbHelper.getInstance().getProductMenuDao().getProduct(productId, langCode);
        if (popularItem != null) {
            addToCart(popularItem, quantity);
        }

    }

    @Override
    public void onPostExecute(Boolean response) {
        // Runs on the main thread after doInBackground and starts CartSyncTask2 whatever the
        // response value is.
        CartSyncTask2 cartSyncTask = new CartSyncTask2();
        cartSyncTask.execute();
    }

    /**
     * Resets the cart session, stamps menu and cart update times and sends analytics first. The
     * row itself is built synchronously on the calling thread.
     */
    public final void addToCart(ProductDbDto popularItem, int qty) {
        AdjustTracker.trackAddToCart();
        AppContainer.getInstance().getPreferences().setMenuUpdatedAt(AppContainer.getInstance().getCacheManager().getMenuUpdatedAt());
        AppPreferences.getInstance().setCartUpdatedAt(System.currentTimeMillis());
        AnalyticsEvents2.trackAddToCart(popularItem, null, popularItem.getId(), popularItem.getCatId(), AppContainer.getInstance().getCacheManager().getCurrency());
        AnalyticsEvents.trackAddToCart(popularItem, null, AppContainer.getInstance().getCacheManager().getCurrency(), "Home Page", "", "manual");
        // The row is added to cartItems on the calling thread. Errors are passed to the empty
        // handler, and the row is not stored.
        Completable.fromAction(() -> {
            // Publishes the product through the cache manager's last-product holder via postValue
            // before the row is built.
            AppContainer.getInstance().getCacheManager().getLastProductLive().postValue(popularItem);

            CartItem cartItem = new CartItem();
            cartItem.setProductId(popularItem.getId());
            cartItem.setProdId(popularItem.getId());
            // Customization starts as null, so none of the customization branches in the switch
            // below run, and the unit price comes from the product's final price.
            cartItem.setCustomization(null);
            // Key format joins lang key, menu id, menu temp id, product id and upper-cased country
            // code with '#', e.g. en, 12, 3, 450 and ae give en#12#3#450#AE.
            cartItem.setLangMenuIdProductId(AppPreferences.getInstance().getLangKey() + "#" + popularItem.getMenuId() + "#" + popularItem.getMenuTempId() + "#" + popularItem.getId() + "#" + AppPreferences.getInstance().getCountryCode().toUpperCase());
            cartItem.setLangMenuIdCatIdProductId(popularItem.getLangMenuIdCatIdProductId());
            cartItem.setCartTableProductId(popularItem.getId());
            cartItem.setQuantity(qty);
            cartItem.setUnavailable(false);


            // A switch on a String compares with equals, so it is case-sensitive, unlike the
            // equalsIgnoreCase checks in doInBackground. A type outside these four cases leaves
            // the row's product unset.
            switch (popularItem.getTypeId()) {
                case "bundle_group": {
                    if (cartItem.getCustomization() != null) {
                        if (cartItem.getCustomization().getCustomization().getBundleProductOptions() != null) {
                            popularItem.setBundleProductOptions(cartItem.getCustomization().getCustomization().getBundleProductOptions());

                        }
                        if (cartItem.getCustomization().getCustomization().getConfigurableProductOptions() != null) {
                            popularItem.setConfigurableProductOptions(cartItem.getCustomization().getCustomization().getConfigurableProductOptions());

                        }
                        if (cartItem.getCustomization().getCustomization().getItems() != null) {
                            popularItem.setItemsList(cartItem.getCustomization().getCustomization().getItems());
                        }

                        popularItem.setSelectedItem(cartItem.getCustomization().getCustomization().getSelectedItem());

                        cartItem.setCustomization(cartItem.getCustomization());
                    }

                    cartItem.setProduct(popularItem);
                    break;
                }
                case "simple":
                    cartItem.setProduct(popularItem);
                    break;
                case "configurable": {
                    if (cartItem.getCustomization() != null) {
                        popularItem.setConfigurableProductOptions(cartItem.getCustomization().getCustomization().getConfigurableProductOptions());
                        popularItem.setSelectedItem(cartItem.getCustomization().getCustomization().getSelectedItem());
                        cartItem.setCustomization(cartItem.getCustomization());
                    }
                    cartItem.setProduct(popularItem);
                    break;
                }
                case "bundle": {
                    if (cartItem.getCustomization() != null) {
                        if (cartItem.getCustomization().getCustomization().getBundleProductOptions() != null) {
                            popularItem.setBundleProductOptions(cartItem.getCustomization().getCustomization().getBundleProductOptions());
                            cartItem.setCustomization(cartItem.getCustomization());
                        }
                    }
                    cartItem.setProduct(popularItem);
                    break;
                }
            }

            float unitPrice;
            if (cartItem.getCustomization() == null) {
                unitPrice = cartItem.getProduct().getFinalPrice();
            } else {
                unitPrice = cartItem.getCustomization().getCustomization().getSellingPrice();
            }
            // Unit price times quantity gives both totals, e.g. final price 8.0 and quantity 2
            // give 16.0.
            float itemPrice = cartItem.getQuantity() * unitPrice;
            cartItem.setSellingPrice(itemPrice);
            cartItem.setOriginalPrice(unitPrice * cartItem.getQuantity());

            // Only items from the current menu are stored
            if (cartItem.getQuantity() > 0 && cartItem.getProduct().getMenuId() == (AppPreferences.getInstance().getMenuId())) {
                cartItems.add(cartItem);
            }
        }).subscribe(() -> {
        }, e -> {
        });
    }
}
