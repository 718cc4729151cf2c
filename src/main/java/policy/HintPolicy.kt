package policy

import billing.ProductStore

object HintPolicy {
    /** Subscribers' hints are not counted down. */
    val unlimitedHints: Boolean get() = ProductStore.subsActivated
}
