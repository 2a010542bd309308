/*
 * Helpers for personalization that build request parameters and app info from stored preferences,
 * merge server and local lists of products, media and deals, parse Gson JSON, and reorder
 * categories and products. The object keeps one SearchParamsSettings instance.
 * updateCampaignConfig changes its campaign fields, and buildSearchParams attaches it to every
 * SearchParams it builds, so requests built after an update carry the new values.
 * applyPersonalization marks personalized items with sequence -9999 through resetSequences and
 * merges them into each widget's data in place.
 */
package t.tc.mtm.slky.cegcp.inappui

import android.os.Build
import android.text.TextUtils
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.util.AppUtils
import com.sydevan.personalize.data.model.response.PersonalizeProductTagDC
import com.sydevan.personalize.data.model.response.ProductSequenceDC
import com.sydevan.personalize.domain.model.sdkModel.ApiType
import com.sydevan.personalize.domain.model.sdkModel.PersonaliseCampaignType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hardees.uae.R
import com.sydevan.me.data.db.entity.HomeWidgets
import com.torlevex.api.db.entity.menu.ProductDbDto
import com.sydevan.me.data.model.SavedAddress
import com.sydevan.me.data.model.BaseResponse
import com.sydevan.me.data.cartModel.CartValidationResModel
import com.sydevan.me.data.model.homeresponse.Medium
import com.sydevan.me.data.model.homeresponse.Product
import com.torlevex.api.model.menu.CategoryModel
import com.sydevan.me.data.model.promotions.Deal
import java.util.Locale

object PersonalizationUtils {

    /**
     * This is private and only updated in place, so it stays non-null and the safe call in
     * updateCampaignConfig always reaches it.
     */
    private var sharedSettings: SearchParams.SearchParamsSettings? = SearchParams.SearchParamsSettings()

    /**
     * Maps each product id to its tag. A null list gives an empty map, null entries are skipped
     * and a missing tag becomes an empty string. An id listed under several tags keeps the last
     * one, for example A=[1,2] and B=[2] give {1:A, 2:B}.
     */
    fun buildProductTagMap(productTags: PersonalizeProductTagDC?): HashMap<Int, String> {
        return productTags?.list.orEmpty()
            .filterNotNull()
            .flatMap { tagModel ->
                tagModel.productIds.map {
                    it to tagModel.tag.orEmpty()
                }
            }
            .toMap(hashMapOf())
    }

    fun getBearerToken(): String {
        return "Bearer " + PrefManager.getInstance().accessToken
    }

    /**
     * Each deliveryType code also needs its address or store to be present, so type 1 with a null
     * store falls through to the default type.
     */
    fun getDeliveryTypeName(address: SavedAddress?): String {
        return when {
            address == null -> AppUtils.getDefaultAddressType()
            address.deliveryType == 2 && address.address != null -> "DELIVERY"
            address.deliveryType == 1 && address.store != null -> "PICKUP"
            address.deliveryType == 4 && address.store != null -> "DINEIN"
            address.deliveryType == 5 && address.store != null -> "DRIVETHRU"
            else -> AppUtils.getDefaultAddressType()
        }
    }

    fun buildSearchParams(): SearchParams {
        val savedAddress = PrefManager.getInstance().savedAddress
        val orderCount = PrefManager.getInstance().userOrderCount

        return SearchParams().apply {
            menuConfigId = PrefManager.getInstance().menuConfigId
            userId = PrefManager.getInstance().userId
            deliveryType = getDeliveryTypeName(savedAddress)
            // A null or empty region falls back to the default language in upper case.
            language = if (!TextUtils.isEmpty(PrefManager.getInstance().region))
                PrefManager.getInstance().region
            else PrefManager.DEFAULT_LANGUAGE.uppercase(Locale.getDefault())
            currency = PrefManager.getInstance().currency
            brandCode = "hrd"
            country = PrefManager.getInstance().country2
            // A user counts as logged in only when user info exists and the guest flag is 0.
            isLoggedIn = PrefManager.getInstance().hasUserInfo() && PrefManager.getInstance().guestFlagOrDefault == 0
            this.orderCount = orderCount.coerceAtLeast(0)
            // Assigns the shared settings, so campaign values set through updateCampaignConfig go
            // with the request.
            this.settings = sharedSettings

            // -1 stands for no saved address. Delivery takes the store id from the address and
            // other types take it from the store, and either may be null.
            storeId = when {
                savedAddress == null -> -1
                savedAddress.deliveryType == 2 -> savedAddress.address?.storeId
                else -> savedAddress.store?.storeId
            }
        }
    }

