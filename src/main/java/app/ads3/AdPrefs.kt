package app.ads3

/** Where the ad-revenue rules keep their running totals and one-shot flags: the ads record store. */
object AdPrefs {
    fun prefs() = AdStats.getPrefs()

    /** Store key of a revenue rule's running total. */
    fun revenueKey(key: String) = "revenue_$key"
}
