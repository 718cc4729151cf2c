package billing

/**
 * A one-time product (hint pack). Prices are in micros; localPrice is the price shown, worked out
 * from the store price and localCurrencyRatio.
 */
data class IapProduct(
    val productId: String,
    val formattedPrice: String,
    val priceAmountMicros: Long,
    val priceLocalAmountMicros: Long,
    val localPrice: String,
    val localCurrencyRatio: Float,
    val offerToken: String
)
