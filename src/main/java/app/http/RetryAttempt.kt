/*
 * Pairs a download request with how many retries it has had.
 */
package app.http

import request.DownloadResponse

class RetryAttempt(val request: DownloadResponse, val retryCount: Int)
