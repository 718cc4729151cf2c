/*
 * Records a resumed result, sets the top bit of label and calls e again on the object passed in as
 * service, with null and itself as the arguments.
 */
package analysis;

import com.moloco.sdk.internal.services.w_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ServiceContinuation extends cn.c_2 {

    public w_2 cachedService;
    public Object result;
    public int label;
    public final w_2 service;

    public ServiceContinuation(w_2 service, an.a_2 completion) {
        super(completion);
        this.service = service;
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The lower bits survive the OR, so a label of 0 becomes -2147483648.
        this.label |= Integer.MIN_VALUE;
        return this.service.e(null, this);
    }
}
