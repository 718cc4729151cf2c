/*
 * A kotlinx-serializable condition of three required integers, with no defaults.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class QuestionCondition(
    val action: Int,
    val value: Int,
    val equal: Int,
)
