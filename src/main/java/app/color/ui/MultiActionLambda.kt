/*
 * Packs four unrelated no-argument bodies into one Function0; invoke picks a body by kind and
 * casts five untyped slots back to the types that body needs. Kind 0 evaluates a Boolean over five
 * states, and kind 1 dispatches an array of kc actions under per-log-id limits. Kind 2 binds the
 * actions of a k0_2 item and sets a handled flag, and any other kind binds one action and forwards
 * a click. Each constructor fixes what the slots hold, so a kind works only with matching slot
 * types, and a mismatch fails with ClassCastException inside invoke.
 */
package app.color.ui

import android.view.View

import androidx.collection.ArrayMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.yandex.div.core.view2.Div2View

import detail.DetailPanels

import java.util.UUID

import kotlin.jvm.internal.Ref

import nk.b5_2
import nk.kc
import nk.kh

class MultiActionLambda : Function0<Any> {
    // Selects which of the merged bodies runs
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(
        first: MutableState<Boolean>,
        second: MutableState<Boolean>,
        third: MutableState<Boolean>,
        fourth: State<Boolean>,
        fifth: MutableState<Boolean>
    ) {
        kind = 0
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * The caller supplies kind, and the arguments come in the order first, second, view, fifth,
     * fourth; kind 1 needs the view to be a Div2View.
     */
    constructor(first: Any?, second: Any?, view: View, fifth: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        third = view
        this.fifth = fifth
        this.fourth = fourth
    }

    constructor(
        item: nk.k0_2,
        resolver: bk.i,
        handled: Ref.BooleanRef,
        binder: qi.n_2,
        view: Div2View,
        variant: Int
    ) {
        kind = 2
        first = item
        second = resolver
        third = handled
        fifth = binder
        fourth = view
    }

    override fun invoke(): Any {
        return when (kind) {
            // True only when the first four states are false and the fifth is true; for example,
            // fifth true with third true gives false.
            0 -> !((first as MutableState<*>).value as Boolean) &&
                !((second as MutableState<*>).value as Boolean) &&
                !((third as MutableState<*>).value as Boolean) &&
                !((fourth as State<*>).value as Boolean) &&
                (fifth as MutableState<*>).value as Boolean
            1 -> {
                for (action in first as Array<kc>) {
                    val dispatcher = second as fk.j
                    val view = third as Div2View
                    val resolver = fifth as bk.i
                    val logId = DetailPanels.logIdOf(view, action.a().a(resolver) as String)
                    // Per-log-id counts live in dispatcher.g_3 and persist across calls; a missing
                    // entry is first stored as 0.
                    val counts = dispatcher.g_3 as ArrayMap<Any?, Any?>
                    var count = counts.get(logId)
                    if (count == null) {
                        count = 0
                        counts.put(logId, count)
                    }
                    val countValue = (count as Number).toInt()
                    val limit = (action.b().a(resolver) as Number).toLong()
                    // A limit of zero means the action may be logged any number of times
                    if (limit == 0L || countValue < limit) {
                        val handler = dispatcher.d as rh.i
                        val useActionUid = handler.useActionUid
                        val beaconSender = dispatcher.f as qi.e
                        if (useActionUid) {
                            val uid = UUID.randomUUID().toString()
                            val actionHandler = view.actionHandler
                            // The view's own handler is tried first, and when it returns true,
                            // handler is never called; beaconSender.b runs only when neither one
                            // handles the action. The same fresh uid goes to both calls.
                            if ((actionHandler == null || !actionHandler.handleAction(action, view, resolver, uid)) &&
                                !handler.handleAction(action, view, resolver, uid)
                            ) {
                                if (action !is kh) {
                                    // Any action that is not kh has to be b5_2
                                    action as b5_2
                                }
                                beaconSender.b(action, resolver)
                            }
                        } else {
                            val actionHandler = view.actionHandler
                            if ((actionHandler == null || !actionHandler.handleAction(action, view, resolver)) &&
                                !handler.handleAction(action, view, resolver)
                            ) {
                                if (action !is kh) {
                                    // Any action that is not kh has to be b5_2
                                    action as b5_2
                                }
                                beaconSender.b(action, resolver)
                            }
                        }
                        // A skipped action leaves its count unchanged.
                        counts.put(logId, countValue + 1)
                    }
                }
                Unit
            }
            2 -> {
                val item = first as nk.k0_2
                var actions: List<nk.m0_2>? = item.b
                var list: List<nk.m0_2>? = null
                // A null list is treated like an empty one; when item.a is also null, list stays
                // null and nothing below runs.
                if (actions == null || actions.isEmpty()) {
                    actions = null
                }
                // Falls back to the single action when the list is empty
                if (actions == null) {
                    val action = item.a
                    if (action != null) {
                        list = listOf(action)
                    }
                } else {
                    list = actions
                }
                // The handled flag is set only after a non-empty list has been walked; otherwise
                // it keeps its previous value.
                if (list != null && !list.isEmpty()) {
                    val resolver = second as bk.i
                    for (action in i7.i.f(list, resolver) as List<nk.m0_2>) {
                        val binder = fifth as qi.n_2
                        item.c.a(resolver) as String
                        binder.c.a(action, resolver)
                        qi.n_2.b(binder, fourth as Div2View, resolver, action, "menu", null, 48)
                    }
                    (third as Ref.BooleanRef).element = true
                }
                Unit
            }
            else -> {
                // Only the second constructor can reach this branch, since the others fix kind to
                // 0 or 2. It binds the action in fifth with context.b, then calls onClick on the
                // view in third through a cg.k_2 built from fourth.
                val binder = first as qi.n_2
                val context = second as ni.i
                binder.c.a(fifth as nk.m0_2, context.b)
                val clickSource = fourth as com.google.firebase.messaging.q_2
                cg.k_2(clickSource, 15).onClick(third as View)
                Unit
            }
        }
    }
}
