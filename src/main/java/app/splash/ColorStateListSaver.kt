package app.splash

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.listSaver

import com.melnelia.faircolor.analysis.ColorSourceData
import com.melnelia.faircolor.model.ColorDetail

// 以列表形式保存 ColorState
internal val colorStateListSaver = listSaver<ColorState, Any?>(
    save = { colorState ->
        // 按顺序保存三个字段：detail, data, isComplete
        listOf(
            colorState.detail,
            colorState.data,
            colorState.isComplete,
        )
    },
    restore = { restoredList ->
        ColorState(
            restoredList.getOrNull(0) as? ColorDetail,
            restoredList.getOrNull(1) as? ColorSourceData,
            restoredList.getOrNull(2) as? Boolean ?: false
        )
    }
)

// 启动页内容
internal val LAUNCH_CONTENT: @Composable () -> Unit = { LaunchContent() }
