/*
 * Holds the SDK log tag used by EventReportUtils and the ad log extensions.
 */
package com.ixtavio.overseas.ad.api.utils

import android.util.Log

object AdLogUtils {
    const val TAG = "OverseasAd"

    /** Whether the SDK's verbose logs are on (`setprop log.tag.OverseasAd DEBUG`). */
    fun isAdLogOpen() = Log.isLoggable(TAG, Log.DEBUG)
}
