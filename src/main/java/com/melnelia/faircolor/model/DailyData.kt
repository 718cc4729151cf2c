package com.melnelia.faircolor.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import app.mapper.DailyDataMapper

/**
 * 每日颜色
 * Daily Color Model
 *
 * @property paintId The unique paint ID / 画作唯一标识符
 * @property colorBean The color bean data / 颜色实体数据
 * @property colorAttribute The color attribute entity / 颜色属性实体
 * @property position The data position / 数据位置
 * @property year The year / 年份
 * @property month The month / 月份
 * @property day The day / 日期
 * @property isMonth The month flag / 月份标记
 * @property isToday Whether this is today / 是否为今天
 */
@Keep
class DailyData(
    override var paintId: String,
    override val colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity
) : ColorDetail {
    var position: Int = 0
    var year: Int = 0
    var month: Int = 0
    var day: Int = 0
    var isMonth: Boolean = false
    var isToday: Boolean = false

    override fun describeContents(): Int = 0

    /**
     * Writes only paintId, colorBean and colorAttribute, in that order; position, the date fields
     * and the flags are not parcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paintId)
        colorBean.writeToParcel(dest, flags)
        colorAttribute.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * Read once when the class is first initialized and never updated afterwards.
         */
        @JvmField
        val today: Long = System.currentTimeMillis()
        @JvmField
        var lastMonth: Int = -1
        
        /**
         * Must read fields in the same order writeToParcel writes them.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DailyData> = object : Parcelable.Creator<DailyData> {
            override fun createFromParcel(parcel: Parcel): DailyData = DailyData(
                parcel.readString() ?: "",
                ColorBean.CREATOR.createFromParcel(parcel),
                ColorAttributeEntity.CREATOR.createFromParcel(parcel),
            )

            override fun newArray(size: Int): Array<DailyData?> = arrayOfNulls(size)
        }

        /** One mapper for all pages, so its lock guards the shared [lastMonth]. */
        private val mapper = DailyDataMapper()

        /** Daily entries with month headers; [isRefresh] marks a first page, whose first item is today. */
        fun toDailyList(list: List<ColorBean>, isRefresh: Boolean): List<DailyData> =
            mapper.toDailyDataList(list, isRefresh)
    }
}
