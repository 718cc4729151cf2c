/*
 * Wraps one captured value and a case number chosen at construction into a one-argument function
 * whose invoke casts both the captured value and its argument to the types that case expects, then
 * performs that case's action. Some cases change state in place: trimming stored day-stamp sets,
 * recording an update result, completing a pending result, flagging errors, writing a cipher IV or
 * attaching a database. Others build serialization descriptors, compare a position with a span, or
 * hand both values to a static helper and return its result. Because the case is fixed per
 * instance, a caller must pair each instance with arguments of the matching type.
 */
package androidx.navigation.internal

import async.PendingResult
import async.ResultSource

import bidding.BidTokenResult

import media.MediaResult

import packets.PacketBuilder

import descriptorfactory.DescriptorFactory

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.room.DatabaseConfiguration
import androidx.room.RoomConnectionManager
import androidx.room.RoomDatabase
import androidx.savedstate.SavedStateReader
import androidx.sqlite.db.SupportSQLiteDatabase

import com.ironsource.sdk.controller.v
import com.ironsource.x8
import com.mobilefuse.sdk.MobileFuseImpl
import com.mobilefuse.sdk.exception.Either
import com.moloco.sdk.internal.publisher.m
import com.moloco.sdk.internal.publisher.nativead.ui.c
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.A
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.h
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.e
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.`c$a`
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.q
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.k
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.y
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.z
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a
import com.pubmatic.sdk.webrendering.mraid.POBMraidRenderer

import builtins.ActionThrottle

import updateprompt.UpdateCallback

import ranges.FloatSpan

import primitives.PrimitiveDescriptor
import primitives.StringDescriptors

import descriptors.DescriptorBuilder
import descriptors.SerialKinds

import bytes.ByteWriting
import crypto.CipherState
import disposal.DisposeAction
import effects.EffectOwner
import positions.PositionHolder
import serializers.BaseClassSerializer
import serializers.ContextualTypeSerializer
import storage.ErrorTrackingStore
import symbols.SymbolWithPosition
import updatestate.UpdateState
import usage.DayStampStore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor

import org.json.JSONObject

