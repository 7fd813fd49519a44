/*
 * A loaded interstitial; isAdValid turns false once shown or destroyed.
 */
package com.ixtavio.overseas.ad.api

import android.app.Activity

interface IInterstitialAd {
    fun registerAdListener(listener: IAdListener?)
    fun isAdValid(): Boolean
    fun show(activity: Activity)
}
