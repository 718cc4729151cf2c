package app.color.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import callbacks.FloatStateCallback
import callbacks.StateCallback

import com.melnelia.color.view.ColorView
import com.melnelia.faircolor.model.ColorDetail

import detail.DetailPanels

import app.colordetail2.AnimatedTipsState

import kotlinx.coroutines.CoroutineScope

import tips.RewardDialogs
import app.colordialog.TipsAnimations
import app.colordialog.TipsBadgeKt
import tips.ToolPanels

/**
 * Body of the detail screen. It only reads state objects captured from the caller, so writing to
 * any of them from a callback re-runs this body.
 */
class ColorDetailScreen2(
    val isLoading: State<Boolean>,
    val isSaving: State<Boolean>,
    val sheetState: MutableState<Boolean>,
    val panelState: State<Boolean>,
    val colorAnalysis: AnimatedTipsState,
    val dialogState: MutableState<Boolean>,
    val contentState: MutableState<Boolean>,
    val colorDetail: ColorDetail,
    val loadingState: MutableState<Boolean>,
    val menuState: MutableState<Boolean>,
    val viewModel: PaintViewModel,
    val progressValue: MutableFloatState,
    val expandedState: MutableState<Boolean>,
    val scrollState: MutableState<Boolean>,
    val coroutineScope: CoroutineScope,
    val colorView: ColorView,
    val visibleState: MutableState<Boolean>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        var value: Any?
        if (changed and 0x0000000B xor 0x00000002 != 0 || !composer.skipping) {
            composer.p(-546474844)

            // Sheet, panels, badge, dialog and colour panel are composed only while neither
            // loading nor saving is true. The overlay call below runs in both cases.
            if (isLoading.value != true && isSaving.value != true) {

                // The final argument picks which body the shared class runs: 0 here, 1 for the
                // dialog callback further down.
                val sheetCallback = RewardHintRegistrar(
                    menuState,
                    colorAnalysis,
                    viewModel,
                    0
                )

                TipsAnimations.TipsSheet(sheetState, sheetCallback, composer, 6)

                composer.p(-546431084)

                // These callbacks are built on the first composition and then reused. Their
                // identity stays the same across recompositions, so ToolPanel and TipsBadge
                // receive the same lambdas each time.
                value = composer.rememberedValue()
                val empty = Composer.Empty

                if (value === empty) {

                    value = FloatStateCallback(
                        progressValue,
                        12
                    )

                    composer.updateRememberedValue(value)
                }

                val progressAction = value as Function0<Unit>

                composer.m()

                composer.p(-546428892)

                value = composer.rememberedValue()

                if (value === empty) {

                    value = StateCallback(
                        expandedState,
                        14
                    )

                    composer.updateRememberedValue(value)
                }

                val expandAction = value as Function0<Unit>

                composer.m()

                val panelAction = ViewModelLambda(
                    viewModel,
                    8
                )

                ToolPanels.ToolPanel(
                    panelState,
                    progressAction,
                    expandAction,
                    panelAction,
                    composer,
                    438
                )

                composer.p(-546419707)

                value = composer.rememberedValue()

                if (value === empty) {

                    value = StateCallback(
                        scrollState,
                        15
                    )

                    composer.updateRememberedValue(value)
                }

                val scrollAction = value as Function0<Unit>

                composer.m()

                TipsBadgeKt.TipsBadge(
                    colorAnalysis,
                    scrollAction,
                    null,
                    composer,
                    48
                )

                val dialogCallback = RewardHintRegistrar(
                    menuState,
                    colorAnalysis,
                    viewModel,
                    1
                )

                RewardDialogs.RewardDialog(
                    dialogState,
                    dialogCallback,
                    composer,
                    6
                )

                composer.p(-546370347)

                // Unlike the other remembered callbacks, this one is rebuilt whenever loadingState
                // is reported as changed. It therefore never keeps a reference to an older state
                // object.
                val loadingChanged = composer.changed(loadingState)

                value = composer.rememberedValue()

                if (loadingChanged || value === empty) {

                    value = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.c0_2(
                        loadingState,
                        1
                    )

                    composer.updateRememberedValue(value)
                }

                val loadingAction = value as Function0<Unit>

                composer.m()

                val colorViewAction = ColorViewLambda(
                    viewModel,
                    coroutineScope as yn.e,
                    colorView,
                    isLoading,
                    isSaving,
                    visibleState,
                    contentState,
                    2
                )

                DetailPanels.ColorPanel(
                    contentState,
                    colorDetail,
                    loadingAction,
                    colorViewAction,
                    composer,
                    6
                )
            }

            composer.m()

            com.moloco.sdk.internal.publisher.s_2.b(
                isSaving,
                DetailSingletons.overlay,
                composer,
                54
            )
            // Returning here keeps skipToGroupEnd for the skipped path only.
            return
        }

        composer.skipToGroupEnd()
    }
}
