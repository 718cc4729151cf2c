package app.cache2;

import com.melnelia.faircolor.bean.CategoryBean;
import com.melnelia.faircolor.cache.local.LocalCache$loadStoreCacheLibraryData$2$1$1$1;
import com.google.gson.Gson;

import java.util.List;

import app.storage.AnalyticsLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import tn.h0_2;

import wm.q_2;
import wm.r_2;
import wm.s_2;

import xm.k0_2;

public final class CategoryCacheLoader extends cn.i implements Function2 {
    public Object scope;
    public final CategoryBean category2;

    public CategoryCacheLoader(CategoryBean category2, an.a_2 completion) {
        this.category2 = category2;
        super(2, completion);
    }

    @Override
    public final an.a_2 create(Object value, an.a_2 completion) {
        // category2 is passed to every new instance, so each run reads the entry of the category
        // this loader was built for.
        CategoryCacheLoader cacheManager$saveCategoriesToLocal$1 = new CategoryCacheLoader(this.category2, completion);
        cacheManager$saveCategoriesToLocal$1.scope = value;
        return cacheManager$saveCategoriesToLocal$1;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CategoryCacheLoader) create((h0_2) coroutineScope, (an.a_2) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Reads the cached library list of the category; an empty list when nothing usable is cached. */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object m0constructorimpl;
        Object obj2 = bn.a_2.COROUTINE_SUSPENDED;
        s_2.b(obj);
        h0_2 coroutineScope = (h0_2) this.scope;
        // Default returned when the key is absent, when the JSON cannot be parsed, or when parsing
        // yields null.
        List libraries = k0_2.b;
        DataRepository dataRepository = DataRepository.instance;
        AnalyticsLogger localCache = DataRepository.getLocalCache();
        // Each category reads its own entry under the key built by categoryCacheKey.
        String cacheKey = DataRepository.categoryCacheKey(this.category2);
        String string = localCache.getString(cacheKey, null);
        if (string != null) {
            // Catching Throwable keeps a bad entry from escaping the coroutine.
            try {
                q_2.a_2 companion = q_2.c;
                m0constructorimpl = (List) new Gson().fromJson(string, new LocalCache$loadStoreCacheLibraryData$2$1$1$1().getType());
            } catch (Throwable th) {
                q_2.a_2 companion2 = q_2.c;
                m0constructorimpl = s_2.a(th);
            }
            // A caught failure and a null parse result both become null here, so either one keeps
            // the default list.
            List list = (List) (!(m0constructorimpl instanceof r_2) ? m0constructorimpl : null);
            if (list != null) {
                libraries = list;
            }
        }
        return libraries;
    }
}
