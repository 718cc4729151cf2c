/*
 * Lays out the gift dialog body as a top-arranged, horizontally centred column: a title, a spacer,
 * then body text. Both texts take their font size from a dimension resource passed through
 * AdCallbacks.toSp, so text scales with the dimension values rather than fixed sp numbers.
 */
package app.colordialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks

/**
 * As an extension on AnimatedVisibilityScope, this can only be called where such a scope is the
 * receiver, such as animated-visibility content.
 */
@Composable
fun AnimatedVisibilityScope.GiftDialogContent2() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The title copies the shared white title style and overrides only the font size, keeping
        // its colour, weight and family.
        Text(
            text = stringResource(StringIds.dialog_gift_title),
            style = AppTypography.whiteTitleTextStyle.copy(
                fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_24))
            )
        )
        // The gap between title and body comes from the gift_dialog_content_top dimension
        // resource.
        Spacer(Modifier.height(dimensionResource(DimenRes.gift_dialog_content_top)))
        // The body style is built from scratch rather than copied, so it takes nothing from the
        // title style beyond what is set here.
        Text(
            text = stringResource(StringIds.dialog_gift_content),
            style = TextStyle(
                color = AppColors.grayAlt,
                fontSize = AdCallbacks.toSp(dimensionResource(DimenIds.dp_15)),
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.rubikFontFamily
            )
        )
    }
}
