/*
 * Tracks app time through three independent observers selected by kind, all sharing singleton
 * state in AdSessionStats, NewUserTracker, BackgroundTimeTracker and AppPreferences. onCreate
 * reports backlogs left in preferences by an earlier run. onResume records start times and
 * launches coroutine timers, and onPause stops those timers, settles the elapsed time and saves
 * it. For kind 0, a 5-minute ticker keeps a persisted foreground total, so time from a run that
 * ended without onPause is reported on the next create. For kind 1, install age decides whether a
 * one-minute new-user timer runs and which retention event the first entry of a day sends.
 */
package app.colorsource.parcel

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads3.AdStats
import jp.CommonHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.util.AdCallbacks
import refresh.AdRefresher
import app.startup.AppConfig
import time.TimeUtils
import timing.BackgroundTimeTracker
import tracker.NewUserTracker
import tracking.AnalyticsFacade
import tracking.AnalyticsSource
import util.DateUtils

// 新用户计时：累计时长不足 30 分钟时每分钟检查一次
private val newUserTimer: suspend CoroutineScope.() -> Unit = {
    NewUserTracker.timerStartTime = System.currentTimeMillis()
    while (isActive && AppPreferences.playTime() < 1800 * 1000L) {
        delay(60 * 1000L)
        // The first report comes 60 seconds after launch, and the play-time limit is checked again
        // only after each report.
        NewUserTracker.report()
    }
}

/**
 * kind 0: 前台/离开时长统计；kind 1: 新用户时长与留存统计；其它: 后台暂停计时与网络状态上报
 */
class AppLifecycleObserver(val kind: Int) : DefaultLifecycleObserver {

