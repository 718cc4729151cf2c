/*
 * Draws a play or pause icon button aligned inside a parent Box, cross-fading between the two
 * icons whenever the playing flag changes. The caller owns the playback state: the button only
 * reports clicks through onClick and redraws when a new playing value arrives.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.TintedIconButton

internal object PlayPauseButtonLambda {
    @Composable
    fun BoxScope.Content(
        playing: Boolean,
        onClick: () -> Unit
    ) {
        // Keyed on playing, so a change fades from the old icon to the new one. The lambda's
        // isPlaying is the state being drawn, which can differ from playing while the fade runs.
        Crossfade(
            targetState = playing,
            modifier = Modifier
                .align(Alignment.h)
                .padding(4.dp)
        ) { isPlaying ->
            TintedIconButton(
                painter = painterResource(
                    if (isPlaying) R.drawable.moloco_twotone_pause_24 else R.drawable.moloco_twotone_play_arrow_24
                ),
                onClick = onClick,
                contentDescription = "play/pause",
                tint = Color.d,
            )
        }
    }
}
