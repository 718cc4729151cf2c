// Stand-in for the AppsFlyer SDK's DeepLinkListener (not available here).
package com.appsflyer.deeplink

fun interface DeepLinkListener {
    fun onDeepLinking(result: DeepLinkResult)
}
