/*
 * Receives an interstitial loader's result: the ad or the load failure.
 */
package com.ixtavio.overseas.ad.api

interface IInterstitialAdListener {
    fun onInterstitialAdLoaded(ad: IInterstitialAd)
    fun onError(error: IErrorResult)
}
