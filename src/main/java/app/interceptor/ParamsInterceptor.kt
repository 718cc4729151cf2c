package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** Adds the common parameters (country, language, platform, app, version, channel) to every request's query. */
class ParamsInterceptor(private val params: Map<String, String>) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().apply {
            // A parameter the request already carries is kept as it is.
            for ((key, value) in params) {
                if (request.url.queryParameter(key) == null) addQueryParameter(key, value)
            }
        }.build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
