/*
 * Builds ColorDetailViewModel from the stored detail and source whatever model class is asked for,
 * so it suits only requests for that class.
 */
package app.colordetail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

class ColorDetailViewModelFactory(private val detail: ColorDetail, private val source: ColorSourceData) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ColorDetailViewModel(detail, source) as T
}
