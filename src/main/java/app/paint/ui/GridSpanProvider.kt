/*
 * Both lambdas span a grid item across a full row: three columns on tablets, two otherwise,
 * matching the column count PaintScreen sets.
 */
package app.paint.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.resource.ResourceUtils

/** 网格项 Span 配置常量 */
val fullWidthSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(
        if (ResourceUtils.isTablet) 3 else 2
    )
}

val fullRowSpan: LazyGridItemSpanScope.() -> GridItemSpan = {
    GridItemSpan(
        if (ResourceUtils.isTablet) 3 else 2
    )
}
