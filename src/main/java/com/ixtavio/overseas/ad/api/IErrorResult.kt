/*
 * Code and message of a failure; ErrorResult is the implementation.
 */
package com.ixtavio.overseas.ad.api

interface IErrorResult {
    val errCode: Int
    val errMsg: String
}
