package app.random

import com.facebook.appevents.g
import platform.PlatformSupport
import java.io.Serializable

abstract class Random2 {

    /** Returns an [Int] with random bits set. */
    abstract fun nextBits(bitCount: Int): Int

    /** Returns a random Int in range [[Int.MIN_VALUE]..[Int.MAX_VALUE]]. */
    open fun nextInt(): Int = nextBits(32)

    open fun nextInt(until: Int): Int = nextInt(0, until)

    open fun nextInt(from: Int, until: Int): Int {
        // An empty or reversed range throws IllegalArgumentException, e.g. nextInt(5, 5).
        require(until > from) { g.j(from, until) }

        // Overflows to a negative value when the span exceeds Int.MAX_VALUE, e.g. from = -2, until
        // = Int.MAX_VALUE.
        val n = until - from

        // A span of exactly 2^31 wraps to Int.MIN_VALUE; it still passes the power-of-two test and
        // takes 31 bits.
        if (n > 0 || n == Int.MIN_VALUE) {
            // (n and -n) == n holds only for powers of two, which need just the top bits; e.g. n =
            // 8 takes 31 - 28 = 3 bits.
            val rnd = if ((n and -n) == n) nextBits(31 - n.countLeadingZeroBits()) else boundedNextInt(n)
            return rnd + from
        } else {
            // The span is wider than 2^31, so full Ints are drawn and those outside the range
            // rejected; each try succeeds more than half the time.
            var rnd: Int
            do {
                rnd = nextInt()
            } while (rnd !in from until until)
            return rnd
        }
    }

    /** an unbiased algorithm to generate random [Int] numbers less than [until] for the specific case when [until] is not a power of two */
    private fun boundedNextInt(until: Int): Int {
        var rnd = nextInt() ushr 1
        val n = until
        val m = n - 1

        var bits = rnd
        rnd = bits % n
        // bits - rnd + m goes negative only when bits lies in the last incomplete block of n
        // values. Those draws are rejected so every remainder is equally likely.
        while (bits - rnd + m < 0) {
            bits = nextInt() ushr 1
            rnd = bits % n
        }

        return rnd
    }

    /** Returns a random Long in range [[Long.MIN_VALUE]..[Long.MAX_VALUE]]. */
    open fun nextLong(): Long = (nextInt().toLong() shl 32) + nextInt()

    open fun nextLong(until: Long): Long = nextLong(0, until)

    open fun nextLong(from: Long, until: Long): Long {
        require(until > from) { g.j(from, until) }

        // Overflows negative when the span exceeds Long.MAX_VALUE; the rejection loop below covers
        // that case.
        val n = until - from

        if (n > 0) {
            val rnd = if ((n and -n) == n) {
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()

                // A non-zero nLow puts the single set bit in the low word; e.g. n = 1024 takes 31
                // - 21 = 10 bits.
                if (nLow != 0) {
                    // n is a power of 2
                    nextBits(31 - nLow.countLeadingZeroBits()).toUInt().toLong()
                } else if (nHigh == 1) {
                    // n == 0x0000_0001_0000_0000
                    nextInt().toUInt().toLong()
                } else {
                    // 0x0000_0001_0000_0000 < n <= Long.MAX_VALUE
                    ((nextBits(31 - nHigh.countLeadingZeroBits()).toLong()) shl 32) + nextInt().toUInt().toLong()
                }
            } else boundedNextLong(n)
            return rnd + from
        } else {
            while (true) {
                val rnd = nextLong()
                if (rnd in from until until)
                    return rnd
            }
        }
    }

    /** an unbiased algorithm to generate random [Long] numbers less than [until] for the specific case when [until] is not a power of two */
    private fun boundedNextLong(until: Long): Long {
        var rnd = nextLong() ushr 1
        val n = until
        val m = n - 1

        var bits = rnd
        rnd = bits % n
        // This is the same rejection as in boundedNextInt: ushr 1 keeps bits non-negative, and the
        // last partial block is dropped.
        while (bits - rnd + m < 0L) {
            bits = nextLong() ushr 1
            rnd = bits % n
        }

        return rnd
    }

    // Publicly available default random
    companion object Default : Random2(), Serializable {
        /**
         * Created once with the companion; every call on Default goes to this platform generator.
         */
        private val platformImpl = PlatformSupport.instance.defaultRandom()

        private object SerializedDefault : Serializable {
            private const val serialVersionUID: Long = 0
            // Serialization writes SerializedDefault and reading resolves back to Default, so
            // deserializing never yields a second instance.
            private fun readResolve(): Any = Default
        }
        private fun writeReplace(): Any = SerializedDefault

        /**
         * Overriding every entry point means none of the base range logic runs for Default.
         */
        override fun nextBits(bitCount: Int): Int = platformImpl.nextBits(bitCount)
        override fun nextInt(): Int = platformImpl.nextInt()
        override fun nextInt(until: Int): Int = platformImpl.nextInt(until)
        override fun nextInt(from: Int, until: Int): Int = platformImpl.nextInt(from, until)

        override fun nextLong(): Long = platformImpl.nextLong()
        override fun nextLong(until: Long): Long = platformImpl.nextLong(until)
        override fun nextLong(from: Long, until: Long): Long = platformImpl.nextLong(from, until)
    }
}
