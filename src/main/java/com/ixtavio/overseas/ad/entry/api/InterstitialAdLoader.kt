/*
 * Sets format 2, so requests take YandexChannelLoader's interstitial path and share memory entries
 * only with interstitial loaders of the same placement; results go to IInterstitialAdListener.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.api.IInterstitialAdListener
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams

class InterstitialAdLoader(context: Context, posId: String, listener: IInterstitialAdListener?) :
    BaseAdLoader<IInterstitialAd, IInterstitialAdListener>(context, posId, listener, ChannelInfo.POS_TYPE_INTERSTITIAL) {

    override fun onLoaded(listener: IInterstitialAdListener, ad: IInterstitialAd) = listener.onInterstitialAdLoaded(ad)

    override fun onError(listener: IInterstitialAdListener, error: ErrorResult) = listener.onError(error)

    /**
     * Synchronous and one-shot: a second call without a new preLoadAd gets 1001.
     */
    fun getAdFromMemorySync(params: ReqNativeAdParams) = takeFromMemory()
}
