/*
 * Holds five composable bodies in one Function3, selected by kind. content is the value the chosen
 * body needs: a callback, a NavHostController, a composable function, a PagedGridState or
 * DailyData. Kinds 1, 3 and 4 first test changed masked with 0x51 against 0x10 together with
 * composer.b(); when both hold they call composer.k() and render nothing. Every branch returns
 * Unit, and every kind above 3 takes the DailyData branch.
 */
package app.colordialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import com.melnelia.faircolor.model.DailyData
import app.daily.DailyMonthRenderer
import app.grid.LoadStateView
import app.grid.PagedGridState
import app.gridactions.GridStateAction
import app.navhost.NavFlowLambda
import app.nav.NavHostContent
import app.splash.ColorNavigator
import app.splash.NavEnterTransitionLambda
import app.splash.NavExitTransitionLambda
import app.navigation.Screens
import app.splash.SplashRouteSetup

/**
 * The casts in each branch fix what content must be for each kind. A content value of the wrong
 * type for its kind throws ClassCastException when that branch runs.
 */
public class ComposeContentLambda(
    private val content: Any,
    private val kind: Int,
) : Function3<Any, Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any, p3: Any): Any {
        val idx = content
        when (kind) {
            0 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                AnimatedDialogs.confirmDialog(idx as () -> Unit, composer, 0)
                return Unit
            }
            1 -> {
                val paddingValues = p1 as PaddingValues
                val composer = p2 as Composer
                val changed = p3 as Int
                // The body below runs only when this mask test fails or composer.b() returns
                // false.
                if ((changed and 0x51) == 0x10 && composer.b()) {
                    composer.k()
                } else {
                    val startRoute = Screens.start.route
                    val enterTransition = NavEnterTransitionLambda.instance
                    val exitTransition = NavExitTransitionLambda.instance
                    val holder = ColorNavigator.instance
                    // holder.c() is called before the field holder.c is read. The field is read as
                    // a nullable vn.i, and when it is null, navHost receives a null replayFlow.
                    holder.c()
                    val channel = holder.c as vn.i?
                    val replayFlow: wn.k_2?
                    if (channel != null) {
                        val flow = wn.k1_2.v(channel as vn.e)
                        NavFlowLambda(3, null)
                        tn.v0_2.a
                        replayFlow = wn.k1_2.s(flow, yn.o_2.a)
                    } else {
                        replayFlow = null
                    }
                    // content is used as the NavHostController here, and Screens.start.route is
                    // the start destination. The shared enter and exit transitions and
                    // splashStartReducer are also passed.
                    NavHostContent.navHost(
                        null,
                        null,
                        idx as NavHostController,
                        startRoute,
                        enterTransition,
                        exitTransition,
                        null,
                        null,
                        replayFlow,
                        SplashRouteSetup.splashStartReducer,
                        composer,
                        939745792,
                        195
                    )
                }
                return Unit
            }
            2 -> {
                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val cx = idx as Function2<Composer, Int, Any?>
                cx(composer, 0)
                return Unit
            }
            3 -> {
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x51) == 0x10 && composer.b()) {
                    composer.k()
                } else {
                    composer.p(1201019843)
                    val state = idx as PagedGridState
                    val stateChanged = composer.o(state)
                    var retry = composer.F()
                    // The GridStateAction is rebuilt only when composer.o(state) is true or
                    // composer.F() returns Composer.Companion.a. Otherwise the stored instance is
                    // reused as the retry action, between the composer.p and composer.m calls.
                    if (stateChanged || retry == Composer.Companion.a) {
                        retry = GridStateAction(state, 3)
                        composer.A(retry)
                    }
                    composer.m()
                    LoadStateView.show(state, retry as () -> Unit, composer, 0)
                }
                return Unit
            }

            else -> {
                // 4
                val scope = p1 as LazyGridItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                if ((changed and 0x51) == 0x10 && composer.b()) {
                    composer.k()
                } else {
                    // The fallback branch renders the month label of the DailyData held in
                    // content.
                    val data = idx as DailyData
                    DailyMonthRenderer.renderMonthLabel(data, composer, 8)
                }
                return Unit
            }
        }
    }
}
