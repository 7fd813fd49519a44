/*
 * Receives the result of a Yandex interstitial load. On failure it reports YANDEX_CALLBACK_FAIL
 * with the SDK error code. On success it wraps the ad in a YandexInterstitialAd, stores it in the
 * shared Ref, reports it through onSuccess and then attaches the event listener. The element is
 * set before onSuccess, and the event listener gets the same Ref, so the caller and later show
 * events work on one instance.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.interstitial.YandexInterstitialAd
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.interstitial.InterstitialAd
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener
import kotlin.jvm.internal.Ref

class YandexInterstitialAdLoadListener(
    private val placementId: String,
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val channelReqContext: ChannelReqContext,
    private val innerBaseAd: Ref.ObjectRef<InnerBaseAd?>,
    private val context: Context

) : InterstitialAdLoadListener {

    override fun onAdFailedToLoad(error: AdRequestError) {
        OverseasAdLoaderLogger.e(YandexChannelLoader.tag, "interstitial onNoAd...$error  placementId $placementId")
        adRequestCallback.onFailed(
            ChannelException(
                ResponseErr.Show.Yandex.L2.YANDEX_CALLBACK_FAIL,
                error.code,
                error.description
            )
        )
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "interstitial  onAdLoaded")
        // channelInfo is read with !!, so a null channelInfo throws here before the element is set
        // or onSuccess is called.
        innerBaseAd.element = YandexInterstitialAd(
            interstitialAd,
            channelReqContext.channelInfo!!.posType,
            channelReqContext.channelInfo!!.posStyle
        )
        adRequestCallback.onSuccess(innerBaseAd.element!!)
        // The event listener is attached only after onSuccess. It shares innerBaseAd, placementId,
        // callback, context and channelReqContext, so show events read the YandexInterstitialAd
        // stored above.
        interstitialAd.setAdEventListener(
            YandexInterstitialAdEventListener(
                innerBaseAd,
                placementId,
                adRequestCallback,
                context,
                channelReqContext
            )
        )
    }
}
