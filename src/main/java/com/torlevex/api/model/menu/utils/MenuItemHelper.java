/*
 * Works out which size and crust variant of a configurable product is chosen or available, using
 * the product's configurable options and its list of variant items. Each item carries two selector
 * values, sel1 and sel2, and a variant is found by matching both values. Stored customisations are
 * read from the product JSON's "variants" object, whose keys are option ids and whose values are
 * chosen option ids. Availability lists are built by setting the instance fields selValue1 and
 * selValue2 and then scanning the items, so those fields act as hidden arguments, and each lookup
 * must be preceded by a call that sets them.
 */
package com.torlevex.api.model.menu.utils;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.model.menu.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.Option;
import app.core.common.shared.base.support.ProductKeyHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.core.common.shared.base.support.ProductCartState;
import t.tc.mtm.slky.cegcp.inappui.OrderItemWrapper;

/**
 * Instances keep lookup state in fields, so one helper should not be shared by overlapping calls.
 */
public class MenuItemHelper {

    /**
     * Scratch selector values read by checkSizeCrustCombinationAvailablityInItems; -1 means the
     * slot is unused. selValue3 is only reset.
     */
    private int selValue1 = -1, selValue2 = -1, selValue3 = -1;

    /**
     * The parameters shadow the fields of the same names, so this lookup does not touch shared
     * state. Returns the first item whose sel1 and sel2 both match, or null when the item list is
     * null or nothing matches.
     */
    private Item getCustomizevarientPrice(ProductDbDto productDto, int selValue1, int selValue2) {
        Item customizedVariant = null;
        if (productDto.getItemsList() != null) {
            for (int i = 0; i < productDto.getItemsList().size(); i++) {
                if (productDto.getItemsList().get(i).getSel1Value() == selValue1 && productDto.getItemsList().get(i).getSel2Value() == selValue2) {
                    customizedVariant = productDto.getItemsList().get(i);
                    return customizedVariant;
                }
            }
        }
        return customizedVariant;
    }

