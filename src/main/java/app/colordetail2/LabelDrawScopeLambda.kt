/*
 * Paints a toggle-style control in one DrawScope pass: a rounded track, a circular thumb whose x
 * position comes from State, and an optional text label. The label is centred either left of
 * labelStart (checked) or right of it (unchecked). It is re-measured with TextMeasurer on every
 * draw and painted under a save, translate and clip that are always undone.
 */
package app.colordetail2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

class LabelDrawScopeLambda(
    private val checked: Boolean,
    private val backgroundChecked: Color,
    private val backgroundUnChecked: Color,
    private val iconSize: Dp,
    private val iconChecked: Color,
    private val iconUnChecked: Color,
    private val labelOffset: Dp,
    private val thumbOffset: State<Float>,
    private val labelChecked: String?,
    private val labelUnChecked: String?,
    private val labelCheckedLayoutResult: MutableState<TextLayoutResult?>,
    private val labelUnCheckedLayoutResult: MutableState<TextLayoutResult?>,
    private val labelPadding: Dp,
    private val textMeasure: TextMeasurer,
    private val textStyle: TextStyle
) : Function1<DrawScope, Unit> {

    /**
     * The fill colours and the label choice depend only on the checked field. thumbOffset is the
     * only value read from State while drawing.
     */
    override fun invoke(p1: DrawScope) {
        // No topLeft or size is passed, so the track fills the whole draw area. The corner radius
        // is half of iconSize in px on both axes.
        p1.drawRoundRect(
            color = if (checked) backgroundChecked else backgroundUnChecked,
            cornerRadius = CornerRadius(with(p1) { (iconSize / 2f).toPx() }, with(p1) { (iconSize / 2f).toPx() })
        )
        // The thumb's radius is labelOffset, and its centre y is fixed at half the height. Its x
        // comes from thumbOffset.value at draw time.
        p1.drawCircle(
            color = if (checked) iconChecked else iconUnChecked,
            radius = with(p1) { labelOffset.toPx() },
            center = Offset(thumbOffset.value, p1.size.height / 2f)
        )
        // The label is drawn only when both strings are present. A single null skips the whole
        // label.
        if (labelChecked != null && labelUnChecked != null) {
            val labelLayoutResultTemp1 = labelCheckedLayoutResult.value!!
            // Both stored layout results are dereferenced even though each branch uses only one of
            // them. If labels exist and either result is still null, this throws
            // NullPointerException.
            val labelLayoutResultTemp2 = labelUnCheckedLayoutResult.value!!
            // space taken by the thumb and the padding beside it
            val labelStart = with(p1) { (labelOffset * 2f + labelPadding).toPx() }
            // The checked label is centred in the band from 0 to width minus labelStart. Example:
            // width 100, labelStart 40, text 30 gives x = |100-40-30|/2 = 15.
            val offsetLabelChecked = if (checked) {
                // abs keeps the offset from going negative when the text is wider than its band.
                // With a text width of 80, x = |100-40-80|/2 = 10 instead of -10.
                Offset(
                    abs(p1.size.width - labelStart - labelLayoutResultTemp1.size.width) / 2f,
                    abs(p1.size.height - labelLayoutResultTemp1.size.height) / 2f
                )
            } else {
                // The same centring, shifted right by labelStart. With the numbers above, x = 15 +
                // 40 = 55.
                Offset(
                    abs(p1.size.width - labelStart - labelLayoutResultTemp2.size.width) / 2f + labelStart,
                    abs(p1.size.height - labelLayoutResultTemp2.size.height) / 2f
                )
            }
            val text = if (checked) labelChecked else labelUnChecked
            val size = p1.size
            // The text is measured again here. The stored layout results only supply sizes for the
            // offset. The constraints are the space left after the offset, so x = 15 on a width of
            // 100 gives maxWidth = ceil(85) = 85.
            val textLayoutResult2 = textMeasure.measure(
                text = AnnotatedString(text = text),
                style = textStyle,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = Int.MAX_VALUE,
                constraints = Constraints(
                    maxWidth = ceil(size.width - offsetLabelChecked.x).roundToInt(),
                    maxHeight = ceil(size.height - offsetLabelChecked.y).roundToInt()
                ),
                layoutDirection = p1.layoutDirection,
                density = p1
            )
            // The draw size is saved here and written back in the finally block.
            val previousSize = p1.drawContext.size
            // The save is paired with the restore in finally, so the translate and the optional
            // clip are always undone, even if painting throws.
            p1.drawContext.canvas.save()
            try {
                p1.drawContext.transform.translate(
                    left = offsetLabelChecked.x,
                    top = offsetLabelChecked.y
                )
                // overflow is always Ellipsis here, so in practice the clip depends only on
                // hasVisualOverflow.
                if (textLayoutResult2.hasVisualOverflow &&
                    textLayoutResult2.layoutInput.overflow != TextOverflow.Visible
                ) {
                    p1.drawContext.transform.clipRect(
                        left = 0f,
                        top = 0f,
                        right = textLayoutResult2.size.width.toFloat(),
                        bottom = textLayoutResult2.size.height.toFloat()
                    )
                }
                // Color.Unspecified leaves the colour from textStyle, baked into the measured
                // layout, unchanged.
                textLayoutResult2.multiParagraph.paint(
                    canvas = p1.drawContext.canvas,
                    color = Color.Unspecified,
                    shadow = null,
                    decoration = null,
                    blendMode = BlendMode.SrcOver
                )
            } finally {
                p1.drawContext.canvas.restore()
                p1.drawContext.size = previousSize
            }
        }
    }

}
