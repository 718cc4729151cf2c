/*
 * Finds, unpacks, parses and saves the files of one colouring picture, keyed by its id. Each id
 * has a directory under a cache root (getColorDir) and one under a files root
 * (getColorStorageDir). Most path getters return the files-root path when that file exists and
 * fall back to the cache-root path otherwise. unzipSafely extracts the downloaded
 * password-protected archive into the cache dir. loadColorDetail parses detail.json into a
 * ColorDetailData and feeds saved progress into a ColorCache. saveColoredList writes progress back
 * and then calls ensureUnzipped, which hands the cache dir to the files dir when the files dir
 * lacks a complete set.
 */
package app.color.data

import android.graphics.Color
import android.util.SparseArray
import app.storage.DateUtils
import com.melnelia.color.model.ColorDetailBean
import com.melnelia.color.model.ColoredInfo
import com.melnelia.color.model.LoadColoredListTypeToken
import com.melnelia.color.model.SaveColoredListTypeToken
import com.melnelia.framework.jni.ColorJNI
import com.google.gson.Gson
import java.io.File
import net.lingala.zip4j.ZipFile

object ColorFileManager {
    /**
     * Cache-root base from ColorPathSupplier kind 0. It is resolved on first use and then reused,
     * and it already ends in a separator, so getColorDir appends the id directly.
     */
    val COLOR_WINTER_DIR: Lazy<String> = lazy(ColorPathSupplier.COLOR_WINTER_PATH)
    /**
     * Files-root base from kind 1, used by getColorStorageDir.
     */
    val COLOR_DIR: Lazy<String> = lazy(ColorPathSupplier.COLOR_PATH)

    /**
     * Returns null unless size parses to two positive ints and both the cell list and the group
     * list parse. For size "600,800" width is 600 and height 800, while "600" or "a,b" leaves both
     * at 0.
     */
    fun parseDetail(bean: ColorDetailBean): ColorDetailData? {
        var width: Int
        var height: Int
        val startTime: Long = System.currentTimeMillis()
        var colorDetailData: ColorDetailData? = null
        val size: String? = bean.size
        width = 0
        height = 0
        if (size != null) {
            try {
                val sizeArray = size.split(",")
                if (sizeArray.size >= 2) {
                    width=sizeArray[0].toInt()
                    height=sizeArray[1].toInt()
                }
            } catch (th: Throwable) {
                width = 0
                height = 0
            }
        }
        if (width > 0 && height > 0) {
            // Axis "LB-RT" turns on the vertical flip in parseColors; any other value, null
            // included, keeps the rows as given.
            val isLeftTop: Boolean = bean.axis == "LB-RT"
            val colorList: SparseArray<ColorCell>? =
                bean.colorList.let {
                    parseColors(it, width, height, isLeftTop)
                }
            val colorTime: Long = System.currentTimeMillis() - startTime
            val groupTime: Long = System.currentTimeMillis()
            val groupList: SparseArray<ColorGroupInfo>? = parseGroups(bean.groupList)
            val groupTime2: Long = System.currentTimeMillis() - groupTime
            // One malformed cell or group entry drops the whole picture, not just that part.
            if (colorList != null && groupList != null) {
                colorDetailData = ColorDetailData(width, height, colorList, groupList)
            }
        } else {
            bean.size
        }
        return colorDetailData
    }

