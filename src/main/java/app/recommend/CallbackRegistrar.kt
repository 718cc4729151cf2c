/*
 * Suspends the calling coroutine until the recommend remote flag can be read, then resumes with
 * its value. If RemoteConfig.recommendEnable is already false, it clears RecommendManager.loaded,
 * resumes false at once and drops any listener kept under the calling scope. If the remote config
 * is neither initialized nor holding a cached recommendEnabled result, a resume callback is parked
 * in ListenerRegistry.listeners for later firing; otherwise it resumes immediately.
 */
package app.recommend

import app.remoteconfig.ListenerRegistry
import app.remoteconfig.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** 推荐远端开关注册器 */
class CallbackRegistrar {

    /**
     * 注册推荐开关回调
     *
     * @return 推荐开关是否打开
     */
    suspend fun CoroutineScope.registerCallback(): Boolean =
        suspendCancellableCoroutine { continuation ->
            if( !RemoteConfig.recommendEnable ) {
                RecommendManager.loaded = false
                if (continuation.isActive) {
                    try {
                        continuation.resume(false)
                    } catch (e: Exception) {
                        ListenerRegistry.removeListener(this@registerCallback)
                    }
                } else {
                    ListenerRegistry.removeListener(this@registerCallback)
                }
                return@suspendCancellableCoroutine
            }

            val callback = {
                if (continuation.isActive) {
                    continuation.resume(RemoteConfig.recommendEnable)
                }
            }

            // 远端配置还没拉取完且没有结果时先登记回调，否则立即回调
            if (!ListenerRegistry.initialized && ListenerRegistry.recommendEnabled == null) {
                synchronized(ListenerRegistry.listeners) {
                    // Keyed by the calling scope, so a second registration from the same scope
                    // replaces the earlier callback; the isActive check inside keeps a late firing
                    // from resuming a finished or cancelled continuation.
                    ListenerRegistry.listeners[this@registerCallback] = callback
                }
            } else {
                callback.invoke()
            }
        }
}
