/*
 * Drives a RecyclerView of product customization rows: an optional upgrade-meal header at adapter
 * position 0, then configurable options, then bundle options. Two parallel lists are kept index
 * for index: displayedOptions feeds rendering, and optionsSnapshot holds the current selections
 * that go to price calculation and to the host callbacks. loadProduct is the entry point. It
 * merges translated text into a cart item, builds a CustomizationBuilder, fills the lookup fields
 * and repopulates both lists. When a row reports a selection through the SelectionListener
 * methods, the adapter edits both lists, notifies RecyclerView, recomputes the price range and
 * forwards the change to CustomizationCallbacks. While hasHeader is set, each data index is one
 * less than its adapter position.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;
import com.sydevan.me.util.AppUtils;
import com.hardees.uae.R;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.torlevex.api.model.menu.CustomizationDetailRawInterface;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.utils.configure.ConfigItemSelected;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import t.tc.mtm.slky.cegcp.inappui.CartItemEntry;
import t.tc.mtm.slky.cegcp.inappui.CustomizationBuilder;
import t.tc.mtm.slky.cegcp.inappui.CustomizationSelection;
import androidx.lifecycle.LifecycleOwner;
import app.shared.Logger;
import t.tc.mtm.slky.cegcp.inappui.ProductCallback;
import t.tc.mtm.slky.cegcp.inappui.CartItemWrapper;
import app.lib.core.shared.common.inappui.UpgradeMealViewHolder;

/**
 * Serves as both the RecyclerView adapter and the SelectionListener for its own
 * CustomizationViewHolder rows, so every row selection comes back into this class before the host
 * hears about it.
 */
public class CustomizationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CustomizationViewHolder.SelectionListener {

    /**
     * Chosen to differ from the 0 that getItemViewType returns for every other row, so
     * onCreateViewHolder can tell the header layout apart.
     */
    private static final int VIEW_TYPE_HEADER = 9999; // view type of the upgrade-meal header

    public ProductDbDto product;
    public List<ConfigurableProductOption> configurableOptions;
    /**
     * Reference bundle options keyed by their getPosition() value, taken from the builder's
     * CustomizationSelection; used for row titles, add-on detection and as the reference option
     * when binding bundle rows.
     */
    public Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition;
    /**
     * Handed to every configurable row in bindConfigurable; replaced wholesale by setItemsByName
     * in loadProduct.
     */
    public HashMap<String, Item> itemsByName = new HashMap<>();
    /**
     * Current configurable selection; getSelectedItemIndex reports -1 while it is null.
     */
    public ConfigItemSelected selectedItem;
    /**
     * Number of configurable options on the product, set in loadProduct; removeBundleOptions never
     * removes rows below this index, and onBindViewHolder marks the row at configOptionCount - 1
     * as the last configurable one.
     */
    public int configOptionCount;
    public boolean isEditable;
    /**
     * When true, adapter position 0 is the upgrade-meal header and every data index is shifted by
     * one in notify calls and host view indices.
     */
    public boolean hasHeader = false;
    /**
     * Only passed on to each CustomizationViewHolder at creation.
     */
    public LifecycleOwner eventBus;
    public CustomizationCallbacks callback;
    public boolean enabled = true;

    /* Display list and snapshot */
    public List<CustomizationDetailRawInterface> displayedOptions = new ArrayList<>();
    /**
     * Holds the selection state for the row at the same index in displayedOptions; single
     * additions store a clone here, while insertCustomizations stores the same objects in both
     * lists.
     */
    public List<CustomizationDetailRawInterface> optionsSnapshot = new ArrayList<>();
    /**
     * Created anew by every loadProduct call; the selection callbacks dereference it, so
     * loadProduct must run before any row can report a selection.
     */
    public CustomizationBuilder customizationState;
    /**
     * Data for the header row, passed to UpgradeMealViewHolder.bind the first time the header is
     * bound.
     */
    public List<ProductDbDto> relatedProducts;
    public boolean relatedProductsFlag;
    public ProductCallback relatedProductsListener;

