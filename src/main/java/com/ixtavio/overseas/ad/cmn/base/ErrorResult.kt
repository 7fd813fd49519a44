/*
 * A data class, so two errors with equal code and message compare equal.
 */
package com.ixtavio.overseas.ad.cmn.base

import com.ixtavio.overseas.ad.api.IErrorResult

data class ErrorResult(override val errCode: Int, override val errMsg: String) : IErrorResult
