/*
 * Carries one cart line: the ids tying it to its product and menu, quantity and prices, discount
 * and reorder markers, an availability flag and a row-details flag, along with the product itself
 * and its customization. As a CartRow it reports view type 0, which list adapters use to pick its
 * holder. copy and clone make field-by-field copies, and several getters read straight through to
 * the product.
 */
package app.shared;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.homeresponse.DisplayDay;

/**
 * A row of t_cart: one cart line, its product as JSON and its customization. It is also a row
 * (view type 0) of the cart lists.
 */
public class CartItem implements CartRow, Cloneable {

    /**
     * Defaults to false, so a new line counts as available until setUnavailable(true) is called.
     */
    public boolean notAvailable;

    public CartCustomization customization;

    public int cartId;

    public int productId;

    public String langMenuIdCatIdProductId;

    public String langMenuIdProductId;

    public int cartTableProductId;

    public int prodId;

    public ProductDbDto product;

    public int quantity;

    public float originalPrice;

    public float sellingPrice;

    public int fromReorder;

    public int discountItem;

    public float discount;

    public boolean loading;

    public int parentCartId;

    public void setUnavailable(boolean notAvailable) {
        this.notAvailable = notAvailable;
    }

    /**
     * Returns the inverse of notAvailable, so setUnavailable(true) makes this false.
     */
    public boolean isAvailable() {
        return !notAvailable;
    }

    /**
     * Copies every field except loading, which starts false in the copy.
     */
    public CartItem copy() {
        CartItem copy = new CartItem();
        copy.notAvailable = notAvailable;
        // customization and product are shared by reference, so a change made to either through
        // the copy also shows in the original line.
        copy.customization = customization;
        copy.cartId = cartId;
        copy.productId = productId;
        copy.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
        copy.langMenuIdProductId = langMenuIdProductId;
        copy.cartTableProductId = cartTableProductId;
        copy.prodId = prodId;
        copy.product = product;
        copy.quantity = quantity;
        copy.originalPrice = originalPrice;
        copy.sellingPrice = sellingPrice;
        copy.fromReorder = fromReorder;
        copy.discountItem = discountItem;
        copy.discount = discount;
        copy.parentCartId = parentCartId;
        copy.showDetails = showDetails;
        return copy;
    }

    public CartCustomization getCustomization() {
        return customization;
    }

    public void setCustomization(CartCustomization customization) {
        this.customization = customization;
    }

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getLangMenuIdCatIdProductId() {
        return langMenuIdCatIdProductId;
    }

    public void setLangMenuIdCatIdProductId(String langMenuIdCatIdProductId) {
        this.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
    }

    public String getLangMenuIdProductId() {
        return langMenuIdProductId;
    }

    public void setLangMenuIdProductId(String langMenuIdProductId) {
        this.langMenuIdProductId = langMenuIdProductId;
    }

    public int getCartTableProductId() {
        return cartTableProductId;
    }

    public void setCartTableProductId(int cartTableProductId) {
        this.cartTableProductId = cartTableProductId;
    }

    /** The parent product is t_cart's cartTableProductId column. */
    public void setParentProductId(int parentProductId) {
        setCartTableProductId(parentProductId);
    }

    /** t_cart has no parent column: lines read from the table are top-level (0). */
    public int getParentCartId() {
        return parentCartId;
    }

    public void setParentCartId(int parentCartId) {
        this.parentCartId = parentCartId;
    }

    /** The id of the line's customisation (stored in its JSON); 0 without one. */
    public int getCustomizationId() {
        return customization != null ? customization.getCustomizationId() : 0;
    }

    public void setCustomizationId(int customizationId) {
        // With no customization the id is silently dropped, so setCustomization must come first
        // for the id to stick.
        if (customization != null) customization.setCustomizationId(customizationId);
    }

    public int getProdId() {
        return prodId;
    }

    public void setProdId(int prodId) {
        this.prodId = prodId;
    }

    public ProductDbDto getProduct() {
        return product;
    }

    public void setProduct(ProductDbDto product) {
        this.product = product;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public int getFromReorder() {
        return fromReorder;
    }

    public void setFromReorder(int fromReorder) {
        this.fromReorder = fromReorder;
    }

    public int getDiscountItem() {
        return discountItem;
    }

    public void setDiscountItem(int discountItem) {
        this.discountItem = discountItem;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    /** A cart line row of the cart lists (view type 0). */
    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy instead of Object.clone, so the copy's shared customization and
        // product apply here too, and this body never throws CloneNotSupportedException.
        return copy();
    }

    /** The price of one unit: the line's selling price over its quantity. */
    public float getPrice() {
        // For example, a selling price of 30 with quantity 3 gives 10. A quantity of 0 or below
        // returns the whole selling price and so avoids dividing by zero.
        return quantity > 0 ? sellingPrice / quantity : sellingPrice;
    }

    public float getFinalPrice() {
        // Reads from product without a null check, so it throws NullPointerException when no
        // product is set; getProductName, getLimitedOffer and getDisplayDay share this
        // precondition.
        return product.getFinalPrice();
    }

    /** The cart list row's details flag (folded or shown), apart from the line's availability. */
    public boolean showDetails;

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    public boolean isShowDetails() {
        return showDetails;
    }

    public String getProductName() {
        return product.getName();
    }

    public int getLimitedOffer() {
        return product.getLimitedOffer();
    }

    /**
     * Returns the same discountItem value as getDiscountItem.
     */
    public int getIsDiscountItem() {
        return discountItem;
    }

    /** The days and hours the product is offered. */
    public DisplayDay getDisplayDay() {
        return product.getDisplayDay();
    }
}