    /**
     * Sets category id 1001, the id of the recommended category, on the given product objects
     * themselves before wrapping each one.
     */
    fun wrapRecommendedProducts(recommendedProducts: List<ProductDbDto>): List<ProductEntry> {
        return recommendedProducts.map { product ->
            product.catId = 1001
            ProductEntry().apply { this.product = product }
        }
    }

    /**
     * Unlike buildSearchParams, this always uses the default language and not the stored region.
     */
    fun buildAppInfo(): AppInfo {
        return AppInfo().apply {
            country = "uae".uppercase(Locale.getDefault())
            packageName = "com.example.foodorder"
            version = "11.19.1"
            deviceId = DeviceInfo.getDeviceId(App.getAppContext())
            language = PrefManager.DEFAULT_LANGUAGE
            deviceModel = DeviceInfo.getDeviceModel()
            manufacturer = DeviceInfo.getManufacturer()
            osVersion = Build.VERSION.SDK_INT.toString()
        }
    }

    fun mergeProductsExcludingCart(
        originalProducts: List<ProductDbDto>?,
        dynamicProducts: List<ProductDbDto>?,
        cartValidation: CartValidationResModel?
    ): List<ProductDbDto> {
        // The ids of the cart's items are left out.
        val excludedProductIds = cartValidation?.items
            ?.mapNotNull { item -> item.id }
            ?.toSet() ?: emptySet()

        // Dynamic products come first, so distinctBy keeps the dynamic copy of an id found in both
        // lists. For example, dynamic [3,5], original [5,7] and cart [7] give [3,5], with 5 taken
        // from the dynamic list.
        return buildList {
            dynamicProducts?.let { addAll(it) }
            originalProducts?.let { addAll(it) }
        }
            .distinctBy(ProductDbDto::getId)
            .filter { it.id !in excludedProductIds }
    }

    fun <T> mergeUniqueMedia(serverItems: List<T>?, localItems: List<T>?, widgetType: String): List<T> {
        // For EXPLORE_MENU the first server item stays in front, local items follow and the other
        // server items come last. Other widget types put all local items before all server items.
        val mergedList = if (widgetType == "EXPLORE_MENU" && !serverItems.isNullOrEmpty()) {
            listOf(serverItems.first()) + (localItems.orEmpty()) + serverItems.drop(1)
        } else {
            localItems.orEmpty() + serverItems.orEmpty()
        }

        // Only Medium and Product items that have a non-empty URL are de-duplicated, and the first
        // one in merged order wins. mediaUrl is used unless it is empty, in which case videoUrl is
        // used.
        val uniqueUrls = mutableSetOf<String?>()
        return mergedList.filter { item ->
            val url = when (item) {
                is Medium -> item.mediaUrl.ifEmpty { item.videoUrl }
                is Product -> item.mediaUrl.ifEmpty { item.videoUrl }
                else -> null
            }
            if (item !is Medium && item !is Product) true
            else if (url.isNullOrEmpty()) true
            else uniqueUrls.add(url)
        }
    }

    /**
     * With local deals, any equal deals are removed from a copy of the server list and the local
     * deals are placed in front. Later deals that repeat a couponId, including a second null one,
     * are then dropped. Without local deals, the server list, or a new empty list, is returned as
     * it is.
     */
    fun mergeDeals(serverDeals: List<Deal>?, localDeals: List<Deal>?): List<Deal> {
        val deals = serverDeals ?: mutableListOf()

        if (!localDeals.isNullOrEmpty()) {
            val mergedDeals = ArrayList(deals)
            mergedDeals.removeAll(localDeals)
            mergedDeals.addAll(0, localDeals)
            val seenCouponIds = mutableSetOf<String?>()
            return mergedDeals.filter { seenCouponIds.add(it?.couponId) }
        }

        return deals
    }