    public CustomizationAdapter(LifecycleOwner eventBus, CustomizationCallbacks callback) {
        this.eventBus = eventBus;
        this.callback = callback;
    }
    /**
     * Handles a configurable choice by replacing every row after the configurable block with the
     * builder's newly computed customizations. For example, with 2 configurable options and 5 rows
     * shown, removeRange(2, 5) drops 3 rows and insertCustomizations appends the new list from
     * index 2.
     */
    @Override
    public void notifyConfigurableSelected(int dataIndex, ConfigItemSelected selected, ConfigurableProductOption updated) {
        // A negative index, or one past the end of the snapshot, returns without touching the
        // lists or notifying the host.
        if (optionsSnapshot == null || optionsSnapshot.size() <= dataIndex || dataIndex < 0) {
            return;
        }

        int adapterPos = toDataPosition(dataIndex);
        optionsSnapshot.set(adapterPos, updated);
        // update state and displayed list
        customizationState.selectOption(updated);
        // A null list from the builder leaves the rows and the selected item unchanged, but prices
        // and the host are still updated below.
        List<CustomizationDetailRawInterface> updatedList = customizationState.getCustomizations();
        if (updatedList != null) {
            // Replace everything after the configurable options.
            this.setSelectedItem(selected);
            int configCount = product.getConfigurableProductOptions().size();
            this.removeRange(configCount, displayedOptions.size());
            insertCustomizations(configCount, updatedList);
            this.refreshOptionTitles();
        }

        // Runs after the snapshot was updated, so the range reflects the new choice; element 0
        // goes out as the price delta and element 1 as the total.
        List<Float> prices = customizationState.calculatePrices(optionsSnapshot);
        callback.updatePriceRange(prices.get(0), prices.get(1));
        // The builder's selection key travels as the last callback argument.
        String id = customizationState.getSelectionKey();
        callback.onConfigurableSelectionChanged(dataIndex, selected, optionsSnapshot,id );
    }
    /**
     * Handles a bundle choice by removing the bundle rows whose positions are in removedIds and
     * inserting those in addedIds, then repricing and forwarding the same id lists to the host.
     */
    @Override
    public void notifySelectionChanged(int dataIndex, ConfigItemSelected selected,
                                      List<Integer> removedIds, List<Integer> addedIds,
                                      CustomizationDetailRawInterface updated) {
        if (optionsSnapshot == null || dataIndex < 0 || dataIndex == -1) return;

        int adapterPos = toDataPosition(dataIndex);
        if (adapterPos < 0 || adapterPos >= optionsSnapshot.size()) return;

        optionsSnapshot.set(adapterPos, updated);
        // Stays 0 unless the product type is bundle_group, so for other products the removal
        // search starts at the first row; removeBundleOptions still skips rows below
        // configOptionCount.
        int configCount = 0 ;
        String type = product.getTypeId();
        if (type.equalsIgnoreCase("bundle_group")) {
            configCount = product.getConfigurableProductOptions().size();
        }

        // Removal runs before insertion, so insert positions are searched in the already shortened
        // list.
        this.setSelectedItem(selected);

        // remove removed bundles first
        this.removeBundleOptions(configCount, dataIndex + 1, removedIds);

        // insert added bundles
        insertBundleOptions( dataIndex + 1, addedIds);

        // Recomputed from the snapshot after both removal and insertion have been applied.
        List<Float> prices = customizationState.calculatePrices(optionsSnapshot);
        callback.updatePriceRange(prices.get(0), prices.get(1));
        callback.onBundleSelectionChanged(dataIndex,selected, removedIds, addedIds, optionsSnapshot);

    }



    // --------------------------------------------------------------------------
    // Category Header Support
    // --------------------------------------------------------------------------

    public void setEditable(boolean editable) {
        this.isEditable = editable;
    }

    public void enableHeader() {
        this.hasHeader = true;
    }

    public void disableHeader() {
        this.hasHeader = false;
    }


    /**
     * Inserts each added bundle at the index that keeps bundle rows ordered by position, looking
     * the option up in the builder's map rather than in bundleOptionsByPosition. For example, with
     * 2 configurable rows followed by bundles at positions 1 and 4 (indices 2 and 3), id 3 lands
     * at index 3. Ids with no option in the map are skipped.
     */
    public final void insertBundleOptions(int dataInsertPos, List<Integer> addedIds) {
        if (addedIds != null) {
            // iterate in reverse to preserve order in display
            for (int i = addedIds.size() - 1; i >= 0; --i) {
                int bundleId = addedIds.get(i);
                int position = findBundleInsertPosition(bundleId);
                BundleProductOptions opt = (BundleProductOptions) (customizationState.getBundleOptionsByPosition()).get(bundleId);
                if (opt != null) {
                    insertBundleOption(position, opt);
                    // The title is registered under the data index where the row was inserted.
                    callback.setOptionTitle(position, opt.getTitle());
                }
            }
        }
    }

