/*
 * Prepares video recording of a finished painting: it logs a download analytics event when detail
 * and source exist, then, unless a setup is already pending, configures VideoRecorder's shared
 * fields, fills each EncoderType with the device encoders whose names contain its keyword, and
 * picks the encoder to start with. Setting pendingRelease first makes later calls skip the whole
 * setup while it stays true.
 */
package app.colordetail

import android.media.MediaCodecList
import android.os.Bundle
import app.recorder.RecordSession
import app.recorder.VideoRecorder
import app.tasks2.FrameRenderer
import encoder.EncoderType
import java.util.ArrayList
import tracking.AnalyticsFacade

class EncoderSetupCoroutine(val viewModel: ColorDetailViewModel) : suspend () -> Unit {

    override suspend fun invoke() {
        val current = viewModel.colorDetail
        val data = viewModel.colorSource
        if (current != null && data != null) {
            val bundle = Bundle()
            bundle.putString("id", current.paintId)
            bundle.putString("cause_analysis", data.causeAnalysis)
            bundle.putString("save", "1")
            bundle.putString("type", "video")
            AnalyticsFacade.trackEveryTime(bundle, "picture_completion_download")
        }
        val data2 = ColorCacheManager.cache
        val isWallpaper = viewModel.colorDetail.colorBean.size == "wallpaper"
        val session = RecordSession(viewModel)

        if (!VideoRecorder.pendingRelease) {
            VideoRecorder.keepFile = false
            VideoRecorder.pendingRelease = true
            VideoRecorder.width = 512
            // Wallpaper paintings record at 512 by 912, all others at 512 by 512.
            VideoRecorder.height = if (isWallpaper) 912 else 512
            VideoRecorder.session = session
            VideoRecorder.coloringData = data2
            val validCodecs = EncoderType.entries.toList()
            // Collect the device's encoders matching each encoder type
            try {
                val codecs = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
                val iterator = validCodecs.iterator()
                while (true) {
                    if (iterator.hasNext()) {
                        val nextCodec = iterator.next()
                        val encodersList = ArrayList<String>()
                        // Names are matched case-insensitively as substrings, so one device
                        // encoder can land in the lists of several types whose keywords it
                        // contains.
                        codecs.forEach { codecInfo ->
                            if (codecInfo.isEncoder() && codecInfo.getName()
                                    .contains(nextCodec.codecKeyword, ignoreCase = true)
                            ) {
                                encodersList.add(codecInfo.getName())
                            }
                        }
                        nextCodec.encoderNames = encodersList
                    } else {
                        break
                    }
                }
            } catch (e: Exception) {
                // a failed codec query leaves the remaining encoder lists unchanged
            }
            VideoRecorder.clips = validCodecs
            VideoRecorder.clipIndex = 0
            VideoRecorder.segmentIndex = 0
            VideoRecorder.recordController = FrameRenderer()

            // Restore the previously stored encoder type and encoder name
            val selectedClip = VideoRecorder.clips
                .firstOrNull { it.name == VideoRecorder.recordDirLazy.value.getString("encode_type_key", null) }

            // The stored type must still be among the clips by name, and the stored encoder name
            // must then appear in that type's encoderNames as just rebuilt by the query above.
            if (selectedClip != null) {
                VideoRecorder.currentClip = selectedClip
                val selectedSegment = selectedClip.encoderNames
                    .firstOrNull {
                        it == VideoRecorder.recordDirLazy.value.getString("encode_name_key", null)
                    }
                // Only a match of both stored values starts that encoder directly; a missing type,
                // or a type whose stored encoder was not found, falls back to
                // advanceToNextSegment, with currentClip already set in the second case.
                if (selectedSegment != null) {
                    VideoRecorder.currentSegment = selectedSegment
                    VideoRecorder.startSegment()
                } else {
                    VideoRecorder.advanceToNextSegment()
                }
            } else {
                VideoRecorder.advanceToNextSegment()
            }
        }
    }
}
