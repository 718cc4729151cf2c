/*
 * Load state carrying the list of items from a successful initial load. Equality and hashing
 * follow the list contents.
 */
package app.state

class LoadInitSuccess(val dataList: List<Any>) : LoadState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact type check keeps this state unequal to a cached or load-more state holding the
        // same list.
        if (other !is LoadInitSuccess) return false

        if (dataList != other.dataList) return false

        return true
    }

    override fun hashCode(): Int {
        return dataList.hashCode()
    }

    override fun toString(): String {
        return "LoadInitSuccess(dataList=$dataList)"
    }
}
