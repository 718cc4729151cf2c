package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.melnelia.faircolor.bean.ColorBean
import com.melnelia.faircolor.cache.db.entity.ColorAttributeEntity
import com.melnelia.faircolor.model.LibraryData

/**
 * The app's kinds of [ParcelCreator] (which the shrinker merged with SDK creators): 13 reads a
 * LibraryData in its write order (paint id, bean, attribute).
 */
class ColorDetailCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        13 -> LibraryData(parcel.readString()!!, ColorBean.CREATOR.createFromParcel(parcel), ColorAttributeEntity.CREATOR.createFromParcel(parcel))
        else -> throw IllegalArgumentException("kind $kind")
    } as T

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = when (kind) {
        13 -> arrayOfNulls<LibraryData>(size)
        else -> throw IllegalArgumentException("kind $kind")
    } as Array<T?>
}
