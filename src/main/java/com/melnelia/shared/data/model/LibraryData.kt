/*
 * Serializable ColorDetail for a library entry. Unlike DailyData, it lets colorBean be reassigned.
 * The category fields are @Transient, so encoding skips them.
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
class LibraryData(
    override var paintId: String,
    override var colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity,
    override var source: ColorSource = ColorSource(),
) : ColorDetail {
    @Transient
    var categoryId: Long = 0

    @Transient
    var categoryName: String = ""

    @Transient
    var isForYou: Boolean = false

    /**
     * Equality and hashing use paintId only, so one paint placed under different categoryId values
     * still compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is LibraryData)
            return false

        return paintId == other.paintId
    }

    override fun hashCode(): Int {
        return paintId.hashCode()
    }

    companion object {}
}
