/*
 * Shows a centered summary: a row with a label followed by the piece count, then a formatted
 * picture line below a fixed gap. All three texts use the Rubik font family. Their font sizes come
 * from dimension resources passed through AdCallbacks.toSp; the label and count share one size and
 * the picture line uses another.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import app.theme.AppColors
import app.theme.AppTypography
import app.res2.DimenRes
import app.res2.StringIds
import app.util.AdCallbacks

/**
 * This composable is stateless. The caller supplies both numbers, and the modifier is applied only
 * to the outer column.
 */
@Composable
fun CompletedSummary(
    numberOfPieces: Int,
    pictureIndex: Int,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(StringIds.completed_number_of_pieces),
                style = TextStyle(
                    color = AppColors.grayDark,
                    fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.completed_label_num_text_size)),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.rubikFontFamily
                )
            )
            // The count is interpolated as plain decimal text, so 12 becomes "12". It is styled
            // like the label except for its color.
            Text(
                text = "$numberOfPieces",
                style = TextStyle(
                    color = AppColors.deepBlue,
                    fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.completed_label_num_text_size)),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppTypography.rubikFontFamily
                )
            )
        }
        // This is the vertical gap between the count row and the picture line, read from a
        // dimension resource.
        Spacer(modifier = Modifier.height(dimensionResource(DimenRes.completed_label_num_bottom)))
        // pictureIndex is passed as a format argument, so the string resource needs a matching
        // placeholder; an index of 3 is inserted where that placeholder sits.
        Text(
            text = stringResource(StringIds.completed_picture, pictureIndex),
            modifier = Modifier,
            style = TextStyle(
                color = AppColors.grayMedium,
                fontSize = AdCallbacks.toSp(dimensionResource(DimenRes.completed_label_completed_text_size)),
                fontWeight = FontWeight.Normal,
                fontFamily = AppTypography.rubikFontFamily
            )
        )
    }
}
