package app.grid

/**
 * Where a paged grid stands: first page not there yet, more pages to load (footer spinner),
 * the last load failed (footer retry), or no more pages (footer end text).
 */
enum class GridLoadState { FIRST_PAGE, NEXT_PAGE, RETRY, FINISH }
