package startup

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import app.deeplink.DeepLinkHandler
import tracking.AnalyticsFacade

/**
 * Main-process start-up work, run from Application.onCreate after ApplicationBase has set [f_2].
 */
object AppInitializer {

    fun initialize() {
        // Until the tracker is initialized its sinks are null and every event is dropped.
        AnalyticsFacade.getTracker().initialize(f_2.a)
        // Deferred deep links and attribution callbacks reach the tracker, which hands them on here.
        AnalyticsFacade.getTracker().listener = DeepLinkHandler
    }
}
