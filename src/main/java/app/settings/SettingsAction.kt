/*
 * Four shared actions, chosen by kind, run from the settings screen. Kind 0 builds and returns a
 * setting_record AnalyticsLogger. Kind 1 closes the restore tips, kind 2 navigates via
 * ColorNavigator, counts the visit and logs payment_page_display, and any other kind turns on
 * debug logging; these all return Unit.
 */
package app.settings

import android.os.Bundle
import app.context.AppContextHolder
import app.debuglog.DebugLog
import app.storage.AnalyticsLogger
import app.purchase.closeRestorePurchasesTipsText
import app.splash.ColorNavigator
import toast.ToastUtils
import tracking.AnalyticsFacade

class SettingsAction(private val kind: Int) : () -> Any {
	companion object {
        val settingRecordAction = SettingsAction(0)
        val closeTipsAction = SettingsAction(1)
        val colorIntoStoreAction = SettingsAction(2)
        val debugModeAction = SettingsAction(3)
    }

	override fun invoke(): Any {
        when(kind) {
            0 -> {
            	val context = AppContextHolder.getContext()
            	return AnalyticsLogger(context, "setting_record")
            }
            1 -> closeRestorePurchasesTipsText()
            2 -> {
            	ColorNavigator.navigateToMain()
                // A value of -1 marks the visit count as not yet loaded. The first call reads it
                // from storage (default 0), so a stored 4 becomes 5 and is written back; later
                // calls reuse the cached value.
                if (SettingsPrefs.cachedShadowAreaType == -1) {
                    SettingsPrefs.cachedShadowAreaType = SettingsPrefs.getPrefs().getInt("winter_color_into_store_count", 0)
                }
                SettingsPrefs.cachedShadowAreaType++
                SettingsPrefs.getPrefs().putInt("winter_color_into_store_count", SettingsPrefs.cachedShadowAreaType)
                val bundle = Bundle()
                bundle.putInt("source", 1)
                bundle.putString("origin", "setting")
                AnalyticsFacade.trackEveryTime(bundle, "payment_page_display")
            }
            else -> {
            	ToastUtils.show("进入Debug模式")
                DebugLog.debugEnabled.value = true
            }
        }
        return Unit
    }
}
