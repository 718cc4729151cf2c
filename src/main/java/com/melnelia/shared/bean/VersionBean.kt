/*
 * Holds version fields for serialization; defaults let absent fields decode, and only os can be
 * reassigned after creation.
 */
package com.melnelia.shared.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class VersionBean(
    var os: Int = 0,
    val level: Int = 0,
    val latestVersion: String = "",
    val criticalVersions: String? = null
) {
    companion object
}
