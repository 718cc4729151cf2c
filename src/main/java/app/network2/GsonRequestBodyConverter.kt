/*
 * Serializes a value to JSON with the Gson instance's writer settings and the given TypeAdapter
 * into an in-memory buffer, then wraps the bytes as an application/json request body in UTF-8.
 */
package app.network2

import com.google.gson.Gson
import com.google.gson.TypeAdapter

import java.io.IOException
import java.nio.charset.StandardCharsets

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import okio.Buffer

import retrofit2.Converter

internal class GsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<T, RequestBody> {

    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = buffer.outputStream().writer(StandardCharsets.UTF_8)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing the JsonWriter flushes and closes the UTF-8 writer, so every character reaches
        // the buffer before its bytes are read.
        jsonWriter.close()
        return buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaType())
    }
}
