/*
 * Always format 4 and style 0, whatever the request. show keeps the callback, recordReward stores
 * the outcome, and notifyRewardResult reports it once the ad is dismissed.
 */
package com.ixtavio.overseas.ad.third.interapi.rewarded

import android.app.Activity
import com.ixtavio.overseas.ad.api.IRewardCallback
import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.yandex.mobile.ads.rewarded.RewardedAd

/** A Yandex rewarded ad, valid until it is shown or destroyed. */
class YandexRewardedAd(private val rewardedAd: RewardedAd) :
    InnerBaseAd(rewardedAd.info.adUnitId, ChannelInfo.POS_TYPE_REWARDED, 0), IRewardedAd {
    private var callback: IRewardCallback? = null
    /**
     * False until recordReward(true) arrives.
     */
    private var rewarded = false

    override fun show(activity: Activity, callback: IRewardCallback) {
        this.callback = callback
        // Set before showing, so the ad is invalid even if the show fails.
        shown = true
        rewardedAd.show(activity)
    }

    /** Records whether the reward was earned. */
    fun recordReward(earned: Boolean) {
        rewarded = earned
    }

    /** On dismissal: tells the show's callback whether the reward was earned. */
    fun notifyRewardResult() {
        // Before any show, callback is null and nothing is reported; without recordReward(true)
        // the callback hears onFailed.
        if (rewarded) callback?.onReward() else callback?.onFailed("The ad was closed before the reward was earned")
    }

    override fun destroy() {
        super.destroy()
        rewardedAd.setAdEventListener(null)
    }
}
