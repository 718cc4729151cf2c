/*
 * Holds one parsed picture, as built by ColorFileManager.parseDetail: its pixel width and height,
 * the cells keyed by color id, and the groups keyed by group index.
 */
package app.color.data

import android.util.SparseArray

class ColorDetailData(val width: Int, val height: Int, val colorList: SparseArray<ColorCell>, val groupList: SparseArray<ColorGroupInfo>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorDetailData) return false
        return width == other.width && height == other.height && colorList == other.colorList && groupList == other.groupList
    }

    override fun hashCode(): Int {
        // The hash is the usual 31-multiplier chain over width, height, colorList and groupList,
        // in that order.
        val combined = (Integer.hashCode(width) * 31 + height) * 31
        return (colorList.hashCode() + combined) * 31 + groupList.hashCode()
    }

    override fun toString(): String {
        return "ColorDetailData(width=$width, height=$height, colorList=$colorList, groupList=$groupList)"
    }
}
