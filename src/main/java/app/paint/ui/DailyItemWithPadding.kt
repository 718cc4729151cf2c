package app.paint.ui

import android.graphics.Rect
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.daily.DailyItem
import app.res2.DimenRes
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData

/**
 * 带边距的每日数据项 Composable
 * 为 DailyItem 添加内边距，并绑定点击事件
 * @param daily 日常数据
 * @param bounds 屏幕边界状态
 */
fun DailyItemWithPadding(
    daily: DailyData,
    bounds: MutableState<Rect>
): @Composable LazyGridItemScope.() -> Unit = {
    DailyItem(
        dailyData = daily,
        modifier = Modifier.padding(
            start = dimensionResource(DimenRes.paint_item_margin_horizontal),
            end = dimensionResource(DimenRes.paint_item_margin_horizontal),
            bottom = dimensionResource(DimenRes.paint_item_margin_vertical)
        ),
        colorSource = ColorSourceData("Daily", daily.position),
        visibleRect = bounds.value,
        onClickItem = colorPick
    )
}
