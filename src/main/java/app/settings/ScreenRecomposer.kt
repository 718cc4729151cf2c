/*
 * A restart callback for composable screens. Given a Composer, it re-runs one screen function,
 * picked by caseIndex from fifteen branches. The changed argument passed by Compose is ignored.
 * The changedFlags captured at construction are passed on instead, with the lowest bit OR-ed in
 * before updateChangedFlags adjusts them. Compose reads that bit as a forced recomposition, so the
 * screen runs again rather than being skipped. Each branch passes only these flags and the
 * composer, so every target screen takes no other parameters.
 */
package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.appearance.CacheDebugScreen
import app.appearance.CacheDebugHeader
import app.appearance.CacheDebugRow
import app.appearance.CacheDebugFooter
import app.appearance.CacheDebugList
import app.nav.HomeScreen
import app.category.viewmodel.LibraryPagerScreen
import app.splash.AppContent
import app.replay.anim.SplashScreen
import app.painting.PaintingScreen
import app.gallery.GalleryScreen
import app.gallery.GalleryScreenHost
import app.premium.PremiumScreen
import app.paint.ui.PaintScreen

/**
 * changedFlags holds the flags from the screen's earlier call; caseIndex fixes which screen this
 * instance restarts.
 */
class ScreenRecomposer(val changedFlags: Int, val caseIndex: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        when (caseIndex) {
            0 -> {
                // For changedFlags 6 the callee gets updateChangedFlags(7); for 7 the value is
                // unchanged, because the bit is already set.
                SettingsScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            1 -> {
                CacheDebugScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            2 -> {
                CacheDebugHeader(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            3 -> {
                CacheDebugRow(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            4 -> {
                CacheDebugFooter(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            5 -> {
                CacheDebugList(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            6 -> {
                HomeScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            7 -> {
                // Cases 7, 12 and 13 call members of holder objects rather than top-level
                // functions.
                LibraryPagerScreen.libraryScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            8 -> {
                AppContent(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            9 -> {
                SplashScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            10 -> {
                PaintingScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            11 -> {
                GalleryScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            12 -> {
                // This reaches a GalleryScreen owned by GalleryScreenHost, not the top-level one
                // called in case 11.
                GalleryScreenHost.GalleryScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            13 -> {
                PremiumScreen.Content(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
            else -> {
                // Index 14 and any index not listed above land here.
                PaintScreen(updateChangedFlags(changedFlags or 1), composer)
                return Unit
            }
        }
    }
}
