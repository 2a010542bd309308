/*
 * Works out whether a simple product's working copy of option groups differs from its original,
 * encodes the working selection as a JSON string, builds display summaries with prices, and can
 * decode a stored JSON string back onto the working copy. A check call runs the comparison first,
 * then the encoder, then the summary builder twice, and keeps all four results in instance fields
 * that the getters read until the next check or setter call. isStepperView decides, per group,
 * whether an item's choice lives in its selection quantity or in its selected flag, and every step
 * follows that choice. Decoding writes into the helper's clone data set in place.
 */
package com.torlevex.api.model.menu.utils.simple;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.ProductLinks;
import com.torlevex.api.model.menu.utils.deal.DealSimpleDetailHelperUtil;
import com.torlevex.api.model.others.IProductDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import t.tc.mtm.slky.cegcp.inappui.CustomizationDetail;
import t.tc.mtm.slky.cegcp.inappui.StringUtils2;
import t.tc.mtm.slky.cegcp.inappui.JsonConverter;

/**
 * Holds the results of the most recent check; instances come only from getInstance because the
 * constructor is private.
 */
public class SimpleCustomizationHelperUtil {
    private static final String TAG = "SimpleCustomizationHelperUtil";

    /**
     * True when at least one option group in the working copy differs from the group with the same
     * id in the actual data set.
     */
    private boolean isCustomize;

    /**
     * JSON string produced by the encoder for the last checked product.
     */
    private String customization;

    /**
     * Summary built with the computed isCustomize flag; the cart variant below is always built as
     * if customized.
     */
    private CustomizationDetail customizationDetailData;
    private CustomizationDetail customizationDetailDataCart;

    /**
     * A null product returns at once, and any type other than "simple" is skipped, so in both
     * cases the fields keep the values from any earlier check.
     */
    public void checkProduct(ProductDbDto productModel, SimpleDetailHelperUtil detailHelperUtil){
        if(productModel == null){
            return ;
        }

        if("simple".equals(productModel.getTypeId())){
            checkSimpleProduct(productModel, detailHelperUtil);
        }
    }

    /**
     * isCustomize must be computed first because the encoder and the first summary both branch on
     * it. The cart summary passes true, so its title lists and image are filled even when nothing
     * was changed.
     */
    public void checkSimpleProduct(ProductDbDto productModel, SimpleDetailHelperUtil detailHelperUtil){
        if(detailHelperUtil == null){
            return ;
        }

        //calculate is customize
        isCustomize = checkSimpleProductCustomizeOrNot(detailHelperUtil);
        //get customization details
        customization = encodeSimpleCustomizationObject(isCustomize, productModel, detailHelperUtil, null);
        //get customization detail object whether it customized or original uncustomizated
        customizationDetailData = getSimpleCustomizationDataObject(isCustomize, productModel, detailHelperUtil, null);
        // get customization detail object for the cart, always built from the current selection
        customizationDetailDataCart = getSimpleCustomizationDataObject(true, productModel, detailHelperUtil, null);
    }

    /**
     * getTypeId is called without a null check, so productLinks must be non-null here.
     */
    public void checkProduct(ProductLinks productLinks, DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil){

        if("simple".equals(productLinks.getTypeId())){
            checkSimpleProduct(productLinks, dealSimpleDetailHelperUtil);
        }
    }

    /**
     * productModel is passed as null, so the encoder and the summary builder take id, typeId and
     * name from productLinks, catId becomes 0 and the image starts blank.
     */
    private void checkSimpleProduct(ProductLinks productLinks, DealSimpleDetailHelperUtil dealSimpleDetailHelperUtil){

        if(dealSimpleDetailHelperUtil == null){
            return ;
        }

        //calculate is customize
        isCustomize = checkSimpleProductCustomizeOrNot(dealSimpleDetailHelperUtil);
        //get customization details
        customization = encodeSimpleCustomizationObject(isCustomize, null, dealSimpleDetailHelperUtil, productLinks);
        //get customization detail object whether it customized or original uncustomizated
        customizationDetailData = getSimpleCustomizationDataObject(isCustomize, null, dealSimpleDetailHelperUtil, productLinks);
        // get customization detail object for the cart, always built from the current selection
        customizationDetailDataCart = getSimpleCustomizationDataObject(true, null, dealSimpleDetailHelperUtil, productLinks);
    }

