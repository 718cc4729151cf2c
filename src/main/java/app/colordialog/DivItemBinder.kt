/*
 * One two-argument callback with two unrelated behaviours, picked by dispatchResult: 0 runs a
 * composable that launches a loading effect, and any other value binds a DivKit view. The Any?
 * fields are cast to different types in each branch, so arguments that don't match the chosen
 * branch throw ClassCastException.
 */
package app.colordialog

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.yandex.div.core.view2.Div2View
import h7.c_2
import app.colordetail2.AnimatedTipsState
import app.color.ui.ActionHandler

class DivItemBinder(
    private val dispatchResult: Int,
    private val action: Any?,
    private val onClick: Any?,
    private val onWallpaperClick: Any?,
    private val closeDialog: Any?,
) : (Any?, Any?) -> Unit {

    // Composable variant, run from invoke through its compiled (Composer, Int) form
    private val effectContent: @Composable () -> Unit = {
        @Suppress("UNCHECKED_CAST")
        val hasUnlockedAll = (onWallpaperClick as State<Boolean>).value
        val onFinish = remember(action, onClick) {
            // Remembered per action and onClick, then run as the effect block keyed on
            // hasUnlockedAll, so it is cancelled and relaunched whenever that flag changes.
            LoadingDelayCoroutine(
                action as AnimatedTipsState,
                onWallpaperClick,
                closeDialog as MutableState<*>,
                onClick as ActionHandler,
            )
        }
        LaunchedEffect(hasUnlockedAll, onFinish)
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (dispatchResult) {
            0 -> {
                // Calls the lambda through its compiled (Composer, Int) form, so p1 must be the
                // active Composer and p2 the changed flags.
                @Suppress("UNCHECKED_CAST")
                (effectContent as Any as (Composer, Int) -> Unit).invoke(p1 as Composer, p2 as Int)
            }
            else -> {
                val view = p1 as View
                val divView = action as Div2View
                // A null divData, state result or div leaves stateDiv null, which is still passed
                // on.
                val stateDiv = divView.getDivData().let { divData ->
                    if (divData == null) null else divView.B(divData)
                }?.div?.let { divViewState ->
                    divViewState
                }
                val divBinder = (closeDialog as ri.e).c.get()
                c_2.v(
                    view,
                    stateDiv,
                    onClick as ni.i,
                    onWallpaperClick as bk.i,
                    divBinder,
                )
            }
        }
    }
}
