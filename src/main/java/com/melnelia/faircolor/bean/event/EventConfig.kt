package com.melnelia.faircolor.bean.event

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 *@describe 事件配置
 */

@Serializable
@Keep
data class EventConfig(
    val key: String?,
    val behavior: Int,
    val platform: Int,
    val conditions: List<EventCondition>?
)
