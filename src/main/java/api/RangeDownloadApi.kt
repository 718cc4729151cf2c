/*
 * Declares a streamed GET to an absolute URL that sends a Range header, for downloading part of a
 * file.
 */
package api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RangeDownloadApi {

    @Streaming
    @GET
    suspend fun download(
        @Url url: String,
        @Header("Range") range: String
    ): ResponseBody?
}
