/*
 * Holds the result, label and an InitBean slot for LaunchViewModel.handleInitSuccess.
 * invokeSuspend saves the result, sets the sign bit of label and calls that method again with null
 * and itself.
 */
package app.splash;

import com.melnelia.faircolor.bean.InitBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HandleInitSuccessContinuation extends cn.c_2 {

    public LaunchViewModel viewModelRef;
    public InitBean initBean;
    public Object result;
    public int label;
    public final LaunchViewModel viewModel;

    public HandleInitSuccessContinuation(LaunchViewModel viewModel, an.a_2 completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // For example, a label of 1 becomes -2147483647 after the OR.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.handleInitSuccess(null, this);
    }
}
