/*
 * Zero-argument callbacks bound to one MutableState, with caseIndex choosing the action. Most
 * cases write true or false into the state. Cases 5 and 14 to 17 read it back through a cast.
 * Cases 8 to 11 handle cache cleanup, and case 1 counts taps. Cases 9 and 11 start a background
 * job and hand it a new StateActions on the same state, set to case 8 or 10. That step stores a
 * value derived from the recomputed cache size and shows a toast, so the result lands in the state
 * this instance controls.
 */
package app.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.ads.AdCallbacks
import app.cache.CacheLimits
import app.cache.ClearCacheFiles
import app.cache.TrimCacheToSize
import app.debuglog.DebugLog
import app.toast.ToastUtils
import app.util.Lazy
import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import com.facebook.appevents.g

/**
 * state is typed as Any?, so each case decides what it holds, and a state can hold only what its
 * cases expect.
 */
class StateActions(val state: MutableState<Any?>, val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                state.value = true
                return Unit
            }
            1 -> {
                // In debug mode every tap sets the state straight away, and the counter is left
                // alone.
                if (!(DebugLog.debugEnabled.value as Boolean)) {
                    if (DebugLog.eventCounter < 50) {
                        val now = System.currentTimeMillis()
                        // The absolute difference means a clock that moves back by up to one
                        // second still counts as inside the window.
                        val interval = Math.abs(now - DebugLog.lastFlushTime)
                        if (interval <= 1000L) {
                            // 窗口内
                            val newCounter = DebugLog.eventCounter + 1
                            // A tap after a pause resets the counter to 0, and each later tap
                            // within 1000 ms of the one before adds 1. So after 51 quick taps the
                            // counter reaches 50 and the state is set. After that it stays at 50,
                            // and every later tap takes the direct branch.
                            DebugLog.eventCounter = newCounter
                            if (newCounter >= 50) {
                                state.value = true
                            } else {
                                // The window is measured from the previous tap, not from the first
                                // one, so taps spread out evenly keep counting for as long as each
                                // gap is 1 second or less.
                                DebugLog.lastFlushTime = now
                            }
                        } else {
                            // 窗口外，计数清零
                            DebugLog.eventCounter = 0
                            DebugLog.lastFlushTime = now
                        }
                    } else {
                        // 当前计数 >= 50，直接显示
                        state.value = true
                    }
                } else {
                    // 直接显示
                    state.value = true
                }
                return Unit
            }

            2 -> {
                state.value = false
                return Unit
            }
            3 -> {
                state.value = true
                return Unit
            }
            4 -> {
                state.value = true
                return Unit
            }
            5 -> {
                // Unlike the setters, this case returns the state's Boolean instead of Unit.
                return state.value as Boolean
            }
            6 -> {
                state.value = false
                return Unit
            }
            7 -> {
                state.value = true
                return Unit
            }
            8 -> {
                // Cases 8 and 10 run the same steps; they differ only in which cleanup job invokes
                // them.
                val current = CacheLimits.currentSize()
                val result = g.u(current)
                state.value = result
                ToastUtils.show("\u6e05\u7406\u5b8c\u6210")
                return Unit
            }
            9 -> {
                val lazyLimit: Lazy<*> = CacheLimits.sizeLimit
                // This is a fresh instance on the same state, so nothing about this instance's
                // caseIndex carries over.
                val onFinished = StateActions(state, 8)
                // This only hands the job to AdCallbacks.runInBackground; the state is not written
                // here.
                AdCallbacks.runInBackground(TrimCacheToSize(onFinished, null))
                return Unit
            }
            10 -> {
                val current = CacheLimits.currentSize()
                val result = g.u(current)
                state.value = result
                ToastUtils.show("\u6e05\u7406\u5b8c\u6210")
                return Unit
            }
            11 -> {
                val lazyLimit: Lazy<*> = CacheLimits.sizeLimit
                val onFinished = StateActions(state, 10)
                // This path differs from case 9 only in the job it starts, ClearCacheFiles instead
                // of TrimCacheToSize.
                AdCallbacks.runInBackground(ClearCacheFiles(onFinished, null))
                return Unit
            }
            12 -> {
                state.value = true
                return Unit
            }
            13 -> {
                state.value = false
                return Unit
            }
            14 -> {
                // Cases 14 to 17 are getters that return the state cast to Rect, Offset,
                // ColorDetail or ColorSourceData. Each throws if the state holds another type.
                return state.value as Rect
            }
            15 -> {
                val offset = state.value as Offset
                return offset
            }
            16 -> {
                return state.value as ColorDetail
            }
            17 -> {
                return state.value as ColorSourceData

            }
            18 -> {
                state.value = false
                return Unit
            }
            19 -> {
                state.value = true
                return Unit
            }
            20 -> {
                state.value = false
                return Unit
            }
            21 -> {
                state.value = true
                return Unit
            }
            22 -> {
                state.value = false
                return Unit
            }
            23 -> {
                state.value = true
                return Unit
            }
            24 -> {
                state.value = true
                return Unit
            }
            25 -> {
                state.value = true
                return Unit
            }
            26 -> {
                state.value = false
                return Unit
            }
            27 -> {
                state.value = true
                return Unit
            }
            28 -> {
                state.value = false
                return Unit
            }
            else -> {
                // Negative indexes and any index above 28 set the state to true.
                state.value = true
                return Unit
            }
        }
    }
}
