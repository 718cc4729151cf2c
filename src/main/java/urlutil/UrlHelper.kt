package urlutil

object UrlHelper {
    /** A protocol-relative archive URL ("//host/x.zip") gets https; others are used as they are. */
    fun toDownloadUrl(url: String): String = if (url.startsWith("//")) "https:$url" else url.trim()
}
