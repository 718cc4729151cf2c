/*
 * Builds the request requirements for a native video ad. It uses the same title, description and
 * factory assets as the basic requirements, plus a Video asset. All of them are keyed by asset id
 * and paired with the factory's privacy icon.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements

internal object VideoNativeAdRequirements : () -> NativeAdOrtbRequestRequirements.Requirements {
    override fun invoke(): NativeAdOrtbRequestRequirements.Requirements {
        val privacyIcon = NativeAdAssetFactory.privacyIcon.value
        val assets: MutableList<NativeAdOrtbRequestRequirements.Requirements.Asset> = mutableListOf<NativeAdOrtbRequestRequirements.Requirements.Asset>().apply {
            addAll(
                arrayOf(
                    NativeAdOrtbRequestRequirements.Requirements.Asset.Title(4, true, 70),
                    NativeAdAssetFactory.queryDescription(),
                ),
            )
        }
        assets.add(NativeAdAssetFactory.queryISO2B())
        assets.add(NativeAdAssetFactory.queryBidderName())
        // The Video asset is built inline rather than through the factory. Its place in the list
        // only affects map iteration order.
        assets.add(NativeAdOrtbRequestRequirements.Requirements.Asset.Video(3, true))
        assets.add(NativeAdAssetFactory.queryImageSmallIcon())
        assets.add(NativeAdAssetFactory.queryImageMediumCTA())

        // A later asset with the same id replaces an earlier one in the resulting map.
        return NativeAdOrtbRequestRequirements.Requirements(
            assets.associateBy { it.id },
            privacyIcon,
        )
    }
}
