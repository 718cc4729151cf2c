package launch

import com.melnelia.faircolor.bean.BannerBean
import com.melnelia.faircolor.bean.CategoryBean
import state.flow.UiState

/**
 * The splash's state: its phase and the banners and categories of the init data. Loading finished
 * with categories lets the splash go; finished without them offers a retry.
 */
data class LaunchUiState(
    val state: LaunchState,
    val bannerList: List<BannerBean>,
    val categoryList: List<CategoryBean>
) : UiState {
    fun hasLastAd() = state == LaunchState.SplashFinished || state == LaunchState.LoadFinished && categoryList.isNotEmpty()

    fun hasFailureAd() = state == LaunchState.LoadFinished && categoryList.isEmpty()

    fun isLoadingLastAd() = state == LaunchState.SplashStart || state == LaunchState.SplashWait
}
