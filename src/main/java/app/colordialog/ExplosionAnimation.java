/*
 * Suspend lambda that starts an explosion made of three jobs on the scope it is created with. The
 * jobs are a ScaleAnimation on scale, an OffsetAnimation on offset, and an ExplosionSequence that
 * receives the remaining animatables, both float bounds, both boolean states, the
 * AnimatedTipsState and the onFinished callback. invoke goes through create, which copies every
 * captured value into a new instance and stores the scope. invokeSuspend then passes the three
 * jobs to k0_2.y in that order and returns without waiting. The same scale Animatable goes to both
 * ScaleAnimation and ExplosionSequence.
 */
package app.colordialog;

import androidx.compose.animation.core.Animatable;
import androidx.compose.runtime.MutableState;

import an.Continuation;
import app.coroutine.CoroutineSingletons;
import cn.i;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.colordetail2.AnimatedTipsState;
import tn.CoroutineScope;
import tn.k0_2;
import wm.ResultKt;

public final class ExplosionAnimation extends i implements Function2 {
    public final Animatable alpha;
    public final Animatable animZ;
    /**
     * Set only by create, and read as the CoroutineScope for all three jobs.
     */
    public Object scope;
    public final Animatable scale;
    public final AnimatedTipsState controller;
    public final Function0<Unit> onFinished;
    public final Animatable offset;
    public final MutableState<Boolean> enabled;
    public final float startValue;
    public final float endValue;
    public final Animatable translation;
    public final MutableState<Boolean> finished;

    /**
     * The parameter order differs from the field order, and create passes the fields back in this
     * constructor order, so reordering one means changing the other.
     */
    public ExplosionAnimation(Animatable scale, Animatable offset, Animatable animZ, MutableState enabled, float startValue, float endValue, Animatable translation, Function0 onFinished, MutableState finished, Animatable alpha, AnimatedTipsState controller, Continuation continuation) {
        super(2, continuation);
        this.scale = scale;
        this.offset = offset;
        this.animZ = animZ;
        this.enabled = enabled;
        this.startValue = startValue;
        this.endValue = endValue;
        this.translation = translation;
        this.onFinished = onFinished;
        this.finished = finished;
        this.alpha = alpha;
        this.controller = controller;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ExplosionAnimation explosionAnimation = new ExplosionAnimation(this.scale, this.offset, this.animZ, this.enabled, this.startValue, this.endValue, this.translation, this.onFinished, this.finished, this.alpha, this.controller, continuation);
        explosionAnimation.scope = obj;
        return explosionAnimation;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ExplosionAnimation) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        k0_2.y(coroutineScope, null, null, new ScaleAnimation(this.scale, null), 3);
        k0_2.y(coroutineScope, null, null, new OffsetAnimation(this.offset, null), 3);
        MutableState<Boolean> finished = this.finished;
        Animatable alpha = this.alpha;
        Animatable animZ = this.animZ;
        MutableState<Boolean> enabled = this.enabled;
        float startValue = this.startValue;
        float endValue = this.endValue;
        Animatable scale = this.scale;
        Animatable translation = this.translation;
        Function0<Unit> onFinished = this.onFinished;
        AnimatedTipsState controller = this.controller;
        // startValue and endValue are passed on unchanged; this class never reads them itself.
        k0_2.y(coroutineScope, null, null, new ExplosionSequence(animZ, enabled, startValue, endValue, scale, translation, onFinished, finished, alpha, controller, null), 3);
        return Unit.INSTANCE;
    }
}
