package app.error

/** Kind of a failed request: [Http] when the server answered an error status, else [Error]. */
enum class ErrorType {
    Error,
    Http,
}