    // --------------------------------------------------------------------------
    // Public Getters and Appliers
    // --------------------------------------------------------------------------

    public int getSelectedItemIndex() {
        return (selectedItem != null) ? selectedItem.getSelectedItem() : -1;
    }

    public List<CustomizationDetailRawInterface> getCustomizationsCopy() {
        // Returns a new list holding the same option objects, or null if the snapshot is null.
        return (optionsSnapshot == null) ? null : new ArrayList<>(optionsSnapshot);
    }

    public List<CustomizationDetailRawInterface> getDisplayedOptions() {
        // Returns the live list, so any change a caller makes is what the adapter renders.
        return displayedOptions;
    }

    // --------------------------------------------------------------------------
    // Bundle Insertion / Removal Helpers
    // --------------------------------------------------------------------------

    public final void insertBundleOption(int position, BundleProductOptions option) {
        // A null option adds nothing to either list, but a notify call still follows.
        if (option != null) {
            try {
                // If clone throws, the exception is only logged and the option is still added to
                // displayedOptions below.
                optionsSnapshot.add(position, (BundleProductOptions) option.clone());
            } catch (CloneNotSupportedException e) {
                AppUtils.logException(e);
            }
            displayedOptions.add(position, option);
        }
        // display includes header offset
        notifyItemInserted(hasHeader ? position + 1 : position);
    }

    /**
     * Appends to the end of both lists; configurable and bundle options get a clone in the
     * snapshot, while any other type reaches displayedOptions only.
     */
    public final void addCustomization(CustomizationDetailRawInterface option) {
        if (option instanceof ConfigurableProductOption) {
            try {
                optionsSnapshot.add(    (CustomizationDetailRawInterface)((ConfigurableProductOption) option).clone());
            } catch (CloneNotSupportedException e) {
                AppUtils.logException(e);
            }
        } else if (option instanceof BundleProductOptions) {
            try {
                optionsSnapshot.add((CustomizationDetailRawInterface)((BundleProductOptions) option).clone());
            } catch (CloneNotSupportedException e) {
                AppUtils.logException(e);
            }
        }
        displayedOptions.add(option);
    }

