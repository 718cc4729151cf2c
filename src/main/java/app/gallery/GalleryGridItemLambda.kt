/*
 * Builds the content of one grid cell in the "My" gallery, handing the item, its source data and a
 * b_2 reference to GalleryItemView. The position is one-based, so index 0 becomes 1.
 */
package app.gallery

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.splash.LaunchViewModel
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.MyGalleryData
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.b_2

fun galleryGridItemContent(
    galleryData: MyGalleryData,
    index: Int,
    actions: LaunchViewModel,
): @Composable LazyGridItemScope.() -> Unit = {
    val sourceData = ColorSourceData("My", index + 1, 4)
    val functionRef = b_2(actions, 7)
    GalleryItemView.GalleryItem(galleryData, sourceData, Modifier, functionRef)
}
