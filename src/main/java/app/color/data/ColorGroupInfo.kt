/*
 * Tracks one colour group: its fixed region ids, the regions still to fill, the regions already
 * filled, and an integer fill percentage that selectRegion keeps up to date.
 */
package app.color.data

class ColorGroupInfo(regionList: ArrayList<Int>, val groupIndex: Int, val groupColor: Int) {
    var progress: Int = 0
    val regionList: List<Int>
    /**
     * Starts as a copy of regionList and shrinks as regions are selected.
     */
    val remainingRegions: ArrayList<Int> = ArrayList()
    val selectedRegions: ArrayList<Int> = ArrayList()

    init {
        this.regionList = regionList
        remainingRegions.addAll(regionList)
    }

    /**
     * Removes the id from remainingRegions first, even when it is a repeat or not in the group.
     * Only a new id from regionList is recorded and recomputes progress. With 3 regions and 2
     * selected, progress is 2*100/3 = 66 by integer division.
     */
    fun selectRegion(regionId: Int) {
        remainingRegions.remove(regionId)
        if (selectedRegions.indexOf(regionId) >= 0) {
            return
        }
        if (regionList.indexOf(regionId) < 0) {
            return
        }
        selectedRegions.add(regionId)
        progress = selectedRegions.size * 100 / regionList.size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ColorGroupInfo) {
            return false
        }
        // Equality and the hash ignore progress and the remaining and selected lists.
        return groupIndex == other.groupIndex && groupColor == other.groupColor && regionList == other.regionList
    }

    override fun hashCode(): Int {
        return (Integer.hashCode(groupIndex) * 31 + groupColor) * 31 + regionList.hashCode()
    }

    override fun toString(): String {
        val sb: StringBuilder = StringBuilder("ColorGroupInfo")
        sb.append("(groupIndex=").append(groupIndex)
        sb.append(", groupColor=").append(groupColor)
        sb.append(", regionList=")
        return sb.append(regionList).append(")").toString()
    }
}
