/*
 * Wraps part of an input string in brackets and adds up to 20 characters of context from text on
 * each side, with "..." on any side where more context was cut.
 */
package app.util

/**
 * Builds a bracketed excerpt of an input string, with up to 20 characters
 * of surrounding context taken from [text].
 */
class TextExcerpt {
    @JvmField
    var startIndex: Int = 0
    @JvmField
    var endIndex: Int = 0
    @JvmField
    val text: String?

    constructor(text: String?, other: String?) {
        this.text = text
    }

    constructor(startIndex: Int, endIndex: Int, text: String?) {
        this.startIndex = startIndex
        this.endIndex = endIndex
        this.text = text
    }

    /**
     * Example: with input and text both "abcdefghij", startIndex 2 and endIndex 3, the brackets
     * hold substring(2, 8), which is "cdefgh", and the result is "ab[cdefgh]ij". text must be
     * non-null whenever either index is positive.
     */
    fun excerpt(input: String): String {
        var inputExcerpt = "[${input.substring(startIndex, input.length - endIndex + 1)}]"

        if (startIndex > 0) inputExcerpt = "${text!!.substring(Math.max(0, startIndex - 20), startIndex).let {
            if (startIndex > 20) "...$it" else it
        }
        }$inputExcerpt"

        if (endIndex > 0) inputExcerpt = "$inputExcerpt${text!!.substring(text.length - endIndex + 1, Math.min(text.length - endIndex + 21, text.length)).let {
            if (text.length - endIndex + 1 < text.length - 20) "$it..." else it
        }
        }"

        return inputExcerpt
    }
}
