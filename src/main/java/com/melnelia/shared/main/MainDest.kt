/*
 * Defines a sealed, serializable set of main destinations under Destination; every case is an
 * argument-free singleton except Browser.
 */
package com.melnelia.shared.main

import androidx.annotation.Keep

import com.melnelia.shared.navigation.Destination

import kotlinx.serialization.Serializable

/**
 * Keep stops code shrinking from removing or renaming these classes, whose names serialization may
 * rely on.
 */
@Keep
@Serializable
sealed class MainDest : Destination() {
    @Keep
    @Serializable
    data object Home : MainDest()
    @Keep
    @Serializable
    data object Coloring : MainDest()
    @Keep
    @Serializable
    data object Premium : MainDest()
    @Keep
    @Serializable
    data object Completed : MainDest()
    @Keep
    @Serializable
    data object Setting : MainDest()
    @Keep
    @Serializable
    data object Debug : MainDest()
    @Keep
    @Serializable
    data object Question : MainDest()
    /**
     * Only Browser carries data: its title and url are serialized fields.
     */
    @Keep
    @Serializable
    data class Browser(
        val title: String,
        val url: String
    ) : MainDest()
}
