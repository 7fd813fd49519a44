/*
 * Each request creates a YandexChannelLoader with the placement id as ad unit id and this loader's
 * format. loadAd passes the answer to the subclass hooks, which call the app's listener; preLoadAd
 * instead stores it in a map shared by all loaders, which takeFromMemory empties.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.api.pro.ThirdBaseChannelLoader
import com.ixtavio.overseas.ad.third.api.pro.YandexChannelLoader
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/**
 * Loads ads of one kind ([posType]) for the placement [posId], which is the Yandex ad unit id:
 * into [listener], or into a process-wide memory of one ad per kind and placement.
 */
abstract class BaseAdLoader<A, L>(
    private val context: Context,
    private val posId: String,
    private val listener: L?,
    private val posType: Int
) {
    protected abstract fun onLoaded(listener: L, ad: A)

    protected abstract fun onError(listener: L, error: ErrorResult)

    /**
     * With no listener the result is dropped; error is non-null whenever ad is null, since done
     * gets a null ad only from onFailed. The cast holds only if the network returns an ad of this
     * loader's kind.
     */
    @Suppress("UNCHECKED_CAST")
    fun loadAd(params: ReqNativeAdParams) = request(params) { ad, error ->
        listener?.let { if (ad != null) onLoaded(it, ad as A) else onError(it, error!!) }
    }

    fun preLoadAd(params: ReqNativeAdParams) {
        // Clears the old entry first, so a take before this answer arrives gets error 1001 rather
        // than a stale ad.
        memory.remove(memoryKey())
        request(params) { ad, error -> memory[memoryKey()] = Pair(ad, error) }
    }

    /** Takes the preloaded ad out of memory while it is valid, else the reason there is none. */
    @Suppress("UNCHECKED_CAST")
    protected fun takeFromMemory(): Pair<A?, ErrorResult?> {
        // The entry is removed whether usable or not, so each stored result, ad or error, is
        // handed out once; the next take gets 1001.
        val (ad, error) = memory.remove(memoryKey()) ?: Pair(null, null)
        if (ad != null && ad.isAdValid()) return Pair(ad as A, null)
        return Pair(null, error ?: ErrorResult(ResponseErr.Load.NO_AD_IN_MEMORY, "no ad in memory for $posId"))
    }

    /**
     * The format code keeps kinds apart: interstitial 2 and rewarded 4 on "R-M-I-2" give
     * "2/R-M-I-2" and "4/R-M-I-2".
     */
    private fun memoryKey() = "$posType/$posId"

    /** A failure after success is the shown ad's: it goes to the ad's own listener. */
    private fun request(params: ReqNativeAdParams, done: (InnerBaseAd?, ErrorResult?) -> Unit) {
        val reqContext = ChannelReqContext(posId, ChannelInfo(posId, posType, 0))
        YandexChannelLoader().loadAd(context, reqContext, ThirdAdParams(params.testDeviceList),
            object : ThirdBaseChannelLoader.AdRequestCallback {
                private var loaded: InnerBaseAd? = null

                override fun onSuccess(ad: InnerBaseAd) {
                    loaded = ad
                    done(ad, null)
                }

                override fun onFailed(e: ChannelException) {
                    // Example: code 3202, channel code 0 and message "Activity is finishing" give
                    // ErrorResult(3202, "0: Activity is finishing").
                    val error = ErrorResult(e.code, "${e.channelCode}: ${e.channelMsg}")
                    val ad = loaded
                    if (ad != null) ad.adListener().onAdError(error.errCode, error.errMsg) else done(null, error)
                }
            })
    }

    private companion object {
        val memory = HashMap<String, Pair<InnerBaseAd?, ErrorResult?>>()
    }
}
