package app.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import app.util.AdCallbacks
import kotlinx.coroutines.Job
import app.debuglog.DebugLog
import org.json.JSONObject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import app.splash.AppRoute
import tracking.AnalyticsFacade
import tracking.AnalyticsSource
import tracking.ConversionListener

/**
 * 处理类似 demoapp://links.example?type=color&id=xxx 的 Deep Link，
 * 以及归因回调（conversionData / deepLinkValue）带来的 type、id 参数。
 *
 * ## 上报类型
 *
 * - "deeplink" — 存在待处理的 Deep Link 参数
 * - "normal" — 非 Deep Link 正常启动
 */
object DeepLinkHandler : ConversionListener {

    /** 置位后不再重复分发 Deep Link */
    @Volatile
    var handled: Boolean = false

    // ── Deep Link 参数 ──────────────────────────────────────────

    var pendingAction: String? = null

    var pendingValue: String? = null

    var pendingScope: Job? = null

    /** Deep Link 指向的 ColorBean */
    var pendingColorBean: ColorBean? = null

    /** 事件通道：容量为 1，缓冲溢出时丢弃最旧的事件 */
    val eventChannel = Channel<AppRoute?>(1, BufferOverflow.DROP_OLDEST)


    /** 已加载的 ColorBean Map，key=paintId，写入时对其加锁 */
    val colorBeanCache: SnapshotStateMap<String, ColorBean> = SnapshotStateMap()


    /** Deep Link 来源的 ColorSourceData */
    val sourceData = ColorSourceData("deeplink")




    // ── 上报 ──────────────────────────────────────────────────

    /**
     * 上报 app_loading_start：有待处理的 Deep Link 参数时类型为 "deeplink"，
     * 否则为 "normal"，之后清空待处理参数。
     */
    fun reportPendingDeepLink() {
        // Both fields are copied to locals first, so the null check and the Bundle use the same
        // values even if a callback writes the fields in between.
        val action = pendingAction
        val value = pendingValue

        if (action == null || value == null) {
            reportNormalLaunch()
        }else{
            val extra = Bundle().apply {
                putString("type", "deeplink")
                putString("action", action)
                putString("detail", value)
            }
            AnalyticsFacade.track("app_loading_start", extra, AnalyticsSource.ActivityLifecycle)
        }
        // Clearing happens in both branches, so a second call reports "normal" unless a new pair
        // arrives. handled is not reset here.
        pendingAction = null
        pendingValue = null
    }

    /** 非 Deep Link 正常启动 */
    private fun reportNormalLaunch() {
        val extra = Bundle().apply {
            putString("type", "normal")
            putString("action", "")
            putString("detail", "")
        }
        AnalyticsFacade.track("app_loading_start", extra, AnalyticsSource.ActivityLifecycle)
    }


    // ── 解析 Deep Link ──────────────────────────────────────────

    fun handleIntent(intent: Intent?) {
        // An intent with no data Uri is ignored.
        intent?.data?.let { uri ->
            DebugLog.appendLog("Custom URL Schemes:" + uri)
            if ("demoapp".equals(uri.scheme) && "links.example".equals(uri.host)) {
                pendingAction = uri.getQueryParameter("type")
                pendingValue = uri.getQueryParameter("id")
                // The check-then-set on handled means only the first complete pair is dispatched.
                // Nothing in this object sets handled back to false.
                if (pendingAction != null && pendingValue != null && !handled) {
                    handled = true
                    dispatch(pendingAction, pendingValue)
                }
            }
        }
    }

    /**
     * The parameters shadow the fields of the same name. Of the actions, only "color" starts work
     * here: its value is passed as the paintId.
     */
    fun dispatch(pendingAction: String?, pendingValue: String?) {
        if (pendingAction != null && pendingValue != null) {
            when (pendingAction) {
                "activity" -> {

                }
                "color" -> {
                    AdCallbacks.launchCoroutine { loadColorBeanCoroutine(pendingValue) }
                }
            }
        }
    }

    /**
     * Same parsing as handleIntent, but the Uri comes straight from the ConversionListener
     * callback.
     */
    override fun handleUri(uri: Uri) {
        DebugLog.appendLog("Uri Scheme:" + uri)
        if ("demoapp".equals(uri.scheme) && "links.example".equals(uri.host)) {
            pendingAction = uri.getQueryParameter("type")
            pendingValue = uri.getQueryParameter("id")
            if (pendingAction != null && pendingValue != null && !handled) {
                handled = true
                dispatch(pendingAction, pendingValue)
            }
        }
    }

    override fun onConversionData(conversionData: MutableMap<String, Any>) {
        DebugLog.appendLog("conversionData:" + conversionData)

        // deep_link_value wins over type, and deep_link_sub1 wins over id. If a key is present but
        // its value is not a String, the safe cast gives null and the fallback key is not tried.
        // For example, {"deep_link_value": 5, "type": "color"} yields a null action.
        val tempPendingAction: String? = if(conversionData["deep_link_value"] != null)  conversionData["deep_link_value"] as? String else conversionData["type"] as? String

        val tempPendingValue: String? = if (conversionData["deep_link_sub1"] != null) conversionData["deep_link_sub1"] as? String else conversionData["id"] as? String

        // Unlike the Uri paths, a null result keeps the earlier field value. A pair can therefore
        // be completed across callbacks, such as the action from a Uri and the id from conversion
        // data.
        if (tempPendingAction != null) {
            pendingAction = tempPendingAction
        }
        if (tempPendingValue != null) {
            pendingValue = tempPendingValue
        }

        if (pendingAction != null && pendingValue != null && !handled) {
            handled = true
            dispatch(pendingAction, pendingValue)
        }

    }

    override fun onDeepLinkReceived(deepLinkValue: String?, jsonObject: JSONObject) {
        DebugLog.appendLog("deepLinkValue:" + deepLinkValue + " \n jsonObject:" + jsonObject)
        // JSONObject.getString throws when the key is missing. runCatching turns that into null so
        // the next fallback is tried. deepLinkValue, when non-null, wins over "type".
        val tempPendingAction: String? = deepLinkValue ?: runCatching { jsonObject.getString("type") }.getOrNull()

        val tempPendingValue: String? = runCatching { jsonObject.getString("deep_link_sub1") }.getOrNull() ?: runCatching { jsonObject.getString("id") }.getOrNull()


        if (tempPendingAction != null) {
            pendingAction = tempPendingAction
        }

        if (tempPendingValue != null) {
            pendingValue = tempPendingValue
        }

        if (pendingAction != null && pendingValue != null && !handled) {
            handled = true
            dispatch(pendingAction, pendingValue)
        }
    }
}
