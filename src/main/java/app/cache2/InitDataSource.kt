/*
 * Supplies DataRepository's lazily created values: the asset file names under init_data/images,
 * and the local_data_cache store. Each object is a function, so it can be passed straight to lazy.
 */
package app.cache2

import app.context.AppContextHolder
import app.storage.AnalyticsLogger

sealed class InitDataSource<T> : () -> T {

    data object assetImages : InitDataSource<Set<String>>() {
        override fun invoke(): Set<String> {
            // A failure or a null listing yields an empty set.
            return try {
                AppContextHolder.appContext().assets.list("init_data/images")?.toSet()
                    ?: emptySet()
            } catch (t: Throwable) {
                emptySet()
            }
        }
    }

    data object localCache : InitDataSource<AnalyticsLogger>() {
        override fun invoke(): AnalyticsLogger {
            return AnalyticsLogger(AppContextHolder.appContext(), "local_data_cache")
        }
    }
}
