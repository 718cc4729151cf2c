/*
 * One function object that carries out any of several unrelated callbacks, chosen by the kind
 * number fixed at construction and applied to the target given at construction. Each call casts
 * the target and the argument to the types its kind expects, so pairing a kind with the wrong
 * target or argument throws ClassCastException. Most kinds act for their side effect and return
 * Unit; kinds 1 and 15 return a Boolean, 9 a copied state, 13 an offset, and any unlisted kind
 * maps a Throwable to a possibly wrapped Throwable.
 */
package app.gallery

import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.compose.ui.unit.IntOffset
import com.facebook.internal.q0_2
import com.yandex.div.core.player.DivPlayerView
import com.yandex.div.core.view2.divs.widgets.DivGridLayout
import com.yandex.div.core.view2.divs.widgets.DivPagerView
import com.yandex.div.core.view2.divs.widgets.DivStateLayout
import com.yandex.div.internal.widget.EllipsizedTextView
import java.io.Closeable
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentLinkedQueue
import ni.Disposer
import nk.VideoScale
import rh.ObserverList
import rh.ObserverListIterator
import tn.CloseableDispatcher
import tn.Dispatcher
import xm.CollectionUtils

class LambdaDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Kinds 0, 11, 12, 13, 16, 18, 19 and 20 never read the argument, so callers may pass
     * anything, including null.
     */
    override fun invoke(it: Any?): Any? {
        when (kind) {
            0 -> {
                (target as app.painting.GalleryViewModel).dispatch(r4.LoadMoreIntent)
                return Unit
            }
            1 -> {
                // collects state layouts by path; other views are traversed further
                val view = it as View
                if (view !is DivStateLayout) {
                    return true
                }
                val path = view.path
                if (path != null) {
                    @Suppress("UNCHECKED_CAST")
                    (target as MutableMap<Any?, Any?>)[path] = view
                }
                // A state layout returns false whether or not it has a path; one without a path is
                // simply not recorded.
                return false
            }
            2 -> {
                val bitmap = it as Bitmap
                val drawable = target as oj.ImageDrawable
                drawable.bitmap = bitmap
                drawable.placeholder = null
                // The placeholder is cleared and the bounds flag set before invalidateSelf, so the
                // redraw it requests sees the new bitmap.
                drawable.boundsChanged = true
                drawable.invalidateSelf()
                return Unit
            }
            3 -> {
                val longValue = (it as Number).toLong()
                // Shifting right by 31 leaves 0 or -1 only for values that fit in an Int; for
                // 3,000,000,000 it gives 1, so the column count becomes Int.MAX_VALUE, while -5
                // gives -1 and passes through unchanged.
                val high = longValue shr 31
                // clamp to the Int range
                val columns = if (high != 0L && high != -1L) {
                    if (longValue > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    longValue.toInt()
                }
                (target as DivGridLayout).setColumnCount(columns)
                return Unit
            }
            4 -> {
                // True installs the scroll restrictor as the pager's touch-intercept listener;
                // false removes any listener by setting null.
                val value = if (it as Boolean) ti.ScrollRestrictor else null
                (target as DivPagerView).onInterceptTouchEventListener =
                    value
                return Unit
            }
            5 -> {
                (target as EllipsizedTextView).setEllipsis(it as CharSequence)
                return Unit
            }
            6 -> {
                (target as TextView).setText(it as CharSequence, TextView.BufferType.NORMAL)
                return Unit
            }
            7 -> {
                // the handler ignores the flag
                it as Boolean
                target as ei.FlagHandler
                return Unit
            }
            8 -> {
                val scale = it as VideoScale
                (target as DivPlayerView).setScale(scale)
                return Unit
            }
            9 -> {
                val uiState = it as app.premium.PremiumUiState
                // Returns a new state rather than changing the given one, with only the type
                // replaced by the selected action's type.
                return uiState.copy(type = (target as app.premium.SelectedSubscribeAction).type)
            }
            10 -> {
                val scope = it as ul.ClientScope
                // The installed-plugins store is created on first use, so the first plugin
                // installed on a client also creates it.
                val installed = scope.attributes.computeIfAbsent(
                    app.http.PluginKeys.installedPlugins,
                    ul.ClientLambdas.newAttributes,
                ) as im.AttributeStore
                @Suppress("UNCHECKED_CAST")
                val plugin = target as app.http.ClientPlugin<Any?, Any?>
                // Throws NullPointerException when no configuration was registered under this
                // plugin's key.
                val configure = scope.config.pluginConfigurations[plugin.key]!!
                @Suppress("UNCHECKED_CAST")
                val pluginData = plugin.prepare(configure as Function1<Any?, Unit>)
                plugin.install(pluginData, scope)
                // Recorded only after install returns, so a plugin whose prepare or install throws
                // is not listed as installed.
                installed.put(plugin.key, pluginData)
                return Unit
            }
            11 -> {
                (target as xl.ClientEngine).close()
                return Unit
            }
            12 -> {
                (target as ad.listeners.BannerHolder).restored = true
                return Unit
            }
            13 -> {
                // The horizontal offset is always 0; only the vertical position comes from the
                // target.
                return IntOffset(0, (target as v3.OptionModel).offset.currentY())
            }
            14 -> {
                val binding = it as ni.DivBinding
                val helper = (target as q0_2).c as ce.EglHelper
                val subscription = helper.subscription as Disposer?
                subscription?.close()
                val tag = binding.tag
                val collector = (helper.collectors as app.cache3.ErrorCollectors).getOrCreate(binding.data, tag)
                val observer = helper.observer as com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.b_2
                collector.observers.add(observer)
                collector.notifyObservers()
                // The observer is called right away with the current errors and warnings instead
                // of waiting for the next change.
                observer.invoke(collector.errors, collector.warnings)
                helper.subscription = Disposer(1, collector, observer)
                return Unit
            }
            15 -> {
                val entry = it as vj.ValueEntry
                // Negated: the result is true when the filter rejects the entry's value.
                return !(target as qn.FloatFilter).accepts(entry.value)
            }
            16 -> {
                (target as tn.ResumableContinuation).resumeWith(Result.success(Unit))
                return Unit
            }
            17 -> {
                val variable = it as ej.Variable
                val controller = target as wh.VariableController
                // A variable with no recorded dependents returns without touching the cache or any
                // observer.
                val dependents = controller.dependents[variable.name] as Set<*>?
                val names = if (dependents != null) CollectionUtils.toList(dependents) else null
                if (names != null) {
                    @Suppress("UNCHECKED_CAST")
                    for (name in names as Iterable<String>) {
                        // Each dependent's cache entry is removed before that dependent's
                        // observers are invoked.
                        controller.cache.remove(name)
                        val callbacks = controller.observers[name] as ObserverList?
                        if (callbacks != null) {
                            val iterator = ObserverListIterator(callbacks)
                            while (iterator.hasNext()) {
                                (iterator.next() as Function0<*>).invoke()
                            }
                        }
                    }
                }
                return Unit
            }
            18 -> {
                val dispatcher = (target as yl.BaseClientEngine).dispatcher as Dispatcher
                try {
                    // CloseableDispatcher is checked first; a dispatcher that is neither is left
                    // open, and any error from closing is swallowed so a failing close never
                    // propagates from here.
                    if (dispatcher is CloseableDispatcher) {
                        dispatcher.close()
                    } else if (dispatcher is Closeable) {
                        dispatcher.close()
                    }
                } catch (ignored: Throwable) {
                    // failures while closing are ignored
                }
                return Unit
            }
            19 -> {
                (target as y.DiskLruCache).hasJournalErrors = true
                return Unit
            }
            20 -> {
                (target as app.paint.ui.CalendarViewModel).dispatch(b4.RefreshIntent)
                return Unit
            }
            21 -> {
                val variableName = it as String
                @Suppress("UNCHECKED_CAST")
                val listeners = (target as zh.VariableSource).listeners as ConcurrentLinkedQueue<Function1<String, Any?>>
                // Iterating a ConcurrentLinkedQueue does not throw if listeners are added or
                // removed meanwhile; listeners get the variable name in queue order.
                for (listener in listeners) {
                    listener.invoke(variableName)
                }
                return Unit
            }
            22 -> {
                // Same forwarding as kind 21, but over the registry's listener queue.
                val variableName = it as String
                @Suppress("UNCHECKED_CAST")
                val listeners = (target as zh.VariableRegistry).listeners as ConcurrentLinkedQueue<Function1<String, Any?>>
                for (listener in listeners) {
                    listener.invoke(variableName)
                }
                return Unit
            }
            else -> {
                // unwrap to the root cause
                var cause: Throwable? = null
                // A null argument skips unwrapping and returns null; otherwise the cause chain is
                // followed to its last element.
                var error = it as Throwable?
                if (error != null) {
                    var root: Throwable = error
                    while (root.cause != null) {
                        root = root.cause!!
                    }
                    cause = root
                }
                // Only the root cause is tested, but the original error is what gets wrapped,
                // keeping the full chain. With url U and a 10000 ms socket timeout the message
                // reads: Socket timeout has expired [url=U, socket_timeout=10000] ms; without
                // timeout settings it says unknown.
                if (cause is SocketTimeoutException) {
                    val request = target as cm.RequestData
                    val timeout = (request.timeoutCapability() as app.http.TimeoutSettings?)?.socketTimeoutMillis ?: "unknown"
                    error = zl.TimeoutError(
                        "Socket timeout has expired [url=" + request.url +
                            ", socket_timeout=" + timeout + "] ms",
                        error,
                    )
                }
                return error
            }
        }
    }
}
