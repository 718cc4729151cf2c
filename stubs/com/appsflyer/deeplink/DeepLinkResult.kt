// Stand-in for the AppsFlyer SDK's DeepLinkResult and DeepLink (not available here): the outcome of
// a deep link lookup, with the link's value and click event.
package com.appsflyer.deeplink

import org.json.JSONObject

class DeepLinkResult(val status: Status, val deepLink: DeepLink?) {
    enum class Status { FOUND, NOT_FOUND, ERROR }
}

class DeepLink(val deepLinkValue: String?, val clickEvent: JSONObject)
