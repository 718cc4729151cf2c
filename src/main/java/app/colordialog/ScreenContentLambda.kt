/*
 * kind selects one of three bodies. Kind 0 shows ExitDialogs.exitDialog with two callbacks stored
 * through the composer. Kind 1 lays out the navigation screen content with SplashScreen in one
 * Box. Every other kind plays press feedback on a View. In the two composable kinds, primary and
 * secondary hold a callback and state, or a State and a NavHostController. In the View kind they
 * hold two optional Animations.
 */
package app.colordialog

import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.navscreens.NavScreenLambda
import app.replay.anim.SplashScreen
import app.stateactions.MutableStateAction

public class ScreenContentLambda(
    private val kind: Int,
    private val primary: Any,
    private val secondary: Any,
) : Function2<Any, Any, Any> {
    override fun invoke(p1: Any, p2: Any): Any {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // When changed masked with 0x0B equals 0x02 and composer.b() is true, only
                // composer.k() runs and nothing is shown.
                if ((changed and 0x0B) == 0x02 && composer.b()) {
                    composer.k()
                } else {
                    composer.p(-1878265988)
                    val onEnd = primary as Function0<Unit>
                    val onEndChanged = composer.o(onEnd)
                    var onEndListener = composer.F()
                    val empty = Composer.Companion.a
                    val state = secondary as MutableState<*>
                    // The SetFlagThenInvoke listener is rebuilt whenever composer.o(onEnd) reports
                    // a change. That way the dialog always calls the current onEnd together with
                    // the MutableState in secondary.
                    if (onEndChanged || onEndListener == empty) {
                        onEndListener = SetFlagThenInvoke(onEnd, state, 1)
                        composer.A(onEndListener)
                    }
                    composer.m()
                    composer.p(-1878262950)
                    var stateAction = composer.F()
                    // This MutableStateAction has no key check. It is built only when composer.F()
                    // returns Composer.Companion.a and is otherwise reused.
                    if (stateAction == empty) {
                        stateAction = MutableStateAction(state, 21)
                        composer.A(stateAction)
                    }
                    composer.m()
                    ExitDialogs.exitDialog(
                        onEndListener as () -> Unit,
                        stateAction as () -> Unit,
                        composer,
                        48
                    )
                }
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if ((changed and 0x0B) == 0x02 && composer.b()) {
                    composer.k()
                } else {
                    // SplashScreen.show is the later child of the Box, so it is drawn over the
                    // navigation content from s_2.b.
                    Box(
                        modifier = Modifier
                    ) {
                        val content = NavScreenLambda(secondary as NavHostController, 1)
                        com.moloco.sdk.internal.publisher.s_2.b(
                            primary as State<*>,
                            content,
                            composer,
                            54
                        )
                        SplashScreen.show(0, composer)
                    }
                }
                return Unit
            }
            else -> {
                val view = p1 as View
                val event = p2 as MotionEvent
                val enabledAnim: Animation? = primary as Animation?
                val disabledAnim: Animation? = secondary as Animation?
                if (view.isEnabled && view.isClickable && view.hasOnClickListeners()) {
                    val act = event.getAction()
                    if (act == 0) {
                        if (enabledAnim != null) view.startAnimation(enabledAnim)
                    } else if (act == 1 || act == 3) {
                        if (disabledAnim != null) view.startAnimation(disabledAnim)
                    }
                }
                return Unit
            }
        }
    }
}
