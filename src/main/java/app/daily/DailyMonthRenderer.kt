package app.daily

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.compose.ComposeNodes
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.IntRes
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.unit.UnitConversions
import com.melnelia.faircolor.model.DailyData

/**
 * Month label renderer.
 *
 * Contains:
 * - renderMonthLabel: month name text in a padded Box
 */
object DailyMonthRenderer {

    fun renderMonthLabel(dailyData: DailyData, composer: Composer, changed: Int) {
        val impl = composer.startRestartGroup(1559261471)
        val monthsId = IntRes.months
        // The result is unused, but reading it subscribes this group to configuration changes, so
        // the string array is read again when the configuration changes.
        impl.consume(LocalConfiguration)
        val months = impl.consume(LocalContext).resources.getStringArray(monthsId)
        val modifier = PaddingKt.g(
            SizeKt.a,
            PrimitiveResources_androidKt.a(DimenRes.daily_month_horizontal, impl),
            PrimitiveResources_androidKt.a(DimenRes.daily_month_vertical, impl)
        )
        // Expanded body of the inline Box
        val measurePolicy = BoxKt.e(Alignment.Companion.a, false)
        val compoundKeyHash = impl.compoundKeyHash
        val localMap = impl.currentCompositionLocalMap
        val materialized = ComposedModifierKt.d(impl, modifier)
        val factory = ComposeUiNode.Constructor
        // Fails early through ComposablesKt.b if the composer lacks a suitable applier, before any
        // node is emitted.
        if (impl.applier !is Applier<*>) {
            ComposablesKt.b()
        }
        // Creates the node on first composition and reuses the existing one afterwards. This must
        // stay paired with the endNode call below.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        Updater.b(impl, measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater.b(impl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered one,
        // which avoids redundant updates.
        if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
            ComposeNodes.setCompositeKeyHash(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
        }
        Updater.b(impl, materialized, ComposeUiNode.SetModifier)
        val boxScope = BoxScopeInstance
        val month = dailyData.month
        // month is used as a zero-based index. Out-of-range values give empty text instead of
        // throwing; with 12 names, month 12 or -1 gives "".
        val text = if (month >= 0 && month <= months.lastIndex) months[month] else ""
        val style = TextStyle(
            color = AppColors.white,
            fontSize = UnitConversions.emSize(PrimitiveResources_androidKt.a(DimenIds.dp_21, impl)),
            fontWeight = FontWeight.j,
            fontFamily = AppTypography.rubikFontFamily
        )
        TextKt.b(
            text,
            with(boxScope) { Modifier.align(Alignment.Companion.d) },
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            style,
            impl,
            0,
            0,
            65532
        )
        impl.endNode()
        // The restart reruns with the same DailyData and the caller's changed flags, through
        // branch 0 of DailyMonthLambda.
        impl.endRestartGroup()?.updateScope(DailyMonthLambda(dailyData, changed, 0))
    }
}
