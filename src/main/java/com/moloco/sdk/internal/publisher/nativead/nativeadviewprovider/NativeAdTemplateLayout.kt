/*
 * Renders the medium native ad template. It combines stored slots with bindings derived from the
 * ad data into TemplateSlots, then passes them with the optional renderer to NativeMediumTemplate.
 * The one onAssetIdClick callback is wired into the asset click binding, the text action, the
 * media slot and the HighlightSelectAction, so asset clicks reach a single publisher callback.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.highlight.HighlightSelectAction
import com.google.android.gms.internal.ads.o8_2
import com.moloco.sdk.internal.publisher.PublisherCallback
import com.moloco.sdk.internal.publisher.nativead.PrivacyClickHandler
import com.moloco.sdk.internal.publisher.nativead.ui.templates.TextAction
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.NativeAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdSlots
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdModel

internal class NativeAdTemplateLayout(
    private val iconSlot: VastAdModel,
    private val nativeAd: NativeAdData,
    private val onAssetIdClick: PublisherCallback,
    private val headlineSlot: TextAction,
    private val adData: NativeAdConfig,
    private val bodySlot: TextAction,
    private val ctaSlot: TextAction,
    private val showPrivacy: Boolean,
    private val onPrivacyClick: PrivacyClickHandler,
    private val adRenderer: NativeAdRenderer?,
) {
    /**
     * The NativeAdSlots helpers run inside this composable, so the derived slots are rebuilt on
     * every recomposition.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // TemplateSlots is filled by position, in an order that differs from
        // NativeAdTemplateContent. When showPrivacy is false, the privacy argument is null.
        com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumTemplate(
            modifier,
            com.moloco.sdk.internal.publisher.nativead.ui.templates.TemplateSlots(
                o8_2(
                    iconSlot,
                    NativeAdSlots.assetClickBinding(nativeAd, onAssetIdClick),
                ),
                headlineSlot,
                NativeAdSlots.textAction(adData, onAssetIdClick),
                bodySlot,
                NativeAdSlots.mediaSlot(adData, onAssetIdClick),
                ctaSlot,
                if (showPrivacy) onPrivacyClick else null,
                HighlightSelectAction(4, onAssetIdClick),
            ),
            adRenderer,
        )
    }
}
