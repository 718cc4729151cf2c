package launcher

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** Launches the app's process-wide coroutines (timers, delayed UI toggles); one failing leaves the others running. */
object AdCallbacks {
    private val scope = CoroutineScope(SupervisorJob())

    fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, block = block)
}
