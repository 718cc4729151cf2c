/*
 * Loads the cached library list for one category from local key-value storage and parses it from
 * JSON with Gson. create copies the stored category into a fresh instance that holds the given
 * scope. invoke builds that instance and runs invokeSuspend at once with Unit. invokeSuspend reads
 * the string stored under the category's key and returns the parsed list, returning directly
 * without suspending.
 */
package app.cache2;

import com.melnelia.faircolor.bean.CategoryBean;
import com.melnelia.faircolor.cache.local.LoadStoreCacheLibraryDataType;
import com.google.gson.Gson;

import java.util.List;

import app.storage.AnalyticsLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.collections.CollectionsKt;

public final class CategoryCacheLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create and read back at the start of invokeSuspend.
     */
    public Object scope;
    public final CategoryBean category2;

    /**
     * Arity 2 matches the two arguments of invoke: the scope and the continuation.
     */
    public CategoryCacheLoader(CategoryBean category2, Continuation completion) {
        super(2, completion);
        this.category2 = category2;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Each run gets a new instance, so the scope field is not shared between invocations,
        // while the category is carried over.
        CategoryCacheLoader cacheManager$saveCategoriesToLocal$1 = new CategoryCacheLoader(this.category2, completion);
        cacheManager$saveCategoriesToLocal$1.scope = value;
        return cacheManager$saveCategoriesToLocal$1;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CategoryCacheLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    /** Reads the cached library list of the category; an empty list when nothing usable is cached. */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object m0constructorimpl;
        Object obj2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure, before any cache access.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Default result, kept when the key is absent, parsing throws, or the parse yields null.
        List libraries = CollectionsKt.emptyList();
        DataRepository dataRepository = DataRepository.INSTANCE;
        AnalyticsLogger localCache = DataRepository.getLocalCache();
        String cacheKey = DataRepository.categoryCacheKey(this.category2);
        String string = localCache.getString(cacheKey, null);
        if (string != null) {
            try {
                Result.Companion companion = Result.Companion;
                // Any throwable from Gson, such as one raised for malformed JSON, is caught and
                // wrapped as a failure instead of propagating.
                m0constructorimpl = (List) new Gson().fromJson(string, new LoadStoreCacheLibraryDataType().getType());
            } catch (Throwable th) {
                Result.Companion companion2 = Result.Companion;
                m0constructorimpl = ResultKt.createFailure(th);
            }
            // A failure maps to null, so a truncated JSON string leaves libraries as the empty
            // list rather than failing the coroutine.
            List list = (List) (!(m0constructorimpl instanceof Result.Failure) ? m0constructorimpl : null);
            if (list != null) {
                libraries = list;
            }
        }
        return libraries;
    }
}
