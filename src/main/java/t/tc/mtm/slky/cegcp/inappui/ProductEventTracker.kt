/*
 * Turns user actions into personalization events and forwards each to PersonalizeEventSender under
 * a fixed EventScreenName. The object is stateless. Browsing actions go through sendBrowseEvent,
 * and coupon, upsell and first-add actions go through sendProductEvent. Add-to-cart, identity and
 * order placement build richer event objects and use their own sender methods. Some values are
 * read at call time from PrefManager and EventContext.
 */
package t.tc.mtm.slky.cegcp.inappui

import com.sydevan.me.data.preference.PrefManager
import com.sydevan.personalize.domain.model.sdkEventModel.AddProductEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.IdentityEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.PlaceOrderEventDC
import com.sydevan.personalize.domain.model.sdkEventModel.PlaceOrderEventDC.OrderItem
import com.sydevan.personalize.domain.model.sdkEventModel.ProductEventModel
import com.sydevan.personalize.domain.model.sdkEventModel.enums.EventScreenName
import com.sydevan.personalize.domain.model.sdkEventModel.enums.IdentityEventProvider
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.sydevan.me.data.model.checkoutApi.OrderInfo
import com.torlevex.api.model.helper.JSONObjectDecryptHelper

object ProductEventTracker {

    /**
     * A null productId becomes the string "null" through toString, so trackMenuList(null) still
     * sends an event.
     */
    fun trackMenuList(productId: Int?) {
        PersonalizeEventSender.sendBrowseEvent(
            EventScreenName.MENU_LIST,
            ProductEventModel(productId.toString())
        )
    }

    /**
     * Only the media URL is set here, by named argument, instead of a product id.
     */
    fun trackHomeHeroBanner(mediaUrl: String) {
        PersonalizeEventSender.sendBrowseEvent(
            EventScreenName.HOME_HERO_BANNER,
            ProductEventModel(mediaUrl = mediaUrl)
        )
    }

    fun trackHomeBestSeller(productId: Int) {
        PersonalizeEventSender.sendBrowseEvent(
            EventScreenName.HOME_BEST_SELLER,
            ProductEventModel(productId = productId.toString())
        )
    }

    fun trackHomeCategory(productId: Int) {
        PersonalizeEventSender.sendBrowseEvent(
            EventScreenName.HOME_CATEGORY,
            ProductEventModel(productId = productId.toString())
        )
    }

    /**
     * The coupon id goes positionally into the model's first argument, the same slot trackMenuList
     * uses for its product id.
     */
    fun trackDealsOffer(couponId: String) {
        PersonalizeEventSender.sendProductEvent(
            EventScreenName.DEALS_AND_OFFERS,
            ProductEventModel(couponId)
        )
    }

    fun trackCartUpsell(productId: Int) {
        PersonalizeEventSender.sendProductEvent(
            EventScreenName.CART_UPSELL,
            ProductEventModel(productId.toString())
        )
    }
    /**
     * A product put in the cart for the first time: a product event of the add-to-cart screen.
     */
    fun trackProductAdded(productId: Int) {
        PersonalizeEventSender.sendProductEvent(
            EventScreenName.ADD_TO_CART,
            ProductEventModel(productId.toString())
        )
    }

    fun trackAddToCart(
        productDbDto: ProductDbDto,
        quantity: Int,
        currency: String,
        finalPrice: Float
    ) {

        // The arguments are positional, so their order must match the AddProductEventDC
        // constructor. The product id string appears twice. Both the caller's currency and the
        // product's own currency are passed. The original price comes from the product and the
        // final price from the caller. The cart id is read from PrefManager when the call is made.
        val eventData = AddProductEventDC(
            currency,
            productDbDto.id.toString(),
            productDbDto.name,
            EventContext.getContextValue(),
            productDbDto.currency,
            productDbDto.originalPrice.toDouble(),
            finalPrice.toDouble(),
            productDbDto.id.toString(),
            quantity,
            PrefManager.getInstance().cartId,
            productDbDto.typeId
        )

        PersonalizeEventSender.sendAddToCartEvent(
            EventScreenName.ADD_TO_CART,
            eventData
        )
    }
  fun trackIdentity(screenName: EventScreenName,userId:String) {

        // Every identity event from here is tagged with the USER_ID provider.
        val eventData = IdentityEventDC(
            userId,
            IdentityEventProvider.USER_ID
        )

        PersonalizeEventSender.sendIdentityEvent(screenName,eventData)
    }

    fun trackPlaceOrder(
        orderInfo: OrderInfo,
        currency: String,
        amount: Float,
        currentOrderTime: String
    ) {

        val payment: String = orderInfo.payment.name
        // The order items are a different ProductDbDto type from the one in trackAddToCart. Their
        // name, price, id, quantity and category are read through JSONObjectDecryptHelper. Each
        // item becomes one OrderItem that carries the product id twice, currentOrderTime as its
        // time and the status "PURCHASED".
        val items: List<com.sydevan.me.data.db.entity.ProductDbDto> = orderInfo.items
        val itemsDc = mutableListOf<OrderItem>()
        items.forEach {
            itemsDc.add((OrderItem(currency,
                JSONObjectDecryptHelper.getInstance().getName(it).toString(),
                currentOrderTime,
                JSONObjectDecryptHelper.getInstance().getPrice(it),
                JSONObjectDecryptHelper.getInstance().getProductId(it).toString(),
                JSONObjectDecryptHelper.getInstance().getQuantity(it),
                JSONObjectDecryptHelper.getInstance().getProductId(it).toString(),
                "PURCHASED",
                JSONObjectDecryptHelper.getInstance().getCatId(it).toString())))
        }

        // The payment name fills two arguments, and the Float amount is widened to Double.
        val eventData = PlaceOrderEventDC(payment,
            currency,itemsDc,
            currentOrderTime,
            orderInfo.payment.name,
            amount.toDouble(),
            orderInfo.orderId,
            "PURCHASED")

        // Order events are always reported against the THANK_YOU screen.
        PersonalizeEventSender.sendPlaceOrderEvent(
            EventScreenName.THANK_YOU,
            eventData
        )
    }

}
