/*
 * Routes the canvas view's callbacks to the view model that owns it, with kind choosing the
 * branch. Six of the eight callbacks act only for kind 0, the paint model. On that path they read
 * and write the model's hint fields and the shared ColorCacheHolder.cache palette and PaintStats
 * preferences, then turn the results into PaintEvents, effects, analytics and load state.
 * onColorPicked selects a group from a long press, while onRegionRegistered records a fill,
 * updates counters and reports completion. The companion holds named reducers that copy a
 * ComposeStateHolder with a few fields changed.
 */
package app.color.ui

import android.graphics.Color
import android.os.Bundle

import app.colordetail.ColorDetailViewModel
import colorview.ColorViewCallback
import com.melnelia.color.model.ColoredInfo as FillRecord
import image.save.ImageSaver
import state.flow.LoadState
import state.flow.StateViewModel
import paintstate.ComposeStateHolder
import paintstate.GroupSelected
import paintstate.GuideStep
import paintstate.LoadingChanged
import paintstate.PageStatus
import paintstate.PaintMode
import paintstate.RegionFilled
import app.settings.SettingsPrefs as UserPrefs
import tracking.AnalyticsFacade

/**
 * One callback type serves the canvas' view models, and kind picks which one: 0 is paint, 1 the
 * older detail dialog, and any other value the finished page. The owner must match the kind, because each branch
 * casts it without a check and a mismatch throws ClassCastException.
 */