    /**
     * Parses entries split by ";", each "squareId:colorId:minX,minY,maxX,maxY:colorIndexId:cx,cy",
     * into cells keyed by colorId; a later entry with the same colorId replaces the earlier one. A
     * short entry or a non-integer field returns null for the whole list. So does an empty string,
     * whose single empty entry has fewer than five parts.
     */
    private fun parseColors(colorStr: String?, width: Int, height: Int, isLeftTop: Boolean): SparseArray<ColorCell>? {
        try {
            if (colorStr == null) {
                return null
            }
            val colorList:SparseArray<ColorCell> =SparseArray<ColorCell>()
            for (s in colorStr.split(";")) {
                val parts = s.split(":")
                if (parts.size < 5) {
                    return null
                }
                val squareId = parts[0].toInt()
                val colorId = parts[1].toInt()
                val bounds = parts[2].split(",")
                if (bounds.size < 4) {
                    return null
                }
                var minX = bounds[0].toInt()
                var minY= bounds[1].toInt()
                var maxX = bounds[2].toInt()
                var maxY= bounds[3].toInt()
                // Corners may come in either order, so x is put into min/max order before the
                // margin is added.
                if (minX > maxX) {
                    val tmp = minX
                    minX = maxX
                    maxX = tmp
                }
                var top=minY
                var bottom=maxY
                // Bottom-left origin: flip the vertical bounds
                if (isLeftTop) {
                    // With height 100, minY 10 and maxY 20, the flip gives top 79 and bottom 89.
                    val tmp2 = height - minY - 1
                    top = height - maxY - 1
                    bottom = tmp2
                }
                if (top > bottom) {
                    val tmp3 = top
                    top = bottom
                    bottom = tmp3
                }
                // Bounds grow by a 16 px margin, clamped to the image
                val left = if (minX - 16 < 0) 0 else minX - 16
                // With width 100 and maxX 90, 106 is past the edge, so right clamps to 99; with
                // minX 5, left clamps to 0.
                val right = if (maxX + 16 >= width) width - 1 else maxX + 16
                val topAdj = if (top - 16 < 0) 0 else top - 16
                // Continuing the flip example, top 79 becomes 63, and bottom 89 becomes 105, which
                // clamps to 99.
                val bottomAdj = if (bottom + 16 >= height) height - 1 else bottom + 16
                val colorIndexId= parts[3].toInt()
                val centerParts = parts[4].split(",")
                if (centerParts.size < 2) {
                    return null
                }
                // The centre point is stored as given, with no flip or clamping.
                val cx = centerParts[0].toInt()
                val cy = centerParts[1].toInt()
                // Arguments go in the order squareId, colorId, left, right, top, bottom,
                // colorIndexId, cx, cy.
                colorList.put(colorId, ColorCell(squareId, colorId, left, right, topAdj, bottomAdj, colorIndexId, cx, cy))
            }
            return colorList
        } catch (e: Throwable) {

        }
        return null;
    }

    /**
     * Parses entries "index:hex:r1,r2,..." split by ";" into groups keyed by index, and later
     * duplicates replace earlier ones. A short entry, a bad hex colour or any non-integer region
     * returns null for all groups. That includes an empty region list, which splits to one empty
     * string.
     */
    private fun parseGroups(str: String?): SparseArray<ColorGroupInfo>? {
        try {
            if (str == null) {
                return null
            }
            val groupStrs = str.split(";")
            val groups = SparseArray<ColorGroupInfo>()
            for (s in groupStrs) {
                val parts = s.split(":")
                if (parts.size < 3) {
                    return null
                }
                val first = parts[0].toInt()
                // The hex part gets a "#" prefix, so Color.parseColor reads it as RRGGBB or
                // AARRGGBB.
                val colorInt = Color.parseColor("#" + parts[1])
                val regions = parts[2].split(",")
                val regionList = ArrayList<Int>()
                for (r in regions) {
                    regionList.add(r.toInt())
                }
                groups.put(first, ColorGroupInfo(regionList, first, colorInt))
            }
            return groups
        } catch (_: Throwable) {
            return null
        }
    }

    /**
     * When a capture exists in the cache dir and none in the files dir it is copied there; the
     * files-dir path is returned either way.
     */
    fun prepareCapture(id: String): String {
        val colorDir = getColorDir(id)
        val capturePath = colorDir + File.separator + id + "_cap"
        val targetPath = getColorStorageDir(id) + File.separator + id + "_cap"
        // An existing files-dir capture is never overwritten by the cache one.
        if (DateUtils.fileExists(capturePath) && !DateUtils.fileExists(targetPath)) {
            DateUtils.copyFile(File(capturePath), File(targetPath))
        }
        return targetPath
    }

