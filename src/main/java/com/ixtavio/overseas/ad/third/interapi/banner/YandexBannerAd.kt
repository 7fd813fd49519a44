/*
 * Wraps a loaded BannerAdView whose unit id becomes posId; build and refresh set the background
 * from the attributes, night mode swaps in a fixed dark colour, and destroy releases the view.
 */
package com.ixtavio.overseas.ad.third.interapi.banner

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import com.ixtavio.overseas.ad.api.IAdListener
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.TemplateAdViewAttributes
import com.ixtavio.overseas.ad.third.interapi.InnerBaseAd
import com.yandex.mobile.ads.banner.BannerAdView

/** A Yandex banner as a template ad: its view is the banner view, restyled on demand. */
class YandexBannerAd(private val bannerAd: BannerAdView, posType: Int, posStyle: Int) :
    InnerBaseAd(bannerAd.adUnitId.orEmpty(), posType, posStyle), ITemplateAd {
    /**
     * Last colour from the attributes, restored by switchUiMode(false); 0 until a build or
     * refresh.
     */
    private var background = 0

    /**
     * Carries the posStyle that BaseAdLoader sends, always 0.
     */
    override val creative get() = posStyle

    override fun setAdListener(listener: IAdListener?) = registerAdListener(listener)

    override fun buildTemplateView(context: Context, attributes: TemplateAdViewAttributes): View? {
        if (destroyed) return null
        restyle(attributes)
        // Always the same view object, so a caller adding it again must first remove it from its
        // old parent.
        return bannerAd
    }

    override fun refreshTemplateView(activity: Activity, attributes: TemplateAdViewAttributes) = restyle(attributes)

    override fun switchUiMode(night: Boolean) = bannerAd.setBackgroundColor(if (night) NIGHT_BACKGROUND else background)

    private fun restyle(attributes: TemplateAdViewAttributes) {
        background = attributes.backgroundColor
        bannerAd.setBackgroundColor(background)
    }

    override fun destroy() {
        super.destroy()
        bannerAd.destroy()
    }

    private companion object {
        val NIGHT_BACKGROUND = Color.rgb(0x20, 0x20, 0x24)
    }
}
