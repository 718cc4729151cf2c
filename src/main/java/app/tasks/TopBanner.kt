package app.tasks

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import adsession.AdSessionManager

/** The banner ad's slot on Home, shown once [show] is set; it keeps the banner's space free. */
@Composable
fun TopBanner(show: MutableState<Boolean>) {
    if (!show.value) return
    AndroidView(
        factory = { context -> FrameLayout(context).also { AdSessionManager.instance.showBanner(it) } },
        modifier = Modifier.fillMaxWidth(),
        // Leaving Home takes the banner off the screen; its ad view is kept for the next show.
        onRelease = { AdSessionManager.instance.destroyBanner() }
    )
}
