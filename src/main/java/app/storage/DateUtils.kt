package app.storage

import java.io.File
import java.security.MessageDigest

/** File helpers for the picture folders (ColorFileManager), plus the MD5 text hash. */
object DateUtils {
    fun fileExists(path: String): Boolean = runCatching { File(path).exists() }.getOrDefault(false)

    /** Null when the file is missing or unreadable. */
    fun readText(path: String): String? = runCatching { File(path).takeIf { it.isFile }?.readText() }.getOrNull()

    fun writeText(path: String, text: String) {
        File(path).apply { parentFile?.mkdirs() }.writeText(text)
    }

    fun copyFile(src: File, dst: File) {
        src.copyTo(dst, overwrite = true)
    }

    /** Moves every file of the folder src into dst (replacing same-named files), then drops src. */
    fun moveFile(src: File, dst: File) {
        if (!src.exists()) return
        if (src.isDirectory) {
            dst.mkdirs()
            src.listFiles()?.forEach { moveFile(it, File(dst, it.name)) }
            src.delete()
        } else if (!src.renameTo(dst.also { it.delete() })) {
            src.copyTo(dst, overwrite = true)
            src.delete()
        }
    }

    /** recursive also removes a folder with what it holds. */
    fun deleteFile(path: String, recursive: Boolean): Boolean =
        File(path).let { if (recursive) it.deleteRecursively() else it.delete() }

    /** MD5 of the text as lower-case hex. */
    fun hashText(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