    private SimpleCustomizationHelperUtil(){

    }

    /**
     * Each string is converted by its own JsonConverter and the two results are compared with
     * equals, so the outcome depends on how that converter's results define equality.
     */
    public static boolean checkConfigureProductCustomization(String customization1, String customization2) {
        JsonConverter jsCoverter1 = new JsonConverter();
        boolean isEquals = jsCoverter1.convert(customization1)
                .equals(new JsonConverter().convert(customization2));
        return isEquals;
    }

    /**
     * Compares every working-copy entry with every actual entry, O(n*m), and considers only pairs
     * where both are BundleProductOptions with equal ids. Any such pair that is not equal sets the
     * flag, and scanning continues to the end. Example: groups 5 and 7 on both sides, with group 7
     * changed, gives true; entries of other types never affect the result.
     */
    private boolean checkSimpleProductCustomizeOrNot(SimpleDetailHelperUtil detailHelperUtil){
        if(detailHelperUtil == null){
            return false;
        }

        List<IProductDetail> cloneDataSet = detailHelperUtil.getCloneDataSet();
        List<IProductDetail> dataSet = detailHelperUtil.getActualDataSet();

        boolean isCustomize = false;

        for(int i = 0; i < cloneDataSet.size(); i++){
            for(int j = 0; j < dataSet.size(); j++){
                if(cloneDataSet.get(i) instanceof BundleProductOptions
                        && dataSet.get(j) instanceof BundleProductOptions
                        && ((BundleProductOptions) cloneDataSet.get(i)).getId() == ((BundleProductOptions) dataSet.get(j)).getId() ){

                    if(!((BundleProductOptions) cloneDataSet.get(i)).equals(
                            ((BundleProductOptions) dataSet.get(j)))){
                        isCustomize = true;
                    }

                }
            }
        }

        return isCustomize;

    }

