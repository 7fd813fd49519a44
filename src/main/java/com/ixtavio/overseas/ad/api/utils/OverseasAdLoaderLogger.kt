/*
 * Thin wrappers over android.util.Log; each returns Log's result and logs regardless of
 * isAdLogOpen.
 */
package com.ixtavio.overseas.ad.api.utils

import android.util.Log

object OverseasAdLoaderLogger {
    fun d(tag: String, msg: String) = Log.d(tag, msg)
    fun i(tag: String, msg: String) = Log.i(tag, msg)
    fun w(tag: String, msg: String) = Log.w(tag, msg)
    fun e(tag: String, msg: String) = Log.e(tag, msg)
}
