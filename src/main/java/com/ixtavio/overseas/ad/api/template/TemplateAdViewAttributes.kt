/*
 * Built only through Builder, which takes the colour; YandexBannerAd applies it as the banner
 * background.
 */
package com.ixtavio.overseas.ad.api.template

/** How a template view looks: its background colour (0: none). */
class TemplateAdViewAttributes private constructor(val backgroundColor: Int) {
    class Builder(private val backgroundColor: Int) {
        fun build() = TemplateAdViewAttributes(backgroundColor)
    }
}
