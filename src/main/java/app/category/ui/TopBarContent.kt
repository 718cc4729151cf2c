/*
 * Builds the top bar inside a ConstraintLayout scope owned by the caller: a title text on the left
 * and a settings icon on the right. The action value picks the title string. TitleConstraints and
 * SettingIconConstraints place the two elements from the same top and start dimensions. The icon
 * click goes to the shared ClearLibraryAction instance. Content must run in that layout's
 * composition, because it creates its references from the scope.
 */
package app.category.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.category.viewmodel.ClearLibraryAction
import app.colordetail2.loadPainter
import app.gesture.ClickType
import app.gesture.clickableByType
import app.res2.DimenRes
import app.res2.DrawableIds
import app.res2.StringIds
import app.theme.AppTypography

/**
 * The [TopBarContent] class
 *
 * 顶部内容
 */
class TopBarContent(
    private val action: Int,
    private val scope: ConstraintLayoutScope
) {

    // 回调函数
    var callback: (() -> Unit)? = null

    /**
     * The content of a ConstraintLayout: fresh references for the title and the settings icon.
     * The layout itself resets its scope and remeasures when its helpers change.
     */
    @Composable
    fun Content() {
        // 创建引用
        val text = scope.createRef()
        // A reference only ties a constraint block to the composable that uses it in constrainAs.
        val settingIcon = scope.createRef()

        // 创建外边距
        val dim = dimensionResource(DimenRes.library_title_top)
        // Both dimensions are read as Dp and passed on through .value as floats, which the
        // constraint classes turn back into dp.
        val horizontal = dimensionResource(DimenRes.library_title_start)

        // An action of 0 shows the app-name title, any other value the gallery title; both with
        // the settings icon.
        if (action == 0) {
            // 创建文本约束
            val col = TitleConstraints(
                titleTop = dim.value, titleStart = horizontal.value
            )
            //标题
            Text(
                modifier = with(scope) { Modifier.constrainAs(text, col) },
                text = stringResource(StringIds.app_name_abbreviations),
                style = AppTypography.homeTitleTextStyle
            )
            // 设置按钮
            Image(
                modifier = with(scope) {
                    // constrainAs is an extension of the layout scope, so it is attached inside
                    // with(scope), and the size and click handling are chained onto its result.
                    Modifier
                        .constrainAs(settingIcon, SettingIconConstraints(
                            titleTop = dim.value,
                            titleStart = horizontal.value
                        ))
                }
                    .size(dimensionResource(DimenRes.library_setting_icon_size))
                    .clickableByType(ClickType.Basic, onClick = ClearLibraryAction.instance),
                painter = loadPainter(DrawableIds.icon_setting),
                contentDescription = null
            )
        } else {
            //标题
            Text(
                modifier = with(scope) {
                    // Same constraints as the other branch, so both titles share one position.
                    Modifier.constrainAs(text, TitleConstraints(dim.value, horizontal.value))
                },
                text = stringResource(StringIds.my_gallery),
                style = AppTypography.homeTitleTextStyle
            )
            // 设置按钮
            Image(
                modifier = with(scope) {
                    // Here the click handler is chained before constrainAs, but size() is still
                    // applied outside the scope block.
                    Modifier
                        .clickableByType(ClickType.Basic, onClick = ClearLibraryAction.instance)
                        .constrainAs(settingIcon, SettingIconConstraints(dim.value, horizontal.value))
                }
                    .size(dimensionResource(DimenRes.library_setting_icon_size)),
                painter = loadPainter(DrawableIds.icon_setting),
                contentDescription = null
            )
        }
    }
}
