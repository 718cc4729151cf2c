/*
 * Holds the result and label for ColorDetailViewModel.observeColorFile, together with the view
 * model it was built with. invokeSuspend re-enters that static method, passing itself as the last
 * argument.
 */
package analysis;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ObserveColorFileContinuation extends cn.c_2 {

    public String savedId;
    public ColorDetailViewModel viewModelRef;
    public Object result;
    public int label;
    public final ColorDetailViewModel this$0;

    public ObserveColorFileContinuation(ColorDetailViewModel viewModel, an.a_2 completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // The OR sets the top bit and keeps the low bits, so a label of 2 becomes
        // Integer.MIN_VALUE + 2, which is -2147483646.
        this.label |= Integer.MIN_VALUE;
        return ColorDetailViewModel.observeColorFile(this.this$0, null, null, this);
    }
}
