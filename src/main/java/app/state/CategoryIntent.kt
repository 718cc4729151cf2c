package app.state

/** What a category page asks its view model: the first load, or the next page. */
sealed interface CategoryIntent {
    companion object {
        /** The retry of the page: the next page, which from an empty list is the first two pages. */
        val refresh: CategoryIntent get() = LoadMore
    }
}

/** Cache first, then the first page from the server. */
object LoadInit : CategoryIntent

/** The next page from the server, from the number of items loaded so far. */
object LoadMore : CategoryIntent
