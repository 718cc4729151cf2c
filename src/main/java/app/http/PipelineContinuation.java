/*
 * Saved state for resuming a suspended Pipeline.execute call: the result delivered on resumption,
 * a state word, and the pipeline in progress.
 */
package app.http;

import app.coroutines.ResultCallback;
import app.coroutines.SuspendContinuation;

public final class PipelineContinuation extends SuspendContinuation {
    /**
     * Kept across a suspension; this class never assigns it itself.
     */
    public Pipeline current;
    public Object rawResult;
    public int stateBits;
    public final Pipeline owner;

    public PipelineContinuation(Pipeline owner, ResultCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.rawResult = rawResult;
        // Marks the state machine as being resumed.
        stateBits |= 0x80000000;
        return owner.execute(null, this);
    }
}
