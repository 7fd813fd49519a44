package com.ixtavio.overseas.ad.api.pro.context

/** One request to an ad network for the placement [posId]. */
class ChannelReqContext(val posId: String, val channelInfo: ChannelInfo?)
