/*
 * Room row for one paint's coloring progress, keyed by paintId. Room stores the color state only
 * as the colorJson text. colorBean is an in-memory copy that both conversion methods keep in step
 * with colorJson.
 */
package com.melnelia.shared.data.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.melnelia.shared.bean.ColorBean

import json.JsonUtil

@Keep
@Entity
data class ColorProgressEntity(
    @PrimaryKey
    var paintId: String = "",
    var lastModified: Long = 0L,
    var finished: Boolean = false,
    var colorJson: String = ""
) {
    /**
     * Room does not store this field, so a loaded row keeps an empty ColorBean here until a method
     * below fills it.
     */
    @Ignore
    var colorBean = ColorBean()

    /**
     * Each of these methods updates both colorJson and colorBean, so the two fields agree after
     * either call.
     */
    fun jsonToColorBean(colorJson: String): ColorBean {
        this.colorJson = colorJson
        this.colorBean = JsonUtil.fromJson(colorJson, ColorBean.serializer())
        return colorBean
    }

    fun colorBeanToJson(colorBean: ColorBean): String {
        this.colorBean = colorBean
        this.colorJson = JsonUtil.toJson(ColorBean.serializer(), colorBean)
        return colorJson
    }
}
