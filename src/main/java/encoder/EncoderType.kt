package encoder

import android.media.MediaMuxer

/**
 * A video format the completion video can be encoded in: the codec-name keyword that finds its
 * encoders on the device, its MIME type, file extension and muxer format. [encoderNames] holds the
 * device's matching encoders, tried one after another.
 */
enum class EncoderType(val codecKeyword: String, val mimeType: String, val extension: String, val outputFormat: Int) {
    AVC("avc", "video/avc", "mp4", MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4),
    HEVC("hevc", "video/hevc", "mp4", MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4),
    VP8("vp8", "video/x-vnd.on2.vp8", "webm", MediaMuxer.OutputFormat.MUXER_OUTPUT_WEBM);

    var encoderNames: List<String> = emptyList()

    companion object {
        val DEFAULT = AVC
    }
}
