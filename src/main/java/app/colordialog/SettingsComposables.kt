/*
 * Builds a settings panel that sits over a dimmed backdrop while a shared visible flag is true;
 * tapping the backdrop clears the flag. SettingsScreen reads its values from SettingViewModel's
 * state flow and lays out a title, two toggle rows and a row of four highlight-style choices. Each
 * toggle row keeps its own switch value, seeded once from the view model, and reports every flip
 * back through the view model's setter. Picking a highlight style calls updateShadowType first and
 * then the caller's callback.
 */
package app.colordialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.color.data.HighlightStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.colordetail2.AppSwitch
import app.colordetail2.loadPainter
import app.gesture.clickableWithDelay
import app.util.AdCallbacks
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.f_2
import app.res2.R
import app.resource.ResourceUtils
import app.settings.SettingViewModel
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun SettingsScreen(
    modifier: Modifier,
    onClick: () -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so reopening the
    // panel under the same owner reuses the same view model and its state.
    val settingViewModel: SettingViewModel = androidx.lifecycle.viewmodel.compose.viewModel()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. The
    // state.value reads below make this column recompose whenever the flow emits.
    val state = settingViewModel.stateFlow.collectAsStateWithLifecycle()

    // The caller's modifier comes first in the chain, so the no-op click handler from
    // ColorDetailDialog wraps the whole card. Shadow and background use the same corner radius so
    // that their outlines match. Because size comes last, the white card is exactly the width and
    // height given by the dimension resources.
    Column(
        modifier = modifier
            .shadow(
                dimensionResource(id = R.dimen.color_settings_bg_elevation),
                RoundedCornerShape(dimensionResource(id = R.dimen.color_settings_bg_round))
            )
            .background(
                color = AppColors.white,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.color_settings_bg_round))
            )
            .size(
                width = dimensionResource(id = R.dimen.color_settings_bg_width),
                height = dimensionResource(id = R.dimen.color_settings_bg_height)
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title size is read in pixels from the application resources; falls back to 0 on any failure
        val titleTextSizeRes = R.dimen.color_settings_title_text_size
        // A resource id of 0 names no resource, so the lookup is skipped.
        val titleTextSizePx = if (titleTextSizeRes != 0) {
            try {
                // Unlike the other text sizes in this file, this is an Int pixel count read
                // through f_2.appContext rather than a Dp from dimensionResource. It is passed to
                // AdCallbacks.toSp as that pixel count.
                f_2.appContext.resources.getDimensionPixelSize(titleTextSizeRes)
            } catch (e: Throwable) {
                0
            }
        } else {
            0
        }
        Text(
            text = stringResource(id = R.string.settings),
            style = AppTypography.bodyTextStyle.copy(
                fontSize = AdCallbacks.toSp(titleTextSizePx),
            ),
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.color_settings_title_top),
                bottom = dimensionResource(R.dimen.color_settings_title_bottom)
            )
        )

        // The state value only seeds the row's remembered switch. A later emission with a
        // different fillAnimationSwitch does not move the switch while the row stays composed.
        SettingsSwitchItem(
            titleRes = R.string.settings_fill_animation,
            checked = state.value.fillAnimationSwitch,
            onCheckedChange = settingViewModel::fillAnimation
        )
        SettingsSwitchItem(
            titleRes = R.string.settings_auto_select_color,
            checked = state.value.autoSelectColorSwitch,
            onCheckedChange = settingViewModel::autoSelectColor
        )
        // shadowType is read here, so the peach ring moves to the new choice when the flow emits
        // the style set by updateShadowType.
        val shadowType = state.value.shadowType
        HighlightAreaOptions(
            shadowType,
            {
                // The view model is updated before onClick runs, so the callback
                // (onHighlightChanged from ColorDetailDialog) runs after updateShadowType has
                // returned. The panel itself stays open.
                settingViewModel.updateShadowType(it)
                onClick()
            }
        )
    }
}

