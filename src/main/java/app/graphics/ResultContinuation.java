/*
 * Resumes FetchHost.fetch: invokeSuspend records the resumed value, sets the sign bit of label and
 * calls fetch again with itself. Its lock handle, first result and this$0 slots are never set in
 * this class.
 */
package app.graphics;

import app.coroutines.Continuation2;

import app.coroutines.impl.ContinuationImpl;

import app.sync.LockHandle;

public final class ResultContinuation extends ContinuationImpl {
    public LockHandle eventInterceptor;
    public Object firstResult;
    public Object result;
    public FetchHost this$0;
    public int label;
    public final FetchHost this$1;

    public ResultContinuation(FetchHost fetchHost, Continuation2 continuation2) {
        super(continuation2);
        this.this$1 = fetchHost;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$1.fetch(this);
    }
}
