// Stand-in for the Yandex Mobile Ads SDK's native ads (see common/Common.kt): a bound view reports
// an impression soon after it is attached to a window and a click when tapped.
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.view.View
import com.yandex.mobile.ads.common.AdInfo
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerLoad

data class MediaAsset(val aspectRatio: Float)

class NativeAdAssets(val title: String?, val body: String?, val media: MediaAsset?)

interface NativeAdEventListener {
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(data: ImpressionData?)
}

interface NativeAdLoadListener {
    fun onAdLoaded(nativeAd: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class NativeAd internal constructor(adUnitId: String) {
    val info = AdInfo(adUnitId)
    /**
     * The assets are fixed: the title names the ad unit, the body is always Sponsored and the
     * media is 16:9, whereas real assets come from the served ad.
     */
    val adAssets = NativeAdAssets("Ad: $adUnitId", "Sponsored", MediaAsset(16f / 9f))
    private var listener: NativeAdEventListener? = null

    fun setNativeAdEventListener(listener: NativeAdEventListener?) {
        this.listener = listener
    }

    fun bindNativeAd(view: View) {
        view.setOnClickListener { listener?.onAdClicked() }
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.post { listener?.onImpression(null) }
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}

class NativeAdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = NativeAdRequestConfiguration(adUnitId)
    }
}

class NativeAdLoader(context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: NativeAdRequestConfiguration) {
        answerLoad(configuration.adUnitId, { listener?.onAdFailedToLoad(it) }) {
            listener?.onAdLoaded(NativeAd(configuration.adUnitId))
        }
    }
}
