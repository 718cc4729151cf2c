/*
 * Stores only the enum class, taken from the array's component type, and on deserialization passes
 * that class's constants to kd.b_2.l.
 */
package app.enums

import java.io.Serializable

class EnumEntriesSerialized(entries: Array<out Enum<*>>) : Serializable {

    val entryClass: Class<*> = entries.javaClass.componentType!!

    private fun readResolve(): Any {
        val constants: Array<*> = entryClass.enumConstants
        return kd.b_2.l(constants as Array<Enum<*>>)
    }

    companion object {
        private const val serialVersionUID: Long = 0L
    }
}
