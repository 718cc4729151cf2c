/*
 * Times each call from just before it proceeds until its response arrives, then logs at debug
 * level.
 */
package app.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method, URL, status and time taken (tag "http"). */
class LogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.currentTimeMillis()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d("http", "${request.method} ${request.url} failed: $e")
            // The exception is rethrown after logging so the caller still sees it; only answered
            // calls get a status and duration.
            throw e
        }
        Log.d("http", "${request.method} ${request.url} -> ${response.code} (${System.currentTimeMillis() - start} ms)")
        return response
    }
}
