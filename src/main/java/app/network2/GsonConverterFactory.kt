/*
 * Plugs Gson into Retrofit. For each body type Retrofit asks about, a TypeAdapter is fetched from
 * gson and wrapped in a converter for that direction.
 */
package app.network2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/** Reads response bodies and writes request bodies as JSON with [gson]. */
class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    /**
     * TypeToken.get keeps generic parameters, so a type such as List<Item> gets an adapter for its
     * element type rather than a raw list.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *> = GsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody> = GsonRequestBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))
}
