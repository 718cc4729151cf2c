/*
 * Rebuilds each request with an Accept-Language header set to the default locale's tag (for
 * example en-US), replacing any value already present.
 */
package app.interceptor

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/** Sends the device language with every request. */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept-Language", Locale.getDefault().toLanguageTag())
            .build()
        return chain.proceed(request)
    }
}
