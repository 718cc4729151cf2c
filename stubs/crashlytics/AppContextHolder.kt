// Stand-in for a Firebase Crashlytics internal (a holder of the app context), merged into
// com.dravavo.dns.FallbackDns by the shrinker (not available here).
package crashlytics

class AppContextHolder(val context: Any?)
