package app.colordetail

import androidx.activity.ComponentActivity
import app.editor.CancelSaveVideo
import app.editor.DeleteFinished
import app.editor.DeletedEffect
import app.editor.LoadData
import app.splash.ColorNavigator
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Back from the finished page: the current activity's back dispatcher pops the nav host. */
object ColorDetailActions {
    val onBack: () -> Unit = { (f_2.b as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() }
}

/** The placeholder page's top bar goes back the same way. */
object ColorDetailComposables {
    val topBarNavigation: () -> Unit = ColorDetailActions.onBack
}

/** Starts loading the picture's paint data when the page opens. */
class LoadColorViewEffect(private val viewModel: ColorDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.onIntent(LoadData.instance)
}

/**
 * Follows the view model's one-off effects that leave the page: a deleted picture goes back, a
 * repaint (progress reset) opens the colouring page in place of this one.
 */
class LaunchedProgressEffect(private val viewModel: ColorDetailViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mutableState.collect { effect ->
            withContext(Dispatchers.Main) {
                when (effect) {
                    DeleteFinished.instance -> ColorDetailActions.onBack()
                    DeletedEffect -> ColorNavigator.navigateToColorPage(viewModel.colorDetail, viewModel.colorSource, finished = true)
                }
            }
        }
    }
}

/** Kind 1: the download dialog's cancel, which stops a running video save. */
class DetailViewModelAction(private val viewModel: ColorDetailViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 1) viewModel.onIntent(CancelSaveVideo.instance)
    }
}

/**
 * Result of an image save: passed on to the download dialog, and told in a toast when the save
 * came straight from the save button ([showToast]).
 */
class ImageSaveCallback(private val viewModel: ColorDetailViewModel, private val showToast: Boolean) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        viewModel.onIntent(app.editor.EventPayload(if (saved) app.editor.SaveSucceed(showToast) else app.editor.SaveFailed(showToast), false))
        if (showToast) {
            val context = f_2.a
            android.widget.Toast.makeText(context, context.getString(if (saved) app.res2.StringIds.image_save_success else app.res2.StringIds.image_save_failed), android.widget.Toast.LENGTH_SHORT).show()
        }
    }
}

/** Logs that the completion video was shown, with the picture's progress. */
class CompletionVideoDisplayTask(private val viewModel: ColorDetailViewModel) : Runnable {
    override fun run() {
        val bundle = android.os.Bundle()
        bundle.putFloat("time", 6.0f)
        bundle.putInt("progress", viewModel.stateFlow.value.progress)
        tracking.AnalyticsFacade.trackEveryTime(bundle, "completion_video_display")
    }
}
