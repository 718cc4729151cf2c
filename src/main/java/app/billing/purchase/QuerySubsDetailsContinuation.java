/*
 * Continuation for BillingGooglePlay.querySubsDetails. Resuming it stores the incoming result,
 * sets the top bit of label, and calls querySubsDetails again with itself as the continuation,
 * returning whatever that call returns.
 */
package app.billing.purchase;

import com.melnelia.billingGooglePlay.BillingGooglePlay;

import coroutines.Continuation;
import internal.ContinuationImpl;

public final class QuerySubsDetailsContinuation extends ContinuationImpl {
    public BillingGooglePlay billing;
    public Object result;
    public int label;
    public final BillingGooglePlay billingGooglePlay;

    public QuerySubsDetailsContinuation(BillingGooglePlay billingGooglePlay, Continuation completion) {
        super(completion);
        this.billingGooglePlay = billingGooglePlay;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object subsDetails;
        // Stored first so the re-entered query sees the value this continuation was resumed with.
        this.result = result;
        // Marks the continuation as resumed before re-entering the suspending method.
        final int i = 0x80000000;
        this.label |= i;
        subsDetails = this.billingGooglePlay.querySubsDetails(this);
        return subsDetails;
    }
}
