/*
 * Format codes 1 to 4 that ThirdBaseChannelLoader dispatches on; BaseAdLoader always sends
 * posStyle 0 and the placement id as placementId.
 */
package com.ixtavio.overseas.ad.api.pro.context

/** The network's ad unit ([placementId]) and the ad's format ([posType]) and style. */
data class ChannelInfo(val placementId: String, val posType: Int, val posStyle: Int) {
    companion object {
        const val POS_TYPE_BANNER = 1
        const val POS_TYPE_INTERSTITIAL = 2
        const val POS_TYPE_NATIVE = 3
        const val POS_TYPE_REWARDED = 4
    }
}
