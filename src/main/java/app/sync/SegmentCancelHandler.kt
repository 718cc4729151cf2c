package app.sync

import app.sync.c_2
import app.sync.d_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function1

/**
 * With index 0 it only calls f with segment.c; otherwise it first stores segment.c
 * into the semaphore through the d_2.h updater and then calls f.
 */
class SegmentCancelHandler(
    private val semaphore: d_2,
    private val segment: c_2,
    private val index: Int
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        when (index) {
            0 -> {
                semaphore.f(segment.c)
            }

            else -> {
                // Only a nonzero index stores segment.c through the d_2.h updater, and the store
                // happens before f is called.
                d_2.h.set(semaphore, segment.c)
                semaphore.f(segment.c)
            }
        }
    }
}