    /**
     * Finds the item variant matching the customized selection stored for the product.
     */
    public Item getCustomizeVariantAmout(ProductDbDto productDto, HashMap<String, ProductCartState> customizedOption) {
        Item customizedVer = null;
        if (customizedOption != null) {
            int selValue1 = -1, selValue2 = -1;
            // With two or more configurable options, the first two keys met in "variants" fill the
            // slots. Each key goes to sel1 when the option at the same index has selIndex 1, and
            // to sel2 otherwise. For example, variants {"5":10,"6":20} with option 0 at selIndex 1
            // gives sel1=10 and sel2=20.
            if (productDto.getConfigurableProductOptions() != null && productDto.getConfigurableProductOptions().size() > 1) {
                try {
                    // A missing map entry, a missing "variants" object or a non-integer value
                    // throws inside the try, and the exception is swallowed, so the method returns
                    // null.
                    ProductCartState customizedSizeSelHolder = customizedOption.get(ProductKeyHelper.getProductAndParentId(productDto));
                    JSONObject productData = new JSONObject(customizedSizeSelHolder.getCustomization().getProductJson());
                    JSONObject sizcrustel = (JSONObject) productData.get("variants");
                    Iterator<?> keys = sizcrustel.keys();
                    int i = 0;
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        int value = (Integer) sizcrustel.get(key);
                        if (key != null) {
                            if (i < 2) {
                                if (productDto.getConfigurableProductOptions().get(i).getSelIndex() == 1) {
                                    selValue1 = value;
                                } else {
                                    selValue2 = value;
                                }

                            }
                        }
                        i++;
                    }
                    customizedVer = getCustomizevarientPrice(productDto, selValue1, selValue2);
                } catch (Exception e) {

                }

            } else if ((productDto.getConfigurableProductOptions() != null && productDto.getConfigurableProductOptions().size() == 1)) {
                // With a single configurable option, the stored size id fills the slot given by
                // that option's selIndex and the other slot stays -1.
                try {
                    ProductCartState customizedSizeSelHolder = customizedOption.get(ProductKeyHelper.getProductAndParentId(productDto));
                    int sizeId = getPreviouslyCustomizedSizeId(customizedSizeSelHolder.getCustomization(), productDto, 0);
                    if (productDto.getConfigurableProductOptions().get(0).getSelIndex() == 1) {
                        customizedVer = getCustomizevarientPrice(productDto, sizeId, -1);
                    } else {
                        customizedVer = getCustomizevarientPrice(productDto, -1, sizeId);
                    }
                } catch (Exception e) {

                }
            }

        }
        return customizedVer;
    }

    /**
     * Requires a non-null customizedSizeSelHolder, because getCustomization is called before the
     * try. The method finds the "variants" entry whose key equals the id of configurable option 1
     * and returns the matching option from crustAvalList. It returns null when nothing matches or
     * parsing fails.
     */
    public Option getCustomizedCrustOption(List<ConfigurableProductOption> configurableProductOptions, List<Option> crustAvalList, ProductCartState customizedSizeSelHolder) {
        Option crustOption = null;
        OrderItemWrapper itemWrapper = customizedSizeSelHolder.getCustomization();
        if (itemWrapper != null) {
            try {
                JSONObject productData = new JSONObject(itemWrapper.getProductJson());
                JSONObject sizcrustel = (JSONObject) productData.get("variants");
                Iterator<?> keys = sizcrustel.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int value = (Integer) sizcrustel.get(key);
                    // Integer.valueOf(key) is unboxed for the == test against an int id, so values
                    // are compared rather than object identities. A key that is not numeric
                    // throws, and the catch turns that into a null result.
                    if (key != null && Integer.valueOf(key) == configurableProductOptions.get(1).getId()) {
                        for (int i = 0; i < crustAvalList.size(); i++) {
                            if (value == crustAvalList.get(i).getId()) {
                                crustOption = crustAvalList.get(i);
                                return crustOption;
                            }
                        }
                    }

                }

            } catch (Exception e) {

            }
        }
        return crustOption;
    }

    /**
     * Finds the "variants" value stored under configurable option 0's id and returns the option
     * from option 0's own list that has that id. The holder must be non-null, and any parse error
     * gives null.
     */
    public Option getCustomizedSizeOption(List<ConfigurableProductOption> configurableProductOptions, ProductCartState customizedSizeSelHolder) {
        Option sizeOption = null;
        OrderItemWrapper itemWrapper = customizedSizeSelHolder.getCustomization();
        if (itemWrapper != null) {
            try {
                JSONObject productData = new JSONObject(itemWrapper.getProductJson());
                JSONObject sizcrustel = (JSONObject) productData.get("variants");
                Iterator<?> keys = sizcrustel.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int value = (Integer) sizcrustel.get(key);
                    if (key != null && Integer.valueOf(key) == configurableProductOptions.get(0).getId()) {
                        for (int i = 0; i < configurableProductOptions.get(0).getOptions().size(); i++) {
                            if (value == configurableProductOptions.get(0).getOptions().get(i).getId()) {
                                sizeOption = configurableProductOptions.get(0).getOptions().get(i);
                                return sizeOption;
                            }
                        }
                    }

                }

            } catch (Exception e) {

            }
        }
        return sizeOption;
    }

    /**
     * Returns the first option flagged with isSelected == 1, or null when the list is null or no
     * option is flagged.
     */
    public Option getDeafultSelectedSizeCrust(List<Option> sizecrustAvaliableProductList) {
        if (sizecrustAvaliableProductList != null) {
            for (int i = 0; i < sizecrustAvaliableProductList.size(); i++) {
                if (sizecrustAvaliableProductList.get(i).getIsSelected() == 1) {
                    return sizecrustAvaliableProductList.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Returns the item of the first option whose item matches both selector values; options
     * without an item are skipped, and null comes back when none match.
     */
    public Item getItemUsingSel1Sel2Value(int selvalue1, int selvalue2, List<Option> crustAvaliablityforSelectedSize, ProductDbDto productDbDto) {
        for (int i = 0; i < crustAvaliablityforSelectedSize.size(); i++) {
            if (crustAvaliablityforSelectedSize.get(i).getItem() != null && crustAvaliablityforSelectedSize.get(i).getItem().getSel1Value() == selvalue1 && crustAvaliablityforSelectedSize.get(i).getItem().getSel2Value() == selvalue2) {
                return crustAvaliablityforSelectedSize.get(i).getItem();
            }
        }
        return null;
    }

    /**
     * Returns the stored value for the option at configpos only when that value is one of that
     * option's own option ids. Otherwise, or when itemWrapper is null or parsing fails, it returns
     * -1.
     */
    public int getPreviouslyCustomizedSizeId(OrderItemWrapper itemWrapper, ProductDbDto productDto, int configpos) {
        int sizeId = -1;
        if (itemWrapper != null) {
            try {
                JSONObject productData = new JSONObject(itemWrapper.getProductJson());
                JSONObject sizcrustel = (JSONObject) productData.get("variants");
                Iterator<?> keys = sizcrustel.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    int value = (Integer) sizcrustel.get(key);
                    if (key != null && Integer.valueOf(key) == productDto.getConfigurableProductOptions().get(configpos).getId()) {
                        for (int i = 0; i < productDto.getConfigurableProductOptions().get(configpos).getOptions().size(); i++) {
                            if (value == productDto.getConfigurableProductOptions().get(configpos).getOptions().get(i).getId()) {
                                return value;
                            }
                        }
                    }

                }

            } catch (Exception e) {

            }
        }
        return sizeId;
    }

    /**
     * Maps each size id, meaning each option of configurable option 0, to the list of options it
     * can be combined with. With two or more configurable options that list is the options of
     * configurable option 1 (the crusts). With only one, it is configurable option 0's own
     * options. Each entry's item is the matching variant, or null when the combination does not
     * exist.
     */
    public HashMap<Integer, List<Option>> getSizeCrustAvaliablityList(ProductDbDto productDto) {
        HashMap<Integer, List<Option>> list = new HashMap<>();
        if (productDto.getConfigurableProductOptions() != null && productDto.getConfigurableProductOptions().size() > 0 && productDto.getConfigurableProductOptions().get(0).getOptions() != null) {
            for (int i = 0; i < productDto.getConfigurableProductOptions().get(0).getOptions().size(); i++) {
                int id = productDto.getConfigurableProductOptions().get(0).getOptions().get(i).getId();
                List<Option> crustizeAvalList;
                if (productDto.getConfigurableProductOptions().size() > 1) {
                    crustizeAvalList = checkAvailablityWithCrust(productDto.getConfigurableProductOptions().get(0).getSelIndex(), id, productDto, 1);
                } else {
                    crustizeAvalList = checkAvailablityWithCrust(productDto.getConfigurableProductOptions().get(0).getSelIndex(), id, productDto, 0);
                }
                list.put(id, crustizeAvalList);
            }
        }
        return list;
    }

    /**
     * With a crust selected and two or more configurable options, each size is kept only if its
     * crust list from sizecrustAvaliableProduct contains that crust, and it carries that crust's
     * item. Otherwise every size is kept, paired with the item that has sel1 = size id and sel2 =
     * -1. The map must contain every size id, which holds when it comes from
     * getSizeCrustAvaliablityList for the same product; a missing id throws.
     */
    public List<Option> getSizeAvaliablity(ProductDbDto productDto, HashMap<Integer, List<Option>> sizecrustAvaliableProduct, Option selectedCrust) {
        List<Option> avaliablitySizeList = new ArrayList<>();
        if (productDto != null && productDto.getConfigurableProductOptions() != null && productDto.getConfigurableProductOptions().size() > 0 && productDto.getConfigurableProductOptions().get(0).getOptions() != null && productDto.getConfigurableProductOptions().get(0).getOptions().size() > 0) {
            for (int i = 0; i < productDto.getConfigurableProductOptions().get(0).getOptions().size(); i++) {
                Option option = productDto.getConfigurableProductOptions().get(0).getOptions().get(i);
                int sizeId = option.getId();
                if (productDto.getConfigurableProductOptions().size() > 1 && selectedCrust != null) {
                    List<Option> crustAl = sizecrustAvaliableProduct.get(sizeId);
                    for (int p = 0; p < crustAl.size(); p++) {
                        if (crustAl.get(p).getId() == selectedCrust.getId()) {
                            avaliablitySizeList.add(getOption(option, crustAl.get(p).getItem()));
                            break;
                        }
                    }
                } else {
                    // Sets the shared selector fields directly, without consulting selIndex, right
                    // before the lookup that reads them.
                    selValue1 = sizeId;
                    selValue2 = -1;
                    avaliablitySizeList.add(getOption(option, checkSizeCrustCombinationAvailablityInItems(productDto.getItemsList())));
                }
            }
        }
        return avaliablitySizeList;
    }


    /**
     * Builds a new Option that copies the display fields of op and attaches item. A null item
     * marks a combination with no variant, which sortDisableOption moves to the end.
     */
    private Option getOption(Option op, Item item) {
        Option option = new Option();
        option.setItem(item);
        option.setId(op.getId());
        option.setIsSelected(op.getIsSelected());
        option.setName(op.getName());
        option.setTitle(op.getTitle());
        option.setAssets(op.getAssets());
        option.setPosition(op.getPosition());


        return option;
    }

    /**
     * For each option at crustPos, sets the selector fields and then looks up the matching item.
     * For example, with size n = 10, crust id 20 and selIndex 1, it looks for the item with
     * sel1=10 and sel2=20. With selIndex 2 it looks for sel1=20 and sel2=10.
     */
    private List<Option> checkAvailablityWithCrust(int selIndex, Integer n, ProductDbDto productDto, int crustPos) {
        List<Option> avaliablitySizeList = new ArrayList<>();
        for (int index = 0; index < productDto.getConfigurableProductOptions().get(crustPos).getOptions().size(); index++) {
            Option op = productDto.getConfigurableProductOptions().get(crustPos).getOptions().get(index);
            int selIndex1 = productDto.getConfigurableProductOptions().get(crustPos).getSelIndex();
            if (productDto.getConfigurableProductOptions().size() > 1) {
                setSelValueId(selIndex, n, op.getId());
            } else {
                // With a single configurable option, n is not used: the option's own id goes into
                // the slot chosen by selIndex, and the other slot is -1.
                setSelValueId(selIndex, op.getId(), -1);
            }
            avaliablitySizeList.add(getOption(op, checkSizeCrustCombinationAvailablityInItems(productDto.getItemsList())));
        }
        return sortDisableOption(avaliablitySizeList);
    }

    /**
     * Reads selValue1 and selValue2 from the fields, so a set call must come first; returns the
     * first matching item or null.
     */
    private Item checkSizeCrustCombinationAvailablityInItems(List<Item> itemlist) {
        if (itemlist != null) {
            for (int j = 0; j < itemlist.size(); j++) {
                if (itemlist.get(j).getSel1Value() == selValue1 && itemlist.get(j).getSel2Value() == selValue2) {
                    return itemlist.get(j);
                }
            }
        }
        return null;
    }

    private void setSelValueId(int selIndex, Integer n, int op) {
        // Resets all three slots, so values left over from an earlier lookup cannot leak into this
        // one.
        selValue1 = selValue2 = selValue3 = -1;
        if (selIndex == 1) {
            selValue1 = n;
            selValue2 = op;
        } else {
            selValue1 = op;
            selValue2 = n;
        }
    }

    /**
     * Sorts the list in place and returns it, moving options with a null item after those that
     * have one. Each position takes the first later option that has an item whenever it holds a
     * null item; for example [A(null), B, C] becomes [B, A, C] and then [B, C, A].
     */
    public List<Option> sortDisableOption(List<Option> optionList) {

        for (int index = 0; index < optionList.size(); index++) {
            int nextIndex = index + 1;
            for (int i = nextIndex; i < optionList.size(); i++) {
                if (optionList.get(index).getItem() == null && optionList.get(i).getItem() != null) {
                    Option op = optionList.get(index);
                    optionList.set(index, optionList.get(i));
                    optionList.set(i, op);

                }
            }

        }
        return optionList;
    }
}