    // Replace all customizations with a provided list.
    public final void replaceCustomizations(List<CustomizationDetailRawInterface> customizations) {
        // Clear current UI and snapshots
        if (callback != null) {
            // Host option views, and the header view when one is shown, are cleared so the titles
            // set in the loop below start from an empty container.
            callback.clearOptionViews();
            if (hasHeader) callback.removeHeaderView();
        }
        displayedOptions.clear();
        optionsSnapshot.clear();

        // Remains 0 when no add-on is found. For example, if the prototype at index 3 is the first
        // with getIsAddon() == 1, the host is asked to scroll to 3.
        int firstAddonPos = 0;
        boolean foundAddon = false;

        for (int i = 0; i < customizations.size(); i++) {
            CustomizationDetailRawInterface option = customizations.get(i);
            // Configurable titles come from configurableOptions at the same index; the bounds
            // check skips configurable entries beyond that list.
            if (option instanceof ConfigurableProductOption && i < configurableOptions.size()) {
                callback.setOptionTitle(i, configurableOptions.get(i).getTitle());
            } else if (option instanceof BundleProductOptions) {
                // The title comes from the prototype keyed by the option's position; without a
                // prototype no title is set, but the option is still added.
                BundleProductOptions proto = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) option).getPosition());
                if (proto != null) {
                    if (proto.getIsAddon() == 1 && !foundAddon) {
                        firstAddonPos = i;
                        foundAddon = true;
                    }
                    callback.setOptionTitle(i,proto.getTitle());
                }
            }

            addCustomization(option);
        }

        // A full refresh is used because both lists were rebuilt from scratch.
        notifyDataSetChanged();
        callback.scrollToFirstAddon(firstAddonPos);
    }

    /**
     * Same as replaceCustomizations, except that configurable rows get titles only when the
     * isEditable argument is false; this parameter shadows the field of the same name.
     */
    public final void replaceCustomizationsFiltered(List<CustomizationDetailRawInterface> customizations, boolean isEditable) {
        // Clear current UI and snapshots
        if (callback != null) {
            callback.clearOptionViews();
            if (hasHeader) callback.removeHeaderView();
        }
        displayedOptions.clear();
        optionsSnapshot.clear();

        int firstAddonPos = 0;
        boolean foundAddon = false;

        for (int i = 0; i < customizations.size(); i++) {
            CustomizationDetailRawInterface option = customizations.get(i);

            // In editable mode a configurable entry falls through to the bundle test, fails it,
            // and so gets no title here.
            if (option instanceof ConfigurableProductOption && i < configurableOptions.size() && !isEditable) {
                callback.setOptionTitle(i, configurableOptions.get(i).getTitle());
            } else if (option instanceof BundleProductOptions) {
                BundleProductOptions proto = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) option).getPosition());
                if (proto != null) {
                    if (proto.getIsAddon() == 1 && !foundAddon) {
                        firstAddonPos = i;
                        foundAddon = true;
                    }
                    callback.setOptionTitle(i, proto.getTitle());
                }
            }

            addCustomization(option);
        }

        notifyDataSetChanged();
        callback.scrollToFirstAddon(firstAddonPos);
    }

   /**
    * Appends to the end of both lists whatever dataInsertPosition is, and uses that position only
    * for the notify call. Callers must first empty the tail from that index, as
    * notifyConfigurableSelected does with removeRange.
    */
   public final void insertCustomizations(int dataInsertPosition, List<CustomizationDetailRawInterface> customizations) {
       List<CustomizationDetailRawInterface> copy = new ArrayList<>(customizations);
        displayedOptions.addAll(copy);
        optionsSnapshot.addAll(copy);
        notifyItemRangeInserted(hasHeader ? dataInsertPosition + 1 : dataInsertPosition, customizations.size());
    }

    /**
     * Copies titles, subtitles, names and descriptions from apiProduct into the cart item's
     * customization, matching entries by index. The translated lists are also set on the
     * CartItemEntry whose getCartIndex equals cartIndex. Only a log line results when item or
     * cartItems is null.
     */
    public final void mergeTranslations(ProductDbDto apiProduct, List<CartItemEntry> cartItems, CartItemWrapper item, int cartIndex) {
        if (item != null && cartItems != null) {
            int index = -1;
            CartItemEntry updatedItem = null;
            // Stops at the first entry whose cart index matches; index counts only the non-null
            // entries seen up to that point.
            for (CartItemEntry itemEntry : cartItems) {
                if (itemEntry != null) {
                    ++index;
                    if (itemEntry.getCartIndex() == cartIndex) {
                        updatedItem = itemEntry;
                        break;
                    }
                }
            }

            // map cart item translation
            List<ConfigurableProductOption> configurableList = new ArrayList<>();
            List<BundleProductOptions> bundleList = new ArrayList<>();
            // Bundle options are translated only when both sides are non-empty, and are paired up
            // to the shorter of the two lengths.
            if (apiProduct.getBundleProductOptions() != null && apiProduct.getBundleProductOptions().size() > 0 && item.getCustomization().getBundleProductOptions() != null && item.getCustomization().getBundleProductOptions().size() > 0) {
                for (int i = 0; i < apiProduct.getBundleProductOptions().size() && i < item.getCustomization().getBundleProductOptions().size(); i++) {
                    BundleProductOptions apiOption = apiProduct.getBundleProductOptions().get(i);
                    BundleProductOptions localOption = item.getCustomization().getBundleProductOptions().get(i);
                    // already translated
                    if (apiOption.getTitle().equalsIgnoreCase(localOption.getTitle())) {
                        // Leaves the whole method, so configurable options and items are not
                        // translated either, and no lists are written back.
                        return;
                    }

                    localOption.setTitle(apiOption.getTitle());
                    localOption.setSubtitle(apiOption.getSubtitle());

                    ArrayList<ProductLinks> localLinks = new ArrayList<>();

                    // Links are remapped only when the local option has no more links than the API
                    // option; otherwise its link list is kept as is.
                    if (localOption.getProductLinksList().size() <= apiOption.getProductLinksList().size()) {

                        for (int a = 0; a < localOption.getProductLinksList().size(); a++) {
                            ProductLinks localPricing = localOption.getProductLinksList().get(a);
                            ProductLinks apiPricing = apiOption.getProductLinksList().get(a);
                            localPricing.setName(apiPricing.getName());
                            localPricing.setTitle(apiPricing.getTitle());
                            localPricing.setDescription(apiPricing.getDescription());
                            localLinks.add(localPricing);
                        }
                        localOption.setProductLinksList(localLinks);
                    }
                    bundleList.add(localOption);
                }

                // map bundle product options translation
                item.getCustomization().setBundleProductOptions(bundleList);
                if (updatedItem != null) {
                    updatedItem.cartItem.getCustomization().setBundleProductOptions(bundleList);
                }
            }
            // map cart prd option translation
            if (apiProduct.getConfigurableProductOptions() != null && apiProduct.getConfigurableProductOptions().size() > 0 && item.getCustomization().getConfigurableProductOptions() != null && item.getCustomization().getConfigurableProductOptions().size() > 0) {

                for (int i = 0; i < apiProduct.getConfigurableProductOptions().size(); i++) {
                    // The count check is the same on every pass, so either all API options are
                    // mapped or none are. With 2 API options and 3 local ones, configurableList
                    // holds 2 and replaces the local 3.
                    if (apiProduct.getConfigurableProductOptions().size() <= item.getCustomization().getConfigurableProductOptions().size()) {

                        ConfigurableProductOption configurableProductOptions = apiProduct.getConfigurableProductOptions().get(i);
                        ConfigurableProductOption productOptions = item.getCustomization().getConfigurableProductOptions().get(i);

                        productOptions.setTitle(configurableProductOptions.getTitle());
                        productOptions.setSubtitle(configurableProductOptions.getSubtitle());

                        ArrayList<Option> localOptions = new ArrayList<>();

                        for (int a = 0; a < productOptions.getOptions().size(); a++) {
                            Option itemOptions = productOptions.getOptions().get(a);
                            // Local options beyond the API's count keep their own title, and a
                            // null title becomes an empty string.
                            if (a < configurableProductOptions.getOptions().size()) {
                                itemOptions.setTitle(configurableProductOptions.getOptions().get(a).getTitle());
                            } else {
                                if (itemOptions.getTitle() == null) {
                                    itemOptions.setTitle("");
                                }
                            }
                            localOptions.add(itemOptions);
                        }
                        productOptions.setOptions(localOptions);
                        configurableList.add(productOptions);
                    }
                }
                item.getCustomization().setConfigurableProductOptions(configurableList);
                if (updatedItem != null) {
                    updatedItem.cartItem.getCustomization().setConfigurableProductOptions(configurableList);
                }
            }

            // map cart prd item translation
            if (apiProduct.getItemsList() != null && apiProduct.getItemsList().size() > 0 && item.getCustomization().getItems() != null && item.getCustomization().getItems().size() > 0) {
                ArrayList<Item> localItems = new ArrayList<>();
                for (int i = 0; i < apiProduct.getItemsList().size(); i++) {
                    // Items follow the same all-or-none rule: they are mapped only when the API
                    // has no more items than the cart item.
                    if (apiProduct.getItemsList().size() <= item.getCustomization().getItems().size()) {
                        Item apiItem = apiProduct.getItemsList().get(i);
                        Item localItem = item.getCustomization().getItems().get(i);
                        localItem.setTitle(apiItem.getTitle());
                        localItem.setDescription(apiItem.getDescription());
                        localItem.setName(apiItem.getName());
                        // Every item takes the same two translated lists (the configurable one copied into the item's own option type).
                        localItem.setBundleProductOptions(bundleList);
                        // The Gson round trip converts the API option type into the data-model
                        // type, so each item receives a separately built list.
                        localItem.setConfigurableProductOptions(new Gson().fromJson(new Gson().toJson(configurableList), new TypeToken<List<com.sydevan.me.data.model.ConfigurableProductOption>>(){}.getType()));
                        localItems.add(localItem);
                    }
                }

                item.getCustomization().setItems(localItems);
                if (updatedItem != null) {
                    updatedItem.cartItem.getCustomization().setItems(localItems);
                }
            }


            if (updatedItem != null) {
                // Writes the entry back at the index counted in the search loop.
                cartItems.set(index, updatedItem);
            }

        } else {
            Logger.log("require language change=====", "same transaltions=====");
        }
    }

    /**
     * Converts an adapter position into a data index; with a header, adapter position 3 becomes
     * data index 2, and without one the value is unchanged.
     */
    public final int toDataPosition(int adapterPos) {
        return hasHeader ? adapterPos - 1 : adapterPos;
    }


    /**
     * Removes at index start repeatedly because each removal shifts the rest down; for example,
     * start 2 and endExclusive 5 removes three rows that began at indices 2, 3 and 4.
     */
    public final void removeRange(int start, int endExclusive) {
        int removeCount = endExclusive - start;
        for (int i = 0; i < removeCount; i++) {
            displayedOptions.remove(start);
            optionsSnapshot.remove(start);
        }

        // Shifted by one so the header row is not reported as removed.
        int adapterStart = hasHeader ? start + 1 : start;
        notifyItemRangeRemoved(adapterStart, removeCount);
    }

    /**
     * Searches only after the configurable rows and returns the index of the first bundle whose
     * position is greater than the id, or the list size to append at the end.
     */
    public final int findBundleInsertPosition(Integer addedBundleId) {
        int configCount;
        if (product.getConfigurableProductOptions() != null && product.getConfigurableProductOptions().size() > 0) {
            configCount = product.getConfigurableProductOptions().size();
        } else {
            configCount = 0;
        }

        // find first existing bundle with greater position
        for (int i = configCount; i < getDisplayedOptions().size(); i++) {
            if (getDisplayedOptions().get(i) instanceof BundleProductOptions) {
                BundleProductOptions existing = (BundleProductOptions) getDisplayedOptions().get(i);
                if (existing.getPosition() > addedBundleId) {
                    return i;
                }
            }
        }
        return getDisplayedOptions().size();
    }


    /**
     * Refresh the group title labels in the options container view
     * after replacing or remapping the list.
     */
    public final void refreshOptionTitles() {
        // remove existing option views except optional header
        for (int i = callback.getOptionViewCount() - 1; i >= (hasHeader ? 1 : 0); --i) {
            // Runs from the last view down to index 1 when there is a header (keeping view 0) or
            // down to 0 otherwise; removing in descending order keeps the remaining indices valid.
            callback.removeOptionView(i);
        }

        for (int dataIndex = 0; dataIndex < displayedOptions.size(); ++dataIndex) {
            // Titles here are registered under adapter indices, shifted by one when there is a
            // header.
            int adapterIndex = hasHeader ? dataIndex + 1 : dataIndex;
            CustomizationDetailRawInterface opt = displayedOptions.get(dataIndex);
            if (opt instanceof ConfigurableProductOption && dataIndex < configurableOptions.size()) {
               callback.setOptionTitle(adapterIndex, configurableOptions.get(dataIndex).getTitle());
            } else if (opt instanceof BundleProductOptions) {
                // Rows without a prototype for their position keep no title.
                BundleProductOptions bprod = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) opt).getPosition());
                if (bprod != null) {
                    callback.setOptionTitle(adapterIndex,bprod.getTitle());

                }
            }
        }
    }

    /**
     * Removes the displayed options whose position is one of the given ids,
     * searching from index configCount and skipping the configurable options.
     *
     * @param configCount  Index to start searching from
     * @param startAtIndex Not used
     * @param removeIds    Positions of the options to be removed
     */
    public final void removeBundleOptions(int configCount, int startAtIndex, List<Integer> removeIds) {
        if (removeIds == null) {
            return;
        }
        // Each id removes at most one row, the first match at or after configCount, thanks to the
        // break below.
        for (Integer bgxid : removeIds) {
            for (int ix = configCount; ix < displayedOptions.size(); ix++) {
                CustomizationDetailRawInterface curchoice = this.displayedOptions.get(ix);
                int curbid = curchoice instanceof ConfigurableProductOption ?
                        ((ConfigurableProductOption) curchoice).getPosition() :
                        ((BundleProductOptions) curchoice).getPosition();
                // The Integer id is unboxed, so positions are compared by value; rows below
                // configOptionCount are skipped even when configCount is smaller.
                if (ix < configOptionCount || curbid != bgxid) {
                    continue;
                }
                this.displayedOptions.remove(ix);
                // Snapshot removal is guarded by size, so a shorter snapshot does not throw here.
                if (ix < this.optionsSnapshot.size()) {
                    this.optionsSnapshot.remove(ix);
                }
                // The host view and the adapter notification both use the header-shifted index.
                callback.removeOptionView(this.hasHeader ? ix + 1 : ix);
                this.notifyItemRemoved(this.hasHeader ? ix + 1 : ix);
                break;
            }
        }

    }

    @Override
    public int getItemCount() {
        // The header adds one row on top of the option rows.
        return hasHeader ? displayedOptions.size() + 1 : displayedOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return VIEW_TYPE_HEADER;
        }
        return 0;
    }

    /**
     * Clears both lists, the lookups and the selection, then reloads with no cart item and
     * cartIndex -1, so mergeTranslations only logs.
     */
    public void resetWithProduct(ProductDbDto apiProduct, boolean fromCart) {
        displayedOptions.clear();
        optionsSnapshot.clear();
        if (bundleOptionsByPosition != null) {
            bundleOptionsByPosition.clear();
        }
        itemsByName.clear();
        selectedItem = null;
        product = apiProduct;
        loadProduct(apiProduct, null, null, -1, fromCart,null);
    }


    public final void setBundleOptionsByPosition(Map<Integer, CustomizationDetailRawInterface> bundleOptionsByPosition) {
        this.bundleOptionsByPosition = bundleOptionsByPosition;
    }

    public void setConfigurableOptions(List<ConfigurableProductOption> configurableOptions) {
        this.configurableOptions = configurableOptions;
    }

    public final void setConfigOptionCount(int count) {
        this.configOptionCount = count;
    }

    public final void setItemsByName(HashMap<String, Item> itemsByName) {
        this.itemsByName = itemsByName;
    }

    public final void setSelectedItem(ConfigItemSelected selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Rebinds the header at position 0 and swallows any exception the notify call throws.
     */
    public final void refreshHeader() {
        try {
            notifyItemChanged(0);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Stores the header's related products; the header is rebound only when it is enabled and the
     * list is non-empty.
     */
    public void setRelatedProducts(List<ProductDbDto> products, boolean flag, ProductCallback listener) {
        this.relatedProducts = products;
        this.relatedProductsFlag = flag;
        this.relatedProductsListener = listener;
        if (hasHeader && products != null && !products.isEmpty()) {
            try {
                notifyItemChanged(0);
            } catch (IllegalStateException ex) {
                // RecyclerView throws IllegalStateException when notified during layout or
                // scrolling, so the rebind is retried later on the main thread.
                new Handler(Looper.getMainLooper()).post(this::refreshHeader);
            }
        }
    }

    /**
     * Loads the product into the adapter, first merging its translations into the given cart item.
     *
     * @param apiProduct a product
     * @param vi         the cart item, may be null
     */
    public void loadProduct(ProductDbDto apiProduct, CartItemWrapper vi,
                            List<CartItemEntry> cartItems, int cartIndex,
                            boolean fromCart, List<CustomizationDetailRawInterface> customizations) {
        // Translation runs first, so the builder below reads the already translated cart item.
        mergeTranslations(apiProduct, cartItems, vi, cartIndex);
       product = apiProduct;
        // Receives the current isEditable value, so setEditable has to be called before
        // loadProduct to take effect.
        customizationState =  new CustomizationBuilder(apiProduct, vi, cartItems, cartIndex, fromCart, isEditable);
        CustomizationSelection details = customizationState.build();
        this.setBundleOptionsByPosition(details.getBundleOptionsByPosition());
        this.setSelectedItem(details.getConfigItem());
        // Requires getConfigurableProductOptions() to be non-null.
        this.setConfigOptionCount(apiProduct.getConfigurableProductOptions().size());
        this.setConfigurableOptions(apiProduct.getConfigurableProductOptions());
        this.setItemsByName(details.getItemsByName());

        // A caller-supplied list takes precedence; otherwise the builder's list is used through
        // the filtered variant, which honours isEditable.
        if(customizations!=null){
            replaceCustomizations(customizations);

        }
        else{
            replaceCustomizationsFiltered(details.getCustomizations(), isEditable);

        }

        // Priced after the lists are repopulated, so the host gets the range for the loaded
        // selections.
        List<Float> prices = customizationState.calculatePrices(optionsSnapshot);
        callback.updatePriceRange(prices.get(0), prices.get(1));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,   int position) {
        // The header is bound only while at least one option row exists, and only when its holder
        // has no products adapter yet, so a holder that was bound before keeps its first data.
        if(holder instanceof UpgradeMealViewHolder){
            UpgradeMealViewHolder viewHolder = (UpgradeMealViewHolder) holder;
            // display list index
            int actualPosition = toDataPosition(position);
            new StringBuilder().append("onBindViewHolder: " + displayedOptions);
            if (displayedOptions.isEmpty()) {
                return;
            }
            new StringBuilder().append("onBindViewHolder: " + holder);

            if(viewHolder.productsAdapter==null) {
                viewHolder.bind(relatedProducts, relatedProductsFlag, relatedProductsListener);

            }
            return;
        }

        CustomizationViewHolder customizationViewHolder = (CustomizationViewHolder) holder;
        // display list index
        int actualPosition = toDataPosition(position);

        final BundleProductOptions actualOptions;
        final BundleProductOptions actualCurrentSelection;
        BundleProductOptions prototypeOptions;
        // Positions outside the option list, including the header slot, leave the row unbound.
        if (actualPosition < 0 || actualPosition >= displayedOptions.size()) {
            return;
        }


        if (displayedOptions.get(actualPosition) instanceof BundleProductOptions) {
            BundleProductOptions selected;
            // If reading the snapshot throws, the selection falls back to the prototype for this
            // row's position.
            try {
                selected = (BundleProductOptions) optionsSnapshot.get(actualPosition);
            } catch (Exception ex) {
                prototypeOptions = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) displayedOptions.get(actualPosition)).getPosition());
                selected = prototypeOptions;
            }
            new StringBuilder().append("actualPosition: " + actualPosition);
            // The prototype's add-on flag is overwritten with the displayed row's value before
            // binding, which changes the shared map entry.
            actualCurrentSelection = (BundleProductOptions) bundleOptionsByPosition.get(((BundleProductOptions) displayedOptions.get(actualPosition)).getPosition());
            if (actualCurrentSelection != null) {
                actualCurrentSelection.setIsAddon(((BundleProductOptions) displayedOptions.get(actualPosition)).getIsAddon());
            }
            actualOptions = selected;
            new StringBuilder().append("actualOptions: " + (actualCurrentSelection != null ? actualCurrentSelection.getSubtitle() : null));
            // The last-configurable flag is true only for the row at configOptionCount - 1.
            customizationViewHolder.bindBundle(displayedOptions.get(actualPosition),
                    actualCurrentSelection, optionsSnapshot.get(actualPosition),
                    selectedItem, (configOptionCount - 1 == actualPosition), product.getName(), actualOptions, product);
        } else if (displayedOptions.get(actualPosition) instanceof ConfigurableProductOption) {
            new StringBuilder().append("ConfigurableProductOption:  "  + " ConfigurableProductOption   " + configurableOptions.size() + "  " + displayedOptions.size());
            // A configurable row is bound only when its index exists in both configurableOptions
            // and the snapshot; otherwise its options are cleared.
            if (actualPosition < configurableOptions.size() && actualPosition < optionsSnapshot.size()) {
                customizationViewHolder.setEditable(isEditable);
                customizationViewHolder.bindConfigurable(displayedOptions.get(actualPosition),
                        configurableOptions.get(actualPosition),
                        optionsSnapshot.get(actualPosition),
                        selectedItem, itemsByName, (configOptionCount - 1 == actualPosition), product.getName(), product);

                // Applied after binding so the bound row is made non-selectable when editing is
                // off.
                if (!isEditable)
                    customizationViewHolder.disableSelection();
            } else {
                customizationViewHolder.clearOptions();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upgrade_meal, parent, false);
            return new UpgradeMealViewHolder(v);
        }
        View row = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_menu_detail, parent, false);
        // The adapter is passed as the holder's SelectionListener, which routes selections to
        // notifyConfigurableSelected and notifySelectionChanged.
        return new CustomizationViewHolder(row, eventBus, this);
    }
    /**
     * Unlike resetWithProduct, the lookups are not cleared first; the two lists are still emptied
     * inside replaceCustomizationsFiltered.
     */
    public void setProductAndReload(ProductDbDto apiProduct) {
        this.product = apiProduct;
        loadProduct(apiProduct, null, null, -1, false, null);
    }


    // --------------------------------------------------------------------------
    // Interface to the parent fragment/activity
    // --------------------------------------------------------------------------
    public interface CustomizationCallbacks {

        /**
         * Implemented by the host that owns the option title views and shows prices.
         */
        int getOptionViewCount();

        void removeHeaderView();

        void clearOptionViews();

        void setOptionTitle(int optionDataIndex, String title);

        void removeOptionView(int optionDataIndex);

        void onConfigurableSelectionChanged(int position, ConfigItemSelected selectedItem, List<CustomizationDetailRawInterface> customizations, String folderName);

        void onBundleSelectionChanged(int position, ConfigItemSelected selectedItem, List<Integer> deletedBundleItems, List<Integer> insertedBundleItems, List<CustomizationDetailRawInterface> customizations);

        /**
         * Receives elements 0 and 1 of the builder's calculatePrices result.
         */
        void updatePriceRange(float priceDelta, float totalPrice);

        /**
         * Receives the data index of the first add-on bundle, or 0 when there is none.
         */
        void scrollToFirstAddon(int initPosition);
    }

}
