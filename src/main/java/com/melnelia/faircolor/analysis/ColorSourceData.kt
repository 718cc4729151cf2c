package com.melnelia.faircolor.analysis

import android.os.Parcel
import android.os.Parcelable
import app.colorsource.parcel.ColorSourceDataCreator

/**
 * Where a picture was opened from, for the events: the screen (cause analysis), the item's
 * position there, and the content (e.g. the category). Parcelable, so it survives in saved state.
 */
data class ColorSourceData(
    val causeAnalysis: String?,
    val position: Int = 0,
    val contentInfo: String? = null,
    /** How the list the picture came from was sorted ("sorting_operation" in the events). */
    val sortType: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(causeAnalysis)
        parcel.writeInt(position)
        parcel.writeString(contentInfo)
        parcel.writeString(sortType)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorSourceData> = ColorSourceDataCreator()
    }
}
