/*
 * A click listener that wraps the click listener already on a host view. It runs that listener
 * first and then the mapped view action. Root and host are held weakly, so the listener does not
 * keep them alive, and the action is skipped once either view is gone. All errors go to CrashGuard
 * instead of reaching the caller.
 */
package app.tracking2

import android.view.View
import app.mapping.EventMapping
import app.mapping.ListenerUtils
import app.safety.CrashGuard
import java.lang.ref.WeakReference

class MappedClickListener(
    val mapping: EventMapping,
    rootView: View,
    hostView: View
) : View.OnClickListener {

    /**
     * Read once at construction, so a listener set on the host later is not chained.
     */
    val existingListener: View.OnClickListener? = ListenerUtils.getExistingOnClickListener(hostView)
    val rootRef = WeakReference(rootView)
    val hostRef = WeakReference(hostView)
    val isActive = true

    override fun onClick(view: View) {
        // Each level is guarded separately so a failure in a handler falls back to the outer one.
        if (CrashGuard.isCrashing(this)) return
        try {
            if (CrashGuard.isCrashing(this)) return
            try {
                if (CrashGuard.isCrashing(this)) return
                try {
                    // The earlier listener runs before the mapped action, so the original click
                    // behaviour comes first.
                    existingListener?.onClick(view)
                    val root = rootRef.get()
                    val host = hostRef.get()
                    // Either view may have been collected since construction. Then only the
                    // earlier listener runs.
                    if (root != null && host != null) {
                        ViewAction.performAction(mapping, root, host)
                    }
                } catch (e: Throwable) {
                    CrashGuard.handleCrash(this, e)
                }
            } catch (e: Throwable) {
                CrashGuard.handleCrash(this, e)
            }
        } catch (e: Throwable) {
            CrashGuard.handleCrash(this, e)
        }
    }
}
