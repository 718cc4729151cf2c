/*
 * Immutable premium screen state: the selected subscription period plus seven formatted price
 * strings, replaced through data class copy.
 */
package app.premium

import state.flow.UiState

data class PremiumUiState(
    val selectedType: SubscriptionPeriod,
    val weeklyPrice:String,
    val monthlyPrice: String,
    val yearlyPrice: String,
    val productPrice1: String,
    val productPrice2: String,
    val productPrice3: String,
    val productPrice4: String,
) : UiState
