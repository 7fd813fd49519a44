package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.third.interapi.k
import com.ixtavio.overseas.ad.third.interapi.rewarded.f
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import kotlin.jvm.internal.Ref

/**
 * mtRewardedAd is the same object that YandexRewardedAdLoadListener stores in innerBaseAd. So
 * a(true) in onRewarded and f() on dismiss both act on that one instance.
 */
class YandexRewardedAdEventListener(
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val innerBaseAd: Ref.ObjectRef<k?>,
    private val mtRewardedAd: f,
    private val context: Context
) : RewardedAdEventListener {

    override fun onAdClicked() {
        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex rewardedad onclick")
        }
        EventReportUtils.reportClick(innerBaseAd.element)
        innerBaseAd.element?.b()?.onAdClick()
    }

    override fun onAdDismissed() {
        // After logging, f() is called only when the element is an f. Then destroy() runs, and
        // then onAdDismissed is sent through b().
        OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex rewardedAd onDismiss... ")

        (innerBaseAd.element as? f)?.f()
        innerBaseAd.element?.destroy()

        innerBaseAd.element?.b()?.onAdDismissed()
    }

    override fun onAdFailedToShow(adError: AdError) {
        OverseasAdLoaderLogger.w(YandexChannelLoader.tag, "Rewarded ad show error: $adError")
        // The code is fixed at 0 and only the Yandex description is passed on.
        adRequestCallback.onFailed(
            ChannelException(
                ResponseErr.Show.Yandex.L2.YANDEX_FAILED_SHOW,
                0,
                adError.description
            )
        )
    }

    override fun onAdImpression(data: ImpressionData?) {
        OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex rewardedAd onAdImpression...")

        EventReportUtils.recordAdExpEvent(innerBaseAd.element)

        innerBaseAd.element?.let {
            AdFrequencyDelegate.recordAdExpTime(context, it.posId)
            it.b().onAdExpose()
        }
    }


    override fun onAdShown() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "Rewarded ad shown")
    }

    /**
     * The reward amount and type are only logged; no value is forwarded.
     */
    override fun onRewarded(reward: Reward) {
        // a(true) runs before the log lines, whether or not ad logging is open.
        mtRewardedAd.a(true)
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "Reward: ${reward.amount} of ${reward.type}")
        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex onRewarded ")
        }
    }
}
