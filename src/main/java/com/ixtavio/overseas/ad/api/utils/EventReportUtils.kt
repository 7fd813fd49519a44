/*
 * Logs at info level under AdLogUtils.TAG, e.g. "exposure: posId=R-M-B-1 posType=1", or "click: no
 * ad" when the ad is null.
 */
package com.ixtavio.overseas.ad.api.utils

import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd

/** Reports an ad's events to the log, naming its placement and format. */
object EventReportUtils {
    fun reportClick(ad: InnerBaseAd?) = report("click", ad)

    fun recordAdExpEvent(ad: InnerBaseAd?) = report("exposure", ad)

    private fun report(event: String, ad: InnerBaseAd?) {
        OverseasAdLoaderLogger.i(AdLogUtils.TAG, if (ad == null) "$event: no ad" else "$event: posId=${ad.posId} posType=${ad.posType}")
    }
}
