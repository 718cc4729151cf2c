package com.melnelia.faircolor.bean.revenue

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * @describe 条件，金额>100等
 */
@Serializable
@Keep
data class RevenueCondition(
    // 行为Action
    val action: Int = -1,
    // 值
    val value: Double = 0.0,
    // 等于关系
    val equal: Int = 0,

    // 创建后仍可修改
    var behavior: Int = -1
)
