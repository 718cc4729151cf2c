package app.ads

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Launches app-wide work that outlives any screen. */
object AdCallbacks {
    private val appScope = CoroutineScope(SupervisorJob())

    /** Starts [block] on [context] in the app-wide scope without waiting for it. */
    fun launchIn(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job =
        appScope.launch(context, block = block)
}
