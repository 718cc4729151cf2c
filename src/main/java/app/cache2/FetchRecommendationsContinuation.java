package app.cache2;

import com.melnelia.faircolor.bean.InitBean;
import com.melnelia.faircolor.cache.local.LocalCache$loadStoreCacheInitData$2$1$1$1;
import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import tn.h0_2;

import wm.q_2;
import wm.r_2;
import wm.s_2;

public final class FetchRecommendationsContinuation extends cn.i implements Function2 {
    public Object scope;

    public FetchRecommendationsContinuation(int arity, an.a_2 completion) {
        super(arity, completion);
    }

    @Override
    public final an.a_2 create(Object value, an.a_2 completion) {
        // Each run gets a fresh instance with arity 2, and the scope passed in is kept on that
        // copy, so separate runs share no state.
        FetchRecommendationsContinuation cacheManager$fetchRecommendations$cachedData$1 = new FetchRecommendationsContinuation(2, completion);
        cacheManager$fetchRecommendations$cachedData$1.scope = value;
        return cacheManager$fetchRecommendations$cachedData$1;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // A fresh instance is built before running, so invoking the same object twice starts from
        // the initial state each time.
        return ((FetchRecommendationsContinuation) create((h0_2) coroutineScope, (an.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Reads the cached init data; null when nothing is cached or it cannot be parsed. */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object m0constructorimpl;
        Object startCoroutineUninterceptedOrReturn = bn.a_2.COROUTINE_SUSPENDED;
        s_2.b(obj);
        h0_2 coroutineScope = (h0_2) this.scope;
        DataRepository dataRepository = DataRepository.instance;
        // A missing key returns null here and skips parsing entirely.
        String string = DataRepository.getLocalCache().getString("init_data_cache", null);
        InitBean initBean = null;
        if (string != null) {
            // Any Throwable from parsing is caught, so a malformed entry gives null instead of an
            // exception for the caller.
            try {
                q_2.a_2 companion = q_2.c;
                m0constructorimpl = (InitBean) new Gson().fromJson(string, new LocalCache$loadStoreCacheInitData$2$1$1$1().getType());
            } catch (Throwable th) {
                q_2.a_2 companion2 = q_2.c;
                m0constructorimpl = s_2.a(th);
            }
            if (!(m0constructorimpl instanceof r_2)) {
                initBean = (InitBean) m0constructorimpl;
            }
        }
        return initBean;
    }
}
