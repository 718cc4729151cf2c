package com.melnelia.shared.bean

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Every field has a default, so absent keys still decode; a missing tag becomes "".
 */
@Keep
@Serializable
data class InitBean(
    val bannerList: List<BannerBean>?=null,
    val categoryList: List<CategoryBean>?=null,
    val config: JsonObject ?= null,
    val countries: CountryBean? =null,
    val tag: String? =""
)
