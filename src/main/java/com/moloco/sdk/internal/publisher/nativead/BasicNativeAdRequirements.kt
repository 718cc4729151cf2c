/*
 * Builds the request requirements for a native ad with no video asset. It gathers a title, a
 * description and four assets from NativeAdAssetFactory, keys them by asset id, and pairs them
 * with the factory's privacy icon.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal object BasicNativeAdRequirements : () -> NativeAdOrtbRequestRequirements.Requirements {
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        val privacyIcon = NativeAdAssetFactory.privacyIcon.value
        val assets = mutableListOf<NativeAdOrtbRequestRequirements.Requirements.Asset>().apply {
            addAll(
                arrayOf(
                    NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70),
                    NativeAdAssetFactory.queryDescription(),
                ),
            )
        }
        assets.add(NativeAdAssetFactory.queryISO2B())
        assets.add(NativeAdAssetFactory.queryBidderName())
        assets.add(NativeAdAssetFactory.queryImageSmallIcon())
        assets.add(NativeAdAssetFactory.queryImageMediumCTA())

        // associateBy keeps the last asset for any repeated id. The map iterates in the order the
        // assets were added.
        return NativeAdOrtbRequestRequirements.Requirements(
            assets.associateBy { it.id },
            privacyIcon,
        )
    }
}