/** Runs one of several captured one-argument actions, chosen by [caseIndex]. */
class IlLL11iiiIlLL_2(@JvmField val capturedValue: Any?,
                      @JvmField val caseIndex: Int) : Function1<Any?, Any?> {

    /**
     * Fixes the case at 23, so invoking the result completes pendingResult with null whatever
     * argument is passed.
     */
    constructor(pendingResult: PendingResult, source: ResultSource) : this(pendingResult, 23)

    /**
     * The captured value and the argument are cast with as, so a value of the wrong type, or a
     * null where a non-null type is expected, throws instead of returning. Cases that only change
     * state return Unit, and 28 returns null.
     */
    override fun invoke(index: Any?): Any? {
        val capturedValue = capturedValue
        when (caseIndex) {
            // Expects the preferences being edited. Every entry whose value is a set is either cut
            // down to a one-element set holding the current day stamp, when the set already
            // contains it, or removed; entries of other types stay as they are. For example, three
            // set entries of which two contain the stamp leave two entries of {stamp} and a count
            // of 2.
            28 -> {
                val capturedValueParam: DayStampStore = capturedValue as DayStampStore
                val preferences: MutablePreferences = index as MutablePreferences
                // The count entry holds a Long, not a set, so the loop below leaves it alone and
                // it is rewritten only after the loop.
                val countKey: Preferences.Key<Long> = DayStampStore.countKey
                var count = 0L
                // Set entries holding the current stamp are reduced to it; the others are removed.
                for ((key, value) in preferences.asMap()) {
                    if (value is Set<*>) {
                        @Suppress("UNCHECKED_CAST")
                        val setKey = key as Preferences.Key<Set<String>>
                        // The stamp comes from the current clock in milliseconds and is taken
                        // again for each set entry rather than once before the loop.
                        val stamp: String = capturedValueParam.dayStamp(System.currentTimeMillis())
                        if (stamp in value) {
                            // Replaces the whole stored set, dropping every other stamp it held.
                            preferences[setKey] = java.util.Set.of(stamp)
                            count += 1L
                            continue
                        }
                        preferences.remove(setKey)
                    }
                }
                // With no matching sets the count key is removed instead of being stored as 0.
                if (count == 0L) {
                    preferences.remove(countKey)
                } else {
                    preferences[countKey] = count
                }
                return null
            }
            // Ignores the argument and returns the captured value unchanged.
            27 -> {
                val capturedValueParam: SymbolWithPosition = capturedValue as SymbolWithPosition
                return capturedValueParam
            }
            // Places the captured position relative to the span: 1 when it lies below start, -1
            // when above end, 0 otherwise, bounds included. With span 2 to 4, position 1 gives 1,
            // position 5 gives -1, and positions 2, 3 and 4 give 0.
            26 -> {
                val capturedValueParam: PositionHolder = capturedValue as PositionHolder
                val comparableHolder: FloatSpan = index as FloatSpan
                val value1 = capturedValueParam.position
                val value2 = comparableHolder.start
                val value3 = comparableHolder.end
                var result: Int = 0
                // The lower bound is checked first, so if start exceeds end a position below start
                // still yields 1.
                if (value1 < value2) {
                    result = 1
                } else {
                    if (value1 > value3) {
                        result = -1
                    }
                }
                return result
            }
            // Acts only when the result's field equals 2 and it carries a pending intent; any
            // other result returns Unit without touching shared state.
            25 -> {
                val capturedValueParam: UpdateCallback = capturedValue as UpdateCallback
                val activityResult: com.google.android.play.core.appupdate.i1lLLiILI_2 = index as com.google.android.play.core.appupdate.i1lLLiILI_2
                if (activityResult.i1lLLiILI == 2) {
                    // Both required update options are always set, so this check never fails.
                    val setProperties = ((0 or 1) or 2).toByte()
                    if (setProperties.toInt() != 3) {
                        // Would name each unset bit, 1 for appUpdateType and 2 for
                        // allowAssetPackDeletion, in the exception message.
                        val missing = StringBuilder()
                        if (setProperties.toInt() and 1 == 0) {
                            missing.append(" appUpdateType")
                        }
                        if (setProperties.toInt() and 2 == 0) {
                            missing.append(" allowAssetPackDeletion")
                        }
                        throw IllegalStateException("Missing required properties:" + missing.toString())
                    }
                    val pendingIntent: PendingIntent? = activityResult.i1iL1ILlll1lL
                    if (pendingIntent != null) {
                        // The result is saved in shared state before the callback runs, so the
                        // callback can already read it.
                        UpdateState.pendingUpdateInfo = activityResult
                        capturedValueParam.invoke()
                    }
                }
                return Unit
            }
            // Only raises the error flag; the argument is ignored and nothing clears the flag
            // here.
            24 -> {
                val capturedValueParam: ErrorTrackingStore = capturedValue as ErrorTrackingStore
                capturedValueParam.hasErrors = true
                return Unit
            }
            // The case the secondary constructor selects; the argument is ignored.
            23 -> {
                val capturedValueParam: PendingResult = capturedValue as PendingResult
                capturedValueParam.complete(null)
                return Unit
            }
            // Appends the cipher's current IV bytes to the packet being built.
            22 -> {
                val capturedValueParam: CipherState = capturedValue as CipherState
                val callback: PacketBuilder = index as PacketBuilder
                val iv: ByteArray = capturedValueParam.cipher.iv
                ByteWriting.writeFully(callback, iv)
                return Unit
            }
            // Ignores the argument and returns the captured serializer.
            21 -> {
                val capturedValueParam: KSerializer<*> = capturedValue as KSerializer<*>
                return capturedValueParam
            }
            // Fills a descriptor with two elements: "type" as a string and "value" as a descriptor
            // named after the base class. For a base class whose simple name is Shape, the name
            // becomes kotlinx.serialization.Polymorphic<Shape>; a class without a simple name
            // yields the text null inside the brackets.
            20 -> {
                val capturedValueParam: BaseClassSerializer = capturedValue as BaseClassSerializer
                val capturedValueParam2: DescriptorBuilder = index as DescriptorBuilder
                ActionThrottle.stringSerializer(String.Companion)
                val stringDescriptor: PrimitiveDescriptor = StringDescriptors.descriptor
                val noAnnotations = emptyList<Annotation>()
                // Called in this order, so "type" is added before "value".
                capturedValueParam2.element("type", stringDescriptor, noAnnotations)
                capturedValueParam2.element("value",
                    DescriptorFactory.buildDescriptor("kotlinx.serialization.Polymorphic<" + capturedValueParam.baseClass.simpleName + ">",
                        SerialKinds.valueKind,
                        emptyArray<SerialDescriptor>()),
                    noAnnotations)
                // Copies the base serializer's class annotations onto the descriptor after both
                // elements are added.
                capturedValueParam2.annotations = capturedValueParam.classAnnotations
                return Unit
            }
            // Gives the descriptor the fallback serializer's annotations, or an empty list when
            // there is no fallback serializer.
            19 -> {
                val capturedValueParam: ContextualTypeSerializer = capturedValue as ContextualTypeSerializer
                val builder: DescriptorBuilder = index as DescriptorBuilder
                builder.annotations = capturedValueParam.fallbackSerializer?.descriptor?.annotations ?: emptyList()
                return Unit
            }
            // This case and every case down to 3 only cast the two values and pass them to a
            // static helper, returning whatever it returns.
            18 -> {
                val capturedValueParam: POBMraidRenderer.POBCTAOverlayDataListener = capturedValue as POBMraidRenderer.POBCTAOverlayDataListener
                val p1: JSONObject = index as JSONObject
                return POBMraidRenderer.i1lLLiILI(capturedValueParam, p1)
            }
            17 -> {
                val capturedValueParam: z = capturedValue as z
                val currentState: String = index as String
                return z.a(capturedValueParam, currentState)
            }
            16 -> {
                val capturedValueParam: y = capturedValue as y
                val presenterError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d = index as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.d
                return y.a(capturedValueParam, presenterError)
            }
            // Takes a View as the captured value and a Context as the argument.
            15 -> {
                val capturedValueParam: View = capturedValue as View
                val context: Context = index as Context
                return q.a(capturedValueParam, context)
            }
            // The argument is cast to a non-null Boolean, so a null argument fails here.
            14 -> {
                val capturedValueParam: k = capturedValue as k
                val state: Boolean = index as Boolean
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h.a(capturedValueParam, state)
            }
            13 -> {
                val capturedValueParam: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h = capturedValue as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.h
                val disposableScope: DisposableEffectScope = index as DisposableEffectScope
                return com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.a.a(capturedValueParam, disposableScope)
            }
            12 -> {
                val capturedValueParam: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c = capturedValue as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.c
                val error: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c = index as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c
                return `c$a`.a(capturedValueParam, error)
            }
            11 -> {
                val capturedValueParam: e = capturedValue as e
                val error: List<*> = index as List<*>
                return e.a(capturedValueParam, error)
            }
            // Cases 10 and 9 accept the same MediaResult argument but pass it to different
            // helpers.
            10 -> {
                val capturedValueParam: d = capturedValue as d
                val imageUrl: MediaResult = index as MediaResult
                return d.a(capturedValueParam, imageUrl)
            }
            9 -> {
                val capturedValueParam: b = capturedValue as b
                val imageUrl: MediaResult = index as MediaResult
                return b.a(capturedValueParam, imageUrl)
            }
            8 -> {
                val capturedValueParam: ImageBitmap = capturedValue as ImageBitmap
                val listener: DrawScope = index as DrawScope
                return A.a(capturedValueParam, listener)
            }
            7 -> {
                val capturedValueParam: com.moloco.sdk.internal.services.bidtoken.c = capturedValue as com.moloco.sdk.internal.services.bidtoken.c
                val connectionType: BidTokenResult = index as BidTokenResult
                return com.moloco.sdk.internal.services.bidtoken.c.a(capturedValueParam, connectionType)
            }
            // Cases 6 and 5 take the same argument type and differ only in the captured value and
            // the helper called.
            6 -> {
                val capturedValueParam: h = capturedValue as h
                val offset: a.a_2.c = index as a.a_2.c
                return c.a(capturedValueParam, offset)
            }
            5 -> {
                val capturedValueParam: m = capturedValue as m
                val offset: a.a_2.c = index as a.a_2.c
                return com.moloco.sdk.internal.publisher.m.a(capturedValueParam, offset)
            }
            4 -> {
                val capturedValueParam: MobileFuseImpl = capturedValue as MobileFuseImpl
                val either: Either<*, *> = index as Either<*, *>
                return MobileFuseImpl.i1lLLiILI(capturedValueParam, either)
            }
            3 -> {
                val capturedValueParam: v = capturedValue as v
                val listener: x8 = index as x8
                return v.IIILLlIi1IilI(capturedValueParam, listener)
            }
            // Returns the open helper that the Room database builds from the given configuration.
            2 -> {
                val capturedValueParam: RoomDatabase = capturedValue as RoomDatabase
                val db: DatabaseConfiguration = index as DatabaseConfiguration
                return capturedValueParam.createOpenHelper(db)
            }
            // Stores the given database in the connection manager and returns Unit.
            1 -> {
                val capturedValueParam: RoomConnectionManager = capturedValue as RoomConnectionManager
                val db: SupportSQLiteDatabase = index as SupportSQLiteDatabase
                capturedValueParam.iLlll1lIIL = db
                return Unit
            }
            // Returns the negation of the helper's Boolean for this bundle and key.
            0 -> {
                val capturedValueParam: Bundle = capturedValue as Bundle
                val key: String = index as String
                return !SavedStateReader.i1lLLiILI(capturedValueParam, key)
            }
            else -> {
                val capturedValueParam: EffectOwner = capturedValue as EffectOwner
                return DisposeAction(capturedValueParam, 4)
            }
        }
    }

}
