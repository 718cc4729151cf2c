package app.remoteconfig

/**
 * Registry that tracks whether Remote Config has finished initializing and
 * holds the listeners that [remoteconfig.RemoteConfigCompleteListener] invokes.
 *
 * It also caches the boolean values of specific Remote Config parameters
 * so downstream code can read them synchronously.
 */
object ListenerRegistry {

    // Listeners invoked by RemoteConfigCompleteListener.onComplete(), keyed by an
    // object used for removal.
    val listeners = LinkedHashMap<Any, () -> Unit>()


    // Set to true by RemoteConfigCompleteListener.onComplete(), whether or not the
    // task succeeded.
    @Volatile
    var initialized = false


    /**
     * Cached value of the "recommend_enable" Remote Config parameter.
     *
     * Set inside [remoteconfig.RemoteConfigCompleteListener] when the task succeeded;
     * `null` when the parameter's string value is empty.
     */
    var recommendEnabled: Boolean? = null


    /**
     * Cached value of the "user_guide_enable" Remote Config parameter.
     *
     * Same lifecycle as [recommendEnabled].
     */
    var userGuideEnabled: Boolean? = null

    /**
     * Cached value of the "foryou_to_new_logic_enable" Remote Config parameter.
     *
     * Same lifecycle as [recommendEnabled].
     */
    var foryouToNewLogicEnabled: Boolean? = null

    /** Stores [listener] under [key], replacing one stored there before. */
    fun addListener(key: Any, listener: () -> Unit) {
        synchronized(listeners) {
            listeners[key] = listener
        }
    }

    /**
     * Removes the listener stored under [callback] from [listeners].
     * If nothing is stored under that key, the operation is a no-op.
     */
    fun removeListener(callback: Any) {
        // This is the same lock onComplete holds while invoking listeners, so a removal from
        // another thread waits for a running invoke round to finish.
        synchronized(listeners) {
            listeners.remove(callback)
        }
    }
}
