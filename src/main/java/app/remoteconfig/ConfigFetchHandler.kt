package app.remoteconfig

import app.callbacks.FetchResult
import app.callbacks.TaskContinuation
import app.debuglog.DebugLog
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configsdk.ConfigException
import configsdk.RemoteConfigClient
import dispatch.ListenerNotifier
import experiments.ExperimentException
import org.json.JSONException

/**
 * Task callbacks bound to a [RemoteConfigClient]:
 *
 *  1. [onComplete]    – on success caches selected flag values into
 *                        [ListenerRegistry]; then marks the registry as
 *                        initialized, invokes every registered listener and
 *                        writes a key:value dump of all params to [DebugLog].
 *  2. [then] (Void)   – waits for both cache reads to complete and continues
 *                        with a [TaskContinuation] on the client's executor.
 *  3. [then] (Task)   – on success clears the fetched cache and its file and
 *                        hands the fetch result on to the registered listeners;
 *                        returns whether the task succeeded.
 */
class ConfigFetchHandler(
    val remoteConfig: RemoteConfigClient
) : OnCompleteListener<Any>, SuccessContinuation<Void, Any>, Continuation<Any, Boolean> {

    /**
     * Caches the "recommend_enable", "user_guide_enable" and
     * "foryou_to_new_logic_enable" values (null when the string value is
     * empty) and notifies all listeners, whether or not the task succeeded.
     */
    override fun onComplete(task: Task<Any>) {
        // Flags are refreshed only on success. A failed task leaves them at their previous values,
        // which start as null.
        if (task.isSuccessful) {
            // The string is read first so that an empty value stores null instead of a boolean,
            // letting readers tell "no value" apart from false.
            val value = remoteConfig.getString("recommend_enable")
            ListenerRegistry.recommendEnabled =
                if (value.isEmpty()) {
                    null
                } else {
                    remoteConfig.getBoolean("recommend_enable")
                }

            val value1 = remoteConfig.getString("user_guide_enable")
            ListenerRegistry.userGuideEnabled =
                if (value1.isEmpty()) {
                    null
                } else {
                    remoteConfig.getBoolean("user_guide_enable")
                }

            // Same rule as the two flags above, with the branches swapped.
            val value2 = remoteConfig.getString("foryou_to_new_logic_enable")
            ListenerRegistry.foryouToNewLogicEnabled =
                if (value2.isNotEmpty()) {
                    remoteConfig.getBoolean("foryou_to_new_logic_enable")
                } else {
                    null
                }
        }

        // Signal initialization complete and fire all registered observers.
        ListenerRegistry.initialized = true
        // Iterating under the lock that removeListener also takes keeps other threads from
        // removing entries while this loop runs.
        synchronized(ListenerRegistry.listeners) {
            ListenerRegistry.listeners.values.forEach { it.invoke() }
        }

        // Debug: dump the current Remote Config params as a
        // newline-joined key:value string.
        val stringBuilder = StringBuilder()
        // An empty parameter map is logged as the literal "NULL".
        if (remoteConfig.getAll().isEmpty()) {
            stringBuilder.append("NULL")
        } else {
            for ((key, value2) in remoteConfig.getAll()) {
                // A source of 0 is written as an empty value. Any other source with a null value
                // throws, which leaves onComplete before DebugLog is updated.
                val stringValue =
                    if (value2.source == 0) {
                        ""
                    } else {
                        value2.value
                            ?: throw IllegalArgumentException(
                                "Value is null, and cannot be converted to the desired type."
                            )
                    }

                // Each entry ends with a newline, so two params give "a:1\nb:true\n".
                stringBuilder.append("$key:$stringValue")
                stringBuilder.append("\n")
            }
        }

        DebugLog.debugPrefs.update(
            stringBuilder.toString()
        )
    }

    /**
     * Fan-in continuation: both cache reads must complete before the
     * [TaskContinuation] runs on the client's executor.
     */
    @Throws(Exception::class)
    override fun then(voidArg: Void?): Task<Any> {
        // Both cache tasks are taken before waiting. whenAllComplete finishes once each has
        // completed, whether it succeeded or failed.
        val fetchedTask = remoteConfig.fetchedCache.get()
        val activatedTask = remoteConfig.activatedCache.get()
        return Tasks.whenAllComplete(
            fetchedTask, activatedTask
        ).continueWithTask(
            remoteConfig.executor,
            TaskContinuation(
                remoteConfig, fetchedTask, activatedTask, 10
            )
        )
    }

    /**
     * On success it:
     *  - Resets the fetched cache and deletes its file.
     *  - Passes the result's JSON array to the client's experiments, if any.
     *  - Hands the result to every registered listener on its executor.
     */
    override fun then(task: Task<Any>): Boolean {
        val isSuccessful = task.isSuccessful
        // On failure the fetched cache, its file and the listeners are left untouched.
        if (isSuccessful) {
            synchronized(remoteConfig.fetchedCache) {
                // Later reads of the fetched cache get an already completed task with a null
                // result instead of the previous one.
                remoteConfig.fetchedCache.cachedTask = Tasks.forResult(null)
            }
            synchronized(remoteConfig.fetchedCache.file) {
                // The file is deleted under the file object's own lock, separate from the cache
                // lock above.
                remoteConfig.fetchedCache.file.context.deleteFile(
                    remoteConfig.fetchedCache.file.fileName
                )
            }
            (task.result as FetchResult?)?.let {
                val jsonArray = it.jsonData
                // JSON and experiment errors are swallowed so the listener hand-off below still
                // runs.
                try {
                    remoteConfig.experiments?.replaceAll(
                        RemoteConfigClient.jsonArrayToList(jsonArray)
                    )
                } catch (e: JSONException) {
                    // ignored
                } catch (e: ExperimentException) {
                    // ignored
                }
                val fcm = remoteConfig.updateDispatcher

                // A ConfigException here stops the hand-off for every remaining listener but does
                // not change the returned value.
                try {
                    val arrayOfJsonObject = (fcm.d as com.moloco.sdk.internal.db.e).e(it)
                    for (listener in fcm.g)
                        fcm.f.execute(
                            ListenerNotifier(
                                listener,
                                arrayOfJsonObject,
                                1
                            )
                        )
                } catch (e: ConfigException) {
                    // ignored
                }
            }
        }

        // Reports only the task's own outcome, not whether any listener was reached.
        return isSuccessful
    }
}
