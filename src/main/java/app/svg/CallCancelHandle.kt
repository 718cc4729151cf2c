/*
 * Cancel handle that cancels the wrapped OkHttp call.
 */
package app.svg

import app.image.CancelHandle

import okhttp3.Call

class CallCancelHandle(private val call: Call) : CancelHandle {
    override fun cancel() {
        call.cancel()
    }
}
