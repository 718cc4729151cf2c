/*
 * Holds one decoded audio record. Its defaults of zero and empty strings let decoding succeed when
 * keys are absent.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep

@Keep
@kotlinx.serialization.Serializable
data class AudioBean(
    val id: Long = 0L,
    val audioUid: String = "", // 音频资源uid
    val name: String = "", // 音频名称
    val duration: Long = 0L, // 音频时长
    val url: String = "" // 音频资源地址
)
