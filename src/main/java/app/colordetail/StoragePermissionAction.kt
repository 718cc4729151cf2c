/*
 * Dispatches save actions from the detail screen by action code. Code 0 starts a save: from API
 * 29, or with write permission already granted, it sends PrepareSave and sets permissionState to
 * true when VideoRecorder has an encoder, otherwise it sends an image save. Code 1 retries an
 * image save, and any other code a video save, but only after a completed or failed save.
 */
package app.colordetail

import android.os.Build
import androidx.compose.runtime.MutableState
import app.editor.CompletedState
import app.editor.InProgressState
import app.editor.PrepareSave
import app.editor.SaveColorImage
import app.editor.SaveColorVideo
import app.editor.SaveFailed
import app.recorder.VideoRecorder
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2

class StoragePermissionAction(val viewModel: ColorDetailViewModel, val permissionState: MutableState<Any>, val action: Int) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> {
                if (Build.VERSION.SDK_INT >= 29) {

                    if (VideoRecorder.hasEncoder()) {
                        viewModel.onIntent(PrepareSave);
                        permissionState.value = true;
                    } else {
                        viewModel.onIntent(SaveColorImage(true));
                    }
                } else if (ContextCompat.checkSelfPermission(f_2.a, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {

                    if (VideoRecorder.hasEncoder()) {
                        viewModel.onIntent(PrepareSave);
                        permissionState.value = true;
                    } else {
                        viewModel.onIntent(SaveColorImage(true));
                    }
                } else {
                    // Without permission nothing is sent to the view model; the request is made
                    // only when f_2.b is non-null.
                    f_2.b?.let { ActivityCompat.requestPermissions(it, arrayOf("android.permission.WRITE_EXTERNAL_STORAGE"), 0) }
                }
            }
            1 -> {
                // Switching to InProgressState before the intent means a repeat tap during the
                // save fails this check and is ignored.
                if (permissionState.value is CompletedState || permissionState.value is SaveFailed) {
                    permissionState.value = InProgressState;
                    viewModel.onIntent(SaveColorImage(false));
                }
            }
            else -> {
                if (permissionState.value is CompletedState || permissionState.value is SaveFailed) {
                    permissionState.value = InProgressState;
                    viewModel.onIntent(SaveColorVideo.instance);
                }
            }
        }
    }
}
