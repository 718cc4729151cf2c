package androidx.window.embedding

import android.content.Context
import android.view.WindowMetrics

internal class WindowMetricsMapper(
    /**
     * The [SplitRule] this mapper was created for.
     */
    rule: SplitRule,
    /**
     * The [Context] where the [WindowMetrics] belongs.
     */
    val context: Context
) : (WindowMetrics) -> Any? {
    /**
     * Each call passes the stored context with the metrics. The rule is not kept.
     */
    override fun invoke(windowMetrics: WindowMetrics): Any? {
        return SplitRule.i1iL1ILlll1lL(context, windowMetrics)
    }
}
