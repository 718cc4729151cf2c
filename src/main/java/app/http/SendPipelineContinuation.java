/*
 * Saved state for resuming the static SendPipeline.execute: the delivered result, a state word,
 * and the owning pipeline.
 */
package app.http;

import app.coroutines.ResultCallback;
import app.coroutines.SuspendContinuation;

public final class SendPipelineContinuation extends SuspendContinuation {
    public Object rawResult;
    public int stateBits;
    public final SendPipeline owner;

    public SendPipelineContinuation(SendPipeline owner, ResultCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.rawResult = rawResult;
        // Marks the state machine as being resumed.
        stateBits |= 0x80000000;
        // Because execute is static, the owner travels as its first argument, while the two
        // arguments after it are null on resumption.
        return SendPipeline.execute(owner, null, null, this);
    }
}
