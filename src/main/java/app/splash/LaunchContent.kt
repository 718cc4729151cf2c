package app.splash

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.replay.anim.SplashScreen
import app.theme.AppShapes
import app.theme.AppTypography

/** The app's root: the nav host with the splash over it until the splash dismisses itself. */
@Composable
fun LaunchContent() {
    MaterialTheme(shapes = AppShapes.shapes, typography = AppTypography.typography) {
        Box(Modifier.fillMaxSize()) {
            AppContent()
            SplashScreen()
        }
    }
}
