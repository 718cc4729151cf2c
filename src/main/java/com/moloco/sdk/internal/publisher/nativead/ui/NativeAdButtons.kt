/*
 * Builds the two button styles used in native ad layouts on top of one private helper, which wraps
 * a Material Button with the ad button background colour, fixed padding and a single line of text.
 * FixedHeightButton makes a full-width 33.dp bar with square corners and 12.sp text. SmallButton
 * makes a 94 by 30.dp button with 3.dp corners and 10.sp text. Both pass the caller's click
 * handler straight through.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.moloco.sdk.internal.AdColors

private val buttonShape: Shape = RoundedCornerShape(size = 3.dp) // Use rounded corners for small buttons
private val rectangleShape: Shape = RectangleShape // Sharp corners for fixed-height buttons

/**
 * Applied inside both styles, so in a 30.dp-high SmallButton the 2.dp top and bottom padding
 * leaves 26.dp for the label.
 */
private val buttonPadding = PaddingValues(horizontal = 10.dp, vertical = 2.dp)

private val smallFontSize = 10.sp
private val largeFontSize = 12.sp

@Composable
private fun RoundedButton(
    modifier: Modifier,
    shape: Shape,
    fontSize: TextUnit,
    text: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AdColors.buttonBackground,
            contentColor = Color.d,
        ),
        contentPadding = buttonPadding
    ) {
        // The label is capped at one line and passes no text alignment of its own.
        AdText(
            text = text,
            maxLines = 1,
            fontWeight = FontWeight.f,
            fontSize = fontSize,
            textAlign = null,
        )
    }
}

@Composable
fun FixedHeightButton(
    modifier: Modifier,
    text: String,
    onClick: () -> Unit
) {
    RoundedButton(
        // Always spans the full width; the modifier argument is not applied.
        modifier = Modifier.fillMaxWidth().height(33.dp),
        shape = rectangleShape,
        fontSize = largeFontSize,
        text = text,
        onClick = onClick
    )
}

@Composable
fun SmallButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    // The size is chained after the caller's modifier, so anything the caller already set is kept
    // and applies before the fixed 94 by 30.dp size.
    RoundedButton(
        modifier = modifier.size(width = 94.dp, height = 30.dp),
        shape = buttonShape,
        fontSize = smallFontSize,
        text = text,
        onClick = onClick
    )
}
