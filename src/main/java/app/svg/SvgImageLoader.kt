/*
 * Loads SVG images over OkHttp and hands PictureDrawables to an ImageCallback, serving repeat URLs
 * from an in-memory cache. On a cache miss, a coroutine runs the request on the IO dispatcher. The
 * decoded drawable is stored in the cache before the callback is called.
 */
package app.svg

import android.graphics.drawable.PictureDrawable

import app.cache.SvgMemoryCache
import app.coroutines.AppDispatchers
import app.coroutines.CoroutineBuilders
import app.image.CancelHandle
import app.image.ImageCallback
import app.image.ImageLoader

import cn.thinkingdata.analytics.j

import java.io.ByteArrayInputStream

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class SvgImageLoader : ImageLoader {
    private val client = OkHttpClient.Builder().build()
    private val scope= CoroutineBuilders.createRatingScope()
    private val pictureCache= j(4)
    private val memoryCache= SvgMemoryCache(1)
    override fun hasSvgSupport(): kotlin.Boolean? {
        return true
    }

    override fun loadImage(
        imageUrl: kotlin.String,
        callback: ImageCallback
    ): CancelHandle {
        val request= Request.Builder().url(imageUrl).build()
        val call = client.newCall(request)
        // On a hit, the callback fires synchronously on the caller's thread and the call built
        // above is never executed.
        val originDrawable: PictureDrawable? = memoryCache.cache[imageUrl] as PictureDrawable?
        if(originDrawable!=null){
            callback.onSuccess(originDrawable)
            return NoOpCancelHandle()
        }
        CoroutineBuilders.launch(scope) {
            val brand: PictureDrawable? =
                CoroutineBuilders.withContext<PictureDrawable?>(AppDispatchers.IO) {
                    val response: Response = try {
                        call.execute()
                    } catch (_: Throwable) {
                        return@withContext null
                    }
                    val responseBody= response.body
                    if(responseBody==null){
                        return@withContext null
                    }
                    val inputStream=responseBody.bytes()
                    val pictureDrawable =
                        pictureCache.f(ByteArrayInputStream(inputStream)) ?: return@withContext null
                    // Only successfully parsed drawables are cached, so a URL that failed is
                    // fetched again on the next request.
                    memoryCache.cache[imageUrl] = pictureDrawable
                    return@withContext pictureDrawable
                }
            if(brand==null){
                callback.onError()
            }else{
                callback.onSuccess(brand)
            }
        }
        return CallCancelHandle(call)
    }

    /**
     * Takes the same path as loadImage, so the callback also receives a PictureDrawable rather
     * than raw bytes.
     */
    override fun loadImageBytes(
        imageUrl: kotlin.String,
        callback: ImageCallback
    ): CancelHandle {
        // The handle starts the load, and cancel() cancels it.
        return ReloadCancelHandle(this, imageUrl, callback)
    }


}
