/*
 * Holds one lazily built Retrofit client and one ColorApi service, and offers suspend wrappers
 * that each call a single endpoint. Every call passes the current Unix time in seconds and the
 * device's default time-zone ID. It returns Success with the response or turns any thrown
 * Exception into Failed, so callers branch on the ApiResult subtype instead of catching. The first
 * fetch reads apiService, whose factory reads httpClient, so both are created on first use in that
 * order.
 */
package app.remote

import api.ColorApi
import app.error.ErrorType
import app.error.ErrorWrapper
import app.startup.AppConfig
import java.util.Locale
import java.util.TimeZone

internal object ColorRepository {
    /**
     * Kept visible because ApiFactory's service factory reads it to build ColorApi.
     */
    val httpClient = lazy(ApiFactory.clientFactory)
    private val apiService = lazy(ApiFactory.serviceFactory)

    /**
     * An ErrorWrapper keeps its own type, code and message. Any other exception, such as a failed
     * cast of the service, becomes ErrorType.Error with code -200 and "unknown error".
     */
    private fun Exception.toFailure(): Failed {
        if (this is ErrorWrapper) {
            return Failed(this.type, this.errorCode, this.errorMsg)
        }
        return Failed(ErrorType.Error, -200, "unknown error")
    }

    /**
     * 获取全部题材
     */
    suspend fun fetchCategoryList(): ApiResult {
        return try {
            // Seconds come from integer division, so 1700000000123 ms is sent as 1700000000.
            val categories = (apiService.value as ColorApi).getColorPalette(
                19,
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                "four",
                "four",
            )

            Success(categories)
        } catch (e: Exception) {
            e.toFailure()
        }
    }

    /**
     * 根据主题获取图片
     *
     * @param id 主题[id]
     */
    suspend fun fetchColorList(id: Long, startPage:Int,pageSize:Int): ApiResult {
        return try {
            val colors = (apiService.value as ColorApi).getColorsByCategory(
                id,
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                startPage,
                pageSize,
                "four",
                "four"
            )

            Success(colors)
        } catch (e: Exception) {
            e.toFailure()
        }
    }

    /**
     * 像素点
     */
    suspend fun fetchColorsByPage(startIndex:Int,pageSize:Int): ApiResult {
        return try {
            val colors = (apiService.value as ColorApi).getFarmColors(
                19,
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                startIndex,
                pageSize,
                "four",
                "four"
            )

            Success(colors)
        } catch (e: Exception) {
            e.toFailure()
        }
    }


    /**
     * 获取初始化配置
     */
    suspend fun fetchInitConfig(): ApiResult {
        return try {
            AppConfig.getAppInfo()
            // The language argument uses the same country mapping as ApiFactory's common
            // parameters: CN gives zhcn, TW or HK give zhtw, and every other country gives its
            // language code.
            val colors = (apiService.value as ColorApi).getInitConfig(
                19,
                "1.2.1",
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id,
                when {
                    Locale.getDefault().country.equals("CN", ignoreCase = true) -> "zhcn"
                    Locale.getDefault().country.equals("TW", ignoreCase = true)
                            || Locale.getDefault().country.equals("HK", ignoreCase = true) -> "zhtw"

                    else -> Locale.getDefault().language
                },
                "four",
                "four"
            )

            Success(colors)
        } catch (e: Exception) {
            e.toFailure()
        }
    }

    /**
     * 根据 id 获取图片详情
     *
     * @param id 图片[id]
     */
    suspend fun fetchColorDetail(id: String): ApiResult {
        return try {
            val color = (apiService.value as ColorApi).getColorById(
                19,
                id,
                System.currentTimeMillis() / 1000,
                TimeZone.getDefault().id!!,
                "four",
                "four"
            )

            Success(color)
        } catch (e: Exception) {
            e.toFailure()
        }
    }
}
