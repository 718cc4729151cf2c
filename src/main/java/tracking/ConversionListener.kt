package tracking

import android.net.Uri
import org.json.JSONObject

/** Receives attribution results: a deferred deep link, AppsFlyer conversion data, an AppsFlyer deep link. */
interface ConversionListener {
    fun handleUri(uri: Uri)

    fun onConversionData(conversionData: MutableMap<String, Any>)

    fun onDeepLinkReceived(deepLinkValue: String?, jsonObject: JSONObject)
}
