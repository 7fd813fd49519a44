/*
 * YandexRewardedAd calls one of these at dismissal, depending on recordReward.
 */
package com.ixtavio.overseas.ad.api

interface IRewardCallback {
    fun onReward()
    fun onFailed(reason: String)
}
