/*
 * Builds the app's Retrofit client and its ColorApi service as zero-argument functions, so each
 * companion instance can be handed straight to Kotlin's lazy. Kind 1 sets up a RetrofitConfig with
 * timeouts, common query parameters, interceptors, Gson conversion and a custom DNS resolver. Any
 * other kind reads ColorRepository.httpClient and creates ColorApi from that Retrofit, so the
 * client is always built before the service. Both results are typed Any, and the caller must cast
 * them.
 */
package app.remote

import api.ColorApi
import app.cache3.DnsCache
import app.cache3.DnsFallback
import app.cache3.DnsResolver
import app.interceptor.HeaderInterceptor
import app.interceptor.LogInterceptor
import app.interceptor.ParamsInterceptor
import app.interceptor.RetryInterceptor
import app.retrofit.RetrofitConfig
import app.startup.AppConfig
import retrofit2.Retrofit
import java.util.Locale

/*
 * 创建 Retrofit 实例及服务接口的工厂。
 */
internal class ApiFactory(private val kind: Int) : () -> Any {
    companion object {
        /** 返回 Retrofit 实例（kind=1）。 */
        val clientFactory = ApiFactory(1)

        /** 返回 ColorApi（kind=0）。 */
        val serviceFactory = ApiFactory(0)
    }

    override fun invoke(): Any = when (kind) {
        0 -> (ColorRepository.httpClient.value as Retrofit).create(ColorApi::class.java)
        else -> RetrofitConfig().apply {
            // A blank server URL throws before anything is built. Because this runs inside lazy,
            // the value stays uninitialised and the next access tries again.
            val host = RetrofitConfig.serverUrl("https://api.paintapp.example/")
            if (host.isBlank()) {
                throw IllegalArgumentException("host can not empty")
            }
            baseUrl = host
            readTimeout = 60L
            writeTimeout = 60L
            connectTimeout = 60L

            val info = AppConfig.getAppInfo()

            val commonParams = LinkedHashMap<String, String>()
            commonParams["country"] = Locale.getDefault().country
            // Country CN maps to zhcn and TW or HK map to zhtw. Every other country sends the bare
            // language code, so a fr_FR locale sends fr.
            commonParams["language"] = when {
                Locale.getDefault().country.equals("CN", ignoreCase = true) -> "zhcn"
                Locale.getDefault().country.equals("TW", ignoreCase = true)
                        || Locale.getDefault().country.equals("HK", ignoreCase = true) -> "zhtw"

                else -> Locale.getDefault().language
            }
            commonParams["platform"] = "android"
            commonParams["app"] = info.packageName
            commonParams["version"] = "1.2.1"
            AppConfig.getChannelInfo()
            commonParams["channel"] = "gp"

            addInterceptor(ParamsInterceptor(commonParams))
            addInterceptor(HeaderInterceptor())
            addInterceptor(RetryInterceptor(3, 300L))
            useGsonConverter = true
            //设置 DNS
            dns = DnsResolver(DnsCache(), DnsFallback())
            addInterceptor(LogInterceptor())
        }.createRetrofit()
    }
}
