/*
 * Renders a native ad's body as a three-argument composable that receives a modifier, a composer
 * and change flags. It forwards the modifier and the seven stored ad parts, bundled into an
 * EglHelper, to NativeContainerTemplate.NativeContainer.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.highlight.NativeAdState
import ce.EglHelper
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediaSlot
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeContainerTemplate
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextAction
import kn.ComposableFunction3
import kotlin.jvm.internal.Lambda

class NativeAdContentLambda(
    val primaryText: TextAction,
    val secondaryText: TextAction,
    val ctaText: TextAction,
    val mediaContent: MediaSlot,
    val iconContent: TextAction,
    val onClickAction: Function0<*>,
    adState: NativeAdState,
) : Lambda<Unit>(3), ComposableFunction3<Modifier, Composer, Int, Unit> {
    /**
     * Kept as a Function0, which compiles only because NativeAdState is a Function0 subtype, and
     * cast back to NativeAdState when the template is built.
     */
    val adState: Function0<*> = adState

    override fun invoke(modifier: Modifier, composer: Composer, int: Int) {
        var changed = int
        // Compose change flags: mark whether the modifier changed since the last composition.
        if ((changed and 0xe) == 0) {
            changed = changed or if (composer.o(modifier)) 4 else 2
        }
        // When the masked flags equal 18 and composer.b() returns true, composer.k() is called and
        // the template is not built in that call.
        if ((changed and 0x5b) == 18 && composer.b()) {
            composer.k()
        } else {
            // Only the modifier bits of the flags (changed and 0xe) are passed on to the
            // container.
            NativeContainerTemplate.NativeContainer(
                modifier,
                EglHelper(primaryText, secondaryText, ctaText, mediaContent, iconContent, onClickAction, adState as NativeAdState),
                composer,
                changed and 0xe
            )
        }
    }
}
