/*
 * A loaded rewarded ad, valid until shown or destroyed; show keeps its callback for the dismissal
 * result.
 */
package com.ixtavio.overseas.ad.api

import android.app.Activity

interface IRewardedAd {
    fun registerAdListener(listener: IAdListener?)
    fun isAdValid(): Boolean

    /** Shows the ad; [callback] hears on dismissal whether the reward was earned. */
    fun show(activity: Activity, callback: IRewardCallback)
    fun destroy()
}
