package app.nav

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.category.viewmodel.LibraryPagerScreen
import app.paint.ui.PaintScreen
import app.painting.PaintingScreen

/**
 * 无动画导航目的地的内容
 */
object NoAnimContent {

    /**
     * 映射到 library 屏幕
     */
    val second: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        LibraryPagerScreen()
    }

    /**
     * 映射到 painting 屏幕
     */
    val third: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PaintingScreen()
    }

    /**
     * 映射到 paint 屏幕
     */
    val fourth: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        PaintScreen()
    }
}
