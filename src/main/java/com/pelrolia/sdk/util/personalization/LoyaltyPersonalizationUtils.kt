/*
 * Parses JSON with Gson and merges personalized banners and rewards into a list of home widgets.
 * The parse helpers catch every exception and return an empty list or null. Banners and rewards
 * are wrapped as widgets of type 7 and 6. parseLoyaltyAdapterData merges their items into the
 * widgets of type 0 and 3 and tags each item with PERSONALIZATION_SEQ, so a later merge can drop
 * them before adding fresh ones.
 */
package com.pelrolia.sdk.util.personalization

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelrolia.sdk.domain.model.LoyaltyHomeWidget
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.RewardHome
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.sydevan.me.data.model.BaseResponse

internal object LoyaltyPersonalizationUtils {

    // Sequence value that marks items coming from personalization
    const val PERSONALIZATION_SEQ = -9999

    /**
     * Puts other first, so on a shared id the item from other wins: this=[A1,B1] and other=[B2]
     * give [B2,A1].
     */
    private inline fun <T> List<T>.mergeById(other: List<T>, selector: (T) -> Any?): List<T> {
        return (other + this).distinctBy(selector)
    }

    fun <T> parseListResponse(response: String?, clazz: Class<T>): List<T?> {
        return try {
            val jsonType = TypeToken.getParameterized(List::class.java, clazz).type
            // Gson returns null for null input, and the elvis turns that into an empty list.
            // Elements can still be null if the JSON array holds nulls.
            Gson().fromJson(response, jsonType) ?: emptyList()
        } catch (e: Exception) {
            return emptyList()
        }
    }

    fun parseLoyaltyRewards(rewards: List<Reward?>?, widget: Int): LoyaltyHomeWidget {
        val response = LoyaltyRewardOfferResponse(
            categories = null,
            rewards = rewards,
            rewardsCount = null, combos = null
        )

        // Type 6 carries a LoyaltyRewardOfferResponse, the shape that the merge below reads from
        // rewardWidget.
        return LoyaltyHomeWidget(6, response, widget)

    }

    /**
     * Only the super deals carry content. The FAQ and voucher parts are empty, giving the
     * RewardBannerLocalizedData shape that the merge reads from bannerWidget.
     */
    fun parseLoyaltyBanners(superDeal: List<SuperDeal>?, widget: Int): LoyaltyHomeWidget {
        return LoyaltyHomeWidget(
            7, RewardBannerLocalizedData(
                RewardHome().apply { superDeals = superDeal },
                LoyaltyFaqList(),
                VoucherPopUp(emptyList(), null, null)
            ), widget
        )
    }

    fun <T> parseResponse(response: String?, clazz: Class<T>): T? {
        try {
            val jsonType = TypeToken.getParameterized(BaseResponse::class.java, clazz).type
            // Unwraps the BaseResponse envelope and returns only its data. A null body or any
            // parse failure gives null.
            return Gson().fromJson<BaseResponse<T>?>(response, jsonType)?.data
        } catch (_: Exception) {
            return null
        }
    }


    fun parseLoyaltyAdapterData(
        list: ArrayList<LoyaltyHomeWidget>,
        data: LoyaltyHomeWidget,
        rewardWidget: LoyaltyHomeWidget?,
        bannerWidget: LoyaltyHomeWidget?
    ): ArrayList<LoyaltyHomeWidget> {

        // Widget types 7 (banners) and 6 (rewards) are merged into slots 0 and 3 below
        if (data.widgetType != 7 &&
            data.widgetType != 6 &&
            data.widgetType < list.size
        ) {
            // Other types serve as slot indices, so a type-2 widget replaces list[2]. Types at or
            // past the list size are skipped.
            list[data.widgetType] = data
        }

        list.forEachIndexed { index, model ->
            when (model.widgetType) {
                0 -> {
                    // Any early return leaves the whole function and skips the remaining elements,
                    // but changes already made stay in the list.
                    val loyaltyWidget = list.getOrNull(0) ?: return list
                    val loyaltyRewardResponse = loyaltyWidget.widgetData as? RewardBannerLocalizedData?
                        ?: return list
                    // Drops items tagged by an earlier merge, so old personalized deals don't pile
                    // up.
                    val newSuperDeals = loyaltyRewardResponse.rewardHome?.superDeals
                        ?.filter { it.sequence != PERSONALIZATION_SEQ }
                    // onEach sets the sequence on the deal objects themselves, tagging them for
                    // the next call's filter.
                    val oldSuperDeals = (bannerWidget?.widgetData as? RewardBannerLocalizedData)
                        ?.rewardHome?.superDeals
                        ?.onEach { pro -> pro.sequence = PERSONALIZATION_SEQ }
                    // Personalized deals come first and win on a shared id: server [1,2] with
                    // personalized [2,5] gives [2,5,1].
                    loyaltyRewardResponse.rewardHome?.superDeals =
                        newSuperDeals.orEmpty().mergeById(oldSuperDeals.orEmpty()) { deal -> deal.id }

                    loyaltyWidget.widgetData = loyaltyRewardResponse
                    list[0] = loyaltyWidget
                }

                3 -> {
                    val loyaltyWidget = list.getOrNull(model.widgetType) ?: return list
                    val loyaltyRewardResponse = loyaltyWidget.widgetData as? LoyaltyRewardOfferResponse?
                        ?: return list

                    val newProducts = loyaltyRewardResponse.rewards
                        ?.filter { it?.sequence != PERSONALIZATION_SEQ }

                    val oldProducts = (rewardWidget?.widgetData as? LoyaltyRewardOfferResponse)
                        ?.rewards
                        ?.onEach { pro -> pro?.sequence = PERSONALIZATION_SEQ }

                    loyaltyRewardResponse.rewards =
                        newProducts.orEmpty().mergeById(oldProducts.orEmpty()) { it?.id }

                    loyaltyWidget.widgetData = loyaltyRewardResponse
                    list[model.widgetType] = loyaltyWidget
                }

                else -> {
                    // This check does not exclude types 6 and 7. If data's type equals the index
                    // of an element whose type is neither 0 nor 3, data replaces that element.
                    if (data.widgetType == index) {
                        list[index] = data
                    }
                }
            }
        }
        return list
    }
}
