package app.colordetail2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.gesture.clickableWithDelay
import app.gesture.fixStatusBarPadding
import app.res2.DimenRes
import app.res2.DrawableIds
import app.theme.AppColors
import app.theme.AppTypography
import app.util.AdCallbacks

/**
 * A page's top bar: a back icon at the start that runs [onBack] and then goes back (the activity's
 * back dispatcher pops the nav host), and the title [titleRes] centred.
 */
@Composable
fun TitleBar(titleRes: Int, onBack: () -> Any) {
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    Box(Modifier.fixStatusBarPadding().fillMaxWidth().height(dimensionResource(DimenRes.top_bar_height))) {
        Image(
            painter = loadPainter(DrawableIds.icon_back),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = dimensionResource(DimenRes.top_bar_icon_start))
                .size(dimensionResource(DimenRes.top_bar_icon_size))
                .clickableWithDelay { onBack(); backDispatcher?.onBackPressed() }
        )
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = AppColors.white,
                fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.top_bar_text_size)),
                fontFamily = AppTypography.rubikFontFamily
            )
        )
    }
}
