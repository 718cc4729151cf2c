/*
 * Holds three optional country strings, each defaulting to null when serialized data omits it.
 */
package com.melnelia.faircolor.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class CountryBean(
    val ipCountry: String? = null,
    val afCountry: String? = null,
    val contentCountry: String? = null
) {
    companion object
}
