/*
 * Saved state for resuming SendPipeline.executeIterator, which walks an Iterator and holds a
 * current HttpResponse between suspensions.
 */
package app.http;

import app.coroutines.ResultCallback;
import app.coroutines.SuspendContinuation;
import app.response.HttpResponse;

import java.util.Iterator;

public final class SendPipelineIteratorContinuation extends SuspendContinuation {
    /**
     * Both the current response and the iterator are only stored here between suspensions; this
     * class never assigns them itself.
     */
    public HttpResponse current;
    public Iterator iterator;
    public Object rawResult;
    public int stateBits;
    public final SendPipeline owner;

    public SendPipelineIteratorContinuation(SendPipeline owner, ResultCallback completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        this.rawResult = rawResult;
        // Marks the state machine as being resumed.
        stateBits |= 0x80000000;
        // On resumption the middle argument is null, and the owner and this continuation carry the
        // state forward.
        return SendPipeline.executeIterator(owner, null, this);
    }
}
