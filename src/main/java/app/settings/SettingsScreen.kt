/*
 * Builds the settings screen from a single SettingViewModel, whose state flow is collected into
 * uiState and read by every item and the version text. User actions go back to the view model
 * through method references such as restoreDefault, autoSelectColor and updateShadowType, so the
 * screen holds no copy of the settings. The only local state is two remembered booleans: the
 * highlighted-areas item and the version text set them, and showConfirmDialog and SwipeDialog
 * receive them. These two dialog calls are composed after the main Box, not inside the scrolling
 * column.
 */
package app.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cachedebug.SwipeDialog
import app.colordetail2.FadeBackground
import app.colordetail2.TitleBar
import app.compose.highlight.drawSettingsItem
import app.compose.highlight.drawStoreItem
import app.compose.highlight.drawSwitchItem
import app.compose.highlight.drawTypedSettingsItem
import app.compose.highlight.showConfirmDialog
import app.gesture.clickableWithDelay
import app.res.DimenIds
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppColors
import app.theme.AppTypography.rubikFontFamily
import tracking.AnalyticsFacade

/**
 * 设置页：设置项列表、高亮区域选择对话框与点击版本号弹出的对话框。
 */
@Composable
fun SettingsScreen() {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so recomposition
    // and configuration changes reuse the same view model and its state instead of creating a new
    // one.
    val viewModel: SettingViewModel = viewModel()
    // The delegate makes each read of a uiState field subscribe this composable, so any new
    // emission from stateFlow recomposes the items. Collection pauses while the lifecycle is below
    // STARTED.
    val uiState by viewModel.stateFlow.collectAsStateWithLifecycle()
    // Set by the highlighted-areas item. The MutableState itself, not its value, is passed to
    // showConfirmDialog, so both read and write the same flag.
    val showDialog = remember { mutableStateOf(false) }
    // Works the same way as showDialog, but for the version dialog: the clickable version text
    // sets it and SwipeDialog receives the state object itself.
    val showSwipeDialog = remember { mutableStateOf(false) }

    // The constant Unit key runs the effect once each time SettingsScreen enters composition and
    // not on recompositions caused by uiState changes. Leaving and re-entering the screen logs the
    // event again.
    LaunchedEffect(Unit) {
        AnalyticsFacade.trackNameEveryTime("settings_page_display")
    }

    // Box children are drawn in order, so FadeBackground sits behind the whole Column.
    Box(modifier = Modifier.fillMaxSize()) {
        FadeBackground()

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // TitleBar sits outside the scrolling column below, so it stays in place while the
            // settings list scrolls.
            TitleBar(
                StringIds.settings,
                SettingsAction.closeTipsAction
            )

            // rememberScrollState keeps the scroll offset across recompositions. Without remember,
            // every state change would reset the list to the top.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This ARGB value has alpha 0x33 (51 of 255, about 20%) on white. Every divider
                // Spacer below uses it.
                val backgroundColor = Color(0x33FFFFFF)
                // Places the store and restore items side by side, centred, with their own top and
                // bottom spacing from dimension resources.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(id = DimenRes.settings_store_top),
                            bottom = dimensionResource(id = DimenRes.settings_store_bottom)
                        ),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    /*
                * func:store.
                */
                    drawStoreItem(
                        DrawableIds.icon_store,
                        StringIds.settings_store,
                                { SettingsAction.colorIntoStoreAction() }
                    )
                    // Its width alone sets the gap between the two store items.
                    Spacer(
                        modifier = Modifier.width(
                            dimensionResource(id = DimenRes.settings_store_divider)
                        )
                    )
                    /*
                    * func:restore.
                    */
                    drawStoreItem(
                        DrawableIds.icon_restore,
                        StringIds.settings_restore,
                        viewModel::restoreDefault
                    )
                }

                /*
                * func:highlighted_areas.
                */
                drawTypedSettingsItem(
                    DrawableIds.icon_highlighted_areas,
                    StringIds.settings_highlighted_areas,
                    uiState.shadowType
                ) { showDialog.value = true }

                // Modifier order matters here: padding comes before fillMaxWidth and background,
                // so the line is inset on both sides by settings_item_icon_start and only the
                // inset area is painted. Its height sets the line thickness.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = DimenRes.settings_item_icon_start))
                        .fillMaxWidth()
                        .height(dimensionResource(id = DimenRes.settings_item_division_size))
                        .background(backgroundColor, shape = RectangleShape)
                )
                /*
                * func:auto_select_color.
                */
                drawSwitchItem(
                    DrawableIds.icon_auto_select_color,
                    StringIds.settings_auto_select_color,
                    uiState.autoSelectColorSwitch,
                    viewModel::autoSelectColor
                )

                // Same inset translucent divider, separating the two switch items.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = DimenRes.settings_item_icon_start))
                        .fillMaxWidth()
                        .height(dimensionResource(id = DimenRes.settings_item_division_size))
                        .background(backgroundColor, shape = RectangleShape)
                )

                /*
                * func:vibration.
                */
                drawSwitchItem(
                    DrawableIds.icon_vibration,
                    StringIds.settings_vibration,
                    uiState.vibrationSwitch,
                    viewModel::vibrate
                )

                // Divider between the vibration and sound switches. It repeats the modifier chain,
                // so any change to the divider's look must be made in every copy.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = DimenRes.settings_item_icon_start))
                        .fillMaxWidth()
                        .height(dimensionResource(id = DimenRes.settings_item_division_size))
                        .background(backgroundColor, shape = RectangleShape)
                )

                /*
                * func:sound.
                */
                drawSwitchItem(
                    DrawableIds.icon_sound,
                    StringIds.settings_sound,
                    uiState.soundSwitch,
                    viewModel::sound
                )

                // Divider below the sound switch.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = DimenRes.settings_item_icon_start))
                        .fillMaxWidth()
                        .height(dimensionResource(id = DimenRes.settings_item_division_size))
                        .background(backgroundColor, shape = RectangleShape)
                )

                /*
                * func:fill_animation.
                */
                drawSwitchItem(
                    DrawableIds.icon_fill_animation,
                    StringIds.settings_fill_animation,
                    uiState.fillAnimationSwitch,
                    viewModel::fillAnimation
                )

                // Divider between the last switch item and the link items.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = DimenRes.settings_item_icon_start))
                        .fillMaxWidth()
                        .height(dimensionResource(id = DimenRes.settings_item_division_size))
                        .background(backgroundColor, shape = RectangleShape)
                )

                // stringResource is composable and cannot be called inside the click lambdas, so
                // both strings are resolved during composition and captured by the callbacks
                // below.
                val termsOfServiceUrl = stringResource(StringIds.settings_terms_of_service)
                val privacyPolicyUrl = stringResource(StringIds.settings_privacy_policy)
                /*
                * func:terms_of_service.
                */
                drawSettingsItem(
                    DrawableIds.icon_terms_of_service,
                    StringIds.settings_terms_of_service,
                    { LinkOpener(termsOfServiceUrl, 0)() }
                )

                // Divider between the two link items.
                Spacer(
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = DimenRes.settings_item_icon_start))
                        .fillMaxWidth()
                        .height(dimensionResource(id = DimenRes.settings_item_division_size))
                        .background(backgroundColor, shape = RectangleShape)
                )

                /*
                * func:privacy_policy.
                */
                drawSettingsItem(
                    DrawableIds.icon_privacy_policy,
                    StringIds.settings_privacy_policy,
                    { LinkOpener(privacyPolicyUrl, 1)() }
                )

                // Gap between the last list item and the version text.
                Spacer(
                    modifier = Modifier.height(
                        dimensionResource(id = DimenRes.settings_item_version_margin_top)
                    )
                )

                // fontSize takes the numeric value of the dp_15 dimension and reads it as sp. The
                // size therefore follows that resource's number but also scales with the user's
                // font-scale setting.
                Text(
                    modifier = Modifier.align(
                        alignment = Alignment.CenterHorizontally
                    ).clickableWithDelay { showSwipeDialog.value = true },
                    text = uiState.appVersion,
                    style = TextStyle(
                        color = AppColors.white,
                        fontSize = dimensionResource(id = DimenIds.dp_15).value.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = rubikFontFamily
                    )
                )

                // Bottom margin, so the version text does not end flush with the scroll content.
                Spacer(
                    modifier = Modifier
                        .height(
                            dimensionResource(id = DimenRes.settings_item_version_margin_bottom)
                        )
                )
            }
        }
    }

    // Runs on every recomposition of SettingsScreen with the current shadowType. A choice passed
    // to updateShadowType comes back through stateFlow, which updates both this dialog's input and
    // the highlighted-areas item above.
    showConfirmDialog(
        uiState.shadowType,
        showDialog,
        viewModel::updateShadowType
    )

    // Receives only the visibility flag. Anything it shows comes from its own code, not from
    // uiState.
    SwipeDialog(showSwipeDialog)
}
