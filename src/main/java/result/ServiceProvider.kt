/*
 * Wraps a factory so that it can be called as a plain function; every invoke runs the creator
 * again, so nothing is cached. One companion provider builds an AnalyticsLogger for
 * "download_record". The other configures Retrofit with timeouts of 60 and header, retry and
 * logging interceptors, then returns a RangeDownloadApi.
 */
package result

import api.RangeDownloadApi
import app.context.AppContextHolder
import app.interceptor.HeaderInterceptor
import app.interceptor.LogInterceptor
import app.interceptor.RetryInterceptor
import app.retrofit.RetrofitConfig
import app.storage.AnalyticsLogger

class ServiceProvider<T : Any>(val creator: () -> T) : Function0<T> {
    override fun invoke(): T {
        return creator()
    }

    companion object {
        val downloadRecordDb = ServiceProvider { AnalyticsLogger(AppContextHolder.getContext(), "download_record") }
        val apiService = ServiceProvider {
            val config = RetrofitConfig()
            val host = RetrofitConfig.serverUrl("https://api.paintbox.example/")
            // A blank host stops construction with IllegalArgumentException instead of producing a
            // client with no base URL.
            if (host.isBlank()) {
                throw IllegalArgumentException("host can not empty")
            }
            config.baseUrl = host
            config.readTimeout = 60L
            config.writeTimeout = 60L
            config.connectTimeout = 60L
            config.addInterceptor(HeaderInterceptor())
            config.addInterceptor(RetryInterceptor(3, 0L))
            config.addInterceptor(LogInterceptor())
            config.createRetrofit()
                .create(RangeDownloadApi::class.java)
        }
    }
}
