/*
 * A read-only list over an enum's constants array that also implements EnumEntries. Lookups treat
 * a constant's ordinal as its index and compare identity instead of scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.enums.EnumEntries

class EnumEntriesList<E : Enum<E>>(val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {

    /**
     * Serialization writes EnumEntriesSerialized in place of this list.
     */
    private fun writeReplace(): Any {
        return EnumEntriesSerialized(entries)
    }

    override fun contains(element: E): Boolean {
        // Each ordinal holds exactly one constant, so only that slot can match
        val target = entries.getOrNull(element.ordinal)
        return target === element
    }

    override fun get(index: Int): E {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override val size: Int
        get() = entries.size

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        val target = entries.getOrNull(ordinal)
        return if (target === element) ordinal else -1
    }

    /**
     * A constant can sit only at its own ordinal, so this equals the first index.
     */
    override fun lastIndexOf(element: E): Int {
        return indexOf(element)
    }
}
