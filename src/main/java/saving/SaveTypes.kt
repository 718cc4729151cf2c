package saving

import android.net.Uri

/** Where an image save goes: the gallery, the app's image dir, or the temp dir (for sharing). */
enum class SaveLocation { GALLERY, IMAGE, TEMP }

/** What one image save writes: location, file name without extension, and whether the temp dir is emptied first. */
class SaveParams(val location: SaveLocation, var fileName: String?, val clearOnSave: Boolean) {
    var timestamp: Long = 0L
    var extension: String? = null
    var dir: String? = null
    var quality: Int = 100
}

/** A written image: its file path and, when registered, its content uri. */
class SaveResult {
    var path: String? = null
    var uri: Uri? = null
}
