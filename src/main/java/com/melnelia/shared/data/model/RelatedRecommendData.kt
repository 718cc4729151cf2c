/*
 * Serializable ColorDetail record for a related recommendation whose equality and hash depend only
 * on paintId, so records with different colorBean, colorAttribute or source still count as
 * duplicates.
 */
package com.melnelia.shared.data.model

import androidx.annotation.Keep
import com.melnelia.shared.bean.ColorBean
import com.melnelia.shared.data.db.entity.ColorAttributeEntity
import colormodel.ColorDetail
import colormodel.ColorSource
import kotlinx.serialization.Serializable

@Serializable
@Keep
class RelatedRecommendData(
    override var paintId: String,
    override var colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity,
    override var source: ColorSource = ColorSource()
) : ColorDetail {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelatedRecommendData) return false
        // The hash uses only this field as well; since paintId is a var, changing it while the
        // object is a set element or map key breaks lookups.
        return paintId == other.paintId
    }

    override fun hashCode(): Int {
        return paintId.hashCode()
    }
}
