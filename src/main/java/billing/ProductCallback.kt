package billing

/** What the billing client reports back, on the main thread. */
interface ProductCallback {
    /** ProductStore.subsActivated holds the subscription state the query found. */
    fun onSubsUpdated(queryProductDetails: Boolean)

    /** A one-time purchase was consumed: [products] bought [quantity] times. */
    fun onGoodsPurchased(quantity: Int, products: List<String>, queryProductDetails: Boolean)

    fun onGoodsPurchaseFailed(queryProductDetails: Boolean)
}
