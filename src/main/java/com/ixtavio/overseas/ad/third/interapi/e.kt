package com.ixtavio.overseas.ad.third.interapi

/** A native ad. */
abstract class e(posId: String, posType: Int, posStyle: Int) : k(posId, posType, posStyle)
