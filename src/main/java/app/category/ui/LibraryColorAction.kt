/*
 * Runs, in order, the steps for picking a source in a library: open its color detail screen (third
 * argument false), record a gallery view, set the daily context, update watermark alignment.
 */
package app.category.ui

import app.context.AppContextHolder
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.LibraryData
import app.color.ui.GalleryHelper
import app.splash.ColorNavigator
import watermark.WatermarkAlignment

internal object LibraryColorAction {
    val action: (LibraryData, ColorSourceData) -> Unit = { library, source ->
        ColorNavigator.openColorDetail(source, library, false)
        GalleryHelper.recordView(library)
        AppContextHolder.setDailyContext(library, source)
        WatermarkAlignment.onLibrarySelected(library)
    }
}
