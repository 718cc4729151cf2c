/*
 * Gson-mapped color detail record; each field reads the JSON key named in its annotation, staying
 * null when absent.
 */
package com.melnelia.color.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ColorDetailBean(
    @SerializedName("size")
    val size: String? = null,

    @SerializedName("axis")
    val axis: String? = null,

    @SerializedName("regions")
    val colorList: String? = null,

    @SerializedName("indices")
    val groupList: String? = null
)