class ColorStateAction(
    val owner: StateViewModel<*>,
    val kind: Int,
) : ColorViewCallback() {
    override fun onError() {
        when (kind) {
            // For paint, a failure is reported three ways in order: a LoadFailed event, a logged
            // texture error and finally the Failed load state.
            0 -> {
                val paint = owner as PaintViewModel
                paint.onEvent(PaintEvent.LoadFailed)
                ColorViewCallback.logLoadError(paint.colorDetail, "texture error")

                paint.loadState = LoadState.Failed
            }

            // Kind 1 was the older detail dialog's model (not in the build): only the load state.
            1 -> owner.uiState = LoadState.Failed
            else -> (owner as ColorDetailViewModel).onRenderFailed()
        }
    }

    /**
     * Acts once per idle stretch. It returns if the picture's progress is 100 or more, a dialog is
     * open, or idleHandled is already set. Otherwise it sets idleHandled and either stops a
     * running hint, cancelling and clearing its job, or sends Idle. onColorPicked clears
     * idleHandled after selecting a group, which re-arms this.
     */
    override fun onTick() {
        if (kind != 0) return
        if (ColorCacheHolder.cache.getProgress() >= 100) return
        val paint = owner as PaintViewModel
        if (paint._uiState.value.activeDialog != null || paint.idleHandled) return
        paint.idleHandled = true
        if (paint.hintActive) {
            paint.hintJob?.cancel(null)
            paint.hintJob = null
            paint.onEvent(PaintEvent.IdleStopHint)
        } else {
            paint.onEvent(PaintEvent.Idle)
        }
    }

    /**
     * Forwarded only during the ColorFilling, RepeatHint and HintArea guide steps; in any other
     * step the callback is dropped.
     */
    override fun onSelectionChanged() {
        if (kind != 0) return
        val paint = owner as PaintViewModel
        val type = paint._uiState.value.guideStep
        if (type == GuideStep.ColorFilling || type == GuideStep.RepeatHint || type == GuideStep.HintArea) {
            paint.onEvent(PaintEvent.SelectionChanged)
        }
    }

    /**
     * Uses the same guide-step filter as onSelectionChanged, but forwards SelectionConfirmed.
     */
    override fun onSelectionConfirmed() {
        if (kind != 0) return
        val paint = owner as PaintViewModel
        val type = paint._uiState.value.guideStep
        if (type == GuideStep.ColorFilling || type == GuideStep.RepeatHint || type == GuideStep.HintArea) {
            paint.onEvent(PaintEvent.SelectionConfirmed)
        }
    }

    override fun onColorPicked(color: Int) {
        if (kind != 0) return
        val paint = owner as PaintViewModel
        if (color == 0) return
        val palette = ColorCacheHolder.cache
        // Colour 0, and colours for which the palette's containsColor is true, end the callback
        // with no side effects.
        if (palette.containsColor(color)) return
        // The red channel identifies the color group
        val red = Color.red(color)
        val selected = palette.currentEntry
        // For example, a colour whose red channel is 5 returns here when the current entry's
        // groupIndex is already 5, before any hint or guide change.
        if (selected != null && selected.groupIndex == red) return
        // Every pick that gets this far drops a pending hint and cancels a running one.
        paint.hintPending = false
        if (paint.hintActive) {
            paint.hintActive = false
            paint.hintJob?.cancel(null)
            paint.hintJob = null
        }
        // While first_long_press is unset or true, the pick sends FirstLongPress and stores false.
        // After that, picks send LongPress only in the five listed guide steps.
        if (PaintStats.prefs().getBoolean("first_long_press", true)) {
            PaintStats.prefs().putBoolean("first_long_press", false)
            paint.onEvent(PaintEvent.FirstLongPress)
        } else {
            val type = paint._uiState.value.guideStep
            if (type == GuideStep.ColorFilling || type == GuideStep.FirstSelectColor || type == GuideStep.RepeatHint || type == GuideStep.HintArea || type == GuideStep.NotSelectColor) {
                paint.onEvent(PaintEvent.LongPress)
            }
        }

        // Only when groupList has a group for the red value is it made current, announced through
        // SelectGroupEvent and GroupSelected, and idleHandled reset so the next idle tick is
        // handled again.
        val ownerColor = palette.detailData?.groupList?.get(red)
        if (ownerColor != null) {
            palette.currentEntry = ownerColor
            paint.onEvent(SelectGroupEvent(ownerColor, 0))

            paint.emitEffect(GroupSelected(ownerColor))
            paint.idleHandled = false
        }
    }

    override fun onToggle(toggled: Boolean) {
        if (kind != 0) return
        val paint = owner as PaintViewModel
        // Sends ToggleEvent only when the value differs from the state, so repeated callbacks with
        // the same value cause no event.
        if (toggled != paint._uiState.value.toggled) {
            paint.onEvent(ToggleEvent(toggled))
        }
    }

    override fun onLoadSuccess() {
        when (kind) {
            0 -> {
                val paint = owner as PaintViewModel
                paint.onEvent(PaintEvent.Loaded)

                paint.emitEffect(LoadingChanged(false))

                val detail = paint.colorDetail
                val sourceData = paint.sourceData
                // The analytics bundle is sent only when both colorDetail and sourceData are set.
                // The steps after this block run either way.
                if (detail != null && sourceData != null) {
                    val bundle = Bundle().apply {
                        putString("id", detail.paintId)
                        // A todayPlayCount of -1 means the count has not been read yet, so the
                        // stored value (0 if absent) is loaded once and then reused.
                        if (PaintStats.todayPlayCount == -1) {
                            PaintStats.todayPlayCount = PaintStats.prefs()
                                .getInt("today_pic_play_count", 0)
                        }
                        putInt("numeric_value", PaintStats.todayPlayCount)
                        putString("content_information", sourceData.contentInfo)
                        putInt("geographic_location", sourceData.position)
                        putString("all_categories_sort", detail.colorBean.categoryNames)
                        putString("sorting_operation", sourceData.sortType)
                        val onlineDate = detail.colorBean.onlineDate
                        // The online date is stored in seconds
                        putString("online_duration", ImageSaver.formatDateTime((onlineDate ?: 0L) * 1000))
                    }
                    AnalyticsFacade.trackEveryTime(
                        bundle,
                        "picture_loading_enter"
                    )
                }
                PaintStats.recordPlay()
                ColorViewCallback.loadPending = false
                ColorViewCallback.loadFinishedAt = System.currentTimeMillis()
                // startTimer is called only while timerStarted is false.
                if (!ColorViewCallback.timerStarted) ColorViewCallback.startTimer()

                // The Success load state is set last, after the event, the effect, the analytics
                // and the counters.
                paint.loadState = LoadState.Success
            }

            1 -> owner.uiState = LoadState.Success
            // The finished page finishes its load in its own task.
            else -> (owner as ColorDetailViewModel).onRenderSuccess()
        }
    }

    override fun onRegionRegistered(color: Int, x: Int, y: Int) {
        if (kind != 0) return
        val paint = owner as PaintViewModel
        if (color == 0) return
        val palette = ColorCacheHolder.cache
        if (palette.containsColor(color)) return
        paint.hintPending = false
        // An active hint is ended without a Filled event. Filled is sent only when no hint was
        // running and the guide step matches.
        if (paint.hintActive) {
            paint.hintActive = false
            paint.hintJob?.cancel(null)
            paint.hintJob = null
        } else {
            val type = paint._uiState.value.guideStep
            if (type == GuideStep.ColorFilling || type == GuideStep.RepeatHint || type == GuideStep.HintArea) {
                paint.onEvent(PaintEvent.Filled)
            }
        }
        val red = Color.red(color)

        val ownerColor = palette.detailData?.groupList?.get(red)
        if (ownerColor != null) {
            // For example, a colour with red 3, green 1 and blue 4 adds region 1 * 256 + 4 = 260
            // to group 3. A group is found only when groupList has an entry for red.
            val blue = Color.blue(color)
            val green = Color.green(color)
            val number = ownerColor.groupColor
            // Green and blue channels together identify the region within the group
            palette.addEntry(FillRecord(green * 256 + blue, number, x, y))
            // The fill animation setting is compared with true, so any other result counts as off.
            paint.emitEffect(RegionFilled(x, y, number, color, UserPrefs.isFillAnimationEnabled() == true))
            // onGroupCompleted runs whenever the group's progress reads 100 or more at this point.
            if (ownerColor.progress >= 100) paint.onGroupCompleted()
            // The total is read from storage, incremented, cached in PaintStats and written back
            // under region_total_total_count.
            PaintStats.regionTotalCount = PaintStats.loadRegionTotalCount() + 1
            PaintStats.prefs().putInt("region_total_total_count", PaintStats.regionTotalCount)
            paint.registeredCount++
            val locationArea_ = paint.colorDetail!!
            // registeredCount counts fills on this view model. Only the first and second fills
            // send analytics events.
            if (paint.registeredCount <= 2) {
                val bundle = Bundle().apply {
                    putString("id", locationArea_.paintId)
                }
                when (paint.registeredCount) {
                    1 -> AnalyticsFacade.trackEveryTime(
                        bundle,
                        "picture_registration_complete_1"
                    )

                    2 -> AnalyticsFacade.trackEveryTime(
                        bundle,
                        "picture_registration_complete_2"
                    )
                }
            }
            paint.onRegionFilled()
        }
    }

    /** The page-state changes of the colouring view model, named as it uses them. */
    companion object {
        /**
         * Apart from the HintCounter reads, each reducer depends only on the state it is given.
         */
        val Error: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(pageStatus = PageStatus.LoadFailed) }
        val Tick: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(pageStatus = PageStatus.Loading) }
        val Updated: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(mode = PaintMode.Painting) }
        /**
         * The guide step is stored in the payType field.
         */
        val Sending: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(payType = GuideStep.ColorFilling) }
        val Paused: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(mode = PaintMode.Paused, showPause = true) }
        /**
         * HintCounter.getTotalHints() is read each time the reducer is applied, not when it is
         * defined.
         */
        val Zoom: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(totalHints = HintCounter.getTotalHints()) }
        /**
         * Popup is the same function object as Zoom.
         */
        val Popup: (ComposeStateHolder) -> ComposeStateHolder = Zoom
        val Gift: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(totalHints = HintCounter.getTotalHints(), hintsReady = false) }
        val Hint: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(mode = PaintMode.Painting, payType = GuideStep.NotSelectColor) }
        val NoHint: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(payType = GuideStep.NotSelectColor) }
        val HintRepeated: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(payType = GuideStep.RepeatHint) }
        val Hinted: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(totalHints = HintCounter.getTotalHints(), consumed = true, payType = GuideStep.HintArea) }
        val Close: (ComposeStateHolder) -> ComposeStateHolder = { it.copy(showPause = false, activeDialog = null, mode = PaintMode.Painting) }
    }
}
