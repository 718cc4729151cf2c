package app.util

import java.security.MessageDigest

object DateUtils {
    /** The name a bundled thumbnail is stored under: the MD5 of its URL in lower-case hex. */
    fun hashUrl(url: String): String =
        MessageDigest.getInstance("MD5").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
}
