package billing

/** One base plan of the subscription (week, month, year); offerToken is what the billing flow needs. */
data class SubsProduct(
    val basePlanId: String,
    val billingPeriod: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceLocalAmountMicros: Long,
    val localPrice: String,
    val localCurrencyRatio: Float,
    val offerToken: String
)