    /**
     * Builds the cart JSON. Example for a customized product:
     * {"id":..,"catId":..,"price":0,"typeId":"simple","qty":0,"isDefault":false,"items":{"12":{"40":{"qty":2}}}}.
     * Without customization, no "items" key is written and isDefault stays true.
     */
    private String encodeSimpleCustomizationObject(boolean isCustomize, ProductDbDto productModel,
                                                   SimpleDetailHelperUtil detailHelperUtil,
                                                   ProductLinks productLinks){
        List<IProductDetail> cloneDataSetList = detailHelperUtil.getCloneDataSet();

        JSONObject jsonObject = new JSONObject();
        try {
              // When the product has items, the first item's id and parentId are used in place of
              // the product id; otherwise the product id, or the link's id on the deal path, is
              // written.
              if(productModel != null && productModel.getItemsList()!=null
                    && !productModel.getItemsList().isEmpty()){
                jsonObject.put("id", ((Item) productModel.getItemsList().get(0)).getId());
                jsonObject.put("parentId", ((Item) productModel.getItemsList().get(0)).getParentId());
            }
            else{
                //add product id
                jsonObject.put("id",
                        productModel != null ? productModel.getId(): productLinks.getId());
            }
            // The deal path has no category, so 0 is written.
            jsonObject.put("catId", productModel != null ? productModel.getCatId():0);
            jsonObject.put("price", 0);
            jsonObject.put("typeId", productModel != null ? productModel.getTypeId():productLinks.getTypeId());
            jsonObject.put("qty", 0);
            // Written as true first and replaced by false only inside the customized branch.
            jsonObject.put("isDefault", true);

            if(isCustomize){
                jsonObject.put("isDefault", false);

                // Only BundleProductOptions entries of the working copy are encoded; other detail
                // types are dropped.
                List<BundleProductOptions> bundleProductOptionsCloneList = new ArrayList<>();
                //product with customization
                JSONObject products = new JSONObject();

                for(int i = 0; i < detailHelperUtil.getCloneDataSet().size(); i++){

                    if(detailHelperUtil.getCloneDataSet().get(i) instanceof BundleProductOptions){
                        bundleProductOptionsCloneList.add(
                                (BundleProductOptions)detailHelperUtil.getCloneDataSet().get(i));

                    }
                }

                for(int i = 0; i < bundleProductOptionsCloneList.size(); i++){

                    BundleProductOptions bundleProductOptions = bundleProductOptionsCloneList.get(i);

                    JSONObject customiationgroup = new JSONObject();

                    List<ProductLinks> productLinksListClone = bundleProductOptions.getProductLinksList();

                    if(productLinksListClone != null) {
                        for (int j = 0; j < productLinksListClone.size(); j++) {
                            ProductLinks customItem = productLinksListClone.get(j);
                            JSONObject customItemSelected = new JSONObject();

                            // Stepper groups record the item's quantity, single-choice groups
                            // record its selected flag. Only positive values are written, so
                            // unselected items never appear in the JSON.
                            int selected = isStepperView(bundleProductOptions) ?
                                    customItem.getSelectionQty() : customItem.getSelected();
                            if (selected > 0) {
                                customItemSelected.put("qty", selected);
                                customiationgroup.put(String.valueOf(customItem.getId()), customItemSelected);
                            }
                        }
                    }

                    // A group with no selected item is left out entirely, so "items" can be an
                    // empty object.
                    if(customiationgroup.length() > 0) {
                        //add customizable group id
                        products.put(String.valueOf(bundleProductOptions.getId()), customiationgroup);
                    }

                }

                //add customization in cart object
                jsonObject.put("items", products);

            }
        } catch (JSONException e) {
            // return whatever was encoded so far
        }

        // If a JSONException interrupts encoding, whatever was put so far is still returned.
        return jsonObject.toString();
    }

    /**
     * Returns a new, independent instance on every call; no state is shared between callers.
     */
    public static SimpleCustomizationHelperUtil getInstance(){

        return new SimpleCustomizationHelperUtil();
    }

