/*
 * Holds a decoded response wrapper with the result flag, status, message and trace ID. Every field
 * has a default, so missing keys decode as false or null, and data stays an unparsed JsonObject.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep
import kotlinx.serialization.json.JsonObject

@Keep
@kotlinx.serialization.Serializable
data class AdsLayeringBean(
    val success: Boolean = false,      // 请求是否成功
    val code: String? = null,       // 状态码
    val message: String? = null,    // 提示信息
    val timestamp: String? = null,  // 时间戳
    val data: JsonObject? = null,          // JSON 数据
    val traceId: String? = null,    // 链路ID
)
