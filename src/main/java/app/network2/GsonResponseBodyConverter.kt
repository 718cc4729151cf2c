/*
 * Parses a response body into T by streaming its characters through a Gson JsonReader and the
 * type's adapter.
 */
package app.network2

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody
import retrofit2.Converter

internal class GsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T {
        // use closes the body after reading, including when the adapter or the end-of-document
        // check throws.
        value.use {
            val reader = gson.newJsonReader(it.charStream())
            val result = adapter.read(reader)
            // Anything after the JSON value means the body was not one JSON document.
            if (reader.peek() != JsonToken.END_DOCUMENT) throw JsonIOException("JSON document was not fully consumed.")
            return result
        }
    }
}
