package app.video

import android.media.MediaMuxer

/**
 * The muxer of one recording segment: it starts once both tracks are ready (audio is marked ready
 * and ended at once, as the video has no sound).
 */
class MuxerWrapper {
    var mediaMuxer: MediaMuxer? = null
    var trackIndex: Int = -1
    var audioTrackReady: Boolean = false
    var audioEnded: Boolean = false
    var videoTrackReady: Boolean = false
    var started: Boolean = false
}

/** Told when the encoder fails; the recorder then tries the next encoder. */
interface ErrorCallback {
    fun onError()
}
