/*
 * Failure outcome of a repository call, holding the caught exception.
 */
package result

data class Failed(val error: Exception) : Result()
