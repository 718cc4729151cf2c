/*
 * Stores a painting's color data in Room as a JSON string. colorBean is an in-memory copy that
 * Room does not save, and only the two conversion methods keep it in sync with colorJson.
 */
package com.melnelia.faircolor.cache.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import com.melnelia.faircolor.bean.ColorBean
import com.google.gson.Gson

@Keep
@Entity
data class ColorProgressEntity(
    @PrimaryKey var paintId: String = "",
    var lastModified: Long = 0L,
    var finished: Boolean = false,
    var colorJson: String = "",
) {
    /**
     * After Room loads a row, this stays a fresh ColorBean until jsonToColorBean is called.
     */
    @Ignore
    var colorBean: ColorBean = ColorBean()

    fun colorBeanToJson(colorBean: ColorBean): String {
        this.colorBean = colorBean
        this.colorJson = gson.toJson(colorBean)
        return this.colorJson
    }

    fun jsonToColorBean(colorJson: String): ColorBean {
        this.colorJson = colorJson
        this.colorBean = gson.fromJson(this.colorJson, ColorBean::class.java)
        return this.colorBean
    }

    companion object {
        private val gson by lazy {
            Gson()
        }
    }
}
