package com.ixtavio.overseas.ad.third.api

/** What an ad network needs of the app's request. */
class ThirdAdParams(val testDeviceList: List<String>)
