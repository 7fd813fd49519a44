/*
 * Sets format 4, so requests take YandexChannelLoader's rewarded path and share memory entries
 * only with rewarded loaders of the same placement; results go to IRewardedAdListener.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.overseas.ad.api.IRewardedAd
import com.ixtavio.overseas.ad.api.IRewardedAdListener
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo
import com.ixtavio.overseas.ad.cmn.base.ErrorResult
import com.ixtavio.overseas.ad.entry.nv.api.params.ReqNativeAdParams

class RewardedAdLoader(context: Context, posId: String, listener: IRewardedAdListener?) :
    BaseAdLoader<IRewardedAd, IRewardedAdListener>(context, posId, listener, ChannelInfo.POS_TYPE_REWARDED) {

    override fun onLoaded(listener: IRewardedAdListener, ad: IRewardedAd) = listener.onRewardedAdLoaded(ad)

    override fun onError(listener: IRewardedAdListener, error: ErrorResult) = listener.onError(error)

    /**
     * Synchronous: once a preloaded ad is taken, the next call without a new preLoadAd answers
     * 1001.
     */
    fun getAdFromMemorySync(params: ReqNativeAdParams) = takeFromMemory()
}
