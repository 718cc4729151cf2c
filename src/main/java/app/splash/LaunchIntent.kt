package app.splash

import com.melnelia.faircolor.bean.CategoryBean

/** What the splash is told to do (LaunchViewModel.handleIntent). */
sealed class LaunchIntent {
    object Start : LaunchIntent()
    object Replay : LaunchIntent()
    /** With [force] the splash goes back to waiting even while a load runs. */
    data class Loading(val force: Boolean) : LaunchIntent()
    data class Finish(val addCategories: List<CategoryBean>, val excludeCategories: List<CategoryBean>) : LaunchIntent()
}
