/*
 * Maps a fixed action index to one paint-screen action, so `ActionHandler(viewModel, n)` serves as
 * a no-argument callback. Most indexes only forward an intent to the view model. Index 0 also
 * leaves the session, navigates to the main screen and counts store visits. Index 6 fills the
 * current entry and records statistics. Any unlisted index (12 and up, or negative) persists the
 * cache and launches a progress save. Index 6 and that fallback both read and change the shared
 * `ColorCacheHolder.cache`.
 */
package app.color.ui

import android.os.Bundle
import app.color.data.ColorFileManager
import app.color.data.FilledRegion
import app.color.ui.state.BackIntent
import app.color.ui.state.DismissDialogIntent
import app.color.ui.state.FinishIntent
import app.color.ui.state.OpenStoreIntent
import app.color.ui.state.RefreshState
import app.color.ui.state.RegionsFilledState
import app.color.ui.state.RestartIntent
import app.color.ui.state.SettingsIntent
import app.color.ui.state.ShareIntent
import app.color.ui.state.ShowHintIntent
import app.color.ui.state.TopBarSecondaryIntent
import app.color.ui.state.ZoomOutIntent
import app.colorcache.ColorRepository
import app.colorcache.SaveColorProgressAction
import app.session.SessionController
import app.settings.SettingsPrefs
import app.splash.ColorNavigator
import tracking.AnalyticsFacade
import kotlinx.coroutines.launch

/**
 * Each call re-runs the branch for the index given at construction, and the handler holds no state
 * of its own.
 */
internal class ActionHandler(private val viewModel: PaintViewModel, private val index: Int) : () -> Unit { override fun invoke() {
    when (index) {
        // The store-visit count loads lazily: -1 means not read yet, so the value comes from
        // preferences (default 0), is incremented and is written back. For example, a stored 4
        // becomes 5 both in memory and in preferences. The display event is sent on every visit.
        0 -> { viewModel.handleIntent(OpenStoreIntent); SessionController.instance.onLeavePaint(); com.moloco.sdk.internal.publisher.nativead.l.b?.stateHolder = null; ColorNavigator.navigateToMain(); SettingsPrefs.storeEntryCount = if (SettingsPrefs.storeEntryCount == -1) SettingsPrefs.getPrefs().getInt("winter_color_into_store_count", 0) else SettingsPrefs.storeEntryCount; SettingsPrefs.storeEntryCount = SettingsPrefs.storeEntryCount + 1; SettingsPrefs.storeEntryCount.let { SettingsPrefs.getPrefs().putInt("winter_color_into_store_count", it) }; AnalyticsFacade.trackEveryTime(Bundle().apply { putInt("source", 1); putString("origin", "painticon") }, "payment_page_display") }
        1 -> viewModel.handleIntent(TopBarSecondaryIntent)
        2 -> viewModel.handleIntent(ShowHintIntent)
        3 -> viewModel.handleIntent(ZoomOutIntent)
        4 -> viewModel.handleIntent(BackIntent)
        5 -> viewModel.handleIntent(ShareIntent)
        // Fills all regions of the current entry at once
        6 -> {
            val cache = ColorCacheHolder.cache; val regions = ArrayList<FilledRegion>()
            cache.currentEntry?.let { entry ->
                entry.regionList.forEach { region ->
                    val num = region.toInt(); val regionInfo = FilledRegion(num, entry.groupColor, 0, 0); cache.addEntry(regionInfo); regions.add(regionInfo)
                }
            }
            // This must run after the fill loop. The current entry is kept while its progress is
            // below 100; otherwise, or when there is none, the cache picks one with
            // `selectCurrent`.
            cache.currentEntry = cache.currentEntry?.takeIf { it.progress < 100 } ?: cache.selectCurrent()
            if (regions.isNotEmpty()) {
                viewModel.emitState(RegionsFilledState(regions, SettingsPrefs.isFillAnimationEnabled() == true)); viewModel.refreshColorGroup()
                // The lifetime total is reloaded and raised by this fill's size before saving, so
                // a stored 120 plus 8 regions gives 128.
                PaintStats.regionTotalCount = PaintStats.loadRegionTotalCount() + regions.size
                PaintStats.regionTotalCount.let { PaintStats.prefs().putInt("region_total_total_count", it) }
                val colorDetail = viewModel.colorDetail
                viewModel.regionCount = viewModel.regionCount + 1
                // `regionCount` rises once per non-empty fill, so only the first and second fills
                // send their numbered completion events.
                if (viewModel.regionCount <= 2) {
                    val id = colorDetail.paintId; Bundle().apply { putString("id", id) }.let { bundle -> if (viewModel.regionCount == 1) AnalyticsFacade.trackEveryTime(bundle, "picture_registration_complete_1") else if (viewModel.regionCount == 2) AnalyticsFacade.trackEveryTime(bundle, "picture_registration_complete_2") }
                }
                viewModel.onProgressChanged()
            }
        }
        7 -> viewModel.handleIntent(SettingsIntent)
        8 -> viewModel.handleIntent(RestartIntent)
        9 -> viewModel.handleIntent(DismissDialogIntent)
        10 -> viewModel.handleIntent(FinishIntent)
        11 -> viewModel.emitState(RefreshState)
        // Stores the filled regions and saves the current progress
        else -> {
            val cache = ColorCacheHolder.cache; val dataId = cache.dataId
            // Without a `dataId` the region list is not written, but the progress save below still
            // launches and runs asynchronously after `invoke` returns.
            if (dataId != null) {
                ColorFileManager.saveColoredList(dataId, cache.entries.toList())
            }
            ColorRepository.scope.launch { SaveColorProgressAction(viewModel.colorDetail, cache.getProgress())() }
        }
    }
} }
