/*
 * Coroutine body that records the "settings_page_display" event through
 * AnalyticsFacade.trackNameEveryTime each time it runs, then completes with Unit without
 * suspending.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import tracking.AnalyticsFacade;

public final class SettingsPageTracker extends cn.i implements Function2 {
    public SettingsPageTracker(int arity, an.a_2 completion) {
        super(arity, completion);
    }

    @Override
    public final an.a_2 create(Object obj, an.a_2 completion) {
        // Ignores obj and builds a fresh instance, so each invocation starts with no state carried
        // over.
        return new SettingsPageTracker(2, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object completion) {
        return ((SettingsPageTracker) create((tn.h0_2) coroutineScope, (an.a_2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        bn.a_2 coroutineSingletons = bn.a_2.COROUTINE_SUSPENDED;
        wm.s_2.b(obj);
        AnalyticsFacade.trackNameEveryTime("settings_page_display");
        return Unit.INSTANCE;
    }
}
