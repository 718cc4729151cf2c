/*
 * Exposes a request body as an optional length, a content type and a readable channel. Both
 * constructors read Content-Length from the request headers, either directly or through a context
 * whose b field holds the request. Only d depends on caseIndex: case 0 treats source as a channel
 * already, while case 1 treats it as an InputStream.
 */
package app.http

import java.io.InputStream

class ResponseBody2 : hm.c_2 {
    @JvmField val caseIndex: Int
    @JvmField val source: Any?
    @JvmField val contentLength: Long?
    @JvmField val contentType: gm.f_2

    constructor(request: cm.d_2, contentType: gm.f_2?, source: Any?) : super() {
        caseIndex = 1
        this.source = source
        val value = request.c.f("Content-Length")
        // An absent header gives null, and a non-numeric value throws NumberFormatException from
        // toLong.
        this.contentLength = if (value != null) value.toLong() else null
        this.contentType = if (contentType == null) gm.d_2.a else contentType
    }

    constructor(context: nm.e<*, *>, contentType: gm.f_2?, source: Any?) : super() {
        caseIndex = 0
        this.source = source
        val value = (context.b as cm.d_2).c.f("Content-Length")
        this.contentLength = if (value != null) value.toLong() else null
        this.contentType = if (contentType == null) gm.d_2.a else contentType
    }

    override fun a(): Long? {
        return when (caseIndex) {
            0 -> contentLength
            else -> contentLength
        }
    }

    override fun b(): gm.f_2 {
        return when (caseIndex) {
            0 -> contentType
            else -> contentType
        }
    }

    override fun d(): io.ktor.utils.io.r_2 {
        return when (caseIndex) {
            0 -> source as io.ktor.utils.io.r_2
            else -> {
                // The stream is wrapped by m_2 using pool um.b_2.a and started through a.a_2.F on
                // context tn.v0_2.d, and that call's c is the returned value.
                val stream = source as InputStream
                val context = tn.v0_2.d
                val pool = um.b_2.a
                a.a_2.F(tn.j1.b, context, true, io.ktor.utils.io.jvm.javaio.m_2(pool, stream, null)).c
            }
        }
    }
}
