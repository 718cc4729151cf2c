/*
 * Stores each painting's coloring state as a Room row keyed by paintId, also serializable.
 * Progress updates and resets both stamp lastModified from TimeStamp, and finished is derived from
 * progress. The forced-ad threshold starts at 75 and can be re-rolled.
 */
package com.melnelia.shared.data.db.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import time.TimeStamp

/**
 * 涂色属性
 */

@Serializable
@Keep
@Entity
data class ColorAttributeEntity(
    @PrimaryKey
    var paintId: String = "",
    var lastModified: Long = 0L, //最后修改时间
    var totalDuration: Long = 0L, // 累计涂色时长
    var progress: Int = 0, // 涂色进度 0~100
    var finished: Boolean = false, // 是否完成

    var rewardAd: Boolean = false, // 是否触发广告
    var receivedGift: Boolean = false, // 是否已领取礼物
    var waterMark: Boolean = true, // 是否有水印
    var hadPlay: Boolean = false, // 是否已开始

    var strengthenAdProgress: Int = 75,  // 触发广告进度
    var strengthenAdShowed: Boolean = false,  // 强制广告是否已触发
    var other: String = "",

    var unlock: Boolean = false,      // 是否解锁
    var repair: Boolean = false,      // 是否做过修复
    var hdVideo: Boolean = false,      // 是否高清视频
    var colorTotal: Int = 0, // 着色总数
    var original: Int = 0,
) {
    /**
     * Any nonzero value counts, so the default 0 means none.
     */
    fun hasOriginal(): Boolean {
        return original != 0
    }

    // 累计涂色时长
    fun accumulateDuration(time: Long) {
        totalDuration += time
    }

    // 更新进度
    fun updateProgress(progress: Int) {
        this.progress = progress
        // Recomputed on every update, so 99 gives false and 100 or more gives true.
        this.finished = progress >= 100
        this.lastModified = TimeStamp.getInstance().currentTimeMillis()
    }

    /**
     * Only duration, progress and finished reset; unlock, watermark and ad flags stay.
     */
    fun clearProgress() {
        totalDuration = 0L
        progress = 0
        finished = false
        lastModified = TimeStamp.getInstance().currentTimeMillis()
    }

    // 随机生成触发广告进度
    fun createRandomsAd() {
        // The range is inclusive, so the threshold becomes one of 70 through 80, such as 73.
        this.strengthenAdProgress= (70..80).random()
    }
}
