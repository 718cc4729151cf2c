package util

/** A duration clamped to 0..[max], so a clock change gives no negative or huge value. */
fun Long.clampDelay(max: Long = Long.MAX_VALUE): Long = coerceIn(0L, max)
