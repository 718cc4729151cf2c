/*
 * Builds reducers that fold init data into LaunchUiState: one copies the current state with
 * banners (empty when null) and categories, and the other replaces the whole state with a
 * LoadFinished one.
 */
package app.splash

import com.melnelia.faircolor.bean.CategoryBean
import com.melnelia.faircolor.bean.InitBean

import launch.LaunchState
import launch.LaunchUiState

val INIT_BANNER_REDUCER: (InitBean, List<CategoryBean>) -> (LaunchUiState) -> LaunchUiState = { initBean, categories
    -> { it.copy(bannerList =  initBean.bannerList ?: emptyList(), categoryList = categories) } }

val INIT_FAILED_REDUCER: (InitBean, List<CategoryBean>) -> (LaunchUiState) -> LaunchUiState = { initBean, categories ->
    { LaunchUiState(state = LaunchState.LoadFinished, bannerList =  initBean.bannerList ?: emptyList(), categoryList = categories) }
}
