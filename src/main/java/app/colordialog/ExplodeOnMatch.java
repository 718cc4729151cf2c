/*
 * Suspend lambda that triggers the EXPLODE effect on a ViewState once, when two ColorGroupInfo
 * values share a groupIndex. The exploded state is the guard shared across runs: invokeSuspend
 * sets it before triggering, so later runs with the same state do nothing.
 */
package app.colordialog;

import androidx.compose.runtime.MutableState;

import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import app.color.data.ColorGroupInfo;
import effect.EffectType;
import effect.ViewState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import tn.CoroutineScope;
import wm.ResultKt;

public final class ExplodeOnMatch extends i implements Function2 {
    public final ColorGroupInfo start;
    public final ColorGroupInfo end;
    public final ViewState host;
    public final MutableState<Boolean> exploded;

    public ExplodeOnMatch(ColorGroupInfo start, ColorGroupInfo end, ViewState viewState, MutableState mutableState, Continuation continuation) {
        super(2, continuation);
        this.start = start;
        this.end = end;
        this.host = viewState;
        this.exploded = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped because invokeSuspend never uses it.
        return new ExplodeOnMatch(this.start, this.end, this.host, this.exploded, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExplodeOnMatch) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MutableState<Boolean> mutableState = this.exploded;
        // Example: exploded is false, end is non-null and both groupIndex values are 3, so the
        // effect fires. A null end, or groupIndex 3 against 4, leaves everything unchanged.
        if (!mutableState.getValue().booleanValue() && this.end != null && this.start.groupIndex == this.end.groupIndex) {
            // The guard is set before the trigger call, so it already reads true while the effect
            // runs.
            mutableState.setValue(Boolean.TRUE);
            this.host.effects.trigger(EffectType.EXPLODE);
        }
        return Unit.INSTANCE;
    }
}
