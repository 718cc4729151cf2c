/*
 * Builds the state for a successful load. The function object decides whether the gift hint is
 * offered and records that in HintCounter. It then returns a copy of the given ComposeStateHolder
 * through copyWith, carrying LoadSuccess, the palette, the caller's group and list, the hint total
 * and the palette's progress.
 */
package app.color.ui

import billing.ProductStore
import app.color.data.ColorGroupInfo as ColorGroup
import app.remoteconfig.RemoteConfig
import paintstate.ComposeStateHolder
import paintstate.PageStatus

internal class ColorUiStateUpdate(
    private val viewModel: PaintViewModel,
    private val fromUser: Boolean,
    private val color: ColorGroup?,
    private val colors: List<*>,
) : (ComposeStateHolder) -> ComposeStateHolder {
    override fun invoke(state: ComposeStateHolder): ComposeStateHolder {
        val status = PageStatus.LoadSuccess
        val palette = ColorCacheHolder.cache
        val totalHints = HintCounter.getTotalHints()
        val locationArea = viewModel.colorDetail!!
        var hintsReady = false
        if (palette != null) {
            // The gift hint is offered only when all remote-config thresholds are met
            if (!ProductStore.purchased && !locationArea.colorAttribute.receivedGift && locationArea.colorAttribute
                    .progress < RemoteConfig.giftShowRate && RemoteConfig.giftShowOpen && PaintStats.loadRegionTotalCount() >= RemoteConfig.giftShowRegion && PaintStats.loadFinishedPicCount() >= RemoteConfig.giftShowPic
            ) {
                hintsReady = true
            }
            HintCounter.hintsReady = hintsReady
        }
        val progress = palette.getProgress()
        return ComposeStateHolder.copyWith(
            state,
            status,
            palette,
            fromUser,
            color,
            colors,
            totalHints,
            progress,
            hintsReady,
            false,
            null,
            1536,
        )
    }
}
