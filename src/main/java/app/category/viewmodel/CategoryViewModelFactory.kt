/*
 * Builds a CategoryViewModel from the stored category and cache flag for any requested modelClass,
 * casting it to the requested type.
 */
package app.category.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.melnelia.faircolor.bean.CategoryBean

class CategoryViewModelFactory(
    private val categoryBean: CategoryBean,
    private val useCache: Boolean
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return app.category.viewmodel.CategoryViewModel(categoryBean, useCache) as T
    }
}
