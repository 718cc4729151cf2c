/*
 * Suspends until a Boolean result is delivered for the given CoroutineScope key. If
 * RemoteConfig.foryouToNewLogicEnable is off, it sets ForYouManager.newLogicEnabled to false and
 * resumes with false at once. If it is on, the continuation is wrapped in a ContinuationCallback.
 * That callback is parked in ListenerRegistry.listeners under the key while the registry has
 * neither its enable flag nor an enable value; otherwise it is invoked immediately.
 */
package app.recommend

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

import app.callback.ContinuationCallback
import app.remoteconfig.ListenerRegistry
import app.remoteconfig.RemoteConfig

class KeyCallbackAwaiter {

    constructor(key:CoroutineScope){
        this.key = key
    }

    private val key:CoroutineScope

    suspend fun await() = suspendCancellableCoroutine<Boolean> { continuation ->
        if(RemoteConfig.foryouToNewLogicEnable){
            val listenerFun = ContinuationCallback(continuation, key, 1)
            if (!ListenerRegistry.isEnableFlag && ListenerRegistry.enableValue == null) {
                synchronized(ListenerRegistry.listeners) {
                    ListenerRegistry.listeners[key]=listenerFun
                }
            }
            else{
                listenerFun()
            }
        }
        else{
            ForYouManager.newLogicEnabled = false
            if (continuation.isActive) {
                try {
                    continuation.resume(false)
                } catch (e: Exception) {
                    ListenerRegistry.removeListener(key)
                }
            } else {
                ListenerRegistry.removeListener(key)
            }
        }
    }
}
