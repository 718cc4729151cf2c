package conditions

import app.ads3.AdStats
import app.startup.AppConfig
import operators.Operator

/** One condition of a revenue rule, tested with the rule's running revenue total. */
interface ConditionChecker {
    fun matches(amount: Double): Boolean
}

/** Action 1: the running revenue total compared with [value]. */
class ValueChecker(private val value: Double, private val operator: Operator) : ConditionChecker {
    override fun matches(amount: Double) = operator.test(amount, value)
}

/** Action 8: the time since install, in milliseconds, compared with [value]. */
class LongValueChecker(private val value: Long, private val operator: Operator) : ConditionChecker {
    override fun matches(amount: Double) =
        operator.test((System.currentTimeMillis() - AppConfig.getStartInfo().installTime).toDouble(), value.toDouble())
}

/**
 * Actions 2 to 7: one of the ad counters compared with [value]. [attribute] 0 interstitials shown,
 * 1 rewarded ads shown, 2 banner impressions, 3 banner load failures, 4 banner display failures,
 * 5 interstitials and rewarded ads together.
 */
class AttributeChecker(private val value: Int, private val operator: Operator, private val attribute: Int) : ConditionChecker {
    override fun matches(amount: Double): Boolean {
        val count = when (attribute) {
            0 -> AdStats.getInterstitialAdCount()
            1 -> AdStats.getRewardAdsCount()
            2 -> AdStats.getBannerDisplaySuccessCount()
            3 -> AdStats.getBannerLoadFailCount()
            4 -> AdStats.getBannerDisplayFailCount()
            else -> AdStats.getInterstitialAdCount() + AdStats.getRewardAdsCount()
        }
        return operator.test(count.toDouble(), value.toDouble())
    }
}
