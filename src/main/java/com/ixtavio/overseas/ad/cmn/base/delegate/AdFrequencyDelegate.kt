/*
 * Writes the current epoch time in ms under the placement id in the ad_frequency preferences,
 * replacing the earlier time; apply writes asynchronously.
 */
package com.ixtavio.overseas.ad.cmn.base.delegate

import android.content.Context

/** Remembers when each placement was last exposed. */
object AdFrequencyDelegate {
    fun recordAdExpTime(context: Context, posId: String) {
        context.getSharedPreferences("ad_frequency", Context.MODE_PRIVATE).edit()
            .putLong(posId, System.currentTimeMillis()).apply()
    }
}
