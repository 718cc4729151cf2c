/*
 * Carries four optional string fields as a serializable data class; each field is null when
 * absent.
 */
package com.melnelia.color.bitmap.model

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class BitmapColorDetailBean(
    val size: String? = null,
    val axis: String? = null,
    val colorList: String? = null,
    val groupList: String? = null,
)
