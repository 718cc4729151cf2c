package splash

import androidx.compose.runtime.Composable
import app.splash.LAUNCH_CONTENT

/** The activity's content: the launch content (splash over the app's nav host). */
object SplashContent {
    val content: @Composable () -> Unit = LAUNCH_CONTENT
}
