/*
 * Serializable collection record whose two helpers pick what to show, preferring the display field
 * and falling back to the plain one.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CollectionBean(
    val id: Long = 0L,
    val uuid: String = "",
    val displayName: String? = "",
    val name: String? = "",
    val displayImageUrl: String? = "",
    val imageUrl: String? = "",
    val count: Int = 0,
) {
    fun getCollectionImage(): String {
        // Only null falls through, so an empty displayImageUrl is returned as it is, and the same
        // holds for displayName.
        return displayImageUrl ?: imageUrl ?: ""
    }

    fun getCollectionName(): String {
        return displayName ?: name ?: ""
    }
}
