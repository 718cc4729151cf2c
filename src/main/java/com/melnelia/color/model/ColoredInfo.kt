/*
 * Pairs a region index with a color and exposes both through ColorItem; x and y default to -1.
 */
package com.melnelia.color.model

import androidx.annotation.Keep
import app.color.data.ColorItem

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ColoredInfo(
    val index: Int,
    val color: Int,
    val x: Int = -1,
    val y: Int = -1,
) : ColorItem {
    override fun regionId(): Int = index

    override fun groupColor(): Int = color
}
