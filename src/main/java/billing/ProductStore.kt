package billing

/**
 * What the user owns in the store. The billing client sets it from its purchase queries; with no
 * store reachable it stays unpaid.
 */
object ProductStore {
    /** True once the user has paid (ads removed). */
    @Volatile
    var purchased = false
}
