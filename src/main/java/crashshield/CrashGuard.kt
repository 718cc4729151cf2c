package crashshield

import java.util.Collections
import java.util.WeakHashMap

/**
 * Keeps a crashing piece of SDK set-up from running again: after handleThrowable a class is
 * disabled for the rest of the process.
 */
object CrashGuard {
    private val disabled: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun isDisabled(owner: Any): Boolean = synchronized(disabled) { owner in disabled }

    @JvmStatic
    fun handleThrowable(owner: Any, throwable: Throwable) {
        synchronized(disabled) { disabled.add(owner) }
    }
}
