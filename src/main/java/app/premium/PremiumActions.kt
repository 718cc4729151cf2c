package app.premium

import app.mvi.ViewAction

/** Subscription plans; productId is the Play base plan id. */
enum class SubscriptionPeriod(val productId: String) {
    WEEKLY("fairytale-sub-week"),
    MONTHLY("fairytale-sub-month"),
    YEARLY("fairytale-sub-year")
}

/** Hint packs; productId is the Play product id, hintCount the hints it credits. */
enum class ProductType(val productId: String, val hintCount: Int) {
    Product1("fairytale_10_hint", 10),
    Product2("fairytale_25_hint", 25),
    Product3("fairytale_100_hint", 100),
    Product4("fairytale_250_hint", 250)
}

/** Sent when the page opens: show the cached prices and ask billing again. */
object ResetHelper : ViewAction

/** The continue button: buy the selected plan. */
object SubscribeAction : ViewAction

fun initPremium(viewModel: PremiumViewModel) {
    viewModel.handleIntent(ResetHelper)
}
