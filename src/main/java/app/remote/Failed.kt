package app.remote

import app.error.ErrorType

/** 请求返回异常。 */
internal data class Failed(
    val errorType: ErrorType,
    val errorCode: Int,
    val errorMsg: String?,
) : ApiResult()
