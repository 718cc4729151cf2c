package com.melnelia.color.model

import androidx.annotation.Keep
import json.ViewAction

/**
 * Kept from shrinking so the annotated fields keep their names.
 */
@Keep
data class ColorDetailBean(
    @ViewAction("size")
    val size: String? = null,

    @ViewAction("axis")
    val axis: String? = null,

    @ViewAction("regions")
    val colorList: String? = null,

    @ViewAction("indices")
    val groupList: String? = null
)
