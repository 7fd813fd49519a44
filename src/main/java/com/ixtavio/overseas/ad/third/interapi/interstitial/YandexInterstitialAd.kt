/*
 * Marks itself shown before showing; its destroy sets the base flag, then unhooks the Yandex event
 * listener.
 */
package com.ixtavio.overseas.ad.third.interapi.interstitial

import android.app.Activity
import com.ixtavio.overseas.ad.api.IInterstitialAd
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.yandex.mobile.ads.interstitial.InterstitialAd

/** A Yandex interstitial ad, valid until it is shown or destroyed. */
class YandexInterstitialAd(private val interstitialAd: InterstitialAd, posType: Int, posStyle: Int) :
    InnerBaseAd(interstitialAd.info.adUnitId, posType, posStyle), IInterstitialAd {

    override fun show(activity: Activity) {
        // Set before show, so even a failed show, as on a finishing activity, leaves the ad
        // invalid.
        shown = true
        interstitialAd.show(activity)
    }

    override fun destroy() {
        super.destroy()
        interstitialAd.setAdEventListener(null)
    }
}
