/*
 * Turns one RevenueConfig into condition checkers and a ReportPlatform when the object is
 * constructed, and records whether any part could not be mapped. RevenueReporter builds one holder
 * per rule, keeps only those for which isValid() is true, and then tests every checker in
 * conditions against an accumulated revenue amount.
 */
package app.revenue

import com.melnelia.faircolor.bean.revenue.RevenueConfig
import conditions.AttributeChecker
import conditions.ConditionChecker
import conditions.LongValueChecker
import conditions.ValueChecker
import operators.toOperator
import reporting.ReportPlatform

// ============================================================================
// 预处理后的上报规则：解析出的条件列表和目标平台。
// ============================================================================

class RevenueConfigHolder(val config: RevenueConfig) {

    val conditions = ArrayList<ConditionChecker>()
    val platform: ReportPlatform
    /**
     * Set during init when a condition action or a platform code has no mapping, and read by
     * isValid.
     */
    var invalid = false

    init {
        config.conditions?.let { condList ->
            for (cond in condList) {
                // Actions 1 and 8 compare cond.value directly, as given and as a Long. Actions 2
                // to 7 each build an AttributeChecker from value as an Int with its own fixed
                // third argument; for example, action 2 passes 3 and action 3 passes 0.
                val condition: ConditionChecker? = when (cond.action) {
                    1 -> ValueChecker(
                        cond.value,
                        toOperator(cond.equal)
                    )
                    2 -> AttributeChecker(
                        cond.value.toInt(),
                        toOperator(cond.equal), 3
                    )
                    3 -> AttributeChecker(
                        cond.value.toInt(),
                        toOperator(cond.equal), 0
                    )
                    4 -> AttributeChecker(
                        cond.value.toInt(),
                        toOperator(cond.equal), 5
                    )
                    5 -> AttributeChecker(
                        cond.value.toInt(),
                        toOperator(cond.equal), 4
                    )
                    6 -> AttributeChecker(
                        cond.value.toInt(),
                        toOperator(cond.equal), 2
                    )
                    7 -> AttributeChecker(
                        cond.value.toInt(),
                        toOperator(cond.equal), 1
                    )
                    8 -> LongValueChecker(
                        cond.value.toLong(),
                        toOperator(cond.equal)
                    )
                    else -> null
                }
                // A single unknown action invalidates the whole rule: the checkers parsed so far
                // are dropped and the remaining conditions are not read, so conditions ends empty.
                if (condition != null) {
                    conditions.add(condition)
                } else {
                    cond.toString()
                    invalid = true
                    conditions.clear()
                    break
                }
            }
        }
        // Codes 0 to 3 map to All, Firebase, Facebook and AppsFlyer. Any other code falls back to
        // All but marks the rule invalid, so RevenueReporter never keeps it.
        platform = when (config.platform) {
            1 -> ReportPlatform.Firebase
            2 -> ReportPlatform.Facebook
            3 -> ReportPlatform.AppsFlyer
            0 -> ReportPlatform.All
            else -> null
        } ?: run {
            invalid = true
            ReportPlatform.All
        }
    }

    /**
     * A null conditions list leaves conditions empty without setting invalid, so the isNullOrEmpty
     * check here is what rejects such a rule.
     */
    fun isValid(): Boolean = !config.key.isNullOrBlank()
            && !config.conditions.isNullOrEmpty()
            && !invalid
}
