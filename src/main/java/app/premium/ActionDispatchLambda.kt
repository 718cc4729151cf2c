/*
 * Turns a child callback's value into a view model intent chosen by index.
 */
package app.premium

internal class ActionDispatchLambda(val viewModel: PremiumViewModel, val index: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Index 0 expects a SubscriptionPeriod; any other index expects a ProductType.
        when (index) {
            0 -> {
                this.viewModel.handleIntent(SelectedSubscribeAction(value as SubscriptionPeriod))
            }

            else -> {
                this.viewModel.handleIntent(BuyProductAction(value as ProductType))
            }
        }
    }
}
