package app.remote

/** Result of a ColorRepository request: [Success] with the data, or [Failed]. */
internal sealed class ApiResult
