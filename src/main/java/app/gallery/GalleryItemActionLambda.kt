/*
 * Provides an empty composable and the tap action for a gallery item: record the view, set the
 * daily context, then open the color detail screen.
 */
package app.gallery

import androidx.compose.runtime.Composable
import app.color.ui.GalleryHelper
import app.context.AppContextHolder
import app.splash.ColorNavigator
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.MyGalleryData

object GalleryItemActionLambda {
    val CONTENT: @Composable () -> Unit = {}
    val ACTION: (MyGalleryData, ColorSourceData) -> Unit = { myGallery, source ->
        GalleryHelper.recordView(myGallery)
        AppContextHolder.setDailyContext(myGallery, source)
        ColorNavigator.openColorDetail(source, myGallery, false)
    }
}