    /**
     * Prefers the files-dir file when it exists. Otherwise it returns the cache-dir path whether
     * or not a file is there, so the result may not exist.
     */
    fun getColoredPath(id: String): String {
        val externalPath = getColorStorageDir(id) + File.separator + id + "_colored"
        if (externalPath.isNotEmpty() && runCatching { File(externalPath).exists() }.getOrDefault(false)) {
            return externalPath
        }
        val internalPath = getColorDir(id) + File.separator + id + "_colored"
        return internalPath
    }

    /**
     * Same files-dir-first lookup, for detail.json, whose name carries no id prefix.
     */
    fun getDetailPath(id: String): String {
        val externalPath = getColorStorageDir(id) + File.separator + "detail.json"
        if (externalPath.isNotEmpty() && runCatching { File(externalPath).exists() }.getOrDefault(false)) {
            return externalPath
        }

        val internalPath = getColorDir(id) + File.separator + "detail.json"
        return internalPath
    }

    fun getColorDir(id: String): String {
        return COLOR_WINTER_DIR.value + id
    }

    /** Where a picture's archive is downloaded and unpacked. */
    fun getPaintDir(id: String): String = getColorDir(id)

    /**
     * Same lookup as getColoredPath, for the "_origin" file.
     */
    fun getOriginPath(id: String): String {
        val externalPath = getColorStorageDir(id) + File.separator + id + "_origin"
        if (externalPath.isNotEmpty() && runCatching { File(externalPath).exists() }.getOrDefault(false)) {
            return externalPath
        }
        val internalPath = getColorDir(id) + File.separator + id + "_origin"
        return internalPath
    }

    /**
     * Unlike the other getters, an existing cache-dir file is copied to the files-dir path when
     * none is there yet, and it always returns the files-dir path, for reads and writes alike.
     */
    fun getProgressPath(id: String): String {
        val prefix = getColorDir(id) + File.separator + id + "_progress"
        val externalPath = getColorStorageDir(id) + File.separator + id + "_progress"
        if (DateUtils.fileExists(prefix) && !DateUtils.fileExists(externalPath)) {
            DateUtils.copyFile(File(prefix), File(externalPath))
        }
        return externalPath
    }

    /**
     * Same lookup, for the "_region" file.
     */
    fun getRegionPath(id: String): String {
        val externalPath = getColorStorageDir(id) + File.separator + id + "_region"
        if (externalPath.isNotEmpty() && runCatching { File(externalPath).exists() }.getOrDefault(false)) {
            return externalPath
        }
        val internalPath = getColorDir(id) + File.separator + id + "_region"
        return internalPath
    }

    fun getColorStorageDir(id: String): String {
        return COLOR_DIR.value + id
    }

    /**
     * The downloaded archive sits in the cache dir, the same directory unzipSafely extracts into.
     */
    fun getZipPath(id: String): String {
        return getColorDir(id) + File.separator + id + "_zfile"
    }

    /**
     * True only when origin, region and detail each exist in either the files dir or the cache
     * dir, so a mix of the two passes. The checks stop at the first missing file.
     */
    fun hasCompleteData(id: String): Boolean {
        val originPath = getOriginPath(id)
        if (!(originPath.isNotEmpty() && runCatching { File(originPath).exists() }.getOrDefault(false))) {
            return false
        }
        val regionPath = getRegionPath(id)
        if (!(regionPath.isNotEmpty() && runCatching { File(regionPath).exists() }.getOrDefault(false))) {
            return false
        }
        val detailPath = getDetailPath(id)
        return detailPath.isNotEmpty() && runCatching { File(detailPath).exists() }.getOrDefault(false)
    }

