/*
 * Wraps the menu-related API calls behind one repository that reaches the API client through the
 * injected manager. Methods either return the client's Observable unchanged for the caller to
 * subscribe to, or enqueue a call with one of the nested callback classes. The callbacks forward
 * each result to a listener or to a MutableData. The category-list callback also hands the result
 * back to the repository, which finds the category whose code matches the stored category code and
 * saves that category's id in the country preferences. The repository keeps no state beyond the
 * manager reference.
 */
package com.torlevex.api.repo

import com.torlevex.api.db.entity.menu.ProductDbDto
import com.sydevan.me.data.model.Result
import com.torlevex.api.model.menu.CategoryAndTagModel
import com.torlevex.api.model.menu.CategoryModel
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellRequest
import com.torlevex.api.model.menu.upgrade.UpgradeUpsellResponse
import com.torlevex.api.model.search.SearchResponse

import io.reactivex.android.schedulers.AndroidSchedulers

import t.tc.mtm.slky.cegcp.inappui.AdpDataManager
import t.tc.mtm.slky.cegcp.inappui.BaseCallback
import t.tc.mtm.slky.cegcp.inappui.MutableData
import t.tc.mtm.slky.cegcp.inappui.ResultCallback2
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable

class MenuADPRepo (AdpDataManager: AdpDataManager){

    /**
     * Every call below goes through this nullable chain, so a null manager, provider or client
     * makes requests silently do nothing: no callback fires and the Observable methods return null.
     */
    private var adpDataManager: AdpDataManager? = AdpDataManager

    /**
     * The caller's listener gets the raw result, and the deal category id is then updated from the
     * same result as a side effect.
     */
    fun fetchCategoryList(
        brand: String?,
        country: String?,
        language: String?,
        listener: ResultCallback2<CategoryAndTagModel>
    ) {
        adpDataManager?.apiProvider?.apiClient?.getCategoryList(
            brand, country, language)
            ?.enqueue(CategoryListCallback(
                listener,this
            ))
    }

    fun fetchFavProductList(
        ids: String,
        brand: String,
        country: String,
        language: String,
        channel: String,
        menuConfigId: String,
        version: String
    ): Observable<Result<SearchResponse>>? {
        return adpDataManager
            ?.apiProvider?.apiClient?.getFavProductListObservable(
            ids,
            brand,
            country,
            language,
            channel,
            menuConfigId,
            version
        )
    }

    fun fetchProductDetail(
        productId: Int,
        categoryId: Int,
        brand: String,
        language: String,
        menuConfigId: String,
        menuVersion: Int
    ): Observable<Result<ProductDbDto>>? {
        return adpDataManager?.apiProvider?.apiClient?.getProductDetail(
            productId, categoryId, brand, language, menuConfigId, menuVersion
        )
    }

    fun fetchCategoryDetail(
        brand: String,
        language: String,
        menuConfigId: String,
        categoryId: Int
    ): Observable<Result<CategoryModel>>? {
        return adpDataManager
            ?.apiProvider?.apiClient?.getCategoryDetail(
                brand, language, menuConfigId, categoryId)
    }

    fun searchItems(
        priceConfig: String,
        brand: String,
        country: String,
        language: String,
        channel: String,
        menuConfigId: String,
        version: String,
        query: String,
        pageIndex: Int,
        pageSize: Int,
        h: ResultCallback2<SearchResponse>?
    ) {
        // The arguments are passed in a different order from this method's parameters
        // (menuConfigId and language come before brand and country), so the order must follow
        // getSearchItemList's own signature.
        adpDataManager?.apiProvider?.apiClient?.getSearchItemList(
            priceConfig,
            menuConfigId,
            language,
            brand,
            country,
            channel,
            version,
            query,
            pageIndex,
            pageSize
        )?.enqueue(
            SearchCallback(h)
        )
    }

    /**
     * Returns the same MutableData it was given, so the caller can observe it at once. The result
     * is posted into it later by UpgradeUpsellCallback, and nothing is posted if the client chain
     * is null.
     */
    fun fetchUpgradeUpsell(
        upgradeUpsellRequest: UpgradeUpsellRequest,
        mutableLiveData: MutableData<Result<UpgradeUpsellResponse>>
    ) = mutableLiveData.also {
        adpDataManager?.apiProvider?.apiClient?.getUpgradeUpsellProducts(
            upgradeUpsellRequest.toQueryMap())?.enqueue(UpgradeUpsellCallback(it))
    }

    fun fetchUpsell(
        brand: String,
        country: String,
        language: String,
        channel: String,
        menuConfigId: String,
        service: String,
        version: String
    ): Observable<Result<SearchResponse>>? {
        // Here service is passed before menuConfigId, which differs from this method's parameter
        // order, so changes must follow getUpsell's own signature.
        return adpDataManager?.apiProvider?.apiClient?.getUpsell(
            brand,
            country,
            language,
            channel,
            service,
            menuConfigId,
            version
        )
    }

    /**
     * Runs only when the result, its data and a non-empty categoryModels list are present. Codes
     * are compared ignoring case, so a model code "deals" matches a stored "DEALS". If several
     * models match, setDealCategoryId is called for each in list order, and the last match wins.
     */
    private fun updateDealCategoryId(result: Result<CategoryAndTagModel>?) {
        result?.let {
            it.data?.let {data ->
                if (data.categoryModels != null && data.categoryModels.size > 0) {
                    Observable.fromIterable(it.data!!.categoryModels)
                        .doOnNext { model ->
                            model?.run {
                                // Null models are skipped by model?.run. countryPrefManager() is
                                // called again for every element rather than once for the whole
                                // list.
                                if (code.equals(
                                        adpDataManager!!.countryPrefManager()?.categoryCode,
                                        true
                                    )
                                ) {
                                    adpDataManager!!.countryPrefManager()?.setDealCategoryId(id)
                                }
                            }
                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                        }, { error ->
                            "updateDealCategoryId:Error ${error.message}"
                        })
                }
            }
        }
    }

    /**
     * A nested class, not an inner one, so it holds the repository explicitly in order to call its
     * private updateDealCategoryId.
     */
    class CategoryListCallback(
        private val listener: ResultCallback2<CategoryAndTagModel>,
        private val menuADPRepo: MenuADPRepo
    ) : BaseCallback<CategoryAndTagModel>() {
        override fun onResult(result: Result<CategoryAndTagModel>?) {
            // The listener is notified before the deal id update is started, and that update runs
            // asynchronously on the io scheduler. A listener that reads the deal category id right
            // away may still see the old value.
            listener.onResult(result)
            menuADPRepo.updateDealCategoryId(result)
        }
    }

    class SearchCallback(
        private val listener: ResultCallback2<SearchResponse>?
    ) : BaseCallback<SearchResponse>() {
        override fun onResult(result: Result<SearchResponse>?) {
            // With a null listener the search result is simply dropped.
            listener?.onResult(result)
        }
    }

    class UpgradeUpsellCallback(
        private val listener: MutableData<Result<UpgradeUpsellResponse>>
    ) : BaseCallback<UpgradeUpsellResponse>() {
        override fun onResult(result: Result<UpgradeUpsellResponse>) {
            // The result is posted as it is, with no check of its status. Unlike the other
            // callbacks, this override takes a non-null Result.
            listener.postValue(result)
        }
    }
}
