package app.color.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShapeKt
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PrimitiveResources_androidKt

import com.melnelia.color.view.ColorView

import callbacks.ColorViewLambda
import composeutil.LayoutHelpers
import measure.FloatStateLambda
import modifiers.ModifierExt
import paintwidgets.ColorBarKt
import res.R
import app.theme.AppColors

/**
 * Animated lower area of the paint screen: a column holding the zoom button, the zoom preview, and
 * a bottom panel with the color bar.
 */
class ColorPaletteContent(
    private val uiState: State<*>,
    private val zoomState: State<*>,
    private val viewModel: PaintViewModel,
    private val topBarItems: SnapshotStateList<*>,
    private val selectedState: MutableState<*>,
    private val visibleState: MutableState<*>,
    private val listState: LazyListState,
    private val colorView: ColorView,
    private val elevationState: MutableFloatState
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int
    ) {
        val modifier: Modifier = Modifier
        val fillWidth = SizeKt.a
        val columnModifier = SizeKt.t(fillWidth, null, 3)
        val top = Arrangement.c
        val columnPolicy = ColumnKt.a(top, Alignment.Companion.m, composer, 0)
        val keyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposedModifierKt.d(composer, columnModifier)
        val constructor = ComposeUiNode.Constructor
        // The outer column node is opened here and is closed by the final endNode, after the panel
        // node has been closed.
        if (composer.applier !is Applier<*>) invalidApplier()
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater.b(composer, columnPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater.b(composer, localMap, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composer.inserting || composer.rememberedValue() != keyHash) LayoutHelpers.setKeyHash(keyHash, composer, keyHash, setKeyHash)
        val setModifier = ComposeUiNode.SetModifier
        Updater.b(composer, materialized, setModifier)

        // Tapping the zoom button dispatches PaintAction 5 on the view model, and tapping the
        // preview dispatches PaintAction 6.
        PaintWidgetsKt.ZoomButton(
            uiState,
            ModifierExt.scaleClickable(
                SizeKt.m(
                    PaddingKt.j(
                        ColumnScopeInstance.a.a(modifier, Alignment.Companion.o),
                        0.0f,
                        0.0f,
                        PrimitiveResources_androidKt.dimensionResource(R.dimen.color_zoom_end, composer),
                        PrimitiveResources_androidKt.dimensionResource(R.dimen.color_zoom_bottom, composer),
                        3
                    ),
                    PrimitiveResources_androidKt.dimensionResource(R.dimen.color_zoom_size, composer)
                ),
                0L,
                0.0f,
                false,
                PaintAction(viewModel, 5),
                7
            ), composer, 6
        )

        PaintWidgetsKt.ZoomPreview(
            zoomState,
            ClickableKt.c(modifier, false, null, null, PaintAction(viewModel, 6), 7),
            composer,
            6
        )

        // Bottom panel holding the color bar
        val panelModifier = BackgroundKt.b(
            SizeKt.t(
                ModifierExt.elevationShadow(
                    PrimitiveResources_androidKt.dimensionResource(R.dimen.color_top_bar_elevation, composer),
                    0L,
                    null,
                    126
                ).p0(fillWidth),
                null,
                3
            ),
            AppColors.panelBackground,
            RectangleShapeKt.a
        )
        // The panel is a second column nested inside the outer one. Its node has to be opened
        // after the preview and closed before the outer node.
        val panelPolicy = ColumnKt.a(top, Alignment.Companion.n, composer, 48)
        val panelKeyHash = composer.compoundKeyHash
        val panelLocalMap = composer.currentCompositionLocalMap
        val panelMaterialized = ComposedModifierKt.d(composer, panelModifier)
        if (composer.applier !is Applier<*>) invalidApplier()
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
        Updater.b(composer, panelPolicy, setMeasurePolicy)
        Updater.b(composer, panelLocalMap, setLocals)
        if (composer.inserting || composer.rememberedValue() != panelKeyHash) LayoutHelpers.setKeyHash(panelKeyHash, composer, panelKeyHash, setKeyHash)
        Updater.b(composer, panelMaterialized, setModifier)
        val onColorClick = ColorViewLambda(viewModel, colorView, selectedState, 1)
        val onItemClick = com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.g(6, topBarItems, viewModel)
        composer.p(1746323615)
        // The positioning callback feeding elevationState is remembered once, so the bar's
        // modifier keeps the same instance across recompositions.
        var rememberedValue = composer.rememberedValue()
        if (rememberedValue == Composer.Empty) {
            rememberedValue = FloatStateLambda(elevationState, 10)
            composer.updateRememberedValue(rememberedValue)
        }
        val onPositioned = rememberedValue as Function1<*, *>
        composer.m()
        // Reports the color bar's layout position to the remembered callback, which updates
        // elevationState.
        val barModifier = OnGloballyPositionedModifierKt.a(modifier, onPositioned)
        ColorBarKt.ColorBar(
            topBarItems,
            selectedState,
            visibleState,
            listState,
            onColorClick,
            onItemClick,
            barModifier,
            composer,
            1573302
        )
        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2.a(
            PaddingKt.h(SizeKt.t(fillWidth, null, 3), 0.0f, 3, 1),
            composer,
            0
        )
        // Closes the panel column first and then the outer column. Swapping or dropping either
        // call breaks node pairing.
        composer.endNode()
        composer.endNode()
    }
}
