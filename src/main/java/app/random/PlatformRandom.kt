/*
 * Reads random from threadLocal.get() on every access and keeps no generator of its own.
 */
package app.random

import java.util.Random

class PlatformRandom : RandomBase() {
    private val threadLocal = RandomThreadLocal()

    override val random: Random get() = threadLocal.get()
}
