package app.grid

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import app.resource.ResourceUtils

/** 宽布局时跨 3 列；其他情况跨 2 列。 */
val GridSpanProvider: (LazyGridItemSpanScope) -> GridItemSpan = { _ ->
    GridItemSpan(if (ResourceUtils.isTablet) 3 else 2)
}
