/*
 * Holds one coloring item's metadata, decoded by kotlinx.serialization and passed between Android
 * components as a Parcelable through a hand-written writeToParcel and CREATOR pair. The helper
 * methods read only stored fields: isVector and getDownloadUrl look at the zip URLs,
 * isWallPaperSize at size, and localOnlineDate shifts onlineDate by the device zone's offset.
 * thumbUrl and cornerMarker are var, so they can change after construction.
 */
package com.melnelia.faircolor.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlinx.serialization.Serializable
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

@Keep
@Serializable
data class ColorBean(
    val id: Long? = 0L,

    val paintId: String = "",       //官方原画ID

    val size: String? = null,


    val colorType: String? = null,

    val zipUrl: String? = null,

    val zipV3Url: String? = null,   //3.0压缩包

    var thumbUrl: String? = null,

    val unlockType:Int?=null, //解锁类型

    var cornerMarker: Int? = null,  //角标

    val categoryNames: String? = null,

    val onlineDate: Long? = 0,  //上线时间 10位时间戳

    val audioType: Int = 0,         // 音频类型

    val audioId: Long? = null ,

) : Parcelable {


    /**
     * A blank zipV3Url counts as not vector, the same as null.
     */
    fun isVector(): Boolean{
        return !zipV3Url.isNullOrBlank()
    }

    fun isWallPaperSize(): Boolean{

        // Exact, case-sensitive match, so null or any other spelling gives false.
        return size == "wallpaper"
    }

    /**
     * Always returns zipUrl, even when zipV3Url is set.
     */
    fun getDownloadUrl(): String? {
        return zipUrl
    }

    // 当前时区的本地时间戳
    @OptIn(ExperimentalTime::class)
    val localOnlineDate: Long
        get() {
            val zone = TimeZone.currentSystemDefault()
            // 1. 用时区规则算出这个时间点的偏移量（包含夏令时）
            val instant = Instant.fromEpochSeconds(onlineDate ?: 0L, 0L)
            // The offset is taken at onlineDate itself, so daylight saving applies. At UTC+8
            // (28800 s), 1000000000 becomes 999971200.
            val offset = zone.offsetAt(instant)
            // 2. 直接使用偏移量转换
            return (onlineDate ?: 0L) - offset.totalSeconds
        }

    /**
     * Zero because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    /** The parcel holds every field in constructor order; CREATOR reads them back in that order. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable fields go through writeValue, which stores a type tag so that null survives the
        // round trip; audioType is non-null, so plain writeInt is enough.
        dest.writeValue(id)
        dest.writeString(paintId)
        dest.writeString(size)
        dest.writeString(colorType)
        dest.writeString(zipUrl)
        dest.writeString(zipV3Url)
        dest.writeString(thumbUrl)
        dest.writeValue(unlockType)
        dest.writeValue(cornerMarker)
        dest.writeString(categoryNames)
        dest.writeValue(onlineDate)
        dest.writeInt(audioType)
        dest.writeValue(audioId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorBean> = object : Parcelable.Creator<ColorBean> {
            override fun createFromParcel(parcel: Parcel): ColorBean {
                val loader = ColorBean::class.java.classLoader
                // Arguments follow constructor order. readString's nullable result for paintId
                // falls back to "" to fit the non-null field, and a read out of order makes the
                // casts throw ClassCastException.
                return ColorBean(
                    parcel.readValue(loader) as Long?, parcel.readString() ?: "", parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readValue(loader) as Int?, parcel.readValue(loader) as Int?, parcel.readString(),
                    parcel.readValue(loader) as Long?, parcel.readInt(), parcel.readValue(loader) as Long?,
                )
            }

            // Returns an array of nulls of the requested length.
            override fun newArray(size: Int): Array<ColorBean?> = arrayOfNulls(size)
        }
    }
}
