/*
 * Draws a native ad's VAST media through VastComposables.NativeVastAd with a mute/unmute button
 * laid over it. Every mute-related callback goes to the one onToggleMute lambda supplied by the
 * owner, so the owner decides what a toggle means. The privacy icon comes from NativeAdUiContent,
 * and the renderer is passed through unchanged even when it is null.
 */
package com.moloco.sdk.internal.publisher.nativead

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.moloco.sdk.DrawableResources
import com.moloco.sdk.internal.publisher.nativead.ui.NativeAdUiContent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ComposeDefaults
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.MuteToggleCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastComposables

/**
 * Renders the VAST media of a native ad together with a mute toggle button.
 */
internal class MuteToggleContent(
    private val onToggleMute: () -> Unit,
    private val vastAdModel: VastAdModel,
    private val adRenderer: NativeAdRenderer?,
) {
    /**
     * Must run inside composition because painterResource reads resources through the composition.
     * Both icons are resolved on every recomposition.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Build callbacks for toggle/mute/unmute; the same callback serves all three
        val callbacks = MuteToggleCallbacks(onToggleMute, onToggleMute, onToggleMute)

        // Pick icons for the toggle
        val muteBtnIcon = painterResource(DrawableResources.moloco_twotone_volume_off_24)
        // The button receives both icons and picks which one to show from the player's mute state.
        val unmuteBtnIcon = painterResource(DrawableResources.moloco_twotone_volume_up_24)

        // Configure mute/unmute button
        val muteButton = VastComposables.defaultMuteButton(
            alignment = Alignment.g,
            iconColor = Color.d,
            mutedIcon = muteBtnIcon,
            unmutedIcon = unmuteBtnIcon,
        )

        // Arguments up to callbacks are positional, so any change to the NativeVastAd parameter
        // order would silently shift them. The nulls leave those parameters unset.
        VastComposables.NativeVastAd(
            vastAdModel,
            modifier,
            Color.b,
            null,
            muteButton,
            null,
            null,
            null,
            callbacks,
            null,
            privacyInfoIcon = ComposeDefaults.privacyIcon(NativeAdUiContent.privacyIcon),
            adRender = adRenderer,
        )
    }
}
