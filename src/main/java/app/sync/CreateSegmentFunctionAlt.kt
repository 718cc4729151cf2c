package app.sync

import app.sync.SemaphoreSegment
import app.sync.j
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.r_2

/** Function reference to createSegment: builds a new [SemaphoreSegment] after [SemaphoreSegment] prev. */
class CreateSegmentFunctionAlt(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    r_2(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        // Touches j so that its static state is initialized
        j.a
        // Every segment built here also gets 0 as its third argument; prev may be null.
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        /**
         * One shared static instance; the name and signature strings describe the referenced
         * createSegment function.
         */
        @JvmField
        val instance = CreateSegmentFunctionAlt(
            2, j::class.java, "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1
        )
    }
}
