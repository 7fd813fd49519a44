// Stand-in for the Yandex Mobile Ads SDK (an ad service that needs its servers; not rebuilt):
// only the types and members that the project calls, shaped like the SDK's public API. Loads
// answer later on the main looper; a full-screen ad shows as a dialog naming its ad unit.
package com.yandex.mobile.ads.common

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

data class AdRequestError(val code: Int, val description: String)

data class AdError(val description: String)

data class AdInfo(val adUnitId: String)

interface ImpressionData

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdRequestConfiguration private constructor(val adUnitId: String) {
    class Builder(private val adUnitId: String) {
        fun build() = AdRequestConfiguration(adUnitId)
    }
}

/** Answers a load on the main looper: an ad for a non-blank ad unit id, an error for a blank one. */
internal fun answerLoad(adUnitId: String?, onFailed: (AdRequestError) -> Unit, onLoaded: () -> Unit) {
    Handler(Looper.getMainLooper()).post {
        // Every non-blank id succeeds and every blank or null one fails with the fixed code 2,
        // unlike the real SDK, whose answers come from its servers.
        if (adUnitId.isNullOrBlank()) onFailed(AdRequestError(2, "Ad unit id is blank")) else onLoaded()
    }
}

interface FullscreenAdEventListener {
    fun onAdShown()
    fun onAdFailedToShow(adError: AdError)
    fun onAdDismissed()
    fun onAdClicked()
    fun onAdImpression(data: ImpressionData?)
}

/** A full-screen ad: shown once, as a dialog whose title is tapped and whose button closes it. */
abstract class FullscreenAd(adUnitId: String) {
    val info = AdInfo(adUnitId)
    private var shown = false
    protected abstract val events: FullscreenAdEventListener?

    /** Runs when the close button is pressed, before the ad is dismissed. */
    protected open fun onCloseButton() {}

    /**
     * Shows a plain dialog naming the ad unit instead of real ad content.
     */
    fun show(activity: Activity) {
        if (shown || activity.isFinishing) {
            events?.onAdFailedToShow(AdError(if (shown) "Ad was already shown" else "Activity is finishing"))
            return
        }
        shown = true
        val dialog = Dialog(activity)
        dialog.setOwnerActivity(activity)
        val title = TextView(activity).apply {
            id = android.R.id.text1
            text = "Ad: ${info.adUnitId}"
            setOnClickListener { events?.onAdClicked() }
        }
        val close = Button(activity).apply {
            id = android.R.id.closeButton
            text = "Close"
            setOnClickListener { onCloseButton(); dialog.dismiss() }
        }
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(close)
        })
        dialog.setOnDismissListener { events?.onAdDismissed() }
        dialog.show()
        events?.onAdShown()
        events?.onAdImpression(null)
    }
}
