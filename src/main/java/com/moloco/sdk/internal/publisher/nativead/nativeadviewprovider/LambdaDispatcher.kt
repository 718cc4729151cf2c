/*
 * Routes a two-argument callback to one of several unrelated actions, chosen by the caseIndex
 * fixed at construction. The actions include theming composable content, logging download retries,
 * tracking buttons, appending headers or query parameters, posting gallery color events,
 * translating regex errors, rebuilding an error summary and adding a request property. The type
 * that target, p1 and p2 are cast to depends on the case, so a mismatched index, target or
 * argument throws ClassCastException when the callback is called.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import app.http.RetryAttempt
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ce.EglHelper
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.MyGalleryData
import com.facebook.internal.g1_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearVastRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonTarget
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.ButtonType
import app.color.ui.GalleryHelper
import gm.HttpHeaders
import im.QueryParams
import app.splash.LaunchViewModel
import java.net.HttpURLConnection
import java.util.regex.PatternSyntaxException
import l4.ColorEvent
import o7.AppContextHolder
import vi.ErrorFormatter
import vi.ExceptionHandler
import xm.CollectionUtils

/** Wraps the content in the Material theme, filling the available space. */
private fun themedScreen(content: @Composable (Modifier) -> Unit): @Composable () -> Unit = {
    MaterialTheme {
        // ThemedContent applies Modifier.fillMaxSize before calling content, and a new instance is
        // created on each recomposition.
        ThemedContent(content)()
    }
}

class LambdaDispatcher(private val target: Any?, private val caseIndex: Int) : (Any?, Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?) {
        // Any index other than 0 through 9 falls to the else branch.
        when (caseIndex) {
            0 -> {
                // A composable lambda is invoked with the composer and its change flags
                (themedScreen(target as @Composable (Modifier) -> Unit) as (Any?, Any?) -> Any?)(p1, p2)
            }

            1 -> {
                // p2 is ignored. A retryCount of 2 logs "Retry attempt #2 for " followed by the
                // request URL.
                val attempt = p1 as RetryAttempt
                MolocoLogger.info(
                    "ChunkedMediaDownloader",
                    "Retry attempt #" + attempt.retryCount + " for " + attempt.request.url,
                )
            }

            // Same message as case 1, but logged under the LegacyMediaDownloader tag.
            2 -> {
                val attempt = p1 as RetryAttempt
                MolocoLogger.info(
                    "LegacyMediaDownloader",
                    "Retry attempt #" + attempt.retryCount + " for " + attempt.request.url,
                )
            }

            3 -> {
                val button = p1 as ButtonTarget
                val buttonType = p2 as ButtonType
                // Target must be a LinearVastRenderer. The button is tracked first, and then the
                // entry for its type is dropped from buttonsByType.
                val controller = (target as LinearVastRenderer).controller
                controller.buttonTracker.trackButton(button)
                controller.buttonTracker.buttonsByType.remove(buttonType)
            }

            4 -> {
                val key = p1 as String
                // The List<String> element type cannot be checked at runtime, which is why
                // UNCHECKED_CAST is suppressed.
                val values = p2 as List<String>
                (target as HttpHeaders).headers.appendAll(key, values)
            }

            5 -> {
                // p1 is ignored, p2 may be null, and target must be a List. They are handed,
                // together with 9, to c_2, whose result goes to g1_2.T.
                val count = p2 as Int?
                g1_2.T(com.unity3d.services.ads.operation.show.c_2(9, count, target as List<*>))
            }

            6 -> {
                val name = p1 as String
                // Target must be QueryParams, and all values are passed under the one name.
                val values = p2 as List<String>
                (target as QueryParams).appendAll(name, values)
            }

            7 -> {
                val myGallery = p1 as MyGalleryData
                val source = p2 as ColorSourceData
                // The gallery is updated and its source recorded before the ColorEvent built from
                // the same pair is posted to the LaunchViewModel target.
                GalleryHelper.update(myGallery)
                AppContextHolder.recordSource(myGallery, source)
                val event = ColorEvent(myGallery, source)
                (target as LaunchViewModel).post(event)
            }

            8 -> {
                val exception = p1 as Exception
                val other = p2 as () -> Unit
                // A PatternSyntaxException is rewrapped as an IllegalArgumentException quoting the
                // bad pattern and sent to the handler. For any other exception, the handler is not
                // called and the fallback p2 runs instead.
                if (exception is PatternSyntaxException) {
                    (target as ExceptionHandler).handle(
                        IllegalArgumentException("Invalid regex pattern '" + exception.pattern + "'."),
                    )
                } else {
                    other()
                }
            }

            9 -> {
                val errors = p1 as List<Throwable>
                val warnings = p2 as List<Throwable>
                val model = target as EglHelper
                // Clearing and then adding makes each model list hold exactly a snapshot of the
                // new input. Duplicates are kept.
                model.errors.clear()
                model.errors.addAll(CollectionUtils.snapshot(errors))
                model.warnings.clear()
                model.warnings.addAll(CollectionUtils.snapshot(warnings))
                val state = model.state
                // The counts use the full lists, while the details text includes only what
                // CollectionUtils.limit returns for 25. So 30 errors give errorCount 30 under the
                // "Last 25 errors" header.
                val errorCount = model.errors.size
                val errorDetails = "Last 25 errors:\n" +
                    CollectionUtils.limit(model.errors, 25).joinToString("\n", transform = ErrorFormatter.forErrors)
                // copy keeps every other state field and replaces only the two counts and the two
                // details texts.
                model.updateState(
                    state.copy(
                        errorCount = errorCount,
                        warningCount = model.warnings.size,
                        errorDetails = errorDetails,
                        warningDetails = "Last 25 warnings:\n" +
                            CollectionUtils.limit(model.warnings, 25).joinToString("\n", transform = ErrorFormatter.forWarnings),
                    ),
                )
            }

            else -> {
                // The default case calls addRequestProperty, which adds a value without replacing
                // existing ones for that key. It throws IllegalStateException if the connection is
                // already connected.
                val key = p1 as String
                val value = p2 as String
                (target as HttpURLConnection).addRequestProperty(key, value)
            }
        }
    }
}
