/*
 * Event holding the deleted color's ColorDetail; @Keep survives shrinking.
 */
package com.melnelia.faircolor.event

import androidx.annotation.Keep

import com.melnelia.faircolor.model.ColorDetail

@Keep
data class ColorDeletedEvent(val colorDetail: ColorDetail)
