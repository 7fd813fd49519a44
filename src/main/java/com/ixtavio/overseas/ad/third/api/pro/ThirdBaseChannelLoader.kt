/*
 * loadAd reads the placement and format from the request and calls one of four hooks, which a
 * subclass implements against its network; each hook reports through the callback. Only the native
 * hook gets the request params, and the rewarded hook gets no request context.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** Loads an ad from one network, in the format that the request's posType names. */
abstract class ThirdBaseChannelLoader {

    /** A load's answer; failures of an ad already loaded (its show) come through [onFailed] too. */
    interface AdRequestCallback {
        /**
         * BaseAdLoader keeps this ad, so later failures of the same request go to the ad's
         * listener.
         */
        fun onSuccess(ad: InnerBaseAd)
        fun onFailed(e: ChannelException)
    }

    fun loadAd(context: Context, reqContext: ChannelReqContext, params: ThirdAdParams, callback: AdRequestCallback) {
        // channelInfo must be set: a null one throws before any load starts.
        val placementId = reqContext.channelInfo!!.placementId
        // Any format other than 1 to 4 throws here, synchronously, instead of reaching the
        // callback.
        when (reqContext.channelInfo.posType) {
            ChannelInfo.POS_TYPE_BANNER -> loadBanner(context, placementId, reqContext, callback)
            ChannelInfo.POS_TYPE_INTERSTITIAL -> loadInterstitial(context, placementId, reqContext, callback)
            ChannelInfo.POS_TYPE_NATIVE -> loadNative(context, placementId, reqContext, params, callback)
            ChannelInfo.POS_TYPE_REWARDED -> loadRewarded(context, placementId, callback)
            else -> throw IllegalArgumentException("Unknown posType in ${reqContext.channelInfo}")
        }
    }

    protected abstract fun loadBanner(context: Context, placementId: String, reqContext: ChannelReqContext, callback: AdRequestCallback)

    protected abstract fun loadInterstitial(context: Context, placementId: String, reqContext: ChannelReqContext, callback: AdRequestCallback)

    protected abstract fun loadNative(context: Context, placementId: String, reqContext: ChannelReqContext, params: ThirdAdParams, callback: AdRequestCallback)

    protected abstract fun loadRewarded(context: Context, placementId: String, callback: AdRequestCallback)
}
