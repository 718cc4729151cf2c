package app.pending

import app.splash.AppRoute
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.ColorBean
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Navigation asked for outside the screens (e.g. by a notification), held until the nav host
 * collects it: a route, or an init route that opens [pendingColorBean].
 */
object PendingNavigation {
    val routeChannel = Channel<AppRoute?>(1, BufferOverflow.DROP_OLDEST)
    @Volatile
    var pendingColorBean: ColorBean? = null
    val sourceData = ColorSourceData("push")
}
