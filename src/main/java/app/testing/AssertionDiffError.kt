/*
 * Builds an assertion message from the expected and actual strings. Their shared prefix and suffix
 * are trimmed into a TextExcerpt, and both excerpts are passed to i.v together with the base
 * message.
 */
package app.testing

import app.util.TextExcerpt

import com.facebook.appevents.i

/**
 * An [AssertionError] that includes an excerpt of the differing part of the
 * [expectedValue] and [actualValue].
 */
class AssertionDiffError(
    message: String?,
    private val expectedValue: String,
    private val actualValue: String
) : AssertionError(message) {

    override val message: String?
        get() {
            val excerpt = TextExcerpt(expectedValue, actualValue)
            val superMessage = super.message
            // Equal strings skip the scan and are passed through whole.
            return if (expectedValue == actualValue) {
                i.v(expectedValue, actualValue, superMessage)
            } else {
                excerpt.startIndex = 0
                val maxIndex = minOf(expectedValue.length, actualValue.length)
                while (excerpt.startIndex < maxIndex &&
                    expectedValue[excerpt.startIndex] == actualValue[excerpt.startIndex]) {
                    excerpt.startIndex = excerpt.startIndex + 1
                }

                var endIndexExpected = expectedValue.length - 1
                var endIndexActual = actualValue.length - 1

                // Both bounds stop at startIndex, so the suffix scan never overlaps the common
                // prefix.
                while (endIndexActual >= excerpt.startIndex && endIndexExpected >= excerpt.startIndex &&
                    expectedValue[endIndexExpected] == actualValue[endIndexActual]) {
                    endIndexActual--
                    endIndexExpected--
                }

                // For "abcd" against "abXd", startIndex ends at 2, the suffix scan stops at index
                // 2 in both strings, and endIndex is 4 - 2 = 2.
                excerpt.endIndex = expectedValue.length - endIndexExpected

                i.v(
                    excerpt.excerpt(expectedValue),
                    excerpt.excerpt(actualValue),
                    superMessage
                )
            }
        }

    private companion object {
        private const val serialVersionUID = 1L
    }
}
