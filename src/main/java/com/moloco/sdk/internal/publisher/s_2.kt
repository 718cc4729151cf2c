package com.moloco.sdk.internal.publisher

/**
 * The colouring page's save flags (app code the shrinker merged into this package): [a] progress
 * not saved yet, [b] time of the last viewport reset, [c] capture not taken yet. Leaving waits
 * while a save or a capture is pending.
 */
object s_2 {
    @JvmField @Volatile var a: Boolean = false
    @JvmField @Volatile var b: Long = 0L
    @JvmField @Volatile var c: Boolean = false
}
