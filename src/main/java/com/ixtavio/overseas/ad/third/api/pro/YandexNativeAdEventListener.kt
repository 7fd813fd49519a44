package com.ixtavio.overseas.ad.third.api.pro

import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.third.api.ext.logOnAdClicked
import com.ixtavio.overseas.ad.third.api.ext.logOnAdShowedExposed
import com.ixtavio.overseas.ad.third.interapi.InnerNativeAd
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.nativeads.NativeAdEventListener
import kotlin.jvm.internal.Ref

/**
 * Unlike the other event listeners, this one takes no Context and records no exposure time. It
 * only logs, reports and forwards through adListener().
 */
class YandexNativeAdEventListener(
     private val innerNativeAd: Ref.ObjectRef<InnerNativeAd?>
) : NativeAdEventListener {

    override fun onAdClicked() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag,"NativeAdEventListener　　onAdClicked")
        // The element may still be null; only the adListener() call is guarded.
        innerNativeAd.element.logOnAdClicked()
        EventReportUtils.reportClick(innerNativeAd.element)

        innerNativeAd.element?.adListener()?.onAdClick()
    }

    override fun onLeftApplication() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "NativeAdEventListener　　onLeftApplication")

    }

    override fun onReturnedToApplication() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "NativeAdEventListener　　onReturnedToApplication")

    }

    override fun onImpression(data: ImpressionData?) {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "NativeAdEventListener　　onImpression")
        innerNativeAd.element.logOnAdShowedExposed()
        EventReportUtils.recordAdExpEvent(innerNativeAd.element)
        innerNativeAd.element?.adListener()?.onAdExpose()

    }
}
