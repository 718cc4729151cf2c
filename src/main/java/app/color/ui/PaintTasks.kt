package app.color.ui

import com.moloco.sdk.internal.publisher.s_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import paintstate.CaptureIntent
import paintstate.GiftHintIntent
import paintstate.PopupHintIntent
import paintstate.ZoomHintIntent

/** Download progress of the picture's archive, shown by the page while it loads. */
class ProgressListener(private val viewModel: PaintViewModel, private val kind: Int) : (Int) -> Unit {
    override fun invoke(progress: Int) {
        viewModel.updateState { copy(loadProgress = progress) }
    }
}

/** The delayed work after a fill: 11 takes the capture, 12 saves the progress. */
class DelayedPaintTask(private val viewModel: PaintViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            11 -> viewModel.handleIntent(CaptureIntent)
            else -> viewModel.saveProgressNow()
        }
    }
}

/** Hints granted by a rewarded ad: 7 the popped hint, 9 the gift, 10 the zoom hint. */
class AwaitNetworkLambda(private val viewModel: PaintViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            7 -> viewModel.handleIntent(PopupHintIntent)
            9 -> viewModel.handleIntent(GiftHintIntent)
            else -> viewModel.handleIntent(ZoomHintIntent)
        }
    }
}

/** Parses the unpacked picture into the shared colour cache; the result is a Boolean. */
class ParseColorDataTask(private val paintId: String, private val viewModel: PaintViewModel) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = LoadColorCoroutine(paintId, viewModel)
}

/** Asks the canvas' readback for the capture (the picture's thumbnail), which it takes when it renders. */
internal suspend fun runCapture(viewModel: PaintViewModel) {
    viewModel.isCapturing = true
    viewModel.emit(event.ColorEvent.CaptureRequested)
    s_2.c = false
    viewModel.isCapturing = false
}

/** The picture is finished: the finishing state, then the finished page after two seconds. */
internal suspend fun onPaintFinished(viewModel: PaintViewModel) {
    withContext(Dispatchers.Main) {
        DelayedUiUpdate(viewModel).invoke()
        coroutineScope { DelayedShowCoroutine(viewModel.colorDetail, viewModel.colorSource, viewModel.ratingState).invoke(this) }
    }
}
