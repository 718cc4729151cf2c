/*
 * Suspend lambda that, when run with a coroutine scope, passes two animation jobs to k0_2.y, both
 * on the same opacity Animatable. The first is a FadeInAnimation. The second is a
 * FadeOutThenCallback, which also receives the ActionHandler. invoke builds a fresh instance
 * through create, which records the scope, and then runs invokeSuspend.
 */
package app.colordialog;

import androidx.compose.animation.core.Animatable;

import app.color.ui.ActionHandler;
import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import tn.CoroutineScope;
import tn.k0_2;
import wm.ResultKt;

public final class AnimationLaunch extends i implements Function2 {
    /**
     * Despite its name this holds the CoroutineScope given to create. invokeSuspend casts it back,
     * so it has to be set before invokeSuspend runs.
     */
    public Object animatable;
    public final Animatable opacity;
    public final Function0<Unit> callback;

    public AnimationLaunch(Animatable animatable, ActionHandler actionHandler, Continuation continuation) {
        super(2, continuation);
        this.opacity = animatable;
        this.callback = actionHandler;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AnimationLaunch abstractCoroutineStandaloneCoroutine = new AnimationLaunch(this.opacity, (ActionHandler) this.callback, continuation);
        abstractCoroutineStandaloneCoroutine.animatable = obj;
        return abstractCoroutineStandaloneCoroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AnimationLaunch) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.animatable;
        k0_2.y(coroutineScope, null, null, new FadeInAnimation(this.opacity, null), 3);
        // This job uses the same scope and opacity as the fade-in, and it is the only one given
        // the callback.
        k0_2.y(coroutineScope, null, null, new FadeOutThenCallback(this.opacity, (ActionHandler) this.callback, null), 3);
        return Unit.INSTANCE;
    }
}
