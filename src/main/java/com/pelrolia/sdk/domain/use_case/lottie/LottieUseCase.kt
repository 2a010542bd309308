package com.pelrolia.sdk.domain.use_case.lottie

import android.content.Context
import androidx.lifecycle.LiveData
import com.pelrolia.sdk.common.LoyaltyGlobalAppUtil
import com.pelrolia.sdk.data.repository.LottieRepositoryImpl
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import t.tc.mtm.slky.cegcp.inappui.MutableData

/**
 * Downloads a Lottie animation and saves its JSON in the app's files folder under the URL's file
 * key, where the screens read it (LottieCache); the JSON is also posted to the returned holder.
 */
class LottieUseCase(private val repo: LottieRepositoryImpl) {

    fun callLottieApi(url: String, context: Context): LiveData<String> {
        val data = MutableData<String>()
        val appContext = context.applicationContext
        repo.downloadLottie(url).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val json = response.body()?.string() ?: return
                appContext.openFileOutput(LoyaltyGlobalAppUtil.getFileKey(url), Context.MODE_PRIVATE)
                    .use { it.write(json.toByteArray()) }
                data.postValue(json)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            }
        })
        return data
    }
}
