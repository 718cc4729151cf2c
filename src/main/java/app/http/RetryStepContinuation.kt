/*
 * Runs one of six request-pipeline or flow step bodies behind a single ComposableFunction3. The
 * value in captured changes meaning with the case: a CallPipeline for cases 0 to 2, an HttpEngine
 * for case 3, and a function for the flow cases. The pipeline cases proceed with the subject, and
 * on failure hand the unwrapped cause to CallPipeline.recover before rethrowing it. The flow cases
 * compute a value and emit it to the collector.
 */
package app.http

import app.settings.ThunkInvoker
import call.HttpClientCall
import engine.HttpEngine
import errors.ErrorWrapper
import flow.FlowCollector
import functions.ComposableFunction3
import message.HttpRequestBody
import message.HttpResponse
import pipeline.RequestContext
import request.DownloadResponse

// Several suspend lambda bodies share this class; caseIndex selects which one runs.
class RetryStepContinuation(
    private val captured: Any?,
    private val caseIndex: Int,
): ComposableFunction3 {

    /**
     * Cases 0 to 4 are explicit, so any other caseIndex, negative ones included, falls to the else
     * branch.
     */
    override suspend fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> kotlin.run {
            val context = p1 as RequestContext
            val pipeline = captured as CallPipeline
            try {
                val downloadResponse = context.subject as DownloadResponse
                val hValidatorKey=HttpCallValidatorKeys.expectSuccessKey
                val thunkInvoker=ThunkInvoker(pipeline, 1)
                // computeIfAbsent keeps an existing expectSuccess value and stores the
                // ThunkInvoker result only when the key is absent.
                downloadResponse.attributes.computeIfAbsent(hValidatorKey,thunkInvoker)
                context.proceedWith(p2)
                Unit
            } catch (throwWhyThisFunction: Throwable) {
                // The unwrapped cause, not the wrapper, is what recover receives and what is
                // rethrown.
                val cause =  ErrorWrapper.unwrap(throwWhyThisFunction)
                val request = context.subject as DownloadResponse
                val pluginKey = HttpCallValidatorKeys.pluginKey
                val requestData = HttpRequestImpl(request)
                CallPipeline . recover ( pipeline, cause, requestData )
                throw cause
            }

        }
        1 -> kotlin.run {
            val context = p1 as RequestContext
            val body = p2 as HttpRequestBody
            val pipeline = captured as CallPipeline
            try {
                context.proceedWith(body)
                Unit
            } catch (throwWhyThisFunction: Throwable) {
                val cause =  ErrorWrapper.unwrap(throwWhyThisFunction)
                // Here the subject is an HttpClientCall, so recover is given that call's request.
                val request= (context.subject as HttpClientCall).request
                CallPipeline . recover ( pipeline, cause, request )
                throw cause
            }

        }
        2 -> kotlin.run {
            val transformer = p1 as RequestTransformer
            val request = p2 as DownloadResponse
            val pipeline = captured as CallPipeline
            val context = transformer.transform(request) as HttpClientCall
            val response= context.response
            // finish receives the response before the call is returned.
            CallPipeline . finish ( pipeline, response )
            context

        }
        3 -> kotlin.run {
            val context = p1 as RequestContext
            val subject=p2
            if (subject is HttpClientCall) {
                // The engine's sender result replaces the call's response before the pipeline
                // proceeds.
                val ok_http_response_result = (captured as HttpEngine).sender.execute(Unit, subject.response) as HttpResponse
                subject.response = ok_http_response_result
                context.proceedWith(subject)
                Unit
            } else throw IllegalStateException("Error: HttpClientCall expected, but found " + subject + "(" + (subject!!::class) + ").")
        }
        4 -> kotlin.run {
            val collector = p1 as FlowCollector
            val value = p2
            // The captured suspend function maps the value, and its result is emitted.
            val retry_response=(captured as suspend (Any?) -> Any?).invoke(value)
            collector.emit(retry_response)
            Unit
        }
        else -> kotlin.run {
            val collector = p1 as FlowCollector
            // The array must hold at least two values, or indexing throws
            // ArrayIndexOutOfBoundsException.
            val values = p2 as Array<Any?>
            val value0 = values[0]
            val value1 = values[1]
            val retry_response=(captured as ComposableFunction3).invoke(value0, value1)
            collector.emit(retry_response)
            Unit
        }
    }
}
