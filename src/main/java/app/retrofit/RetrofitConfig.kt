/*
 * Holds mutable HTTP settings and turns them into a Retrofit instance backed by a freshly built
 * OkHttp client. Set the fields and add interceptors before calling createRetrofit, because each
 * call reads their current values and later changes reach only later calls.
 */
package app.retrofit

import app.network2.GsonConverterFactory
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitConfig {
    /**
     * Read, write and connect timeouts are all in seconds.
     */
    var readTimeout: Long = 30

    var writeTimeout: Long = 30

    var connectTimeout: Long = 30

    var baseUrl = ""

    /**
     * When null, the client keeps OkHttp's own DNS resolver.
     */
    var dns: Dns? = null

    val interceptors: ArrayList<Interceptor> = ArrayList()

    var useGsonConverter = true

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.add(interceptor)
    }

    fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        // When false, no converter factory is registered here.
        if (useGsonConverter) {
            val gson = Gson()
            builder.addConverterFactory(GsonConverterFactory(gson))
        }
        val okHttpClient = OkHttpClient.Builder().also {
            it.readTimeout(readTimeout, TimeUnit.SECONDS)
            it.writeTimeout(writeTimeout, TimeUnit.SECONDS)
            it.connectTimeout(connectTimeout, TimeUnit.SECONDS)
        }.also {
            // Interceptors are registered in list order, so OkHttp runs them in the order they
            // were added.
            for (interceptor in interceptors) {
                it.addInterceptor(interceptor)
            }
        }.also {
            dns?.let { dns ->
                it.dns(dns)
            }
        }.build()
        return builder.client(okHttpClient).baseUrl(baseUrl).build()
    }

    companion object {
        /**
         * The server to use: the system property "faircolor.server" when it is set (e.g. the local
         * picture server), else [defaultUrl].
         */
        fun serverUrl(defaultUrl: String): String =
            System.getProperty("faircolor.server")?.takeIf { it.isNotBlank() } ?: defaultUrl
    }
}
