/*
 * Serializable ColorDetail holding only paintId, colorBean, colorAttribute and source. It keeps
 * the default equals and hashCode, so two instances are equal only when they are the same object.
 */
package com.melnelia.shared.data.model

import androidx.annotation.Keep

import com.melnelia.shared.bean.ColorBean
import com.melnelia.shared.data.db.entity.ColorAttributeEntity

import kotlinx.serialization.Serializable

import paint.ColorDetail
import paint.ColorSource

@Serializable
@Keep
class MyGalleryData(
    override var paintId: String,
    override val colorBean: ColorBean,
    override val colorAttribute: ColorAttributeEntity,
    override var source: ColorSource = ColorSource(),
) : ColorDetail {

    companion object {}
}
