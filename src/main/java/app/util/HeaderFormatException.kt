package app.util

/**
 * Exception with a plain message, or with one built from a value and a kind.
 */
class HeaderFormatException : Exception {
    constructor(what: String?) : super(what)

    /**
     * Kinds 4 and 7 use [message] as given; any other kind reports it as a bad Content-Type value.
     */
    constructor(message: String, cause: Int) : super(
        when (cause) {
            // Despite its name, cause is only a kind selector; no Throwable cause is attached.
            4 -> message
            7 -> message
            else -> "Bad Content-Type format: $message"
        }
    )

}