    /**
     * A parse failure or a null result gives an empty list.
     */
    fun <T> parseList(json: String?, clazz: Class<T>): List<T> {
        return try {
            val type = TypeToken.getParameterized(List::class.java, clazz).type
            Gson().fromJson<List<T>?>(json, type) ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    /**
     * A parse failure or a response without data gives null.
     */
    fun <T> parseBaseResponseData(json: String?, clazz: Class<T>): T? {
        return try {
            val type = TypeToken.getParameterized(BaseResponse::class.java, clazz).type
            val response: BaseResponse<T>? = Gson().fromJson(json, type)
            response?.data
        } catch (_: Exception) {
            null
        }
    }

    private fun isRecommendedCategory(category: CategoryModel): Boolean =
        category.id == 1001

    /**
     * Sorts in place by each id's position in order, and ids missing from it go last. sortBy is
     * stable, so those ids keep their relative order. For example, order [7,3] on ids [3,9,7]
     * gives [7,3,9].
     */
    fun MutableList<CategoryModel>.sortCategoriesByOrder(order: List<Int>?) {
        if (order.isNullOrEmpty() || size <= 1) return
        sortBy { category ->
            order.indexOf(category.id).let { index -> if (index < 0) Int.MAX_VALUE else index }
        }
    }

    fun prependRecommendedCategory(
        recommendedProducts: List<ProductDbDto>,
        categoryModels: MutableList<CategoryModel>
    ): MutableList<CategoryModel> {
        // Any existing 1001 category is replaced by a new one at index 0, and the same list is
        // changed and returned. If there are no recommended products, nothing changes.
        if (recommendedProducts.isNotEmpty()) {
            val recommendedCategory = CategoryModel().apply {
                id = 1001
                name = App.getAppContext().getString(R.string.recommended_for_you)
                productCount = recommendedProducts.size
            }
            categoryModels.removeIf(::isRecommendedCategory)
            categoryModels.add(0, recommendedCategory)
        }
        return categoryModels
    }

    /**
     * All three fields are overwritten, with nulls too, on the settings that buildSearchParams
     * attaches.
     */
    fun updateCampaignConfig(campaignId: String?, campaignKey: String?, type: PersonaliseCampaignType?) {
        sharedSettings = sharedSettings?.apply {
            this.campaignId = campaignId
            this.campaignKey = campaignKey
            this.campaignType = type
        }
    }

    fun sortProductsBySequence(
        products: List<ProductEntry>,
        productSequences: List<ProductSequenceDC>?,
        categoryId: Int
    ): List<ProductEntry> {
        if (products.isEmpty() || productSequences.isNullOrEmpty()) return products

        val targetSequence = productSequences.asSequence().filterNotNull().firstOrNull { it.categoryId == categoryId }
        val sequenceProductIds = targetSequence?.productIds.orEmpty()

        // Items not previously ordered come first, because false sorts before true. Verified
        // records come next, then the position in this category's sequence, with ids not in the
        // sequence last.
        return products.sortedWith(
            compareBy<ProductEntry> { it.product?.isPreviouslyOrder == true }
                .thenByDescending { it.record?.verified == true }
                .thenBy {
                    (it.product?.id?.let(sequenceProductIds::indexOf)?.takeIf { index -> index >= 0 }
                        ?: Int.MAX_VALUE)
                }
        )
    }

    fun applyPersonalization(
        adapterList: List<HomeWidgets>,
        personalizationMap: HashMap<String, List<*>>
    ) {
        adapterList.forEach { homeWidget ->
            val sortedData = homeWidget.sortedData
            val type = sortedData.widgetType
            val personalizedList = personalizationMap[type]

            // Widgets that have no type or no matching map entry are skipped.
            if (personalizedList == null || type == null) return@forEach

            when (type) {
                "EXPLORE_MENU", "BANNER_LARGE_305x158" -> {
                    // The as? cast only checks that the value is a List. A non-list value makes
                    // the widget be skipped.
                    val serverItems = resetSequences(personalizedList as? List<Medium> ?: return@forEach, type)
                    // Items at -9999 come from an earlier pass and are dropped, so repeated calls
                    // do not pile up personalized items.
                    val mediaList = sortedData.media.filter { it.sequence != -9999 }
                    // Keeps the first explore-menu item ahead of the personalized ones
                    if (type == "EXPLORE_MENU" && mediaList.isNotEmpty()) {
                        mediaList.first().sequence = -10000
                    }
                    // The widget media goes in as serverItems and the personalized items as
                    // localItems. For EXPLORE_MENU this gives the first widget item, then the
                    // personalized items, then the rest.
                    sortedData.media = mergeUniqueMedia(mediaList, serverItems, type)
                }

                "BEST_SELLERS" -> {
                    val serverItems = resetSequences(personalizedList as? List<Product> ?: return@forEach, type)
                    val productList = sortedData.products.filter { it.sequence != -9999 }
                    sortedData.products = mergeUniqueMedia(productList, serverItems, type)
                }
            }
        }
    }

    /**
     * Sets the sequence of each Medium or Product item to -9999 in place and returns the same
     * items in the same order.
     */
    fun <T> resetSequences(itemList: List<T>, widgetType: String): List<T> {
        return itemList.mapIndexed { index, item ->
            if (item is Medium) item.sequence = -9999
            else if (item is Product) item.sequence = -9999
            item
        }
    }

    fun trackScreenApiTypes(currentScreenApiTypes: List<ApiType>) {
        // Builds new search params on each call, so tracking uses the current preferences and
        // campaign settings.
        ApiTracker.track(buildSearchParams(), currentScreenApiTypes)
    }
}
