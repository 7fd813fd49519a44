/*
 * Keeps the request params with the ad; destroy sets the base flag, then removes the Yandex event
 * listener so its events stop reaching this code.
 */
package com.ixtavio.overseas.ad.third.interapi.nt

import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerNativeAd
import com.yandex.mobile.ads.nativeads.NativeAd

/** A Yandex native ad; the app binds its view through [nativeAd]. */
class YandexNativeAd(val nativeAd: NativeAd, val params: ThirdAdParams, posType: Int, posStyle: Int) :
    InnerNativeAd(nativeAd.info.adUnitId, posType, posStyle) {

    override fun destroy() {
        super.destroy()
        nativeAd.setNativeAdEventListener(null)
    }
}
