/*
 * Keeps the result and label for LaunchViewModel.checkSplashTimeout. On invokeSuspend it saves the
 * result, sets the top bit of label and calls that method on the captured view model with itself.
 */
package app.splash;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CheckSplashTimeoutContinuation extends cn.c_2 {

    public LaunchViewModel viewModelRef;
    public Object result;
    public int label;
    public final LaunchViewModel viewModel;

    public CheckSplashTimeoutContinuation(LaunchViewModel viewModel, an.a_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // For example, a label of 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.checkSplashTimeout(this);
    }
}
