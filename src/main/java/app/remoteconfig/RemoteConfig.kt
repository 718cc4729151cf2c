package app.remoteconfig

import com.melnelia.faircolor.bean.event.EventConfig
import com.melnelia.faircolor.bean.revenue.RevenueConfig
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import refresh.AdRefresher
import events.EventEntry
import app.revenue.RevenueConfigHolder
import app.revenue.RevenueReporter

/**
 * Holds configuration values as in-memory fields.
 *
 * All fields have built-in defaults; [applyRemoteValues] overwrites them with
 * the values found in a configuration JSON object.
 */
object RemoteConfig {

    /**
     * Each default stays in effect until applyRemoteValues reads a value of the right type for its
     * key.
     */
    var freeTipsNum: Int = 3

    var tipsCountdownTime: Int = 15

    var tipsIntervalTime: Int = 15

    var newUserSafeLevel: Int = 3

    var newUserSafeTime: Int = 180

    var interAdsInterval: Int = 30

    var giftShowRate: Int = 60

    var giftShowOpen: Boolean = true

    var giftShowPic: Int = 3

    var giftShowRegion: Int = 500

    var reviewOpen: Boolean = true

    var reviewFirstCount: Int = 4

    var strengthenAds: Boolean = false

    var recommendEnable: Boolean = false

    var recommendNum: Int = 2

    var recommendSort: Int = 1

    var userGuideEnable: Boolean = true

    var foryouToNewLogicEnable: Boolean = false

    /**
     * Stays empty until foryou_daily_update_quantity has been applied.
     */
    var foryouDailyUpdateQuantity: List<Int> = emptyList()

    /**
     * Filled by parseRevenueDefaults and merged by parseCustomRevenue. applyRemoteValues parses
     * ad_revenue_config first, so the merge sees the fresh list.
     */
    val customRevenueList: ArrayList<RevenueConfig> = ArrayList()

    var networkDnsLog: Boolean = false

    /**
     * Parses the "custom_event" JSON string into a list of [EventConfig] objects
     * and rebuilds the [AdRefresher.entries] map from it.
     *
     * If parsing fails, the existing entries are left unchanged.  Otherwise the
     * map is cleared and every config with a non-blank key, non-empty
     * conditions and a valid [EventEntry] is stored under its key.
     *
     * @param json The raw JSON string, expected to be an array of
     *             `EventConfig` objects.
     */
    fun parseCustomEvent(json: String) {
        // The TypeToken preserves element type info that would otherwise be erased.
        val eventConfigList = runCatching {
            // A parse failure, or a JSON "null" that Gson turns into null, returns here with the
            // existing entries kept.
            Gson().fromJson<List<EventConfig>>(json, object : TypeToken<List<EventConfig>>() {}.type)
        }.getOrNull() ?: return
        val entries = AdRefresher.entries
        // Cleared only after a successful parse. An empty array leaves the map empty.
        entries.clear()
        for (config in eventConfigList) {
            val entry = EventEntry(config)
            val key = config.key
            var valid = false
            // An entry is kept only with a non-blank key, non-empty conditions and an entry that
            // is not marked invalid.
            if (key != null && !key.isBlank()) {
                val conditions = config.conditions
                if (conditions != null && conditions.isNotEmpty()) {
                    valid = !entry.invalid
                }
            }
            if (valid) {
                // The key is non-null here because valid is only set inside the null check. With a
                // duplicate key, the later config wins.
                entries[config.key!!] = entry
            }
        }
    }

    /**
     * Parses the "custom_revenue" JSON string into a list of [RevenueConfig] objects
     * and rebuilds the [RevenueReporter.reportedConfigs] from it.
     *
     * If parsing fails, the map is left unchanged.  Otherwise it is filled with the
     * valid parsed configs, then the valid entries of [customRevenueList], then the
     * valid default configs whose keys are not yet present.
     *
     * @param json The raw JSON string, expected to be an array of
     *             `RevenueConfig` objects.
     */
    fun parseCustomRevenue(json: String) {
        // Type token so Gson knows the exact generic type when
        // deserializing into a List<RevenueConfig>.
        val revenueConfigList = runCatching {
            Gson().fromJson<List<RevenueConfig>>(json, object : TypeToken<List<RevenueConfig>>() {}.type)
        }.getOrNull() ?: return
        // This is the same list object, not a snapshot.
        val oldList = customRevenueList
        val configMap = RevenueReporter.reportedConfigs
        // Cleared only after a successful parse.
        configMap.clear()
        for (config in revenueConfigList) {
            val holder = RevenueConfigHolder(config)
            if (holder.isValid()) {
                configMap[config.key!!] = holder
            }
        }
        // Entries from ad_revenue_config overwrite custom_revenue entries with the same key. If
        // key "a" is in both, the ad_revenue_config value is kept.
        for (config in oldList) {
            val holder = RevenueConfigHolder(config)
            if (holder.isValid()) {
                configMap[config.key!!] = holder
            }
        }
        // Defaults only fill keys neither source supplied, so they have the lowest priority.
        for (config in RevenueReporter.configLazy.value) {
            if (!configMap.containsKey(config.key)) {
                val holder = RevenueConfigHolder(config)
                if (holder.isValid()) {
                    configMap[config.key!!] = holder
                }
            }
        }
    }

