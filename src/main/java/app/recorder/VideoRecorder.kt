/*
 * Records a coloring replay to video files by trying each EncoderType clip and, within a clip,
 * each of its encoder names in turn. startSegment builds a MuxerWrapper and a VideoEncoder for the
 * current attempt, hands the encoder's input surface to the FrameRenderer's GL thread and sets the
 * renderer's playlist. stopRecording and onError tear that down and move on through
 * advanceToNextSegment. All of this shares state through this singleton's mutable fields, so
 * clipIndex and segmentIndex must be positioned before advanceToNextSegment is first called.
 */
package app.recorder

import android.media.MediaCodecList
import android.media.MediaMuxer
import android.opengl.GLSurfaceView
import android.view.Surface
import app.color.data.ColorCache
import app.colordetail.ColorDetailViewModel
import image.save.AppContextHolder
import app.editor.EventPayload
import app.editor.SaveFailed
import encoder.EncoderType
import app.storage.AnalyticsLogger
import app.video.MuxerWrapper
import app.render.GLThreadBuilder
import app.storage.StoragePaths
import app.tasks2.FrameRenderer
import app.tasks2.RenderListener
import app.video.ErrorCallback
import app.video.VideoEncoder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

object VideoRecorder : RenderListener, ErrorCallback {
    var recordController: FrameRenderer? = null
    var muxer: MuxerWrapper? = null
    var encoder: VideoEncoder? = null
    var session: RecordSession? = null
    /**
     * When true, running past the last clip also releases the session, controller, encoder and
     * muxer.
     */
    var pendingRelease: Boolean = false
    /**
     * Unless this is set, deleteUnfinishedFile removes whatever exists at outputPath.
     */
    var keepFile: Boolean = false
    var coloringData: ColorCache? = null
    /**
     * Stays null until hasEncoder first runs, then holds its answer.
     */
    var cachedHasEncoder: Boolean? = null
    val baseDir: String = StoragePaths.fallbackMoviesRoot.value as String
    var width: Int = 512
    var height: Int = 512
    var outputPath: String = ""
    val recordDirLazy = lazy {
        AnalyticsLogger(AppContextHolder.context, "video_record")
    }
    var clips: List<EncoderType> = emptyList()
    /**
     * These positions in clips and segments decide which attempt advanceToNextSegment starts next.
     */
    var clipIndex: Int = -1
    var segments: List<String> = emptyList()
    var segmentIndex: Int = -1
    var currentClip: EncoderType = EncoderType.DEFAULT
    var currentSegment: String = ""

