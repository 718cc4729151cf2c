/*
 * Carries a question's text and url; reward fields default to 0, conditions to null.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep

@Keep
data class QuestionBean(
    val title: String,
    val msg: String,
    val url: String,
    val rewardNum: Int? = 0,
    val rewardType: Int? = 0,
    val conditions: List<QuestionCondition>? = null,
)
