/*
 * Suspend lambda that, given a scope, passes a SetProgressCoroutine bound to the same progress
 * state to k0_2.y and then returns. Setting the progress is left to the object passed on.
 */
package app.colordialog;

import androidx.compose.runtime.MutableFloatState;

import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tn.CoroutineScope;
import tn.k0_2;
import wm.ResultKt;

public final class ProgressLaunchCoroutine extends i implements Function2 {
    /**
     * create stores this and invokeSuspend casts it back to CoroutineScope. invoke always goes
     * through create, so the field is set whenever invokeSuspend runs through invoke.
     */
    public Object scope;
    public final MutableFloatState progress;

    public ProgressLaunchCoroutine(MutableFloatState mutableFloatState, Continuation continuation) {
        super(2, continuation);
        this.progress = mutableFloatState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ProgressLaunchCoroutine progressLaunchCoroutine = new ProgressLaunchCoroutine(this.progress, continuation);
        progressLaunchCoroutine.scope = obj;
        return progressLaunchCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ProgressLaunchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The new SetProgressCoroutine gets null as its continuation.
        k0_2.y((CoroutineScope) this.scope, null, null, new SetProgressCoroutine(this.progress, null), 3);
        return Unit.INSTANCE;
    }
}
