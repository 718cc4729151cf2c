/*
 * An item click listener that chains the listener already on an AdapterView and then runs the
 * mapped view action. Views are held weakly, and the action runs only while both still exist. It
 * has no crash guard, so exceptions from either step reach the caller.
 */
package app.tracking2

import android.view.View
import android.widget.AdapterView
import app.mapping.EventMapping
import java.lang.ref.WeakReference

class MappedItemClickListener(
    val mapping: EventMapping,
    rootView: View,
    hostView: AdapterView<*>
) : AdapterView.OnItemClickListener {

    /**
     * Captured at construction, so only the listener present then is chained.
     */
    val existingListener: AdapterView.OnItemClickListener? = hostView.onItemClickListener
    val rootRef = WeakReference(rootView)
    val hostRef = WeakReference(hostView)
    val isActive = true

    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        existingListener?.onItemClick(parent, view, position, id)
        val root = rootRef.get()
        val host = hostRef.get()
        if (root != null && host != null) {
            ViewAction.performAction(mapping, root, host)
        }
    }
}
