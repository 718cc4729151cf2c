package com.melnelia.faircolor.bean.revenue

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * @describe 收益配置
 */
@Serializable
@Keep
data class RevenueConfig(
    val key: String = "",
    val behavior : Int = -1,
    val platform: Int,
    val conditions: List<RevenueCondition> = emptyList()
)
