package com.melnelia.faircolor.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import app.mapper.LibraryDataMapper

/**
 * 颜色库
 * Library Color Model
 * 
 * @property paintId The unique paint ID / 画作唯一标识符
 * @property colorBean The color bean data / 颜色实体数据
 * @property colorAttribute The color attribute entity / 颜色属性实体
 * @property categoryName The category name / 分类名称
 * @property categoryId The category ID / 分类ID
 */
@Keep
class LibraryData(
    override var paintId: String,
    override var colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity
) : ColorDetail {
    var categoryName: String = ""
    var categoryId: Long = 0

    override fun describeContents(): Int = 0

    /**
     * Parcels paintId, colorBean, colorAttribute in that order; categoryName and categoryId are
     * not written.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paintId)
        colorBean.writeToParcel(dest, flags)
        colorAttribute.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Reading must follow the same field order as writeToParcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LibraryData> = object : Parcelable.Creator<LibraryData> {
            override fun createFromParcel(parcel: Parcel): LibraryData = LibraryData(
                parcel.readString() ?: "",
                ColorBean.CREATOR.createFromParcel(parcel),
                ColorAttributeEntity.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<LibraryData?> = arrayOfNulls(size)
        }

        /** The category's pictures as library items; the body is [LibraryDataMapper.toLibraryData]. */
        @Suppress("UNCHECKED_CAST")
        fun toLibraryData(category: CategoryBean, list: Any?): List<LibraryData> =
            LibraryDataMapper.toLibraryData(category, list as List<ColorBean>?)
    }
}
