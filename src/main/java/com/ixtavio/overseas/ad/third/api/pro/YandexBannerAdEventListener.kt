/*
 * Handles events from a Yandex banner view and ties them to a load request. onAdLoaded wraps the
 * view in a YandexBannerAd, stores it in the shared Ref and reports success through
 * adRequestCallback. onAdFailedToLoad turns the AdRequestError into a ChannelException. Click and
 * impression events read that same Ref element to log, report and forward to adListener().
 * Impressions also record an exposure time per posId. Because the Ref is filled only in
 * onAdLoaded, events that arrive earlier reach logging and reporting with a null element.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.third.api.ext.logOnAdClicked
import com.ixtavio.overseas.ad.third.api.ext.logOnAdShowedExposed
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.banner.YandexBannerAd
import com.yandex.mobile.ads.banner.BannerAdEventListener
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.ImpressionData
import kotlin.jvm.internal.Ref

class YandexBannerAdEventListener(
    private val innerBaseAd: Ref.ObjectRef<InnerBaseAd?>,
    private val bannerAd: BannerAdView,
    private val channelReqContext: ChannelReqContext,
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val context: Context
) : BannerAdEventListener {

    override fun onAdClicked() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "BannerAdEventLogger　　onAdClicked")
        // The element may still be null here. logOnAdClicked and reportClick receive it as is;
        // only the adListener() call is guarded.
        innerBaseAd.element.logOnAdClicked()
        EventReportUtils.reportClick(innerBaseAd.element)
        innerBaseAd.element?.adListener()?.onAdClick()
    }

    override fun onAdFailedToLoad(error: AdRequestError) {
        // The log line shows the same code and description that are passed unchanged into the
        // ChannelException below.
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "BannerAdEventLogger　　onAdFailedToLoad　　${error.code}: ${error.description}")
        // YANDEX_CALLBACK_FAIL is the same L2 code the load listeners use, so a banner load
        // failure reaches the caller like any other load failure.
        adRequestCallback.onFailed(
            ChannelException(
                ResponseErr.Show.Yandex.L2.YANDEX_CALLBACK_FAIL,
                error.code,
                error.description
            )
        )
    }

    override fun onAdLoaded() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "BannerAdEventLogger　　onAdLoaded")

        // channelInfo is read with !!, so a null channelInfo throws here before element is set and
        // before onSuccess. The view given to the constructor is the one wrapped.
        innerBaseAd.element = YandexBannerAd(bannerAd, channelReqContext.channelInfo!!.posType, channelReqContext.channelInfo!!.posStyle)
        // The !! holds because element was assigned on the line above. The caller gets the same
        // instance that later click and impression events read from the Ref.
        adRequestCallback.onSuccess(innerBaseAd.element!!)
    }

    override fun onImpression(data: ImpressionData?) {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "BannerAdEventLogger　　onImpression")
        // logOnAdShowedExposed and recordAdExpEvent receive the element even when it is null. Only
        // the frequency record and onAdExpose sit inside the let.
        innerBaseAd.element.logOnAdShowedExposed()
        EventReportUtils.recordAdExpEvent(innerBaseAd.element)
        innerBaseAd.element?.let {
            // The exposure time is stored through context under the element's posId before
            // onAdExpose is forwarded.
            AdFrequencyDelegate.recordAdExpTime(context, it.posId)
            it.adListener().onAdExpose()
        }
    }

    /**
     * Leaving and returning to the app are only logged. No state changes and nothing is forwarded.
     */
    override fun onLeftApplication() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "BannerAdEventLogger　　onLeftApplication")

    }

    override fun onReturnedToApplication() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "BannerAdEventLogger　　onReturnedToApplication")

    }
}
