/*
 * Holds retry settings read once from a configuration object, plus a shared logger and key
 * constants.
 */
package app.http

import egl.EglWindowSurfaceFactory
import logging.Logger

class RetryPlugin(configuration: ProgressIndicatorColorProvider) {

    /**
     * Each of these three settings must be set: a null value throws
     * UninitializedPropertyAccessException while the plugin is being constructed.
     */
    val shouldRetry = configuration.shouldRetry ?: throw UninitializedPropertyAccessException("lateinit property shouldRetry has not been initialized")
    val shouldRetryOnException = configuration.shouldRetryOnException ?: throw UninitializedPropertyAccessException("lateinit property shouldRetryOnException has not been initialized")
    val delayMillis = configuration.delayMillis ?: throw UninitializedPropertyAccessException("lateinit property delayMillis has not been initialized")

    /**
     * Read without a null check, unlike the three settings above.
     */
    val retryPolicy = configuration.retryPolicy

    val maxRetries = configuration.maxRetries
    val onRetry = configuration.onRetry
    companion object {
        val DEFAULT_INSTANCE = WatermarkAlignment ( 5 )
        val LOGGER:Logger = Logger("RetryFeature")
        val PLUGIN_KEY = EglWindowSurfaceFactory(21)
    }


}
