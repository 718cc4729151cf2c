/*
 * Runs one of many unrelated actions from a single Runnable, chosen by the integer kind and
 * applied to an untyped target. Each branch casts target to the type it needs and then calls a
 * static helper, an instance method or inline code on it, so kind and target must be paired by
 * whoever builds the task. Kind 2 holds the largest inline body: it walks the semantics nodes of a
 * content capture manager, sends changed text to the capture session, and then stores fresh copies
 * of every node for the next pass. Kind 6 drives lifecycle events on a process lifecycle owner.
 */
package app.tasks

import android.app.Activity
import android.os.Build
import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.platform.SemanticsNodeCopy
import androidx.compose.ui.platform.SemanticsNodeWithAdjustedBounds
import androidx.compose.ui.semantics.SemanticsConfigurationKt
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.ActivityCompat
import androidx.core.util.Consumer
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransition
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.window.area.WindowAreaControllerImpl
import androidx.window.layout.WindowLayoutInfo
import androidx.work.CoroutineWorker
import xm.h0_2
import xm.k0_2
import java.io.InputStream
import java.util.ArrayList

/**
 * Holds the target and a kind code that selects the branch in run; the pair is fixed at
 * construction, so each instance always performs the same action.
 */
class DispatchRunnable(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        // A target whose runtime type does not match its kind fails the cast with
        // ClassCastException; every kind above 28 falls into the final branch.
        when (kind) {
            0 -> com.inmobi.ads.controllers.b_2.a(target as com.inmobi.ads.controllers.b_2)
            1 -> RippleHostView.a(target as RippleHostView)
            2 -> {
                val manager = target as AndroidContentCaptureManager
                // The whole capture pass runs only when manager.d() returns true; otherwise the
                // task does nothing.
                if (manager.d()) {
                    val view = manager.b
                    view.a(true)
                    // Both calls receive the current root from semanticsOwner and the root copy in
                    // manager.q, which this pass replaces only at the end, so they see the
                    // previous snapshot.
                    manager.o(view.semanticsOwner.a(), manager.q)
                    manager.n(view.semanticsOwner.a(), manager.q)
                    // Report the text of new nodes and text that changed since the stored copies.
                    val nodes = manager.c()
                    val keys = nodes.b
                    val metadata = nodes.a
                    // The map keeps one metadata word per group of eight slots, and lastGroup is
                    // the index of the last group the loop visits; a metadata array shorter than
                    // two words skips the loop entirely.
                    val lastGroup = metadata.size - 2
                    val copies = manager.p
                    if (lastGroup >= 0) {
                        var group = 0
                        while (true) {
                            val word = metadata[group]
                            val slotCount: Int
                            // A group whose metadata word fails this mask test is skipped without
                            // inspecting its slots.
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                // For an earlier group, group - lastGroup is negative, so its
                                // inverse is non-negative and ushr 31 yields 0, giving 8 slots;
                                // for the last group the difference is 0, its inverse is -1, ushr
                                // 31 yields 1, and only 7 slots are scanned.
                                slotCount = 8 - ((group - lastGroup).inv() ushr 31)
                                var slot = 0
                                var bits = word
                                while (slot < slotCount) {
                                    // Each slot owns one byte of the word, lowest byte first; a
                                    // byte value below 128 marks a live entry whose key and value
                                    // are read.
                                    if ((bits and 255) < 128) {
                                        // Slot index is group times eight plus slot, so slot 3 of
                                        // group 2 reads keys[19].
                                        val nodeKey = keys[(group shl 3) + slot]
                                        val copy = copies.c(nodeKey) as SemanticsNodeCopy?
                                        val bounds = nodes.c(nodeKey) as SemanticsNodeWithAdjustedBounds?
                                        val node = bounds?.a
                                        // Every live key must also map to a node with bounds; a
                                        // missing node aborts the whole pass with a
                                        // NullPointerException after the message is passed to
                                        // InlineClassHelperKt.c.
                                        if (node == null) {
                                            InlineClassHelperKt.c("no value for specified key")
                                            throw NullPointerException()
                                        }
                                        val nodeId = node.g
                                        val config = node.d
                                        // Without a stored copy, the node is treated as new and
                                        // its value for SemanticsProperties.v is sent
                                        // unconditionally.
                                        if (copy == null) {
                                            for (entry in config) {
                                                val key = entry.key
                                                val property = SemanticsProperties.v
                                                if (key == property) {
                                                    val value = config.b[property] as List<*>?
                                                    val text = (if (value != null) h0_2.K(value) as AnnotatedString? else null).toString()
                                                    // The capture session is used only on API level 29
                                                    // or higher and only while manager.d is non-null; a
                                                    // node whose id has no autofill id aborts with a
                                                    // NullPointerException.
                                                    if (Build.VERSION.SDK_INT >= 29) {
                                                        val session = manager.d
                                                        if (session != null) {
                                                            val autofillId = session.a(nodeId)
                                                            if (autofillId == null) {
                                                                InlineClassHelperKt.c("Invalid content capture ID")
                                                                throw NullPointerException()
                                                            }
                                                            session.c(autofillId, text)
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            for (entry in config) {
                                                val key = entry.key as SemanticsPropertyKey<*>
                                                val property = SemanticsProperties.v
                                                if (key == property) {
                                                    val value = SemanticsConfigurationKt.a(copy.a, property) as List<*>?
                                                    val oldString = if (value != null) h0_2.K(value) as AnnotatedString? else null
                                                    val newValue = config.b[property] as List<*>?
                                                    val newString = if (newValue != null) h0_2.K(newValue) as AnnotatedString? else null
                                                    // The old and new values are compared with equals,
                                                    // so text is sent only when the value reduced by
                                                    // h0_2.K differs from the stored copy's.
                                                    if (oldString != newString) {
                                                        val text = newString.toString()
                                                        if (Build.VERSION.SDK_INT >= 29) {
                                                            val session = manager.d
                                                            if (session != null) {
                                                                val autofillId = session.a(nodeId)
                                                                if (autofillId == null) {
                                                                    InlineClassHelperKt.c("Invalid content capture ID")
                                                                    throw NullPointerException()
                                                                }
                                                                session.c(autofillId, text)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    bits = bits shr 8
                                    slot++
                                }
                                // Only the last group has fewer than eight slots, so this exits
                                // after scanning it; the group == lastGroup check covers the case
                                // where the last group fails the mask test.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastGroup)
                                break
                            group++
                        }
                    }
                    // Called after all changes have been reported and before the copies are
                    // rebuilt from the current nodes.
                    copies.d()
                    // Store a copy of every current node.
                    val currentNodes = manager.c()
                    val currentKeys = currentNodes.b
                    val values = currentNodes.c
                    val currentMetadata = currentNodes.a
                    val lastIndex = currentMetadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            val word = currentMetadata[group]
                            val slotCount: Int
                            if ((((word.inv() shl 7) and word) and -9187201950435737472L) != -9187201950435737472L) {
                                slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                var slot = 0
                                var bits = word
                                while (slot < slotCount) {
                                    if ((bits and 255) < 128) {
                                        val nodeKey = currentKeys[(group shl 3) + slot]
                                        // Values sit at the same slot index as their keys, so
                                        // index group times eight plus slot pairs each key with
                                        // its node.
                                        val semanticNodeWithAdjustedBounds = values[(group shl 3) + slot] as SemanticsNodeWithAdjustedBounds
                                        copies.i(nodeKey, SemanticsNodeCopy(semanticNodeWithAdjustedBounds.a, manager.c()))
                                    }
                                    bits = bits shr 8
                                    slot++
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == lastIndex)
                                break
                            group++
                        }
                    }
                    // Replacing the root copy last means the next pass compares against the tree
                    // as it stands after this one.
                    manager.q = SemanticsNodeCopy(view.semanticsOwner.a(), manager.c())
                    manager.r = false
                }
            }
            3 -> ActivityCompat.a(target as Activity)
            4 -> FragmentTransition.c(4, target as ArrayList<*>)
            5 -> Fragment.b(target as Fragment)
            // The value of owner.c decides whether ON_PAUSE is dispatched; when it is zero,
            // owner.d is set first, which also lets the ON_STOP check below pass.
            6 -> {
                ProcessLifecycleOwner.k
                val owner = target as ProcessLifecycleOwner
                val count = owner.c
                val registry = owner.h
                if (count == 0) {
                    owner.d = true
                    registry.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP is dispatched only when owner.b is zero and owner.d is set, whether d
                // was set just now or by an earlier run; owner.f records that the stop event was
                // sent.
                if (owner.b == 0 && owner.d) {
                    registry.f(Lifecycle.Event.ON_STOP)
                    owner.f = true
                }
            }
            7 -> {
                val consumer = target as WindowAreaControllerImpl.RearDisplaySessionConsumer
                consumer.javaClass
                throw NullPointerException()
            }
            // Delivers a new WindowLayoutInfo built from k0_2.b to the consumer on each run.
            8 -> (target as Consumer<WindowLayoutInfo>).accept(WindowLayoutInfo(k0_2.b))
            9 -> CoroutineWorker.b(target as CoroutineWorker)
            10 -> com.inmobi.media.a_2.b(target as com.inmobi.media.a_2)
            11 -> com.inmobi.media.b0_2.a(target as com.inmobi.media.b0_2)
            12 -> com.inmobi.media.c1_2.b(target as com.inmobi.media.g)
            13 -> com.inmobi.media.c3_2.a(target as com.inmobi.media.c3_2)
            14 -> com.inmobi.media.e8_2.a(target as com.inmobi.media.e8_2)
            15 -> com.inmobi.media.ef_2.a(target as com.inmobi.media.ef_2)
            16 -> com.inmobi.media.g1_2.a(target as com.inmobi.media.g1_2)
            17 -> com.inmobi.media.m1.a(target as com.inmobi.media.m1)
            18 -> com.inmobi.media.`n0_2$c`.a(target as com.inmobi.media.n0_2)
            19 -> com.inmobi.media.qe_2.a(target as com.inmobi.media.qe_2)
            20 -> com.inmobi.media.u0_2.a(target as com.inmobi.media.u0_2)
            // Here the target is a list rather than a single object, and it is passed as-is.
            21 -> com.inmobi.media.u2_2.b_2.a(target as List<*>)
            22 -> com.inmobi.media.ub_2.a(target as com.inmobi.media.ub_2)
            23 -> com.inmobi.media.v4_2.a(target as com.inmobi.media.v4_2)
            24 -> com.inmobi.media.we_2.a(target as com.inmobi.media.we_2)
            25 -> com.inmobi.media.y1_2.a(target as com.inmobi.media.y1_2)
            26 -> w0.g.b(target as InputStream)
            27 -> (target as com.airbnb.lottie.d0_2).c()
            28 -> com.applovin.adview.AppLovinFullscreenActivity.a(target as com.applovin.adview.AppLovinFullscreenActivity)
            else -> com.applovin.exoplayer2.ui.b_2.b(target as com.applovin.exoplayer2.ui.b_2)
        }
    }
}
