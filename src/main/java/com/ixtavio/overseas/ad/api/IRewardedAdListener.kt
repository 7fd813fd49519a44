/*
 * Receives a rewarded loader's result: the ad or the load failure.
 */
package com.ixtavio.overseas.ad.api

interface IRewardedAdListener {
    fun onRewardedAdLoaded(ad: IRewardedAd)
    fun onError(error: IErrorResult)
}
