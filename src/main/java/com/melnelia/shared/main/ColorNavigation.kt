/*
 * Keeps the coloring detail state in a singleton navigator and routes to the coloring, completed,
 * premium and browser screens. rememberDetailState must run inside composition to set detailState.
 * The coloring and completed routes update detailState and currentDetail, stage
 * ColoringArgs.pending, and then call navigate. openColorDetail and navigateToPremium share one
 * ClickThrottle record under id -1.
 */
package com.melnelia.shared.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import args.ColoringArgs
import colordetail.ColorDetail
import coloringstate.DetailState
import holder.SavedHolder
import navigation.BaseNavigator
import throttle.ClickThrottle
import time.WallClock

/**
 * 填色详情状态保持 + 页面间导航。
 */
object ColorNavigation : BaseNavigator() {

    // ---- 填色状态（rememberSaveable 自动保存） ----
    var detailState: DetailState? = null

    // 当前详情
    var currentDetail: ColorDetail? = null

    var savedHolder: SavedHolder? = null

    // 打开完成页时传入的填色模式标志
    var coloringDone: Boolean? = true

    @Composable
    fun rememberDetailState() {
        // The saver stores four entries in a fixed order: source id (empty if none), displayIndex
        // (0 if none), fillMode and coloringDone. restore reads them back by the same indices. An
        // empty id or an unknown source restores a blank DetailState.
        detailState = rememberSaveable(
            saver = listSaver(
                save = { s: DetailState -> listOf(
                    s.detail?.source?.info?.id ?: "",
                    s.detail?.displayIndex ?: 0,
                    s.fillMode, s.coloringDone
                ) },
                restore = { l -> DetailState().apply {
                    (l[0] as String).takeIf { it.isNotEmpty() }?.let { id ->
                        SourceManager.getSource(id)?.let {
                            detail = ColorDetail(it, l[1] as Int, ""); fillMode = l[2] as Int
                            // The saved flag survives only if the handler supports coloring marks.
                            // For example, a saved true with an unsupported handler restores
                            // false.
                            coloringDone = SourceManager.getHandler(id).supportsColoringMark && (l[3] as Boolean)
                            // Keeps the singleton's currentDetail in step with the restored state.
                            currentDetail = detail
                        }
                    }
                } }
            )
        ) { DetailState() }
    }

    fun navigateToColoring(detail: ColorDetail, from: MainDest.Completed? = null,
                           singleColorMode: Boolean = false, isColorLine: Boolean = false, argKey: String = "") {
        // If rememberDetailState has not run yet, detailState is null and only currentDetail
        // changes.
        detailState?.detail = detail
        currentDetail = detail
        // Args are staged before navigate so the coloring destination can read them.
        ColoringArgs.pending = androidx.compose.animation.core.iLIIL1IiL1i.IIiLLLI1IIi11(detail.source.key, argKey)
        navigate(MainDest.Coloring, arg = from, singleColorMode = singleColorMode, isColorLine = isColorLine)
    }

    fun navigateToCompleted(detail: ColorDetail, isColoringMode: Boolean,
                            from: MainDest.Coloring? = null, singleColorMode: Boolean = false,
                            isColorLine: Boolean = false, argKey: String = "") {
        coloringDone = isColoringMode
        detailState?.coloringDone = isColoringMode
        detailState?.detail = detail
        currentDetail = detail
        ColoringArgs.pending = androidx.compose.animation.core.iLIIL1IiL1i.IIiLLLI1IIi11(detail.source.key, argKey)
        navigate(MainDest.Completed, arg = from, singleColorMode = singleColorMode, isColorLine = isColorLine)
    }

    fun navigateToPremium() {
        // 500ms 内的重复点击忽略
        val now = WallClock.Default.now().toEpochMillis()
        val last = ClickThrottle.lastClickTime
        val elapsed = now - last
        // A tap is dropped only when the previous one also used id -1 and the elapsed time is
        // between 1 and 499 ms. With last=1000: now=1300 is dropped, and now=1600 proceeds.
        if (ClickThrottle.lastClickId == -1 && last > 0L && elapsed < 500L && elapsed > 0L) return
        ClickThrottle.lastClickTime = now
        ClickThrottle.lastClickId = -1
        navigate(MainDest.Premium)
    }

    fun navigateToBrowser(title: String, url: String) = navigate(MainDest.Browser(title, url))

    fun openColorDetail(detail: ColorDetail, singleColorMode: Boolean = false, argKey: String = "") {
        // 500ms 内的重复点击忽略
        val now = WallClock.Default.now().toEpochMillis()
        val last = ClickThrottle.lastClickTime
        val elapsed = now - last
        if (ClickThrottle.lastClickId == -1 && last > 0L && elapsed < 500L && elapsed > 0L) return
        ClickThrottle.lastClickTime = now
        ClickThrottle.lastClickId = -1
        // A finished detail opens the completed screen with isColoringMode false and no origin
        // screen.
        if (detail.colorAttribute.finished)
            navigateToCompleted(detail, false, singleColorMode = singleColorMode, argKey = argKey)
        else
            navigateToColoring(detail, singleColorMode = singleColorMode, argKey = argKey)
    }
}
