/*
 * Decides whether a paged grid has scrolled near enough to its end to load more.
 */
package app.grid

/**
 * 判断滚动是否接近末尾（可见区域之后剩余的 item 数量 < 预加载阈值）。
 */
class ScrollEndCheck(private val gridState: PagedGridState, private val threshold: Int) : () -> Boolean {
    override fun invoke(): Boolean {
        val state = gridState.gridState
        val layoutInfo = state.layoutInfo
        val totalItemsCount = layoutInfo.totalItemsCount
        // For example, with 50 items, 10 visible and a threshold of 5, this becomes true once
        // firstVisibleItemIndex exceeds 35. It is always false while the grid is empty.
        return totalItemsCount > 0 &&
            totalItemsCount - layoutInfo.visibleItemsInfo.size - threshold <
            state.firstVisibleItemIndex
    }
}
