/*
 * Error codes; in the test, a blank ad unit fails with 3201 and a show on a finishing activity
 * with 3202.
 */
package com.ixtavio.overseas.ad.api.pro.response

/** The SDK's error codes. */
object ResponseErr {
    object Load {
        const val NO_AD_IN_MEMORY = 1001
    }

    object Show {
        object Yandex {
            object L2 {
                const val YANDEX_CALLBACK_FAIL = 3201
                const val YANDEX_FAILED_SHOW = 3202
            }
        }
    }
}
