package result

/** Outcome of a result-layer operation: [Success] with its data, or [Failed] with the error. */
sealed class Result
