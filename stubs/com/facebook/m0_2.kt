// Stand-in for the Facebook SDK's UserSettingsManager (not available here), under the shrunk names
// the app uses: d = the auto-log-app-events setting (c value, d time), b = initialised flag,
// a = the manager (j writes a setting to its cache, d initialises).
package com.facebook

import java.util.concurrent.atomic.AtomicBoolean

object m0_2 {
    class UserSetting {
        @JvmField
        var c: Boolean? = null
        @JvmField
        var d: Long = 0L
    }

    @JvmField
    val d = UserSetting()

    @JvmField
    val b = AtomicBoolean(false)

    @JvmField
    val a = Manager()

    class Manager {
        val cache = HashMap<UserSetting, Pair<Boolean?, Long>>()

        fun j(setting: UserSetting) {
            cache[setting] = setting.c to setting.d
        }

        fun d() {
            if (b.compareAndSet(false, true)) j(m0_2.d)
        }
    }
}
