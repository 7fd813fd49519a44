package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.YandexRewardedAd
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.rewarded.RewardedAd
import com.yandex.mobile.ads.rewarded.RewardedAdLoadListener
import kotlin.jvm.internal.Ref

/**
 * Unlike the other load listeners, this one reads no ChannelReqContext. YandexRewardedAd takes
 * only the RewardedAd, so nothing here depends on channelInfo.
 */
class YandexRewardedAdLoadListener(
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val innerBaseAd: Ref.ObjectRef<InnerBaseAd?>,
    private val context: Context
) : RewardedAdLoadListener {

    override fun onAdFailedToLoad(error: AdRequestError) {
        OverseasAdLoaderLogger.e(YandexChannelLoader.tag, "yandex rewardedAd onNoAd...$error")
        adRequestCallback.onFailed(
            ChannelException(
                ResponseErr.Show.Yandex.L2.YANDEX_CALLBACK_FAIL,
                error.code,
                error.description
            )
        )
    }

    override fun onAdLoaded(rewarded: RewardedAd) {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "Rewarded onAdLoaded")
        // rewardedAd is kept in a local so that onSuccess and the event listener get the same
        // non-null instance that innerBaseAd holds, without a !!.
        val rewardedAd = YandexRewardedAd(rewarded)
        innerBaseAd.element = rewardedAd
        adRequestCallback.onSuccess(rewardedAd)
        // Attached after onSuccess. Reward and dismiss handling use rewardedAd directly.
        rewarded.setAdEventListener(
            YandexRewardedAdEventListener(
                adRequestCallback,
                innerBaseAd,
                rewardedAd,
                context
            )
        )
    }

}
