/*
 * Made by its Builder; the test-device list defaults to empty, and BaseAdLoader passes it on in
 * ThirdAdParams for each request.
 */
package com.ixtavio.overseas.ad.entry.nv.api.params

/** An app's ad request. */
class ReqNativeAdParams private constructor(val testDeviceList: List<String>) {
    class Builder {
        private var testDeviceList = emptyList<String>()

        fun setTestDeviceList(testDeviceList: List<String>) = apply { this.testDeviceList = testDeviceList }

        fun build() = ReqNativeAdParams(testDeviceList)
    }
}
