package app.navigation

/**
 * One navigation command sent through a navigator's channel. With [popUpToStart] the back stack is
 * popped to the graph's start destination first (saving its state when [saveState]); [finish]
 * pops the current destination first, so the new one replaces it.
 */
data class NavRequest(
    val route: String,
    val data: String?,
    val singleTop: Boolean,
    val finish: Boolean,
    val popUpToStart: Boolean,
    val saveState: Boolean,
    val restoreState: Boolean
)
