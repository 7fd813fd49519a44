/*
 * InnerBaseAd forwards events here; before registration they reach a listener that ignores them.
 */
package com.ixtavio.overseas.ad.api

/** Events of a loaded ad, registered on it by the app. */
interface IAdListener {
    fun onAdExpose()
    fun onAdClick()
    fun onAdDismissed()
    fun onAdClose()
    fun onAdError(errCode: Int, errMsg: String)
}
