package app.remote

/** 请求成功并携带数据。 */
internal data class Success(val data: Any?) : ApiResult()
