package app.paint

import android.graphics.Rect
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.category.ui.renderItem
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.model.LibraryData

/**
 * The grid content of a category page (kind 4): one item per picture, opened from "Library" with
 * its position and the category's name.
 */
class ItemChangeCallback(
    private val items: State<List<LibraryData>>,
    private val categoryBean: CategoryBean,
    private val visibleRect: MutableState<Rect>,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.itemsIndexed(items.value) { index, item ->
            renderItem(
                item,
                Modifier,
                ColorSourceData("Library", index, categoryBean.categoryName),
                visibleRect.value
            )
        }
    }
}
