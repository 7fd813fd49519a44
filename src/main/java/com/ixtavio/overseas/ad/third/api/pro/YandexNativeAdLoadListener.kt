/*
 * Receives the result of a Yandex native ad load. A failure becomes a ChannelException with
 * YANDEX_CALLBACK_FAIL and the SDK error code. A success is wrapped in a YandexNativeAd, stored in
 * the shared Ref and passed to onSuccess. Then a YandexNativeAdEventListener is attached over that
 * same Ref, so clicks and impressions act on the stored instance.
 */
package com.ixtavio.overseas.ad.third.api.pro

import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerNativeAd
import com.ixtavio.overseas.ad.third.interapi.nt.YandexNativeAd
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import kotlin.jvm.internal.Ref

class YandexNativeAdLoadListener(
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val innerNativeAd: Ref.ObjectRef<InnerNativeAd?>,
    private val requestParams: ThirdAdParams,
    private val channelReqContext: ChannelReqContext
) : NativeAdLoadListener {
    override fun onAdFailedToLoad(error: AdRequestError) {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag,"nativeAdLoader　　onAdFailedToLoad　　${error.code}: ${error.description}")
        adRequestCallback.onFailed(
            ChannelException(
                ResponseErr.Show.Yandex.L2.YANDEX_CALLBACK_FAIL,
                error.code,
                error.description
            )
        )
    }

    override fun onAdLoaded(nativeAd: NativeAd) {
        // requestParams and the posType and posStyle of channelInfo go to YandexNativeAd. A null
        // channelInfo throws here, before onSuccess.
        innerNativeAd.element = YandexNativeAd(nativeAd, requestParams,channelReqContext.channelInfo!!.posType,channelReqContext.channelInfo!!.posStyle)
        // The !! holds because element was assigned on the line above.
        adRequestCallback.onSuccess(innerNativeAd.element!!)
        // The media asset is logged only after onSuccess has already been called.
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag,"nativeAdLoader　　onAdLoaded ${nativeAd.adAssets.media}")
        // The event listener is attached last. Any click or impression it handles therefore finds
        // the YandexNativeAd already in innerNativeAd.
        nativeAd.setNativeAdEventListener(YandexNativeAdEventListener(innerNativeAd))
    }
}
