/*
 * Wraps a map of tags, and EMPTY is a shared instance with no entries.
 */
package app.cache3

data class Tags(
    @PublishedApi internal val tags: Map<String, Any?>,
) {

    companion object {
        val EMPTY = Tags(emptyMap())
    }
}
