/*
 * Parses a system property's major version on each call: "V13.1" drops the V, keeps "13" and
 * yields 13; text that doesn't parse gives null.
 */
package com.ixtavio.ad.overseas.base.utils

import android.os.SystemProperties

/** ColorOS and its major version, read from a system property; all false elsewhere. */
object ColorOsUtil {
    private fun version() =
        SystemProperties.get("ro.build.version.oplusrom").removePrefix("V").substringBefore('.').toIntOrNull()

    @JvmStatic fun isColorOS() = version() != null
    @JvmStatic fun needCompatColorOS13() = (version() ?: 0) >= 13
    @JvmStatic fun needCompatColorOS14() = (version() ?: 0) >= 14
    @JvmStatic fun needCompatColorOS15() = (version() ?: 0) >= 15
}
