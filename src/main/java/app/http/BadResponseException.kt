/*
 * Signals an unexpected response; one constructor embeds the response and its cached text, quoted,
 * in the message.
 */
package app.http

open class BadResponseException : IllegalStateException {
    constructor(message: String?) : super(message) {
    }

    constructor(message: String?, cause: Throwable?) : super(message, cause) {
    }

    constructor(response: dm.c_2, cachedResponseText: String) : super("Bad response: " + response + ". Text: \"" + cachedResponseText + "\"") {
    }
}