@Composable
fun HighlightAreaOptions(shadowType: HighlightStyle, onSelect: (HighlightStyle) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimensionResource(R.dimen.color_settings_item_height))
        ) {
            Text(
                text = stringResource(id = R.string.settings_highlighted_areas),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = dimensionResource(R.dimen.color_settings_item_title_start)),
                style = AppTypography.bodyTextStyle.copy(
                    fontSize = AdCallbacks.toSp(dimensionResource(id = R.dimen.color_settings_text_size))
                )
            )
        }
        // With wrapContentWidth the row is only as wide as its circles and gaps, and the column's
        // CenterHorizontally centres it. For example, 40dp circles with 16dp margins give 4×40 +
        // 3×16 = 208dp. The top padding reuses the title's bottom dimension.
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .padding(top = dimensionResource(R.dimen.color_settings_title_bottom)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Shadow style options (4 elements)
            val shadowTypeBlue = HighlightStyle.MOSAIC_BLUE
            // The two mosaic styles are shown as images drawn from the style's colorResId. Clip
            // comes before border, so the ring is drawn inside the circle. An unselected option
            // gets a transparent ring of the same width, so selecting one does not shift the
            // layout.
            HighlightSample(
                Modifier
                    .size(dimensionResource(id = R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .border(
                        dimensionResource(id = R.dimen.color_settings_item_high_light_area_border),
                        color = if (shadowType == shadowTypeBlue) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay { onSelect(shadowTypeBlue) },
                shadowTypeBlue.colorResId,
                null
            )
            // The same margin dimension separates every pair of neighbouring options.
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.color_settings_item_high_light_area_margin)
                )
            )
            val shadowTypeGrey = HighlightStyle.MOSAIC_GREY
            HighlightSample(
                Modifier
                    .size(dimensionResource(id = R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .border(
                        dimensionResource(id = R.dimen.color_settings_item_high_light_area_border),
                        color = if (shadowType == shadowTypeGrey) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay { onSelect(shadowTypeGrey) },
                shadowTypeGrey.colorResId,
                null
            )
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.color_settings_item_high_light_area_margin)
                )
            )
            val shadowTypeBlur = HighlightStyle.COLOR_BLUR
            // The two colour styles are plain Spacers filled with getColorSafe(colorResId), so
            // here colorResId is read as a colour rather than an image. Their rectangular fill is
            // cut to a circle by the earlier clip.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .background(
                        color = Color(ResourceUtils.getColorSafe(shadowTypeBlur.colorResId)),
                        shape = RectangleShape
                    )
                    .border(
                        dimensionResource(id = R.dimen.color_settings_item_high_light_area_border),
                        color = if (shadowType == shadowTypeBlur) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay { onSelect(shadowTypeBlur) }
            )
            Spacer(
                modifier = Modifier.width(
                    dimensionResource(id = R.dimen.color_settings_item_high_light_area_margin)
                )
            )
            val shadowTypeGrey1 = HighlightStyle.COLOR_GREY
            // shadowTypeGrey1 holds COLOR_GREY, which keeps it apart from the MOSAIC_GREY value
            // above.
            Spacer(
                modifier = Modifier
                    .size(dimensionResource(id = R.dimen.color_settings_item_high_light_area_size))
                    .clip(CircleShape)
                    .background(
                        color = Color(ResourceUtils.getColorSafe(shadowTypeGrey1.colorResId)),
                        shape = RectangleShape
                    )
                    .border(
                        dimensionResource(id = R.dimen.color_settings_item_high_light_area_border),
                        color = if (shadowType == shadowTypeGrey1) AppColors.peach else AppColors.transparent,
                        CircleShape
                    )
                    .clickableWithDelay { onSelect(shadowTypeGrey1) }
            )
        }
    }
}

@Composable
fun SettingsSwitchItem(
    @StringRes titleRes: Int,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // remember has no key, so once composed the row ignores new values of checked. Fresh state
    // only arrives when the row leaves composition and is composed again.
    var switchState by remember { mutableStateOf(checked) }
    // The clickable covers the full row height and width, switch area included, so a tap anywhere
    // on the row flips it.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(dimensionResource(R.dimen.color_settings_item_height))
        .clickable {
            //first update the UI
            switchState = !switchState
            //pass the UI changing to VM
            onCheckedChange(switchState)
        }
    ) {
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = dimensionResource(R.dimen.color_settings_item_title_start)),
            style = AppTypography.bodyTextStyle.copy(
                fontSize = AdCallbacks.toSp(dimensionResource(id = R.dimen.color_settings_text_size))
            )
        )

        // AppSwitch receives the local switchState, not checked, so it shows the flipped value at
        // once without waiting for the view model's flow.
        AppSwitch(
            switchState,
            Modifier
                .align(Alignment.CenterEnd)
                .padding(
                    end = dimensionResource(id = R.dimen.color_settings_item_switch_end),
                ),
            0.dp,
            dimensionResource(id = R.dimen.color_settings_item_switch_width),
            dimensionResource(id = R.dimen.color_settings_item_switch_height),
            Color(0xFFFFFFFF),
            Color(0xFFFFFFFF),
            Color(0xFFFFF78A),
            Color(0xFF999999),
            dimensionResource(id = R.dimen.color_settings_item_switch_stroke_width),
            null,
            null,
            null
        )

    }
}

/** One highlight-style sample: the style's picture, cut by the caller's modifier. */
@Composable
private fun HighlightSample(modifier: Modifier, resId: Int, contentDescription: String?) {
    // Both callers pass null as contentDescription, so accessibility services treat these samples
    // as decorative and do not read them out. The caller's size, clip, border and click handler
    // all apply to the image.
    Image(loadPainter(resId), contentDescription, modifier)
}

/**
 * The settings panel over the colouring page, opened by the top bar's settings button: the page
 * dims, a tap outside (or back, in the screen) closes it. [onHighlightChanged] runs after a
 * highlight style is picked, so the canvas can redraw with it.
 */
@Composable
fun ColorDetailDialog(visible: MutableState<Boolean>, onHighlightChanged: () -> Unit = {}) {
    // Returning early emits nothing, so SettingsScreen leaves composition and the switch rows lose
    // their remembered values. On reopening, they are seeded again from the view model's current
    // state.
    if (!visible.value) return
    // The backdrop is black with alpha 0x99 (153 of 255, about 60%). A tap on it clears visible
    // and closes the panel.
    Box(
        Modifier
            .fillMaxSize()
            .background(Color(0x99000000))
            .clickableWithDelay { visible.value = false },
        contentAlignment = Alignment.Center
    ) {
        // The empty clickableWithDelay gives the card a no-op click handler of its own, so taps on
        // the card meet that handler rather than the backdrop's. onHighlightChanged becomes
        // SettingsScreen's onClick and runs only after a highlight style is picked.
        SettingsScreen(Modifier.clickableWithDelay {}, onHighlightChanged)
    }
}
