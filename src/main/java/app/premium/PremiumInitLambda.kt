package app.premium

import app.navigation.QueryParams

/**
 * It holds no state, so one shared instance serves as the header's back action.
 */
internal object PremiumInitLambda : () -> Unit {
    override fun invoke() {
        QueryParams.navigateBack()
    }
}
