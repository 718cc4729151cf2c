/*
 * A singleton navigator that records the chosen color detail and its source, then routes to the
 * coloring or completed screen; it also routes to settings, premium and an in-app browser. Four
 * entry points share one 500 ms tap guard through ClickThrottle's lastClickTime and lastClickId,
 * with id -1 marking calls from this object. Each selection is written to three places: the
 * saveable savedState (only after rememberSavedState has run in composition),
 * CacheLimits.colorDetail, and this object's own fields. openColorDetail picks the destination
 * from the detail's finished attribute.
 */
package app.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import app.cache.CacheLimits
import app.navigation.BaseNavigator
import app.util.ClickThrottle
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

object ColorNavigator : BaseNavigator() {
    /**
     * Assigned by rememberSavedState and null until then, so every savedState?. write in this
     * object is skipped before the first composition.
     */
    var savedState: ColorState? = null
    var selectedColor: ColorDetail? = null
    var selectedSource: ColorSourceData? = null
    /**
     * Starts as true; only navigateToFinishedPage overwrites it, with its flag argument.
     */
    var finishedFlag: Boolean? = true

    fun navigateToSettings() {
        val currentTime = System.currentTimeMillis()
        val lastTime = ClickThrottle.lastClickTime
        // A repeat call within 500 ms of the last id -1 tap returns early, and lastTime > 0 lets
        // the very first tap through. Example: last tap at 1000 ms, now 1400 ms gives 400 < 500,
        // so the call is ignored; at 1600 ms it proceeds.
        if (ClickThrottle.lastClickId == -1 && lastTime > 0 && currentTime - lastTime < 500) return
        ClickThrottle.lastClickTime = currentTime
        ClickThrottle.lastClickId = -1
        navigate(SettingRoute.SETTING.route)
    }

    fun shareContent(title: String, url: String) {
        val currentTime = System.currentTimeMillis()
        val lastTime = ClickThrottle.lastClickTime
        if (ClickThrottle.lastClickId == -1 && lastTime > 0 && currentTime - lastTime < 500) return
        ClickThrottle.lastClickTime = currentTime
        ClickThrottle.lastClickId = -1

        // The url is percent-encoded as UTF-8 so its slashes and query characters cannot split the
        // route pattern, while the title is inserted as is.
        val encodedUrl = java.net.URLEncoder.encode(url, java.nio.charset.StandardCharsets.UTF_8.toString())
        val route = BrowserRoute.BROWSER.route
            .replace("{title}", title)
            .replace("{url}", encodedUrl)
        navigate(route)
    }

    fun navigateToMain() {
        val currentTime = System.currentTimeMillis()
        val lastTime = ClickThrottle.lastClickTime
        if (ClickThrottle.lastClickId == -1 && lastTime > 0 && currentTime - lastTime < 500) return
        ClickThrottle.lastClickTime = currentTime
        ClickThrottle.lastClickId = -1
        navigate(PremiumRoute.PREMIUM.route)
    }

    /**
     * There is no tap guard here; openColorDetail applies one before calling this.
     */
    fun navigateToColorPage(colorDetail: ColorDetail, colorSource: ColorSourceData, data: String? = null, needDialog: Boolean = false, finished: Boolean = false) {
        savedState?.detail = colorDetail
        CacheLimits.colorDetail = colorDetail
        selectedColor = colorDetail
        savedState?.data = colorSource
        selectedSource = colorSource
        val route = ColoringRoute.COLORING.route
        navigate(route, data, needDialog, finished)
    }

    /**
     * The flag is stored in both savedState and finishedFlag, and openColorDetail always passes
     * false.
     */
    fun navigateToFinishedPage(colorDetail: ColorDetail, colorSource: ColorSourceData, flag: Boolean, data: String? = null, needDialog: Boolean = false, finished: Boolean = false) {
        savedState?.isComplete = flag
        finishedFlag = flag
        savedState?.detail = colorDetail
        CacheLimits.colorDetail = colorDetail
        selectedColor = colorDetail
        savedState?.data = colorSource
        selectedSource = colorSource
        val route = CompletedRoute.COMPLETED.route
        navigate(route, data, needDialog, finished)
    }

    @Composable
    fun rememberSavedState() {
        // rememberSaveable restores the state through colorStateListSaver, and the object field
        // holds whatever the latest composition returned.
        savedState = rememberSaveable(saver = colorStateListSaver, init = DEFAULT_STATE)
    }

    fun openColorDetail(colorSource: ColorSourceData, colorDetail: ColorDetail, needDialog: Boolean) {
        // 防抖：500 ms 内重复触发直接忽略
        val currentTime = System.currentTimeMillis()
        val lastTime = ClickThrottle.lastClickTime
        if (ClickThrottle.lastClickId == -1 && lastTime > 0 && currentTime - lastTime < 500) return
        ClickThrottle.lastClickTime = currentTime
        ClickThrottle.lastClickId = -1

        // The navigate methods called below repeat these writes, so both branches leave the same
        // selection behind.
        savedState?.detail = colorDetail
        CacheLimits.colorDetail = colorDetail
        selectedColor = colorDetail
        savedState?.data = colorSource
        selectedSource = colorSource
        // A finished color opens the completed screen and any other color opens the coloring
        // screen.
        if (colorDetail.colorAttribute.finished) {
            navigateToFinishedPage(colorDetail, colorSource, false, needDialog = needDialog)
        } else {
            navigateToColorPage(colorDetail, colorSource, needDialog = needDialog)
        }
    }

    @JvmStatic
    fun showDetail(bean : ColorDetail,source: ColorSourceData){
        // needDialog is always false here, and @JvmStatic lets Java call this as a static method.
        openColorDetail(source,bean,false)
    }
}
