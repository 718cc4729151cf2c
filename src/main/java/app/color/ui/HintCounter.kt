/*
 * Keeps free, payed and consumed hint counts in memory, with -1 meaning not yet loaded, and reads
 * each one from the "hint_record" AnalyticsLogger store on its first get. Writes go through the
 * getters, so a count is loaded before it is changed and then stored back. Using a hint only
 * raises the consumed count. The total is free plus payed, or Int.MAX_VALUE while a subscription
 * is active.
 */
package app.color.ui

import android.os.Bundle

import refresh.AdRefresher
import tracking.AnalyticsFacade
import tracking.AnalyticsSource
import app.context.AppContextHolder
import app.startup.AppConfig
import app.remoteconfig.RemoteConfig
import billing.ProductStore
import app.storage.AnalyticsLogger
import util.DateUtils

object HintCounter {
    @JvmField
    var hintsReady: Boolean = false

    @JvmField
    val storage: Lazy<AnalyticsLogger> = lazy { AnalyticsLogger(AppContextHolder.appContext(), "hint_record") }

    @JvmField
    var freeHints: Int = -1

    @JvmField
    var payedHints: Int = -1

    @JvmField
    var consumedHints: Int = -1

    /**
     * Adding goes through getPayedHints, so the -1 marker is never summed: a stored 3 plus a count
     * of 5 stores 8.
     */
    fun addPayedHints(source: HintSource) {
        payedHints = getPayedHints() + source.count
        getStorage().putInt("color_payed_hints", payedHints)
    }

    fun getConsumedHints(): Int {
        if (consumedHints == -1) {
            consumedHints = getStorage().getInt("color_consume_hints", 0)
        }
        return consumedHints
    }

    fun getStorage(): AnalyticsLogger {
        return storage.value
    }

    fun getFreeHints(): Int {
        if (freeHints == -1) {
            freeHints = getStorage().getInt("color_free_hints", -1)
        }
        // Nothing stored yet: take the configured amount for new users
        if (freeHints == -1) {
            // Nothing here writes this default, so each process that still finds no stored value
            // fires the new-user event again.
            freeHints = RemoteConfig.freeTipsNum
            val bundle = Bundle()
            bundle.putInt("number", freeHints)
            AnalyticsFacade.trackEveryTime(bundle, "new_user_hints_count")
        }
        return freeHints
    }

    fun getPayedHints(): Int {
        if (payedHints == -1) {
            payedHints = getStorage().getInt("color_payed_hints", 0)
        }
        return payedHints
    }

    fun getTotalHints(): Int {
        return if (ProductStore.subsActivated) {
            Int.MAX_VALUE
        } else {
            getFreeHints() + getPayedHints()
        }
    }

    fun consumeHint() {
        consumedHints = getConsumedHints() + 1
        getStorage().putInt("color_consume_hints", consumedHints)
        val consumed = getConsumedHints()
        // Day-one events fire only at exactly 2, 3 and 6 uses on the install day, while
        // property_utilization fires on every use.
        if (DateUtils.daysBetween(AppConfig.getStartInfo().installTime, System.currentTimeMillis()) == 0) {
            if (consumed == 2) {
                AnalyticsFacade.trackWithoutBundle("day1_use_2props", AnalyticsSource.AppLifecycle)
            } else if (consumed == 3) {
                AnalyticsFacade.trackWithoutBundle("day1_use_3props", AnalyticsSource.AppLifecycle)
            } else if (consumed == 6) {
                AnalyticsFacade.trackWithoutBundle("day1_use_6props", AnalyticsSource.AppLifecycle)
            }
        }
        val bundle = Bundle()
        bundle.putString("content_information", "hint_zoomIn")
        AnalyticsFacade.trackEveryTime(bundle, "property_utilization")
        AdRefresher.refresh()
    }
}
