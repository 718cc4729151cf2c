package tracking

/**
 * How often one event may reach each sink: EveryTime always; ActivityLifecycle once per tracker
 * instance (a process run); AppLifecycle once per install (AnalyticsTracker.shouldSend).
 */
enum class AnalyticsSource {
    EveryTime,
    ActivityLifecycle,
    AppLifecycle,
}
