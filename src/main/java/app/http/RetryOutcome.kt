/*
 * Records a retry's request and count with its optional response and throwable.
 */
package app.http

import message.HttpResponse
import request.DownloadResponse

class RetryOutcome(
    val request: DownloadResponse,
    val retryCount: Int,
    val response: HttpResponse?,
    val e: Throwable?,
)
