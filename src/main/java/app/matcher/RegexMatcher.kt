package app.matcher

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.g

/**
 * Accepts input that matches a regex or satisfies an expression; empty input
 * passes whenever [allowEmpty] is set.
 */
class RegexMatcher private constructor(
    allowEmpty: Boolean,
    private val calculateExpression: (String) -> Boolean
) : WatermarkAlignment(allowEmpty) {
    constructor(regex: Regex, allowEmpty: Boolean) : this(allowEmpty, { value -> regex.c(value) })

    @Suppress("UNCHECKED_CAST")
    constructor(allowEmpty: Boolean, calculateExpression: g) :
        this(allowEmpty, { (calculateExpression as () -> Any?).invoke() as Boolean })

    /**
     * An empty value passes at once when allowEmpty is set; otherwise the expression decides, so
     * it may still accept an empty value.
     */
    override fun matches(value: String): Boolean =
        allowEmpty && value.isEmpty() || calculateExpression(value)
}
