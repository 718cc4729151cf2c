/*
 * One zero-argument function class builds one of four startup objects, chosen by variant. The
 * companion holds one shared instance per variant. Variant 0 builds AppInfo by checking the stored
 * last version against the current one. Variant 1 makes the store channel and variant 2 the
 * analytics logger. Every other variant builds the start info from a stored install time, so the
 * first run is the one that finds no install time.
 */
package app.startup

import android.app.ActivityManager
import androidx.core.content.ContextCompat
import image.save.AppContextHolder
import app.storage.AnalyticsLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import kotlin.jvm.internal.Lambda

class AppStartupFactory(arity: Int, val variant: Int) : Lambda<Any?>(arity), Function0<Any?> {

    override fun invoke(): Any? {
        // Only the branch for variant 3 and above can set this, when no install time is stored
        // yet.
        var isFirstLaunch = false
        return when (variant) {
            0 -> {
                val currentVersion = "1.2.1"
                val prefs = AppConfig.getPrefs()
                var lastVersion = prefs.getString("last_version", null)
                var changed = false
                // On a first run the current version is stored and also reported as the last
                // version, with changed set to true.
                if (lastVersion == null) {
                    AppConfig.getPrefs().putString("last_version", currentVersion)
                    lastVersion = currentVersion
                    changed = true
                } else if (compareVersions(currentVersion, lastVersion) != 0) {
                    AppConfig.getPrefs().putString("last_version", currentVersion)
                    changed = true
                }
                val context = f_2.a
                // Any failure while reading memory gives null, which becomes 0. A missing
                // ActivityManager leaves the default totalMem in place.
                val memoryInfo = runCatching {
                    val am = ContextCompat.getSystemService(context, ActivityManager::class.java)
                    val memoryInfo = ActivityManager.MemoryInfo()
                    am?.getMemoryInfo(memoryInfo)
                    memoryInfo.totalMem
                }.getOrNull() ?: 0L
                AppInfo(context.packageName, memoryInfo, changed, lastVersion)
            }
            1 -> PlayStoreChannel()
            2 -> AnalyticsLogger(AppContextHolder.context, "appEnv")
            else -> {
                val prefs = AppConfig.getPrefs()
                var installTime = prefs.getLong("install_time", -1L)
                // A missing key reads as -1, so both a missing and a non-positive time count as a
                // first install.
                if (installTime <= 0) {
                    installTime = System.currentTimeMillis()
                    AppConfig.getPrefs().putLong("install_time", installTime)
                    isFirstLaunch = true
                }
                if (AppConfig.sessionStart <= 0L) {
                    AppConfig.sessionStart = System.currentTimeMillis()
                }
                AppStartInfo(installTime).apply {
                    this.isFirstLaunch = isFirstLaunch
                    lastSessionStart = AppConfig.sessionStart
                }
            }
        }
    }

    // Compares dot-separated versions part by numeric part; unparsable parts count as 0
    // and an empty other version counts as older.
    private fun compareVersions(version: String, other: String): Int {
        if (other.isEmpty()) return 1
        // dropLastWhile removes trailing empty parts, so "1.2." splits the same as "1.2".
        val parts = version.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val otherParts = other.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
        val min = Math.min(parts.size, otherParts.size)
        for (i in 0 until min) {
            val part = try {
                Integer.parseInt(parts[i])
            } catch (e: Throwable) {
                0
            }
            val otherPart = try {
                Integer.parseInt(otherParts[i])
            } catch (e: Throwable) {
                0
            }
            if (part != otherPart) return part - otherPart
        }
        // When all shared parts match, the longer version counts as newer. Example: "1.2.1"
        // against "1.2" gives 3 - 2 = 1.
        return parts.size - otherParts.size
    }

    companion object {
        @JvmField val appInfoFactory = AppStartupFactory(0, 0)
        @JvmField val channelFactory = AppStartupFactory(0, 1)
        @JvmField val prefsFactory = AppStartupFactory(0, 2)
        @JvmField val startInfoFactory = AppStartupFactory(0, 3)
    }
}
