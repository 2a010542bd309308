/*
 * Brings every saved cart customization in line with the current menu product on a background
 * thread, then deletes the entries that no longer fit. For each stored entry, doInBackground looks
 * up the product for the current locale and menu. It first calls syncBundleOptions, which copies
 * changed skus, SDM ids, mod groups, promo ids and visibility into the cart's copy, and then calls
 * applyProductPrice, which refreshes prices by product type. Both steps feed one toRemove list:
 * syncBundleOptions adds to it directly, while the pricing helpers return a flag that
 * doInBackground turns into an add. Each entry is written back with update before any deletion
 * runs.
 */
package app.shared;

import android.os.AsyncTask;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.SubOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes StoreMenuDbDto parameters but never reads them; no progress is published, and the Boolean
 * result is always true.
 */
public class CartSyncTask2 extends AsyncTask<StoreMenuDbDto, Integer, Boolean> {

    /**
     * Works only through the DAOs reached via AppContainer and the locale and menu id held in
     * AppPreferences. A cart entry whose product is not found is neither updated nor removed.
     */
    @Override
    public Boolean doInBackground(StoreMenuDbDto... storeMenuDbDtos) {

        // Loads all stored customizations at once; deletions are only queued during the pass, so
        // no row is deleted while this list is iterated.
        List<CartCustomization> cartItems = AppContainer.getInstance().getDatabase().getCustomizationDao().getAll();
        // Both the sync step and the pricing step can add the same entry, so this list may hold
        // duplicates, which only repeat deleteById for one id.
        ArrayList<CartCustomization> toRemove = new ArrayList<>();

        for (CartCustomization cartCustomization : cartItems) {

            if (cartCustomization == null) continue;

            // Looks the product up by the cart's product id plus a key built from the locale key
            // and menu id, so the result depends on the locale and menu currently saved in
            // preferences.
            ProductDbDto product =
                    AppContainer.getInstance().getDatabase().getProductMenuDao().getByIdAndLangMenuId(cartCustomization.getCustomizationTableProductId(),
                            StringUtils.buildSessionKey(AppPreferences.getInstance().getLocaleKey(), String.valueOf(AppPreferences.getInstance().getMenuId2())));

            if (product != null) {
                // Sync has to run before pricing. It rewrites the selected item's sku and the link
                // ids, and updateItemPrices and the bundle price checks then match against those
                // new values.
                syncBundleOptions(cartCustomization, product, toRemove);

                // A true result from pricing queues the entry for deletion.
                if(applyProductPrice(cartCustomization, product))
                    toRemove.add(cartCustomization);
                // Runs even for entries already queued for removal; the deletion after the loop
                // then drops the stored row.
                AppContainer.getInstance().getDatabase().getCustomizationDao().update(cartCustomization);
            }
        }
        // Deletions run only after every entry has been synced and priced, and are keyed by
        // customization id.
        for (int i = 0; i < toRemove.size(); i++) {

            AppContainer.getInstance().getDatabase().getCustomizationDao().deleteById(toRemove.get(i).getCustomizationId());
        }
        // Always true, whatever was synced or removed.
        return true;
    }


    /**
     * Sets the selling price to the final price of the product item whose sku equals the selected
     * item. If several items match, the last one wins; if none match, the selling price stays as
     * it was. The original price is not touched. Example: with selected 101 and items with skus
     * 100 (9.5) and 101 (12.0), the selling price becomes 12.0.
     */
    public final void updateItemPrices(CartCustomization cartCustomization, ProductDbDto product) {
        for (Item item : product.getItemsList()) {
            if (item.getSku() == cartCustomization.getCustomization().getSelectedItem()) {
                cartCustomization.getCustomization().setSellingPrice(item.getFinalPrice());
            }
        }
    }

