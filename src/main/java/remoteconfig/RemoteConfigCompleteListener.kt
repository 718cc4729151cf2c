package remoteconfig

import app.debuglog.DebugLog
import app.remoteconfig.ListenerRegistry
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Runs when MainActivity's fetchAndActivate completes: on success caches the selected flag values
 * into [ListenerRegistry]; then, whether or not the task succeeded, marks the registry as
 * initialized, invokes every registered listener and puts a key:value dump of all params in
 * [DebugLog].
 */
class RemoteConfigCompleteListener(private val remoteConfig: FirebaseRemoteConfig) : OnCompleteListener<Boolean> {

    override fun onComplete(task: Task<Boolean>) {
        // Flags are refreshed only on success. A failed task leaves them at their previous values,
        // which start as null.
        if (task.isSuccessful) {
            // An empty string value stores null instead of a boolean, letting readers tell
            // "no value" apart from false.
            ListenerRegistry.recommendEnabled = flag("recommend_enable")
            ListenerRegistry.userGuideEnabled = flag("user_guide_enable")
            ListenerRegistry.foryouToNewLogicEnabled = flag("foryou_to_new_logic_enable")
        }

        ListenerRegistry.initialized = true
        // Iterating under the lock that removeListener also takes keeps other threads from
        // removing entries while this loop runs.
        synchronized(ListenerRegistry.listeners) {
            ListenerRegistry.listeners.values.forEach { it.invoke() }
        }

        // Debug: the current params as "key:value\n" lines; an empty parameter map is logged as
        // "NULL".
        val all = remoteConfig.getAll()
        val dump = if (all.isEmpty()) "NULL" else all.entries.joinToString("") { (key, value) -> "$key:${value.asString()}\n" }
        DebugLog.detailText.value = dump
    }

    private fun flag(key: String): Boolean? =
        if (remoteConfig.getString(key).isEmpty()) null else remoteConfig.getBoolean(key)
}
