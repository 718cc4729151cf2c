/*
 * Resumes FetchHost.executeRequest: invokeSuspend stores the resumed value in result, sets the
 * sign bit of label, and calls executeRequest again with a null first argument and this
 * continuation.
 */
package app.graphics;

import app.coroutines.Continuation2;

import app.coroutines.impl.ContinuationImpl;

import java.io.IOException;

public final class FetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FetchHost this$0;

    public FetchContinuation(FetchHost fetchHost, Continuation2 continuation2) {
        super(continuation2);
        this.this$0 = fetchHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.executeRequest(null, this);
    }
}
