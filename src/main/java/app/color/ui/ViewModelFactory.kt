/*
 * Ignores modelClass and always returns a new PaintViewModel built from the stored colour detail
 * and source, cast unchecked to the requested type.
 */
package app.color.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

class ColorViewModelFactory(
    val colorDetail: ColorDetail,
    val colorSource: ColorSourceData
) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PaintViewModel(colorDetail, colorSource) as T
    }
}
