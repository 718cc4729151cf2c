package result

import api.RangeDownloadApi
import app.storage.AnalyticsLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Downloads picture archives through [RangeDownloadApi]. The bytes go to "<zipPath>.part" first;
 * a part left by an interrupted attempt is resumed with a Range request, and the archive's full
 * size is kept in the "download_record" store so that a resumed answer can be checked against it.
 */
object ResultRepository {
    private val api by lazy(ServiceProvider.apiService)
    private val records by lazy(ServiceProvider.downloadRecordDb)

    /** Downloads [name] (the archive's URL, absolute or relative to the download server) to [zipPath]. */
    fun observePaint(name: String, zipPath: String): Flow<DownloadState> = flow {
        emit(DownloadState.Loading(0))
        val part = File("$zipPath.part")
        part.parentFile?.mkdirs()
        val total = records.getLong(name, -1L)
        // A part without a known full size cannot be checked, so it is started over.
        if (total <= 0L) part.delete()
        val start = part.length()
        if (total <= 0L || start < total) {
            val body = api.download(name, "bytes=$start-") ?: throw IOException("empty body: $name")
            body.use {
                val length = it.contentLength()
                // The answer continues the part when it holds exactly the missing bytes; otherwise it
                // is the whole archive (a server that ignores Range) and replaces the part.
                val resume = start > 0L && length >= 0L && start + length == total
                val size = if (resume) total else length
                if (!resume) records.putLong(name, length)
                var done = if (resume) start else 0L
                FileOutputStream(part, resume).use { out ->
                    val input = it.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        if (size > 0L) emit(DownloadState.Loading((done * 100 / size).toInt()))
                    }
                }
            }
        }
        val zip = File(zipPath)
        zip.delete()
        if (!part.renameTo(zip)) throw IOException("cannot move ${part.path} to $zipPath")
        emit(DownloadState.Success)
    }.catch { emit(DownloadState.Failed(it)) }.flowOn(Dispatchers.IO)
}
