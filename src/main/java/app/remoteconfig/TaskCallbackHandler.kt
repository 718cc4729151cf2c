package app.remoteconfig

import com.chartboost.sdk.impl.b2_2
import com.melnelia.messagefcm.FcmMessageImpl
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import token.TokenResult

/**
 * Task listener whose completion handling is selected by [type]:
 * type 0 passes the token of a successful [TokenResult] (or null when the
 * task failed) to [callback]; any other type hands [callback] and the task
 * to [FcmMessageImpl]. Success results always go to [b2_2].
 */
class TaskCallbackHandler(
    // Selects the completion handling in onComplete (0 = token result).
    val type: Int,

    // Lambda that receives the result.
    val callback: (Any?) -> Unit
) : OnCompleteListener<Any>, OnSuccessListener<Any> {

    override fun onComplete(task: Task<Any>) {
        when (type) {
            0 -> {
                val tokenCallback = callback
                // A failed task still invokes the callback, with null.
                val stringValue = if (task.isSuccessful) {
                    // A null result also yields a null token rather than an exception.
                    val previousResult = task.result as TokenResult?
                    previousResult?.token
                } else {
                    null
                }

                tokenCallback.invoke(stringValue)
            }

            else -> FcmMessageImpl.handleTaskComplete(callback, task)
        }
    }

    override fun onSuccess(result: Any) {
        // Runs for every type; the type value only affects onComplete.
        b2_2.a(callback, result)
    }
}
