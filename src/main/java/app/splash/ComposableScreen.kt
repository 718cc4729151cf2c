/*
 * Shows one screen composable per navigation destination, picked by a fixed integer index. The
 * companion holds one shared instance per index so callers pass those rather than raw numbers. The
 * color detail and filter branches read and fill ColorNavigator's shared selection fields. Each
 * still-null field is seeded from savedState before rendering, so later recompositions reuse the
 * same values even if savedState changes. The browser branch reads its title and url from the back
 * stack entry's arguments.
 */
package app.splash

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.browser.BrowserScreen
import app.cachedebug.CacheDebugScreen
import app.color.ui.ColorDetailScreen
import app.colordetail.DetailContent
import app.nav.HomeScreen
import app.premium.PremiumScreen
import app.settings.SettingsScreen

/**
 * A navigation destination's content, called with the destination's scope and back stack entry;
 * index picks the screen, and any index outside 0..5 renders CacheDebugScreen.
 */
class ComposableScreen(
    private val index: Int,
) {

    companion object {
        /**
         * Each instance's index selects its branch in invoke; defaultScreen's 6 falls to the else
         * branch.
         */
        val noAnimScreen = ComposableScreen(0)
        val colorDetailScreen = ComposableScreen(1)
        val colorFilterScreen = ComposableScreen(2)
        val styleScreen = ComposableScreen(3)
        val browserScreen = ComposableScreen(4)
        val titleUrlScreen = ComposableScreen(5)
        val defaultScreen = ComposableScreen(6)
    }

    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        when (index) {
            0 -> HomeScreen()
            1 -> {
                // Fall back to the saved navigation state and keep it for later recompositions
                if (ColorNavigator.selectedColor == null) {
                    ColorNavigator.selectedColor = ColorNavigator.savedState?.detail
                }
                val color = ColorNavigator.selectedColor
                if (ColorNavigator.selectedSource == null) {
                    ColorNavigator.selectedSource = ColorNavigator.savedState?.data
                }
                ColorDetailScreen(color, ColorNavigator.selectedSource)
            }
            2 -> {
                // This is the same seeding as the color detail branch, so both screens share one
                // selection whichever is shown first.
                if (ColorNavigator.selectedColor == null) {
                    ColorNavigator.selectedColor = ColorNavigator.savedState?.detail
                }
                val color = ColorNavigator.selectedColor
                if (ColorNavigator.selectedSource == null) {
                    ColorNavigator.selectedSource = ColorNavigator.savedState?.data
                }
                val source = ColorNavigator.selectedSource
                // A null flag is seeded from savedState?.isComplete; if that is null too, the
                // comparison below passes false.
                if (ColorNavigator.finishedFlag == null) {
                    ColorNavigator.finishedFlag = ColorNavigator.savedState?.isComplete
                }
                DetailContent(color, source, ColorNavigator.finishedFlag == true)
            }
            3 -> SettingsScreen()
            4 -> PremiumScreen.Content()
            5 -> {
                // Either argument is null when the route carries no such key, and both go to
                // BrowserScreen as they are.
                val title = entry.arguments?.getString("title")
                val url = entry.arguments?.getString("url")
                if (!title.isNullOrEmpty() && !url.isNullOrEmpty()) url.length
                BrowserScreen(title = title, url = url)
            }
            else -> CacheDebugScreen()
        }
    }
}
