/*
 * Serves bundled JSON files from the app's mock asset folder as SDK responses. loadMockData looks
 * up each requested ApiType's file name in mockFiles and reads the file on the IO dispatcher from
 * a main-dispatcher scope. Each successful read is posted to the SdkObserver as a Message carrying
 * the raw JSON. A missing mapping, a missing file or a read exception is posted as an Error for
 * that type instead. Types are handled one after another, in the order given.
 */
package com.sydevan.personalize.sdk

import android.content.Context
import t.tc.mtm.slky.cegcp.inappui.AppSession2
import app.internal.core.shared.common.inappui.SdkEvent
import app.internal.core.shared.common.inappui.SdkObserver
import com.sydevan.personalize.domain.model.sdkModel.ApiType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MockPersonalizeData(
    private val context: Context,
    private val sdkObserver: SdkObserver
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later loadMockData calls
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Public and mutable, so entries added later change which types can be served; a type with no
     * entry yields an Error event rather than an exception.
     */
    val mockFiles = hashMapOf(
        ApiType.HOME_API to "home.json",
        ApiType.MENU_API to "menu.json",
        ApiType.UPSELL_API to "upsell.json",
        ApiType.PROMOTIONS_API to "promotions.json",
        ApiType.PERSONALIZE_TAGS_API to "product_tags.json",
        ApiType.LOYALTY_REWARDS to "loyalty_rewards.json",
        ApiType.LOYALTY_BANNERS to "loyalty_banner.json",
    )

    private fun emitError(type: ApiType, message: String) {
        sdkObserver.post(SdkEvent.Error(type, message))
    }

    fun isMockEnabled(): Boolean = AppSession2.isEnabled()

    /**
     * Returns at once and events arrive later; calling it with no types posts nothing.
     */
    fun loadMockData(vararg apiTypes: ApiType) {
        scope.launch {
            apiTypes.forEach { type ->
                val path = mockFiles[type]
                if (path != null) {
                    loadMockDataFromAssets(type, path)
                } else {
                    emitError(type,"${type} API does not have mock data.")
                }
            }
        }
    }

    private suspend fun loadMockDataFromAssets(type: ApiType, fileName: String) =
        withContext(Dispatchers.IO) {
            val filePath = "mock/$fileName"
            try {
                val files = context.assets.list("mock")
                // A null listing counts as empty, so the file is reported missing; only names
                // directly inside mock match, e.g. home.json resolves to mock/home.json.
                if (fileName !in (files ?: emptyArray())) {
                    emitError(type, "${type} mock not found at path: $filePath")
                    return@withContext
                }
                val jsonString = context.assets.open(filePath).bufferedReader().use { it.readText() }
                emitData(type, jsonString)
            } catch (e: Exception) {
                // Any exception from listing, opening or reading becomes an Error event carrying
                // its message, which may print as null.
                emitError(type,"${type} mock error: ${e.message}")
            }
        }

    private fun emitData(type: ApiType, json: String) {
        sdkObserver.post(SdkEvent.Message(type, json))
    }
}
