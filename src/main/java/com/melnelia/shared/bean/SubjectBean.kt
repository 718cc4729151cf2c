/*
 * Carries one subject's fields through kotlinx.serialization; every property has a default, so
 * input that lacks a field still decodes, leaving null, zero or 0L.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
@Serializable
data class SubjectBean(
    val id: Long = 0L,
    val collectionUid: String? = null,
    val languageName: String? = null,
    val languageDescription: String? = null,
    val name: String? = null,
    val description: String? = null,
    val backgroundUrl: String? = null,
    val squareImageUrl: String? = null,
    val imageUrl: String? = null,
    val imageUrlLanguage: String? = null,
    val backgroundColor: String? = null,
    val total: Int = 0,
    val center: String? = null
) {
    companion object
}