    @JvmStatic
    fun deleteUnfinishedFile() {
        if (!keepFile) {
            try {
                val file = File(outputPath)
                if (file.exists()) file.delete()
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Queries all codecs (ALL_CODECS) once. An exception is cached as false, so later calls never
     * retry the query.
     */
    @JvmStatic
    fun hasEncoder(): Boolean {
        if (cachedHasEncoder == null) {
            cachedHasEncoder = try {
                MediaCodecList(1).codecInfos.any { it.isEncoder }
            } catch (_: Exception) {
                false
            }
        }
        return cachedHasEncoder!!
    }

    /**
     * Does the same teardown as abortRecording, then starts the next attempt.
     */
    override fun stopRecording() {
        (recordController)?.release()
        (encoder)?.stop()
        deleteUnfinishedFile()
        advanceToNextSegment()
    }

    override fun onError() = abortRecording()

    fun abortRecording() {
        (recordController)?.release()
        (encoder)?.stop()
        deleteUnfinishedFile()
        advanceToNextSegment()
    }

    /**
     * With clips [A, B], where A has encoder names [x, y] and segmentIndex is 0, successive calls
     * run x, then y, then reset segmentIndex and move on to B. A clip with no names is started
     * once, with an empty codec name. Past the last clip, both indices return to 0 and the
     * session's view model receives SaveFailed(false).
     */
    fun advanceToNextSegment() {
        if (clipIndex < clips.size) {
            currentClip = clips[clipIndex]
            segments = currentClip.encoderNames
            if (segments.isEmpty()) {
                currentSegment = ""
                clipIndex++
                startSegment()
            } else if (segmentIndex < segments.size) {
                currentSegment = segments[segmentIndex]
                segmentIndex++
                startSegment()
            } else {
                segmentIndex = 0
                clipIndex++
                advanceToNextSegment()
            }
        } else {
            segmentIndex = 0
            clipIndex = 0
            (session)?.let { holder ->
                val event = EventPayload(SaveFailed(false))
                (holder.value as ColorDetailViewModel).onIntent(event)
            }
            // The full release happens only when a release was requested.
            if (pendingRelease) {
                pendingRelease = false
                session = null
                (recordController)?.release()
                recordController = null
                (encoder)?.stop()
                encoder = null
                muxer = null
                deleteUnfinishedFile()
            }
        }
    }

    /**
     * With no coloring data there is nothing to replay, so no file, muxer or encoder is created.
     * The output name uses the current time, down to the second, and the clip's extension.
     */
    fun startSegment() {
        if (coloringData == null) return
        outputPath = "${baseDir}${"video_"}${SimpleDateFormat("yyyy_MM_dd_HHmmss").format(Date(System.currentTimeMillis()))}${"."}${currentClip.extension}"
        try {
            val file = File(outputPath)
            val parent = file.parentFile
            if (parent != null && !parent.exists()) parent.mkdirs()
        } catch (_: Exception) {
        }
        val wrapper = MuxerWrapper()
        wrapper.trackIndex = -1
        // If the MediaMuxer cannot be built, mediaMuxer is left null instead of an exception being
        // thrown.
        wrapper.mediaMuxer = runCatching { MediaMuxer(outputPath, currentClip.outputFormat) }.getOrNull()
        muxer = wrapper
        // The audio track is marked ready and ended up front, so the muxer can start once the
        // video track is ready.
        if (!wrapper.audioTrackReady) {
            wrapper.audioTrackReady = true
            wrapper.audioEnded = true
            if (wrapper.videoTrackReady) {
                wrapper.mediaMuxer?.start()
                wrapper.started = true
            }
        }
        encoder = VideoEncoder().also {
            it.mString = currentClip.mimeType
        }
        (encoder)?.codecName = currentSegment
        (encoder)?.errorCallback = this
        (encoder)?.start(width, height, muxer!!)
        (encoder)?.let { enc ->
            if (enc.configured) {
                enc.stopped = false
                try {
                    enc.codec.start()
                } catch (_: Exception) {
                    (enc.errorCallback as VideoRecorder?)?.stopRecording()
                    return
                }
            }
        }
        val surface: Surface? = (encoder)?.inputSurface
        // Without an input surface nothing can be drawn, so the muxer is released and the next
        // attempt starts at once.
        if (surface == null) {
            wrapper.mediaMuxer?.release()
            advanceToNextSegment()
            return
        }
        (recordController)?.listener = this
        (recordController)?.let { renderer ->
            val thread = renderer.player
            // The first segment builds a GL thread that draws only on request into the encoder
            // surface. Later segments reuse that thread and swap in the new surface. Both paths
            // then resend surface creation and size and request a frame.
            if (thread == null) {
                val builder = GLThreadBuilder()
                builder.surface = surface
                builder.renderer = renderer
                builder.recordable = true
                val newThread = builder.build()
                newThread.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)
                newThread.start()
                renderer.player = newThread
                val surfaceWidth = width
                val surfaceHeight = height
                newThread.onSurfaceCreated()
                renderer.player?.onSurfaceChanged(surfaceWidth, surfaceHeight)
                renderer.player?.requestRender()
            } else {
                thread.setSurface(surface)
                renderer.player?.onSurfaceCreated()
                renderer.player?.onSurfaceChanged(width, height)
                renderer.player?.requestRender()
            }
        }
        (recordController)?.let { renderer ->
            val data = coloringData!!
            // Each segment replays from the first entry: the renderer restarts its page loading on
            // the next frame.
            renderer.playlist = data
            renderer.markDirty()
        }
    }
}
