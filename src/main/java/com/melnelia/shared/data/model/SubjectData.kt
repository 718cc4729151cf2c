/*
 * Serializable ColorDetail record for a subject that also holds an unserialized SubjectBean. Its
 * equality and hash depend only on paintId.
 */
package com.melnelia.shared.data.model

import androidx.annotation.Keep
import com.melnelia.shared.bean.ColorBean
import com.melnelia.shared.bean.SubjectBean
import com.melnelia.shared.data.db.entity.ColorAttributeEntity
import colormodel.ColorDetail
import colormodel.ColorSource
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Keep
class SubjectData(
    override val paintId: String,
    override var colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity,
    override var source: ColorSource = ColorSource()
) : ColorDetail {
    /**
     * Transient means this field is left out of encoding and decoding, so a decoded instance
     * starts with null here; it is not part of equality either.
     */
    @Transient
    var subjectBean: SubjectBean? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubjectData) return false
        // Equal paintIds mean equal objects, even if subjectBean differs.
        return paintId == other.paintId
    }

    override fun hashCode(): Int {
        return paintId.hashCode()
    }
}
