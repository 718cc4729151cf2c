/*
 * Declares Retrofit GET endpoints, called from coroutines, that return single color entries, lists
 * of them, or an initial configuration decoded from the response body. Every method sends t_stamp,
 * t_zone, type and back as query parameters. Four add app_id, the category call takes cate_id
 * instead, and the two paged list calls also take num and start. Each return type is nullable, so
 * callers must handle a null result.
 */
package api

import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.bean.InitBean
import retrofit2.http.GET
import retrofit2.http.Query

interface ColorApi {
    /**
     * The path has no leading slash, so Retrofit resolves it relative to the base URL and keeps
     * any path segment the base URL already has. The other paths here follow the same rule.
     */
    @GET("api/client/1919farmco/")
    suspend fun getColorsByCategory(
        @Query("cate_id") cateId: Long,
        @Query("t_stamp") timestamp: Long,
        @Query("t_zone") timezone: String,
        @Query("num") num: Int,
        @Query("start") start: Int,
        @Query("type") type: String,
        @Query("back") back: String
    ): List<ColorBean>?

    @GET("api/client/19farmcolor/")
    suspend fun getInitConfig(
        @Query("app_id") appId: Int,
        @Query("app_version") appVersion: String,
        @Query("t_stamp") timestamp: Long,
        @Query("t_zone") timezone: String,
        @Query("lang") lang: String,
        @Query("type") type: String,
        @Query("back") back: String
    ): InitBean?

    @GET("api/client/WINT/")
    suspend fun getColorById(
        @Query("app_id") appId: Int,
        @Query("color_id") colorId: String,
        @Query("t_stamp") timestamp: Long,
        @Query("t_zone") timezone: String,
        @Query("type") type: String,
        @Query("back") back: String
    ): ColorBean?

    @GET("api/client/19191919farm/")
    suspend fun getFarmColors(
        @Query("app_id") appId: Int,
        @Query("t_stamp") timestamp: Long,
        @Query("t_zone") timezone: String,
        @Query("num") num: Int,
        @Query("start") start: Int,
        @Query("type") type: String,
        @Query("back") back: String
    ): List<ColorBean>?

    @GET("api/client/COLOR191/")
    suspend fun getColorPalette(
        @Query("app_id") appId: Int,
        @Query("t_stamp") timestamp: Long,
        @Query("t_zone") timezone: String,
        @Query("type") type: String,
        @Query("back") back: String
    ): List<ColorBean>?

}
