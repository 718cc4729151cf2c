package app.deeplink

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.remote.ColorRepository
import app.remote.Success
import com.melnelia.faircolor.bean.ColorBean
import app.splash.ColoringRoute

/**
 * 按 paintId 取得 ColorBean（先查缓存，否则请求并写入缓存），记为待处理的 ColorBean，
 * 之后切到主线程继续处理。
 */
suspend fun loadColorBeanCoroutine(paintId: String) {
    if (DeepLinkHandler.colorBeanCache.containsKey(paintId)) {
        synchronized(DeepLinkHandler.colorBeanCache) {
            DeepLinkHandler.pendingColorBean = DeepLinkHandler.colorBeanCache[paintId]
        }
    } else {
        val result = ColorRepository.fetchColorDetail(paintId)
        // On a non-Success result nothing is emitted below.
        if (result is Success) {
            val bean = result.data as ColorBean
            synchronized(DeepLinkHandler.colorBeanCache) {
                DeepLinkHandler.colorBeanCache.put(bean.paintId, bean)
                DeepLinkHandler.pendingColorBean = bean
            }
        } else {
            return
        }
    }
    // Emits on the main thread only after the cache and pendingColorBean are set: the coloring
    // route opens the pending bean's page.
    withContext(Dispatchers.Main) {
        DeepLinkHandler.eventChannel.send(ColoringRoute.COLORING)
    }
}