    /**
     * Parses the "ad_revenue_config" string into [customRevenueList].
     *
     * The expected format is a semicolon-separated list of `key:value` pairs.
     * Each pair with a non-empty key and a positive numeric value is turned
     * into a [RevenueConfig] by [RevenueReporter.buildConfig].
     *
     * @param str The raw semicolon-separated string.
     */
    fun parseRevenueDefaults(str: String) {
        val reference = customRevenueList
        // Cleared before parsing, so a string with no usable pair empties the list.
        reference.clear()
        for (revenueDefault in str.split(";")) {
            // "a:1.5;b;c:x:y;d:0;:3" keeps only a, with 1.5. b and c have the wrong number of
            // parts, d is not positive, and the last has an empty key.
            val revenueDefaultKeyValue = revenueDefault.split(":")
            if (revenueDefaultKeyValue.size != 2) continue
            // Non-numeric values become 0.0, which the positive check then rejects.
            val number = kotlin.runCatching {
                revenueDefaultKeyValue[1].toDouble()
            }.getOrDefault(0.0)
            val key = revenueDefaultKeyValue[0]
            if (number > 0 && key.isNotEmpty()) {
                reference.add(
                    RevenueReporter.buildConfig(
                        key,
                        number,
                    )
                )
            }
        }
    }

    /**
     * Applies the values of [config] to the corresponding fields of this object.
     *
     * Each parameter is read inside its own `runCatching` block so that a single
     * missing or mistyped key does not abort the refresh; the field keeps its
     * previous value in that case.  String-based parameters ("ad_revenue_config",
     * "custom_revenue", "custom_event") are delegated to dedicated parser methods.
     *
     * @param config The configuration JSON object, or `null` to do nothing.
     */
    fun applyRemoteValues(config: JsonObject?) {
        // A null config changes nothing.
        config ?: return
        // The outer block also swallows exceptions thrown by the three parser methods.
        runCatching {
            // An absent key gives null and is skipped. A value of the wrong type throws in
            // getAsInt and is skipped too, so the field keeps its value.
            runCatching { config.get("free_tips_num")?.getAsInt() }.getOrNull()?.let { newValue ->
                freeTipsNum = newValue
            }

            runCatching { config.get("tips_countdown_time")?.getAsInt() }.getOrNull()?.let { newValue ->
                tipsCountdownTime = newValue
            }

            // The key is matched exactly as written, including its capital I.
            runCatching { config.get("tips_Interval_time")?.getAsInt() }.getOrNull()?.let { newValue ->
                tipsIntervalTime = newValue
            }

            runCatching { config.get("new_user_safe_level")?.getAsInt() }.getOrNull()?.let { newValue ->
                newUserSafeLevel = newValue
            }

            runCatching { config.get("new_user_safe_time")?.getAsInt() }.getOrNull()?.let { newValue ->
                newUserSafeTime = newValue
            }

            runCatching { config.get("inter_ads_interval")?.getAsInt() }.getOrNull()?.let { newValue ->
                interAdsInterval = newValue
            }

            runCatching { config.get("gift_show_rate")?.getAsInt() }.getOrNull()?.let { newValue ->
                giftShowRate = newValue
            }

            runCatching { config.get("gift_show_open")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                giftShowOpen = newValue
            }

            runCatching { config.get("gift_show_pic")?.getAsInt() }.getOrNull()?.let { newValue ->
                giftShowPic = newValue
            }

            runCatching { config.get("gift_show_region")?.getAsInt() }.getOrNull()?.let { newValue ->
                giftShowRegion = newValue
            }

            runCatching { config.get("review_open")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                reviewOpen = newValue
            }

            runCatching { config.get("review_first_count")?.getAsInt() }.getOrNull()?.let { newValue ->
                reviewFirstCount = newValue
            }

            runCatching { config.get("strengthen_ads")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                strengthenAds = newValue
            }

            // ad_revenue_config – semicolon-separated key:value pairs.
            runCatching { config.get("ad_revenue_config")?.getAsString() }.getOrNull()?.let { config ->
                parseRevenueDefaults(config)
            }

            // custom_revenue – revenue config list (JSON).
            runCatching { config.get("custom_revenue")?.toString() }.getOrNull()?.let { config ->
                parseCustomRevenue(config)
            }

            // custom_event – event config list (JSON).
            runCatching { config.get("custom_event")?.toString() }.getOrNull()?.let { config ->
                parseCustomEvent(config)
            }

            // This fills RemoteConfig.recommendEnable, not ListenerRegistry.recommendEnabled. Here
            // an absent key keeps false instead of null.
            runCatching { config.get("recommend_enable")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                recommendEnable = newValue
            }

            runCatching { config.get("recommend_num")?.getAsInt() }.getOrNull()?.let { newValue ->
                recommendNum = newValue
            }

            runCatching { config.get("recommend_sort")?.getAsInt() }.getOrNull()?.let { newValue ->
                recommendSort = newValue
            }

            runCatching { config.get("user_guide_enable")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                userGuideEnable = newValue
            }

            // Separate from ListenerRegistry.foryouToNewLogicEnabled, which onComplete fills.
            runCatching { config.get("foryou_to_new_logic_enable")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                foryouToNewLogicEnable = newValue
            }

            // foryou_daily_update_quantity – comma-separated integers; entries
            // that are not integers are skipped.
            runCatching { config.get("foryou_daily_update_quantity")?.getAsString() }.getOrNull()?.let { value ->
                foryouDailyUpdateQuantity = value
                    .split(",")
                    .mapNotNull(String::toIntOrNull)
            }

            runCatching { config.get("network_dns_log")?.getAsBoolean() }.getOrNull()?.let { newValue ->
                networkDnsLog = newValue
            }
        }
    }
}
