/*
 * Holds one painting's coloring state and is stored by Room, keyed by paintId: time spent,
 * progress and whether it is finished, ad and gift flags, watermark, unlock, repair and color
 * count. It can also be passed as a Parcelable. The progress methods stamp lastModified with the
 * current wall-clock time. writeToParcel and CREATOR must handle the fields in the same order,
 * with booleans written as 1/0 ints.
 */
package com.melnelia.faircolor.cache.db.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity
data class ColorAttributeEntity(
    @PrimaryKey var paintId: String = "",               // 画作id
    var lastModified: Long = 0,                         // 0，最后修改时间
    var totalDuration: Long = 0,                        // 1，总耗时

    var progress: Int = 0,                              // 2，进度
    var finished: Boolean = false,                      // 3，是否染色完成

    var rewardAd: Boolean = false,                      // 4，激励广告是否完成
    var receivedGift: Boolean = false,                  // 5，赠送的颜料是否已经收取

    var waterMark: Boolean = true,                      // 6，是否展示水印

    var hadPlay: Boolean = false,                       // 7，是否已经播放
    var strengthenAdProgress: Int = 75,                 // 8，百分比进度展示广告
    var strengthenAdShowed: Boolean = false,            // 9，当前进度广告是否已展示

    var other: String = "",                             // 10，预留字段
    var unlock: Boolean = false,                        // 11，是否开启全部解锁
    var repair: Boolean = false,                        // 12，作品是否修复过
    var colorTotal: Int = 0                             // 13，作品的颜色总数

) : Parcelable {

    /**
     * Adds delta to the running total without touching lastModified, so only time is recorded and
     * the record does not count as modified.
     */
    fun accumulateDuration(delta: Long) {
        totalDuration += delta
    }

    /**
     * Resets only the time and progress fields. The ad, gift, watermark, unlock and repair flags
     * keep their values.
     */
    fun clearProgress() {
        totalDuration = 0
        progress = 0
        finished = false
        lastModified = System.currentTimeMillis()
    }

    fun updateProgress(progress: Int) {
        this.progress = progress
        // Completion follows the value passed in: 99 gives false, and 100 or 120 gives true.
        // Setting progress back below 100 clears finished again.
        finished = progress >= 100
        lastModified = System.currentTimeMillis()
    }

    fun createRandomsAd() {
        // Replaces the default of 75 with a random integer from 70 to 80 inclusive.
        // strengthenAdShowed is left as it is.
        strengthenAdProgress = (70..80).random()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel exactly. A new field has
     * to be added at the same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paintId)
        out.writeLong(lastModified)
        out.writeLong(totalDuration)
        out.writeInt(progress)
        out.writeInt(if (finished) 1 else 0)
        out.writeInt(if (rewardAd) 1 else 0)
        out.writeInt(if (receivedGift) 1 else 0)
        out.writeInt(if (waterMark) 1 else 0)
        out.writeInt(if (hadPlay) 1 else 0)
        out.writeInt(strengthenAdProgress)
        out.writeInt(if (strengthenAdShowed) 1 else 0)
        out.writeString(other)
        out.writeInt(if (unlock) 1 else 0)
        out.writeInt(if (repair) 1 else 0)
        out.writeInt(colorTotal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorAttributeEntity> = object : Parcelable.Creator<ColorAttributeEntity> {
            override fun createFromParcel(parcel: Parcel): ColorAttributeEntity {
                return ColorAttributeEntity(
                    paintId = parcel.readString() ?: "",
                    lastModified = parcel.readLong(),
                    totalDuration = parcel.readLong(),
                    progress = parcel.readInt(),
                    finished = parcel.readInt() == 1,
                    rewardAd = parcel.readInt() == 1,
                    receivedGift = parcel.readInt() == 1,
                    waterMark = parcel.readInt() == 1,
                    hadPlay = parcel.readInt() == 1,
                    strengthenAdProgress = parcel.readInt(),
                    strengthenAdShowed = parcel.readInt() == 1,
                    other = parcel.readString() ?: "",
                    unlock = parcel.readInt() == 1,
                    repair = parcel.readInt() == 1,
                    colorTotal = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ColorAttributeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
