/*
 * A loaded ad the caller shows as a view: build it, restyle it with refreshTemplateView, recolour
 * it for night with switchUiMode, and destroy it when done.
 */
package com.ixtavio.overseas.ad.api.template

import android.app.Activity
import android.content.Context
import android.view.View
import com.ixtavio.overseas.ad.api.IAdListener

interface ITemplateAd {
    val creative: Int
    fun setAdListener(listener: IAdListener?)

    /** The ad's view styled by [attributes], or null once the ad is destroyed. */
    fun buildTemplateView(context: Context, attributes: TemplateAdViewAttributes): View?
    fun refreshTemplateView(activity: Activity, attributes: TemplateAdViewAttributes)
    fun switchUiMode(night: Boolean)
    fun destroy()
}
