package com.melnelia.faircolor.bean.event

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * @describe 条件，金额>100等
 */

@Serializable
@Keep
data class EventCondition(
    val action: Int,
    val value: Long,
    val equal: Int
)
