/*
 * Appends a load-state footer item after the caller's grid content, and the footer's retry action
 * calls gridState.retry().
 */
package app.grid

import androidx.compose.foundation.lazy.grid.LazyGridScope

/**
 * 构建 Grid 内容包装：用户内容 + 底部加载状态 item。
 */
class GridContentBuilder(
    private val content: LazyGridScope.() -> Unit,
    private val gridState: PagedGridState,
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        scope.content()
        // Added after content(), so the footer stays the last item whatever content adds.
        scope.item(span = GridSpanProvider) {
            gridState.loadState { gridState.retry() }
        }
    }
}
