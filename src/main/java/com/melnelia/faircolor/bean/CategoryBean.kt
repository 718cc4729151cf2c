/*
 * Describes a kotlinx-serializable category with every field defaulted; derived properties
 * recompute on each read, and an empty displayName still wins over categoryName, since only null
 * falls through.
 */
package com.melnelia.faircolor.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CategoryBean (
    val id: Long = 0,
    val categoryUid: String? = null,
    val categoryName: String? = null,
    val displayName: String? = null,
    val attributeType: Int = 0,
) {
    /**
     * Each marker is compared case-sensitively with categoryUid, so a null uid matches neither.
     */
    companion object {
        const val COLLECTION_UID = "collection_uid"
        const val STORY_UID = "story_uid"
    }
    /**
     * 获取用于UI秀的名称，[displayName]为空则显示[categoryName]
     */
    val categoryShowName get() = displayName ?: categoryName ?: ""

    /**
     * 是否为收藏的分组
     */
    val isCollection get() = COLLECTION_UID == categoryUid

    /**
     * 是否为故事
     */
    val isStory get() = STORY_UID == categoryUid
}
