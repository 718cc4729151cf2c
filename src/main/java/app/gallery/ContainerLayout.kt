package app.gallery

/**
 * The counts PagerTabs shows beside the My Gallery tabs: works in progress (first page) and
 * finished works (second page).
 */
data class ContainerLayout(val firstPageCount: Int = 0, val secondPageCount: Int = 0)
