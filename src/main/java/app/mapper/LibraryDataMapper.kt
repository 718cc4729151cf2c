/*
 * Maps a category's color beans to LibraryData entries, attaching each bean's attribute state from
 * ColorRepository plus the category id and name. Where a hashed .webp file name for a bean's
 * thumbnail is in the bundled asset image set, the bean's thumbUrl is rewritten to point at that
 * asset.
 */
package app.mapper

import app.cache2.DataRepository
import app.colorcache.ColorRepository
import app.util.DateUtils
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.model.LibraryData

object LibraryDataMapper {
    @JvmStatic
    fun toLibraryData(categoryBean: CategoryBean, list: List<ColorBean>?): List<LibraryData> {
        // A null list gives an empty result rather than failing.
        if (list == null) return emptyList()
        return list.map { bean ->
            val state = ColorRepository.getOrCreateAttribute(bean.paintId)
            val thumbUrl: String?
            val thumb = bean.thumbUrl
            if (thumb == null || thumb.isEmpty()) {
                thumbUrl = null
            } else {
                val s = "${DateUtils.hashUrl(thumb)}.webp"
                thumbUrl = if ((DataRepository.assetImagesLazy.value as Set<*>).contains(s)) {
                    "file:///android_asset/init_data/images/$s"
                } else {
                    null
                }
            }
            // The bean's thumbUrl is changed only when a bundled asset matched; otherwise it keeps
            // its original value.
            if (thumbUrl != null) {
                bean.thumbUrl = thumbUrl
            }
            LibraryData(bean.paintId, bean, state).also { data ->
                data.categoryId = categoryBean.id ?: 0L
                data.categoryName = categoryBean.categoryName ?: ""
            }
        }
    }
}
