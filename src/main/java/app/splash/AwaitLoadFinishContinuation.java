/*
 * Stores the resumed result, marks label with its top bit and calls
 * LaunchViewModel.awaitLoadFinish again on the same view model, passing itself.
 */
package app.splash;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AwaitLoadFinishContinuation extends cn.c_2 {

    public LaunchViewModel viewModelRef;
    public Object result;
    public int label;
    public final LaunchViewModel viewModel;

    public AwaitLoadFinishContinuation(LaunchViewModel viewModel, an.a_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The lower bits are kept, so a label of 1 becomes -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.awaitLoadFinish(this);
    }
}
