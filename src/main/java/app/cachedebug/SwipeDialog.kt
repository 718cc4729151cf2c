package app.cachedebug

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.gesture.clickableWithDelay
import app.settings.SettingsAction
import app.theme.AppColors
import app.theme.AppTypography

/**
 * The debug entry opened from the settings version text: while [show] is true a small dialog offers
 * "Debug mode"; tapping it turns debug mode on (SettingsAction.debugModeAction) and closes it.
 */
@Composable
fun SwipeDialog(show: MutableState<Boolean>) {
    if (!show.value) return
    Dialog(onDismissRequest = { show.value = false }) {
        Text(
            text = "Debug mode",
            style = AppTypography.titleTextStyle,
            modifier = Modifier
                .background(AppColors.lavenderAlt, RoundedCornerShape(16.dp))
                .clickableWithDelay {
                    SettingsAction.debugModeAction()
                    show.value = false
                }
                .padding(24.dp)
        )
    }
}
