/*
 * A function object that returns the current system time in milliseconds.
 */
package app.lifecycle

object CurrentTimeMillisRef : () -> Long {
    override operator fun invoke() = System.currentTimeMillis()
}
