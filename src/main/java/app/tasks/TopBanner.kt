package app.tasks

import android.widget.FrameLayout
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import adsession.AdSessionManager

/** The banner ad's slot at the top of Home, shown once [show] is set. */
@Composable
fun TopBanner(show: MutableState<Boolean>) {
    if (!show.value) return
    AndroidView(
        factory = { context -> FrameLayout(context).also { AdSessionManager.instance.showBanner(it) } },
        modifier = Modifier.fillMaxWidth()
    )
}
