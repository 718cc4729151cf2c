/*
 * Runs one of many unrelated small jobs, chosen by taskIndex in a single when expression, with
 * target and argument cast to the types that branch expects. Branches with side effects (event
 * callbacks, listener removal, navigation, list refresh, logging) return Unit. The others build
 * and return a value, such as a VAST media summary, an EGL attribute array, a parsed JSON object,
 * a serializer or descriptor, a name-to-index map or a File. The casts are the only check that the
 * arguments suit the index, so a mismatch fails during invoke, not at construction. Any index not
 * listed, including a negative one, reaches the final File branch.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import app.template.TemplateErrorListener
import app.http.SwitchedBuilderFunction
import android.content.Context
import android.view.View
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import bk.RequestContext
import cj.ViewAttachListener
import com.android.billingclient.api.i0_2
import com.android.billingclient.api.w_2
import com.google.android.gms.measurement.internal.u0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdClickEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdStatusEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdGroup
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastAdResult
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastCompanionResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastExtensions
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastLinearCreative
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastTrackingEntry
import eo.SerializationException
import app.color.ui.PaintViewModel
import app.nav.BottomNavTab
import app.nav.RouteNavigator
import app.util2.RequestHolder
import app.parse.CursorReader
import app.parse.CursorWrapper
import app.cache3.PairHolder
import go.ObjectStructureKind
import app.color.data.ColorGroupInfo
import i3.ComposeStateHolder
import io.CachedSerializer
import io.EnumDescriptor
import io.EnumSerializer
import io.ObjectSerializer
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.LinkedHashMap
import ji.ResponseEvent
import jo.JsonFormat
import jo.JsonNames
import ki.RegexNode
import ki.RegexPatternHolder
import kk.ErrorTransformer
import ko.SerializerUtils
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.m0_2
import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import lk.Transformer
import nk.ExpressionScope
import oe.IndexedFunction
import org.json.JSONObject
import app.core.SelectionInfo
import app.premium.EventPayloadA
import app.premium.EventPayloadB
import app.analytics.TemplateErrorTransformer
import vm.Provider
import wm.Lazy
import wn.StateProvider
import ye.ButtonClickTracker

/**
 * Zero-argument function whose work is selected by [taskIndex] and applied to [target] and [argument].
 */
