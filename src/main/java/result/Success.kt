/*
 * Success outcome of a call; its payload is untyped, so callers must cast it.
 */
package result

data class Success(val data: Any?) : Result()
