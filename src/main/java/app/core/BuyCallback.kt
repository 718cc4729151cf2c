package app.core

import app.premium.PremiumViewModel
import app.premium.SubscribeAction

/** Premium page callbacks; kind 2 is the continue button, which buys the selected plan. */
class BuyCallback(val viewModel: PremiumViewModel, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> viewModel.handleIntent(SubscribeAction)
        }
    }
}
