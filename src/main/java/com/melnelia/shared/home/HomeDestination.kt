/*
 * Closed set of serializable home routes extending Destination. Each is a data object singleton,
 * so a route carries no arguments.
 */
package com.melnelia.shared.home

import androidx.annotation.Keep
import com.melnelia.shared.navigation.Destination
import kotlinx.serialization.Serializable

/**
 * Home Module Navigation Routes.
 */
@Serializable
@Keep
sealed class HomeDestination : Destination() {
    /**
     * Because the class is sealed, a when over HomeDestination can cover these five objects
     * exhaustively.
     */
    @Serializable @Keep data object Library : HomeDestination()
    @Serializable @Keep data object Collections : HomeDestination()
    @Serializable @Keep data object Journey : HomeDestination()
    @Serializable @Keep data object Daily : HomeDestination()
    @Serializable @Keep data object MyGallery : HomeDestination()
}
