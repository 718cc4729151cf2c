/*
 * Intent recording which subscription period the user picked. Equality, hashing and toString use
 * only that period, so actions for the same period compare equal.
 */
package app.premium

import app.base.ResetHelper

class SelectedSubscribeAction(val type: SubscriptionPeriod) : ResetHelper() {
    override fun toString(): String {
        return "SelectedSubscribe(type=" + this.type + ")"
    }

    override fun hashCode(): Int {
        return this.type.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectedSubscribeAction) return false
        return this.type == other.type
    }
}
