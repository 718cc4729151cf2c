package com.melnelia.faircolor.bean

import androidx.annotation.Keep
import com.google.gson.JsonObject

/**
 * Read with Gson from the server's JSON and the local cache. Every field has a default, so
 * absent keys still decode; a missing tag becomes "". config is the remote-config object.
 */
@Keep
data class InitBean(
    val bannerList: List<BannerBean>?=null,
    val categoryList: List<CategoryBean>?=null,
    val config: JsonObject ?= null,
    val countries: CountryBean? =null,
    val tag: String? =""
)
