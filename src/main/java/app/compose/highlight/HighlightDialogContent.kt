/*
 * Builds the body of the highlighted-areas dialog as one column node emitted directly through the
 * Composer: a close icon, the title, a spacer, the style selector row, a spacer, the continue
 * button and a last spacer. The three stored values reach the children through remembered
 * callbacks. dialogVisible goes to the close action and the button action. selectedType is read to
 * mark the current style and written by the selector. onConfirm reaches only the button action.
 */
package app.compose.highlight

import app.color.data.HighlightStyle
import app.dialogs.InfoDialogButton
import app.theme.AppColors
import app.theme.AppTypography
import app.gesture.ClickModifiers
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.res.DimenIds
import app.colordetail2.ResourcePainters
import app.colordetail2.ButtonsKt
import app.settings.StateActions
import app.unit.TextSizes
import app.tasks.MiscUtils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * Content of the highlighted-areas dialog: a close icon, the title, the highlight
 * style selector and the continue button, laid out in a column.
 */
class HighlightDialogContent(
    val onConfirm: (HighlightStyle?) -> Unit,
    val dialogVisible: MutableState<Boolean>,
    val selectedType: MutableState<HighlightStyle?>,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // When the changed bits under mask 0xb equal 2 (no argument changed) and the composer
        // allows skipping, the whole group is skipped and the earlier output stays; otherwise
        // every child below is emitted again.
        if ((changed and 0xb) != 2 || !composer.skipping) {
            val outerModifier = Modifier
            val rowModifier = SizeKt.a
            val realAlign = Alignment.Companion.n
            // The measure policy is built before the node exists because it is written into the
            // node only after the node is created or reused.
            val columnPolicy = ColumnKt.a(Arrangement.c, realAlign, composer, 48)
            val groupKey = composer.compoundKeyHash
            val changedMap = composer.currentCompositionLocalMap
            val modifier = ComposedModifierKt.d(composer, rowModifier)
            val invalid = ComposeUiNode.Constructor
            // Emitting a layout node needs an applier; without one the call below reports the
            // error and the thrown NullPointerException stops composition.
            if (composer.applier !is Applier<*>) {
                ComposablesKt.b()
                throw NullPointerException()
            }
            // The column node is created only while inserting for the first time; on later
            // recompositions the existing node is reused and only the setters below update it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(invalid)
            } else {
                composer.useNode()
            }
            Updater.b(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
            Updater.b(composer, changedMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setHash = ComposeUiNode.SetCompositeKeyHash
            // The composite key hash is written only when inserting or when the remembered value
            // differs from the current group key, so an unchanged node is left alone.
            if (composer.inserting || composer.rememberedValue() != groupKey) {
                MiscUtils.setCompositeKeyHash(groupKey, composer, groupKey, setHash)
            }
            Updater.b(composer, modifier, ComposeUiNode.SetModifier)
            val haps = ColumnScopeInstance.a
            val imageSrc = ResourcePainters.painterResource(DrawableIds.icon_close, composer, 0)
            val mod = SizeKt.m(PaddingKt.f(haps.a(outerModifier, Alignment.Companion.o), PrimitiveResources_androidKt.a(DimenRes.delete_dialog_icon_margin, composer)), PrimitiveResources_androidKt.a(DimenRes.delete_dialog_icon_size, composer))
            // Each remembered callback sits in its own group, opened with p and a fixed key and
            // closed with m, so its slot stays in the same place across recompositions.
            composer.p(1527666373)
            var rememberedLambda = composer.rememberedValue()
            val ccc = Composer.Empty
            // Composer.Empty marks a slot that was never filled, so the close action is built once
            // and then reused; it is never rebuilt and keeps the dialogVisible it captured first.
            if (rememberedLambda == ccc) {
                rememberedLambda = StateActions(dialogVisible, 3)
                composer.updateRememberedValue(rememberedLambda)
            }
            val lambda3 = rememberedLambda as () -> Unit
            composer.m()
            // The close icon is made clickable with the remembered close action on top of the
            // margin and size read from the delete dialog dimensions.
            IconKt.a(imageSrc, null, ClickModifiers.clickable(mod, 0L, 0.0f, false, lambda3, 7), Color.h, composer, 3128)
            val string = StringResources_androidKt.a(StringIds.settings_highlighted_areas, composer)
            val dotRule = AppTypography.fontFamily
            val inputResponse = FontWeight.j
            val value3 = PrimitiveResources_androidKt.a(DimenIds.dp_24, composer)
            val textHiSurface = TextSizes.toSp(value3)
            val payloadRef = AppColors.titleColor
            // The title style combines AppTypography.fontFamily, the title color, FontWeight.j and
            // the 24 dp dimension converted to sp; every other text argument stays at its default.
            TextKt.b(string, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle(payloadRef, textHiSurface, inputResponse, dotRule, 0L, 0, 0L, 16777176), composer, 0, 0, 65534)
            val value2 = PrimitiveResources_androidKt.a(DimenRes.highlight_dialog_title_bottom, composer)
            SpacerKt.a(composer, SizeKt.d(outerModifier, value2))
            // Reading selectedType.value here ties this content to that state, so a new selection
            // recomposes it and the selector row gets the new style.
            val hostShape = selectedType.value
            composer.p(1527691995)
            var rememberedLambda2 = composer.rememberedValue()
            if (rememberedLambda2 == ccc) {
                // Case 0 of HighlightStateUpdater stores the style passed by the selector into
                // selectedType; like the close action, it is remembered once.
                rememberedLambda2 = HighlightStateUpdater(selectedType as MutableState<Any?>, 0)
                composer.updateRememberedValue(rememberedLambda2)
            }
            val actionEntry = rememberedLambda2 as (HighlightStyle?) -> Unit
            composer.m()
            HighlightDialogs.typeSelectorRow(hostShape, actionEntry, composer, 48)
            val value = PrimitiveResources_androidKt.a(DimenRes.highlight_dialog_content_bottom, composer)
            SpacerKt.a(composer, SizeKt.d(outerModifier, value))
            val titleRes = StringIds.settings_shadow_continue
            val mod2 = SizeKt.o(outerModifier, PrimitiveResources_androidKt.a(DimenRes.delete_dialog_button_width, composer), PrimitiveResources_androidKt.a(DimenRes.delete_dialog_button_height, composer))
            composer.p(1527711807)
            // onConfirm is the only value checked with changed. When a new onConfirm arrives, the
            // button action is rebuilt so it does not keep calling the old one. dialogVisible and
            // selectedType stay as they were first captured.
            val filePathCallback = composer.changed(onConfirm)
            var rememberedLambda3 = composer.rememberedValue()
            if (filePathCallback || rememberedLambda3 == ccc) {
                rememberedLambda3 = InfoDialogButton(onConfirm, dialogVisible, selectedType, 1)
                composer.updateRememberedValue(rememberedLambda3)
            }
            val lambda2 = rememberedLambda3 as () -> Unit
            composer.m()
            // The continue button uses the settings_shadow_continue text and the width and height
            // read from the delete dialog button dimensions.
            ButtonsKt.DialogButton(titleRes, lambda2, mod2, 0L, false, composer, 0)
            val value4 = PrimitiveResources_androidKt.a(DimenRes.highlight_dialog_button_bottom, composer)
            SpacerKt.a(composer, SizeKt.d(outerModifier, value4))
            // Closes the column node opened by startReusableNode; every child emitted above
            // belongs to that column.
            composer.endNode()
        } else {
            // Reached only when nothing changed: the composer moves past this group and the
            // previous icon, title, selector and button stay in place.
            composer.skipToGroupEnd()
        }
    }
}