    /**
     * Copies identity fields from the menu product onto the cart's stored customization in place,
     * and queues the entry for removal when the structures no longer line up. Only the bundle,
     * bundle_group and configurable types are handled; any other type returns with no changes. The
     * lists are changed through their getters, so the setter calls that pass the same list back
     * bring in no new data.
     */
    public final void syncBundleOptions(CartCustomization cartCustomization, ProductDbDto product, ArrayList<CartCustomization> toRemove) {
        // --- 1. BUNDLE: update the cart's product links from the product's bundle options ---
        if (product.getTypeId().equalsIgnoreCase("bundle")) {
            // A missing option list on either side, or a count mismatch, ends the bundle branch
            // without queuing removal. updateBundlePrices then returns true for a count mismatch
            // or when only one side has options, so such entries are still removed later.
            if (product.getBundleProductOptions() == null || cartCustomization.getCustomization() == null || cartCustomization.getCustomization().getBundleProductOptions() == null
                    || cartCustomization.getCustomization().getBundleProductOptions().size() != product.getBundleProductOptions().size()) {
                return;
            }

            // A CompId mismatch at a position queues removal, but the loop keeps updating the
            // later positions.
            for (int i = 0; i < cartCustomization.getCustomization().getBundleProductOptions().size(); i++) {
                // options are matched by position and must keep the same CompId
                if (cartCustomization.getCustomization().getBundleProductOptions().get(i).getCompId() ==
                        product.getBundleProductOptions().get(i).getCompId()) {

                    // The lists below are rebuilt for each product link, so each pass moves only
                    // the cart links that share this link's id. Unchanged links and links with ids
                    // unknown to the product stay in place.
                    for (ProductLinks productLink : product.getBundleProductOptions().get(i).getProductLinksList()) {

                        // links whose sku, mod group or SDM id changed are updated and moved to the end of the list
                        ArrayList<ProductLinks> productLinks = new ArrayList<>();
                        // Holds positions, not objects. They are applied with remove only after
                        // the scan, so the indices used by the scanning loop stay valid while it
                        // runs.
                        ArrayList<Integer> removedProductLinks = new ArrayList<>();
                        for (int j = 0; j < cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().size
                                (); j++) {
                            if (productLink.getId() == cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).getId()) {
                                if (!(productLink.getModGroupId() == cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).getModGroupId() &&
                                        productLink.getSdmId() == cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).getSdmId()
                                        && productLink.getSku() == cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).getSku())) {

                                    // The three fields are updated on the cart's own link object,
                                    // so the object collected next already carries the new values.
                                    cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).setSku(productLink.getSku());
                                    cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).setModGroupId(productLink.getModGroupId());
                                    cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j).setSdmId(productLink.getSdmId());


                                    productLinks.add(cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().get(j));
                                    removedProductLinks.add(j);
                                }
                            }
                        }
                        // Each value is unboxed to int, so remove drops the element at that
                        // position rather than searching for an equal Integer.
                        for (int index : removedProductLinks) {
                            cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().remove(index);
                        }
                        // Re-appends the changed links in scan order. Example: with links A, B, C
                        // where only B changed, the list ends as A, C, B.
                        for (ProductLinks prodLink : productLinks) {
                            cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList().add(prodLink);
                        }
                        cartCustomization.getCustomization().getBundleProductOptions().get(i).setProductLinksList(cartCustomization.getCustomization().getBundleProductOptions().get(i).getProductLinksList());

                    }

                } else {
                    toRemove.add(cartCustomization);
                }
            }
            cartCustomization.getCustomization().setBundleProductOptions(cartCustomization.getCustomization().getBundleProductOptions());
        } else
