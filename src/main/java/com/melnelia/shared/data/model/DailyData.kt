/*
 * Serializable ColorDetail for a daily entry. Only the constructor properties are encoded. The
 * @Transient calendar and position fields are runtime-only and return to their defaults after
 * decoding.
 */
package com.melnelia.shared.data.model

import androidx.annotation.Keep

import com.melnelia.shared.bean.ColorBean
import com.melnelia.shared.data.db.entity.ColorAttributeEntity

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

import paint.ColorDetail
import paint.ColorSource

@Serializable
@Keep
class DailyData(
    override var paintId: String,
    override val colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity,
    override var source: ColorSource = ColorSource(),
) : ColorDetail {
    @Transient
    var year: Int = 0

    @Transient
    var month: Int = 0

    @Transient
    var day: Int = 0

    @Transient
    var isMonth: Boolean = false

    @Transient
    var isToday: Boolean = false

    @Transient
    var position = 0

    @Transient
    var dayInMonthIndex = 0

    /**
     * Identity rests on paintId alone, so two entries with the same paintId compare equal even
     * when their dates or colorBean differ. Such entries collapse into one in sets and map keys.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is DailyData)
            return false

        return paintId == other.paintId
    }

    override fun hashCode(): Int {
        return paintId.hashCode()
    }

    /**
     * These counters exist once per process and every DailyData shares them. This class never
     * reads or updates them.
     */
    companion object {
        @JvmField
        var monthIndex: Int = 0

        @JvmField
        var dayIndex: Int = 0

        @JvmField
        var lastMonth: Int = -1
    }
}
