/*
 * Composes a settings button inside a full-size box. The box uses the clickableNoRipple modifier,
 * whose click runs a StateCallback bound to the given state. The SettingsButton inside gets the
 * color_settings_top and color_settings_end dimensions in its modifier chain and
 * PaintAction(viewModel, 2) as its action. The class is itself the composable lambda, taking the
 * Composer and change flags directly. It creates or reuses the box's layout node by hand and
 * closes that node after emitting the button.
 */
package app.color.ui

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PrimitiveResources_androidKt

import composeutil.LayoutHelpers
import modifiers.ModifierExt
import paintwidgets.SettingsButtonKt
import res.R
import settings.StateCallback

class SettingsBoxContent(
    private val state: MutableState<*>,
    private val viewModel: PaintViewModel
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole body only when (changed and 0xb) equals 2 and the composer allows
        // skipping, so the node from the previous pass is kept.
        if ((changed and 0xb) == 0x2 && composer.skipping)
            composer.skipToGroupEnd()
        else {
            val modifier = Modifier
            val fillSize = SizeKt.c
            composer.p(824130239)
            var rememberedValue = composer.rememberedValue()
            // StateCallback is created only while the slot still holds Composer.Empty, then
            // stored, so later passes reuse the same instance and the click modifier sees a stable
            // callback.
            if (rememberedValue == Composer.Empty) {
                rememberedValue = StateCallback(state, 13)
                composer.updateRememberedValue(rememberedValue)
            }
            val onClick = rememberedValue as Function0<*>
            composer.m()
            val boxModifier = ModifierExt.clickableNoRipple(3, fillSize, onClick, false)
            val policy = BoxKt.e(Alignment.Companion.a, false)
            val keyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = ComposedModifierKt.d(composer, boxModifier)
            val constructor = ComposeUiNode.Constructor
            if (composer.applier !is Applier<*>) invalidApplier()
            composer.startReusableNode()
            // A new node is created while the composer is inserting and the existing one is reused
            // otherwise. The lines below then give that node its measure policy, composition
            // locals, key hash and modifier.
            if (composer.inserting) composer.createNode(constructor) else composer.useNode()
            Updater.b(composer, policy, ComposeUiNode.SetMeasurePolicy)
            Updater.b(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setKeyHash: Function2<ComposeUiNode, Int, Unit> = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written on insert or when the stored value differs from
            // compoundKeyHash, so passes where it is unchanged skip the write.
            if (composer.inserting || composer.rememberedValue() != keyHash) LayoutHelpers.setKeyHash(keyHash, composer, keyHash, setKeyHash)
            Updater.b(composer, materialized, ComposeUiNode.SetModifier)

            // The button's own clickableNoRipple is given PaintLambdas.emptyAction, while
            // PaintAction(viewModel, 2) is passed as a separate argument.
            SettingsButtonKt.SettingsButton(
                ModifierExt.clickableNoRipple(
                    3,
                    PaddingKt.j(
                        ModifierExt.applyStyle(
                            BoxScopeInstance.a.a(
                                modifier,
                                Alignment.Companion.c
                            )
                        ),
                        0.0f,
                        PrimitiveResources_androidKt.dimensionResource(R.dimen.color_settings_top, composer),
                        PrimitiveResources_androidKt.dimensionResource(R.dimen.color_settings_end, composer),
                        0.0f,
                        9
                    ),
                    PaintLambdas.emptyAction,
                    false
                ), PaintAction(
                    viewModel,
                    2
                ), composer, 0
            )
            // Closes the node opened by startReusableNode; the SettingsButton emitted between them
            // becomes its child.
            composer.endNode()
        }
    }
}