//            --- 2. BUNDLE_GROUP / CONFIGURABLE: update the cart's items and their product links from the product ---
            if (product.getTypeId().equalsIgnoreCase("bundle_group") || product.getTypeId().equalsIgnoreCase("configurable")) {

                // For these types, any missing list (including the product's top-level bundle
                // options) or a differing item count queues removal and stops the sync. Example: a
                // cart with 3 items against a product with 4 is removed.
                if (product.getBundleProductOptions() == null || cartCustomization.getCustomization() == null || cartCustomization.getCustomization().getItems() == null
                        || product.getItemsList() == null
                        || cartCustomization.getCustomization().getItems().size() != product.getItemsList().size()) {
                    toRemove.add(cartCustomization);
                    return;
                }
                // Matches cart items to product items by id with a full scan, so each product item
                // updates every cart item that shares its id.
                for (Item itemInside : product.getItemsList()) {
                    for (int i = 0; i < cartCustomization.getCustomization().getItems().size(); i++) {
                        // cart items are matched to product items by id
                        if (itemInside.getId() == cartCustomization.getCustomization().getItems().get(i).getId()) {
                            // A change in any one of visibility, promo id, sku or SDM id copies
                            // all four values from the product.
                            if (itemInside.getVisibility() != cartCustomization.getCustomization().getItems().get(i).getVisibility() ||
                                    itemInside.getPromoId() != cartCustomization.getCustomization().getItems().get(i).getPromoId() ||
                                    itemInside.getSku() != cartCustomization.getCustomization().getItems().get(i).getSku() ||
                                    itemInside.getSdmId() != cartCustomization.getCustomization().getItems().get(i).getSdmId()) {

                                // Checked before the sku is overwritten, so when the changed item
                                // was the selected one, the selection follows it to the new sku.
                                // Example: selected 200 and the item's sku goes from 200 to 250,
                                // so the selection becomes 250.
                                if (cartCustomization.getCustomization().getItems().get(i).getSku() == cartCustomization.getCustomization().getSelectedItem()) {

                                    cartCustomization.getCustomization().setSelectedItem(itemInside.getSku());
                                }
                                cartCustomization.getCustomization().getItems().get(i).setPromoId(itemInside.getPromoId());
                                cartCustomization.getCustomization().getItems().get(i).setSku(itemInside.getSku());
                                cartCustomization.getCustomization().getItems().get(i).setSdmId(itemInside.getSdmId());
                                cartCustomization.getCustomization().getItems().get(i).setVisibility(itemInside.getVisibility());
                                cartCustomization.getCustomization().setItems(cartCustomization.getCustomization().getItems());
                            }
                            // Nested options are synced only when both sides have them with equal
                            // counts. Otherwise, including when both sides lack them, the entry is
                            // queued for removal.
                            if (itemInside.getBundleProductOptions() != null && cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions() != null && itemInside.getBundleProductOptions().size()
                                    == cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().size()) {
                                // Applies the same positional CompId check and link reordering as
                                // the bundle branch, here to this item's options.
                                for (int h = 0; h < cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().size(); h++) {

                                    // options are matched by position and must keep the same CompId
                                    if (cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getCompId() ==
                                            itemInside.getBundleProductOptions().get(h).getCompId()) {

                                        for (ProductLinks productLink : itemInside.getBundleProductOptions().get(h).getProductLinksList()) {

                                            ArrayList<ProductLinks> productLinks = new ArrayList<>();
                                            ArrayList<Integer> removedProductLinks = new ArrayList<>();
                                            for (int j = 0; j < cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().size(); j++) {
                                                if (productLink.getId() == cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).getId()) {
                                                    if (!(productLink.getModGroupId() == cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).getModGroupId() &&
                                                            productLink.getSdmId() == cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).getSdmId()
                                                            && productLink.getSku() == cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).getSku())) {

                                                        cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).setSku(productLink.getSku());
                                                        cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).setModGroupId(productLink.getModGroupId());
                                                        cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j).setSdmId(productLink.getSdmId());


                                                        productLinks.add(cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().get(j));
                                                        removedProductLinks.add(j);
                                                    }
                                                }
                                            }
                                            for (int index : removedProductLinks) {
                                                cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().remove(index);
                                            }
                                            for (ProductLinks prodLink : productLinks) {
                                                cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList().add(prodLink);
                                            }
                                            cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).setProductLinksList(cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions().get(h).getProductLinksList());

                                        }

                                    } else {
                                        toRemove.add(cartCustomization);
                                    }
                                }
                                cartCustomization.getCustomization().getItems().get(i).setBundleProductOptions(cartCustomization.getCustomization().getItems().get(i).getBundleProductOptions());
                            } else {
                                toRemove.add(cartCustomization);
                            }
                        }
                    }
                    cartCustomization.getCustomization().setItems(cartCustomization.getCustomization().getItems());

                }
                // the product gained new bundle options
                if (cartCustomization.getCustomization().getBundleProductOptions() != null &&
                        product.getBundleProductOptions().size() > cartCustomization.getCustomization().getBundleProductOptions().size()) {
                    // Only growth of the product's top-level option list queues removal; a cart
                    // without top-level options, or a product list that shrank, passes. The
                    // product list cannot be null here, because of the check at the start of this
                    // branch.
                    toRemove.add(cartCustomization);
                }
            }
    }

    /**
     * Update bundle item prices from server. If failed, mark for removal from cart.
     *
     * @param item    The CartCustomization item to update
     * @param product The product from server
     * @return true if update failed and item should be removed from cart
     */
    public final boolean updateBundleGroupItems(CartCustomization item, ProductDbDto product) {
        // Once set, this flag stays true, but the loops keep running, so all prices that can be
        // matched are still refreshed.
        boolean shouldRemove = false;
        List<Item> itemsList = product.getItemsList();
        // Checked before the cart entry itself, so a product without items removes the entry
        // whatever the cart holds.
        if (itemsList == null) {
            return true;//remove
        }
        // Indexes the server items by sku; when skus repeat, the later item wins.
        HashMap<Integer, com.sydevan.me.data.model.Item> serverItemsMap = new HashMap<>();
        for (com.sydevan.me.data.model.Item item1 : itemsList) {
            serverItemsMap.put(item1.getSku(), item1);
        }
        if (item == null || item.getCustomization() == null || item.getCustomization().getItems() == null) {
            return true;//remove
        }
        List<com.sydevan.me.data.model.Item> bundleOptions = item.getCustomization().getItems();
        // Each cart item whose sku exists on the server gets its final price refreshed. Cart items
        // with unknown skus are left as they are and do not cause removal.
        for (int i = 0; i < bundleOptions.size(); i++) {
            com.sydevan.me.data.model.Item bundleOption = serverItemsMap.get(bundleOptions.get(i).getSku());

            if (bundleOption != null) {
                item.getCustomization().getItems().get(i).setFinalPrice(bundleOption.getFinalPrice());

                // Only the selected item's options are checked; options of unselected items keep
                // their old link and sub-option prices.
                if (bundleOptions.get(i).getSku() == item.getCustomization().getSelectedItem()) {

                    List<com.sydevan.me.data.model.BundleProductOptions> serverBundleOptionsWithCart = bundleOption.getBundleProductOptions(); //Server
                    List<com.sydevan.me.data.model.BundleProductOptions> bundle = bundleOptions.get(i).getBundleProductOptions();//CART
                    if (bundle != null) {
                        for (int j = 0; j < bundle.size(); j++) {
                            // Options are paired by position; cart options beyond the length of
                            // the server list are skipped.
                            if (serverBundleOptionsWithCart != null && serverBundleOptionsWithCart.size() > j) {
                                // Keys this server option's links by id so that each cart link can
                                // be looked up.
                                Map<Integer, com.sydevan.me.data.model.ProductLinks> productLinkIdMap = new HashMap<>();
                                for (com.sydevan.me.data.model.ProductLinks productLink : serverBundleOptionsWithCart.get(j).getProductLinksList()) {
                                    productLinkIdMap.put(productLink.getId(), productLink);
                                }
                                if (bundle.get(j).getProductLinksList() != null) {
                                    for (int h = 0; h < bundle.get(j).getProductLinksList().size(); h++) {

                                        com.sydevan.me.data.model.ProductLinks pl = bundle.get(j).getProductLinksList().get(h);
                                        com.sydevan.me.data.model.ProductLinks productLink = productLinkIdMap.get(pl.getId());

                                        // Selected links with sub-options on both sides are priced
                                        // per sub-option; other selected links take the link
                                        // price. Unselected links are not looked up at all.
                                        if (pl.getSelected() == 1 && pl.getSubOptionList() != null && pl.getSubOptionList().size() > 0 && productLink != null && productLink.getSubOptionList() != null && productLink.getSubOptionList().size() > 0) {
                                            List<com.sydevan.me.data.model.SubOption> optionList = productLink.getSubOptionList();
                                            List<com.sydevan.me.data.model.SubOption> optionList1 = pl.getSubOptionList();
                                            for (int x = 0; x < optionList1.size(); x++) {
                                                if (optionList1.get(x).getSelected() == 1) {
                                                    com.sydevan.me.data.model.SubOption subOption = null;
                                                    // Scans every server sub-option without stopping, so
                                                    // when ids repeat, the last match supplies the
                                                    // price.
                                                    for (SubOption subOption1 : optionList) {
                                                        if (subOption1.getId() == optionList1.get(x).getId()) {
                                                            subOption = subOption1;
                                                        }
                                                    }
                                                    if (subOption != null) {
                                                        item.getCustomization().getItems().get(i).getBundleProductOptions().get(j).getProductLinksList().get(h).getSubOptionList().get(x).setPrice(
                                                                subOption.getPrice());
                                                    } else {
                                                        // A selected sub-option missing on the server marks
                                                        // the entry for removal, but the loop goes on
                                                        // updating the remaining prices.
                                                        shouldRemove = true;
                                                    }
                                                }

                                            }

                                        } else if (pl.getSelected() == 1) {

                                            // A selected link that is present on the server takes
                                            // the server price when it differs; a selected link
                                            // that is absent marks the entry for removal.
                                            if (productLink != null) {
                                                if (pl.getPrice() != productLink.getPrice()) {
                                                    item.getCustomization().getItems().get(i).getBundleProductOptions().get(j).getProductLinksList().get(h).setPrice
                                                            (productLink.getPrice());
                                                }
                                            } else {
                                                shouldRemove = true;
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                }
            }

        }
        return shouldRemove;

    }

    /**
     * Update bundle prices from server. If failed, mark for removal from cart.
     *
     * @param item    The CartCustomization item to update
     * @param product The product from server
     * @return true if update failed and item should be removed from cart
     */
    public final boolean updateBundlePrices(CartCustomization item, ProductDbDto product) {
        List<BundleProductOptions> serverBundleOptions = product.getBundleProductOptions();

        // If cart item has no customization, mark for removal

        if (item == null || item.getCustomization() == null) {
            return true;
        }


        List<BundleProductOptions> cartBundleOptions = item.getCustomization().getBundleProductOptions();

        if (cartBundleOptions == null || serverBundleOptions == null) {
            // remove the item when only one side has bundle options
            if (cartBundleOptions != null && serverBundleOptions == null) {
                return true;
            }
            if (cartBundleOptions == null && serverBundleOptions != null) {
                return true;
            }
            // Reached only when neither side has options, so there is nothing to price and the
            // entry is kept.
            return false;
        }

        // Check if number of bundle groups changed
        if (cartBundleOptions.size() != serverBundleOptions.size()) {
            return true;
        }
        boolean shouldRemove = false;
        // Update prices for each bundle option
        for (int i = 0; i < cartBundleOptions.size(); i++) {
            if (serverBundleOptions.size() > i) {
                Map<Integer, com.sydevan.me.data.model.ProductLinks> productLinkIdMap = new HashMap<>();
                for (com.sydevan.me.data.model.ProductLinks productLink : serverBundleOptions.get(i).getProductLinksList()) {
                    productLinkIdMap.put(productLink.getId(), productLink);
                }
                // Cart links are looked up in the server map by id; as in updateBundleGroupItems,
                // only selected links are checked.
                for (int j = 0; j < cartBundleOptions.get(i).getProductLinksList().size(); j++) {
                    com.sydevan.me.data.model.ProductLinks pl = cartBundleOptions.get(i).getProductLinksList().get(j);
                    com.sydevan.me.data.model.ProductLinks productLink = productLinkIdMap.get(pl.getId());
                    // Update prices only for options the user has selected (selected = 1)


                    if (pl.getSelected() == 1 && pl.getSubOptionList() != null && pl.getSubOptionList().size() > 0 && productLink != null && productLink.getSubOptionList() != null && productLink.getSubOptionList().size() > 0) {
                        List<com.sydevan.me.data.model.SubOption> optionList = productLink.getSubOptionList();
                        List<com.sydevan.me.data.model.SubOption> optionList1 = pl.getSubOptionList();
                        // The lookup below runs only when at least one sub-option is
                        // selected; each selected sub-option is matched by its own id.
                        com.sydevan.me.data.model.SubOption subOption = null;
                        for (com.sydevan.me.data.model.SubOption s1 : optionList1) {
                            if (s1.getSelected() == 1) {
                                subOption = s1;
                                break;
                            }
                        }
                        if (subOption != null) {
                            for (int x = 0; x < optionList1.size(); x++) {
                                if (optionList1.get(x).getSelected() == 1) {

                                    // Each selected cart sub-option takes the price of the first
                                    // server sub-option with the same id. If none matches, its
                                    // price is kept and, unlike updateBundleGroupItems, removal is
                                    // not marked.
                                    for (int s = 0; s < optionList.size(); s++) {
                                        if (optionList1.get(x).getId() == optionList.get(s).getId()) {
                                            if (optionList1.get(x).getPrice() != optionList.get(s).getPrice()) {
                                                cartBundleOptions.get(i).getProductLinksList().get(j).getSubOptionList().get(x).setPrice(
                                                        optionList.get(s).getPrice());
                                            }
                                            break;
                                        }
                                    }

                                }
                            }
                        }

                    } else if (pl.getSelected() == 1) {
                        if (productLink != null) {
                            if (pl.getPrice() != productLink.getPrice()) {
                                cartBundleOptions.get(i).getProductLinksList().get(j).setPrice(productLink.getPrice());
                            }
                        } else {
                            // Here only a selected plain link that is missing on the server marks
                            // removal.
                            shouldRemove = true;
                        }
                    }
                }

            }


        }

        return shouldRemove;
    }

    /**
     * Refreshes the stored prices by product type and returns true only when a bundle check asks
     * for removal; simple and configurable products never request it. Types other than these four,
     * and configurable products with an inSide value other than 0 or 1, keep their prices
     * unchanged.
     */
    public final boolean applyProductPrice(CartCustomization cartCustomization, ProductDbDto product) {
        boolean shouldRemove = false;

        if (product.getTypeId().equalsIgnoreCase("simple")) {

            // For SIMPLE products the special price is preferred as base price,
            // then fall back to final price.
            if (product.getSpecialPrice() > 0) {
                // Example: special 8.0 and final 10.0 store a selling price of 8.0 and an original
                // price of 10.0; a special price of 0 or below stores 10.0 for both.
                cartCustomization.getCustomization().setSellingPrice(product.getSpecialPrice());

                cartCustomization.getCustomization().setOriginalPrice(product.getFinalPrice());

            } else {
                cartCustomization.getCustomization().setOriginalPrice(product.getFinalPrice());
                cartCustomization.getCustomization().setSellingPrice(product.getFinalPrice());

            }


        } else if (product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 0) {
            // Both inSide values take the same path, which updates only the selling price, from
            // the selected item.
            updateItemPrices(cartCustomization, product);
        } else if (product.getTypeId().equalsIgnoreCase("configurable") && product.getInSide() == 1) {
            updateItemPrices(cartCustomization, product);
        } else if (product.getTypeId().equalsIgnoreCase("bundle")) {
            shouldRemove = updateBundlePrices(cartCustomization, product);
            if (!shouldRemove) {

                // The calculator prices the whole customization from the link and sub-option
                // prices that were just refreshed; its total is stored as both the original and
                // the selling price.
                CustomizationPriceCalculator customizationPriceCalculator = new CustomizationPriceCalculator(product, cartCustomization, null, 0, false);
                Float totalPrice = customizationPriceCalculator.calculatePrice(customizationPriceCalculator.getModification().getCustomizationData());

                cartCustomization.getCustomization().setOriginalPrice(totalPrice);
                cartCustomization.getCustomization().setSellingPrice(totalPrice);
            }

        } else if (product.getTypeId().equalsIgnoreCase("bundle_group")) {
            // Works like the bundle path, except that updateBundleGroupItems makes the removal
            // decision first.
            shouldRemove = updateBundleGroupItems(cartCustomization, product);
            if (!shouldRemove) {
                CustomizationPriceCalculator customizationPriceCalculator = new CustomizationPriceCalculator(product, cartCustomization, null, 0, false);
                Float totalPrice = customizationPriceCalculator.calculatePrice(customizationPriceCalculator.getModification().getCustomizationData());

                cartCustomization.getCustomization().setOriginalPrice(totalPrice);
                cartCustomization.getCustomization().setSellingPrice(totalPrice);
            }

        }
        // Other product types are left unchanged
        return shouldRemove;
    }

    /**
     * Ignores the result.
     */
    @Override
    public void onPostExecute(Boolean result) {
    }
}
