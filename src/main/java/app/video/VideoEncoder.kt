/*
 * Drives a surface-fed H.264 MediaCodec encoder in asynchronous mode and writes its output into a
 * MuxerWrapper. start creates the codec by name or by type, and configure sets the format,
 * registers this object as the callback and creates the input surface. The callbacks then add the
 * video track, start the muxer once audio is also ready, and write samples. On end of stream, or
 * after stop, the output callback reports the save result, sends analytics, clears the shared
 * VideoRecorder state and asks the media scanner to index the file. Failures are reported through
 * errorCallback.
 */
package app.video

import android.content.Intent
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.view.Surface
import tracker.NewUserTracker
import app.colordetail.ColorDetailViewModel
import app.editor.EventPayload
import app.editor.SaveFailed
import app.editor.SaveSucceed
import app.recorder.VideoRecorder
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import tracking.AnalyticsFacade
import tracking.AnalyticsSource
import java.io.File

class VideoEncoder internal constructor() : MediaCodec.Callback() {
    lateinit var codec: MediaCodec
    /**
     * MIME type used for the format and, when codecName is empty, to pick an encoder.
     */
    var mString = "video/avc"
    lateinit var muxer: MuxerWrapper
    private val mVideoEncodeEventListeners: ArrayList<*> = ArrayList<Any?>()
    /**
     * Empty means createEncoderByType picks any encoder for mString.
     */
    var codecName: String = ""

    var lock: Any? = null
    var errorCallback: ErrorCallback? = null
    /**
     * Set by start only when configure returned true; stays false after any creation or
     * configuration failure.
     */
    var configured: Boolean = false
    /**
     * Written by stop and by the output callback, and read in the output callback; volatile, so a
     * stop on one thread is seen by callbacks on another.
     */
    @Volatile
    var stopped: Boolean = false
    /**
     * Created by configure; frames drawn into this surface are the encoder's only input, which is
     * why onInputBufferAvailable does nothing.
     */
    var inputSurface: Surface? = null

