/*
 * Suspend lambda that writes Boolean.TRUE into the MutableState it captured each time it runs.
 * create ignores the scope, and repeated runs leave the state true.
 */
package app.colordialog;

import androidx.compose.runtime.MutableState;

import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tn.CoroutineScope;
import wm.ResultKt;

public final class ShowFlagCoroutine extends i implements Function2 {
    /**
     * The field has a raw MutableState type, so the compiler does not check that it holds a
     * Boolean.
     */
    public final MutableState start;

    public ShowFlagCoroutine(MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.start = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowFlagCoroutine(this.start, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ShowFlagCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.start.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
