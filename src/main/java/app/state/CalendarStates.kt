package app.state

import com.melnelia.faircolor.model.DailyData
import state.flow.UiState

/** The Daily list before anything has loaded. */
object CalendarInitialState : UiState

/** The Daily list as loaded so far: today's entry, month headers and days. */
data class LoadedState(val list: List<DailyData>) : UiState
