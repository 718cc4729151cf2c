/*
 * Puts two unrelated actions behind one (Any) -> Unit type, and the private eventType picks
 * between them. The companion's action (0) registers the three bottom-tab routes on a
 * NavGraphBuilder. The companion's rate (1) handles a submitted rating. The argument must match
 * the instance: a wrong type throws ClassCastException.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import app.review.ReviewCompleteListener
import tracking.AnalyticsFacade
import com.google.android.play.core.review.ReviewManagerFactory
import androidx.navigation.compose.composable
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

/**
 * 导航图路由注册与评分提示操作
 */
class ReviewPromptAction private constructor(private val eventType: Int) : (Any) -> Unit {

    /**
     * 触发评审提示事件或路由注册
     */
    override fun invoke(arg: Any) {
        // Any eventType other than 0 takes the rating branch, and only 0 and 1 are ever
        // constructed.
        when (eventType) {
            0 -> {  // 注册静态路由
                val builder = arg as NavGraphBuilder
                builder.composable(BottomNavTab.LIBRARY.route, content = NoAnimContent.second) // 注册路由
                builder.composable(BottomNavTab.MY_GALLERY.route, content = NoAnimContent.third)
                builder.composable(BottomNavTab.DAILY.route, content = NoAnimContent.fourth)
            }

            else -> {  // 评分提交提示
                val rating = arg as Int
                // Only a rating of exactly 5 starts the Play in-app review request; every other
                // value, out-of-range ones included, is only logged.
                if (rating == 5) {  // 评分为5时触发Google原生评审逻辑
                    // Returns silently, with no analytics, when f_2.b is null, finishing or
                    // destroyed.
                    val activity = f_2.b?.takeIf { !it.isFinishing && !it.isDestroyed } ?: return
                    val context = activity.applicationContext ?: activity
                    val reviewManager = ReviewManagerFactory.create(context) // 获取原生管理器

                    // 请求评审信息
                    val requestTask = reviewManager.requestReviewFlow()
                    // The request finishes asynchronously and ReviewCompleteListener handles it;
                    // invoke returns before that.
                    requestTask.addOnCompleteListener(
                        ReviewCompleteListener(9, reviewManager, activity) // 添加完成监听
                    )
                } else {
                    // 其他评分埋点
                    val bundle = Bundle().apply {
                        // Same keys as LaterRatingAction, but with "click", the real rating and a
                        // different style value.
                        putString("button_interaction", "click")
                        putInt("save_action", 2)
                        putInt("grade_assignment", rating)
                        putString("style_preference", "setting_feedback")
                    }
                    AnalyticsFacade.trackEveryTime(bundle, "assistance_rating_popup") // 触发日志
                }
            }
        }
    }

    companion object {
        /**
         * NavGraph 路由注册实例
         */
        val action = ReviewPromptAction(0)

        /**
         * 应用评分流程实例
         */
        val rate = ReviewPromptAction(1)
    }
}
