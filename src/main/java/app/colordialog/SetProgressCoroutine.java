/*
 * Suspend lambda that sets the shared MutableFloatState to 99.0 each time it runs, whatever value
 * it held before. create ignores the scope passed to invoke, and invokeSuspend does nothing else.
 */
package app.colordialog;

import androidx.compose.runtime.MutableFloatState;

import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tn.CoroutineScope;
import wm.ResultKt;

public final class SetProgressCoroutine extends i implements Function2 {
    public final MutableFloatState progress;

    public SetProgressCoroutine(MutableFloatState mutableFloatState, Continuation continuation) {
        super(2, continuation);
        this.progress = mutableFloatState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SetProgressCoroutine(this.progress, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetProgressCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The constant is written, not added, so running this twice still leaves 99.0 rather than
        // 198.0.
        this.progress.setFloatValue(99.0f);
        return Unit.INSTANCE;
    }
}
