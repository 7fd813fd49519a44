// Stand-in for the Yandex Mobile Ads SDK's rewarded ads (see common/Common.kt). The reward is
// earned by closing the ad with its button; cancelling it (back) earns none.
package com.yandex.mobile.ads.rewarded

import android.content.Context
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.common.FullscreenAd
import com.yandex.mobile.ads.common.FullscreenAdEventListener
import com.yandex.mobile.ads.common.answerLoad

data class Reward(val amount: Int, val type: String)

interface RewardedAdEventListener : FullscreenAdEventListener {
    fun onRewarded(reward: Reward)
}

interface RewardedAdLoadListener {
    fun onAdLoaded(rewarded: RewardedAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

class RewardedAd internal constructor(adUnitId: String) : FullscreenAd(adUnitId) {
    private var listener: RewardedAdEventListener? = null
    override val events get() = listener

    fun setAdEventListener(listener: RewardedAdEventListener?) {
        this.listener = listener
    }

    /**
     * Grants a fixed reward of 1 on the close button only, rather than values sent by the servers.
     */
    override fun onCloseButton() {
        listener?.onRewarded(Reward(1, "reward"))
    }
}

class RewardedAdLoader(context: Context) {
    private var listener: RewardedAdLoadListener? = null

    fun setAdLoadListener(listener: RewardedAdLoadListener?) {
        this.listener = listener
    }

    fun loadAd(configuration: AdRequestConfiguration) {
        answerLoad(configuration.adUnitId, { listener?.onAdFailedToLoad(it) }) {
            listener?.onAdLoaded(RewardedAd(configuration.adUnitId))
        }
    }
}