    /**
     * Builds the summary: the name always, the price split always, and the title lists, subtitle
     * and image only when isCustomize is true. When productModel is null, productLinks must be
     * non-null for the name.
     */
    private CustomizationDetail getSimpleCustomizationDataObject(boolean isCustomize, ProductDbDto productModel,
                                                                 SimpleDetailHelperUtil detailHelperUtil,
                                                                 ProductLinks productLinks){
        CustomizationDetail customizationDetail = new CustomizationDetail();

        String name;
        if(productModel!=null)
            name = productModel.getName();
        else
           name= productLinks.getTitle();
        customizationDetail.setName(name);

        // Stays null unless isCustomize is true; the fallback block below reads it only under the
        // same condition.
        List<BundleProductOptions> bundleProductOptionsCloneList = null;
        if(isCustomize){

            bundleProductOptionsCloneList = new ArrayList<>();

            for(int i = 0; i < detailHelperUtil.getCloneDataSet().size(); i++){

                if(detailHelperUtil.getCloneDataSet().get(i) instanceof BundleProductOptions){
                    bundleProductOptionsCloneList.add(
                            (BundleProductOptions)detailHelperUtil.getCloneDataSet().get(i));

                }
            }

            // product image
            String image = "";
            // Collects default items the user turned off, while selectedTitles collects
            // non-default items the user turned on.
            String unselectedTitles = "";
            //AT START SELECTED TITLE IS BLANK AND FILL WHILE RUN BELOW LOGIC
            String selectedTitles = "";
            String catSubtitle = "";

            // On the deal path the image starts blank and is taken from the first chosen item
            // found below.
            if(productModel !=null)
                image = productModel.getImage();

            for(int i = 0; i < bundleProductOptionsCloneList.size(); i++){
                BundleProductOptions bundleProductOptions = bundleProductOptionsCloneList.get(i);
                // Takes the subtitle of the first group whose subtitle is not blank, in list
                // order.
                if(StringUtils2.isBlank(catSubtitle)) {
                    catSubtitle = bundleProductOptions.getSubtitle();
                }
                List<ProductLinks> productLinksListClone = bundleProductOptions.getProductLinksList();

                if(productLinksListClone != null){
                    for(int j = 0; j < productLinksListClone.size(); j++){
                        ProductLinks customItem = productLinksListClone.get(j);
                        // Once an image is set it is kept; before that, the first item that is
                        // chosen in its group's own terms supplies it.
                        if(StringUtils2.isBlank(image)) {
                            if(isStepperView(bundleProductOptions)){
                                if (customItem.getSelectionQty() > 0) {
                                    image = customItem.getImage();
                                }
                            }else{
                                if (customItem.getSelected() == 1) {
                                    image = customItem.getImage();
                                }
                            }
                        }
                        // Example in a stepper group: "Cheese" with default 1 and quantity 0 goes
                        // to the unselected list; "Bacon" with default 0 and quantity 1 goes to
                        // the selected list; a default item still present, or a quantity change on
                        // a default item, goes to neither.
                        if(isStepperView(bundleProductOptions)){
                            if(customItem.getDefaultValue() == 1 && customItem.getSelectionQty()==0){
                                // The first title is added without a separator and later ones are
                                // joined with ", ", e.g. "Bacon, Egg".
                                unselectedTitles = StringUtils2.isBlank(unselectedTitles)?
                                        unselectedTitles + customItem.getTitle() : unselectedTitles + ", " + customItem.getTitle();
                            }
                            else if(customItem.getDefaultValue() == 0 && customItem.getSelectionQty() > 0){
                                selectedTitles = StringUtils2.isBlank(selectedTitles)?
                                        selectedTitles + customItem.getTitle() : selectedTitles + ", " + customItem.getTitle();
                            }
                        }
                        else {
                            // Single-choice groups test the selected flag for exactly 0 or 1, so
                            // other flag values count toward neither list.
                            if(customItem.getDefaultValue() == 1 && customItem.getSelected() == 0) {
                                unselectedTitles = StringUtils2.isBlank(unselectedTitles)?
                                        unselectedTitles + customItem.getTitle() : unselectedTitles + ", " + customItem.getTitle();
                            }
                            else if(customItem.getDefaultValue() == 0 && customItem.getSelected() == 1) {
                                selectedTitles = StringUtils2.isBlank(selectedTitles) ?
                                        selectedTitles + customItem.getTitle() : selectedTitles + ", " + customItem.getTitle();
                            }
                        }

                    }
                }
            }

            // non-default items that were added
            customizationDetail.setSelectedTitles(selectedTitles);
            // default items that were removed
            customizationDetail.setUnselectedTitles(unselectedTitles);
            // The subtitle may stay blank if no group has one.
            customizationDetail.setSubtitle(catSubtitle);
            customizationDetail.setImage(image);

            // The original data set is scanned separately to list what was selected before any
            // change.
            List<BundleProductOptions> bundleProductOptionsRealList = new ArrayList<>();

            for(int i = 0; i < detailHelperUtil.getActualDataSet().size(); i++){

                if(detailHelperUtil.getActualDataSet().get(i) instanceof BundleProductOptions){
                    bundleProductOptionsRealList.add(
                            (BundleProductOptions)detailHelperUtil.getActualDataSet().get(i));

                }
            }

            String actualSelectedTitles = "";

            for(int i = 0; i < bundleProductOptionsRealList.size(); i++){
                BundleProductOptions bundleProductOptions = bundleProductOptionsRealList.get(i);
                List<ProductLinks> productLinksListReal = bundleProductOptions.getProductLinksList();
                if(productLinksListReal != null){
                    for(int j = 0; j < productLinksListReal.size(); j++){
                        ProductLinks customItem = productLinksListReal.get(j);
                        // The original list uses the selected flag in every group, including
                        // stepper groups, unlike the working-copy loops above.
                        if(customItem.getSelected() == 1) {
                            if ((StringUtils2.isBlank(actualSelectedTitles)))
                                actualSelectedTitles +=  customItem.getTitle();
                            else
                                actualSelectedTitles =  actualSelectedTitles+ ", " + customItem.getTitle();
                        }
                    }
                }
            }

            // titles selected in the original (uncustomized) data set
            customizationDetail.setActualSelectedTitles(actualSelectedTitles);
        }
        // Fallback when no non-default item was added, for example when only defaults were
        // removed: it lists every item currently chosen. Example: "Cheese" removed and "Lettuce"
        // kept gives "Lettuce". A blank result leaves the earlier value in place.
        if(isCustomize && StringUtils2.isBlank(customizationDetail.getSelectedTitles())) {
            String selectedTitles = "";
            for (int i = 0; i < bundleProductOptionsCloneList.size(); i++) {
                BundleProductOptions bundleProductOptions = bundleProductOptionsCloneList.get(i);
                List<ProductLinks> productLinksListClone = bundleProductOptions.getProductLinksList();
                if (productLinksListClone != null) {
                    for (int j = 0; j < productLinksListClone.size(); j++) {
                        ProductLinks customItem = productLinksListClone.get(j);
                        if(isStepperView(bundleProductOptions)){
                            if (customItem.getSelectionQty() > 0) {
                                selectedTitles = StringUtils2.isBlank(selectedTitles) ?
                                        selectedTitles + customItem.getTitle() : selectedTitles + ", " + customItem.getTitle();
                            }
                        }else {
                            if (customItem.getSelected() == 1) {
                                selectedTitles = StringUtils2.isBlank(selectedTitles) ?
                                        selectedTitles + customItem.getTitle() : selectedTitles + ", " + customItem.getTitle();
                            }
                        }
                    }
                }
            }
            if(!StringUtils2.isBlank(selectedTitles))
            customizationDetail.setSelectedTitles(selectedTitles);
        }

        // The price split is set in every case. Example: total 12.5 and default 10 give an extra
        // price of 2.5.
        float totalPrice = detailHelperUtil.getTotalPrice();

        float defaultPrice = detailHelperUtil.getDefaultPrice();

        customizationDetail.setDefaultPrice(defaultPrice);
        customizationDetail.setExtraPrice(totalPrice-defaultPrice);
        customizationDetail.setTotalPrice(totalPrice);

        return customizationDetail;
    }

