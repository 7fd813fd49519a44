package com.ixtavio.overseas.ad.third.interapi

/** A native ad. */
abstract class InnerNativeAd(posId: String, posType: Int, posStyle: Int) : InnerBaseAd(posId, posType, posStyle)
