/*
 * z_2 carries a list c and a mode b and serves as a listener event, as a file callback and as a
 * source for a(). As an event, invoke delivers c according to b. As a file callback, c(file) reads
 * a binary weight file into named float tensors, renames them through o7.c_2.m, builds an o7.c_2
 * model and hands each o7.f_2 in c its rule file. The secondary constructor is the only place
 * eventTime is set, and only mode 5 reads it.
 */
package io.bidmachine.media3.exoplayer

import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.util.ListenerSet
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import org.json.JSONObject

class z_2(@JvmField val c: List<*>, @JvmField val b: Int) : ListenerSet.Event<Any>, n7.h, ra.j<Any> {

    private var eventTime: z8.a_2? = null

    /**
     * Mode 5 of invoke relies on eventTime through !!, so objects built with b = 5 through the
     * primary constructor throw NullPointerException there.
     */
    constructor(eventTime: z8.a_2, c: List<*>) : this(c, 5) {
        this.eventTime = eventTime
    }

    /**
     * Every value of b returns the same list c.
     */
    fun a(): List<*> {
        when (b) {
            2 -> return c
            else -> return c
        }
    }

    /**
     * A failure in any stage (read, parse, rename or model construction) yields null, and then no
     * slave is processed.
     */
    override fun c(file: File) {
        val slaves = c
        o7.c_2.m
        // Layout: 4-byte little-endian JSON length, JSON of tensor shapes by name, then the float data in sorted name order.
        val weights: HashMap<String, o7.b_2>? = run parse@{
            if (!z7.a_2.b(o7.i::class.java)) {
                try {
                    try {
                        val stream = FileInputStream(file)
                        var available = 0
                        var bytes = ByteArray(0)
                        try {
                            available = stream.available()
                            val dataStream = DataInputStream(stream)
                            bytes = ByteArray(available)
                            dataStream.readFully(bytes)
                            dataStream.close()
                        } finally {
                            stream.close()
                        }
                        // The file gives null if it is shorter than 4 bytes or shorter than 4 plus
                        // the declared JSON length.
                        if (available >= 4) {
                            val header = ByteBuffer.wrap(bytes, 0, 4)
                            header.order(ByteOrder.LITTLE_ENDIAN)
                            val jsonLength = header.getInt()
                            var offset = jsonLength + 4
                            if (available >= offset) {
                                val json = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                                val names = json.names()
                                val length = names.length()
                                val keys = arrayOfNulls<String>(length)
                                for (i in 0 until length) {
                                    keys[i] = names.getString(i)
                                }
                                // Sorting fixes the order in which data slices are consumed. A
                                // name placed out of sorted order would read another tensor's
                                // floats.
                                if (length > 1) {
                                    Arrays.sort(keys)
                                }
                                val result = HashMap<String, o7.b_2>()
                                for (key in keys) {
                                    if (key == null) {
                                        continue
                                    }
                                    val shapeArray = json.getJSONArray(key)
                                    val shapeLength = shapeArray.length()
                                    val shape = IntArray(shapeLength)
                                    // size is the product of the dimensions. For example, shape
                                    // [2, 3] gives 6 floats and 24 bytes. An empty shape gives
                                    // size 1.
                                    var size = 1
                                    for (i in 0 until shapeLength) {
                                        shape[i] = shapeArray.getInt(i)
                                        size *= shape[i]
                                    }
                                    val byteCount = size * 4
                                    val end = offset + byteCount
                                    // One tensor running past the end of the file rejects the
                                    // whole file, not just that tensor.
                                    if (end > available) {
                                        return@parse null
                                    }
                                    val data = ByteBuffer.wrap(bytes, offset, byteCount)
                                    data.order(ByteOrder.LITTLE_ENDIAN)
                                    val tensor = o7.b_2(shape)
                                    data.asFloatBuffer().get(tensor.c, 0, size)
                                    result[key] = tensor
                                    // The next tensor starts right after this one's bytes, so
                                    // slices are packed back to back.
                                    offset = end
                                }
                                return@parse result
                            }
                        }
                    } catch (exception: Exception) {
                    }
                } catch (throwable: Throwable) {
                    z7.a_2.a(o7.i::class.java, throwable)
                }
            }
            null
        }
        val finalWeights: HashMap<String, o7.b_2>? = run rename@{
            if (weights == null) {
                return@rename null
            }
            val renamed = HashMap<String, o7.b_2>()
            val mapping: Map<String, String>? = if (!z7.a_2.b(o7.c_2::class.java)) {
                try {
                    o7.c_2.m
                } catch (throwable: Throwable) {
                    z7.a_2.a(o7.c_2::class.java, throwable)
                    null
                }
            } else {
                null
            }
            // Keys missing from the mapping keep their name. A mapped key whose value is null
            // rejects every weight. Two keys that resolve to the same name overwrite each other in
            // HashMap iteration order.
            for ((key, value) in weights) {
                var finalKey = key
                if (mapping!!.containsKey(key)) {
                    finalKey = mapping[key] ?: return@rename null
                }
                renamed[finalKey] = value
            }
            renamed
        }
        // An exception from the o7.c_2 constructor is treated like a failed parse.
        val model = if (finalWeights != null) {
            try {
                o7.c_2(finalWeights)
            } catch (exception: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            // Each element must be an o7.f_2. The rule file lives under o7.i.a() and is named from
            // slave.a and slave.d joined with underscores plus _rule, so "x" and 2 give x_2_rule.
            // When the slave has a URI and the file is absent, n7.i is executed with the URI, file
            // and callback. Otherwise the callback gets the file directly, even if it does not
            // exist.
            for (element in slaves) {
                val slave = element as o7.f_2
                val ruleFileName = "${slave.a}_${slave.d}_rule"
                val callback = o7.e(0, slave, model)
                val ruleFile = File(o7.i.a(), ruleFileName)
                val ruleUri = slave.c
                if (ruleUri != null && !ruleFile.exists()) {
                    n7.i(ruleUri, ruleFile, callback).execute()
                    continue
                }
                callback.c(ruleFile)
            }
        }
    }

    /**
     * Mode 0 delegates to a0_2.g, mode 4 gives c to a y8.p1_2 listener, and mode 5 gives eventTime
     * and c to a z8.b_2. Any other mode only casts the listener and delivers nothing. A listener
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(listener: Any) {
        when (b) {
            0 -> a0_2.g(c, listener as Player.Listener)
            4 -> (listener as y8.p1_2).onCues(c)
            5 -> (listener as z8.b_2).onCues(eventTime!!, c)
            else -> listener as z8.b_2
        }
    }
}