    /**
     * 目标 MediaFormat初始化
     */
    fun configure(codec: MediaCodec, width: Int, height: Int): Boolean {
        // Checked outside the try, so the IllegalArgumentException escapes configure; when start
        // calls it, start catches it and reports it through errorCallback.
        if (width <= 0 || height <= 0) {
            throw IllegalArgumentException("Encode width or height is invalid, width: " + width + ", height: " + height)
        }
        try {
            // Bit rate is width*4*height: 1280x720 gives 3,686,400 bps; with frame rate 30 and
            // interval 1, a key frame is requested every second.
            val format = MediaFormat.createVideoFormat(mString, width, height)
            //设置视频码率
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * 4 * height)
            //设置视频帧率
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
            //关键帧间隔
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            // COLOR_FormatSurface tells the encoder its input comes from a Surface rather than
            // byte buffers.
            format.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
            )
            // The callback must be set before configure for MediaCodec to run asynchronously, and
            // createInputSurface is only valid after configure.
            codec.setCallback(this)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            this.inputSurface = codec.createInputSurface()
            return true
        } catch (e: Exception) {
            if (this.errorCallback != null) {
                this.errorCallback!!.onError()
            }
            return false
        }
    }

    /**
     * Stores the muxer first so stop and the callbacks can reach it; it configures the codec but
     * does not call codec.start.
     */
    fun start(width: Int, height: Int, muxer: MuxerWrapper) {
        this.muxer = muxer
        try {
            this.codec = if (codecName.isNotEmpty()) {
                MediaCodec.createByCodecName(this.codecName)
            } else {
                MediaCodec.createEncoderByType(this.mString)
            }
            if (configure(this.codec, width, height)) {
                this.configured = true
            }
        } catch (e: Exception) {
            if (this.errorCallback != null) {
                this.errorCallback!!.onError()
            }
        }
    }


    fun stop() {
        try {
            // Set first so output callbacks arriving during teardown take the end-of-stream path
            // instead of writing samples.
            stopped = true
            // If start was never called, reading the uninitialized muxer throws here and the outer
            // catch swallows it, leaving the codec untouched.
            val mMuxerWrapper = this.muxer
            if (mMuxerWrapper.started) {
                // Track flags are cleared and the muxer stopped, released and nulled only when it
                // had started; an unstarted muxer is left as is.
                mMuxerWrapper.audioTrackReady = false
                mMuxerWrapper.videoTrackReady = false
                try {
                    if (null != mMuxerWrapper.mediaMuxer) {
                        try {
                            // A muxer stop failure is ignored so release still runs.
                            mMuxerWrapper.mediaMuxer!!.stop()
                        } catch (e: Exception) {
                        }
                    }
                    if (null != mMuxerWrapper.mediaMuxer) {
                        mMuxerWrapper.mediaMuxer!!.release()
                    }
                    mMuxerWrapper.mediaMuxer = null
                } catch (e: Exception) {
                }
            }
            // Codec stop and release run whether or not the muxer had started; their failures are
            // swallowed.
            this.codec.stop()
            this.codec.release()
        } catch (ignored: java.lang.Exception) {
        }
    }

    override fun onError(codec: MediaCodec, e: MediaCodec.CodecException) {
        if (this.errorCallback != null) {
            this.errorCallback!!.onError()
        }
    }

    override fun onInputBufferAvailable(codec: MediaCodec, index: Int) {
        //Surface input
    }

    override fun onOutputBufferAvailable(codec: MediaCodec, index: Int, info: MediaCodec.BufferInfo) {
        val _offset = info.offset
        @Suppress("UNUSED_VARIABLE") val _completedSegment = info.presentationTimeUs / 1000000
        // On end of stream or after a stop request, nothing from this buffer is written; the
        // teardown below runs only when an errorCallback is set.
        if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) || stopped) {
            stopped = true
            if (errorCallback != null) {
                VideoRecorder.keepFile = true
                val callback = VideoRecorder.session
                if (callback != null) {
                    // The session value is cast to ColorDetailViewModel, so a session holding
                    // another type throws here.
                    val viewModel = callback.value as ColorDetailViewModel
                    // Without a started muxer no video was written.
                    viewModel.onIntent(EventPayload(if (muxer.started) SaveSucceed(false) else SaveFailed(false)))
                    val colorDetail: ColorDetail? = viewModel.colorDetail
                    if (colorDetail != null) {
                        val sourceData: ColorSourceData? = viewModel.colorSource
                        if (sourceData != null) {
                            // Download analytics are sent only when both the color detail and its
                            // source data are present.
                            val bundle = Bundle()
                            bundle.putString("id", colorDetail.paintId)
                            bundle.putString("cause_analysis", sourceData.causeAnalysis)
                            bundle.putString("save", "2")
                            bundle.putString("type", "video")
                            AnalyticsFacade.trackEveryTime(bundle, "picture_completion_download")
                        }
                    }
                    if (NewUserTracker.withinOneDay) {
                        AnalyticsFacade.trackWithoutBundle("day1_share_1pic", AnalyticsSource.AppLifecycle)
                    }
                }
                // Shared recorder state is cleared; encoder?.stop() may reach this same instance,
                // whose stop swallows errors from an already released codec.
                VideoRecorder.pendingRelease = false
                VideoRecorder.session = null
                VideoRecorder.recordController?.release()
                VideoRecorder.recordController = null
                VideoRecorder.encoder?.stop()
                VideoRecorder.encoder = null
                VideoRecorder.muxer = null
                // Let the media scanner pick up the finished video file
                val uri = Uri.fromFile(File(VideoRecorder.outputPath))
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri)
                // Broadcast failures are ignored.
                try {
                    f_2.a.sendBroadcast(intent)
                } catch (e: Exception) {
                }
                // The clip name and segment are stored under fixed keys in the recordDirLazy value
                // once the recording ends.
                VideoRecorder.recordDirLazy.value.putString("encode_type_key", VideoRecorder.currentClip.name)
                VideoRecorder.recordDirLazy.value.putString("encode_name_key", VideoRecorder.currentSegment)
            }
            return
        }

        val encodeData = codec.getOutputBuffer(index)
        if (encodeData == null) {
            return
        }
        // The buffer is narrowed to offset..offset+size, e.g. offset 0 and size 4096 give limit
        // 4096, so only the encoded bytes are written.
        if (info.size > 0) {
            encodeData.position(info.offset)
            encodeData.limit(info.offset + info.size)
            info.presentationTimeUs = info.presentationTimeUs
            // Until the muxer has started, encoded samples are dropped, though the buffer is still
            // returned to the codec.
            if (muxer.started) {
                muxer.mediaMuxer?.writeSampleData(muxer.trackIndex, encodeData, info)
            }
            codec.releaseOutputBuffer(index, false)
        }
    }

    /**
     * Registers the encoder's actual output format as the muxer's video track, once per muxer,
     * since videoTrackReady guards it.
     */
    override fun onOutputFormatChanged(codec: MediaCodec, format: MediaFormat) {
        //Surface input Encoding
        if (!muxer.videoTrackReady) {
            val mW = muxer
            val mediaMuxer = mW.mediaMuxer
            var trackIndex: Int
            if (mediaMuxer != null) {
                try {
                    // If addTrack throws, videoTrackReady stays false, so a later format change
                    // tries again.
                    trackIndex = mediaMuxer.addTrack(format)
                } catch (e: Exception) {
                    return
                }
                mW.trackIndex = trackIndex
                mW.videoTrackReady = true
                // The muxer starts only if the audio track is already registered; otherwise
                // started stays false and onOutputBufferAvailable drops samples.
                if (mW.audioTrackReady) {
                    mW.mediaMuxer?.start()
                    mW.started = true
                }
            }
        }
    }
}
