/*
 * Value object pairing a Java Type with its KClass and an optional KType. equals and hashCode both
 * use all three fields, so equal instances hash alike and work as map keys.
 */
package app.reflect

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

public class TypeInfo(public val reifiedType: Type, public val type: KClass<*>, public val kotlinType: KType?) {
    override fun toString(): String = "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + reifiedType.hashCode()
        // A null kotlinType adds 0 to the hash, which fits equals treating two nulls as equal.
        result = 31 * result + (kotlinType?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false
        return true
    }
}
