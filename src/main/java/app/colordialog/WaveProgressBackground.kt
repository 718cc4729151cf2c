/*
 * Draws a circular apricot backdrop that fills the enclosing Box. Because invoke is a BoxScope
 * operator, Box content can draw it simply by calling WaveProgressBackground().
 */
package app.colordialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors

object WaveProgressBackground {
    @Composable
    operator fun BoxScope.invoke() {
        Spacer(
            modifier = Modifier.fillMaxSize().background(
                color = AppColors.apricot,
                shape = CircleShape
            )
        )
    }
}
