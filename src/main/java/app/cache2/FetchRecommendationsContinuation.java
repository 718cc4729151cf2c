/*
 * Reads the stored init data from local storage under the fixed key "init_data_cache" and parses
 * it into an InitBean with Gson. create makes a fresh instance that holds the scope. invoke runs
 * that instance immediately with Unit. invokeSuspend returns the bean, or null, directly without
 * suspending.
 */
package app.cache2;

import com.melnelia.faircolor.bean.InitBean;
import com.melnelia.faircolor.cache.local.LoadStoreCacheInitDataType;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FetchRecommendationsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;

    /**
     * create always passes 2, for the scope and continuation arguments of invoke.
     */
    public FetchRecommendationsContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance per run keeps each invocation's scope separate.
        FetchRecommendationsContinuation cacheManager$fetchRecommendations$cachedData$1 = new FetchRecommendationsContinuation(2, completion);
        cacheManager$fetchRecommendations$cachedData$1.scope = value;
        return cacheManager$fetchRecommendations$cachedData$1;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FetchRecommendationsContinuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Reads the cached init data; null when nothing is cached or it cannot be parsed. */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object m0constructorimpl;
        Object startCoroutineUninterceptedOrReturn = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before touching the cache.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        DataRepository dataRepository = DataRepository.INSTANCE;
        String string = DataRepository.getLocalCache().getString("init_data_cache", null);
        // Stays null when the key is missing or parsing fails, so callers must handle a null
        // result.
        InitBean initBean = null;
        if (string != null) {
            try {
                Result.Companion companion = Result.Companion;
                // Parse errors are caught and stored as a failure value instead of being thrown.
                m0constructorimpl = (InitBean) new Gson().fromJson(string, new LoadStoreCacheInitDataType().getType());
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                m0constructorimpl = ResultKt.createFailure(th);
            }
            // Only a successful parse is used. Malformed JSON ends as null, and a null result from
            // Gson passes through unchanged.
            if (!(m0constructorimpl instanceof Result.Failure)) {
                initBean = (InitBean) m0constructorimpl;
            }
        }
        return initBean;
    }
}
