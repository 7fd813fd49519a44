/*
 * Format 1 sends requests down YandexChannelLoader's banner path; the loaded ad, cast to
 * ITemplateAd, or the failure reaches ITemplateAdListener.
 */
package com.ixtavio.overseas.ad.entry.api

import android.content.Context
import com.ixtavio.overseas.ad.api.pro.context.ChannelInfo
import com.ixtavio.overseas.ad.api.template.ITemplateAd
import com.ixtavio.overseas.ad.api.template.ITemplateAdListener
import com.ixtavio.overseas.ad.cmn.base.ErrorResult

/** Loads banners as template ads. */
class TemplateAdLoader(context: Context, posId: String, listener: ITemplateAdListener?) :
    BaseAdLoader<ITemplateAd, ITemplateAdListener>(context, posId, listener, ChannelInfo.POS_TYPE_BANNER) {

    /**
     * Called only from loadAd, and only when a listener was given.
     */
    override fun onLoaded(listener: ITemplateAdListener, ad: ITemplateAd) = listener.onTemplateAdLoaded(ad)

    override fun onError(listener: ITemplateAdListener, error: ErrorResult) = listener.onError(error)
}
