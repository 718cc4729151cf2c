package app.coroutine

import an.Continuation
import app.coroutine.b_2
import app.coroutine.c_2
import app.coroutine.d_2
import app.coroutine.e
import cn.BaseContinuationImpl
import cn.ContinuationImpl
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

/**
 * Creates a continuation that runs this suspend function with [receiver] and completes [completion].
 * A [BaseContinuationImpl] creates it itself; otherwise a wrapper is chosen by whether the
 * context of [completion] is [EmptyCoroutineContext].
 */
fun <R, T> (suspend R.() -> T).createCoroutine(
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // A BaseContinuationImpl builds its own continuation through create; any other suspend lambda
    // needs a wrapper.
    return when (this) {
        is BaseContinuationImpl ->
            create(receiver, completion)

        else -> {
            val context = completion.context
            // Identity check against the EmptyCoroutineContext singleton: b_2 takes no context,
            // while any other context is passed on to c_2.
            if (context === EmptyCoroutineContext) {
                b_2(receiver, this, completion)
            } else {
                c_2(completion, context, this, receiver)
            }
        }
    }
}

/**
 * Runs this suspend function with [receiver], passing [completion] wrapped in a [BaseContinuationImpl],
 * and returns what the function returns.
 */
@Suppress("UNCHECKED_CAST")
fun <R, T> (suspend R.() -> T).startCoroutineUninterceptedOrReturn(
    receiver: R,
    completion: Continuation<T>
): Any? {
    val context = completion.context
    // Same split as createCoroutine: d_2 gets no context, e gets the context of completion.
    val wrapper: BaseContinuationImpl =
        if (context === EmptyCoroutineContext) d_2(completion) else e(completion, context)
    // The cast lets the lambda be called directly with the wrapper as its continuation; the result
    // is either its value or the suspension marker.
    return (this as Function2<R, Continuation<Any?>, Any?>).invoke(
        receiver,
        wrapper
    )
}

/**
 * Returns the intercepted continuation when this is a [ContinuationImpl], otherwise this continuation.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() as Continuation<T>?) ?: this
