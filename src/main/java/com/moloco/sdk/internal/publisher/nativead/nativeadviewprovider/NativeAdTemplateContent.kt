/*
 * Holds the optional slots and click handlers for a native ad template. When invoked from
 * composition, it packs them into TemplateSlots and renders NativeAdTemplate with the caller's
 * modifier. Any slot may be null.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.highlight.HighlightSelectAction
import com.moloco.sdk.internal.publisher.nativead.ui.templates.MediaSlot
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextAction

/**
 * NativeAdTemplateContent - A wrapper composable for NativeAdTemplate
 */
internal class NativeAdTemplateContent(
    private val titleSlot: TextAction?,
    private val bodySlot: TextAction?,
    private val ctaSlot: TextAction?,
    private val iconSlot: TextAction?,
    private val mediaSlot: MediaSlot?,
    private val advertiserSlot: TextAction?,
    private val onPrivacyClick: () -> Unit,
    private val onAssetIdClick: HighlightSelectAction,
) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // TemplateSlots takes its arguments by position. Title, body, CTA, icon, media,
        // advertiser, privacy handler and asset-id handler must stay in this order.
        com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplate(
            modifier,
            com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateSlots(
                titleSlot,
                bodySlot,
                ctaSlot,
                iconSlot,
                mediaSlot,
                advertiserSlot,
                onPrivacyClick,
                onAssetIdClick,
            ),
        )
    }
}
