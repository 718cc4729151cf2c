package app.actions

/**
 * Holds a collection of registered handlers.
 */
class HandlerRegistry(
    handlers: HashSet<Any>
) {
    /**
     * Exposed as read-only, but this is the caller's HashSet itself, not a copy.
     */
    val handlers: Set<Any> = handlers
}
