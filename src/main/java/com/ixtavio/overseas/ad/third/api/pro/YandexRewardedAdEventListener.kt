/*
 * Handles show-phase events of a Yandex rewarded ad attached by the rewarded load listener. Clicks
 * and impressions follow the interstitial pattern: they report, record the exposure time per posId
 * and forward to adListener(). onRewarded marks the reward on rewardedAd. On dismiss, the element,
 * if it is a YandexRewardedAd, gets notifyRewardResult(). Then it is destroyed and onAdDismissed
 * is forwarded. So a reward recorded by an onRewarded that arrives before dismissal is already set
 * when notifyRewardResult() runs. A show failure goes to onFailed with YANDEX_FAILED_SHOW and code
 * 0.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.exception.ChannelException
import com.ixtavio.overseas.ad.api.pro.response.ResponseErr
import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.EventReportUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.cmn.base.delegate.AdFrequencyDelegate
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.rewarded.YandexRewardedAd
import com.yandex.mobile.ads.common.AdError
import com.yandex.mobile.ads.common.ImpressionData
import com.yandex.mobile.ads.rewarded.Reward
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener
import kotlin.jvm.internal.Ref

/**
 * rewardedAd is the same object that YandexRewardedAdLoadListener stores in innerBaseAd. So
 * recordReward(true) in onRewarded and notifyRewardResult() on dismiss both act on that one
 * instance.
 */
class YandexRewardedAdEventListener(
    private val adRequestCallback: ThirdBaseChannelLoader.AdRequestCallback,
    private val innerBaseAd: Ref.ObjectRef<InnerBaseAd?>,
    private val rewardedAd: YandexRewardedAd,
    private val context: Context
) : RewardedAdEventListener {

    override fun onAdClicked() {
        // Only the log line depends on ad logging being open. Reporting and forwarding always run.
        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex rewardedad onclick")
        }
        EventReportUtils.reportClick(innerBaseAd.element)
        innerBaseAd.element?.adListener()?.onAdClick()
    }

    override fun onAdDismissed() {
        // After logging, notifyRewardResult() is called only when the element is a
        // YandexRewardedAd. Then destroy() runs, and then onAdDismissed is sent through
        // adListener().
        OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex rewardedAd onDismiss... ")

        (innerBaseAd.element as? YandexRewardedAd)?.notifyRewardResult()
        innerBaseAd.element?.destroy()

        innerBaseAd.element?.adListener()?.onAdDismissed()
    }

    override fun onAdFailedToShow(adError: AdError) {
        OverseasAdLoaderLogger.w(YandexChannelLoader.tag, "Rewarded ad show error: $adError")
        // Code 0 is passed instead of a code from adError. The same callback already received
        // onSuccess at load time.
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

        // recordAdExpEvent receives the element even when it is null. Only the frequency record
        // and onAdExpose are guarded by the let.
        EventReportUtils.recordAdExpEvent(innerBaseAd.element)

        innerBaseAd.element?.let {
            // The exposure time is stored under posId before onAdExpose is forwarded.
            AdFrequencyDelegate.recordAdExpTime(context, it.posId)
            it.adListener().onAdExpose()
        }
    }


    /**
     * Only logs. Exposure is counted in onAdImpression, not here.
     */
    override fun onAdShown() {
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "Rewarded ad shown")
    }

    override fun onRewarded(reward: Reward) {
        // recordReward(true) runs before the log lines, whether or not ad logging is open.
        rewardedAd.recordReward(true)
        // The reward amount and type are only logged. recordReward takes just the flag, so neither
        // value is kept.
        OverseasAdLoaderLogger.d(YandexChannelLoader.tag, "Reward: ${reward.amount} of ${reward.type}")
        if (AdLogUtils.isAdLogOpen()) {
            OverseasAdLoaderLogger.i(YandexChannelLoader.tag, "yandex onRewarded ")
        }
    }
}
