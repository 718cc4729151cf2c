package download

import java.io.File
import kotlinx.coroutines.flow.Flow
import result.DownloadState
import result.ResultRepository

/** Downloads a picture's archive into its directory ("<dir>/<id>_zfile", the id being the directory's name). */
object PaintDownloader {
    fun download(url: String, dir: String): Flow<DownloadState> =
        ResultRepository.observePaint(url, File(dir, File(dir).name + "_zfile").path)
}
