/*
 * Common parcelable shape of a paint record; DailyData, LibraryData and MyGalleryData each write
 * paintId, colorBean, then colorAttribute, and read them back in that order.
 */
package com.melnelia.faircolor.model

import android.os.Parcelable
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity

interface ColorDetail : Parcelable {
    val paintId: String
    val colorBean: ColorBean
    val colorAttribute: ColorAttributeEntity
}