class SwitchedTaskFunction(
    val taskIndex: Int,
    val target: Any?,
    val argument: Any?,
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Builds task 14 with "kotlin.Unit" as the target name, so invoke hands that name and this
     * serializer to w_2.i.
     */
    constructor(objectSerializer: ObjectSerializer) : this(14, "kotlin.Unit", objectSerializer)

    override fun invoke(): Any? {
        return when (taskIndex) {
            0 -> {
                // The event's index is passed to the callback, whose result is discarded, and Unit
                // is returned.
                val index = (argument as NativeAdClickEvent).index
                (target as (Int?) -> Any?).invoke(index)
                Unit
            }
            1 -> {
                val index = (argument as NativeAdStatusEvent).index
                (target as (Int?) -> Any?).invoke(index)
                Unit
            }
            2 -> {
                (target as View).removeOnAttachStateChangeListener(argument as ViewAttachListener)
                Unit
            }
            3 -> {
                (target as Lifecycle).c(argument as LifecycleEventObserver)
                Unit
            }
            4 -> {
                // Media files, video resolutions and mezzanine files are flattened across all
                // groups, while companionImages and staticResources gain one list per group, in
                // group order, even when that list is empty. A null ad group or null
                // creativeGroups yields a result whose lists are all empty.
                val mediaFiles = ArrayList<Any?>()
                val videoResolutions = ArrayList<Any?>()
                val mezzanineFiles = ArrayList<Any?>()
                val companionImages = ArrayList<List<Any?>>()
                val staticResources = ArrayList<List<Any?>>()
                val vastAdGroup = argument as VastAdGroup?
                if (vastAdGroup != null) {
                    val groups = vastAdGroup.creativeGroups
                    if (groups != null) {
                        for (group in groups) {
                            val companionResources = ArrayList<Any?>()
                            val companionImagesList = ArrayList<Any?>()
                            // Only entries without an id (or with a blank one) are used.
                            val filtered = ArrayList<VastTrackingEntry>()
                            // Each group must be a List of VastTrackingEntry, or the cast throws.
                            for (item in group as List<*>) {
                                if ((item as VastTrackingEntry).id.isNullOrBlank()) {
                                    filtered.add(item)
                                }
                            }
                            // Example: a group holding one linear entry with two media files and
                            // one companion entry with one image gives mediaFiles of size 2, a
                            // companionImages list holding the linear companion resources, and a
                            // staticResources list holding that one image.
                            for (entry in filtered) {
                                val creative = entry.creative
                                if (creative is VastLinearCreative) {
                                    val linearMedia = creative.linearMedia
                                    mediaFiles.addAll(linearMedia.mediaFiles)
                                    val vastExtensions = linearMedia.extensions
                                    if (vastExtensions != null) {
                                        videoResolutions.addAll(vastExtensions.videoResolutions)
                                        mezzanineFiles.addAll(vastExtensions.mezzanineFiles)
                                    }
                                    linearMedia.companionResources.let { companionResources.addAll(it) }
                                    // A linear entry is not also checked as a companion resource.
                                    continue
                                }
                                if (creative is VastCompanionResource) {
                                    companionImagesList.addAll(creative.companionImages)
                                }
                            }
                            // The linear entries' companion resources go into companionImages, and
                            // the companion entries' images go into staticResources.
                            companionImages.add(companionResources)
                            staticResources.add(companionImagesList)
                        }
                    }
                }
                VastAdResult(
                    mediaFiles,
                    VastExtensions(null, videoResolutions, mezzanineFiles),
                    companionImages,
                    staticResources
                )
            }
            5 -> {
                val eglAttributeConfig = target as i0_2
                val attributes: IntArray
                // Below level 2, the argument array is returned unchanged.
                if (eglAttributeConfig.c < 2) {
                    attributes = argument as IntArray
                } else {
                    // The base array must have at least one element, or the copy length of -1
                    // makes arraycopy throw. Its last element is not copied.
                    val baseAttributes = eglAttributeConfig.d as Lazy
                    var length = (baseAttributes.value as IntArray).size
                    attributes = IntArray(length + 2)
                    val value = baseAttributes.value as IntArray
                    val lastIndex = length - 1
                    System.arraycopy(value, 0, attributes, 0, lastIndex)
                    // EGL_RENDERABLE_TYPE, then EGL_OPENGL_ES2_BIT or EGL_OPENGL_ES3_BIT_KHR, then EGL_NONE
                    attributes[lastIndex] = 12352
                    if (eglAttributeConfig.c == 2) {
                        attributes[length] = 4
                    } else {
                        attributes[length] = 64
                    }
                    // Example: a base array of length 5 gives a new array of length 7, with
                    // indices 0 to 3 copied, index 4 set to 12352, index 5 set to 4 or 64, and
                    // index 6 set to 12344.
                    length++
                    attributes[length] = 12344
                }
                attributes
            }
            6 -> {
                val items = (((argument as PaintViewModel).state as StateProvider).value as ComposeStateHolder).items
                val stateList = target as SnapshotStateList<Any?>
                // The list ends up equal to the view model's current items, in their order.
                stateList.clear()
                stateList.addAll(items as Collection<Any?>)
                Unit
            }
            7 -> {
                val bottomNavTab = target as BottomNavTab
                // Navigation happens only when the tab's route differs from the route passed as
                // the argument, so selecting the current tab does nothing.
                if (bottomNavTab.route != (argument as String)) {
                    RouteNavigator.instance.navigateToRoute(bottomNavTab.route)
                }
                Unit
            }
            8 -> {
                val requestHolder = argument as RequestHolder
                val request = requestHolder.request
                val result = (target as ButtonClickTracker).track(request)
                // The restore runs after tracking and reads the holder's request again. The
                // tracker's result, not the restore's, is returned.
                requestHolder.restore(requestHolder.request.state)
                result
            }
            9 -> {
                val cursorWrapper = target as CursorWrapper
                // Reading is refused once the wrapper is closed.
                if (cursorWrapper.closed) {
                    throw IllegalStateException("Data no longer valid!")
                }
                val cursorReader = argument as CursorReader
                val cursor = cursorWrapper.cursor
                // The "raw_json_data" blob is decoded as UTF-8 and parsed, so malformed JSON makes
                // the JSONObject constructor throw.
                val byteArray: ByteArray = cursor.getBlob(CursorReader.columnIndex(cursorReader, cursor, "raw_json_data"))
                JSONObject(String(byteArray, StandardCharsets.UTF_8))
            }
            10 -> {
                (target as (ColorGroupInfo) -> Any?).invoke(argument as ColorGroupInfo)
                Unit
            }
            11 -> {
                val holder = argument as PairHolder
                val provider = target as Provider?
                if (provider == null) {
                    TemplateErrorTransformer(holder.first as ErrorTransformer, holder.second as TemplateErrorListener)
                } else {
                    // Otherwise, the provider's transformer comes first and the template error
                    // transformer second, and both are wrapped in IndexedFunction with index 26.
                    val transformers = arrayOfNulls<Transformer>(2)
                    transformers[0] = provider.get() as Transformer
                    transformers[1] = TemplateErrorTransformer(holder.first as ErrorTransformer, holder.second as TemplateErrorListener)
                    IndexedFunction(26, transformers)
                }
            }
            12 -> {
                // The lookup function stored in the holder's first slot resolves the class to a
                // serializer, which is wrapped in a CachedSerializer. A result that is not a
                // KSerializer fails the cast.
                val serializer = ((target as PairHolder).first as (KClass<*>) -> Any?).invoke(argument as KClass<*>) as KSerializer<*>
                CachedSerializer(serializer)
            }
            13 -> {
                val values = (target as EnumSerializer).values
                // The argument names the descriptor, and its element count equals the number of
                // enum values.
                val descriptor: PluginGeneratedSerialDescriptor = EnumDescriptor(argument as String, values.size)
                for (value in values) {
                    // Each value's name becomes a non-optional element, in the order of the values
                    // array.
                    descriptor.addElement(value.name, false)
                }
                descriptor
            }
            14 -> {
                // Uses the object structure kind, no element descriptors, and a builder function
                // wrapping the serializer with index 18.
                w_2.i(
                    target as String,
                    ObjectStructureKind.INSTANCE,
                    emptyArray<SerialDescriptor>(),
                    SwitchedBuilderFunction(argument as ObjectSerializer, 18)
                )
            }
            15 -> {
                val counter = target as m0_2
                val holder = argument as RegexPatternHolder
                // Advance to the next regex node, if any.
                while (counter.b < holder.nodes().size && holder.nodes()[counter.b] !is RegexNode) {
                    counter.b++
                }
                // Once the counter reaches the end of the nodes, getOrNull gives null, so the task
                // returns null.
                val node = holder.nodes().getOrNull(counter.b) as? RegexNode
                node?.regex
            }
            16 -> {
                val map: MutableMap<String, Int> = LinkedHashMap()
                val descriptor = target as SerialDescriptor
                // Validation runs before any names are collected.
                SerializerUtils.validate(argument as JsonFormat, descriptor)
                val count = descriptor.elementsCount
                for (i in 0 until count) {
                    // Only the first JsonNames annotation of each element counts, and elements
                    // without one add nothing. An element's own name is never added.
                    val jsonNames = descriptor.getElementAnnotations(i).filterIsInstance<JsonNames>().firstOrNull()
                    val names = jsonNames?.names
                    if (names != null) {
                        for (name in names) {
                            // Example: if element 0 lists names "a" and "b" and element 1 lists
                            // "b", then "b" is found already mapped to 0 and the exception names
                            // both properties. The same name listed twice by one element also
                            // throws.
                            if (map.containsKey(name)) {
                                throw SerializationException(
                                    "The suggested name '" + name + "' for property " + descriptor.getElementName(i) +
                                        " is already one of the names for property " +
                                        descriptor.getElementName(map.getValue(name)) + " in " + descriptor
                                )
                            }
                            map[name] = i
                        }
                    }
                }
                // When no element declares alternative names, emptyMap() is returned instead of
                // the LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
            17 -> {
                (target as View.OnClickListener).onClick(argument as View)
                Unit
            }
            // The evaluator's result must be a Boolean, or the cast throws.
            18 -> (target as ExpressionScope).evaluator.evaluate(argument as RequestContext) as Boolean
            19 -> {
                val selectionInfo = target as SelectionInfo
                val logger = selectionInfo.logger
                val key = selectionInfo.key
                // The key's scope and id, the selected list and the "selection" label are logged,
                // with null as the last argument.
                logger.log(key.scope, key.id, argument as List<*>, "selection", null)
                Unit
            }
            20 -> {
                ((target as u0_2).f as (ResponseEvent) -> Any?).invoke(argument as ResponseEvent)
                Unit
            }
            21 -> {
                (target as (EventPayloadA) -> Any?).invoke(argument as EventPayloadA)
                Unit
            }
            22 -> {
                (target as (EventPayloadB) -> Any?).invoke(argument as EventPayloadB)
                Unit
            }
            else -> {
                // Only the path is built from the app's files directory and the formatted name.
                // The File constructor does not create the file.
                val filesDir = (target as Context).filesDir
                val fileName = "divkit_optimized_viewpool_profile_%s.json".format(argument as String)
                File(filesDir, fileName)
            }
        }
    }
}
