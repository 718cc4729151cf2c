package app.deeplink

/** 等待 10 秒后上报待处理的 Deep Link */
suspend fun splashDelayCoroutine() {
    // Reports only after 10 000 ms, so parameters set meanwhile are included.
    kotlinx.coroutines.delay(10_000)
    DeepLinkHandler.reportPendingDeepLink()
}
