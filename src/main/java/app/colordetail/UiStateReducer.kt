/*
 * Holds sixteen ready-made state transforms, each a UiStateReducer chosen by an integer kind,
 * which callers pass to the view model's setUiState. Fifteen of them copy a ViewState with a new
 * render status, play mode, fill flag or cache fields. Kind 7 instead takes a Boolean, may track
 * an analytics event and returns Unit. The generic types are checked only by casts at run time, so
 * each companion field's declared type must match the input its kind casts to.
 */
package app.colordetail

import app.editor.PlayMode
import app.editor.RenderStatus
import app.editor.ViewState
import tracker.NewUserTracker
import tracking.AnalyticsFacade
import tracking.AnalyticsSource

/**
 * T and R are erased, so any kind can be built with any type arguments; only the casts inside
 * invoke enforce the real input type.
 */
class UiStateReducer<T, R>(
    private val kind: Int
) : Function1<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: T): R {
        // Kinds 1, 2, 4, 9, 13, 14 and every kind above 14 produce the same Error copy, so those
        // fields differ only by instance.
        val result: Any = when (kind) {
            // Passing a state that is not a ViewState to a ViewState kind throws
            // ClassCastException at this cast.
            0 -> (state as ViewState).copy(playMode = PlayMode.Download)
            1 -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
            2 -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
            3 -> (state as ViewState).copy(renderStatus = RenderStatus.Loading)
            4 -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
            // Example: on a state with renderStatus LoadSuccess and playMode Play, kind 5 yields
            // ReleaseRenderView and Stop and leaves all other fields unchanged.
            5 -> (state as ViewState).copy(renderStatus = RenderStatus.ReleaseRenderView, playMode = PlayMode.Stop)
            6 -> (state as ViewState).copy(fillEnabled = false)
            // Takes a Boolean and returns Unit. The event is tracked only when both the argument
            // and NewUserTracker.withinOneDay are true.
            7 -> {
                trackFirstDayShare(state as Boolean)
                Unit
            }
            // RenderSuccess is distinct from LoadSuccess (kind 12), which also fills in the cache
            // fields.
            8 -> (state as ViewState).copy(renderStatus = RenderStatus.RenderSuccess)
            9 -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
            10 -> (state as ViewState).copy(playMode = PlayMode.Stop)
            11 -> (state as ViewState).copy(playMode = PlayMode.Play)
            12 -> {
                // colorCount is copied from the shared cache's detail count.
                val entry = ColorCacheManager.cache
                (state as ViewState).copy(renderStatus = RenderStatus.LoadSuccess, colorCache = entry, colorCount = entry.getDetailCount())
            }
            13 -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
            14 -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
            else -> (state as ViewState).copy(renderStatus = RenderStatus.Error)
        }
        // Because R is erased, this cast does nothing here; a wrong type surfaces only where the
        // caller uses the result.
        return result as R
    }

    /**
     * Fires the day-one share event without a bundle, under the AppLifecycle source.
     */
    private fun trackFirstDayShare(enabled: Boolean) {
        if (enabled && NewUserTracker.withinOneDay) {
            AnalyticsFacade.trackWithoutBundle("day1_share_1pic", AnalyticsSource.AppLifecycle)
        }
    }

    /**
     * Each field is named by what its kind's branch sets; reducerPlay (10) sets playMode to Stop,
     * the play button's next action once a replay runs.
     */
    companion object {
        @JvmField val reducerDownload: Function1<ViewState, ViewState> = UiStateReducer(0)
        @JvmField val reducerError: Function1<ViewState, ViewState> = UiStateReducer(1)
        @JvmField val reducerError2: Function1<ViewState, ViewState> = UiStateReducer(2)
        @JvmField val reducerRetryLoading: Function1<ViewState, ViewState> = UiStateReducer(3)
        @JvmField val reducerError4: Function1<ViewState, ViewState> = UiStateReducer(4)
        @JvmField val reducerReleaseAndStop: Function1<ViewState, ViewState> = UiStateReducer(5)
        @JvmField val reducerDisableFill: Function1<ViewState, ViewState> = UiStateReducer(6)
        /**
         * This is the only field typed Boolean to Unit, which matches kind 7's Boolean cast.
         */
        @JvmField val reducerTrackShare: Function1<Boolean, Unit> = UiStateReducer(7)
        @JvmField val reducerRenderSuccess: Function1<ViewState, ViewState> = UiStateReducer(8)
        @JvmField val reducerError3: Function1<ViewState, ViewState> = UiStateReducer(9)
        @JvmField val reducerPlay: Function1<ViewState, ViewState> = UiStateReducer(10)
        @JvmField val reducerReadyToPlay: Function1<ViewState, ViewState> = UiStateReducer(11)
        @JvmField val reducerLoadSuccess: Function1<ViewState, ViewState> = UiStateReducer(12)
        @JvmField val reducerError6: Function1<ViewState, ViewState> = UiStateReducer(13)
        @JvmField val reducerError7: Function1<ViewState, ViewState> = UiStateReducer(14)
        /**
         * Kind 15 has no branch of its own and falls to else.
         */
        @JvmField val reducerError8: Function1<ViewState, ViewState> = UiStateReducer(15)
    }
}
