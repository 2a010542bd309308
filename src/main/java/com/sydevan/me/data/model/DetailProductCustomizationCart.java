/*
 * Plain holder, neither Parcelable nor JSON-annotated, that groups a cart item list, a cart id, a
 * cart customization, a product database DTO and a flag for whether the caller came from the cart
 * screen. Every field is public and also has a getter and setter, so direct access and the
 * accessors read and write the same state. Fields are declared between the accessors rather than
 * at the top.
 */
package com.sydevan.me.data.model;

import app.shared.CartCustomization;
import app.shared.CartItem;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

public class DetailProductCustomizationCart {
    
    /**
     * Defaults to false until setFromCartScreen is called.
     */
    public boolean isFromCartScreen;
    
    public boolean isFromCartScreen() {
        return isFromCartScreen;
    }
    
    public void setFromCartScreen(boolean fromCartScreen) {
        isFromCartScreen = fromCartScreen;
    }
    
    /**
     * Stored as given, so the caller and this object share the same list.
     */
    public List<CartItem> cart;
    
    public List<CartItem> getCart() {
        return cart;
    }
    
    public void setCart(List<CartItem> cart) {
        this.cart = cart;
    }
    
    public int getCartId() {
        return cartId;
    }
    
    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
    
    /**
     * Defaults to 0 until setCartId is called.
     */
    public int cartId;
    
    public CartCustomization getCustomization() {
        return customization;
    }
    
    public void setCustomization(CartCustomization customization) {
        this.customization = customization;
    }
    
    public CartCustomization customization;
    public ProductDbDto productDbDto;
    
    public ProductDbDto getProductDbDto() {
        return productDbDto;
    }
    
    public void setProductDbDto(ProductDbDto productDbDto) {
        this.productDbDto = productDbDto;
    }
}
