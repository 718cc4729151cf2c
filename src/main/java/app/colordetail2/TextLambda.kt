package app.colordetail2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.AppTypography

// Text content for BackgroundBox (variant 0) or DefaultButton (other variants)
fun TextLambda(textResId: Int, variant: Int): @Composable BoxScope.() -> Unit = {
    when (variant) {
        // Either branch shows the string resource in buttonTextStyle. The returned lambda runs in
        // the BoxScope of the Box that composes it, and stringResource is resolved there.
        0 -> Text(text = stringResource(textResId), style = AppTypography.buttonTextStyle)
        else -> Text(text = stringResource(textResId), style = AppTypography.buttonTextStyle)
    }
}