    override fun onResume(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val currentTime = System.currentTimeMillis()
                // Set on every resume. The next onPause of this kind computes the foreground
                // length from it.
                AdSessionStats.foregroundStartTime = currentTime

                // 计算离开时长：只有离开过 App 才结算
                if (AdSessionStats.backgroundStartTime != 0L) {
                    val timeAway = currentTime - AdSessionStats.backgroundStartTime

                    // 时长不小于 0
                    AdSessionStats.reportDuration(AdSessionStats.STATUS_LEAVE, CommonHelpers.maxLong(timeAway, 0L))

                    // 重置标志位
                    AdSessionStats.backgroundStartTime = 0L
                }

                // 取消已有的计时任务
                AdSessionStats.pendingJob?.cancel()
                // Foreground time is written out every 5 minutes so the onCreate branch can report a
                // backlog after an abrupt exit. Example: 12 minutes in front adds two ticks
                // (600000 ms); onPause then subtracts 720000, floors at 0, and reports 720000 itself.
                AdSessionStats.pendingJob = AdCallbacks.launch(Dispatchers.IO) {
                    while (isActive) {
                        val lastTime = System.currentTimeMillis()
                        delay(300 * 1000L)
                        // The real elapsed time is added rather than a fixed 300000, so a wakeup
                        // that comes late counts its full length, up to the 4-hour cap.
                        val delta = System.currentTimeMillis() - lastTime

                        // 每次增量限制在 0 到 4 小时之间
                        AppPreferences.activeTimeCache =
                            AppPreferences.activeTime() + delta.coerceIn(0L, 4 * 60 * 60 * 1000L)
                        // Written to preferences on every tick so the value survives the process;
                        // otherwise the onCreate backlog report would have nothing to read.
                        AppPreferences.putLong("user_last_active_time", AppPreferences.activeTimeCache)
                    }
                }
            }
            1 -> {
                // Marks the start of this play stretch; onPause adds the time from here to now to
                // the stored play time.
                NewUserTracker.startTime = System.currentTimeMillis()
                // The timerJob check keeps a second timer from starting when the onCreate branch already
                // launched one.
                if (NewUserTracker.withinOneDay && AppPreferences.playTime() < 1800 * 1000L && NewUserTracker.timerJob == null) {
                    NewUserTracker.timerJob = AdCallbacks.launch(Dispatchers.IO, newUserTimer)
                }
            }
            else -> {
                // pauseStartTime is nonzero only between an onPause of this kind and the next
                // resume. Example: a 20000 ms pause while the first and third timers run adds
                // 20000 to each of those two paused totals and nothing to the others.
                if (BackgroundTimeTracker.pauseStartTime != 0L) {
                    val pausedTime = CommonHelpers.maxLong(System.currentTimeMillis() - BackgroundTimeTracker.pauseStartTime, 0L)
                    if (BackgroundTimeTracker.firstTimerRunning) {
                        BackgroundTimeTracker.firstTimerPausedTime += pausedTime
                    }
                    if (BackgroundTimeTracker.secondTimerRunning) {
                        BackgroundTimeTracker.secondTimerPausedTime += pausedTime
                    }
                    if (BackgroundTimeTracker.thirdTimerRunning) {
                        BackgroundTimeTracker.thirdTimerPausedTime += pausedTime
                    }
                    if (BackgroundTimeTracker.fourthTimerRunning) {
                        BackgroundTimeTracker.fourthTimerPausedTime += pausedTime
                    }
                    if (BackgroundTimeTracker.fifthTimerRunning) {
                        BackgroundTimeTracker.fifthTimerPausedTime += pausedTime
                    }
                    if (BackgroundTimeTracker.sixthTimerRunning) {
                        BackgroundTimeTracker.sixthTimerPausedTime += pausedTime
                    }
                    // Reset so that a resume with no pause before it adds nothing.
                    BackgroundTimeTracker.pauseStartTime = 0L
                }
            }
        }
    }

    /**
     * App 进入后台
     * 计算本次前台时长并上报，保存累计值
     */
    override fun onPause(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                val currentTime = System.currentTimeMillis()
                // Read by the next onResume of this kind to report how long the app was away.
                AdSessionStats.backgroundStartTime = currentTime

                // 计算前台存活时长
                if (AdSessionStats.foregroundStartTime != 0L) {
                    val duration = CommonHelpers.maxLong(currentTime - AdSessionStats.foregroundStartTime, 0L)
                    // 停止前台计时任务
                    AdSessionStats.pendingJob?.cancel()
                    AdSessionStats.pendingJob = null
                    // 扣减时长
                    AppPreferences.activeTimeCache = CommonHelpers.maxLong(AppPreferences.activeTime() - duration, 0L)
                    AppPreferences.putLong("user_last_active_time", AppPreferences.activeTimeCache)
                    // 上报本次前台时长 (STATUS_ENTER)
                    AdSessionStats.reportDuration(AdSessionStats.STATUS_ENTER, duration)
                    // Reset so a second onPause without a resume in between reports nothing.
                    AdSessionStats.foregroundStartTime = 0L
                }
            }
            1 -> {
                // If no resume set startTime, using the current time makes the added play time 0.
                if (NewUserTracker.startTime <= 0L) {
                    NewUserTracker.startTime = System.currentTimeMillis()
                }
                AppPreferences.addPlayTime(System.currentTimeMillis() - NewUserTracker.startTime)
                NewUserTracker.timerJob?.cancel()
                NewUserTracker.timerJob = null
                // Sends one more report when leaving, under the same first-day and 30-minute
                // conditions that keep the timer loop running.
                if (NewUserTracker.withinOneDay && AppPreferences.playTime() < 1800 * 1000L) {
                    NewUserTracker.report()
                }
            }
            else -> {
                // The else branch of onResume reads this to add the pause length to each running timer.
                BackgroundTimeTracker.pauseStartTime = System.currentTimeMillis()
            }
        }
    }

    /**
     * 上报积压的统计数据
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (kind) {
            0 -> {
                // Banner counters are sent once per create when any requests were counted.
                // Afterwards the success, display-failure and load-failure counters are set to 0.
                if (AdStats.getTotalBannerCount() > 0) {
                    val bundle = Bundle().apply {
                        putInt("requests_num", AdStats.getTotalBannerCount())
                        putInt("impressions_num", AdStats.getBannerDisplaySuccessCount())
                        putInt("load_failure_num", AdStats.getBannerLoadFailCount())
                        putInt("show_failure_num", AdStats.getBannerDisplayFailCount())
                    }
                    AnalyticsFacade.trackEveryTime(bundle, "banner_stat")
                    AdStats.setBannerDisplaySuccessCount(0)
                    AdStats.setBannerDisplayFailCount(0)
                    AdStats.setBannerLoadFailCount(0)
                }
                // 检查上次未结算的前台时长
                if (AppPreferences.activeTime() > 0L) {

                    // 上报积压的前台时长 (STATUS_ENTER)
                    AdSessionStats.reportDuration(AdSessionStats.STATUS_ENTER, AppPreferences.activeTime())

                    // 立即清除已上报的状态
                    AppPreferences.activeTimeCache = 0L
                    AppPreferences.putLong("user_last_active_time", 0L)
                }
            }
            1 -> {
                val installInfo = AppConfig.getStartInfo()
                // abs keeps the age nonnegative even if the clock is earlier than the install
                // time.
                val sinceInstall = Math.abs(System.currentTimeMillis() - installInfo.installTime)
                NewUserTracker.withinOneDay = false
                NewUserTracker.withinTwoDays = false
                NewUserTracker.withinThreeDays = false
                // The flags are cumulative. Example: 30 hours since install (108000000 ms) is over
                // 86400000 but within 172800000, so withinTwoDays and withinThreeDays are true and
                // withinOneDay is false.
                if (sinceInstall <= 86400 * 1000L) {
                    NewUserTracker.withinOneDay = true
                    NewUserTracker.withinTwoDays = true
                    NewUserTracker.withinThreeDays = true
                } else if (sinceInstall <= 172800 * 1000L) {
                    NewUserTracker.withinTwoDays = true
                    NewUserTracker.withinThreeDays = true
                } else if (sinceInstall <= 259200 * 1000L) {
                    NewUserTracker.withinThreeDays = true
                }
                // Same guard as in onResume, so whichever runs first starts the timer and the other finds
                // it set.
                if (NewUserTracker.withinOneDay && AppPreferences.playTime() < 1800 * 1000L && NewUserTracker.timerJob == null) {
                    NewUserTracker.timerJob = AdCallbacks.launch(Dispatchers.IO, newUserTimer)
                }

                // 今日首次进入时间
                if (AppPreferences.firstIntoTime == -1L) {
                    AppPreferences.firstIntoTime = AppPreferences.getLong("today_first_into_time", 0L)
                }
                val firstIntoTime = AppPreferences.firstIntoTime
                // If the stored first entry is already today, only the refresh runs and the
                // retention logic is skipped.
                if (firstIntoTime > 0L && TimeUtils.isToday(firstIntoTime)) {
                    AdRefresher.refresh()
                    return
                }
                val currentTime = System.currentTimeMillis()
                AppPreferences.firstIntoTime = currentTime
                AppPreferences.putLong("today_first_into_time", currentTime)

                // 留存上报
                val day = DateUtils.daysBetween(AppConfig.getStartInfo().installTime, System.currentTimeMillis()) + 1
                // Days 2 to 4 fire only when the stored retention day is the day before, so
                // missing day 2 means neither retention_3 nor retention_4 is sent. Days 7 to 89
                // fire on the first entry of each day in their range. Days 5, 6 and 90 or more
                // send nothing.
                when {
                    day == 1 -> AppPreferences.setRetentionDay(1)
                    day == 2 && AppPreferences.retentionDay() == 1 -> {
                        AppPreferences.setRetentionDay(2)
                        AnalyticsFacade.trackWithoutBundle("retention_2", AnalyticsSource.AppLifecycle)
                    }
                    day == 3 && AppPreferences.retentionDay() == 2 -> {
                        AppPreferences.setRetentionDay(3)
                        AnalyticsFacade.trackWithoutBundle("retention_3", AnalyticsSource.AppLifecycle)
                    }
                    day == 4 && AppPreferences.retentionDay() == 3 -> {
                        AppPreferences.setRetentionDay(4)
                        AnalyticsFacade.trackWithoutBundle("retention_4", AnalyticsSource.AppLifecycle)
                    }
                    day in 7 until 14 -> {
                        AppPreferences.setRetentionDay(7)
                        AnalyticsFacade.trackWithoutBundle("retention_7", AnalyticsSource.AppLifecycle)
                    }
                    day in 14 until 30 -> {
                        AppPreferences.setRetentionDay(14)
                        AnalyticsFacade.trackWithoutBundle("retention_14", AnalyticsSource.AppLifecycle)
                    }
                    day in 30 until 90 -> {
                        AppPreferences.setRetentionDay(30)
                        AnalyticsFacade.trackWithoutBundle("retention_30", AnalyticsSource.AppLifecycle)
                    }
                }
                // Reached only on the first entry of a day; the early return above covers later
                // entries.
                AdRefresher.refresh()
            }
            else -> {
                // Maps the network type's ordinal to the code sent as internet_access; an ordinal
                // above 7 throws.
                val internetAccess = when (CommonHelpers.getNetworkType().ordinal) {
                    0 -> 6
                    1 -> 4
                    2, 6, 7 -> 5
                    3 -> 1
                    4 -> 2
                    5 -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
                val bundle = Bundle().apply {
                    putInt("internet_access", internetAccess)
                }
                AnalyticsFacade.trackEveryTime(bundle, "app_network_status")
            }
        }
    }
}
