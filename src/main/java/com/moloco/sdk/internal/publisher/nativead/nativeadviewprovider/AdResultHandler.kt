package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.PublisherCallback
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdErrorCode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdError2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdResult
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState

/**
 * Handles ad state transitions and errors for a given ad.
 *
 * @param adViewCallback The callback notified of asset load errors.
 * @param onMuteChanged The callback notified of mute state changes.
 */
internal class AdResultHandler(
    private val adViewCallback: com.amazon.aps.ads.util.adview.d_2,
    private val onMuteChanged: PublisherCallback,
) {
    /**
     * Only errors and mute changes reach the callbacks; every other result is ignored.
     */
    suspend operator fun invoke(adState: AdResult) {
        // The type check on AdError2 comes first; the remaining branches compare against fixed
        // AdState values.
        when (adState) {
            is AdError2 -> {
                // Every AdError2 maps to the same asset-load error code, whatever its cause.
                adViewCallback.invoke(
                    AdErrorCode.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR,
                    3,
                )
            }
            // The callback gets the muted flag: UNMUTED sends false and MUTED sends true.
            AdState.UNMUTED ->
                onMuteChanged.invoke(false)
            AdState.MUTED ->
                onMuteChanged.invoke(true)
            else ->
                Unit
        }
    }
}
