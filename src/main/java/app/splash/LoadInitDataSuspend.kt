/*
 * Fetches the init config at startup, records the request's timing in StartupTiming and passes the
 * outcome to the LaunchViewModel's success or failure handler.
 */
package app.splash

import app.cache2.DataRepository
import app.remote.ColorRepository
import app.remote.Failed
import app.remote.Success
import com.melnelia.faircolor.bean.InitBean

import launch.LaunchState

import startup.StartupTiming

internal suspend fun loadInitData(viewModel: LaunchViewModel) {
    StartupTiming.requestInProgress = true
    StartupTiming.requestStartTime = System.currentTimeMillis()
    // The repository's init bean is set on the view model before the network call starts.
    viewModel.initBean = DataRepository.loadInitBean()
    val result = ColorRepository.fetchInitConfig()
    StartupTiming.requestInProgress = false
    StartupTiming.requestEndTime = System.currentTimeMillis()
    // A throw from cancelling the pending loadingJob is swallowed, so result handling still runs.
    try {
        viewModel.loadingJob?.cancel(null)
    }catch (ignore: Throwable){

    }
    when(result){
        is Success -> {
            val dataInit = result.data as InitBean
            // A success with a null or empty category list is handled as a failure.
            if (dataInit.categoryList.isNullOrEmpty()){
                viewModel.handleInitFailure("category is empty")
            }else{
                viewModel.handleInitSuccess(dataInit)
            }
        }
        is Failed -> {
            viewModel.handleInitFailure(result.errorMsg ?:"request unknown error")
        }
        else -> {
        }
    }
    // If the handlers left the state neither LoadFinished nor SplashFinished, loading is started
    // again through loadInit(null).
    val currentIsFinished = viewModel.stateFlow.value.let { it.state == LaunchState.LoadFinished || it.state == LaunchState.SplashFinished }
    if (!currentIsFinished){
        viewModel.loadInit(null)
    }
}
