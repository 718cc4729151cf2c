package app.colorsource.parcel

import android.os.Parcel
import android.os.Parcelable
import com.melnelia.faircolor.analysis.ColorSourceData

class ColorSourceDataCreator : Parcelable.Creator<ColorSourceData> {
    override fun createFromParcel(parcel: Parcel): ColorSourceData {
        // Reads must follow the parcel's write order of string, int, string, string, or every field
        // shifts.
        return ColorSourceData(
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ColorSourceData?> {
        return arrayOfNulls(size)
    }
}
