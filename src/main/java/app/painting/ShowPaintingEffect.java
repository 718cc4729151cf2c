/*
 * Coroutine body that sends the my_painting_show analytics event each time it runs.
 */
package app.painting;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import coroutines.CoroutineScope;

import corelib.ResultKt;

import continuations.Continuation2;
import app.coroutine.CoroutineSingletons;
import coroutineimpl.ContinuationImpl2;
import tracking.AnalyticsFacade;

public final class ShowPaintingEffect extends ContinuationImpl2 implements Function2 {
    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Ignores the scope argument and returns a fresh instance, so each run starts from its own
        // state.
        return new ShowPaintingEffect(2, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance through create and runs it at once with Unit as its input.
        return ((ShowPaintingEffect) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows the exception when the resumed value holds a failure, so the event is sent only
        // on normal entry.
        ResultKt.throwOnFailure(obj);
        AnalyticsFacade.trackNameEveryTime("my_painting_show");
        // Completes without suspending, so the suspended marker read above is never returned.
        return Unit.INSTANCE;
    }

    public ShowPaintingEffect(int i, Continuation2 continuation) {
        super(i, continuation);
    }
}
