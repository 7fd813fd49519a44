/*
 * Receives a template loader's result: the ad or the load failure.
 */
package com.ixtavio.overseas.ad.api.template

import com.ixtavio.overseas.ad.api.IErrorResult

interface ITemplateAdListener {
    fun onTemplateAdLoaded(templateAd: ITemplateAd)
    fun onError(error: IErrorResult)
}
