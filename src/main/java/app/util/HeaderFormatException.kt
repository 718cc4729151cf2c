package app.util

/**
 * Exception with a plain message, or with one built from a value and a kind.
 */
class HeaderFormatException : Exception {
    constructor(what: String?) : super(what)

    /**
     * Kinds 4 and 7 use [message] as given; any other kind reports it as a bad Content-Type value.
     */
    constructor(message: String, kind: Int) : super(
        when (kind) {
            4 -> message
            7 -> message
            else -> "Bad Content-Type format: $message"
        }
    )

}
