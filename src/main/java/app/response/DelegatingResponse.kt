/*
 * Wraps an HttpResponse so that call and content are replaced, while the other members come from
 * origin.
 */
package app.response

import dm.HttpResponse
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.n_2
import vl.HttpClientCall

/**
 * HttpResponse 代理类：call 与 content 使用传入的值，
 * 其余属性（status、headers、requestTime 等）在每次读取时委托给原始 response。
 */
internal class DelegatingResponse(
    override val call: HttpClientCall,
    content: n_2,
    private val origin: HttpResponse,
) : HttpResponse() {
    override val content: ByteReadChannel = content
    /**
     * coroutineContext is taken once at construction, unlike the getters below, which read origin
     * again on every access.
     */
    override val coroutineContext = origin.coroutineContext
    override val status get() = origin.status
    override val version get() = origin.version
    override val requestTime get() = origin.requestTime
    override val responseTime get() = origin.responseTime
    override val headers get() = origin.headers
}
