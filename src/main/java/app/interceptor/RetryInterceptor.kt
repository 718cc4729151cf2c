package app.interceptor

import app.error.ErrorType
import app.error.ErrorWrapper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Makes up to [times] attempts, [delayMs] apart, while the call fails with an IOException or the
 * server answers 5xx. An error status left after the last attempt is thrown as an
 * [ErrorWrapper] of type [ErrorType.Http] with the status code and message.
 */
class RetryInterceptor(private val times: Int, private val delayMs: Long) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var attempt = 1
        while (true) {
            val response = try {
                chain.proceed(chain.request())
            } catch (e: IOException) {
                if (attempt >= times || chain.call().isCanceled()) throw e
                null
            }
            if (response != null) {
                if (response.isSuccessful) return response
                if (response.code < 500 || attempt >= times) {
                    response.close()
                    throw ErrorWrapper(ErrorType.Http, response.code, response.message)
                }
                response.close()
            }
            attempt++
            if (delayMs > 0) Thread.sleep(delayMs)
        }
    }
}
