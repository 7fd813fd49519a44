/*
 * Base of the loaded Yandex ads: subclasses set shown on show and extend destroy, and either flag
 * makes isAdValid false for good.
 */
package com.ixtavio.overseas.ad.third.interapi

import com.ixtavio.overseas.ad.api.IAdListener

/**
 * An ad that a network loaded, for the placement [posId]. It keeps the listener that the app
 * registers; [adListener] reaches it, and events sent before registration go nowhere.
 */
abstract class InnerBaseAd(val posId: String, val posType: Int, val posStyle: Int) {
    private var listener: IAdListener? = null
    /**
     * Set by subclasses in show; the banner never sets it, so it stays valid until destroyed.
     */
    protected var shown = false
    protected var destroyed = false

    fun registerAdListener(listener: IAdListener?) {
        this.listener = listener
    }

    /**
     * Never null, so callers such as BaseAdLoader can send events without checking registration.
     */
    fun adListener(): IAdListener = listener ?: NoListener

    fun isAdValid() = !shown && !destroyed

    /** Releases the network's ad; the listener stays, as dismissal is sent after this. */
    open fun destroy() {
        destroyed = true
    }

    private object NoListener : IAdListener {
        override fun onAdExpose() {}
        override fun onAdClick() {}
        override fun onAdDismissed() {}
        override fun onAdClose() {}
        override fun onAdError(errCode: Int, errMsg: String) {}
    }
}
