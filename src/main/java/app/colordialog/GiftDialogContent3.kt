/*
 * Defines the gift dialog's button content as a BoxScope composable lambda: a centred row holding
 * the reward text, a fixed gap and a video icon.
 */
package app.colordialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.colordetail2.loadPainter
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppTypography

// 礼物弹窗按钮内容：文字后接视频图标，整体居中
val GiftDialogContent3: @Composable BoxScope.() -> Unit = {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(StringIds.dialog_gift_reward),
            style = AppTypography.buttonTextStyle
        )

        // Arrangement.Center centres text, gap and icon as one group, so a wider gap pushes the
        // text and the icon outward by the same amount.
        Spacer(modifier = Modifier.width(dimensionResource(DimenRes.gift_dialog_icon_start)))

        // Color.Unspecified leaves the drawable's own colours untinted; with a null
        // contentDescription, accessibility services skip the icon and rely on the text.
        Icon(
            painter = loadPainter(DrawableIds.icon_button_video),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(DimenRes.gift_dialog_icon_size)),
            tint = Color.Unspecified,
        )
    }
}
