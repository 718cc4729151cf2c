/*
 * Converts between a_2, whose a is a string collection, and f_2, whose a is an array of UTF-8 byte
 * arrays, in both directions.
 */
package io.appmetrica.analytics.remotepermissions.impl

import io.appmetrica.analytics.coreapi.internal.data.ProtobufConverter

internal class c_2 : ProtobufConverter<a_2, f_2> {
    fun a(permissions: a_2) = f_2().also {
        it.a = permissions.a.map { value ->
            value.toByteArray()
        }.toTypedArray()
    }
    override fun fromModel(model: a_2) = a(model)
    override fun toModel(value: f_2) = a(value)

    /**
     * A null array gives an empty set, and equal strings collapse into one entry.
     */
    fun a(protoModel: f_2) = a_2(protoModel.a?.map { value ->
        String(value)
    }?.toSet().orEmpty())
}
