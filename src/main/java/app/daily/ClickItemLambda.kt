/*
 * Wraps one daily item and its color source into a no-argument callback that, when invoked, passes
 * both to a (DailyData, ColorSourceData) handler.
 */
package app.daily

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.DailyData


class ClickItemLambda : () -> Unit {

    val kind: Int
    val dailyClick: (DailyData, ColorSourceData) -> Unit
    val daily: DailyData
    val colorSource: ColorSourceData

    /**
     * Kind 1 binds app.paint.ui.dailyClick and kind 0 takes the handler from the caller; invoke
     * ignores kind and always calls dailyClick.
     */
    constructor(daily: DailyData, colorSource: ColorSourceData) {
        this.kind = 1
        this.dailyClick = app.paint.ui.dailyClick
        this.daily = daily
        this.colorSource = colorSource
    }

    constructor(
        dailyClick: (DailyData, ColorSourceData) -> Unit,
        daily: DailyData,
        colorSource: ColorSourceData
    ) {
        this.kind = 0
        this.dailyClick = dailyClick
        this.daily = daily
        this.colorSource = colorSource
    }

    override fun invoke() {
        dailyClick(daily, colorSource)
    }
}
