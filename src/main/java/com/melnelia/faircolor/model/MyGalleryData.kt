package com.melnelia.faircolor.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity

/**
 * 我的画廊
 * My Gallery Data Model
 * 
 * @property paintId The unique paint ID / 画作唯一标识符
 * @property colorBean The color bean data / 颜色实体数据
 * @property colorAttribute The color attribute entity / 颜色属性实体
 */
@Keep
class MyGalleryData(
    override var paintId: String,
    override val colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity
) : ColorDetail {

    override fun describeContents(): Int = 0

    /**
     * Field order here, paintId then colorBean then colorAttribute, must match what CREATOR reads
     * back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paintId)
        colorBean.writeToParcel(dest, flags)
        colorAttribute.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MyGalleryData> = object : Parcelable.Creator<MyGalleryData> {
            // ParcelCreator's kind 14 (that class merges SDK parcel types): fields in writeToParcel's order.
            override fun createFromParcel(parcel: Parcel) = MyGalleryData(parcel.readString() ?: "",
                ColorBean.CREATOR.createFromParcel(parcel), ColorAttributeEntity.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<MyGalleryData>(size)
        }
    }
}
