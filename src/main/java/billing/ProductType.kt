package billing

/** What a purchase is: a one-time product (consumed) or a subscription (acknowledged). */
enum class ProductType {
    Goods,
    Subs
}
