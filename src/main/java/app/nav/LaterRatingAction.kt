/*
 * Whenever invoked, logs a "later" choice on the rating popup as an assistance_rating_popup event
 * with grade 0.
 */
package app.nav

import android.os.Bundle
import tracking.AnalyticsFacade

/**
 * 稍后评分操作记录器
 */
object LaterRatingAction : () -> Unit {

    override fun invoke() {
        val bundle = Bundle().apply {
            putString("button_interaction", "later")
            putInt("save_action", 2)
            putInt("grade_assignment", 0)
            putString("style_preference", "score_guide")
        }
        AnalyticsFacade.trackEveryTime(bundle, "assistance_rating_popup") // 触发日志
    }
}