    /**
     * Applies a stored JSON string to the helper's working copy. It acts only on the "items" key:
     * first every item in every group is reset to 0, so anything absent from the JSON ends up
     * unselected, and then each listed quantity is written.
     */
    public void decodeConfigurableCustomization(SimpleDetailHelperUtil detailHelperUtil, String customization){

        List<IProductDetail> cloneDataSetList = detailHelperUtil.getCloneDataSet();

        try {
            JSONObject rootObject = new JSONObject(customization);
            String option = "";
            Iterator<String> iterator = rootObject.keys();
            while (iterator.hasNext()) {
                option = iterator.next();
                // Strings encoded without customization have no "items" key, so decoding them
                // leaves the working copy untouched.
                if (option.equals("items")) {
                    // clear the current selection before applying the decoded one
                    for(int i = 0; i < cloneDataSetList.size(); i++){
                        if(cloneDataSetList.get(i) instanceof BundleProductOptions){
                            BundleProductOptions bundleProductOptions = (BundleProductOptions)cloneDataSetList.get(i);
                            if(bundleProductOptions != null){
                                List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                                if(productLinksList != null && productLinksList.size()>0) {
                                    for (int j = 0; j < productLinksList.size(); j++) {
                                        ProductLinks productLinks = productLinksList.get(j);
                                        if(isStepperView(bundleProductOptions))
                                            productLinks.setSelectionQty(0);
                                        else
                                            productLinks.setSelected(0);
                                    }
                                }
                            }

                        }
                    }

                    JSONObject productObject;
                    Iterator<String> productObjectIterator;
                    JSONObject grouproductObject;
                    Iterator<String> grouproductObjectIterator;
                    //add customization

                    productObject = new JSONObject(rootObject.get(option)
                            .toString());
                    productObjectIterator = productObject.keys();
                    while(productObjectIterator.hasNext()) {
                        String itemName = productObjectIterator.next();
                        // Each group value must be a JSON object keyed by item id; any other shape
                        // throws and stops decoding.
                        grouproductObject = (JSONObject) productObject.get(itemName);
                        for(int i = 0; i < cloneDataSetList.size(); i++){
                            if(cloneDataSetList.get(i) instanceof BundleProductOptions){
                                BundleProductOptions bundleProductOptions = (BundleProductOptions)cloneDataSetList.get(i);
                                // Group and item keys are parsed as integers. A non-numeric key
                                // throws NumberFormatException, which the catch absorbs after the
                                // reset has already cleared selections.
                                if(bundleProductOptions.getId() == Integer.parseInt(itemName)){
                                    List<ProductLinks> productLinksList = bundleProductOptions.getProductLinksList();
                                    grouproductObjectIterator = grouproductObject.keys();
                                    while(grouproductObjectIterator.hasNext()){
                                        String grouproductid = grouproductObjectIterator.next();
                                        JSONObject productDetailObject = (JSONObject) grouproductObject.get(grouproductid);
                                        for(int k = 0; k < productLinksList.size(); k++){
                                            ProductLinks productLinks = productLinksList.get(k);
                                            if(productLinks.getId() == Integer.parseInt(grouproductid)){
                                                // The quantity is cast to Integer, so a non-integer
                                                // JSON number throws and ends decoding at that
                                                // point.
                                                int selection = (Integer) productDetailObject.get("qty");
                                                // The same stepper test as in encoding decides
                                                // whether the value becomes a quantity or a selected
                                                // flag, which keeps round trips consistent.
                                                if(isStepperView(bundleProductOptions))
                                                    productLinks.setSelectionQty(selection);
                                                else
                                                    productLinks.setSelected(selection);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // malformed customization: keep whatever was applied so far
        }
    }

    /**
     * Returns the value from the last check or setter call, or null if neither has run.
     */
    public String getCustomization() {
        return customization;
    }

    public CustomizationDetail getCustomizationDetailData() {
        return customizationDetailData;
    }

    public CustomizationDetail getCustomizationDetailDataCart() {
        return customizationDetailDataCart;
    }

    public boolean isCustomize() {
        return isCustomize;
    }

    /**
     * A group counts as single-choice only when both its minimum and maximum are 1; anything else,
     * e.g. minimum 0 and maximum 3, is treated as a stepper.
     */
    public boolean isStepperView(BundleProductOptions detailsModel){
        return !(detailsModel.getMinimumQty() == 1 && detailsModel.getMaximumQty() == 1);
    }
    /**
     * Only "simple" types are compared, so any other type returns false even for identical
     * strings. productType must be non-null because equals is called on it.
     */
    public boolean matchTwoCustomization(String productType,String customization,String customization2) {
        if(productType.equals("simple")) {
            return checkConfigureProductCustomization(customization,customization2);
            }else
                return false;
    }

    /**
     * Setters let a caller restore stored results without running a check again.
     */
    public void setCustomization(String customization) {
        this.customization = customization;
    }

    public void setCustomizationDetailData(CustomizationDetail customizationDetailData) {
        this.customizationDetailData = customizationDetailData;
    }

    public void setCustomizationDetailDataCart(CustomizationDetail customizationDetailDataCart) {
        this.customizationDetailDataCart = customizationDetailDataCart;
    }

    public void setCustomize(boolean customize) {
        isCustomize = customize;
    }
}
