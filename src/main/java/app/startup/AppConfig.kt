package app.startup

import app.storage.AnalyticsLogger

/**
 * The app's environment: install/start info, package info, store channel and the "appEnv" store,
 * each built once by an AppStartupFactory.
 */
object AppConfig {

    private val appInfoLazy = lazy(AppStartupFactory.appInfoFactory)
    private val channelLazy = lazy(AppStartupFactory.channelFactory)
    private val prefsLazy = lazy(AppStartupFactory.prefsFactory)
    private val startInfoLazy = lazy(AppStartupFactory.startInfoFactory)
    private val settings = Settings()
    private val activeCountLazy = lazy {
        val before = getPrefs().getInt("active_count", 0)
        getPrefs().putInt("active_count", before + 1)
        before
    }

    /** Start of the current process session; 0 or below means not yet seeded. */
    @JvmStatic
    var sessionStart: Long = 0L

    /** The device's performance tier, from its total memory. */
    val tier: Lazy<PerformanceTier> get() = getAppInfo().lazyId

    @JvmStatic
    fun getInstance(): AppConfig = this

    @JvmStatic
    fun instance(): AppConfig = this

    /** How many runs of the app came before this one (0 on the first); this run is counted on the first call. */
    fun activeCount(): Int = activeCountLazy.value

    @JvmStatic
    fun getAppInfo(): AppInfo = appInfoLazy.value as AppInfo

    @JvmStatic
    fun getChannelInfo(): PlayStoreChannel = channelLazy.value as PlayStoreChannel

    @JvmStatic
    fun getPrefs(): AnalyticsLogger = prefsLazy.value as AnalyticsLogger

    @JvmStatic
    fun getStartInfo(): AppStartInfo = startInfoLazy.value as AppStartInfo

    @JvmStatic
    fun settings(): Settings = settings

    /** restricted: the app runs without the deferred deep link check of Firebase. */
    class Settings {
        @JvmField
        var restricted: Boolean = false
    }
}
