/*
 * Handles show-phase events of a Yandex interstitial through the Ref that the load listener
 * filled. Clicks are reported and forwarded to adListener(). Impressions report exposure, record
 * the exposure time per posId and forward onAdExpose. Dismissal destroys the element and then
 * forwards onAdDismissed. A show failure goes to the same adRequestCallback that received
 * onSuccess at load time, so one request can see onSuccess followed by onFailed.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener
import kotlin.jvm.internal.Ref

/**
 * Attached only after load, so innerBaseAd normally holds the result of YandexInterstitialAd(...)
 * by the time these events arrive. The safe calls still cover a null element.
 */
class YandexInterstitialAdEventListener(
    private val innerBaseAd: Ref.ObjectRef<InnerBaseAd?>,
    private val placementId: String,
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val context: Context,
    private val channelReqContext: ChannelReqContext
) : InterstitialAdEventListener {

    override fun onAdClicked() {
        // Only the log line depends on ad logging being open. Reporting and forwarding run every
        // time.
        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "index interstitial onClick")
        }
        EventReportUtils.reportClick(innerBaseAd.element)
        innerBaseAd.element?.adListener()?.onAdClick()
    }

    override fun onAdDismissed() {
        OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "index interstitial onDismiss...")

        // The element is destroyed first, and the same reference is then used to send
        // onAdDismissed through adListener().
        innerBaseAd.element?.destroy()

        innerBaseAd.element?.adListener()?.onAdDismissed()
    }

    override fun onAdFailedToShow(adError: AdError) {
        OverseasAdLoaderLogger.e(YandexChannelLoader.tag, " interstitial onAdFailedToShow...$adError  placementId $placementId")
        // The code is fixed at 0 rather than taken from adError. Only the description is carried,
        // under YANDEX_FAILED_SHOW instead of the load-failure code.
        adRequestCallback.onFailed(
            ChannelException(
                ResponseErr.Show.Yandex.L2.YANDEX_FAILED_SHOW,
                0,
                adError.description
            )
        )
    }

    override fun onAdImpression(data: ImpressionData?) {
        OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "index interstitial onDisplay...")

        // Unlike the banner listener, no logOnAdShowedExposed call is made here. recordAdExpEvent
        // gets the element as is, and the let guards the frequency record and onAdExpose.
        EventReportUtils.recordAdExpEvent(innerBaseAd.element)
        innerBaseAd.element?.let {
            // The exposure time is recorded under posId before onAdExpose, so it is stored even if
            // the listener call fails.
            AdFrequencyDelegate.recordAdExpTime(context, it.posId)
            it.adListener().onAdExpose()
        }
    }

    override fun onAdShown() {
        // Only logs channelInfo. All exposure handling happens in onAdImpression.
        OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex interstitial onLoad...${channelReqContext.channelInfo}")
    }

}
