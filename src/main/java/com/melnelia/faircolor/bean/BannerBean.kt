/*
 * Holds one banner's data, every field defaulted, with detail kept as a raw Gson JsonElement;
 * image alone is mutable, and bannerImage re-reads it on every access.
 */
package com.melnelia.faircolor.bean

import androidx.annotation.Keep
import com.google.gson.JsonElement

/**
 * @property bannerImage 优先返回 [languageImage]，无则返回 [image]，都为空返回空串
 */
@Keep
data class BannerBean(
    val id: Long = 0,
    val languageImage: String? = null,
    var image: String? = null,
    val url: String? = null,
    val specialId: String? = null,
    val linkName: String? = null,
    val type: Int = 0,
    val detail: JsonElement? = null,
) {
    val bannerImage: String
        get() = languageImage ?: image ?: ""
}
