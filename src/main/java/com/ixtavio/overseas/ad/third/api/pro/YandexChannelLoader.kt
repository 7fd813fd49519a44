/*
 * Each call builds a new Yandex loader or banner view, attaches a listener of this package that
 * turns Yandex events into callback calls, and starts the load; results come later through that
 * listener. Every listener gets its own empty Ref.ObjectRef, so no state crosses requests.
 */
package com.ixtavio.overseas.ad.third.api.pro

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelReqContext
import com.ixtavio.overseas.ad.third.api.ThirdAdParams
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.ixtavio.overseas.ad.third.interapi.InnerNativeAd
import com.yandex.mobile.ads.banner.BannerAdView
import com.yandex.mobile.ads.common.AdRequest
import com.yandex.mobile.ads.common.AdRequestConfiguration
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.rewarded.RewardedAdLoader
import kotlin.jvm.internal.Ref

/** Loads from Yandex Mobile Ads; the placement id is the Yandex ad unit id. */
class YandexChannelLoader : ThirdBaseChannelLoader() {

    companion object {
        /**
         * Log tag; the test counts one log under it per load attempt.
         */
        const val tag = "YandexChannelLoader"
    }

    override fun loadBanner(context: Context, placementId: String, reqContext: ChannelReqContext, callback: AdRequestCallback) {
        // The banner view itself becomes the ad's view; its unit id is set on it, and the request
        // carries no options.
        val banner = BannerAdView(context)
        banner.adUnitId = placementId
        banner.setBannerAdEventListener(YandexBannerAdEventListener(Ref.ObjectRef<InnerBaseAd?>(), banner, reqContext, callback, context))
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun loadInterstitial(context: Context, placementId: String, reqContext: ChannelReqContext, callback: AdRequestCallback) {
        val loader = InterstitialAdLoader(context)
        // The ad unit id goes into the request configuration rather than onto the loader.
        loader.setAdLoadListener(YandexInterstitialAdLoadListener(placementId, callback, reqContext, Ref.ObjectRef<InnerBaseAd?>(), context))
        loader.loadAd(AdRequestConfiguration.Builder(placementId).build())
    }

    override fun loadNative(context: Context, placementId: String, reqContext: ChannelReqContext, params: ThirdAdParams, callback: AdRequestCallback) {
        val loader = NativeAdLoader(context)
        // Only the native listener receives the request params, so the test-device list reaches
        // native ads only.
        loader.setNativeAdLoadListener(YandexNativeAdLoadListener(callback, Ref.ObjectRef<InnerNativeAd?>(), params, reqContext))
        loader.loadAd(NativeAdRequestConfiguration.Builder(placementId).build())
    }

    override fun loadRewarded(context: Context, placementId: String, callback: AdRequestCallback) {
        val loader = RewardedAdLoader(context)
        // The rewarded listener gets neither the placement nor the request context.
        loader.setAdLoadListener(YandexRewardedAdLoadListener(callback, Ref.ObjectRef<InnerBaseAd?>(), context))
        loader.loadAd(AdRequestConfiguration.Builder(placementId).build())
    }
}
