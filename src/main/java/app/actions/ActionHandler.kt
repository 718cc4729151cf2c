/*
 * Dispatches Div actions according to a kind fixed at construction. Kind 0 handles show-view and
 * scroll-to-index, 1 clears focus and hides the keyboard, 2 copies text or a URL to the clipboard,
 * 3 focuses a tagged view, and any other kind sets a value. Each branch evaluates the action's
 * expressions against the resolver, then acts on the Div2View. An action type that does not match
 * the branch returns false. The companion helpers read and rewrite a JSON array held by a mutation
 * and report an index that falls outside it.
 */
package app.actions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import callbacks.ScrollIndexAction
import collections.CollectionUtils
import com.android.billingclient.api.w_2
import com.moloco.sdk.internal.services.init.c_2
import com.yandex.div.core.view2.Div2View
import com.yandex.div.core.view2.divs.widgets.DivInputView
import errors.UnsupportedTypeException
import expressions.ItemChangeCallback
import expressions.RequestContext
import model.ClearFocusAction
import model.ClipSource
import model.ClipText
import model.ClipUrl
import model.CopyToClipboardAction
import model.DivAction
import model.RequestFocusAction
import model.ScrollToIndexAction
import model.SetValueAction
import model.ShowViewAction
import model.ValueSource
import org.json.JSONArray
import state.AwaitNetworkContinuation

class ActionHandler(val kind: Int) {

    /**
     * Processes a DivAction if it matches the handled types.
     * Returns true if the action was handled, false otherwise.
     */
    fun handleAction(action: DivAction, view: Div2View, resolver: RequestContext): Boolean {
        when (kind) {
            0 -> {
                if (action is ShowViewAction) {
                    // The cast assumes the id expression yields a String; any other result throws
                    // ClassCastException.
                    val id = action.data.id.evaluate(resolver) as String
                    val durationEx = action.data.duration
                    // The duration is optional. When present, it is truncated through toLong
                    // before narrowing to Int, so 2.9 becomes 2.
                    val duration = durationEx?.let { (it.evaluate(resolver) as Number).toLong().toInt() }
                    val change = w_2.t(action.data.value as ValueSource, resolver)
                    view.z(id, c_2(duration, this, view, change, 19))
                    return true
                }
                if (action is ScrollToIndexAction) {
                    val id = action.data.id.evaluate(resolver) as String
                    // The index is truncated the same way, so 4.7 gives index 4.
                    val idx = action.data.index.evaluate(resolver) as Number
                    view.z(id, ScrollIndexAction(idx.toLong().toInt(), this, view, 2))
                    return true
                }
                return false
            }
            1 -> { // Clear focus action
                if (action is ClearFocusAction) {
                    view.clearFocus()
                    val imm = ContextCompat.getSystemService(view.getContext(), InputMethodManager::class.java)
                    // The keyboard is hidden only when the input method service is available; the
                    // action counts as handled either way.
                    imm?.hideSoftInputFromWindow(view.windowToken, 1)
                    return true
                }
                return false
            }
            2 -> { // Clipboard actions (copy to clipboard)
                if (action is CopyToClipboardAction) {
                    val source = action.data.source as ClipSource
                    // A missing clipboard service skips the copy, yet the branch still returns
                    // true. The unsupported-type exception below is thrown only when the manager
                    // exists.
                    val manager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                    manager?.let {
                        val clip = when (source) {
                            is ClipText -> ClipData("Copied text", arrayOf("text/plain"), ClipData.Item((source.data.text.evaluate(resolver)) as String))
                            is ClipUrl -> ClipData("Copied url", arrayOf("text/uri-list"), ClipData.Item(source.data.url.evaluate(resolver) as Uri))
                            else -> throw UnsupportedTypeException(0)
                        }
                        it.setPrimaryClip(clip)
                    }
                    return true
                }
                return false
            }
            3 -> { // Focus actions (request focus)
                if (action is RequestFocusAction) {
                    val id = action.data.id.evaluate(resolver) as String
                    // findViewWithTag searches this view and its descendants for a tag equal to
                    // the evaluated id. When nothing matches, no view is focused, but true is
                    // still returned.
                    val targetView = view.findViewWithTag<View>(id)
                    targetView?.let {
                        it.requestFocus()
                        // Only DivInputView targets also ask for the soft keyboard; focusing any
                        // other view leaves the keyboard unchanged.
                        if (it is DivInputView) {
                            ContextCompat.getSystemService(
                                it.context,
                                InputMethodManager::class.java
                            )?.showSoftInput(it, 1)
                        }
                    }
                    return true
                }
                return false
            }
            else -> {
                // This branch serves every kind outside 0 to 3.
                if (action is SetValueAction) {
                    val id = action.data.id.evaluate(resolver) as String
                    val change = w_2.t(action.data.value as ValueSource, resolver)
                    view.z(id, ItemChangeCallback(this, change, view, id))
                    return true
                }
                return false
            }
        }
    }

    companion object {
        // Reports an index outside the array held by the mutated value
        fun reportIndexOutOfBounds(handler: ActionHandler, mutation: AwaitNetworkContinuation, index: Int, view: Div2View) {
            // Example: index 5 on a mutation named items holding a three-element array gives
            // "Index out of bound (5) for mutation items (3)".
            val length = arrayLength(mutation)
            val exception = IndexOutOfBoundsException(
                "Index out of bound ($index) for mutation ${mutation.name} ($length)"
            )
            w_2.E(view, exception)
        }

        fun arrayLength(mutation: AwaitNetworkContinuation): Int {
            // Throws ClassCastException if the mutation's value is not a JSONArray; mutateArray
            // has the same precondition.
            val array = mutation.getValue() as JSONArray
            return array.length()
        }

        // Copies the JSON array into a mutable list, lets the transform change it and stores the result back
        fun mutateArray(handler: ActionHandler, mutation: AwaitNetworkContinuation, transform: (MutableList<Any>) -> Unit) {
            val jsonArray = mutation.getValue() as JSONArray
            val list = mutableListOf<Any>()
            // Elements are copied in order, so list positions match the JSON indexes the transform
            // works with.
            for (i in 0 until jsonArray.length()) {
                (jsonArray.get(i)as? Any)?.let { list.add(it) }
            }
            val newList = CollectionUtils.toMutableList(list)
            transform(newList)
            // The array is rebuilt from the transformed list and written back; the transform's
            // changes reach the mutation only through this setValue.
            mutation.setValue(JSONArray(newList))
        }
    }
}
