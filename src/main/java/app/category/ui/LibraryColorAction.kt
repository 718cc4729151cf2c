package app.category.ui

import app.AppContextHolder
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.LibraryData
import app.color.ui.GalleryHelper
import app.splash.ColorNavigator
import watermark.WatermarkAlignment

internal object LibraryColorAction {
    /**
     * Opens the detail screen first, then tells three holders about the library. Only the
     * navigator and AppContextHolder also receive the source.
     */
    val action: (LibraryData, ColorSourceData) -> Unit = { library, source ->
        ColorNavigator.showDetail(library, source)
        GalleryHelper.onLibrarySelected(library)
        AppContextHolder.onLibrarySelected(library, source)
        WatermarkAlignment.onLibrarySelected(library)
    }
}
