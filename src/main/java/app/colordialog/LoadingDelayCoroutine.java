/*
 * Suspend lambda that reacts to the loading state once per run. When loadingState is true it marks
 * visibleState true and sends the picture_loading_start event. Otherwise it asks the
 * AnimatedTipsState to schedule a DelayedAction built from the callback and visibleState, with the
 * arguments 1000 and 0L.
 */
package app.colordialog;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.color.ui.ActionHandler;
import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.colordetail2.AnimatedTipsState;
import tn.CoroutineScope;
import tracking.AnalyticsFacade;
import wm.ResultKt;

public final class LoadingDelayCoroutine extends i implements Function2 {
    public final AnimatedTipsState delayer;
    public final State<Boolean> loadingState;
    public final MutableState<Boolean> visibleState;
    public final Function0<Unit> callback;

    public LoadingDelayCoroutine(AnimatedTipsState animatedTipsState, State state, MutableState mutableState, ActionHandler actionHandler, Continuation continuation) {
        super(2, continuation);
        this.delayer = animatedTipsState;
        this.loadingState = state;
        this.visibleState = mutableState;
        this.callback = actionHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped because invokeSuspend does not use it.
        return new LoadingDelayCoroutine(this.delayer, this.loadingState, this.visibleState, (ActionHandler) this.callback, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadingDelayCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (((Boolean) this.loadingState.getValue()).booleanValue()) {
            // The event is sent on every run in which loading is true, so repeated runs send it
            // repeatedly.
            this.visibleState.setValue(Boolean.TRUE);
            AnalyticsFacade.trackNameEveryTime("picture_loading_start");
        } else {
            // visibleState is not changed on this path; it is handed to DelayedAction together
            // with the callback and the value 3.
            this.delayer.schedule(1000, 0L, new DelayedAction(this.callback, this.visibleState, 3));
        }
        return Unit.INSTANCE;
    }
}
