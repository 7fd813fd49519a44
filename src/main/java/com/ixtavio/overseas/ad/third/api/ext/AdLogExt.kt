/*
 * Debug logs under AdLogUtils.TAG; a null receiver logs "null" as the placement, e.g. "onAdClicked
 * null".
 */
package com.ixtavio.overseas.ad.third.api.ext

import com.ixtavio.overseas.ad.api.utils.AdLogUtils
import com.ixtavio.overseas.ad.api.utils.OverseasAdLoaderLogger
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

fun InnerBaseAd?.logOnAdClicked() = OverseasAdLoaderLogger.d(AdLogUtils.TAG, "onAdClicked ${this?.posId}")

fun InnerBaseAd?.logOnAdShowedExposed() = OverseasAdLoaderLogger.d(AdLogUtils.TAG, "onAdShowedExposed ${this?.posId}")
