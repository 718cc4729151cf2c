/*
 * Holds coloring progress for one dataId: detail data supplies the groups and the full color list,
 * and each colored item is indexed by region id and applied to its group. putDetail must run
 * before addEntries so items can find their groups, and load copies another cache in that order.
 * Collection changes run under lock, while the other fields are set outside it.
 */
package app.color.data

import android.graphics.Color
import android.util.SparseArray
import androidx.core.util.valueIterator

class ColorCache {
    val lock = Any()
    var dataId: String? = null
    var detailData: ColorDetailData? = null
    var currentEntry: ColorGroupInfo? = null
    var type = ColorType.Normal
    val mode = ColorMode.Mono

    val entries = ArrayList<ColorItem>()
    val entriesById = LinkedHashMap<Int, ColorItem>()
    val entriesBySort = SparseArray<ColorGroupInfo>()
    val entriesByIndex = LinkedHashMap<Int, ColorGroupInfo>()

    fun addEntry(entry: ColorItem) {
        synchronized(lock) {
            // Duplicate region ids are ignored, keeping entries and entriesById the same size.
            if (entriesById.containsKey(entry.regionId())) {
                return
            }
            entries += entry
            entriesById[entry.regionId()] = entry
            // An item whose group color has no group is stored but advances nothing; a group
            // reaching 100 leaves entriesBySort so selectCurrent skips it.
            entriesByIndex[entry.groupColor()]?.let { groupInfo ->
                groupInfo.selectRegion(entry.regionId())
                if (groupInfo.progress >= 100) {
                    entriesBySort.remove(groupInfo.groupIndex)
                }
            }
        }
    }

    fun clear() {
        synchronized(lock) {
            entriesByIndex.clear()
            entriesBySort.clear()
            entriesById.clear()
            entries.clear()
        }
        currentEntry = null
        detailData = null
    }

    fun load(data: ColorCache): Boolean {
        clear()
        // Missing dataId or detailData returns false with this cache already cleared.
        dataId = data.dataId ?: return false
        clear()
        putDetail(data.detailData ?: return false)
        addEntries(data.entries)
        type = data.type
        return true
    }

    fun selectCurrent(): ColorGroupInfo? {
        if (entriesBySort.size() == 0) {
            return null
        }

        val current = currentEntry
        if (current == null) {
            return entriesBySort.valueAt(0)
        }
        if (entriesBySort.valueAt(entriesBySort.size() - 1).groupIndex < current.groupIndex) {
            return entriesBySort.valueAt(entriesBySort.size() - 1)
        }

        var selected: ColorGroupInfo? = null
        // SparseArray keeps group indexes ascending, so walking down and stopping below current
        // leaves the lowest index not below it; e.g. unfinished [1, 4, 7] with current 5 gives 7,
        // with current 4 gives 4.
        for (index in entriesBySort.size() - 1 downTo 0) {
            if (entriesBySort.valueAt(index).groupIndex < current.groupIndex) {
                break
            }
            selected = entriesBySort.valueAt(index)
        }
        return selected ?: entriesBySort.valueAt(0)
    }

    fun getDetailCount(): Int = detailData?.colorList?.size() ?: 0

    fun getProgress(): Int {
        val detail = detailData ?: return 0
        if (detail.colorList.size() == 0) return 0
        // Integer percent, e.g. 3 of 400 gives 0, raised to 1 so any colored region shows; counts
        // above the list size clamp to 100.
        val percent = entriesById.size * 100 / detail.colorList.size()
        return when {
            percent > 100 -> 100
            percent == 0 && entriesById.isNotEmpty() -> 1
            else -> percent
        }
    }

    fun getSortedEntries(): List<ColorGroupInfo> {
        val values = ArrayList<ColorGroupInfo>()
        val groups = detailData?.groupList ?: SparseArray<ColorGroupInfo>()
        for (group in groups.valueIterator()) {
            values += group
        }

        // Reads detailData's groups directly, filtering finished ones at call time.
        return values
            .filter { it.progress < 100 }
            .sortedBy { it.groupIndex }
    }

    fun containsColor(color: Int): Boolean {
        // Rebuilds a region id as green * 256 + blue, e.g. green 1, blue 2 gives 258; red and
        // alpha are ignored.
        return entriesById[Color.green(color) * 256 + Color.blue(color)] != null
    }

    fun isCurrent(id: String): Boolean {
        if (dataId != id) {
            return false
        }
        val detail = detailData ?: return false
        return detail.colorList.size() != 0 && detail.groupList.size() != 0
    }

    fun setType(value: String?) {
        if (value == null) {
            return
        }
        // Any other non-null value becomes Colored; null keeps the old type.
        type = if (value.equals("normal", ignoreCase = true)) {
            ColorType.Normal
        } else {
            ColorType.Colored
        }
    }

    fun addEntries(coloredList: List<ColorItem>) {
        for (entry in coloredList) {
            addEntry(entry)
        }
        // Chosen once, after all items apply, so finished groups are already gone.
        if (currentEntry == null) {
            currentEntry = selectCurrent()
        }
    }

    fun putDetail(detailData: ColorDetailData) {
        synchronized(lock) {
            for (index in 0 until detailData.groupList.size()) {
                // Null groups are skipped; a later group with the same color or index replaces the
                // earlier one.
                detailData.groupList.valueAt(index)?.let { group ->
                    entriesByIndex[group.groupColor] = group
                    entriesBySort.put(group.groupIndex, group)
                }
            }
        }
        this.detailData = detailData
    }

    override fun toString(): String = super.toString() + ",id=" + dataId
}
