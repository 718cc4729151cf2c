/*
 * A serializable rule with four fields: action type, threshold value, comparison mode and logical
 * operator.
 */
package com.melnelia.shared.analysis.newuser

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class NewUserSafeCondition(
    // 动作类型
    val action: Int,
    // 判断值
    val value: Long,
    // 比较方式
    val equal: Int,
    // 逻辑运算
    val logic: Int
)
