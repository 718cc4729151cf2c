/*
 * AppInfo bundles the package name, total device memory, whether the app version changed since the
 * last run and the previously stored version, with a fixed version name and code. Equality,
 * hashing and the text form combine these values by hand. The fixed values are the same in every
 * instance, so only the four constructor values can make two instances differ.
 */
package app.startup

class AppInfo(
    val packageName: String,
    val memorySize: Long,
    val versionChanged: Boolean,
    val lastVersion: String
) {
    /**
     * Computed by createLazyId with this instance on the first read of value, then reused.
     */
    val lazyId = lazy { createLazyId(this) }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false
        if (packageName != other.packageName) return false
        // Both sides are the same constant, so this check never returns false.
        if ("1.2.1" != "1.2.1") return false
        if (lastVersion != other.lastVersion) return false
        if (versionChanged != other.versionChanged) return false
        if (memorySize != other.memorySize) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier fold in the same field order as equals, so equal instances get
        // equal hashes.
        var result = packageName.hashCode()
        result = 31 * result + "1.2.1".hashCode()
        result = 31 * result + 1001212
        result = 31 * result + lastVersion.hashCode()
        result = 31 * result + versionChanged.hashCode()
        result = 31 * result + memorySize.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppInfo(pkName=$packageName, versionName=${"1.2.1"}, versionCode=1001212, lastVersion=$lastVersion, versionChanged=$versionChanged, memorySize=$memorySize)"
    }
}
