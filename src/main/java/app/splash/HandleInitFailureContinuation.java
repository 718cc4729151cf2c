/*
 * Resumption state for LaunchViewModel.handleInitFailure. invokeSuspend stores the result, sets
 * the top bit of label and re-enters that method with a null first argument and itself.
 */
package app.splash;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HandleInitFailureContinuation extends cn.c_2 {

    public LaunchViewModel viewModelRef;
    public Object result;
    public int label;
    public final LaunchViewModel viewModel;

    public HandleInitFailureContinuation(LaunchViewModel viewModel, an.a_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // For example, a label of 2 becomes -2147483646, and the low bits are unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleInitFailure(null, this);
    }
}
