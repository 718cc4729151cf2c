package app.util

object DateUtils {
    /** The name a bundled thumbnail is stored under: the MD5 of its URL in lower-case hex. */
    fun hashUrl(url: String): String = app.storage.DateUtils.hashText(url)
}
