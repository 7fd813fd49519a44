// Stand-in for the Yandex Mobile Ads SDK's interstitial ads (see common/Common.kt).
package com.yandex.mobile.ads.interstitial

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.FullscreenAdEventListener
import com.yandex.mobile.ads.common.answerLoad

interface InterstitialAdEventListener : FullscreenAdEventListener

interface InterstitialAdLoadListener {
    fun onAdLoaded(interstitialAd: InterstitialAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class InterstitialAd internal constructor(adUnitId: String) : FullscreenAd(adUnitId) {
    override var events: FullscreenAdEventListener? = null

    fun setAdEventListener(listener: InterstitialAdEventListener?) {
        events = listener
    }
}

class InterstitialAdLoader(context: Context) {
    private var listener: InterstitialAdLoadListener? = null

    fun setAdLoadListener(listener: InterstitialAdLoadListener?) {
        this.listener = listener
    }

    /**
     * Any non-blank ad unit id yields an ad here, and the context goes unused; the real loader
     * fetches its ads from the servers.
     */
    fun loadAd(configuration: AdRequestConfiguration) {
        answerLoad(configuration.adUnitId, { listener?.onAdFailedToLoad(it) }) {
            listener?.onAdLoaded(InterstitialAd(configuration.adUnitId))
        }
    }
}
