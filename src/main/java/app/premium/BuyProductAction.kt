/*
 * Intent asking the view model to buy a product. Equality, hash and string form depend only on the
 * product type, so two actions for the same type are equal.
 */
package app.premium

import app.base.ResetHelper

class BuyProductAction(val type: ProductType) : ResetHelper() {
    override fun toString(): String {
        return "BuyProduct(type=" + this.type + ")"
    }

    override fun hashCode(): Int {
        return this.type.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuyProductAction) return false
        return this.type == other.type
    }
}