    /**
     * Returns null when detail.json is missing, unreadable or fails to parse, and progress is then
     * not read at all. Otherwise the new cache gets the parsed detail and then the saved colored
     * entries; unreadable progress adds an empty list.
     */
    fun loadColorDetail(id: String): ColorCache? {
        var content: String? = DateUtils.readText(getDetailPath(id))
        var detail: ColorDetailData? = null
        if (content != null) {
            try {
                detail = parseDetail(Gson().fromJson<ColorDetailBean>(content, ColorDetailBean::class.java))
            } catch (th: Throwable) {
            }
        }
        val cache = detail?.let {
            ColorCache().also { cache ->
                cache.dataId = id
                cache.clear()
                cache.putDetail(it)

                val entries = ArrayList<ColorItem>()
                // getProgressPath may first copy a cache-dir progress file into the files dir.
                content = DateUtils.readText(getProgressPath(id))
                if (content != null) {
                    var coloredList: List<ColoredInfo> = emptyList()
                    try {
                        val parsed: List<ColoredInfo> = Gson().fromJson(content, LoadColoredListTypeToken().type)
                        coloredList = parsed
                    } catch (th: Throwable) {
                    }
                    entries.addAll(coloredList)
                }
                cache.addEntries(entries)
            }
        }
        return cache
    }

    /**
     * Does nothing when the files dir already has origin, region and detail.json. Otherwise it
     * passes the whole cache dir and the files dir to DateUtils.moveFile.
     */
    fun ensureUnzipped(id: String): Unit {
        val prefix = getColorStorageDir(id) + File.separator
        if (DateUtils.fileExists(prefix + id + "_origin") &&
            DateUtils.fileExists(getColorStorageDir(id) + File.separator + id + "_region") &&
            DateUtils.fileExists(getColorStorageDir(id) + File.separator + "detail.json")) {
            return
        }
        val colorDir = getColorDir(id)
        val storageDir = getColorStorageDir(id)
        DateUtils.moveFile(File(colorDir), File(storageDir))
    }

    /**
     * An empty list returns before anything is written, so it cannot replace saved progress.
     * Progress is written before ensureUnzipped runs, and any failure is swallowed, so the caller
     * gets no signal.
     */
    fun saveColoredList(id: String, list: List<Any?>) {
        if (list.isEmpty()) {
            return
        }
        try {
            val json: String =
                Gson().toJson(list, SaveColoredListTypeToken().getType())
            DateUtils.writeText(getProgressPath(id), json)
            ensureUnzipped(id)
        } catch (th: Throwable) {
        }
    }

    /**
     * True only after extraction and archive deletion. A missing archive, unreadable headers, a
     * missing part of a split archive or an unusable destination returns false and keeps the
     * archive; an error while extracting returns false and deletes it.
     */
    fun unzipSafely(id: String): Boolean {
        val zipFilePath = getZipPath(id)
        val destDir = getColorDir(id)
        // The archive password comes from DateUtils.hashText over the id joined with the string
        // from ColorJNI.zipText().
        val input = id + ColorJNI.zipText()
        val password = DateUtils.hashText(input).toCharArray()
        val zipFile = File(zipFilePath)
        val extractor = ZipFile(zipFile, password).apply { bufferSize = 4096 }

        // Every return inside the try, early ones included, still runs the finally block, so the
        // ZipFile is closed on each path.
        var failed = false
        return try {
            if (!zipFile.exists()) {
                return false
            }
            try {
                // isSplitArchive reads the headers first; a bad archive throws here.
                if (extractor.isSplitArchive) {
                    val files = extractor.splitZipFiles
                    for (f in files) {
                        if (!f.exists()) {
                            return false
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                return false
            }

            val dest = File(destDir)
            if (!dest.exists()) {
                // The isDirectory check below catches a failed mkdirs, and also a plain file
                // sitting at this path.
                dest.mkdirs()
            }
            if (!dest.isDirectory) {
                return false
            }

            // The archive is deleted only after extractAll returns without throwing.
            extractor.extractAll(destDir)
            app.storage.DateUtils.deleteFile(zipFilePath, true)
            true
        } catch (th: Throwable) {
            failed = true
            false
        } finally {
            try {
                extractor.close()
            } catch (ignored: Throwable) { }
            // A failed extraction removes the archive after it is closed
            if (failed) {
                app.storage.DateUtils.deleteFile(zipFilePath, true)
            }
        }
    }

}
