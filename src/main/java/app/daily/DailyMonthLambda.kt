/*
 * Replays one of seven composable calls from a single stored value, with branch choosing which
 * one. For branches other than 3, index holds changed flags that are passed on with bit 0 set.
 * Branch 3 instead uses index as a list position and runs its own skip test on the flags given to
 * invoke.
 */
package app.daily

import android.app.Activity
import android.graphics.Bitmap
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.category.ui.CategoryScreenKt
import app.dayname.DayNameRenderer
import app.option.OptionModel
import app.wave.ShimmerKt
import app.splash.ColorNavigator
import app.colordetail2.ComposeBoxes
import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.model.DailyData
import kotlin.jvm.internal.Lambda

/**
 * Compose lambda shared by several composables; [branch] selects which call it makes.
 * [index] is the changed flags, or the list position for branch 3.
 */
class DailyMonthLambda(
    val value: Any?,
    val index: Int,
    val branch: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedVal: Int) {
        when (branch) {
            0 -> { DailyMonthRenderer.renderMonthLabel(value as DailyData, composer, updateChangedFlags(index or 1)) }
            1 -> { DayNameRenderer.renderDayName(value as String, composer, updateChangedFlags(index or 1)) }
            2 -> { com.android.billingclient.api.w_2.d(value as Activity, composer, index or 1) }
            3 -> {
                // Skips when the masked flags equal 2 and the composer is skipping. For example,
                // 0x2 skips, 0x6 also skips because 0x6 and 0xB = 2, and 0x3 runs.
                if ((changedVal and 0xB) != 2 || !composer.skipping) {
                    val categoryBeans = value as List<CategoryBean>
                    val i: Int = index
                    // Position 0 sets isFirst, and the screen receives 0 as its changed flags; an
                    // index past the end of the list throws IndexOutOfBoundsException at
                    // categoryBeans[i].
                    CategoryScreenKt.showCategoryScreen(
                        item = categoryBeans[i],
                        isFirst = i == 0,
                        composer = composer,
                        changed = 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            4 -> { (value as ColorNavigator).renderContent(updateChangedFlags(index or 1), composer) }
            5 -> { ComposeBoxes.baseElasticSlider(value as OptionModel, composer, updateChangedFlags(index or 1)) }
            else -> { ShimmerKt.ShimmerOverlay(value as Bitmap, composer, updateChangedFlags(index or 1)) }
        }
    }
}
