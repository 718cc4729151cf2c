/*
 * Reloads ColorRepository's attribute cache; LaunchViewModel runs it on Dispatchers.IO when launch
 * starts.
 */
package app.splash

import app.colorcache.ColorRepository

object PrefetchAction {
    suspend fun run() {
        ColorRepository.reloadAttributeCache()
    }
}
