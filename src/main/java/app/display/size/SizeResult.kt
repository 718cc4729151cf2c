/*
 * A SizeProvider that always returns the Size2 it was built with, ignoring the token lambda. Its
 * equality and hash come from that size.
 */
package app.display.size

import app.token.GenerateTokenLambda

class SizeResult(val size: Size2) : SizeProvider {
    override fun createSize(tokenLambda: GenerateTokenLambda): Any {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is SizeResult && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
