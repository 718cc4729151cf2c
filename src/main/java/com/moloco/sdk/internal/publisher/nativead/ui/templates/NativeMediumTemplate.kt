/*
 * Renders the medium native ad template, with TemplateLayout wrapping a video player built from
 * the template's video slot. One handler taken from that slot serves both clicks on the player
 * area and every mute toggle event. The visibility tracker passes straight through to the player.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.google.android.gms.internal.ads.o8_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.MuteToggleCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposables
import modifiers.AdCallbacks

@Composable
fun NativeMedium(
    modifier: Modifier,
    data: TemplateSlots,
    viewVisibilityTracker: NativeAdRenderer,
) {
    TemplateLayout(
        modifier = modifier,
        data = data,
    ) {
        // The video slot must hold an o8_2, or the cast throws.
        val videoSlot = data.video as o8_2
        val onClick = videoSlot.d as () -> Unit
        // The player gets horizontal padding, weight(1f) and fillMaxSize, so it takes the space
        // the layout's other children leave free in that scope.
        VastComposables.VideoPlayer(
            videoSlot.c as VastAd,
            modifier = AdCallbacks.withClick(
                Modifier
                    .padding(horizontal = TemplateLayoutPadding)
                    .weight(1f)
                    .fillMaxSize(),
                onClick,
            ),
            backgroundColor = Color.b,
            // the same handler serves all three mute toggle events
            muteToggleCallbacks = MuteToggleCallbacks(onClick, onClick, onClick),
            viewVisibilityTracker = viewVisibilityTracker,
        )
    }
}
