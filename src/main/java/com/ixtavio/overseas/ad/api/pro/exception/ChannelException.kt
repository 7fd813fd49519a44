package com.ixtavio.overseas.ad.api.pro.exception

/** A network's failure: the SDK's [code] for it, and the network's own code and message. */
class ChannelException(val code: Int, val channelCode: Int, val channelMsg: String?) :
    Exception("$code ($channelCode: $channelMsg)")
