// Stand-in for a Firebase Crashlytics internal (CommonUtils.getResourcesIdentifier), merged into
// com.dravavo.dns.FallbackDns by the shrinker (not available here).
package crashlytics

import android.content.Context

object ResourceIdLookup {
    /** The id of resource [name] of [type] in the app's package, 0 when there is none. */
    @JvmStatic
    fun getIdentifier(context: Context, name: String, type: String): Int =
        context.resources.getIdentifier(name, type, context.packageName)
}
