// Stand-in for the Yandex Mobile Ads SDK's banner (see common/Common.kt): a view that shows its ad
// unit once loaded, reports an impression soon after it is attached to a window and a click when tapped.
package com.yandex.mobile.ads.banner

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.common.answerLoad

interface BannerAdEventListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(error: AdRequestError)
    fun onAdClicked()
    fun onLeftApplication()
    fun onReturnedToApplication()
    fun onImpression(data: ImpressionData?)
}

class BannerAdView(context: Context) : TextView(context) {
    var adUnitId: String? = null
    private var listener: BannerAdEventListener? = null
    private var loaded = false

    init {
        gravity = Gravity.CENTER
        setOnClickListener { listener?.onAdClicked() }
    }

    fun setBannerAdEventListener(listener: BannerAdEventListener?) {
        this.listener = listener
    }

    /**
     * The request is ignored and only the ad unit id decides the outcome: any non-blank id loads,
     * unlike the real SDK, whose answer comes from its servers.
     */
    fun loadAd(request: AdRequest) {
        answerLoad(adUnitId, { listener?.onAdFailedToLoad(it) }) {
            loaded = true
            text = "Ad: $adUnitId"
            listener?.onAdLoaded()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post { if (loaded) listener?.onImpression(null) }
    }

    fun destroy() {
        loaded = false
        listener = null
    }
}
