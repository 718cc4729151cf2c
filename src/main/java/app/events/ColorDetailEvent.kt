package app.events

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail
import state.flow.UiEvent

/** Asks Home to show a picture's detail dialog. */
data class ColorDetailEvent(val colorDetail: ColorDetail, val sourceData: ColorSourceData) : UiEvent
